/*
 * Supplies a token, either a default one or one looked up by name.
 */
package com.galsanix.drm;

public interface KeyProvider {

  public abstract String getToken();

  public abstract String getTokenFor(String name);
}
