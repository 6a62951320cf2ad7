/*
 * Interface for loading public, private and secret keys from files, building request data, and
 * taking a setup code that returns a boolean.
 */
package com.galsanix.drm;

import java.io.File;
import java.io.IOException;

import jp.co.galsanix.runtime.drm.DrmException;

public interface SecureStorage {

  public abstract void loadPublicKey(File keyfile) throws IOException, DrmException;

  public abstract void loadPrivateKey(File keyfile) throws IOException, DrmException;

  public abstract void loadSecretKey(File keyfile) throws IOException, DrmException;

  public abstract byte[] createRequestData() throws DrmException;

  public abstract boolean setSetupCode(byte[] setupCode);
}
