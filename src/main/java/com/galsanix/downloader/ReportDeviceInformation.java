/*
 * Gathers device details into fields during onCreate, then starts a ReportDeviceInformationTask
 * when the activity is opened either by a validatecontents URI carrying a vid parameter or by a
 * redownload extra. Any other launch finishes the activity, and a null device id shows a message
 * dialog instead. While a task exists, onResume shows a spinner whose message depends on the
 * task's cancelled flag, onPause dismisses it, and cancelling it calls the task's cancel and swaps
 * in a non-cancelable notice. parseTransitionUrl is a static helper that reads a url attribute
 * from an XML response.
 */
package com.galsanix.downloader;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Xml;
import android.view.Display;

import com.galsanix.drm.DeviceIdentifier;
import com.galsanix.kisekaelauncher.LauncherConfig;
import com.galsanix.kisekaetouch.StringIds2;
import com.galsanix.util.KeyFilterAlertBuilder;
import com.galsanix.util.KeyFilterProgressDialog;

import java.io.InputStream;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;

/**
 * 機種情報をレポートする。
 *
 */
public class ReportDeviceInformation extends Activity implements DialogInterface.OnCancelListener {
	
	/**
	 * The dialog now on screen, or null; showProgressDialog replaces it, while onPause and
	 * onCancel dismiss it and set it back to null.
	 */
	ProgressDialog progressDialog;

    /**
     * Stays null unless onCreate starts a task; onResume shows a progress dialog only when it is
     * set.
     */
    ReportDeviceInformationTask downloadTask;

    /**
     * Id from DeviceIdentifier; when it is null, onCreate stops with noCarrierMessage and no task
     * is started.
     */
    String carrierCode;
    /**
     * Value of the vid query parameter; the URI path starts a task only when this is found.
     */
    String videoId;
    String requestUrl;
    String responseStatus;
    String deviceModelName;
    String deviceCode;
    String appVariant;
    String[] deviceFeatures;
    String buildModel;
    String versionCode;
    String platformCode;
    String packageName;
    String reportNote;

    /**
     * Every field starts null except deviceFeatures, which is filled from LauncherConfig here,
     * before onCreate runs.
     */
    public ReportDeviceInformation() {
    	this.progressDialog = null;
        this.downloadTask = null;
        this.carrierCode = null;
        this.videoId = null;
        this.requestUrl = null;
        this.responseStatus = null;
        this.deviceModelName = null;
        this.deviceCode = null;
        this.appVariant = null;
        this.deviceFeatures = LauncherConfig.getApiEndpoints();
        this.buildModel = null;
        this.versionCode = null;
        this.platformCode = null;
        this.packageName = null;
        this.reportNote = null;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        this.carrierCode = DeviceIdentifier.getInstance().getCurrentId();
        // On SDK 28 and below, only ids starting with 440 or 441 use Build.MODEL, and all other
        // ids get a name built from the display size. Newer SDKs always use Build.MODEL.
        if(Build.VERSION.SDK_INT <= 28){
            if(this.carrierCode != null && (this.carrierCode.startsWith("440") || this.carrierCode.startsWith("441"))){
                this.deviceModelName = Build.MODEL;
            }else{
                Display display = getWindowManager().getDefaultDisplay();
                int width = display.getWidth();
                int height = display.getHeight();

                // 短辺を幅、長辺を高さにする
                if (height < width) {
                    width = display.getHeight();
                    height = display.getWidth();
                }
                // Example: a 1920x1080 display is swapped to 1080x1920 and yields
                // _GLOBAL_1080x1920. The fixed US locale keeps the digits ASCII.
                this.deviceModelName = String.format(new Locale("en", "US"), "_GLOBAL_%1$dx%2$d", width, height);
            }
        }else{
            this.deviceModelName = Build.MODEL;
        }
        
        this.deviceCode = LauncherConfig.getLocalizedCode();
        this.appVariant = LauncherConfig.getLanguage2();
        this.buildModel = Build.MODEL;
        this.packageName = getPackageName();
        PackageManager manager = getPackageManager();
        // If the package lookup throws, versionCode stays null and onCreate goes on.
        try {
            PackageInfo info = manager.getPackageInfo(this.packageName, 0);
            this.versionCode = Integer.toString(info.versionCode);
        } catch (Exception e) {
        }
        this.platformCode = Integer.toString(LauncherConfig.getPageCount());
        this.reportNote = "";
        
        // The fields above are filled first. A null id then ends here with a dialog whose OK
        // button finishes the activity.
        if (this.carrierCode == null) {
            showMessageDialog(StringIds2.noCarrierMessage);
            return;
        }

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        // intent-filterのマッチングや、URLスキーム
        Uri uri = intent.getData();
        // Any data URI ends onCreate at the return below, whatever its host, so the redownload
        // extra is read only when there is no data URI.
        if (uri != null) {
            String host = uri.getHost();
            if ("validatecontents".equals(host)) {
                String paramString = uri.getEncodedQuery();
                if (paramString != null) {
                    // The encoded query is split on & and then on =, and only pairs with exactly
                    // one = count. For example, vid=abc&x=1 sets videoId to abc, while vid=a=b and
                    // a bare vid= are ignored. A later vid overwrites an earlier one, and the
                    // value stays URL-encoded.
                    String[] params = paramString.split("&");
                    for (String param : params) {
                        String[] kv = param.split("=");
                        if (kv.length == 2) {
                            if ("vid".equals(kv[0])) {
                                this.videoId = kv[1];
                            }
                        }
                    }
                }
                if (this.videoId != null) {
                    // The task gets the byte 0 at construction and the argument 0 here; the
                    // redownload path passes 1 instead.
                    this.downloadTask = new ReportDeviceInformationTask(
                            this, (byte) 0);
                    this.downloadTask.execute(new Integer[] { 0 });
                } else {
                    finish();
                }
            }
            return;
        }

        // 内部呼び出し
        String redownload = intent.getStringExtra("redownload");
        if (redownload != null) {
            this.downloadTask = new ReportDeviceInformationTask(this, (byte) 0);
            this.downloadTask.execute(new Integer[] { 1 });
        } else {
            finish();
        }
    }

    /**
     * The only button finishes the activity; cancelling with back just closes the dialog.
     */
    void showMessageDialog(int msg_id) {
        AlertDialog.Builder alert = new KeyFilterAlertBuilder(this);
        alert.setCancelable(true).setTitle(StringIds2.dialogTitle).setMessage(msg_id)
                .setPositiveButton(StringIds2.okButton, new FinishOnClickListener(this)).show();
    }

    /**
     * When cancelable, the neutral button calls dialog.cancel, which fires the same cancel
     * listener as a back press, so both reach onCancel. A non-cancelable dialog has no button and
     * cannot be cancelled, so it stays up until onPause dismisses it.
     */
    private void showProgressDialog(int msg_id, boolean cancelable) {
        // 'this' here is the context you get in onCreate()
        this.progressDialog = new KeyFilterProgressDialog(this);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progressDialog.setTitle(StringIds2.dialogTitle);
        this.progressDialog.setMessage(getString(msg_id));
        this.progressDialog.setCancelable(cancelable);
        if (cancelable) {
            this.progressDialog.setButton(
                    DialogInterface.BUTTON_NEUTRAL,
                    getString(StringIds2.cancelButton),
                    new CancelDialogListener(this));
            this.progressDialog.setOnCancelListener(this);
        }
        this.progressDialog.show();
    }

    /**
     * The dialog is rebuilt on each resume because onPause dismisses it; with no task, nothing is
     * shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (this.downloadTask != null) {
            if (this.downloadTask.cancelled == false) {
                // ReportDeviceInformationTaskがキャンセルされていなければ、プログレスダイアログを出す
                showProgressDialog(StringIds2.processingMessage, true);
            } else {
                // ReportDeviceInformationTaskがキャンセルされたので、キャンセル通知を出す
                showProgressDialog(StringIds2.cancelledMessage, false);
            }
        }
    }

    /**
     * Clearing the field after dismissing pairs with onResume, which builds a fresh dialog.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

    /**
     * Reached from the progress dialog's back press or neutral button. It cancels the task, drops
     * the spinner and shows a cancelled notice that cannot itself be cancelled.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        this.downloadTask.cancel();
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
        showProgressDialog(StringIds2.cancelledMessage, false);
    }
    
    /**
     * Element names are matched ignoring case, but the url and status attribute names are matched
     * exactly. An acTransition counts only between the start and end of an acQueryResult, and one
     * nested inside another acTransition is skipped. If setInput fails, null is returned, and null
     * is also returned when no matching url attribute is seen.
     */
    static String parseTransitionUrl(InputStream is) {
        // acQueryResult内の最初のacTransitionのurl属性を返す。
        XmlPullParser parser = Xml.newPullParser();
        String url = null;
        String status = null;
        boolean fQueryResultNode = false;
        boolean foundTransition = false;

        try {
            parser.setInput(is, "utf-8");
        } catch (Exception e) {
            return null;
        }

        while (true) {
            try {
                int eventType = parser.next();
                if (eventType == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if (name.equalsIgnoreCase("acQueryResult")) {
                        if (fQueryResultNode == false) {
                            fQueryResultNode = true;
                        }
                    }

                    if (name.equalsIgnoreCase("acTransition")) {
                        if (fQueryResultNode == true && foundTransition == false) {
                            int count = parser.getAttributeCount();
                            for (int i = 0; i < count; i++) {
                                String attrname = parser.getAttributeName(i);
                                if ("url".equals(attrname)) {
                                    url = parser.getAttributeValue(i);
                                }
                                if ("status".equals(attrname)) {
                                    status = parser.getAttributeValue(i);
                                }
                            }
                            foundTransition = true;
                        }
                    }
                }
                if (eventType == XmlPullParser.END_TAG) {
                    String name = parser.getName();
                    if (name.equalsIgnoreCase("acQueryResult")) {
                        fQueryResultNode = false;
                    }

                    if (name.equalsIgnoreCase("acTransition")) {
                        foundTransition = false;
                    }
                }
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    break;
                }
            } catch (Exception e) {
                // パースエラー時はそれまでに取得したurlを返す
                break;
            }
        }
        return url;
    }
}
