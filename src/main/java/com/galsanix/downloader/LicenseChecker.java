package com.galsanix.downloader;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Xml;

import com.galsanix.drm.DeviceIdentifier;
import com.galsanix.drm.FileUtil;
import com.galsanix.drm.KeyProvider;
import com.galsanix.kisekaelauncher.HttpUtil;
import com.galsanix.kisekaelauncher.LauncherConfig;
import com.galsanix.util.Logger2;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;

/**
 * ライセンス確認クラス.
 * Asks the licence server (LauncherConfig.getHelpUrl) whether this device may use a downloaded
 * theme, and keeps the last granted licence (decrypt key, expiry, retry duration) per content id
 * in private preferences. Only a reply with status "000" grants a licence; any other reply or no
 * reply takes the stored licence away.
 */
public final class LicenseChecker {
	/** Licence granted. */
	public static final int LICENSED = 0;
	/** The server refused the licence. */
	public static final int NOT_LICENSED = 1;
	/** The licence could not be verified (no header, no id, no or broken reply). */
	public static final int NOT_VERIFIED = 65534;

	private static final String PREFS_NAME = "LicenseChecker";
	private static final String KEY_EXPIRE = ".expire";
	private static final String KEY_RETRY = ".retry";
	private static final String KEY_DECRYPT = ".key";

	private final Context context;
	private final String contentId;
	// theme directory below GalsanixKisekae/
	private final String themeDir;

	public LicenseChecker(Context context, String contentId) {
		this(context, contentId, null);
	}

	/**
	 * For a download still in its work directory: the theme is GalsanixKisekae/workDir/contentId.
	 */
	public LicenseChecker(Context context, String contentId, String workDir) {
		this.context = context;
		this.contentId = contentId;
		this.themeDir = (workDir == null) ? contentId : workDir + "/" + contentId;
	}

	/**
	 * The token of the DRM header of the theme's meta.zip. Null when the theme has no DRM header,
	 * that is when it is not managed by a licence.
	 */
	public String getTargetPackage(String dirName) {
		KeyProvider header = FileUtil.getContentHeader(dirName);
		if (header == null) {
			return null;
		}
		return header.getToken();
	}

	/**
	 * Posts the licence request and stores the result. The decrypt key must open the theme's
	 * meta.zip with this device's keys before the licence is kept.
	 */
	public int checkLicense() {
		String token = getTargetPackage(this.themeDir);
		String imsi = DeviceIdentifier.getInstance().getCurrentId();
		if (token == null || imsi == null) {
			clearLicense();
			return NOT_VERIFIED;
		}

		List params = new ArrayList();
		params.add(new BasicNameValuePair("serviceid", "kisekaetouch"));
		params.add(new BasicNameValuePair("imsi", imsi));
		params.add(new BasicNameValuePair("contentid", this.contentId));
		params.add(new BasicNameValuePair("token", token));
		byte[] reply = HttpUtil.postForm(LauncherConfig.getHelpUrl(), params, 30000);
		if (reply == null) {
			Logger2.error("LicenseChecker", "checkLicense no reply: " + this.contentId);
			clearLicense();
			return NOT_VERIFIED;
		}

		// <acLicenseResult status="000" expire="ms" retry="ms" key="base64"/>
		String status = null;
		String expire = null;
		String retry = null;
		String key = null;
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new ByteArrayInputStream(reply), "utf-8");
			for (int eventType = parser.next(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
				if (eventType == XmlPullParser.START_TAG && parser.getName().equalsIgnoreCase("acLicenseResult")) {
					status = parser.getAttributeValue(null, "status");
					expire = parser.getAttributeValue(null, "expire");
					retry = parser.getAttributeValue(null, "retry");
					key = parser.getAttributeValue(null, "key");
					break;
				}
			}
		} catch (Exception e) {
			Logger2.error("LicenseChecker", "checkLicense parse ecode=" + e.getMessage());
			clearLicense();
			return NOT_VERIFIED;
		}

		if (!"000".equals(status)) {
			Logger2.error("LicenseChecker", "checkLicense refused: " + this.contentId + " status=" + status);
			clearLicense();
			return (status == null) ? NOT_VERIFIED : NOT_LICENSED;
		}

		try {
			long expireTime = Long.parseLong(expire);
			long retryDuration = (retry == null) ? 0 : Long.parseLong(retry);
			byte[] decryptKey = LauncherConfig.getAuth().getKeyReader().loadKey(key);
			if (decryptKey == null || !FileUtil.isKisekaeTouchMeta(this.themeDir, DeviceIdentifier.getInstance().getCachedId(), decryptKey)) {
				clearLicense();
				return NOT_VERIFIED;
			}
			getPrefs().edit()
				.putLong(this.contentId + KEY_EXPIRE, expireTime)
				.putLong(this.contentId + KEY_RETRY, retryDuration)
				.putString(this.contentId + KEY_DECRYPT, key)
				.commit();
			return LICENSED;
		} catch (Exception e) {
			Logger2.error("LicenseChecker", "checkLicense ecode=" + e.getMessage());
			clearLicense();
			return NOT_VERIFIED;
		}
	}

	/**
	 * Time in ms when the stored licence ends; 0 when there is none.
	 */
	public long getExpireTime() {
		return getPrefs().getLong(this.contentId + KEY_EXPIRE, 0);
	}

	/**
	 * Time in ms after which the server wants the licence checked again; 0 when it named none.
	 */
	public long getRetryDuration() {
		return getPrefs().getLong(this.contentId + KEY_RETRY, 0);
	}

	/**
	 * The decrypt key of the stored licence, or null when there is none or it has expired.
	 */
	public byte[] getDecryptKey() {
		String key = getPrefs().getString(this.contentId + KEY_DECRYPT, null);
		if (key == null || getExpireTime() < System.currentTimeMillis()) {
			return null;
		}
		return LauncherConfig.getAuth().getKeyReader().loadKey(key);
	}

	private void clearLicense() {
		getPrefs().edit()
			.remove(this.contentId + KEY_EXPIRE)
			.remove(this.contentId + KEY_RETRY)
			.remove(this.contentId + KEY_DECRYPT)
			.commit();
	}

	private SharedPreferences getPrefs() {
		return this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}
