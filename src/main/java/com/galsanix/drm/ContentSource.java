/*
 * Interface for content that can be opened as a stream, measured, hashed and reset. Every method
 * except reset may also throw DrmException.
 */
package com.galsanix.drm;

import java.io.IOException;
import java.io.InputStream;

import jp.co.galsanix.runtime.drm.DrmException;

public interface ContentSource {

  public abstract InputStream openStream() throws IOException, DrmException;

  public abstract long length() throws IOException, DrmException;

  public abstract String getHash() throws IOException, DrmException;

  public abstract void reset() throws IOException;
}
