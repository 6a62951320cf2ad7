/*
 * Downloads DRM content bodies for one item named in a VIEW intent, after checking the scheme,
 * authority and query of that intent's URI. onCreate validates the URI and opens the dialogs, then
 * starts a worker thread running run(), which posts status messages back through the Handler via
 * sendStatus. The worker sends device identifiers to the server and parses the returned XML into
 * four parallel lists of body URL, name, size and RO data. It then checks free space, writes each
 * item into a temp directory as decoded RO bytes followed by the body, and finally migrates and
 * renames that directory. The UI-side stopDownload and the worker share the volatile cancelled
 * flag and pendingRequest, which is guarded by lock.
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
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.util.Xml;
import android.widget.Toast;

import com.galsanix.drm.DeviceIdentifier;
import com.galsanix.drm.DrmUtil;
import com.galsanix.drm.FileUtil;
import com.galsanix.kisekaelauncher.LauncherConfig;
import com.galsanix.kisekaelauncher.SelectorActivity;
import com.galsanix.kisekaetouch.StringIds2;
import com.galsanix.settings.KisekaePreference;
import com.galsanix.util.KeyFilterAlertBuilder;
import com.galsanix.util.KeyFilterProgressDialog;
import com.galsanix.util.Logger2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpUriRequest;
import org.xmlpull.v1.XmlPullParser;

/** Activity started by a VIEW intent that downloads DRM contents bodies. */
public class ContentsDownload extends Activity implements Runnable {

    /**
     * Set only by stopDownload on the UI thread and polled by the worker through isCancelled();
     * volatile so the worker sees the change without holding the lock.
     */
    volatile boolean cancelled = false;
    /**
     * The worker started in onCreate; onNewIntent, finishDownload, isCancelled and stopDownload
     * all test it for null before use.
     */
    Thread downloadThread = null;
    /**
     * Each dialog field is nulled when its dialog is dismissed, so the show helpers below rebuild
     * it on the next use.
     */
    ProgressDialog progressDialog = null;
    AlertDialog messageDialog = null;
    AlertDialog confirmDialog = null;
    ProgressDialog waitDialog = null;

    /**
     * Taken from the appid query parameter and checked in parseUri; it names the temp
     * subdirectory, the migrate/rename target and the selected_name extra passed to
     * SelectorActivity.
     */
    String appId;
    private String buildNumber;
    private String authId;
    /**
     * One request object serves the RO request and then every body request; parseUrl and setMethod
     * retarget it before each buildRequest.
     */
    ContentsDownloadRequest roRequest;
    /**
     * Non-null only while an HTTP call built from roRequest may be in flight; every write is under
     * lock so stopDownload aborts only a live request.
     */
    HttpUriRequest pendingRequest;

    // Remember URLs, Names, Sizes, and RO datas in the RO
    private int bodyCount;
    /**
     * Parallel to bodyUrls, bodyNames and roData and indexed by body number; run rejects the data
     * unless all four sizes equal bodyCount.
     */
    private ArrayList bodySizes = new ArrayList();
    private ArrayList bodyUrls = new ArrayList();
    private ArrayList bodyNames = new ArrayList();
    private ArrayList roData = new ArrayList();

    /**
     * Resolved once when the class is loaded and compared exactly against the incoming URI scheme.
     */
    private static final String expectedScheme = LauncherConfig.getDownloadAction();

    /**
     * Set by parseUri from the URI authority and later passed to roRequest.parseUrl as the RO
     * request URL.
     */
    private String requestType;

    Activity activity = null;

    /**
     * Holds any pending update entry that parseUri took out of preferences for this appId;
     * clearExistingPath resets it.
     */
    String existingPath = null;

    /**
     * Guards pendingRequest, and each write of a body chunk, against the abort in stopDownload.
     */
    Object lock = new Object();

    // Intent processing
    // ////////////////////////////////////////
    @Override
public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The result is already OK before any check runs, so every way this activity finishes
        // reports RESULT_OK.
        setResult(RESULT_OK);

        activity = this;

        // URI解析
        // /////////////////////////
        Intent i = getIntent();
        // Any other action finishes at once without touching dialogs or starting the worker.
        if (Intent.ACTION_VIEW.equals(i.getAction())) {
            // When parseUri rejects the URI, only the message dialog exists; no progress dialog is
            // built and no thread starts.
            if (!parseUri(i.getDataString())) {
                createMessageDialog();
                sendStatus(5, 0,
                        getString(StringIds2.downloadFailed));
                return;
            }
        } else {
            // Finishing here leaves downloadThread null, which the other helpers treat as nothing
            // to stop.
            finish();
            return;
        }

        // initialize dialog
        // /////////////////////////
        createMessageDialog();
        // These dialogs must exist before the worker starts, because the worker's status messages
        // and the cancel button act on them.
        createConfirmDialog();
        createProgressDialog();
        showProgress(3, getString(StringIds2.preparingDownload));

        // Unmounted external storage ends the flow before any network work; the progress dialog
        // stays up beside the message.
        if (!isStorageMounted()) {
            sendStatus(5, 0,
                    getString(StringIds2.storageNotMounted));
            return;
        }

        // 認証実行
        // /////////////////////////
        downloadThread = new Thread(this);
        // From this point the activity has a live worker, and onNewIntent answers later intents
        // with a toast.
        downloadThread.start();

    }

    @Override
protected void onNewIntent(Intent intent) {

        // NOTE:
        // 連続転送の検出

        super.onNewIntent(intent);
        // A second download intent that arrives while the worker exists is not processed; the user
        // only sees the running notice.
        if (downloadThread != null) {
            Toast.makeText(activity, StringIds2.downloadRunning, Toast.LENGTH_LONG).show();
        }
    }

    @Override
protected void onPause() {
        super.onPause();
    }

    /**
     * ダウンロード処理
     */
    @Override
public void run() {

        // The worker's steps run in a fixed order: identifiers, key storage, request data, the RO
        // request, RO parsing, the space check, the per-body downloads, then migration. Each
        // failure posts type 5 with a message and returns.
        DeviceIdentifier id = DeviceIdentifier.getInstance();

        String imsi = id.getCurrentId();

        // IMEI 取得
        String imei = id.getIdByType(2);
        // Both identifiers go into the RO request parameters, so a missing one stops the flow
        // before key deployment.
        if (imsi == null || imei == null) { // error
            sendStatus(5, 0,
                    getString(StringIds2.deviceIdUnavailable));
            return;
        }

        // Key転送
        // //////////////////////////////////////////

        if (!DrmUtil.deployKeyStorage(getApplicationContext())) {
            sendStatus(5, 0,
                    getString(StringIds2.downloadFailed));
            return;
        }

        // Cancel処理
        // ////////////////////////////////////////
        if (isCancelled()) { // cancel button pressed
            // Cancellation is polled between blocking steps, because stopDownload can set the flag
            // at any time.
            sendStatus(5, 0,
                    getString(StringIds2.downloadCancelled));
            return;
        }

        sendStatus(4, 3, null);

        // create serverRequest data
        // ////////////////////////////////////////
        byte[] requestData = DrmUtil.createServerRequestData(imsi);
        // The encrypted key sent as encryptkey is derived from this data, so a null result leaves
        // nothing to send.
        if (requestData == null) { // error
            sendStatus(5, 0,
                    getString(StringIds2.downloadFailed));
            return;
        }

        // serverRequest data encode
        // ////////////////////////////////////////
        String encryptKey = LauncherConfig.getAuth()
                .getStringConverter().convert(requestData);

        // Cancel処理
        // ////////////////////////////////////////
        if (isCancelled()) { // cancel button pressed
            sendStatus(5, 0,
                    getString(StringIds2.downloadCancelled));
            return;
        }

        sendStatus(4, 3, null);

        // RO取得情報設定
        // ////////////////////////////////////////
        roRequest = new ContentsDownloadRequest(this);
        // The URL comes from parseUri's authority branch, rorequest or genericrorequest.
        String url = requestType;

        // A false result here is logged and reported as a failed download rather than as bad
        // rights data.
        if (!roRequest.parseUrl(url)) {
            sendStatus(5, 0,
                    getString(StringIds2.downloadFailed));
            Logger2.error("ContentsDownload", "Invalid URL at RO Request");
            return;
        }

        // Cookies are enabled once on the shared request object before the RO call, which is then
        // reused for each body.
        roRequest.enableCookies();

        roRequest.setMethod(2);
        // Every parameter is added before buildRequest, so the built request carries the full set;
        // appversion is the only one that can be left out.
        roRequest.addParam("serviceid", "kisekaetouch");
        roRequest.addParam("imsi", imsi);
        roRequest.addParam("imei", imei);
        roRequest.addParam("appid", appId);
        roRequest.addParam("buildnum", buildNumber);
        roRequest.addParam("aid", authId);
        roRequest.addParam("encryptkey", encryptKey);

        // ////////付加情報
        roRequest.addParam("model", Build.MODEL);
        roRequest.addParam("package", getPackageName());

        // バージョン
        PackageManager manager = getPackageManager();
        // If the package lookup fails, appversion is simply omitted and the request goes ahead.
        try {
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            roRequest.addParam("appversion", Integer.toString(info.versionCode));
        } catch (Exception e)  {
        }
        roRequest.addParam("marketversion", Integer.toString(LauncherConfig.getPageCount()));

        roRequest.addParam("note", "");

        // we launch the request
        // ////////////////////////////////////////
        synchronized (lock) {
            // Publishing the request under lock lets stopDownload see it and abort it while
            // execute blocks.
            pendingRequest = roRequest.buildRequest();
        }

        // RO download
        // ////////////////////////////////////////
        HttpEntity entity = null;
        HttpResponse response = null;
        ByteArrayOutputStream ros = null;

        try {
            // execute blocks until the response headers arrive or the call is aborted; an abort
            // surfaces as an exception caught below.
            response = roRequest.getClient().execute(pendingRequest);

            synchronized (lock) {
                // Cleared right after execute returns, so a later stop does not abort a request
                // that has already answered.
                pendingRequest = null;
            }

            if (isCancelled()) {
                sendStatus(5, 0,
                        getString(StringIds2.downloadCancelled));
                return;
            }

            entity = response.getEntity();

            // With no entity, ros stays null and the next check reports invalid rights data.
            if (response != null && entity != null) {
                // check HTTP status Code / content-type
                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == HttpStatus.SC_OK) {
                    // Only an HTTP 200 response whose content type starts with text/xml is
                    // accepted; anything else throws into the catch below.
                    if (!entity.getContentType().getValue()
                            .startsWith("text/xml")) {
                        throw new Exception(
                                "Http resuponce header is invalid");
                    }
                } else {
                    Logger2.error("ContentsDownload", "Http Status Code : "
                            + response.getStatusLine().getStatusCode());
                    throw new Exception("Http access is failed");
                }

                // The whole RO document is buffered in memory and decoded with ros.toString() for
                // the parser.
                ros = new ByteArrayOutputStream();
                entity.writeTo(ros);
                entity.consumeContent();
            }

        } catch (SocketTimeoutException e) {
            // A timeout gets its own message, separate from generic failures.
            sendStatus(5, 0,
                    getString(StringIds2.connectionTimeout));
            return;
        } catch (Exception e) {
            // An abort from stopDownload raises an exception here; because cancelled is set before
            // the abort, the user sees the cancelled message instead of a failure.
            if (isCancelled()) {
                sendStatus(5, 0,
                        getString(StringIds2.downloadCancelled));
            } else {
                sendStatus(5, 0,
                        getString(StringIds2.downloadFailed));
            }
            Logger2.error("ContentsDownload",
                    "download RO ecode = " + e.getMessage());
            return;
        } finally {
            // Runs on every exit from the RO request, so pendingRequest never stays set once this
            // step ends.
            synchronized (lock) {
                pendingRequest = null;
            }

            Logger2.debug("ContentsDownload", "download RO finalize");
        }

        // RO content
        // ////////////////////////////////////////
        if (ros == null || !parseRoXml(ros.toString())) {
            // Reached when no body was read or parseRoXml threw on malformed XML or a non-numeric
            // count or size.
            Logger2.error("ContentsDownload", "Broken RO XML data");

            sendStatus(5, 0,
                    getString(StringIds2.invalidRightsData));
            return;
        }

        // 整合性チェック
        // ////////////////////////////////////////
        if (bodyCount <= 0 || bodyCount != bodyUrls.size()
                || bodyCount != bodyNames.size()
                || bodyCount != bodySizes.size()
                || bodyCount != roData.size()) {
            // The declared count must be positive and match every list. Example: count="2" with
            // two bodyUrl values but only one RO text gives roData size 1, so the data is
            // rejected.
            Logger2.error("ContentsDownload",
                    "be inconsistent with RO XML data");

            sendStatus(5, 0,
                    getString(StringIds2.invalidRightsData));
            return;
        }

        // The sizes are summed as long, so the total cannot overflow int. Example: bodies of
        // 3,000,000 and 500,000 bytes plus the 1,048,576-byte margin give 4,548,576 bytes.
        long dataSize = 0;
        for (int i = 0; i < bodyCount; i++) {
            dataSize += ((Integer) bodySizes.get(i)).intValue();
        }

        // 1MB余分に確保する
        dataSize += (1024 * 1024);

        Logger2.debug("ContentsDownload", "DRM Body Total(with 1M Buffer) : " + dataSize);
        Logger2.debug("ContentsDownload", "SD Memory available : " + getAvailableStorage());
        // The need is compared with free space on external storage, computed as block size times
        // available blocks.
        if (dataSize > getAvailableStorage()) {
            sendStatus(5, 0,
                    getString(StringIds2.storageFull));
            return;
        }

        sendStatus(4, 3, null);

        // Cancel処理
        // ////////////////////////////////////////
        sendStatus(2, 0, null);
        // This is the last cancel check before the body loop starts.
        if (isCancelled()) {
            sendStatus(5, 0,
                    getString(StringIds2.downloadCancelled));
            return;
        }

        sendStatus(1, 0, null);

        // コンテンツDL、処理
        // ////////////////////////////////////////
        sendStatus(3, bodyCount,
                getString(StringIds2.downloadingContents));

        // Advances in step with i and indexes all four lists; it moves on only after a body
        // finishes without an early return.
        int currentBody = 0;
        try {
            try {
                // Each pass downloads one body; any failure or cancellation returns from run, and
                // the finally blocks still close streams, shut the client down and delete the temp
                // directory.
                for (int i = 0; i < bodyCount; i++) {
                    HttpResponse bodyResponse = null;
                    HttpEntity bodyEntity = null;

                    FileOutputStream fos = null;
                    InputStream in = null;

                    try {
                        // The body URL comes from the RO XML; an unparseable URL fails the whole
                        // download.
                        if (!roRequest.parseUrl((String) bodyUrls.get(currentBody))) {
                            throw new Exception("Invalid URL in RO xml");
                        }
                        // The method changes from the RO request's setting; the value is passed
                        // through to ContentsDownloadRequest as it stands.
                        roRequest.setMethod(1);

                        synchronized (lock) {
                            pendingRequest = roRequest.buildRequest();
                        }

                        // Body requests are published under lock the same way as the RO request,
                        // so stopDownload can abort them too.
                        bodyResponse = roRequest.getClient().execute(pendingRequest);

                        synchronized (lock) {
                            pendingRequest = null;
                        }

                        // A cancellation seen right after execute stops before any file is created
                        // for this body.
                        if (isCancelled()) {
                            sendStatus(5, 0,
                                    getString(StringIds2.downloadCancelled));
                            return;
                        }

                        // A body whose response has no entity writes no file and still counts as
                        // done, so the loop moves on.
                        bodyEntity = bodyResponse.getEntity();

                        // bodies without a response entity are skipped
                        if (bodyResponse != null && bodyEntity != null
                                && !isCancelled()) {

                            // check HTTP status Code / content-type
                            int statusCode = bodyResponse.getStatusLine()
                                    .getStatusCode();
                            // Only an HTTP 200 response with the application/x-galsanix-drm
                            // content type is written; any other status or type throws and fails
                            // the run.
                            if (statusCode == HttpStatus.SC_OK) {
                                if (!bodyEntity
                                        .getContentType()
                                        .getValue()
                                        .startsWith(
                                                "application/x-galsanix-drm")) {
                                    throw new Exception(
                                            "Http resuponce header is invalid(Body)");
                                }
                            } else {
                                Logger2.error(
                                        "ContentsDownload",
                                        "Http Status Code : "
                                                + bodyResponse.getStatusLine()
                                                        .getStatusCode());
                                throw new Exception("Http access is failed(Body)");
                            }

                            // One 4096-byte buffer is reused for both the RO bytes and the body
                            // stream of this file.
                            byte[] buffer = new byte[4096];
                            // Every body goes under the per-appId temp directory; migrateAppData
                            // and renameWithBackup later move it from there.
                            String tempDir = FileUtil.sdCardPath + "GalsanixKisekae//.temp/" + appId ;
                            String fileName = tempDir + "/" + (String) bodyNames.get(currentBody);
                            File file = new File(fileName) ;
                            // bodyName comes from the server XML, so the canonical path must stay
                            // under tempDir. Example: a name of ../x resolves outside .temp/appId
                            // and is rejected.
                            if (!isInsideDirectory(new File(tempDir), file)) {
                                throw new Exception("Invalid body name in RO xml");
                            }
                            // bodyName may include subdirectories, so missing parents are created
                            // before the stream opens.
                            File dir = file.getParentFile() ;
                            if (!dir.exists())
                            {
                                dir.mkdirs() ;
                            }

                            // An existing file of that name is overwritten from the start, since
                            // FileOutputStream is opened without append.
                            fos = new FileOutputStream(fileName);

                            // RO書き込み
                            // ////////////////////////////////////////
                            String serRo = (String) roData.get(currentBody);
                            // The RO text for this index is turned into bytes by the configured
                            // key reader and written at the start of the file.
                            byte[] bytes = LauncherConfig.getAuth()
                                    .getKeyReader().loadKey(serRo);
                            in = new ByteArrayInputStream(bytes);
                            Logger2.debug("ContentsDownload", "Writing RO...");

                            // The loop stops at end of the in-memory stream or on cancellation; a
                            // cancelled partial file is removed later by the outer finally.
                            while (!isCancelled()) {
                                int length = in.read(buffer);
                                if (length <= 0) {
                                    break;
                                }
                                fos.write(buffer, 0, length);
                            }

                            // 本体書き込み
                            // ////////////////////////////////////////
                            in.close();
                            in = bodyResponse.getEntity().getContent();
                            // The body bytes are appended straight after the RO bytes in the same
                            // file, so each file holds RO data followed by the body.
                            Logger2.debug("ContentsDownload", "Writing Body...");

                            while (!isCancelled()) {
                                // Each chunk is read outside the lock and written under it, so
                                // stopDownload's synchronized block never waits on a blocked
                                // read. The loop ends at end of
                                // stream or when cancellation is seen between chunks.
                                int length = in.read(buffer);
                                synchronized (lock) {
                                    if (length <= 0) {
                                        break;
                                    }
                                    fos.write(buffer, 0, length);
                                }
                            }

                            // Both streams are closed and nulled here so the finally below does
                            // not close them again.
                            fos.close();
                            fos = null;
                            in.close();
                            in = null;

                            Logger2.debug("ContentsDownload", "Output to SD Finish");

                            // A cancellation during the chunk loops ends the loop with a partial
                            // file; this check reports it before the next body.
                            if (isCancelled()) {
                                sendStatus(5, 0,
                                        getString(StringIds2.downloadCancelled));
                                return;
                            }

                            System.gc();
                        }

                    } catch (SocketTimeoutException e) {
                        // A timeout on any body ends the whole download; the bodies already
                        // written are deleted with the temp directory.
                        sendStatus(5, 0,
                                getString(StringIds2.connectionTimeout));
                        return;
                    } catch (Exception e) {
                        // As in the RO step, an abort from stopDownload lands here and is reported
                        // as a cancellation because the flag is already set.
                        if (isCancelled()) {
                            sendStatus(5, 0,
                                    getString(StringIds2.downloadCancelled));
                        } else {
                            sendStatus(5, 0,
                                    getString(StringIds2.downloadFailed));
                        }
                        Logger2.error("ContentsDownload",
                                "download body ecode = " + e.getMessage());
                        return;
                    } finally {
                        // Close errors are ignored so that cleanup cannot hide the status already
                        // sent.
                        try {
                            if (fos != null) {
                                fos.close();
                            }
                            if (in != null) {
                                in.close();
                            }
                        } catch (Exception e) {
                        }
                    }

                    // Posted once per finished body, with bodyCount as the second value.
                    sendStatus(4, bodyCount, null);
                    currentBody++;
                }
            } finally {
                // The client is shut down once after all bodies, whether the loop ends normally or
                // by return or exception.
                roRequest.shutdownClient();
                synchronized (lock) {
                    pendingRequest = null;
                }
            }

            // Migration runs only after every body is on disk, and a zero result is required to go
            // on.
            if (DirectoryUtil.migrateAppData(this.activity, ".temp", appId) == 0) {
                if (isCancelled()) {
                    sendStatus(5, 0,
                            getString(StringIds2.downloadCancelled));
                    return ;
                }

                // A rename result of zero is the only path to the completion toast and the
                // selector launch.
                if (DirectoryUtil.renameWithBackup(".temp", appId) == 0) {
                    // 終了合図
                    // ////////////////////////////////////////
                    runOnUiThread(new DownloadToastRunnable(this));

                    // Launcherで選択状態にする
                    Intent intent = new Intent(this.getApplicationContext(),
                            SelectorActivity.class);
                    // The selector gets the download marker and the appId as selected_name.
                    intent.putExtra("startfromdownload", "true");
                    intent.putExtra("com.galsanix.kisekae.extras.selected_name", appId);
                    startActivity(intent);

                    // finishDownload is called from the worker itself here, so its
                    // Thread.interrupted() check reads the worker's own flag.
                    this.finishDownload(); // 実行完了
                } else {
                    sendStatus(5, 0,
                            getString(StringIds2.downloadFailed));
                    return;
                }
            } else {
                sendStatus(5, 0,
                        getString(StringIds2.downloadFailed));
            }

        } finally {
            // Deletion runs on success, failure and cancellation alike once the body phase has
            // started; earlier returns never reach this finally.
            DirectoryUtil.deleteRecursively(new File(FileUtil.sdCardPath + "GalsanixKisekae//.temp/" + appId));
        }
    }

    /**
     * KisekaeスキームURIの解析を行う
     */
    private boolean parseUri(String uri) {
        // Checks the scheme, picks the request URL from the authority, then reads appid, buildnum
        // and aid from the query; any missing piece returns false.
        Uri u = Uri.parse(uri);

        if (!u.getScheme().equals(expectedScheme)) {
            Logger2.error("ContentsDownload", "++++++++++++++++++ scheme="+u.getScheme()+" org="+expectedScheme);
            Logger2.error("ContentsDownload", "Bad scheme");
            return false;
        }
        // Only two authorities are accepted, and each maps to a different LauncherConfig value for
        // requestType.
        if (u.getAuthority().equals("rorequest")) {
            requestType = LauncherConfig.getPackageName();
        }
        else if (u.getAuthority().equals("genericrorequest")) {
            requestType = LauncherConfig.getVersionName();
        }
        else {
            Logger2.error("ContentsDownload", "Bad authority");
            return false;
        }

        Map<String, String> qm = new HashMap<String, String>();
        String[] params = uri.split("\\?");
        String k = null;
        String v = null;

        try {
            if (params.length > 1) {
                String[] pairs = params[1].split("&");
                for (String p : pairs) {
                    String[] kv = p.split("=");
                    k = URLDecoder.decode(kv[0], "UTF-8");
                    // If a key appears twice, the first value is kept and later ones are ignored.
                    if (qm.get(k) != null) {
                    }
                    else {
                        // Only the text between the first and second = is kept, so aid=a=b yields
                        // a; a pair with no = throws and the URI is rejected.
                        v = URLDecoder.decode(kv[1], "UTF-8");
                        qm.put(k, v);
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            Logger2.error("ContentsDownload",
                    "parse kisekae uri ecode = " + e.getMessage());
            return false;
        } catch (Exception e) {
            Logger2.error("ContentsDownload",
                    "parse kisekae uri ecode = " + e.getMessage());
            return false;
        }

        // appid is required, because it names the temp directory and the installed content.
        appId = qm.get("appid");

        if (appId == null) {
            Logger2.error("ContentsDownload", "Bad application id");
            return false;
        }

        // A new File built from appId must resolve inside .temp. Example: ../../x escapes the
        // directory and is rejected before any path uses it.
        try {
            File tempBase = new File(FileUtil.sdCardPath + "GalsanixKisekae//.temp");
            if (!isInsideDirectory(tempBase, new File(tempBase, appId))) {
                Logger2.error("ContentsDownload", "Bad application id");
                return false;
            }
        } catch (IOException e) {
            Logger2.error("ContentsDownload",
                    "parse kisekae uri ecode = " + e.getMessage());
            return false;
        }

        // 保留中のアップデート情報を取り出して消す
        existingPath = KisekaePreference.getPendingUpdateContent(this, appId);

        // The pending entry is removed as soon as it is read, before buildnum and aid are checked,
        // so a URI that fails later has still used it up.
        if (existingPath != null) {
            KisekaePreference.removePendingUpdateContent(this, appId);
        }

        // buildnum and aid are required because run sends both as RO request parameters.
        buildNumber = qm.get("buildnum");

        if (buildNumber == null) {
            Logger2.error("ContentsDownload", "Bad build number");
            return false;
        }

        authId = qm.get("aid");

        if (authId == null) {
            Logger2.error("ContentsDownload", "Bad authentication id");
            return false;
        }

        return true;
    }

    // Dialog management
    // ////////////////////////////////////////

    /**
     * download & authenticate progress dialog
     */
    final void createProgressDialog() {
        // ProgressDialog.STYLE_HORIZONTAL
        this.progressDialog = new KeyFilterProgressDialog(this);
        // The bar starts at max 0 and progress 0; showProgress and incrementProgress set the real
        // maximum later.
        this.progressDialog.setIndeterminate(false);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setOnKeyListener(new DownloadDialogKeyListener(this));
        this.progressDialog.setTitle(StringIds2.downloadTitle);
        this.progressDialog.setMax(0);
        this.progressDialog.setProgress(0);
        // The negative button is the only cancel path, because setCancelable(false) blocks
        // back-key dismissal.
        this.progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                getString(StringIds2.cancelButton),
                new CancelDownloadClickListener(this));
    }

    /**
     * progress dialog を見せる
     */
    final void showProgress(int max, String message) {
        // The dialog is rebuilt if an earlier dismiss nulled it, and each call resets progress to
        // zero.
        if (this.progressDialog == null) {
            createProgressDialog();
        }

        this.progressDialog.setMessage(message);
        this.progressDialog.setMax(max);
        this.progressDialog.setProgress(0);
        this.progressDialog.show();
    }

    /**
     * progress dialog を閉じる
     */
    final void dismissProgressDialog() {
        if (this.progressDialog == null) {
            return;
        }

        // Nulling after dismiss lets the show helpers and finishDownload tell whether a dialog is
        // live.
        this.progressDialog.dismiss();
        this.progressDialog = null;
    }

    /**
     * 汎用メッセージダイアログ
     */
    final void createMessageDialog() {
        // The message dialog can only be closed with its OK button, since it is not cancelable.
        AlertDialog.Builder b = new KeyFilterAlertBuilder(this);
        b.setCancelable(false);
        b.setPositiveButton("OK", new DownloadCloseClickListener(this));
        b.setMessage(StringIds2.defaultMessage);
        b.setOnKeyListener(new DownloadKeyFilterListener(this));
        this.messageDialog = b.create();
    }

    /**
     * 汎用メッセージダイアログを閉じる
     */
    private void dismissMessageDialog() {
        if (this.messageDialog == null) {
            return;
        }

        this.messageDialog.dismiss();
        this.messageDialog = null;
    }

    /**
     * 確認ダイアログ
     */
    final void createConfirmDialog() {
        // Unlike the other dialogs, this one is cancelable, and its cancel listener handles
        // dismissal by back or outside touch.
        AlertDialog.Builder b = new KeyFilterAlertBuilder(this);
        b.setTitle(getString(StringIds2.confirmTitle));
        b.setMessage(getString(StringIds2.confirmMessage));
        b.setCancelable(true);
        b.setPositiveButton(getString(StringIds2.confirmPositive),
                new OpenSelectorClickListener(this));
        b.setNegativeButton(getString(StringIds2.confirmNegative),
                new DownloadFinishClickListener(this));
        b.setOnCancelListener(new DownloadCancelListener(this));

        this.confirmDialog = b.create();

        // create() の後なので作成済みのダイアログには反映されない
        b.setOnKeyListener(new DownloadSearchKeyListener(this));
    }

    /**
     * 確認ダイアログを閉じる
     */
    private void dismissConfirmDialog() {
        if (this.confirmDialog == null) {
            return;
        }

        this.confirmDialog.dismiss();
        this.confirmDialog = null;
    }

    /**
     * 長い処理の停止中に見せておくダイアログ
     */
    final void createWaitDialog() {
        // A spinner with no buttons that cannot be cancelled; stopDownload shows it while the
        // worker is stopped.
        waitDialog = new KeyFilterProgressDialog(this);
        waitDialog.setIndeterminate(false);
        waitDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        waitDialog.setCancelable(false);
        waitDialog.setOnKeyListener(new DownloadBackKeyListener(this));
    }

    /**
     * 長い処理の停止中に見せておくダイアログを閉じる
     */
    final void dismissWaitDialog() {
        if (this.waitDialog == null) {
            return;
        }

        this.waitDialog.dismiss();
        this.waitDialog = null;
    }

    /**
     * Thread用メッセージハンドラ
     */
    private Handler handler = new DownloadMessageHandler(this);

    /**
     * メッセージを送る
     */
    private void sendStatus(int type, int integer, String string) {
        // Every status travels as a Bundle with the keys type, integer and string; string may be
        // null.
        Bundle b = new Bundle();

        b.putInt("type", type);
        b.putInt("integer", integer);
        b.putString("string", string);

        Message message = new Message();
        message.setData(b);

        // Handler.sendMessage can be called from any thread, which lets the worker post status
        // updates to the handler that runs them.
        handler.sendMessage(message);
    }

    // 以降共通アクティビティ的なもの
    // ////////////////////////////////////////

    /**
     * １回の実行の終了時、ダイアログ等を閉じる
     */
    final void finishDownload() {
        // Each dialog is dismissed only if it still exists, so this is harmless after some of them
        // have already closed.
        if (this.progressDialog != null) {
            dismissProgressDialog();
        }
        if (this.confirmDialog != null) {
            dismissConfirmDialog();
        }
        if (this.messageDialog != null) {
            dismissMessageDialog();
        }
        if (this.waitDialog != null) {
            dismissWaitDialog();
        }
        if (this.downloadThread != null) {
            // Thread.interrupted() checks and clears the calling thread's flag; the worker is
            // interrupted only when that flag was clear.
            if (!Thread.interrupted()) {
                this.downloadThread.interrupt();
            }

            this.downloadThread = null;
        }

        finish();
    }

    // RO management
    // ////////////////////////////////////////

    /**
     * RO XMLを解析する
     */
    private boolean parseRoXml(String xml) {
        // All state is reset first, so every list holds only what this document supplies.
        bodyCount = 0;

        bodySizes.clear();
        bodyUrls.clear();
        bodyNames.clear();

        roData.clear();

        XmlPullParser parser = Xml.newPullParser();

        try {
            parser.setInput(new StringReader(xml));

            boolean contents = false;
            while (true) {
                // Events are pulled until END_DOCUMENT; a parse error or a bad number throws to
                // the catch and returns false.
                int event = parser.next();

                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();

                    // A missing or non-numeric count attribute throws here and fails the parse.
                    if (name.equals("acDrm")) {
                        this.bodyCount = Integer.parseInt(parser
                                .getAttributeValue(null, "count"));
                        Logger2.debug("ContentsDownload", "CNT:" + this.bodyCount);
                    }
                    else if (name.equals("acDrmContents")) {
                        // Attributes are appended in document order, so the nth acDrmContents
                        // supplies index n for URL, name and size; a missing attribute shifts the
                        // lists, which the consistency check catches.
                        contents = true;

                        int count = parser.getAttributeCount();
                        for (int i = 0; i < count; i++) {
                            String k = parser.getAttributeName(i);
                            String v = parser.getAttributeValue(i);

                            if (k.equals("bodyUrl")) {
                                Logger2.debug("ContentsDownload", "URL:" + v);
                                this.bodyUrls.add(v);
                            }
                            else if (k.equals("bodyName")) {
                                Logger2.debug("ContentsDownload", "NAME:" + v);
                                this.bodyNames.add(v);
                            }
                            else if (k.equals("bodySize")) {
                                Logger2.debug("ContentsDownload", "SIZE:" + v);
                                // new Integer(v) throws on a non-numeric size, which rejects the
                                // whole document.
                                this.bodySizes.add(new Integer(v));
                            }
                        }
                    }
                }
                else if (event == XmlPullParser.END_TAG) {
                    String name = parser.getName();
                    if (name.equals("acDrmContents")) {
                        contents = false;
                    }
                }
                else if (event == XmlPullParser.TEXT) {
                    // Every text event inside acDrmContents is added, whitespace included, so
                    // split or padded text gives extra roData entries and fails the count check.
                    if (contents) {
                        Logger2.debug("ContentsDownload",
                                "RO:" + parser.getText());
                        this.roData.add(parser.getText());
                    }
                }
                else if (event == XmlPullParser.END_DOCUMENT) {
                    break;
                }
            }
        } catch (Exception e) {
            // Any exception, parse error or bad number alike, counts as broken RO data.
            Logger2.error("ContentsDownload",
                    "parseROXml ecode = " + e.getMessage());
            return false;
        }

        return true;
    }

    // /////////////////////////////////////////////////////////////////////////////
    // Other utilities
    // /////////////////////////////////////////////////////////////////////////////
    private static boolean isStorageMounted() {
        // Only MEDIA_MOUNTED counts as usable; read-only or shared storage is treated as absent.
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            return true;
        } else {
            return false;
        }
    }

    private static long getAvailableStorage() {
        if (!isStorageMounted()) {
            return 0;
        }

        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        StatFs stat = new StatFs(path);
        // Example: 4,096-byte blocks with 1,000 available give 4,096,000 bytes; both factors are
        // long, so the product does not overflow int.
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();

        return blockSize * availableBlocks;
    }

    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        // Canonical paths resolve .. and symlinks before the prefix test.
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        // The trailing separator stops a sibling that shares the prefix from passing. Example:
        // base /sd/.temp/ does not match /sd/.temp2/f.
        return file.getCanonicalPath().startsWith(base);
    }

    private boolean isCancelled() {
        // The flag is checked first; a thread interrupt counts as cancellation even when the flag
        // is unset.
        if (cancelled) {
            return true;
        }
        // The field is copied to a local, so a concurrent null from finishDownload cannot cause a
        // NullPointerException between the check and the call.
        Thread thread = this.downloadThread;
        return thread != null && thread.isInterrupted();
    }

    // Handler / listener helpers
    // ////////////////////////////////////////

    static String clearExistingPath(ContentsDownload download) {
        // Always returns null after clearing the field.
        download.existingPath = null;
        return null;
    }

    /**
     * progress を1つ進める
     */
    static void incrementProgress(ContentsDownload download, int max) {
        // setMax runs on every step, so the bar follows the latest total, and show() brings the
        // dialog back if it had been hidden.
        if (download.progressDialog == null) {
            download.createProgressDialog();
        }
        download.progressDialog.setMax(max);
        download.progressDialog.incrementProgressBy(1);
        download.progressDialog.show();
    }

    /**
     * 確認ダイアログを見せる
     */
    static void showConfirmDialog(ContentsDownload download) {
        // A nulled confirm dialog is rebuilt before it is shown.
        if (download.confirmDialog == null) {
            download.createConfirmDialog();
        }
        download.confirmDialog.show();
    }

    /**
     * 汎用メッセージダイアログを見せる
     */
    static void showMessage(ContentsDownload download, String message) {
        // The shared message dialog is reused, and each call replaces its text.
        if (download.messageDialog == null) {
            download.createMessageDialog();
        }
        download.messageDialog.setMessage(message);
        download.messageDialog.show();
    }

    /**
     * ダウンロードスレッドを停止し、最大5秒待つ
     */
    static void stopDownload(ContentsDownload download) {
        // Once cancelled is set, later calls do nothing, so a repeated cancel never shows a second
        // wait dialog or joins again.
        if (!download.cancelled) {
            Thread thread = download.downloadThread;
            if (thread != null && thread.isAlive()) {
                Logger2.debug("ContentsDownload", "++++++++++ Stopping Download Thread...");
                // The progress dialog is swapped for the spinner while the worker winds down.
                download.dismissProgressDialog();
                download.createWaitDialog();
                if (download.waitDialog == null) {
                    download.createWaitDialog();
                }
                download.waitDialog.setMessage(download.getString(StringIds2.stoppingDownload));
                download.waitDialog.show();
                // The flag is set before the abort, so the exception from the aborted call is
                // reported as a cancellation, not a failure.
                download.cancelled = true;
                // Holding lock means the worker cannot publish or clear pendingRequest mid-check,
                // so only an in-flight request is aborted.
                synchronized (download.lock) {
                    if (download.roRequest != null && download.pendingRequest != null) {
                        download.roRequest.abort();
                    }
                }
                Thread current = download.downloadThread;
                if (current != null) {
                    // The interrupt also makes isCancelled true for a worker that is between
                    // requests or writing chunks.
                    current.interrupt();
                    try {
                        // join waits at most 5000 ms on the calling thread; the worker may still
                        // be running when this returns.
                        download.downloadThread.join(5000L);
                    } catch (Exception e) {
                        Logger2.error("ContentsDownload", "++++++++++ join error ! " + e.getMessage());
                    }
                }
                Logger2.debug("ContentsDownload", "++++++++++ Stoped Download Thread.");
            }
        }
    }
}
