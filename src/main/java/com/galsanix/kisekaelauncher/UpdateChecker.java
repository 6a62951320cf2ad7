/*
 * Posts device, carrier, current theme and app version details to the configured home URL from a
 * background thread, then reads an XML reply saying whether an update exists. startCheck uses the
 * checking flag to prevent overlapping checks. run performs the request; when the reply says
 * update="true" and LauncherConfig.isShowFooter is on, it posts an UpdateDialogRunnable to the
 * activity's UI thread. The activity is held weakly, and downloadUrl is left for the dialog's open
 * button to read.
 */
package com.galsanix.kisekaelauncher;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Xml;

import com.galsanix.drm.DeviceIdentifier;
import com.galsanix.drm.ThemeInfo;
import com.galsanix.settings.KisekaePreference;
import com.galsanix.util.Logger2;

import java.io.StringReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;

public final class UpdateChecker implements Runnable {
    /**
     * Read once when the class initializes, so later changes to LauncherConfig's home URL are not
     * seen.
     */
    private static String updateUrl = LauncherConfig.getHomeUrl();

    private Context context;
    /**
     * Weak, so the background thread does not keep the activity reachable. run skips the dialog
     * once the activity has been collected.
     */
    private WeakReference activityRef;
    /**
     * Guarded by this object's monitor; it is true from startCheck until run finishes.
     */
    private boolean checking = false;

    private String model = null;
    private String versionCode = null;
    private String marketVersion = null;
    private String packageName = null;
    private String note = null;
    /**
     * Filled from the update attribute of the acUpdateInfo tag, and empty when that attribute is
     * absent.
     */
    private String updateFlag;

    /**
     * Filled from the url attribute of acUpdateLocation and read later by UpdateOpenUrlListener.
     */
    String downloadUrl;

    public UpdateChecker(final Activity launcher) {
        Logger2.debug("@@@@@@@@", "UpdateCheck+++++++++++++++++++++++");
        // Only the application context is kept strongly, so the check does not hold the activity
        // itself.
        this.context = launcher.getApplicationContext();

        this.activityRef = new WeakReference(launcher);
        this.model = Build.MODEL;
        this.packageName = this.context.getPackageName();
        final PackageManager pm = this.context.getPackageManager();
        // If package info cannot be read, versionCode stays null and is sent as null.
        try {
            final PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            versionCode = Integer.toString(packageInfo.versionCode);
        } catch (final Exception ignored) {
        }

        marketVersion = Integer.toString(LauncherConfig.getPageCount());
        note = "";
    }

    public final void startCheck() {
        // The test and the set happen under one lock, so concurrent calls start at most one
        // thread.
        synchronized (this) {
            if (checking == true) {
                return;
            }
            checking = true;
        }

        // The network request runs on a new thread rather than the caller's.
        Thread t = new Thread(this);
        t.start();
    }

    @Override
    public final void run() {
        final boolean docheck;
        // A dialog is queued only when the server reports an update and the footer setting is on.
        final boolean update = performCheck();
        if (update) {
            docheck = LauncherConfig.isShowFooter();
        } else {
            docheck = false;
        }

        if (docheck) {
            final Activity launcher = (Activity) activityRef.get();
            if (launcher != null) {
                launcher.runOnUiThread(new UpdateDialogRunnable(this, launcher));
            }
        }

        // Cleared last, after any dialog is queued, so a new startCheck can begin only once this
        // run has ended.
        synchronized (this) {
            checking = false;
        }
    }

    private boolean parseResponse(final String body) {
        // Both fields are reset first, so a reply missing either tag leaves it empty instead of
        // keeping an older value.
        updateFlag = "";
        downloadUrl = "";

        try {
            final XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(body));
            // The loop ends only at END_DOCUMENT, returning true, or on a parse error, which
            // returns false in the catch. Other tags are ignored, and a repeated tag's last value
            // wins.
            for (int eventType = parser.next(); ; eventType = parser.next()) {
                switch (eventType) {
                case XmlPullParser.START_TAG:
                    final String name = parser.getName();
                    if (name != null) {
                        if (name.equals("acUpdateInfo")) {
                            for (int i = 0; i < parser.getAttributeCount(); ++i) {
                                if (parser.getAttributeName(i).equals("update")) {
                                    updateFlag = parser.getAttributeValue(i);
                                }
                            }
                        }
                        if (name.equals("acUpdateLocation")) {
                            for (int i = 0; i < parser.getAttributeCount(); ++i) {
                                if (parser.getAttributeName(i).equals("url")) {
                                    downloadUrl = parser.getAttributeValue(i);
                                }
                            }
                        }
                    }
                    break;
                case XmlPullParser.END_DOCUMENT:
                    return true;
                }
            }
        } catch (final Exception e) {
            return false;
        }
    }

    /**
     * Returns true only when the request succeeds, the reply parses and its update attribute is
     * exactly "true". Any exception, including a missing package, yields false.
     */
    private boolean performCheck() {
        try {
            final String packageName = context.getPackageName();
            final PackageManager manager = context.getPackageManager();
            final PackageInfo packageInfo = manager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            final int versionCode = packageInfo.versionCode;
            final String versionName = packageInfo.versionName;

            Logger2.debug(getClass().getName(), "packageName=" + packageName);
            Logger2.debug(getClass().getName(), "versionCode=" + versionCode);
            Logger2.debug(getClass().getName(), "versionName=" + versionName);

            final String device = android.os.Build.MODEL;
            final String operator = DeviceIdentifier.getInstance().getSimOperator();
            final String imsi = DeviceIdentifier.getInstance().getIdByType(1);

            // With no selected theme, contentid is sent as "0"; a missing title is sent as the
            // text "null".
            String current = ThemeInfo.getSelected(context);
            if (current == null) {
                current = "0";
            }

            String currentName = ThemeInfo.getSelectedTitle(context);
            if (currentName == null) {
                currentName = "null";
            }

            String appVersion = String.valueOf(packageInfo.versionCode);

            final String url = updateUrl;
            // Form fields posted to the server. Values come partly from this call and partly from
            // fields set in the constructor.
            final List params = new ArrayList();
            params.add(new BasicNameValuePair("serviceid", "kisekaetouch"));
            params.add(new BasicNameValuePair("device", device));
            params.add(new BasicNameValuePair("operator", operator));
            params.add(new BasicNameValuePair("imsi", imsi));
            params.add(new BasicNameValuePair("contentid", current));
            params.add(new BasicNameValuePair("contentname", currentName));
            params.add(new BasicNameValuePair("appversion", appVersion));
            params.add(new BasicNameValuePair("model", model));
            params.add(new BasicNameValuePair("appversion", this.versionCode));
            params.add(new BasicNameValuePair("marketversion", marketVersion));
            params.add(new BasicNameValuePair("package", this.packageName));
            params.add(new BasicNameValuePair("note", note));

            final byte[] response = HttpUtil.postForm(url, params, 30000);
            if (response == null || response.length == 0) { //http error or timeout
                return false; //ignored
            }
            // The body is decoded with the platform default charset before parsing.
            if (!parseResponse(new String(response))) {
                return false; //illegal response
            }

            final Calendar calendar = Calendar.getInstance();
            // The day is packed as year*10000 + month*100 + date, with the month as Calendar.MONTH
            // gives it, counting from 0. For example, MONTH 4 and DATE 7 add 407 to year*10000.
            final int day = ((calendar.get(Calendar.YEAR) * 10000) +
                             (calendar.get(Calendar.MONTH) * 100) +
                              calendar.get(Calendar.DATE));
            // The last-check day is saved whenever a reply parses, whether or not it reports an
            // update.
            KisekaePreference.setUpdateCheckLastCheck(context, day);
            // Only the exact string "true" counts; "TRUE" or an empty value returns false.
            if (updateFlag.equals("true")) {
                return true;
            }
        } catch (final PackageManager.NameNotFoundException e) {
            Logger2.error(getClass().getName(), e.getMessage());
        } catch (final Exception e) {
            Logger2.error(getClass().getName(), e.getMessage());
        }
        return false;
    }
}
