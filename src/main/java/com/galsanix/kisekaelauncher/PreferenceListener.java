/*
 * Callback for a boolean preference change by key, plus a close notice.
 */
package com.galsanix.kisekaelauncher;

public interface PreferenceListener {
   boolean onPreference(String key, boolean value);

   void onClose();
}
