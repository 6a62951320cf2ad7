/*
 * Downloads DRM-protected content for one app id, described by a custom URI, onto the SD card. The
 * background run does several things in order: it parses the URI, checks the card and the data
 * folder, and creates a hidden work folder. It then reads device ids, sends an encrypted request
 * to an RO URL and parses the returned XML into four parallel body lists. Each body is then
 * written as its RO key bytes followed by the downloaded body bytes. Finally the folder is
 * migrated and renamed into place. Every exit stores a code in resultCode, and on both completion
 * and cancellation onResult either records the URI as pending or hands the app id to the launcher.
 */
package com.galsanix.downloader;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Xml;

import com.galsanix.drm.DeviceIdentifier;
import com.galsanix.drm.DrmUtil;
import com.galsanix.drm.FileUtil;
import com.galsanix.kisekaelauncher.Launcher;
import com.galsanix.kisekaelauncher.LauncherConfig;
import com.galsanix.settings.KisekaePreference;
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

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.xmlpull.v1.XmlPullParser;

public final class ContentsDownloadTask extends AsyncTask<String, Integer, Integer> {
    /**
     * Read once when the class loads; parseUri rejects any URI whose scheme is not equal to it.
     */
    private static final String scheme = LauncherConfig.getDownloadAction();
    
    /**
     * Supplies the application context, the package name and info for the request, and the
     * argument to migrateAppData.
     */
    Activity activity = null;
    
    private volatile boolean stopped = false;

    /**
     * Set only after parseUri succeeds; onResult stores it as the pending update when the run ends
     * with a nonzero code.
     */
    private String uriText;

    /**
     * Query parameter appid; also names the sub-folder bodies are written into and the folder
     * migrated at the end.
     */
    private String appId;

    private String authId;

    private String buildNumber;

    /**
     * Chosen by the URI authority in parseUri: rorequest or genericrorequest.
     */
    private String roUrl;

    /**
     * Created in doInBackground for the RO request and reused for every body; its client is shut
     * down in a finally block whatever the outcome.
     */
    private BackgroundContentsDownloadRequest connection;

    /**
     * Guards currentRequest, and also each read-and-write step of the body copy loop.
     */
    private Object requestLock = new Object();

    /**
     * Holds the request only while it is being built and executed; cleared after each execute, in
     * the finally blocks and after the body loop.
     */
    private HttpUriRequest currentRequest;

    private Thread worker = null;

    private ProgressDialog progressDialog = null;

    private AlertDialog errorDialog = null;

    private AlertDialog confirmDialog = null;

    private ProgressDialog busyDialog = null;

    /**
     * Hidden folder inside the app data folder, filled with bodies and deleted recursively in the
     * outermost finally on every path.
     */
    private File workDir;

    /**
     * Taken from the acDrm count attribute; must be positive and equal to the size of each of the
     * four lists below.
     */
    private int bodyCount;

    /**
     * The four lists are parallel: index i in each describes the same body, filled in XML order by
     * parseRoXml.
     */
    private ArrayList bodySizes = new ArrayList();

    private ArrayList bodyUrls = new ArrayList();

    private ArrayList bodyNames = new ArrayList();

    private ArrayList roDataList = new ArrayList();

    /**
     * Last outcome of the run; 0 means success. onPostExecute and onCancelled both read this field
     * rather than their argument.
     */
    int resultCode;

    /**
     * Drops any pending-update entry stored for this URI so a retried download starts clean; a
     * null URI skips this.
     */
    public ContentsDownloadTask(Activity activity, String uri) {
        
        this.activity = activity;
        if (uri != null) {
            KisekaePreference.removePendingUpdateContent(this.activity.getApplicationContext(), uri);
        }
    }

    @Override
    protected final Integer doInBackground(final String... uriList) {
        try {
            if (!parseUri(uriList[0])) {
                // Uriパースエラー //
                resultCode = 5;
                return resultCode;
            }

            uriText = uriList[0];

            // SDカード接続確認 //
            if (!isSdCardMounted()) {
                resultCode = 6;
                return resultCode;
            }

            // アプリのデータを格納するフォルダが存在するかどうか調べる。
            final File parentDir = new File(FileUtil.sdCardPath + "GalsanixKisekae//");
            if (!parentDir.isDirectory()) {
                resultCode = 3;
                return resultCode;
            }
            try {
                // Setup work folder //
                final File temp = File.createTempFile(".tmpcdb", "", parentDir);
                workDir = new File(temp.getParent(), ".d" + temp.getName());
                if (!workDir.mkdir()) {
                    resultCode = 3;
                    return resultCode;
                }
                if (!temp.delete()) {
                    resultCode = 3;
                    return resultCode;
                }
            } catch (final IOException e) {
                resultCode = 3;
                return resultCode;
            }

            // Both the current id and the type-2 id are sent to the server, so either being null
            // stops the run with 8.
            DeviceIdentifier did = DeviceIdentifier.getInstance();
            String imsi = did.getCurrentId();
            String imei = did.getIdByType(2);
            if (imsi == null || imei == null) {
                resultCode = 8;
                return resultCode;
            }

            // Key storage must be deployed before server request data can be built from the
            // current id.
            if (!DrmUtil.deployKeyStorage(activity.getApplicationContext())) {
                resultCode = 9;
                return resultCode;
            }

            if (isCancelled()) {
                resultCode = 1;
                return resultCode;
            }
            // Progress goes 10, 20 and 30 before the bodies, then up to 100; onProgressUpdate does
            // nothing with these values.
            publishProgress(10);
            byte[] serverData = DrmUtil.createServerRequestData(imsi);
            if (serverData == null) {
                resultCode = 10;
                return resultCode;
            }
            // The request data bytes are turned into a string by the auth converter and sent as
            // the encryptkey parameter.
            String encKey = LauncherConfig.getAuth().getStringConverter().convert(serverData);

            if (isCancelled()) {
                resultCode = 1;
                return resultCode;
            }
            publishProgress(20);
            connection = new BackgroundContentsDownloadRequest(ContentsDownloadTask.this);
            try {
                // Use RO Generator CGI //
                if (!connection.parseUrl(roUrl)) {
                    resultCode = 11;
                    return resultCode;
                }
                // PARAMはRoアクセスの引数 //
                connection.enableCookies();
                connection.setMethod(2);
                connection.addParam("serviceid", "kisekaetouch");
                connection.addParam("imsi", imsi);
                connection.addParam("imei", imei);
                connection.addParam("appid", appId);
                connection.addParam("buildnum", buildNumber);
                connection.addParam("aid", authId);
                connection.addParam("encryptkey", encKey);
                connection.addParam("model", Build.MODEL);
                connection.addParam("package", activity.getPackageName());
                PackageManager pm = activity.getPackageManager();
                // If the package lookup throws, appversion is simply left out and the request
                // still goes ahead.
                try {
                    PackageInfo packageInfo = pm.getPackageInfo(activity.getPackageName(), 0);
                    connection.addParam("appversion", Integer.toString(packageInfo.versionCode));
                } catch (Exception ignored) {
                }
                connection.addParam("marketversion", Integer.toString(LauncherConfig.getPageCount()));
                connection.addParam("note", "");
                synchronized (requestLock) {
                    currentRequest = connection.buildRequest();
                }
                HttpResponse response = null;
                HttpEntity entity = null;
                ByteArrayOutputStream bo = null;
                try {
                    // Executed outside the lock; only the assignment and clearing of
                    // currentRequest are synchronized.
                    response = connection.getClient().execute(currentRequest);
                    synchronized (requestLock) {
                        currentRequest = null;
                    }
                    if (isCancelled()) {
                        resultCode = 1;
                        return resultCode;
                    }
                    entity = response.getEntity();
                    if (response != null && entity != null) {
                        // A non-200 status or a content type not starting with text/xml throws.
                        // The catch below turns this into 999, or into 1 if the task was cancelled
                        // meanwhile.
                        if (response.getStatusLine().getStatusCode() != 200) {
                            Logger2.error("ContentsDownloadInBackground", "Http Status Code : " + response.getStatusLine().getStatusCode());
                            throw new Exception("Http access is failed");
                        }
                        if (!entity.getContentType().getValue().startsWith("text/xml")) {
                            throw new Exception("Http resuponce header is invalid");
                        }
                        bo = new ByteArrayOutputStream();
                        entity.writeTo(bo);
                        entity.consumeContent();
                    }
                } catch (SocketTimeoutException e) {
                    
                    resultCode = 4;
                    return resultCode;
                } catch (Exception e) {
                    
                    if (!isCancelled()) {
                        Logger2.error("ContentsDownloadInBackground", "download RO ecode = " + e.getMessage());
                        resultCode = 999;
                        return resultCode;
                    } else {
                        resultCode = 1;
                        return resultCode;
                    }
                } finally {
                    synchronized (requestLock) {
                        currentRequest = null;
                    }
                    Logger2.debug("ContentsDownloadInBackground", "download RO finalize");
                }

                // The response bytes are decoded with the platform default charset before XML
                // parsing; a parse failure returns 12.
                if (parseRoXml(bo.toString())) {
                    // Example: count="2" with two acDrmContents elements, each holding url, name
                    // and size attributes and one text run, gives size 2 in every list. A missing
                    // attribute or an extra text run breaks the match and returns 13.
                    if (bodyCount <= 0 || bodyCount != bodyUrls.size() || bodyCount != bodyNames.size() || bodyCount != bodySizes.size() || bodyCount != roDataList.size()) {
                        Logger2.error("ContentsDownloadInBackground", "be inconsistent with RO XML data");

                        resultCode = 13;
                        return resultCode;
                    }
                    // Sizes are summed into a long and 1 MiB is added as headroom. For example,
                    // 3,000,000 + 500,000 + 1,048,576 = 4,548,576 bytes must be free, or the run
                    // returns 7.
                    long bodyTotal = 0;
                    for (int i = 0; i < bodyCount; ++i) {
                        bodyTotal += ((Integer) bodySizes.get(i)).intValue();
                    }
                    bodyTotal += 1024 * 1024;
                    Logger2.debug("ContentsDownloadInBackground", "DRM Body Total(with 1M Buffer) : " + String.valueOf(bodyTotal));
                    Logger2.debug("ContentsDownloadInBackground", "SD Memory available : " + availableSdBytes());
                    if (bodyTotal > availableSdBytes()) {
                        resultCode = 7;
                        return resultCode;
                    }

                    publishProgress(30);

                    if (isCancelled()) {
                        resultCode = 1;
                        return resultCode;
                    }

                    // Declared outside the loop so the finally block can close whatever the last
                    // iteration left open.
                    FileOutputStream body = null;
                    InputStream in = null;
                    try {
                        for (int i = 0; i < bodyCount; ++i) {
                            if (!connection.parseUrl((String) bodyUrls.get(i))) {
                                throw new Exception("Invalid URL in RO xml");
                            }
                            connection.setMethod(1);
                            synchronized (requestLock) {
                                currentRequest = connection.buildRequest();
                            }
                            response = connection.getClient().execute(currentRequest);
                            synchronized (requestLock) {
                                currentRequest = null;
                            }
                            if (isCancelled()) {
                                resultCode = 1;
                                return resultCode;
                            }
                            entity = response.getEntity();
                            // When the entity is null or the task is cancelled, no file is written
                            // for this body, but progress still advances.
                            if (response != null && entity != null && !isCancelled()) {
                                if (response.getStatusLine().getStatusCode() != 200) {
                                    Logger2.error("ContentsDownloadInBackground", "Http Status Code : " + response.getStatusLine().getStatusCode());
                                    throw new Exception("Http access is failed(Body)");
                                }
                                // Body responses must have status 200 and the
                                // application/x-galsanix-drm content type.
                                if (!entity.getContentType().getValue().startsWith("application/x-galsanix-drm")) {
                                    throw new Exception("Http resuponce header is invalid(Body)");
                                }
                                // Bodies go to workDir/appId/bodyName. Both checks compare
                                // canonical paths, so an appId or bodyName such as "../../x" that
                                // resolves outside its folder throws and ends with 999.
                                String fileName = workDir.getCanonicalPath() + "/" + appId + "/" + (String) bodyNames.get(i);
                                File appDir = new File(workDir.getCanonicalPath() + "/" + appId);
                                if (!isInside(workDir, appDir) || !isInside(appDir, new File(fileName))) {
                                    throw new Exception("Invalid body name in RO xml");
                                }
                                // Created because bodyName may contain sub-folders; the result of
                                // mkdirs is not checked, and a failure surfaces when the stream
                                // opens.
                                File bodyDir = new File(fileName).getParentFile();
                                if (!bodyDir.exists()) {
                                    bodyDir.mkdirs();
                                }
                                body = new FileOutputStream(fileName);
                                in = null;
                                int length = -1;
                                byte[] buffer = new byte[4096];
                                // The RO text from the XML is turned into key bytes and written
                                // first, so each body file starts with those bytes followed by the
                                // downloaded body.
                                byte[] roData = LauncherConfig.getAuth().getKeyReader().loadKey((String) roDataList.get(i));

                                in = new ByteArrayInputStream(roData);
                                Logger2.debug("ContentsDownloadInBackground", "Writing RO...");

                                // Stops copying early on cancellation; the check after both loops
                                // then returns 1 and leaves the partial file in workDir.
                                while (!isCancelled()) {
                                    length = in.read(buffer);
                                    if (length <= 0) {
                                        break;
                                    }
                                    body.write(buffer, 0, length);
                                }
                                in.close();

                                in = response.getEntity().getContent();

                                Logger2.debug("ContentsDownloadInBackground", "Writing Body...");

                                // Each read-and-write step holds requestLock, so the stream is
                                // consumed one buffer at a time under the same lock as
                                // currentRequest.
                                while (!isCancelled()) {
                                    synchronized (requestLock) {
                                        length = in.read(buffer);
                                        if (length <= 0) {
                                            break;
                                        }
                                        body.write(buffer, 0, length);
                                    }
                                }
                                // Closed here on success; the finally block closes them again,
                                // which has no effect on streams that are already closed.
                                body.close();
                                in.close();
                                Logger2.debug("ContentsDownloadInBackground", "Output to SD Finish");
                                if (isCancelled()) {
                                    resultCode = 1;
                                    return resultCode;
                                }
                                System.gc();
                            }
                            // Integer division spreads 70 points over the bodies; with 3 bodies
                            // the values are 53, 76 and 100.
                            publishProgress(30 + ((70 * (i + 1)) / bodyCount));
                        }
                    } catch (SocketTimeoutException e) {
                        
                        resultCode = 4;
                        return resultCode;
                    } catch (IOException e) {
                        
                        resultCode = 2;
                        return resultCode;
                    } catch (Exception e) {
                        
                        if (!isCancelled()) {
                            Logger2.error("ContentsDownloadInBackground", "download body ecode = " + e.getMessage());
                            resultCode = 999;
                            return resultCode;
                        } else {
                            
                            resultCode = 1;
                            return resultCode;
                        }
                    } finally {
                        // Errors while closing are ignored
                        try {
                            if (body != null) {
                                body.close();
                            }
                            if (in != null) {
                                in.close();
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    synchronized (requestLock) {
                        currentRequest = null;
                    }
                } else {
                    
                    Logger2.error("ContentsDownloadInBackground", "Broken RO XML data");

                    resultCode = 12;
                    return resultCode;
                }
            } finally {
                // Runs on every return inside the outer try, including the early 11, 13 and 7
                // exits.
                connection.shutdownClient();
            }

            // Migration runs first, and a nonzero code stops there; otherwise the rename's code
            // becomes the final result.
            if (!isCancelled()) {
                resultCode = DirectoryUtil.migrateAppData(activity, workDir.getName(), appId);
                Logger2.debug("ContentsDownloadInBackground", "completeNewFolder:" + resultCode);
                if (resultCode != 0) {
                    return resultCode;
                }
                resultCode = DirectoryUtil.renameWithBackup(workDir.getName(), appId);
                Logger2.debug("ContentsDownloadInBackground", "updateFolder:" + resultCode);
                return resultCode;
            } else {
                
                resultCode = 1;
                return resultCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
            resultCode = 999;
            
            return resultCode;
        } finally {
            // The work folder is removed on success as well as on failure, after migration and
            // rename have used its name.
            if (workDir != null) {
                DirectoryUtil.deleteRecursively(workDir);
            }
        }
    }

    @Override
    protected final void onCancelled() {
        onResult(resultCode);
    }

    @Override
    protected final void onPostExecute(final Integer result) {
        onResult(resultCode);
    }

    @Override
    protected final void onPreExecute() {
    }

    @Override
    protected final void onProgressUpdate(final Integer... values) {
    }

    /**
     * ダウンロード結果の応答。
     * 
     * @param resultCode ダウンロード結果を示すコード。
     */
    private void onResult(final Integer resultCode) {
        // Nonzero: stores appId and uriText as a pending update to retry later. Zero: hands appId
        // to the launcher as a pending package.
        if(resultCode != 0){
            KisekaePreference.setPendingUpdateContent(activity.getApplicationContext(), appId, uriText);
            // DLコンテンツIDをプリファレンスに登録
        }else{
            Launcher.addPendingPackage(appId);
        }
        
    }

    /**
     * Query parsing splits on "?", then "&", then "=", and URL-decodes each key and value as
     * UTF-8. A pair without "=" throws and makes the method return false.
     */
    private boolean parseUri(String uri) {
        Logger2.debug("ContentsDownloadInBackground", "parseKisekaeUri:" + uri);
        Uri realUri = Uri.parse(uri);
        if (!realUri.getScheme().equals(scheme)) {
            Logger2.error("ContentsDownloadInBackground", "Bad scheme");
            return false;
        }
        // Authority picks where roUrl comes from; any other authority returns false.
        if (realUri.getAuthority().equals("rorequest")) {
            roUrl = LauncherConfig.getPackageName();
        } else if (realUri.getAuthority().equals("genericrorequest")) {
            roUrl = LauncherConfig.getVersionName(); 
        } else {
            Logger2.error("ContentsDownloadInBackground", "Bad authority");
            return false;
        }
        HashMap hJsArgList = new HashMap();
        String parTemp[] = uri.split("\\?");
        try {
            if (parTemp.length > 1) {
                String[] jsArgList = parTemp[1].split("&");
                for (String arg : jsArgList) {
                    String pamTemp[] = arg.split("=");
                    String key = URLDecoder.decode(pamTemp[0], "UTF-8");
                    // Only the first value of a repeated key is kept; for "appid=a&appid=b", appId
                    // becomes "a".
                    String value = hJsArgList.get(key) == null ? URLDecoder.decode(pamTemp[1], "UTF-8") : null;
                    if (value != null) {
                        hJsArgList.put(key, value);
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            Logger2.error("ContentsDownloadInBackground", "parse kisekae uri ecode = " + e.getMessage());
            return false;
        } catch (Exception e) {
            Logger2.error("ContentsDownloadInBackground", "parse kisekae uri ecode = " + e.getMessage());
            return false;
        }

        // All three of appid, buildnum and aid are required, each returning false when missing.
        appId = (String) hJsArgList.get("appid");
        if (appId == null) {
            Logger2.error("ContentsDownloadInBackground", "Bad application id");
            return false;
        }
        buildNumber = (String) hJsArgList.get("buildnum");
        if (buildNumber == null) {
            Logger2.error("ContentsDownloadInBackground", "Bad build number");
            return false;
        }
        authId = (String) hJsArgList.get("aid");
        if (authId == null) {
            Logger2.error("ContentsDownloadInBackground", "Bad authentication id");
            return false;
        }
        return true;
    }

    /**
     * RomXMLを解析する。
     * 
     * @param xml
     *            RomXML
     * @return 解析成功(True) 失敗(False)
     */
    private boolean parseRoXml(String xml) {
        // The flag marks that text events belong to an open acDrmContents element.
        boolean bodyFlag = false;
        // All state is reset first, so a second call does not append to lists from an earlier
        // parse.
        bodyCount = 0;
        bodySizes.clear();
        bodyUrls.clear();
        bodyNames.clear();
        roDataList.clear();
        XmlPullParser xpp = Xml.newPullParser();

        try {
            xpp.setInput(new StringReader(xml));

            while (true) {
                int evType = xpp.next();
                if (evType == XmlPullParser.END_DOCUMENT) {
                    break;
                }
                if (evType == XmlPullParser.START_TAG) {
                    String tagName = xpp.getName();
                    if (tagName.equals("acDrm")) {
                        // A missing or non-numeric count attribute throws and makes the method
                        // return false.
                        bodyCount = Integer.parseInt(xpp.getAttributeValue(null, "count"));
                        Logger2.debug("ContentsDownloadInBackground", "CNT:" + bodyCount);
                    } else if (tagName.equals("acDrmContents")) {
                        bodyFlag = true;
                        int length = xpp.getAttributeCount();
                        // Only the three known attributes are kept; others are ignored, and an
                        // element lacking one leaves that list shorter.
                        for (int i = 0; i < length; ++i) {
                            final String attrName = xpp.getAttributeName(i);
                            final String attrValue = xpp.getAttributeValue(i);
                            if (attrName.equals("bodyUrl")) {
                                Logger2.debug("ContentsDownloadInBackground", "URL:" + attrValue);
                                bodyUrls.add(attrValue);
                            } else if (attrName.equals("bodyName")) {
                                Logger2.debug("ContentsDownloadInBackground", "NAME:" + attrValue);
                                bodyNames.add(attrValue);
                            } else if (attrName.equals("bodySize")) {
                                Logger2.debug("ContentsDownloadInBackground", "SIZE:" + attrValue);
                                // A non-numeric bodySize throws here and makes the method return
                                // false.
                                bodySizes.add(new Integer(attrValue));
                            }
                        }
                    }
                } else if (evType == XmlPullParser.END_TAG) {
                    if (xpp.getName().equals("acDrmContents")) {
                        bodyFlag = false;
                    }
                } else if (evType == XmlPullParser.TEXT) {
                    // Every text event inside acDrmContents adds one entry, so each element must
                    // carry exactly one text run for the counts to match.
                    if (bodyFlag) {
                        Logger2.debug("ContentsDownloadInBackground", "RO:" + xpp.getText());
                        roDataList.add(xpp.getText());
                    }
                }
            }

        } catch (Exception e) {
            Logger2.error("ContentsDownloadInBackground", "parseROXml ecode = " + e.getMessage());
            return false;
        }

        return true;
    }

    private static boolean isSdCardMounted() {
        // True only when the external storage state is exactly "mounted"; read-only and other
        // states count as not mounted.
        return "mounted".equals(Environment.getExternalStorageState());
    }

    /**
     * Returns true when the file's canonical path lies under base. The appended separator keeps
     * "/a/b" from matching "/a/bc".
     */
    private static boolean isInside(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return file.getCanonicalPath().startsWith(basePath);
    }

    /**
     * SDカードの空き容量を取得する。
     * 
     * @return 空き容量(バイト)
     */
    private static long availableSdBytes() {

        // Returning 0 makes any body total, which is at least 1 MiB, too large, so the caller
        // returns 7.
        if (!isSdCardMounted()) {
            return 0;
        }
        // Environment.getDataDirectory()ではなくgetExternalStorageDirectory()を参照。
        final String basePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        final StatFs stat = new StatFs(basePath);
        // Both factors are widened to long first; for example, 4096 × 1,000,000 blocks =
        // 4,096,000,000 would overflow an int.
        return ((long) stat.getBlockSize()) * ((long) stat.getAvailableBlocks());
    }
}
