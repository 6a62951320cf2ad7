package com.galsanix.drm;

import java.io.File;
import java.io.IOException;

import jp.co.galsanix.runtime.drm.DrmException;

public interface SecureStorage {

  public abstract void writeFile(File destfile) throws IOException, DrmException;

  public abstract void encryptFile(File destfile) throws IOException, DrmException;

  public abstract void decryptFile(File destfile) throws IOException, DrmException;

  public abstract byte[] readData() throws DrmException;

  public abstract boolean verify(byte[] pubkey);
}
