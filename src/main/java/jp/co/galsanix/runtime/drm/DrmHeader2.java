/*
 * Decodes a fixed block of two check values and four section size/hash pairs from a ByteBuffer.
 * parse reads it in one pass from the buffer's current position and byte order and validates the
 * first two values. The getters expose sections two to four and substitute a zero-filled 20-byte
 * array when a hash is absent. clear resets every field and runs on failure and on finalization.
 */
package jp.co.galsanix.runtime.drm;

import java.nio.ByteBuffer;

/*
Header2 structure
  (start)+0x0000   (uint32)  signature, must be 0x00010000
  (start)+0x0004   (uint32)  must be at least 0x00000004
  (start)+0x0008   (uint32)  section 1 size
  (start)+0x000c   (bin)     section 1 hash, 20 bytes
  (start)+0x0020   (uint32)  section 2 size
  (start)+0x0024   (bin)     section 2 hash, 20 bytes
  (start)+0x0038   (uint32)  section 3 size
  (start)+0x003c   (bin)     section 3 hash, 20 bytes
  (start)+0x0050   (uint32)  section 4 size
  (start)+0x0054   (bin)     section 4 hash, 20 bytes
*/

final class DrmHeader2 extends DrmConstants {
	private long sectionOneSize;
	private byte[] sectionOneHash;
	private long sectionTwoSize;
	private byte[] sectionTwoHash;
	private long sectionThreeSize;
	private byte[] sectionThreeHash;
	private long sectionFourSize;
	private byte[] sectionFourHash;


  public static DrmHeader2 parse(ByteBuffer data) throws DrmException {
    DrmHeader2 instance = new DrmHeader2();

    instance.clear();

    try {
      long l;
      byte[] buffer;

      // Masking with 0xffffffffL reads each value as unsigned, so bytes FF FF FF FF become
      // 4294967295 rather than -1.
      l = data.getInt();
      l = l & 0x00000000ffffffffL;
      // 65536 is 0x00010000; a wrong signature gets code 3, while other format errors use code 1.
      if (l != 65536L) {
        throw new DrmException("Invalid signature", 3);
      }

      l = data.getInt();
      l = l & 0x00000000ffffffffL;
      if (l < 4L) {
        throw new DrmException("Broken data", 1);
      }

      l = data.getInt();
      instance.sectionOneSize = l & 0x00000000ffffffffL;
      // Each hash gets its own fresh array, so the sections never share storage.
      buffer = new byte[20];
      data.get(buffer);
      instance.sectionOneHash = buffer;

      l = data.getInt();
      instance.sectionTwoSize = l & 0x00000000ffffffffL;
      buffer = new byte[20];
      data.get(buffer);
      instance.sectionTwoHash = buffer;

      l = data.getInt();
      instance.sectionThreeSize = l & 0x00000000ffffffffL;
      buffer = new byte[20];
      data.get(buffer);
      instance.sectionThreeHash = buffer;

      l = data.getInt();
      instance.sectionFourSize = l & 0x00000000ffffffffL;
      buffer = new byte[20];
      data.get(buffer);
      instance.sectionFourHash = buffer;

      // A full parse advances data by 104 bytes: two 4-byte check values plus four 24-byte
      // size/hash pairs.
      return instance;
    } catch (IllegalArgumentException e) {
      instance.clear();
      throw new DrmException("Broken data", 1);
    } catch (RuntimeException e) {
      instance.clear();
      throw e;
    }
  }


  private DrmHeader2() {
  }


  @Override
  protected final  void finalize() {
    clear();
  }

  public final void clear() {
    this.sectionOneSize = 0;
    this.sectionOneHash = null;
    this.sectionTwoSize = 0;
    this.sectionTwoHash = null;
    this.sectionThreeSize = 0;
    this.sectionThreeHash = null;
    this.sectionFourSize = 0;
    this.sectionFourHash = null;
  }

  public final long getSectionTwoSize() {
    return this.sectionTwoSize;
  }

  public final byte[] getSectionTwoHash() {
    // The stored array itself is returned, so changes made by a caller reach this header.
    if (this.sectionTwoHash != null) {
      return this.sectionTwoHash;
    } else {
      return new byte[20];
    }
  }

  public final long getSectionThreeSize() {
    return this.sectionThreeSize;
  }

  public final byte[] getSectionThreeHash() {
    if (this.sectionThreeHash != null) {
      return this.sectionThreeHash;
    } else {
      return new byte[20];
    }
  }

  public final long getSectionFourSize() {
    return this.sectionFourSize;
  }

  public final byte[] getSectionFourHash() {
    if (this.sectionFourHash != null) {
      return this.sectionFourHash;
    } else {
      return new byte[20];
    }
  }
}
