/*
 * Builds the addon settings screen in code and provides static getters and setters for the
 * launcher's desktop and addon settings. Most values live in the default shared preferences, and
 * ints are kept there as decimal strings. Flags such as the reload and first-run marks live in a
 * private file named "temporary" as "true"/"false" strings. Every private helper catches
 * exceptions, logs them and returns a fallback: false for writes, true for default booleans, the
 * caller's default for ints, null for strings and false for temporary booleans.
 * AddonScreenAxisPreference reads and writes the grid size through getDesktopAxis and
 * setDesktopAxis.
 */
package com.galsanix.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.util.DisplayMetrics;

import com.galsanix.kisekaelauncher.AddonList;
import com.galsanix.kisekaelauncher.LauncherConfig;
import com.galsanix.kisekaetouch.StringIds2;

public class AddonPreference extends PreferenceActivity {
	/**
	 * Shared by all instances and refilled from the current display at each onCreate before
	 * densityDpi is checked.
	 */
	static private final DisplayMetrics displayMetrics = new DisplayMetrics();
	/**
	 * Evaluated once, when the class is initialized, so later changes to the launcher config are
	 * not seen by this class.
	 */
	private static final boolean addonsEnabled = LauncherConfig.isShowSearchBar();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		
		// The whole screen is built in code, not inflated from XML, and it is attached only at the
		// end of onCreate.
		PreferenceScreen preference = getPreferenceManager().createPreferenceScreen(this);

		PreferenceCategory catlog = new PreferenceCategory(this);
		catlog.setTitle(StringIds2.addonCategoryTitle);
		preference.addPreference(catlog);
		
		// 컬럼 설정(ldpi가 아니면 컬럼 설정을 지원한다)
		if (displayMetrics.densityDpi != 120) {
			// A null AttributeSet is passed because the preference is created in code; its
			// constructor reads the saved axis right away.
			AddonScreenAxisPreference screenAxis = new AddonScreenAxisPreference(this, null);
			screenAxis.setDialogTitle(StringIds2.addonAxisDialogTitle);
			screenAxis.setTitle(StringIds2.addonAxisTitle);
			screenAxis.setSummary(StringIds2.addonAxisSummary);
			
			preference.addPreference(screenAxis);
		}
		
		Preference preferenceLocalEXS = new Preference(this);
		preferenceLocalEXS.setTitle(StringIds2.addonInfoTitle);
		preferenceLocalEXS.setSummary(StringIds2.addonInfoSummary);
		preference.addPreference(preferenceLocalEXS);

		// The activity is passed both as the owning preference screen and as the Context used for
		// the dialog.
		preferenceLocalEXS.setOnPreferenceClickListener(new AddonInfoClickListener(this, this));
        
		// 애드온 표시 액션 설정
		PreferenceCategory actionCatlog = new PreferenceCategory(this);
		actionCatlog.setTitle(StringIds2.addonActionCategoryTitle);
		preference.addPreference(actionCatlog);
		
        ListPreference action = new ListPreference(this);
        action.setTitle(StringIds2.addonShowActionTitle);
        action.setSummary(StringIds2.addonShowActionSummary);
        action.setDialogTitle(StringIds2.addonShowActionTitle);

        String firstAction = getResources().getString(StringIds2.addonShowActionButton);
        String secondAction = getResources().getString(StringIds2.addonShowActionFlick);
        String bothAction = getResources().getString(StringIds2.addonShowActionBoth);
 		// entries and values are parallel: the label at index i is shown for the stored value at
 		// index i, so both arrays must keep the same order and length.
 		String[] entries = {
 				firstAction, secondAction, bothAction,
		};
		String[] values = {
				"button", "flick", "button|flick",
		};
 		
        action.setEntries(entries);
        action.setEntryValues(values);
    	// The choice is saved under this key in the default shared preferences; the default is
    	// values[2], the combined "button|flick" value.
    	action.setKey("exscreen.addon_show_action");
    	action.setDefaultValue(values[2]);
    	action.setOnPreferenceChangeListener(new ActionPreferenceChangeListener(this));

    	preference.addPreference(action);
		// Enabled when "kisekae.exs_enabled" is true or has never been stored, because
		// getDefaultBoolean falls back to true.
		action.setEnabled(getDefaultBoolean(this, "kisekae.exs_enabled"));

		// 애드온 목록 표시(애드온 활성화일때만)
		if (addonsEnabled) {
	        Preference addonList = new Preference(this);
	        addonList.setTitle(StringIds2.addonListTitle);
	        addonList.setSummary(StringIds2.addonListSummary);
	        // A Preference that carries an Intent starts that activity when clicked, so no click
	        // listener is needed here.
	        addonList.setIntent(new Intent(this, AddonList.class));
	        preference.addPreference(addonList);
		}
        
		this.setPreferenceScreen(preference);
	}
	
	public static void resetDesktopActionPrefs(Context context)
	{
		// Reads the action-button flag with a default of true and writes it back, so a missing key
		// gets stored as true and an existing value is kept; then it clears the reload flag in the
		// temporary file.
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

        boolean isActionButton = sp.getBoolean("exscreen.desktop_action_button", true);
        
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("exscreen.desktop_action_button", isActionButton);
        // commit writes synchronously; its result is ignored here.
        editor.commit();
        
        putTemporaryBoolean(context, "exscreen.is_reserve_reload", false);
	}
	
	/**
	 * Returns the commit result, or false if getting the preferences or committing threw.
	 */
	private static boolean putDefaultBoolean(Context context, String key, boolean value) {
		try {
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean(key, value);
			return editor.commit();
		} catch(Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * A missing key and any exception both read as true, so every boolean setting read through
	 * this helper defaults to on.
	 */
	private static boolean getDefaultBoolean(Context context, String key) {
		try {
			SharedPreferences prefs
				= PreferenceManager.getDefaultSharedPreferences(context);
			return prefs.getBoolean(key, true);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return true;
	}
	/**
	 * Ints are stored as decimal strings, so 1029 is written as "1029"; getDefaultInt parses them
	 * back.
	 */
	private static boolean putDefaultInt(Context context, String key, int value) {
		try {
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString(key, Integer.toString(value));
			return editor.commit();
		} catch(Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * A missing key yields the default through its string form; a value that does not parse, or a
	 * key stored with another type, throws inside the try and also yields defaultValue.
	 */
	private static int getDefaultInt(Context context, String key, int defaultValue) {
		try {
			SharedPreferences prefs
				= PreferenceManager.getDefaultSharedPreferences(context);
			return Integer.parseInt(prefs.getString(key, Integer.toString(defaultValue)));
		} catch(Exception e) {
			e.printStackTrace();
		}
		return defaultValue;
	}
	
	

	// -----------------------------------------------------------------------------------------------------------
	// String SharedPreference 연산
	// -----------------------------------------------------------------------------------------------------------
	private static boolean putDefaultString(Context context, String key, String value) {
		try {
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString(key, value);
			return editor.commit();
		} catch(Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns null both when the key is missing and when reading fails.
	 */
	private static String getDefaultString(Context context, String key) {
		try {
			SharedPreferences prefs
				= PreferenceManager.getDefaultSharedPreferences(context);
			return prefs.getString(key, null);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	
	/**
	 * This writes true to the first-run flag and returns the commit result.
	 * isInitialized does the reading.
	 */
	public static boolean setInitialized(Context context) {
		// The flag lives in the "temporary" file, not in the default preferences.
		return putTemporaryBoolean(context, "exscreen.mark_activated", true);
	}

	/**
	 * Stays false until setInitialized has run, since a missing key reads as false.
	 */
	public static boolean isInitialized(Context context) {
		return getTemporaryBoolean(context, "exscreen.mark_activated");
	}
	
	// 배치
	public static int[] getDesktopAxis(Context context) {
		int column, row, axis;
		// 0x0404 packs column 4 in the high byte and row 4 in the low byte, so an unset axis reads
		// as a 4 by 4 grid.
		int defAxis = 0x0404;
				
		axis = getDefaultInt(context, "exscreen.desktop_axis_axises", defAxis);
		
		// Example: a stored 1029 (0x0405) gives column (0x0400 >> 8) = 4 and row 0x05 = 5.
		column = (axis & 0xff00) >> 8;
		row = axis & 0xff;
		
		return new int[]{column, row};
	}
	
	public static void setDesktopAxis(Context context, int column, int row) {
		// Both values must stay within 0..255 to round-trip: a larger row spills into the column
		// byte, and column bits above 255 are masked away. For example, column 4 and row 5 give (4
		// << 8) | 5 = 1029.
		int axis = (column << 8) | row;
		axis = axis & 0xffff; // 16비트 axis
		putDefaultInt(context, "exscreen.desktop_axis_axises", axis);
		return;
	}

	/**
	 * The reload flag works once: when it is set, it is cleared here and true is returned, so only
	 * the first caller after isReserveReload sees it. Otherwise only the axis key asks for a
	 * reload, and prefItem must not be null on that path.
	 */
	public static boolean shouldReload(Context context, String prefItem) {
		if ( getTemporaryBoolean(context, "exscreen.is_reserve_reload") ){
			putTemporaryBoolean(context, "exscreen.is_reserve_reload", false);
			return true;
		}else if(prefItem.equals("exscreen.desktop_axis_axises")){
			return true;
		}

		return false;
	}

	// -----------------------------------------------------------------------------------------------------------
	// boolean SharedPreference 연산
	// -----------------------------------------------------------------------------------------------------------
	private static boolean putTemporaryBoolean(Context context, String key, boolean value) {
		try {
			// Mode 0 is Context.MODE_PRIVATE; booleans go in as the strings "true" or "false", so
			// they must be read back with getString, as getTemporaryBoolean does.
			SharedPreferences sp = context.getSharedPreferences("temporary", 0);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString(key, Boolean.toString(value));
			return editor.commit();
		} catch(Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	private static boolean getTemporaryBoolean(Context context, String key) {
		try {
			SharedPreferences prefs
				= context.getSharedPreferences("temporary", 0);
			// Boolean.parseBoolean is true only for "true" in any case, so a missing key, any
			// other string or a failure all give false.
			String str_value = prefs.getString(key, Boolean.toString(false));
			return Boolean.parseBoolean(str_value);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Writes true to the reload flag and returns whether the commit succeeded; shouldReload later
	 * reads and clears it.
	 */
	public static boolean isReserveReload(Context context) {
		return putTemporaryBoolean(context, "exscreen.is_reserve_reload", true);
	}

	// -----------------------------------------------------------------------------------------------------------
	// 비활성화 리스트 SharedPreference 연산
	// -----------------------------------------------------------------------------------------------------------
	public static boolean setDisabledList(Context context, String str) {
		// Stored even when addons are disabled, in which case getDisabledList returns null anyway.
		return putDefaultString(context, "exscreen.disabled_list", str);
	}
	
	public static String getDisabledList(Context context) {
		// With addons disabled the stored list is ignored and callers get null, the same as when
		// nothing is stored.
		if(!addonsEnabled) {
			return null;
		}
		return getDefaultString(context, "exscreen.disabled_list");
	}
	
	
	// -----------------------------------------------------------------------------------------------------------
	// boolean SharedPreference 연산
	// -----------------------------------------------------------------------------------------------------------

	static public boolean isDesktopLoopEnabled(Context context) {
		return getDefaultBoolean(context, "exscreen.desktop_loop_enabled");
	}

	static public boolean setDesktopActionButton(Context context, boolean enabled) {
		return putDefaultBoolean(context, "exscreen.desktop_action_button", enabled);
	}
	
	static public boolean isDesktopActionButton(Context context) {
		return getDefaultBoolean(context, "exscreen.desktop_action_button");
	}

	static public boolean setDesktopActionFlick(Context context, boolean enabled) {
		return putDefaultBoolean(context, "exscreen.desktop_action_flick", enabled);
	}
	
	static public boolean isDesktopActionFlick(Context context) {
		return getDefaultBoolean(context, "exscreen.desktop_action_flick");
	}
	

	// -----------------------------------------------------------------------------------------------------------
	// String SharedPreference 연산
	// -----------------------------------------------------------------------------------------------------------
	
	static public String getDesktopSheetTitle(Context context, int index) {
		// Each sheet has its own key: index 2 reads "exscreen.desktop_sheet_title2"; the result is
		// null when no title is stored.
		return getDefaultString(context, "exscreen.desktop_sheet_title" + Integer.toString(index));
	}
	
	static public boolean setDesktopSheetTitle(Context context, int index, String title) {
		return putDefaultString(context, "exscreen.desktop_sheet_title" + Integer.toString(index), title);
	}

	static public String getDesktopDefaultSheet(Context context) {
		return getDefaultString(context, "exscreen.desktop_default_sheet");
	}

	static public boolean setDesktopDefaultSheet(Context context, String value) {
		return putDefaultString(context, "exscreen.desktop_default_sheet", value);
	}
	
	static public String[] getSheetColors(Context context) {
		String colorString = getDefaultString(context, "exscreen.sheet_color");
		
		String[] colorItems = null;
		if(colorString != null) {
			// split takes a regex, so the pipe is escaped; "A|B" yields {"A", "B"}, and trailing
			// empty parts are dropped.
			colorItems = colorString.split("\\|");
		}
		if(colorItems == null) {
			return null;
		}
		return colorItems;
	}
	
	static public boolean setSheetColors(Context context, String[] colorValues) {
		String colorString = "";
		// Only the first two entries are joined, so colorValues needs at least two elements; {"A",
		// "B", "C"} is stored as "A|B".
		for (int i = 0; i < 2; i++) {
			if (i > 0) {
				colorString += "|";
			}
			colorString += colorValues[i];
		}
		
		return putDefaultString(context, "exscreen.sheet_color", colorString);
	}
	

	// -----------------------------------------------------------------------------------------------------------
	// int SharedPreference 연산
	// -----------------------------------------------------------------------------------------------------------
	
	static public int getSheetAlpha(Context context) {
		// Falls back to 128 when nothing is stored or the stored string does not parse.
		return getDefaultInt(context, "exscreen.sheet_alpha", 128);
	}
	
	static public boolean setSheetAlpha(Context context, int alpha) {
		return putDefaultInt(context, "exscreen.sheet_alpha", alpha);
	}
	
}
