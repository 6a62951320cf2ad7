/*
 * Abstract factory supplying a key reader, secure storage, license parser, content opener and
 * string converter.
 */
package com.galsanix.drm;

import java.io.InputStream;

public abstract class DrmManager {

  public abstract KeyReader getKeyReader();

  public abstract SecureStorage getSecureStorage();

  public abstract KeyProvider readLicense(InputStream is);

  public abstract ContentSource openContent(InputStream lis, byte[] key);

  public abstract StringConverter getStringConverter();

}
