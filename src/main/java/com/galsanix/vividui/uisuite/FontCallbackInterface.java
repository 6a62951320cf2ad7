/*
 * Callbacks for measuring and drawing text; an implementation is passed to
 * RuntimeLibrary.vividuiMain.
 */
package com.galsanix.vividui.uisuite;

interface FontCallbackInterface {
  void getFontInfo(int[] metrics);

  int getWidth(String text, int[] font);

  int[] drawString(String text, int[] metrics);

  int getHeightEx(String text, int[] font);

  int[] drawStringEx(String text, int[] metrics);
}
