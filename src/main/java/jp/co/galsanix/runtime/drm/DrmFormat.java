/*
 * Chooses the parser for a DRM-wrapped stream. open wraps the input in a BufferedInputStream when
 * it is not one already, so mark and reset work. It then tries DrmRawHeader and then AdeHeader on
 * that same stream, returning the first that accepts it.
 */
package jp.co.galsanix.runtime.drm;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class DrmFormat extends DrmStreamBase {
  // factory method
  public static DrmFormat open(InputStream raw) throws IOException {
    BufferedInputStream stream;
    if (!(raw instanceof BufferedInputStream)) {
      stream = new BufferedInputStream(raw);
    } else {
      stream = (BufferedInputStream)raw;
    }

    // is raw format?
    DrmRawHeader frmtHeader = new DrmRawHeader();
    if (frmtHeader.readHeader(stream)) {
      // yes, raw format
      return frmtHeader;
    }

    // is ade format?
    AdeHeader adeHeader = new AdeHeader();
    if (adeHeader.readHeader(stream)) {
      return adeHeader;
    }

    // no, not suported 
    throw new IOException("Unknown extention header format");
  }


  DrmFormat() {
  }
}
