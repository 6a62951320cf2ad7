/*
 * Detects and parses an ADE extension header from a buffered stream, skipping an optional leading
 * ACDC chunk first. readHeader, the only method, clears the six string fields and checks the
 * 4-byte magic. It then fills them in order from length-prefixed UTF-8 records. A false result
 * means the magic did not match and the stream was reset to its last mark. Bad lengths raise
 * IOException.
 */
package jp.co.galsanix.runtime.drm;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class AdeHeader extends DrmFormat {
  private static final byte[] MAGIC = new byte[] {'A','D','E','1'};

  private String productName;
  private String vendorName;
  private String contentId;
  private String licenseUrl;
  private String contactUrl;
  private String copyright;

  protected AdeHeader() {
  }

  protected final boolean readHeader(BufferedInputStream bis) throws IOException {

    ExactReadStream stream = new ExactReadStream(bis);

    // allocate buffers
    byte[] buff1 = new byte[4];
    ByteBuffer raw = ByteBuffer.wrap(buff1);
    // Header integers are little-endian; raw views buff1, so bytes read into buff1 are decoded
    // through raw, which must be cleared after each get.
    raw.order(ByteOrder.LITTLE_ENDIAN);
    byte[] buff2 = new byte[4096];

    // clear old headers
    productName = null;
    vendorName = null;
    contentId = null;
    licenseUrl = null;
    contactUrl = null;
    copyright = null;

    // is header an "ACDC" chunk?
    stream.mark(4);
    stream.readFully(buff1);
    long l = raw.getInt() & 0x00000000ffffffffL;
    ((Buffer) raw).clear();

    if (l == 0x43444341L) { // "ACDC" little-endian
      // read chunk length
      stream.readFully(buff1, 0, 4);
      int chunkSize = raw.getInt();
      // 42 is the fixed prefix: 4-byte tag, 4-byte size, 32 skipped bytes and a 2-byte name
      // length.
      if (chunkSize < 42) {
        throw new IOException("Invalid DRM header");
      }
      ((Buffer) raw).clear();
      if (stream.skipFully(32L) != 32L) {
        throw new IOException("Invalid DRM header");
      }

      // read name string length
      stream.readFully(buff1, 0, 2);
      char c = raw.getChar();
      ((Buffer) raw).clear();

      // skip name string
      c += 1;
      if (c < 0) {
        throw new IOException("Invalid DRM header");
      }
      // The name is skipped together with one extra byte, since c was raised by one.
      stream.skipFully(c);

      // chunk end?
      if (chunkSize <= (42 + 1 + c)) {
        // Example: a 10-byte name gives c = 11, and 42 + 1 + 11 = 54, so a chunkSize of 54 ends
        // here with every field left null.
        return true;
      }

      // another header follows? continue with ADE header
      int b = stream.read();
      if (b == 0) {
        return true;
      } else if (b != 1) {
        throw new IOException("Invalid DRM header");
      } else {
        // Re-marking means a magic mismatch rewinds only to just after the marker byte, not to the
        // ACDC tag.
        stream.mark(4);
        stream.readFully(buff1);
      }
    }

    // is header ADE format?
    for (int i = 0; i < 4; i++) {
      if (buff1[i] != MAGIC[i]) {
        stream.reset();
        return false;
      }
    }

    // read product name
    stream.readFully(buff1, 0, 2);
    char prodChars = raw.getChar();
    // Lengths are capped at 4096, the size of buff2, which every string reuses.
    if (prodChars < 0 || prodChars > buff2.length) {
      throw new IOException("Invalid extention header");
    }
    stream.readFully(buff2, 0, prodChars);
    productName = new String(buff2, 0, prodChars, "UTF-8");
    // The byte following each string is consumed and its value ignored.
    stream.read();
    ((Buffer) raw).clear();

    // read vendor name
    stream.readFully(buff1, 0, 2);
    char vendChars = raw.getChar();
    if (vendChars < 0 || vendChars > buff2.length) {
      throw new IOException("Invalid extention header");
    }
    stream.readFully(buff2, 0, vendChars);
    vendorName = new String(buff2, 0, vendChars, "UTF-8");
    stream.read();
    ((Buffer) raw).clear();

    // read content id
    stream.readFully(buff1, 0, 2);
    char contentIdChars = raw.getChar();
    if (contentIdChars < 0 || contentIdChars > buff2.length) {
      throw new IOException("Invalid extention header");
    }
    stream.readFully(buff2, 0, contentIdChars);
    contentId = new String(buff2, 0, contentIdChars, "UTF-8");
    stream.read();
    ((Buffer) raw).clear();

    // read license url
    stream.readFully(buff1, 0, 2);
    char licenseUrlChars = raw.getChar();
    if (licenseUrlChars < 0 || licenseUrlChars > buff2.length) {
      throw new IOException("Invalid extention header");
    }
    stream.readFully(buff2, 0, licenseUrlChars);
    licenseUrl = new String(buff2, 0, licenseUrlChars, "UTF-8");
    stream.read();
    ((Buffer) raw).clear();

    // read contact url
    stream.readFully(buff1, 0, 2);
    char contactUrlChars = raw.getChar();
    if (contactUrlChars < 0 || contactUrlChars > buff2.length) {
      throw new IOException("Invalid extention header");
    }
    stream.readFully(buff2, 0, contactUrlChars);
    contactUrl = new String(buff2, 0, contactUrlChars, "UTF-8");
    stream.read();
    ((Buffer) raw).clear();

    // read copyright string
    stream.readFully(buff1, 0, 2);
    char copyChars = raw.getChar();
    if (copyChars < 0 || copyChars > buff2.length) {
      throw new IOException("Invalid extention header");
    }
    stream.readFully(buff2, 0, copyChars);
    copyright = new String(buff2, 0, copyChars, "UTF-8");
    stream.read();
    return true;
  }
}
