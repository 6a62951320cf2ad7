/*
 * Converts a byte array into a String through one method.
 */
package com.galsanix.drm;

public interface StringConverter {

  public abstract String convert(byte[] secrets);
}
