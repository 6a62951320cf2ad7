/*
 * Copies three key files from raw resources into the app's private "keystore" directory and loads
 * them into the secure storage from LauncherConfig.getAuth(). The files are copied again when the
 * app's version code is newer than the one recorded in shared preferences. deployKeyStorage must
 * run before createServerRequestData or createDrm, because it is what sets keyStoreDir, which
 * initKeys uses to build its file paths. Failures are logged and returned as false or null rather
 * than thrown.
 */
package com.galsanix.drm;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.galsanix.kisekaelauncher.LauncherConfig;
import com.galsanix.kisekaetouch.ViewResIds;
import com.galsanix.util.Logger2;

import jp.co.galsanix.runtime.drm.DrmException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * DRMコンテンツ管理クラス.
 *
 */
public final class DrmUtil {
    // 鍵ファイル格納ディレクトリ
    private static String keyStoreDir;
	public final static byte[] magic = new byte[] {'A','C','D','C'};
	
	/**
	 * DRM環境にコピーを行う.
	 * @param a_context アプリケーションコンテキスト
	 * @return true=成功
	 */
	public static boolean deployKeyStorage(Context a_context)  {
		try {
		    // Computed once for all three files, since shouldRedeployKeys records the current
		    // version; a second call at the same version would return false.
		    boolean bReDeploy = shouldRedeployKeys(a_context);
			copyKeyFile(a_context, ViewResIds.publicKeyRawId, "/pubkey.lst", bReDeploy);
			copyKeyFile(a_context, ViewResIds.privateKeyRawId, "/prikey.lst", bReDeploy);
			copyKeyFile(a_context, ViewResIds.secretKeyRawId, "/seckey.lst",bReDeploy);
			return true;
		} catch (Exception é) {
			// The version was already recorded before copying, so a retry at the same version
			// copies only files that are missing.
			Logger2.error("KisekaeDRMUtil", "deployKeyStorageFile ecode="+é.getMessage());
			return false;
		}
	}

	/**
	 * ライセンス取得に必要なサーバーへのリクエストデータを作成.
	 * @param deviceId セットアップコード
	 * @return リクエストデータ
	 */
	public static byte[] createServerRequestData(String deviceId) {
		byte[] str = null;
		try {
			initKeys(deviceId);
			str = LauncherConfig.getAuth().getSecureStorage().createRequestData();
		} catch (final Exception é) {
			Logger2.error("KisekaeDRMUtil", "createServerRequestData ecode="+é.getMessage());
		}
		// Null when key loading or request creation throws.
		return str;
	}

	/**
	 * DRMコンテンツ作成.
	 * @param deviceId セットアップコード
	 * @param a_inpstream ファイルデータ
	 * @param a_key DRM作成に渡すバイト列
	 * @return DRMコンテンツ
	 */
	public static ContentSource createDrm(String deviceId, InputStream a_inpstream, byte[] a_key) {
		ContentSource src = null;
		try {
			initKeys(deviceId);
			// create kisekaeee DRM
			src = LauncherConfig.getAuth().openContent(a_inpstream, a_key); 
		} catch (final Exception é) {
			Logger2.error("KisekaeDRMUtil", "createKisekaeDRM InputStream ecode="+é.getMessage());
		}
		// Null on any failure, so callers must check before use.
		return src;
	}

	/**
	 * DRMコンテンツヘッダーのみ作成.
	 * @param a_inpstream ファイルデータ
	 * @return DRMコンテンツのヘッダー
	 */
	public static KeyProvider createDrmHeader(InputStream a_inpstream) {
		// Unlike the other public methods, this does not call initKeys first.
		KeyProvider provider = null;
		try {
			// create kisekaeee DRM header
			provider = LauncherConfig.getAuth().readLicense(a_inpstream);
		} catch (final Exception é) {
			Logger2.error("KisekaeDRMUtil", "createKisekaeDRMHeader InputStream ecode="+é.getMessage());
		}
		return provider;
	}

	
	
	/**
	 * 各種鍵情報を読み込む.
	 * @param setupCode セットアップコード
	 * @throws IOException
	 * @throws DrmException
	 */
    private static void initKeys(String setupCode) throws IOException, DrmException {
        SecureStorage auth = LauncherConfig.getAuth().getSecureStorage();
        // A null or empty setup code skips the setup code and the public and private keys, and
        // only the secret key is loaded.
        if (setupCode != null && setupCode.length() > 0) {
            auth.setSetupCode(toDigitBytes(setupCode));
            auth.loadPublicKey(new File(keyStoreDir + "/pubkey.lst"));
            auth.loadPrivateKey(new File(keyStoreDir + "/prikey.lst"));
        } 
        auth.loadSecretKey(new File(keyStoreDir + "/seckey.lst"));
    }

	
	
	
	
	
	/**
	 * 鍵ファイルをkeystoreディレクトリへコピー.
	 * @param a_context アプリケーションコンテキスト
	 * @param a_id 鍵情報ID
	 * @param a_dstName コピー先ファイル名
	 * @param a_force trueで既存ファイルを上書きする
	 * @throws IOException 
	 */
	private static void copyKeyFile(Context a_context, int a_id, String a_dstName, boolean a_force) throws IOException  {
        InputStream inputStream = null;
        try {
            File dir = a_context.getDir("keystore", Context.MODE_PRIVATE);
            // This is the only assignment of keyStoreDir, repeated on every copy.
            keyStoreDir = dir.getAbsolutePath();
            // Without force, an existing file is kept, e.g. a present prikey.lst is never
            // overwritten at the same version.
            if (a_force || !FileUtil.fileExists(keyStoreDir + a_dstName)) {
                // copy key file if force=true or key file not exist.
                inputStream = a_context.getResources().openRawResource(a_id);
                FileUtil.writeFile(keyStoreDir + a_dstName, inputStream);
                inputStream.close();
            }
        } catch (final Exception é) {
            // The stream is closed here only on failure; on success it was closed above, and the
            // exception is rethrown to deployKeyStorage.
            if(inputStream != null)inputStream.close();
            throw é;
        }
	}
	
	
    private static byte[] toDigitBytes(String aStr) {
        if (aStr == null) {
            return null;
        }
        byte[] bytes = new byte[aStr.length()];
        for (int i = 0; i < aStr.length(); ++i) {
            // Each character becomes its offset from '0', so "0429" gives {0,4,2,9}, while a
            // non-digit such as 'A' gives 17.
            bytes[i] = (byte)(aStr.charAt(i) - '0');
        }
        return bytes;
    }
	
    private static boolean shouldRedeployKeys(Context a_context) {
        boolean bReDeploy = false;
        PackageManager pm = a_context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(a_context.getPackageName(), 0);
            int nCurrentVersion = pi.versionCode;
            SharedPreferences sps = a_context.getSharedPreferences("KisekaeDRMUtil",Context.MODE_PRIVATE);
            // The fallback "0" means no version has been recorded yet.
            String preKeyDrmVersion = sps.getString("installed_drmkey_version", Integer.toString(0));
            int nPreKeyDrmVersion = Integer.parseInt(preKeyDrmVersion);
            // always redeploy key if drm key version not exist
            bReDeploy = (nPreKeyDrmVersion == 0 || nCurrentVersion > nPreKeyDrmVersion);
            sps = a_context.getSharedPreferences("KisekaeDRMUtil",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sps.edit();
            preKeyDrmVersion = Integer.toString(nCurrentVersion);
            // The current version is written whatever the comparison gave, even when it is lower
            // than the stored one.
            editor.putString("installed_drmkey_version", preKeyDrmVersion);
            editor.commit();
        } catch (Exception e) {
        }
        // Any exception, such as a non-numeric stored value, leaves the result false.
        return bReDeploy;
    }
	
}
