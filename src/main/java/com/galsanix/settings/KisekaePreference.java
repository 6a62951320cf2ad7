/*
 * Stores the launcher's settings and provides the activity that edits them. Most static getters
 * and setters reach the default SharedPreferences through private helpers that catch errors and
 * fall back to a default value. Integers are stored as decimal strings, the same form
 * ListPreference writes. Two other private files are used: "gridview" for per-item grid
 * visibility, and "temporary" for string-encoded flags such as the restart reservation, which
 * isRestartRequiredKey consults and resetPreferences clears. onCreate builds the settings screen
 * in code and binds its checkboxes and lists to the same keys the static accessors read.
 */
package com.galsanix.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.galsanix.kisekaelauncher.LauncherConfig;
import com.galsanix.kisekaetouch.StringIds2;
import com.galsanix.util.Logger2;
import com.galsanix.util.ResourceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

// 設定画面と、設定値を読み書きする static メソッド群。
public class KisekaePreference extends PreferenceActivity
{
	/**
	 * Key of the current content id. resetContentId writes it, and isRestartRequiredKey lists it
	 * among the keys whose change needs a restart.
	 */
	private static final String PREF_CONTENT_ID = "kisekae.content_id";

	private static final String PREF_DEFAULT_SCREEN = "kisekae.default_screen";
	/**
	 * Holds a screen count stored as a string. resetContentId removes it, so getDesktopScreens
	 * falls back to the value from ResourceManager.
	 */
	private static final String PREF_DESKTOP_SCREENS = "kisekae.desktop_screens";

	private static final String PREF_WALLPAPER_VISIBILITY = "kisekae.wallpaper_visibility";

	private static final String PREF_TRIAL_FLAGS = "kisekae.trial_flags";
	private static final String PREF_EXPIRE_FLAG = "kisekae.expire_flag";
	private static final String PREF_USE_LAUNCHER = "kisekae.use_launcher";
	private static final String PREF_AUTO_ROTATE = "kisekae.auto_rotate";
	private static final String PREF_INSTALL_SHORTCUT = "kisekae.install_shortcut";
	private static final String PREF_EXS_ENABLED = "kisekae.exs_enabled";
	private static final String PREF_NOTIFYCHECK_ENABLE = "kisekae.notifycheck_enable";
	private static final String PREF_NOTIFYCHECK_LASTSHOWN = "kisekae.notifycheck_lastshown";
	private static final String PREF_NOTIFIED = "kisekae.notified";
	/**
	 * This is a prefix, not a full key: a content id is appended, giving one entry per content.
	 */
	private static final String PREF_PENDING_UPDATE_CONTENT = "kisekae.pending_update_content.";
	private static final String PREF_UPDATECHECK_LASTCHECK = "kisekae.updatecheck_lastcheck";
	private static final String PREF_NOTIFYCHECK_LASTCHECK = "kisekae.notifycheck_lastcheck";
	
	private static final String PREF_DRAWER_SORT = "kisekae.drawer_sort";
	private static final String PREF_DRAWER_TYPE = "kisekae.drawer_type";
	/**
	 * Used as a complete key with its trailing underscore; nothing is appended to it in this
	 * class.
	 */
	private static final String PREF_DRAWER_ACTION = "kisekae.drawer_action_";
	private static final String PREF_DRAWER_SCROLL = "kisekae.drawer_scroll";
	private static final String PREF_MARK_DO_KISEKAE = "kisekae.mark_do_kisekae";


	private static final String PREF_FIXEDLAUNCHER_FIRST = "kisekae.fixedlauncher_first";
	private static final String PREF_EXS_ACTBTN_PORTPOS_X = "kisekae.exs_actbtn_portpos_x";
	private static final String PREF_EXS_ACTBTN_PORTPOS_Y = "kisekae.exs_actbtn_portpos_y";
	private static final String PREF_EXS_ACTBTN_LANDPOS_X = "kisekae.exs_actbtn_landpos_x";
	private static final String PREF_EXS_ACTBTN_LANDPOS_Y = "kisekae.exs_actbtn_landpos_y";

	private static final String VERSION_KEY = "kisekae.last_version"; // preference of last version id
	private static final String PREF_WELCOMEMESSAGE = "kisekae.welcome_message";
	/**
	 * Prefix ending in a '|' separator. setAppLaunchCount appends the component string, and
	 * getAppLaunchCounts strips the prefix off again.
	 */
	private static final String PREF_APP_LAUNCH_COUNT_PREFIX = "kisekae.app_launch_count|";
	private static final String PREF_INDICATOR_TYPE = "kisekae.indicator_type"; // インジケーター情報
	private static final String PREF_HOMEKEY_FUNC = "kisekae.homekey_func";
	private static final String PREF_DEFAULT_SCROLL_SENSITIVE = "kisekae.desktop_slide_sensitive";
	private static final String PREF_DEFAULT_FLICK_SENSITIVE = "kisekae.desktop_flick_sensitive";
	private static final String PREF_DEFAULT_AXIS_COLUMN = "kisekae.desktop_axis_column";
	private static final String PREF_DEFAULT_AXIS_ROW = "kisekae.desktop_axis_row";
	/**
	 * Like the drawer action key, used as a full key with its trailing underscore.
	 */
	private static final String PREF_LAUNCHER_ACTIVE = "kisekae.launcher_active_";
	private static final String PREF_LAUNCHER_VIBRATOR = "kisekae.launcher_vibrator_";
	private static final String PREF_STEREO_SCOPIC_MODE = "kisekae.stereo_scopic_mode";
	private static final String PREF_DONT_SHOWME = "kisekae.dont_showme";
	private static final String PREF_DONTDECODE_CONTENTS = "kisekae.dontdecode_contents";
	private static final String PREF_IS_RESERVE_RESTART = "kisekae.is_reserve_restart";
	private static final String PREF_DONTCHANGES_CONTENTS = "kisekae.dontchanges_contents";
	/**
	 * Read once, when the class loads.
	 */
	private static final boolean featureEnabled;
	/**
	 * Shared by every instance of the activity. onCreate fills it from the default display before
	 * the density check decides whether to add the axis preference.
	 */
	private static final DisplayMetrics displayMetrics;
	/**
	 * Prefix for keys in the "gridview" file; the folder and name follow, joined by '/'.
	 */
	private static final String GRID_VISIBLE_ITEM_PREFIX = "grid_visible_item.";
	
	/**
	 * Runs once at class load, so later changes in what LauncherConfig.isShowSearchBar returns are
	 * not seen by featureEnabled.
	 */
	static
	{
		featureEnabled = LauncherConfig.isShowSearchBar();
		displayMetrics = new DisplayMetrics();
	}
	/**
	 * return true on success, false otherwise
	 */
	public static boolean setStereoScopicMode(Context context, boolean enabled)
	{
		return setBooleanPref(context, PREF_STEREO_SCOPIC_MODE, enabled);
	}
	public static boolean isStereoScopicMode(Context context)
	{
		// Reads true when the key has never been written.
		return getBooleanPref(context, PREF_STEREO_SCOPIC_MODE, true);
	}
	public static boolean setWallpaperVisibility(Context context, boolean visible)
	{
		return setBooleanPref(context, PREF_WALLPAPER_VISIBILITY, visible);
	}
	public static boolean isWallpaperVisible(Context context)
	{
		return getBooleanPref(context, PREF_WALLPAPER_VISIBILITY, true);
	}
	public static void setGridItemVisible(Context context, String folder, String name, boolean isVisible)
	{
		// Uses its own "gridview" file rather than the default preferences, so resetPreferences
		// and the getAll scan in getAppLaunchCounts never see these keys.
		SharedPreferences prefs = context.getSharedPreferences("gridview",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// For example, folder "tools" and name "clock" give the key
		// "grid_visible_item.tools/clock". commit writes synchronously before returning.
		editor.putBoolean(GRID_VISIBLE_ITEM_PREFIX+folder+"/"+name, isVisible);
		editor.commit();
	}
	public static boolean isGridItemVisible(Context context, String folder, String name)
	{
		SharedPreferences prefs = context.getSharedPreferences("gridview",Context.MODE_PRIVATE);
		// Items with no stored entry count as visible.
		return prefs.getBoolean(GRID_VISIBLE_ITEM_PREFIX+folder+"/"+name, true);
	}
	public static boolean isGridVisibleItemKey(String key)
	{
		return  key.startsWith(GRID_VISIBLE_ITEM_PREFIX);
	}
	public static String stripGridItemPrefix(String key)
	{
		if(key.startsWith(GRID_VISIBLE_ITEM_PREFIX))
		{
			// replaceFirst takes a regex, in which the prefix's dot matches any character. Because
			// startsWith already matched the literal prefix at position 0, exactly the prefix is
			// removed: "grid_visible_item.tools/clock" becomes "tools/clock".
			return key.replaceFirst(GRID_VISIBLE_ITEM_PREFIX,"");
		}
		else
		{
			// Null marks a key outside the grid namespace, so callers must check for it.
			return null;
		}
	}
	
	/** バージョンが異なる場合に真を返す */
	public static boolean isVersionChanged(Context context)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String pn = context.getPackageName();
		try
		{
			// Looks up this package's own version code.
			int versionCode = context.getPackageManager().getPackageInfo(pn, PackageManager.GET_META_DATA).versionCode;
			// A missing key reads as -1, so the first launch after install also counts as a
			// change.
			if (prefs.getInt(VERSION_KEY, -1) != versionCode) // バージョンが異なった？
			{
				SharedPreferences.Editor editor = prefs.edit();
				// The new code is stored before returning true, so only the first call after an
				// update sees true; later calls return false until the version changes again.
				editor.putInt(VERSION_KEY, versionCode);
				editor.commit();
				return true;
			}
		}
		catch (PackageManager.NameNotFoundException e)
		{
		}
		// Also reached when the package lookup throws, so a lookup failure reads as "unchanged".
		return false;
	}

	public static boolean isWelcomeMessageNeeded(Context context)
	{
		// Any stored value other than -1 counts as shown; in this class only
		// markWelcomeMessageShown writes the key, storing 1.
		if (PreferenceManager.getDefaultSharedPreferences(context).getInt(PREF_WELCOMEMESSAGE, -1) == -1)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public static void markWelcomeMessageShown(Context context)
	{
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(PREF_WELCOMEMESSAGE, 1).commit();
	}

	public static boolean isDontShowMe(Context context)
	{
		// Defaults to true when the key has never been set.
		return getBooleanPref(context, PREF_DONT_SHOWME, true);
	}

	public static void setDontShowMe(Context context, boolean dontShowMe)
	{
		setBooleanPref(context, PREF_DONT_SHOWME, dontShowMe);
	}
	
	/** 再起動が予約済み、またはキーの変更に再起動が必要なら真を返す */
	public static boolean isRestartRequiredKey(Context context, String key)
	{
		// A reserved restart, set by setReserveRestart and cleared by resetPreferences, makes this
		// return true for every key, whatever the key is.
		if(getTemporaryBoolean(context, PREF_IS_RESERVE_RESTART))
		{
			return true;
		}
		else
		{
			// ここに書いたキーは再起動が必要 
			// （ここに書かなかったキーは、変更されても動的に処理できるキーということ）
			return key.equals(PREF_CONTENT_ID) 
			|| key.equals(PREF_DEFAULT_AXIS_COLUMN) || key.equals(PREF_DEFAULT_AXIS_ROW) 
			|| key.equals(PREF_WALLPAPER_VISIBILITY)
			|| key.equals(PREF_AUTO_ROTATE)
			; 
		}
	}

	public static boolean isDrawerAction(Context context)
	{
		// Reads the key exactly as declared, defaulting to true.
		return getBooleanPref(context, PREF_DRAWER_ACTION, true);
	}

	public static boolean setDrawerSort(Context context, String sort)
	{
		return setStringPref(context, PREF_DRAWER_SORT, sort);
	}

	public static String getDrawerSort(Context context, String defValue)
	{
		return getStringPref(context, PREF_DRAWER_SORT, defValue);
	}
	
	public static boolean isDontDecodeContents(Context context)
	{
		return getBooleanPref(context, PREF_DONTDECODE_CONTENTS, false);
	}

	public static void setDontDecodeContents(Context context, boolean dontDecodeContents)
	{
		setBooleanPref(context, PREF_DONTDECODE_CONTENTS, dontDecodeContents);
	}

	public static boolean isDontChangesContents(Context context)
	{
		return getBooleanPref(context, PREF_DONTCHANGES_CONTENTS, false);
	}

	public static void setDontChangesContents(Context context, boolean dontChanges)
	{
		setBooleanPref(context, PREF_DONTCHANGES_CONTENTS, dontChanges);
	}

	public static int getTrialFlags(Context context)
	{
		// Stored as a decimal string through setIntPref; reads 0 when the key is absent or cannot
		// be parsed.
		return getIntPref(context, PREF_TRIAL_FLAGS, 0);
	}

	public static boolean setTrialFlags(Context context, int version)
	{
		return setIntPref(context, PREF_TRIAL_FLAGS, version);
	}

	public static boolean isExpireFlag(Context context)
	{
		return getBooleanPref(context, PREF_EXPIRE_FLAG, false);
	}

	public static void setExpireFlag(Context context, boolean expireFlag)
	{
		setBooleanPref(context, PREF_EXPIRE_FLAG, expireFlag);
	}

	public static boolean isAutoRotate(Context context)
	{
		// Defaults to false. The auto-rotate checkbox in onCreate writes this key when that
		// checkbox is shown.
		return getBooleanPref(context, PREF_AUTO_ROTATE, false);
	}

	public static boolean isEnabled()
	{
		return true;
	}

	public static boolean isExsEnabled(Context context)
	{
		// Defaults to true. The checkbox that onCreate adds under LauncherConfig.isAutoLaunch
		// writes this key.
		return getBooleanPref(context, PREF_EXS_ENABLED, true);
	}

	// position get of exs-action-button(virtual touch-screen button)
	public static int[] getActionPositionPortrait(Context context)
	{
		// Each coordinate reads -999 when it has never been stored. X and Y are separate keys read
		// independently, so a pair that was only half written returns one stored value and one
		// -999.
		return new int[]
		{ getIntPref(context, PREF_EXS_ACTBTN_PORTPOS_X, -999), getIntPref(context, PREF_EXS_ACTBTN_PORTPOS_Y, -999) };
	}

	public static void setActionPositionPortrait(Context context, int x, int y)
	{
		// X and Y are committed in two separate writes, and their boolean results are ignored.
		setIntPref(context, PREF_EXS_ACTBTN_PORTPOS_X, x);
		setIntPref(context, PREF_EXS_ACTBTN_PORTPOS_Y, y);
	}

	public static int[] getActionPositionLandscape(Context context)
	{
		// Same scheme as the portrait pair, with its own two keys and the same -999 default.
		return new int[]
		{ getIntPref(context, PREF_EXS_ACTBTN_LANDPOS_X, -999), getIntPref(context, PREF_EXS_ACTBTN_LANDPOS_Y, -999) };
	}

	public static void setActionPositionLandscape(Context context, int x, int y)
	{
		setIntPref(context, PREF_EXS_ACTBTN_LANDPOS_X, x);
		setIntPref(context, PREF_EXS_ACTBTN_LANDPOS_Y, y);
	}

	public static boolean isFixedLauncherFirst(Context context)
	{
		// Defaults to true. setFixedLauncherFirst stores true and clearFixedLauncherFirst stores
		// false.
		return getBooleanPref(context, PREF_FIXEDLAUNCHER_FIRST, true);
	}
	public static boolean setFixedLauncherFirst(Context context)
	{
		return setBooleanPref(context, PREF_FIXEDLAUNCHER_FIRST, true);
	}
	public static boolean isUseLauncher(Context context)
	{
		return getBooleanPref(context, PREF_USE_LAUNCHER, true);
	}

	public static float toScreenScale(int axis)
	{
		// Divides by 4, so the default axis count of 4 maps to 1.0 and 5 maps to 1.25.
		return (float) axis / 4f;
	}
	public static float toDisplayScale(int axis)
	{
		// Uses the same formula as toScreenScale.
		return (float) axis / 4f;
	}

	public static void setAppLaunchCount(Context context, String componentplus, int count)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = prefs.edit();
		String key = PREF_APP_LAUNCH_COUNT_PREFIX + componentplus;
		// A count of zero or below removes the key instead of storing it, so getAppLaunchCounts
		// only ever returns positive counts written here.
		if (count > 0)
		{
			edit.putInt(key, count);
		}
		else
		{
			edit.remove(key);
		}
		edit.commit();
		// 注意：読み込むの処理はHashMap getAppLaunchCounts()を使います
	}

	/**
	 * Returns a raw map from component string to Integer count, built by scanning every stored
	 * key.
	 */
	public static HashMap getAppLaunchCounts(Context context)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		HashMap count = new HashMap();
		// getAll covers every key in the default preferences, so the prefix filter picks launch
		// counts out from among all other settings.
		Map<String, ?> all = prefs.getAll();
		for (Map.Entry<String, ?> component : all.entrySet())
		{
			String key = component.getKey();
			if (key.startsWith(PREF_APP_LAUNCH_COUNT_PREFIX))
			{
				// substring drops the prefix: "kisekae.app_launch_count|abc" gives "abc". The cast
				// assumes the value was written by putInt in setAppLaunchCount, and throws
				// ClassCastException otherwise.
				count.put(key.substring(PREF_APP_LAUNCH_COUNT_PREFIX.length()), (Integer) component.getValue());
			}
		}
		// 注意：セットするの処理はsetAppLaunchCount()です
		return count;
	}
	
	public static int getDefaultScreenIndex(Context context)
	{
		// Read as a string that defaults to "2", a one-based screen number.
		String defaultScreen = PreferenceManager.getDefaultSharedPreferences(context).getString(
				PREF_DEFAULT_SCREEN, "2");
		// Converts to zero-based. A non-numeric value throws NumberFormatException, which is not
		// caught here.
		int defailt = Integer.parseInt(defaultScreen) - 1;
		if (defailt < 0)
		{
			defailt = 0;
		}
		// The upper clamp runs last, so it wins. With 3 screens, a stored "5" gives 4, clamped to
		// 2; the default "2" gives 1.
		int last = getDesktopScreens(context) - 1;
		if (defailt > last)
		{
			defailt = last;
		}
		return defailt;
	}

	public static boolean setDesktopScreens(Context context, int screens)
	{
		// Goes through setIntPref, so the count is stored as a string, the same form the screens
		// ListPreference in onCreate writes.
		return setIntPref(context, PREF_DESKTOP_SCREENS, screens);
	}

	public static int getDesktopScreens(Context context)
	{
		// Fallback count, used when neither ResourceManager nor the stored preference supplies
		// one.
		String number = "3";
		ResourceManager resourceManager = ResourceManager.getInstance();
		if (resourceManager != null)
		{
			// Version value 8 is preferred and version value 2 is the fallback. Version value 2 is
			// also the upper bound of the screen list built in onCreate.
			String desktopScreen = resourceManager.getVersionValue(8);
			if(desktopScreen == null) {
				desktopScreen = resourceManager.getVersionValue(2);
			}
			if(desktopScreen != null) {
				number = desktopScreen;
			}
		}
		// A stored preference overrides the value from ResourceManager. parseInt is not guarded,
		// so a non-numeric string throws.
		String desktopScreens = PreferenceManager.getDefaultSharedPreferences(context).getString(
				PREF_DESKTOP_SCREENS, number);
		return Integer.parseInt(desktopScreens);
	}
	public static boolean setDesktopFlickSensitive(Context context, int sensitive)
	{
		return setIntPref(context, PREF_DEFAULT_FLICK_SENSITIVE, sensitive);
	}
	public static int getDesktopFlickSensitive(Context context)
	{
		String sensitive = PreferenceManager.getDefaultSharedPreferences(context).getString(
				PREF_DEFAULT_FLICK_SENSITIVE, Integer.toString(2));
		return Integer.parseInt(sensitive);
	}
	public static boolean setDesktopAxisColumn(Context context, int axiscolumn)
	{
		return setIntPref(context, PREF_DEFAULT_AXIS_COLUMN, axiscolumn);
	}
	public static int getDesktopAxisColumn(Context context)
	{
		String axiscolumn = PreferenceManager.getDefaultSharedPreferences(context).getString(
				PREF_DEFAULT_AXIS_COLUMN, Integer.toString(4));
		return Integer.parseInt(axiscolumn);
	}
	public static boolean setDesktopAxisRow(Context context, int axisrow)
	{
		return setIntPref(context, PREF_DEFAULT_AXIS_ROW, axisrow);
	}
	public static int getDesktopAxisRow(Context context)
	{
		String axisrow = PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_DEFAULT_AXIS_ROW,
				Integer.toString(4));
		return Integer.parseInt(axisrow);
	}
	public static boolean setDesktopSlideSensitive(Context context, int scrollSensitive)
	{
		return setIntPref(context, PREF_DEFAULT_SCROLL_SENSITIVE, scrollSensitive);
	}
	public static int getDesktopSlideSensitive(Context context)
	{
		String scroll = PreferenceManager.getDefaultSharedPreferences(context).getString(
				PREF_DEFAULT_SCROLL_SENSITIVE, Integer.toString(2));
		return Integer.parseInt(scroll);
	}

	public static int getHomekeyFunc(Context context)
	{
		// Defaults to 1 and goes through getIntPref, so a bad stored value also yields 1.
		return getIntPref(context, PREF_HOMEKEY_FUNC, 1);
	}

	public static boolean setUpdateCheckLastCheck(Context context, int time)
	{
		// The time is an int stored as a decimal string, so only values that fit in 32 bits
		// round-trip.
		return setIntPref(context, PREF_UPDATECHECK_LASTCHECK, time);
	}
	public static int getUpdateCheckLastCheck(Context context)
	{
		return getIntPref(context, PREF_UPDATECHECK_LASTCHECK, 0);
	}
	public static boolean setNotifyCheckLastCheck(Context context, int time)
	{
		return setIntPref(context, PREF_NOTIFYCHECK_LASTCHECK, time);
	}
	public static int getNotifyCheckLastCheck(Context context)
	{
		return getIntPref(context, PREF_NOTIFYCHECK_LASTCHECK, 0);
	}
	public static boolean setPendingUpdateContent(Context context, String contentId, String version)
	{
		// Null or empty ids are rejected with false before any write takes place.
		if(contentId == null || contentId.length() == 0) return false;
		return setStringPref(context, PREF_PENDING_UPDATE_CONTENT+contentId, version);
	}
	public static String getPendingUpdateContent(Context context, String oldContentId)
	{
		if(oldContentId == null || oldContentId.length() == 0) return null;
		// Returns null both for a rejected id and for an id that has no pending entry.
		return getStringPref(context, PREF_PENDING_UPDATE_CONTENT+oldContentId, null);
	}
	public static boolean removePendingUpdateContent(Context context, String oldContentId)
	{
		try
		{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor editor = prefs.edit();
			// Builds the same key as setPendingUpdateContent and getPendingUpdateContent, so it
			// removes the entry those two share.
			String key = PREF_PENDING_UPDATE_CONTENT+oldContentId;
			editor.remove(key);
			// Returns the result of commit; any exception is printed and reported as false.
			return editor.commit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}
	public static boolean setLastNotifyDate(Context context, String id)
	{
		// Stores the given id string under the last-shown key; nothing in this class parses it as
		// a date.
		return setStringPref(context, PREF_NOTIFYCHECK_LASTSHOWN, id);
	}
	public static String getLastNotifyDate(Context context, String defValue)
	{
		return getStringPref(context, PREF_NOTIFYCHECK_LASTSHOWN, defValue);
	}
	
	public static boolean isNotifyCheckEnabled(Context context)
	{
		// Defaults to true when the key is absent.
		return getBooleanPref(context, PREF_NOTIFYCHECK_ENABLE, true);
	}

	public static boolean isNotified(Context context)
	{
		// Defaults to false when the key is absent.
		return getBooleanPref(context, PREF_NOTIFIED, false);
	}

	public static boolean setNotified(Context context, boolean notified)
	{
		return setBooleanPref(context, PREF_NOTIFIED, notified);
	}
	
	public static boolean isInstallShortcut(Context context)
	{
		// Defaults to true. The checkbox for this key is only added in onCreate on API 26 (Android
		// 8.0) and later.
		return getBooleanPref(context, PREF_INSTALL_SHORTCUT, true);
	}

	public static boolean resetContentId(Context context, String contentId)
	{
		Logger2.debug("KisekaePreference", "removeDesktopScreen");
		// デスクトップスクリーン数をクリア
		removePreference(context, PREF_DESKTOP_SCREENS);
		return setStringPref(context, PREF_CONTENT_ID, contentId);
	}

	public static String getContentId(Context context)
	{
		// Reads an empty string when no content id has been stored.
		return getStringPref(context, PREF_CONTENT_ID, "");
	}
	public static String getContentIdOrDefault(Context context, String defaultValue)
	{
		return getStringPref(context, PREF_CONTENT_ID, defaultValue);
	}
	public static boolean setReserveRestart(Context context)
	{
		Logger2.debug("KisekaePreference", "reserveRestart !");
		// Stored in the "temporary" file, which resetPreferences clears and isRestartRequiredKey
		// checks.
		return setTemporaryBoolean(context, PREF_IS_RESERVE_RESTART, true);
	}
	/**
	 * Shared by the boolean setters. It writes to the default preferences and commits
	 * synchronously, returning the commit result, or false if any exception is thrown.
	 */
	private static boolean setBooleanPref(Context context, String key, boolean value)
	{
		try
		{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(key, value);
			
			return editor.commit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}
	private static boolean getBooleanPref(Context context, String key, boolean defValue)
	{
		// 値が別の型で保存されていると ClassCastException になる
		try
		{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			// A missing key yields defValue.
			return prefs.getBoolean(key, defValue);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return defValue;
		}
	}
	

	/**
	 * Removes one key and commits. The debug log records which key was removed.
	 */
	private static boolean removePreference(Context context, String key)
	{
		try
		{
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor controller = sp.edit();
			controller.remove(key);
			Logger2.debug("KisekaePreference", "preference remove key=" + key);
			return controller.commit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}

	}


	/**
	 * Every int setter in this class goes through here, so each such value is stored as a decimal
	 * string; for example, 4 becomes "4".
	 */
	private static boolean setIntPref(Context context, String key, int value) 
	{
		try
		{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor editor = prefs.edit();

			editor.putString(key, Integer.toString(value)); // ListPreference と同じく文字列で保存する
			
			return editor.commit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	private static int getIntPref(Context context, String key, int defValue)
	{
		try
		{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			// The default is turned into a string first, so a missing key and a stored string go
			// through the same parse.
			String value = prefs.getString(key, Integer.toString(defValue));
			// A stored value that is not a string, or not a number, lands in the catch and yields
			// defValue.
			return Integer.parseInt(value);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return defValue;
	}

	private static boolean setStringPref(Context context, String key, String value)
	{
		try
		{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(key, value);

			return editor.commit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * The indicator list in onCreate writes one of "top_icon", "bottom_icon" or "none".
	 */
	public static boolean setIndicatorType(Context context, String value)
	{
		return setStringPref(context, PREF_INDICATOR_TYPE, value);
	}
	public static String getIndicatorType(Context context, String defaultValue)
	{
		return getStringPref(context, PREF_INDICATOR_TYPE, defaultValue);
	}

	public static boolean setMarkDoKisekae(Context context, boolean value)
	{
		// Kept as a string in the "temporary" file, not in the default preferences.
		return setTemporaryBoolean(context, PREF_MARK_DO_KISEKAE, value);
	}

	public static boolean isMarkDoKisekae(Context context)
	{
		return getTemporaryBoolean(context, PREF_MARK_DO_KISEKAE);
	}

	private static String getStringPref(Context context, String key, String defValue)
	{
		try
		{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			String value = prefs.getString(key, defValue);
			return value;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return defValue;
	}
	/**
	 * Writes "true" or "false" as text into the private "temporary" file, kept apart from the
	 * default preferences.
	 */
	private static boolean setTemporaryBoolean(Context context, String key, boolean value)
	{
		try
		{
			SharedPreferences prefs = context.getSharedPreferences("temporary", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(key, Boolean.toString(value));

			return editor.commit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	private static boolean getTemporaryBoolean(Context context, String key)
	{
		try
		{
			SharedPreferences prefs = context.getSharedPreferences("temporary", Context.MODE_PRIVATE);
			// A missing key reads as "false". parseBoolean returns true only for "true", ignoring
			// case, so any other text reads as false.
			String value = prefs.getString(key, Boolean.toString(false));
			return Boolean.parseBoolean(value);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
	
	public static boolean isLauncherActive(Context context)
	{
		// Reads the key exactly as declared, defaulting to true; resetPreferences writes the same
		// key.
		return getBooleanPref(context, PREF_LAUNCHER_ACTIVE, true);
	}

	public static boolean isLauncherVibrator(Context context)
	{
		return getBooleanPref(context, PREF_LAUNCHER_VIBRATOR, true);
	}
	
	
	public static boolean clearFixedLauncherFirst(Context context)
	{
		return setBooleanPref(context, PREF_FIXEDLAUNCHER_FIRST, false);
	}

	/**
	 * Builds the preference tree in code in this order: general items, an optional EXS category,
	 * the application list, then desktop settings. It installs the tree with setPreferenceScreen
	 * at the end.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// getIdentifier returns 0 when no drawable of that name exists, so the background is
		// replaced only when the resource is present.
		int prefId = getResources().getIdentifier("preference_bg", "drawable", getPackageName());		
		if (prefId > 0)
		{	
			getWindow().setBackgroundDrawableResource(prefId);
			// A cache colour hint of 0 makes the list draw its scrolling cache transparently, so
			// the custom background stays visible during scrolling.
			getListView().setCacheColorHint(0);
		}
		// Fills the shared static metrics from the default display; the density check below
		// depends on this.
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		PreferenceScreen root = getPreferenceManager().createPreferenceScreen(this);
		
		PreferenceCategory pc = new PreferenceCategory(this);
		pc.setTitle(StringIds2.pref_category_general);
		root.addPreference(pc);
		
		// 120 dpi is DisplayMetrics.DENSITY_LOW; displays at that density get no axis preference.
		if (displayMetrics.densityDpi != 120)
		{
			ScreenAxisPreference screenAxis = new ScreenAxisPreference(this, null);
			screenAxis.setDialogTitle(StringIds2.pref_screen_axis_title);
			screenAxis.setTitle(StringIds2.pref_screen_axis_title);
			screenAxis.setSummary(StringIds2.pref_screen_axis_summary);
			root.addPreference(screenAxis);
		}
	
		Preference about = new Preference(this);
		about.setTitle(StringIds2.pref_icon_list_title);
		about.setSummary(StringIds2.pref_icon_list_summary);
		IconListPreferenceListener iconListListener = new IconListPreferenceListener(this, this);
		about.setOnPreferenceClickListener(iconListListener);
		root.addPreference(about);
		Preference list = new Preference(this);
		list.setTitle(StringIds2.pref_launch_list_title);
		list.setSummary(StringIds2.pref_launch_list_summary);
		list.setOnPreferenceClickListener(new LaunchListClickListener(this,this));
		root.addPreference(list);

		if(LauncherConfig.isShowFolders()){
			// Reads the system auto-rotate setting, treating a missing value as 0 (off).
			int isRotateEnable = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
			boolean rotateEnabled = isRotateEnable != 0; // 端末設定で自動回転がonになっていることを確認
			CheckBoxPreference autoRotate = new CheckBoxPreference(this);
			autoRotate.setTitle(StringIds2.pref_auto_rotate_title);
			if (rotateEnabled)
			{
				autoRotate.setSummary(StringIds2.pref_auto_rotate_summary);
			}
			else
			{
				autoRotate.setSummary(StringIds2.pref_auto_rotate_summary_disabled);
				// When system rotation is off, the checkbox stays visible but cannot be toggled,
				// and its stored value is left unchanged.
				autoRotate.setEnabled(false);
			}
			autoRotate.setKey(PREF_AUTO_ROTATE);
			root.addPreference(autoRotate);
		}
		// The shortcut checkbox exists only on API 26 and later, yet isInstallShortcut still
		// returns true by default on older releases.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			CheckBoxPreference installShortcut = new CheckBoxPreference(this);
			installShortcut.setTitle(StringIds2.pref_install_shortcut_title);
			installShortcut.setSummary(StringIds2.pref_install_shortcut_summary);
			installShortcut.setKey(PREF_INSTALL_SHORTCUT);
			root.addPreference(installShortcut);
		}
		Preference report = new Preference(this);
		report.setTitle(StringIds2.pref_report_title);
		String s = getString(StringIds2.pref_report_summary);
		// The summary is set only when the string is longer than two characters, so a very short
		// resource text leaves the item without a summary.
		if (s.length() > 2)
		{
			report.setSummary(s);
		}
		root.addPreference(report);
		// Indexes 0 and 1 are read directly. The report item is disabled when either entry is
		// empty, but its click listener is still attached below.
		String[] buf = LauncherConfig.getApiEndpoints();
		if(buf[0].length() == 0 || buf[1].length() == 0)
		{
			report.setEnabled(false);
		}
		ReportClickListener reportListener = new ReportClickListener(this);
		report.setOnPreferenceClickListener(reportListener);
		
		CheckBoxPreference useLauncher = new CheckBoxPreference(this);
		useLauncher.setTitle(StringIds2.pref_use_launcher_title);
		// Bound to the same key isUseLauncher reads, which defaults to true.
		useLauncher.setKey(PREF_USE_LAUNCHER);
		root.addPreference(useLauncher);
		if (LauncherConfig.isConfirmEnabled())
		{
			Preference confirm = new Preference(this);
			confirm.setTitle(StringIds2.pref_confirm_title);
			confirm.setSummary(StringIds2.pref_confirm_summary);
			root.addPreference(confirm);
			ConfirmDialogClickListener listener = new ConfirmDialogClickListener(this, this);
			confirm.setOnPreferenceClickListener(listener);
		}
		if (LauncherConfig.isAutoLaunch())
		{
			PreferenceCategory exs = new PreferenceCategory(this);
			exs.setTitle(StringIds2.pref_exs_settings_title);
			root.addPreference(exs);
			CheckBoxPreference exsEnableCheckbox = new CheckBoxPreference(this);
			exsEnableCheckbox.setTitle(StringIds2.pref_exs_enabled_title);
			exsEnableCheckbox.setSummary(StringIds2.pref_exs_enabled_summary);
			exsEnableCheckbox.setKey(PREF_EXS_ENABLED);
			ToggleDependentPrefsListener exsToggleListener = new ToggleDependentPrefsListener(this,
					exsEnableCheckbox);
			exsEnableCheckbox.setOnPreferenceClickListener(exsToggleListener);
			root.addPreference(exsEnableCheckbox);
			// Calls the listener once right away, passing the root screen rather than the
			// checkbox, before exsAddon is created and added to the tree.
			exsEnableCheckbox.getOnPreferenceClickListener().onPreferenceClick(root);

			Preference exsAddon = new Preference(this);
			exsAddon.setTitle(StringIds2.pref_exs_settings_title);
			// Here a missing key reads as false, whereas isExsEnabled treats a missing key as
			// true.
			exsAddon.setEnabled(getBooleanPref(this, PREF_EXS_ENABLED, false));
			exsAddon.setKey("kisekae.exs_settings");
			exsAddon.setOnPreferenceClickListener(new OpenAddonListener(this));
			root.addPreference(exsAddon);
		}
		PreferenceCategory pcappslist = new PreferenceCategory(this);
		pcappslist.setTitle(StringIds2.pref_category_app_list);
		root.addPreference(pcappslist);

		Preference applicationslist = new Preference(this);
		applicationslist.setTitle(StringIds2.pref_app_list_title);
		applicationslist.setSummary(StringIds2.pref_app_list_summary);
		OpenAppListListener openApplistListener = new OpenAppListListener(this, this);
		applicationslist.setOnPreferenceClickListener(openApplistListener);
		root.addPreference(applicationslist);
		
		PreferenceCategory category = new PreferenceCategory(this);
		category.setTitle(StringIds2.pref_category_desktop);
		root.addPreference(category);
		ListPreference screens = new ListPreference(this);
		screens.setDialogTitle(StringIds2.pref_desktop_screens_title);
		screens.setTitle(StringIds2.pref_desktop_screens_title);
		screens.setSummary(StringIds2.pref_desktop_screens_summary);
		ResourceManager resourceManager = ResourceManager.getInstance();
		// These defaults keep the list to the single entry "3" when ResourceManager is
		// unavailable.
		String max = "3";
		String min = "3";
		if (resourceManager != null)
		{
			max = resourceManager.getVersionValue(2);
			if(max == null) max = "3";
			min = resourceManager.getVersionValue(3);
			if(min == null) min = "3";
		}
		// min から max までの画面数を選択肢にする
		ArrayList<String> entries = new ArrayList<String>();
		String[] array = new String[]
		{ "1", "3", "5", "7" };
		// started switches on at min and off after max has been added, so only values from min
		// through max, in array order, are kept.
		boolean started = false;
		for (String s2 : array)
		{
			if (s2.equals(min))
			{
				started = true;
			}
			if (started)
			{
				entries.add(s2);
			}
			// With min "3" and max "5" the entries are 3 and 5. When min equals max, only that one
			// value is kept. A min that is not in the array leaves the list empty. With min "5"
			// and max "3", the entries are 5 and 7, because max is passed before started turns on.
			if (s2.equals(max))
			{
				started = false;
			}
		}
		// Entries and values are the same strings, so the stored value is the screen count itself
		// as text, which getDesktopScreens parses.
		screens.setEntries(entries.toArray(new String[0]));
		screens.setEntryValues(entries.toArray(new String[0]));
		screens.setKey(PREF_DESKTOP_SCREENS);
		screens.setOnPreferenceChangeListener(new DesktopScreensChangeListener(this));
		root.addPreference(screens);

		ScreenSensitivePreference screenSensitive = new ScreenSensitivePreference(this, null);
		screenSensitive.setDialogTitle(StringIds2.pref_screen_sensitive_title);
		screenSensitive.setTitle(StringIds2.pref_screen_sensitive_title);
		root.addPreference(screenSensitive);

		Preference actionButton = new Preference(this, null);
		actionButton.setTitle(StringIds2.pref_action_button_title);
		actionButton.setSummary(StringIds2.pref_action_button_summary);
		actionButton.setOnPreferenceClickListener(new ActionClickListener(this));
		root.addPreference(actionButton);

		ListPreference indicatorType = new ListPreference(this);
		indicatorType.setDialogTitle(StringIds2.pref_indicator_type_title);
		indicatorType.setTitle(StringIds2.pref_indicator_type_title);
		// The summary is shown unless the activity was requested with the fixed, sensor-free
		// orientation.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_NOSENSOR)
		{
			indicatorType.setSummary(StringIds2.pref_indicator_type_summary);
		}
		resourceManager = ResourceManager.getInstance();
		ArrayList<String> entries2 = new ArrayList<String>();
		ArrayList<String> entryValues = new ArrayList<String>();
		if (resourceManager != null)
		{
			// Version value 5 adds the top-icon choice and version value 6 adds the bottom-icon
			// choice, each only when the value is exactly "true".
			String b = resourceManager.getVersionValue(5);
			if (b != null && b.equals("true"))
			{
				entries2.add(getResources().getString(StringIds2.pref_indicator_top_icon));
				entryValues.add("top_icon");
			}

			b = resourceManager.getVersionValue(6);
			if (b != null && b.equals("true"))
			{
				entries2.add(getResources().getString(StringIds2.pref_indicator_bottom_icon));
				entryValues.add("bottom_icon");
			}
			// The "none" choice is added only inside this block, so without a ResourceManager the
			// list gets no entries at all.
			entries2.add(getResources().getString(StringIds2.pref_indicator_none));
			entryValues.add("none");
		}
		indicatorType.setEntries(entries2.toArray(new String[0]));
		indicatorType.setEntryValues(entryValues.toArray(new String[0]));
		indicatorType.setKey(PREF_INDICATOR_TYPE);
		indicatorType.setOnPreferenceChangeListener(new KisekaePreferenceChangeListener(this));
		root.addPreference(indicatorType);

		CheckBoxPreference vibrator = new CheckBoxPreference(this);
		vibrator.setTitle(StringIds2.pref_vibrator_title);
		vibrator.setSummary(StringIds2.pref_vibrator_summary);
		// Bound to the key isLauncherVibrator reads.
		vibrator.setKey(PREF_LAUNCHER_VIBRATOR);
		root.addPreference(vibrator);
		
		Preference about2 = new Preference(this);
		about2.setTitle(StringIds2.pref_version_title);
		about2.setSummary(StringIds2.pref_version_summary);
		root.addPreference(about2);
		VersionClickListener versionListener = new VersionClickListener(this, this);
		about2.setOnPreferenceClickListener(versionListener);

		// The tree takes effect only here, after every item has been added.
		setPreferenceScreen(root);
	}

	/**
	 * 主な設定を現在値（なければデフォルト値）で書き直し、再起動の予約をクリアする。
	 */
	public static void resetPreferences(Context context)
	{
		// Each value is read with a default and written back, so a key that was absent becomes an
		// explicitly stored value. The defaults match the getters in this class, except indicator
		// type, whose getter takes its default from the caller.
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		String defaultScreen = pref.getString(PREF_DEFAULT_SCREEN, "2");

		String drawerType = pref.getString(PREF_DRAWER_TYPE, "sliding");
		String drawerScroll = pref.getString(PREF_DRAWER_SCROLL, "scroll_v");
		// These reads are not wrapped in try, so a value stored under another type throws
		// ClassCastException out of this method.
		boolean action = pref.getBoolean(PREF_DRAWER_ACTION, true);

		// "top_icon" is the default here; getIndicatorType uses whatever default its caller
		// passes.
		String indicatorType = pref.getString(PREF_INDICATOR_TYPE, "top_icon");
		String scroll = pref.getString(PREF_DEFAULT_FLICK_SENSITIVE, Integer.toString(2));
		String flick = pref.getString(PREF_DEFAULT_SCROLL_SENSITIVE, Integer.toString(2));
		String axiscolumn = pref.getString(PREF_DEFAULT_AXIS_COLUMN, Integer.toString(4));
		String axisrow = pref.getString(PREF_DEFAULT_AXIS_ROW, Integer.toString(4));
		boolean launcherActive = pref.getBoolean(PREF_LAUNCHER_ACTIVE, true);
		boolean launcherVibrator = pref.getBoolean(PREF_LAUNCHER_VIBRATOR, true);
		String homeKeyFunc = pref.getString(PREF_HOMEKEY_FUNC, Integer.toString(1));
		boolean wallpaperVisibility = pref.getBoolean(PREF_WALLPAPER_VISIBILITY,true);
		boolean dontShowMe = pref.getBoolean(PREF_DONT_SHOWME, true);
		boolean dontDecodeContents = pref.getBoolean(PREF_DONTDECODE_CONTENTS, false);
		String trialFlags = pref.getString(PREF_TRIAL_FLAGS, "0");
		boolean dontChangesContents = pref.getBoolean(PREF_DONTCHANGES_CONTENTS, false);
		boolean expire = pref.getBoolean(PREF_EXPIRE_FLAG, false);
		boolean autoRotate = pref.getBoolean(PREF_AUTO_ROTATE, false);
		boolean exsEnabled = pref.getBoolean(PREF_EXS_ENABLED, true);
		boolean useLauncher = pref.getBoolean(PREF_USE_LAUNCHER, true);
		boolean installShortcut = pref.getBoolean(PREF_INSTALL_SHORTCUT, true);

		// All writes go into one editor and are saved in a single commit.
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(PREF_DEFAULT_SCREEN, defaultScreen);
		editor.putString(PREF_DRAWER_TYPE, drawerType);
		editor.putString(PREF_DRAWER_SCROLL, drawerScroll);
		editor.putBoolean(PREF_DRAWER_ACTION, action);
		editor.putString(PREF_INDICATOR_TYPE, indicatorType);
		editor.putString(PREF_DEFAULT_FLICK_SENSITIVE, scroll);
		editor.putString(PREF_DEFAULT_SCROLL_SENSITIVE, flick);
		editor.putString(PREF_DEFAULT_AXIS_COLUMN, axiscolumn);
		editor.putString(PREF_DEFAULT_AXIS_ROW, axisrow);
		editor.putBoolean(PREF_LAUNCHER_ACTIVE, launcherActive);
		editor.putBoolean(PREF_LAUNCHER_VIBRATOR, launcherVibrator);
		editor.putString(PREF_HOMEKEY_FUNC, homeKeyFunc);
		editor.putBoolean(PREF_WALLPAPER_VISIBILITY, wallpaperVisibility);
		editor.putBoolean(PREF_DONT_SHOWME, dontShowMe);
		editor.putBoolean(PREF_DONTDECODE_CONTENTS, dontDecodeContents);
		editor.putString(PREF_TRIAL_FLAGS, trialFlags);
		editor.putBoolean(PREF_DONTCHANGES_CONTENTS, dontChangesContents);
		editor.putBoolean(PREF_EXPIRE_FLAG, expire);
		editor.putBoolean(PREF_AUTO_ROTATE, autoRotate);
		editor.putBoolean(PREF_EXS_ENABLED, exsEnabled);
		editor.putBoolean(PREF_USE_LAUNCHER, useLauncher);
		editor.putBoolean(PREF_INSTALL_SHORTCUT, installShortcut);
		// The commit result is not checked.
		editor.commit();
		Logger2.debug("KisekaePreference", "clearReserveRestart !");
		// The reservation is cleared only after the settings commit; until then,
		// isRestartRequiredKey returns true for every key.
		setTemporaryBoolean(context, PREF_IS_RESERVE_RESTART, false);
	}
}
