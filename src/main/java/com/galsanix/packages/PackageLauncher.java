/*
 * Maps launcher action keys such as "mailer" or "camera" to Android intents, keeps the chosen
 * intent per key in a shared-preferences file, and turns text commands into intents. install
 * builds the singleton, whose constructor reloads stored entries and then fills any key without an
 * intent by trying the KNOWN_APPS candidates in array order against the package manager. resolve
 * is the command entry point: it splits a key at its first dot, maps "exec.N" through CATEGORIES,
 * and resolveCommand either returns the stored intent for a key or builds one for uri, launch and
 * browser commands. The entries map is shared by every method; overrideComponent and
 * populateDefaults write it back through savePreferences, which clears and rewrites the whole
 * file.
 */
package com.galsanix.packages;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import com.galsanix.kisekaelauncher.LauncherConfig;
import com.galsanix.kisekaetouch.StringIds2;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class PackageLauncher {

    /**
     * Set only by install; getInstance returns null until install has run.
     */
    static PackageLauncher instance;
    /**
     * Key (an AppSpec name) to LaunchTarget; a target may hold a null intent when no candidate
     * resolved, and an empty label when its spec has labelRes 0.
     */
    private HashMap entries;
    private Context context;
    /**
     * Candidate intents per key, tried in array order; several rows share a name, and in
     * populateDefaults the first one that resolves on the device wins, so row order is the
     * fallback order.
     */
    private static final AppSpec[] KNOWN_APPS;

    static {
        // Each URI is in the form Intent.getIntent parses; a part before "#Intent", as in the
        // contacts row, becomes the intent's data.
        KNOWN_APPS = (new AppSpec[] {
            new AppSpec("android-market", StringIds2.labelAndroidMarket, "#Intent;action=android.intent.action.MAIN;component=com.android.vending/.AssetBrowserActivity;end"), 
            new AppSpec("au-market", 0, "auonemkt://details?id=#Intent;action=android.intent.action.VIEW;end"), 
            new AppSpec("browser", StringIds2.labelBrowser, "#Intent;action=android.intent.action.MAIN;component=com.android.browser/.BrowserActivity;end"), 
            new AppSpec("calc", StringIds2.labelCalc, "#Intent;action=android.intent.action.MAIN;component=com.pantech.app.pcalculator/.PCalculator;end"), 
            new AppSpec("calc", StringIds2.labelCalc, "#Intent;action=android.intent.action.MAIN;component=com.pantech.app.pocketbook/.mcalculator.calculator.CommonCalculator;end"), 
            new AppSpec("calc", StringIds2.labelCalc, "#Intent;action=android.intent.action.MAIN;component=com.sec.android.app.calculator/.Calculator;end"), 
            new AppSpec("calc", StringIds2.labelCalc, "#Intent;action=android.intent.action.MAIN;component=jp.co.sharp.android.calc/.CalculatorActivity;end"), 
            new AppSpec("calc", StringIds2.labelCalc, "#Intent;action=android.intent.action.MAIN;component=com.android.calculator2/.Calculator;end"), 
            new AppSpec("calendar", StringIds2.labelCalendar, "#Intent;action=android.intent.action.MAIN;component=com.google.android.calendar/com.android.calendar.AllInOneActivity;end"), 
            new AppSpec("calendar", StringIds2.labelCalendar, "#Intent;action=android.intent.action.MAIN;component=com.android.calendar/.CalendarTabActivity;end"), 
            new AppSpec("calendar", StringIds2.labelCalendar, "#Intent;action=android.intent.action.MAIN;component=com.android.calendar/.LaunchActivity;end"), 
            new AppSpec("calendar", StringIds2.labelCalendar, "#Intent;action=android.intent.action.MAIN;component=com.google.android.calendar/.LaunchActivity;end"), 
            new AppSpec("calendar", StringIds2.labelCalendar, "#Intent;action=android.intent.action.MAIN;component=com.htc.calendar/.LaunchActivity;end"), 
            new AppSpec("camera", StringIds2.labelCamera, "#Intent;action=android.intent.action.MAIN;component=com.lge.camera/.CameraApp;end"), 
            new AppSpec("camera", StringIds2.labelCamera, "#Intent;action=android.intent.action.MAIN;component=com.pantech.app.camera_ef12/.Camera;end"), 
            new AppSpec("camera", StringIds2.labelCamera, "#Intent;action=android.intent.action.MAIN;component=com.sec.android.app.camera/.Camera;end"), 
            new AppSpec("camera", StringIds2.labelCamera, "#Intent;action=android.intent.action.MAIN;component=com.arcsoft.cameraV4_5/.ArcCamera;end"), 
            new AppSpec("camera", StringIds2.labelCamera, "#Intent;action=android.intent.action.MAIN;component=jp.co.sharp.android.camera/.stillimagecamera.Camera;end"), 
            new AppSpec("camera", StringIds2.labelCamera, "#Intent;action=android.intent.action.MAIN;component=com.sonyericsson.android.camera/.CameraActivity;end"), 
            new AppSpec("camera", StringIds2.labelCamera, "#Intent;action=android.intent.action.MAIN;component=com.android.camera/.Camera;end"), 
            new AppSpec("camera", StringIds2.labelCamera, "#Intent;action=android.intent.action.MAIN;component=com.android.camera/.CameraEntry;end"), 
            new AppSpec("camera", StringIds2.labelCamera, "#Intent;action=android.media.action.STILL_IMAGE_CAMERA;end"), 
            new AppSpec("clock", StringIds2.labelClock, "#Intent;action=android.intent.action.MAIN;component=com.google.android.deskclock/com.android.deskclock.AlarmClock;end"), 
            new AppSpec("clock", StringIds2.labelClock, "#Intent;action=android.intent.action.MAIN;component=com.motorola.blur.alarmclock/.AlarmClock;end"), 
            new AppSpec("clock", StringIds2.labelClock, "#Intent;action=android.intent.action.MAIN;component=com.htc.android.worldclock/.WorldClockTabControl;end"), 
            new AppSpec("clock", StringIds2.labelClock, "#Intent;action=android.intent.action.MAIN;component=zte.com.cn.alarmclock/.AlarmClock;end"), 
            new AppSpec("clock", StringIds2.labelClock, "#Intent;action=android.intent.action.MAIN;component=com.kddi.android.iida.iidaclock/.IidaClockAlarmActivity;end"), 
            new AppSpec("clock", StringIds2.labelClock, "#Intent;action=android.intent.action.MAIN;component=com.android.deskclock/.AlarmClock;end"), 
            new AppSpec("clock", StringIds2.labelClock, "#Intent;action=android.intent.action.MAIN;component=com.android.alarmclock/.AlarmClock;end"), 
            new AppSpec("clock", StringIds2.labelClock, "#Intent;action=android.intent.action.MAIN;category=android.intent.category.LAUNCHER;component=com.android.deskclock/.DeskClock;end"), 
            new AppSpec("clock", StringIds2.labelClock, "#Intent;action=android.intent.action.MAIN;component=com.sec.android.app.clockpackage/.ClockPackage;end"), 
            new AppSpec("clock", StringIds2.labelClock, "#Intent;action=android.intent.action.MAIN;component=com.htc.android.worldclock/.NightClock;end"), 
            new AppSpec("clock", StringIds2.labelClock, "#Intent;action=android.intent.action.MAIN;category=android.intent.category.LAUNCHER;component=jp.co.sharp.android.timerapps/.TimerAppsActivity;end"), 
            new AppSpec("contact", 0, "#Intent;action=android.intent.action.MAIN;component=com.android.contactsnx/.DialtactsContactsEntryActivity;end"), 
            new AppSpec("contact", 0, "#Intent;action=android.intent.action.MAIN;component=jp.co.sharp.android.addressbook.app/.ContactsListActivity;end"), 
            new AppSpec("contact", 0, "content://contacts/people/#Intent;action=android.intent.action.VIEW;end"), 
            new AppSpec("data-folder-image", StringIds2.labelImageFolder, "#Intent;action=android.intent.action.PICK;type=image/*;end"), 
            new AppSpec("data-folder-music", StringIds2.labelMusicFolder, "#Intent;action=android.intent.action.MAIN;component=com.sonyericsson.music/.PlayerActivity;end"), 
            new AppSpec("data-folder-music", StringIds2.labelMusicFolder, "#Intent;action=android.intent.action.MAIN;component=com.google.android.music/com.android.music.activitymanagement.TopLevelActivity;end"), 
            new AppSpec("data-folder-music", StringIds2.labelMusicFolder, "#Intent;action=android.intent.action.MAIN;component=com.pantech.app.music.globalv1/.library.MusicLibraryList;end"), 
            new AppSpec("data-folder-music", StringIds2.labelMusicFolder, "#Intent;action=android.intent.action.MAIN;component=arcsoft.android.musicplayer/.MainUI;end"), 
            new AppSpec("data-folder-music", StringIds2.labelMusicFolder, "#Intent;action=android.intent.action.MAIN;component=com.android.music/.MusicBrowserActivity;end"), 
            new AppSpec("data-folder-music", StringIds2.labelMusicFolder, "#Intent;action=android.intent.action.PICK;type=vnd.android.cursor.dir/album;end"), 
            new AppSpec("data-folder-music", StringIds2.labelMusicFolder, "#Intent;action=android.intent.action.MAIN;component=com.android.music/.list.activity.MpMainTabActivity;end"), 
            new AppSpec("data-folder-video", StringIds2.labelVideoFolder, "#Intent;action=android.intent.action.PICK;type=video/*;end"), 
            new AppSpec("dial", 0, "#Intent;action=android.intent.action.DIAL;end"), 
            new AppSpec("mailer", StringIds2.labelMailer, "#Intent;action=android.intent.action.MAIN;component=jp.co.sharp.android.messaging/.box.activity.Launcher;end"), 
            new AppSpec("mailer", StringIds2.labelMailer, "#Intent;action=android.intent.action.MAIN;component=com.kddi.android.email/.system.AppStarter;end"), 
            new AppSpec("mailer", StringIds2.labelMailer, "#Intent;action=android.intent.action.MAIN;component=com.aplixcorp.email/.activity.Welcome;end"), 
            new AppSpec("mailer", StringIds2.labelMailer, "#Intent;action=android.intent.action.MAIN;component=jp.co.sharp.android.messaging/.box.activity.FrmMailMain;end"), 
            new AppSpec("mailer", StringIds2.labelMailer, "#Intent;action=android.intent.action.MAIN;component=jp.co.sharp.android.messaging/.box.activity.Inbox;end"), 
            new AppSpec("mailer", StringIds2.labelMailer, "#Intent;action=android.intent.action.MAIN;component=com.android.email/.Welcome;end"), 
            new AppSpec("mailer", StringIds2.labelMailer, "#Intent;action=android.intent.action.MAIN;component=com.htc.android.mail/.MailListTab;end"), 
            new AppSpec("mailer", StringIds2.labelMailer, "#Intent;action=android.intent.action.MAIN;component=com.android.email/.activity.Welcome;end"), 
            new AppSpec("mailer", StringIds2.labelMailer, "#Intent;action=android.intent.action.MAIN;component=com.google.android.gm/.ConversationListActivityGmail;end"), 
            new AppSpec("map", 0, "#Intent;action=android.intent.action.MAIN;component=com.google.android.apps.maps/com.google.android.maps.MapsActivity;end"), 
            new AppSpec("messaging", StringIds2.labelMessaging, "#Intent;action=android.intent.action.MAIN;component=com.kddi.android.cmail/.ui.mainmenu.MainMenuActivity;end"), 
            new AppSpec("messaging", StringIds2.labelMessaging, "#Intent;action=android.intent.action.MAIN;component=com.motorola.blur.conversations/.ui.ConversationList;end"), 
            new AppSpec("messaging", StringIds2.labelMessaging, "#Intent;action=android.intent.action.MAIN;component=jp.softbank.mb.mail/.ui.MessageMainActivity;end"), 
            new AppSpec("messaging", StringIds2.labelMessaging, "#Intent;action=android.intent.action.MAIN;component=com.android.mms/.ui.ConversationComposer;end"), 
            new AppSpec("messaging", StringIds2.labelMessaging, "#Intent;action=android.intent.action.MAIN;component=jp.co.sharp.android.messaging/.box.activity.Launcher;end"), 
            new AppSpec("messaging", StringIds2.labelMessaging, "#Intent;action=android.intent.action.MAIN;component=com.sonyericsson.conversations/.ui.ConversationListActivity;end"), 
            new AppSpec("messaging", StringIds2.labelMessaging, "#Intent;action=android.intent.action.MAIN;component=com.pantech.app.cmail/.ui.ConversationList;end"), 
            new AppSpec("messaging", StringIds2.labelMessaging, "#Intent;action=android.intent.action.MAIN;component=com.android.cmail/.ui.ConversationList;end"), 
            new AppSpec("messaging", StringIds2.labelMessaging, "#Intent;action=android.intent.action.MAIN;component=jp.co.sharp.android.messaging/.box.activity.Inbox;end"), 
            new AppSpec("messaging", StringIds2.labelMessaging, "#Intent;action=android.intent.action.MAIN;component=com.android.mms/.ui.ConversationList;end"), 
            new AppSpec("settings", 0, "#Intent;action=android.settings.SETTINGS;launchFlags=0x10200000;end"), 
            new AppSpec("videocamera", 0, "#Intent;action=android.media.action.VIDEO_CAPTURE;end"), 
            new AppSpec("youtube", StringIds2.labelYoutube, "#Intent;action=android.intent.action.MAIN;component=com.google.android.youtube/.app.froyo.phone.HomeActivity;end"), 
            new AppSpec("youtube", StringIds2.labelYoutube, "#Intent;action=android.intent.action.MAIN;component=com.google.android.youtube/.HomeActivity;end")
        });
    }

    // Category names addressed by a numeric index in "exec." commands
    private static final String CATEGORIES[] = {
        "mailer", null, "browser", null, "camera", null, "clock", "contact", "calc", "data-folder-image", 
        "calendar", "settings", "map", null, null, null, null, null, null, null, 
        null, "youtube", "messaging", null, null, null, null, "music", "android-market", null, 
        null, "dial", "videocamera", null, null, "camera", null, null
    };
    // Device models on which a default intent must not be used
    private static final ModelOverride MODEL_OVERRIDES[];

    static 
    {
        // A row is suppressed only when Build.MODEL equals the listed model and the row's URI
        // string is exactly the listed one, so populateDefaults moves on to the next clock row.
        MODEL_OVERRIDES = (new ModelOverride[] {
            new ModelOverride("IS11PT", "#Intent;action=android.intent.action.MAIN;component=com.android.deskclock/.AlarmClock;end")
        });
    }

    /**
     * Loading runs in the constructor, so the context must already give access to preferences,
     * resources and the package manager; populateDefaults may write the file back during
     * construction.
     */
    private PackageLauncher(Context ctx)
    {
        context = ctx;
        entries = new HashMap();
        loadFromPreferences();
    }

    /**
     * Replaces any previous instance and its in-memory entries; the new instance rereads the
     * preferences file.
     */
    public static void install(Context context)
    {
        instance = new PackageLauncher(context);
    }

    public static PackageLauncher getInstance()
    {
        return instance;
    }

    /**
     * Returns only keys with a non-empty label, that is specs with a non-zero labelRes, so keys
     * such as "dial" or "settings" are left out; order follows HashMap iteration.
     */
    public final String[] getAvailableKeys()
    {
        List keys = new ArrayList();
        for(Iterator iterator = entries.entrySet().iterator(); iterator.hasNext();)
        {
            Map.Entry entry = (Map.Entry)iterator.next();
            if(((LaunchTarget) (entry.getValue())).label.length() > 0)
                keys.add(entry.getKey());
        }

        return (String[])keys.toArray(new String[0]);
    }

    /**
     * Returns null for an unknown key and an empty string for a key whose spec has no label
     * resource.
     */
    public final String getLabel(String key)
    {
        LaunchTarget target = (LaunchTarget)entries.get(key);
        if(target != null)
            return target.label;
        else
            return null;
    }

    /**
     * Returns the stored Intent object itself; it can be null even for a known key when no
     * candidate resolved, which resolveCommand uses to tell a set-up key from a missing one.
     */
    public final Intent getIntent(String key)
    {
        LaunchTarget target = (LaunchTarget)entries.get(key);
        if(target != null)
            return target.intent;
        else
            return null;
    }

    /**
     * Only an existing key can be redirected; unknown keys are ignored. The replacement keeps the
     * old label, and the whole map is saved at once.
     */
    public final void overrideComponent(String key, String pkg, String cls)
    {
        LaunchTarget target = (LaunchTarget)entries.get(key);
        if(target != null)
        {
            LaunchTarget replacement = new LaunchTarget(this, pkg, cls, target.label);
            entries.put(key, replacement);
            savePreferences();
        }
    }

    /**
     * Fixed rank: "browser" 2, "mailer" 1, any other key 0; a null key throws because equals is
     * called on it.
     */
    public static int getSortRank(String key)
    {
        if(key.equals("browser"))
            return 2;
        return !key.equals("mailer") ? 0 : 1;
    }

    /**
     * Resets a key to its default: populateDefaults retries that key's rows in order and saves
     * when any row's URI parsed. A key with no KNOWN_APPS row just leaves the map, and no save
     * happens for it.
     */
    public final void removeEntry(String key)
    {
        entries.remove(key);
        populateDefaults(key);
    }

    /**
     * Discards the in-memory entries and rebuilds them from the file plus defaults.
     */
    public final void reload()
    {
        loadFromPreferences();
    }

    /**
     * Splits only at the first dot, so "launch.com.example .Main" gives ["launch", "com.example
     * .Main"]; a key without a dot comes back as a one-element array.
     */
    private static String[] splitKey(String key)
    {
        int i = key.indexOf(".");
        if(i < 0)
            return (new String[] {
                key
            });
        else
            return (new String[] {
                key.substring(0, i), key.substring(i + 1)
            });
    }

    /**
     * Example: "exec.4" splits to ["exec", "4"], the remainder is split again to ["4"], and
     * resolveIndexed maps index 4 through CATEGORIES to "camera". Any other key goes straight to
     * resolveCommand with its one or two parts.
     */
    public final Intent resolve(String key)
    {
        String args[] = splitKey(key);
        if(args.length == 2 && "exec".equals(args[0]))
            return resolveIndexed(splitKey(args[1]));
        else
            return resolveCommand(args);
    }

    /**
     * True only when some KNOWN_APPS row has that name and a non-zero label resource; a name whose
     * rows all have labelRes 0, such as "dial", counts as unknown.
     */
    private static boolean isKnownPackage(String key)
    {
        for(int i = 0; i < KNOWN_APPS.length; i++)
        {
            AppSpec app = KNOWN_APPS[i];
            if(app.labelRes != 0 && app.name.equals(key))
                return true;
        }

        return false;
    }

    /**
     * command[0] is the verb or key and command[1], when present, its argument. The stored intent
     * is looked up first; the branches below may replace it, and null comes back when nothing
     * applies.
     */
    private Intent resolveCommand(String command[])
    {
        Intent result = getIntent(command[0]);
        // A labelled key with no stored intent gets an empty intent marked with the assign extra,
        // so it differs from an unknown key, which stays null.
        if(result == null && isKnownPackage(command[0]))
        {
            result = new Intent();
            result.putExtra("kisekae_app_assgin", true);
        }
        // Without an argument, "uri" and "uriwithid" keep the lookup result, which is null since
        // neither is a KNOWN_APPS name; with one, the text is passed through the launcher config
        // before it becomes VIEW data.
        if("uri".equals(command[0]))
        {
            if(command.length == 2)
                result = new Intent("android.intent.action.VIEW", Uri.parse(LauncherConfig.getFilter().rewrite(command[1])));
        } else
        if("uriwithid".equals(command[0]))
        {
            if(command.length == 2)
                result = new Intent("android.intent.action.VIEW", Uri.parse(LauncherConfig.appendTagParam(command[1])));
        } else
        if("cpsite".equals(command[0]))
        {
            // "cpsite" and "portalsite" become intents carrying only a custom action string,
            // whatever the argument.
            result = new Intent("cpsite");
        } else
        if("portalsite".equals(command[0]))
        {
            result = new Intent("portalsite");
        } else
        if(!"launch".equals(command[0]) && !"launch-aumarket".equals(command[0]) && !"launch-androidmarket".equals(command[0]) && !"launch-withid".equals(command[0]))
        {
            // Reached for every verb that is not a launch form, including plain keys such as
            // "camera": the stored intent or the assign marker gets launch flags, except a PICK
            // intent, which is left unflagged.
            if("defaultbrowser".equals(command[0]))
            {
                result = findDefaultBrowser();
            } else
            if(result != null && !"android.intent.action.PICK".equals(result.getAction()))
                result.setFlags(0x10200000);
        } else
        if(command.length == 2)
        {
            // Launch forms with an argument build a fresh MAIN intent and drop the lookup result;
            // the argument is "package class [extra]" split on single spaces. Without an argument
            // the lookup result is returned without flags.
            result = new Intent("android.intent.action.MAIN");
            String parts[] = command[1].split(" ");
            if(parts.length >= 2)
            {
                String packageName = parts[0];
                String className = parts[1];
                // A class starting with a dot is relative to the package: "com.example .Main"
                // becomes component com.example/com.example.Main.
                if(className.charAt(0) == '.')
                    className = packageName + className;
                result.setClassName(packageName, className);
                result.setFlags(0x10200000);
                // The aumarket fallback is attached only when exactly three fields are given,
                // using the third as the id; the market fallbacks below use the package name
                // instead.
                if("launch-aumarket".equals(command[0]) && parts.length == 3)
                    result.putExtra("kisekae_fallback_intent", new Intent("android.intent.action.VIEW", Uri.parse("auonemkt://details?id=" + parts[2])));
                else
                if("launch-androidmarket".equals(command[0]))
                    result.putExtra("kisekae_fallback_intent", new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + parts[0])));
                else
                if("launch-withid".equals(command[0]))
                {
                    // launch-withid takes an optional third field, the id string.
                    if(parts.length > 2)
                        result.putExtra("extra_idstring", parts[2]);
                    result.putExtra("kisekae_fallback_intent", new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + parts[0])));
                } else
                {
                    // Plain "launch" targets the launcher entry point and marks the intent as
                    // coming from a launch command.
                    result.addCategory("android.intent.category.LAUNCHER");
                    result.putExtra("kisekae_app_fromLaunch", true);
                }
            } else
            {
                // Fewer than two fields cannot name a component, so the command yields null.
                result = null;
            }
        }
        return result;
    }

    /**
     * Looks through the preferred-activity filters for one handling http VIEW with BROWSABLE and
     * DEFAULT, then returns a launcher intent for the first launcher activity of that filter's
     * package. The filter and component lists filled by getPreferredActivities are parallel, so
     * index i in one matches index i in the other. If no filter matches, or the matching package
     * has no launcher activity, the stock browser component is used.
     */
    private Intent findDefaultBrowser()
    {
        PackageManager pm = context.getPackageManager();
        List names = new ArrayList();
        List filters = new ArrayList();
        pm.getPreferredActivities(filters, names, null);
        Intent result = new Intent("android.intent.action.MAIN");
        result.addCategory("android.intent.category.LAUNCHER");
        result.setFlags(0x10200000);
        if(filters.size() > 0)
        {
            int count = filters.size();
            int i = 0;
            do
            {
                if(i >= count)
                    break;
                IntentFilter filter = (IntentFilter)filters.get(i);
                if(filter.hasAction("android.intent.action.VIEW") && filter.hasCategory("android.intent.category.BROWSABLE") && filter.hasCategory("android.intent.category.DEFAULT") && filter.hasDataScheme("http"))
                {
                    ComponentName componentName = (ComponentName)names.get(i);
                    Intent intent = new Intent("android.intent.action.MAIN");
                    intent.addCategory("android.intent.category.LAUNCHER");
                    Iterator iterator = pm.queryIntentActivities(intent, 0).iterator();
                    do
                    {
                        if(!iterator.hasNext())
                            break;
                        ResolveInfo resolveInfo = (ResolveInfo)iterator.next();
                        // Skips null results and activities of other packages; the first launcher
                        // activity from the preferred package is taken.
                        if(resolveInfo == null || !componentName.getPackageName().equals(resolveInfo.activityInfo.applicationInfo.packageName))
                            continue;
                        result.setClassName(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name);
                        return result;
                    } while(true);
                    // Only the first matching filter is examined; when its package has no launcher
                    // activity the outer loop ends here and the stock browser fallback applies.
                    break;
                }
                i++;
            } while(true);
        }
        result.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
        return result;
    }

    /**
     * A non-numeric index leaves idx at -1 and yields null. A valid index replaces args[0] in
     * place, so "exec.7.x" resolves as ["contact", "x"]; a null slot passes on a null verb that
     * matches no key or verb, so the result is null.
     */
    private Intent resolveIndexed(String args[])
    {
        int idx = -1;
        try
        {
            idx = Integer.parseInt(args[0]);
        }
        catch(NumberFormatException e) { }
        if(idx != -1 && idx < (CATEGORIES).length)
        {
            args[0] = CATEGORIES[idx];
            return resolveCommand(args);
        } else
        {
            return null;
        }
    }

    /**
     * Clears the file, then writes one "intentUri|label" string per key, with an empty URI part
     * for a null intent; loadFromPreferences reads back only the URI part.
     */
    private void savePreferences()
    {
        SharedPreferences.Editor editor = context.getSharedPreferences("LauncherPackageManager", 0).edit();
        editor.clear();
        for(Iterator iterator = entries.entrySet().iterator(); iterator.hasNext();)
        {
            Map.Entry entry = (Map.Entry)iterator.next();
            String key = (String)entry.getKey();
            LaunchTarget target = (LaunchTarget)entry.getValue();
            editor.putString(key, (target.intent != null ? target.intent.toUri(0) : "") + "|" + target.label);
        }

        editor.commit();
    }

    /**
     * Deletes one key from the file and returns the commit result; a null key returns false
     * without touching the file.
     */
    private boolean removePreference(String value)
    {
        SharedPreferences settings = context.getSharedPreferences("LauncherPackageManager", 0);
        SharedPreferences.Editor editor;
        if(value == null)
            return false;
        editor = settings.edit();
        if(editor == null)
            return false;
        editor.remove(value);
        return editor.commit();
    }

    /**
     * Rebuilds entries from the file: each key keeps only its stored intent URI, while the label
     * is re-read from the first KNOWN_APPS row with that name. Keys with no row, or whose first
     * row has labelRes 0, are deleted from the file and left for populateDefaults.
     */
    private void loadFromPreferences()
    {
        SharedPreferences settings = context.getSharedPreferences("LauncherPackageManager", 0);
        entries.clear();
        Map.Entry entry;
        for(Iterator iterator = settings.getAll().entrySet().iterator(); iterator.hasNext();)
        {
            entry = (Map.Entry)iterator.next();
            String key = (String)entry.getKey();
            // Values are cast to String, so the file must hold only strings in the savePreferences
            // format.
            String parts[] = ((String)entry.getValue()).split("\\|");
            try
            {
                Intent intent = null;
                String label = null;
                int i = 0;
                do
                {
                    if(i >= KNOWN_APPS.length)
                        break;
                    AppSpec app = KNOWN_APPS[i];
                    // The first row with this name decides; every group of rows sharing a name in
                    // KNOWN_APPS also shares a labelRes, so later rows would give the same answer.
                    if(key == null || key.equals(app.name))
                    {
                        if(app.labelRes != 0)
                        {
                            label = context.getResources().getString(app.labelRes);
                            break;
                        }
                        break;
                    }
                    i++;
                } while(true);
                if(label == null)
                {
                    // An unlabelled key is dropped from the file; the URISyntaxException catch
                    // below likewise skips a stored URI that cannot be parsed, and
                    // populateDefaults then refills that key.
                    removePreference(key);
                } else
                {
                    // Split drops trailing empty strings, so a value of "|" yields no parts; both
                    // that and an empty first part mean a null intent.
                    if(parts.length > 0 && parts[0].length() > 0)
                        intent = Intent.getIntent(parts[0]);
                    entries.put(key, new LaunchTarget(this, intent, label));
                }
            }
            catch(URISyntaxException e) { }
        }

        // Fills every key still missing from the map or stored with a null intent.
        populateDefaults(null);
    }

    /**
     * With a null key every row is considered, otherwise only rows of that name. A row is tried
     * only while its name's entry is absent or has a null intent, so the first row that resolves
     * fixes the intent and later rows are skipped. Example: if only the fifth "calc" row resolves,
     * the first four each store a null-intent target and the fifth replaces it with its intent.
     */
    private void populateDefaults(String key)
    {
        boolean dirty = false;
        for(int i = 0; i < KNOWN_APPS.length; i++)
        {
            AppSpec spec = KNOWN_APPS[i];
            if(key == null || key.equals(spec.name))
            {
                LaunchTarget target = (LaunchTarget)entries.get(spec.name);
                if(target == null || target.intent == null)
                {
                    Intent intent = null;
                    try
                    {
                        Intent probe = Intent.getIntent(spec.intentUri);
                        // A row counts only if the package manager finds at least one activity for
                        // its intent; a parse failure or an empty query leaves intent null, and
                        // the target is still stored so its label stays available.
                        List candidates = context.getPackageManager().queryIntentActivities(probe, 0x10000);
                        if(candidates.size() > 0)
                        {
                            boolean override = false;
                            int j = 0;
                            do
                            {
                                if(j >= MODEL_OVERRIDES.length)
                                    break;
                                if(Build.MODEL.equals(MODEL_OVERRIDES[j].getModel()) && spec.intentUri.equals(MODEL_OVERRIDES[j].getIntentUri()))
                                {
                                    override = true;
                                    break;
                                }
                                j++;
                            } while(true);
                            if(!override)
                                intent = probe;
                        }
                        // Set whenever the URI parses, even if nothing resolved, so any pass that
                        // tried a row rewrites the file.
                        dirty = true;
                    }
                    catch(URISyntaxException e) { }
                    String label = "";
                    if(spec.labelRes != 0)
                        label = context.getResources().getString(spec.labelRes);
                    entries.put(spec.name, new LaunchTarget(this, intent, label));
                }
            }
        }

        // Saves once after the loop rather than once per row.
        if(dirty)
            savePreferences();
    }
}
