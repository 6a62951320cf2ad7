/*
 * Turns a changed preference value, a list of tokens separated by '|', into two on/off desktop
 * action settings stored through AddonPreference.
 */
package com.galsanix.settings;

import android.preference.Preference;

/**
 * アクションが変わった時用のリスナ。
 */
final class ActionPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
	final AddonPreference addonPreference;

	/**
	 * コンストラクタ。
	 */
	ActionPreferenceChangeListener(AddonPreference preference) {
		addonPreference = preference;
	}

	/**
	 * 値が変更されたときに行う。
	 * 
	 * @param newValue
	 *            変更された値
	 * @return 成功可否
	 */
	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		boolean button;
		boolean flick;
		button = flick = false;
		// For example, "button|flick" sets both flags and "flick" sets only flick. Unknown tokens
		// are ignored, and an empty string leaves both false. The value must be a String or the
		// cast throws.
		for (String element : ((String) newValue).split("\\|")) {
			if ("button".equals(element)) {
				button = true;
			} else if ("flick".equals(element)) {
				flick = true;
			}
		}
		AddonPreference.setDesktopActionButton(addonPreference, button);
		AddonPreference.setDesktopActionFlick(addonPreference, flick);
		// Returning true lets the preference store the new value.
		return true;
	}
}
