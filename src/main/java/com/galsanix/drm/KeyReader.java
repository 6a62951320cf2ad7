/*
 * Loads key bytes from the given path string and returns them.
 */
package com.galsanix.drm;

public abstract interface KeyReader {

  public abstract byte[] loadKey(String path);
}
