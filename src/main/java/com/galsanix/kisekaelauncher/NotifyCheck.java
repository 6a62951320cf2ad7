/*
 * Fetches notification definitions over HTTP, shows each entry as a system notification at most
 * once, and can start a theme content download. checkNotify guards with the static running flag
 * and starts a NotifyTask on a new thread, with a Handler bound to the caller's looper. notifyInfo
 * fetches one url through fetchInfo, shows the single acNotifyInfo notice if its date is new, and
 * clears running. fetchInfo either hands a saved notify list to processFile or parses the body
 * with parseInfo. processFile writes an hourly stamp to preferences, which checkFiles compares to
 * skip repeats.
 */
package com.galsanix.kisekaelauncher;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.galsanix.drm.ThemeInfo;
import com.galsanix.downloader.ContentsDownloadTask;
import com.galsanix.kisekaetouch.DialogResourceIds;
import com.galsanix.kisekaetouch.StringIds2;
import com.galsanix.settings.KisekaePreference;
import com.galsanix.util.NotificationChannels;

import java.io.StringReader;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class NotifyCheck extends Activity {
	/**
	 * checkFiles pairs the url at index i with the file name at the same index.
	 */
	public static final String[] notifyFiles = {"notify.xml", "contentsnotify.xml"};
    /**
     * Set by checkNotify before starting a worker and cleared at the end of notifyInfo; while it
     * is set, further checkNotify calls return at once.
     */
    static boolean running = false;

    public static void checkFiles(Activity activity, String[] urls) {
        for (int i = 0; i < urls.length; i++) {
            // An empty url ends the whole loop, so later urls are skipped too.
            if (TextUtils.isEmpty(urls[i])) {
                return;
            }

            Calendar calendar = Calendar.getInstance();
            int lastCheckDate = KisekaePreference.getNotifyCheckLastCheck(activity);
            // packed as yyyy * 10^6 + month * 10^4 + day * 100 + hour
            int currentDate = calendar.get(Calendar.YEAR) * 1000000 +
                    calendar.get(Calendar.MONTH) * 10000 +
                    calendar.get(Calendar.DATE) * 100 +
                    calendar.get(Calendar.HOUR_OF_DAY);
            // Each field fits its decimal slot (month 0–11, day up to 31, hour up to 23), so a
            // larger packed value is a later hour and checks run at most once per hour.
            boolean mustCheck = (lastCheckDate == 0 || lastCheckDate < currentDate);
            // Only the first file is gated; once it passes, later files are processed even though
            // processFile has just written a new stamp.
            if (i == 0 && !mustCheck) {
                return;
            }

            processFile(activity, notifyFiles[i]);
        }
    }

    static HashMap fetchInfo(Activity activity, String url, String file) {
        try {
            // The body is decoded with the platform default charset.
            byte[] data = HttpUtil.httpGet(url);
            if (data != null && data.length != 0) {
                String body = new String(data);
                NotifyCheckUtil.saveAndCancelNotifications(activity, file, body);
                List list = NotifyCheckUtil.readNotifyList(activity, file);
                // If readNotifyList yields a list for the file, processFile shows it and null is
                // returned; otherwise the body is read as one acNotifyInfo element.
                if (list != null) {
                    processFile(activity, file);
                } else {
                    HashMap info = parseInfo(body);
                    return info;
                }
            }
        } catch (Exception exception) {
            // Any failure is printed and yields null.
            exception.printStackTrace();
        }
        return null;
    }

    public static void checkNotify(Activity activity, String[] urls) {
        for (String url : urls) {
            // A single empty url cancels the whole check.
            if (TextUtils.isEmpty(url)) {
                return;
            }
        }
        if (!KisekaePreference.isNotifyCheckEnabled(activity)) {
            return;
        }
        boolean alreadyRunning = false;
        synchronized (Boolean.valueOf(running)) {
            alreadyRunning = running;
        }
        if (alreadyRunning) {
            return;
        }
        synchronized (Boolean.valueOf(running)) {
            running = true;
        }
        // A Handler created this way binds to the calling thread's Looper, so this must run on a
        // looper thread such as the UI thread.
        Handler handler = new Handler();
        Thread thread = new Thread(new NotifyTask(handler, urls, activity));
        thread.start();
    }

    private static HashMap parseInfo(String xml) {
        HashMap map = null;
        try {
            XmlPullParser xmlPullParser = Xml.newPullParser();
            xmlPullParser.setInput(new StringReader(xml));
            int eventType = xmlPullParser.next();
            while (true) {
                switch (eventType) {
                    // END_DOCUMENT, or any event not listed, ends parsing with the map built so
                    // far.
                    default:
                        return map;
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String name = xmlPullParser.getName();
                        if (name != null && name.equals("acNotifyInfo")) {
                            int attributeCount = xmlPullParser.getAttributeCount();
                            // An acNotifyInfo tag with exactly one attribute stops parsing. Any
                            // other count replaces the map with all of its attributes; date, text
                            // and url give a three-key map.
                            if (attributeCount != 1) {
                                map = new HashMap();
                                for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
                                    map.put(xmlPullParser.getAttributeName(i), xmlPullParser.getAttributeValue(i));
                                }
                            } else {
                                return map;
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                    // Tags that are not acNotifyInfo, end tags and text simply advance the parser.
                    case XmlPullParser.TEXT:
                    }
                    eventType = xmlPullParser.next();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return map;
    }

    private static void processFile(Activity activity, String file) {
        String contentUrl = null;
        List list = NotifyCheckUtil.readNotifyList(activity, file);
        if (list != null && list.size() > 0) {
            for (HashMap map : (List<HashMap>) list) {
                // The id must be a decimal string, or parseInt throws out of this method.
                int id = Integer.parseInt((String) map.get("id"));
                // Takes the download-scheme url from the last matching entry; it is read before
                // the period and notified checks, so skipped entries still count.
                if (map.get("url") != null && ((String) map.get("url")).startsWith(LauncherConfig.getDownloadAction() + "://")) {
                    contentUrl = (String) map.get("url");
                }
                if (NotifyCheckUtil.isOutsidePeriod((String) map.get("start"), (String) map.get("expire"))) {
                    continue;
                }
                if (NotifyCheckUtil.isNotified(activity, id)) {
                    continue;
                }
                String lang = activity.getResources().getConfiguration().locale.getLanguage();
                String text = (String) map.get("text_" + lang);
                String url = (String) map.get("url_" + lang);
                // When the localized text is missing, the plain text and url are used together,
                // replacing a localized url even if one existed.
                if (text == null) {
                    text = (String) map.get("text");
                    url = (String) map.get("url");
                }
                if (text == null) {
                	text = "";
                }
                if (url == null) {
                	url = "";
                }
                if (!TextUtils.isEmpty(text)) {
                    // Entry ids are offset by 4096, so entry 3 shows as notification 4099;
                    // setNotified keeps it from showing again.
                    showNotification(activity, text, url, id + 4096);
                    NotifyCheckUtil.setNotified(activity, id);
                }
            }
        }
        Calendar calendar = Calendar.getInstance();
        int currentDate = calendar.get(Calendar.YEAR) * 1000000 +
                calendar.get(Calendar.MONTH) * 10000 +
                calendar.get(Calendar.DATE) * 100 +
                calendar.get(Calendar.HOUR_OF_DAY);
        // The stamp is written even when the list is missing or empty.
        KisekaePreference.setNotifyCheckLastCheck(activity, currentDate);

        // A download starts only on a Launcher showing screen 1; otherwise the pending update for
        // the selected theme is looked up as a fallback.
        if (activity instanceof Launcher && ((Launcher)activity).getCurrentScreen() == 1) {
        	if (contentUrl == null) {
        	    String contentId = ThemeInfo.getSelected(activity);
        		Context context = activity.getApplicationContext();
        	    contentUrl = KisekaePreference.getPendingUpdateContent(context, contentId);
        	    Log.e("", "@@@ get pending url cid=" + contentId + " url=" + contentUrl);
        	}
        	if (contentUrl != null) {
        		String contentId = ThemeInfo.getSelected(activity);
        		ContentsDownloadTask task = new ContentsDownloadTask(activity, contentId);
        		String[] urls = new String[] {contentUrl};
        		task.execute(urls);
        	}
        }
    }

    private static void showNotification(Activity activity, String text, String url, int id) {
        Resources resources = activity.getResources();
        NotificationManager notificationManager = (NotificationManager)
                activity.getSystemService("notification");
        Notification notification = new Notification(DialogResourceIds.notificationIcon, text, System.currentTimeMillis());
        // The intent opens the entry's url.
        PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, new Intent("android.intent.action.VIEW", Uri.parse(url)), PendingIntent.FLAG_ONE_SHOT);
        String title = resources.getString(StringIds2.notificationTitle);
        // The builder posts on the channel from NotificationChannels.
        Notification.Builder builder = new Notification.Builder(activity, NotificationChannels.channelId);
        builder.setSmallIcon(DialogResourceIds.notificationIcon);
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setTicker(text);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentIntent(pendingIntent);
        // Posting under an id already shown replaces that notification.
        notificationManager.notify(id, builder.build());
    }

    /** Fetches the notify info, shows it once per date and releases the running flag. */
    static void notifyInfo(Activity activity, String url, String file) {
        HashMap map = fetchInfo(activity, url, file);
        if (map != null) {
            String date = (String) map.get("date");
            String text = (String) map.get("text");
            String link = (String) map.get("url");
            // All three fields must be non-empty and the date must differ from the stored one
            // (empty by default), so each date is shown once.
            if (date != null && date.length() > 0 && text != null && text.length() > 0 && link != null && link.length() > 0
                    && !KisekaePreference.getLastNotifyDate(activity, "").equals(date)) {
                Resources resources = activity.getResources();
                NotificationManager notificationManager = (NotificationManager)
                        activity.getSystemService("notification");
                Intent intent = new Intent("com.galsanix.kisekaetouch.ACTION_CANCEL_NOTIFICATION");
                intent.setPackage(activity.getPackageName());
                intent.putExtra("pendIntent", new Intent("android.intent.action.VIEW", Uri.parse(link)));
                // The view intent travels as an extra of an
                // intent limited to this package.
                PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                Notification.Builder builder = new Notification.Builder(activity, NotificationChannels.channelId)
                        .setSmallIcon(DialogResourceIds.notificationIcon).setContentTitle(resources.getString(StringIds2.notificationTitle)).setContentText(text)
                        .setTicker(text).setWhen(System.currentTimeMillis()).setContentIntent(pendingIntent);
                // The notice always uses id 4096, replacing the previous one.
                notificationManager.cancel(4096);
                notificationManager.notify(4096, builder.build());
                KisekaePreference.setLastNotifyDate(activity, date);
            }
        }
        // The flag is cleared on every path, including a failed fetch, so the next checkNotify can
        // run.
        synchronized (Boolean.valueOf(running)) {
            running = false;
        }
    }
}
