/*
 * Callback receiving the index of a newly selected page.
 */
package com.galsanix.kisekaelauncher;

public interface OnPageSelectedListener {

    public abstract void onPageSelected(int i);
}
