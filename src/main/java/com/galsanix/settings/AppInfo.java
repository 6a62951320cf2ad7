package com.galsanix.settings;

import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.galsanix.util.Logger2;
import com.galsanix.kisekaelauncher.IconUtil;

import java.io.File;

/**
 * アプリケーションリスト情報格納用クラス。
 */
public final class AppInfo {
	// ListView のインスタンス。
	final ApplicationList applicationList;
	// アプリケーションラベル。
	String label;
	// アイコンのドローワブル。
	private Drawable icon;
	// アクティビティ名。
	String activityName;
	// パッケージ名。
	String packageName;
	// アプリが有効か判定するフラグ。
	private boolean enabled;
	// APKファイルの最終更新日時。
	long lastModified;

	/**
	 * コンストラクタ。
	 * @param list
	 *            リストのインスタンス
	 * @param info
	 *            resolveInfo のインスタンス
	 */
	AppInfo(ApplicationList list, ResolveInfo info) {
		applicationList = list;
		label = info.loadLabel(list.getPackageManager()).toString();

		icon = info.activityInfo.loadIcon(list.getPackageManager());
		// The icon is normalised only when loading returned one. Otherwise it stays null.
		if (icon != null) {
			// 画サイズの変更
			icon = IconUtil.normalizeIcon(icon, list.getApplicationContext(), -1);
		}

		activityName = info.activityInfo.name;

		packageName = info.activityInfo.packageName;

		// Visibility is stored per package and activity, so two activities of one package are
		// tracked separately.
		enabled = KisekaePreference.isGridItemVisible(list, packageName, activityName);

		lastModified = getLastModified(info.activityInfo.applicationInfo);
	}

	/**
	 * The date of the app's APK file, which the Date order sorts by (here and in the drawer).
	 */
	public static long getLastModified(ApplicationInfo info) {
		File apkFile = new File(info.publicSourceDir);
		// A missing APK file gives lastModified 0. It then sorts as the oldest date and is
		// displayed as the epoch.
		if (apkFile.exists() == true) {
			return apkFile.lastModified();
		} else {
			Logger2.warn("Kisekae.ApplicationList", "AppInfo "
					+ info.packageName
					+ " No exists !");
			return 0;
		}
	}


	/**
	 * 文字列として表現
	 */
	 @Override
	 public String toString() {
		 // The label is returned here, so any default ArrayAdapter text shows the app's label.
		 return label;
	 }

	/**
	 * @return the label
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * @return the activityName
	 */
	public String getActivityName() {
		return activityName;
	}

	/**
	 * @return the packageName
	 */
	public String getPackageName() {
		return packageName;
	}

	/**
	 * @return the icon
	 */
	public Drawable getIcon() {
		return icon;
	}


	/**
	 * @return the enabled
	 */
	public boolean isEnabled() {
		return enabled;
	}


	/**
	 * @param enabled the enabled to set
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
