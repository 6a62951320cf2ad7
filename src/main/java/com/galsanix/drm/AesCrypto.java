/*
 * Builds 16-byte AES keys from arbitrary bytes, and encrypts or decrypts whole byte arrays with
 * the platform's default AES transformation. Any error is logged and turned into a null return, so
 * callers must check the result for null.
 */
package com.galsanix.drm;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.galsanix.util.Logger2;

public final class AesCrypto {

  private static String digestName = "MD5";

  public static Key createKey(byte[] src) {
    byte[] keybuf = new byte[16];
    // Copies up to 16 source bytes and truncates longer input. A shorter source is padded with
    // each position's index, e.g. a 3-byte source gives its 3 bytes followed by 3, 4, …, 15.
    for (int i = 0; i < 16; i++) {
      if (i < src.length) {
        keybuf[i] = (byte) (src[i] & 0xff);
      } else {
        keybuf[i] = (byte) (i & 0xff);
      }
    }
    Key key = new SecretKeySpec(keybuf, "AES");
    return key;
  }

  public static byte[] encrypt(byte[] data, Key key) {
    try {
      Cipher c = Cipher.getInstance("AES");
      c.init(Cipher.ENCRYPT_MODE, key);
      return c.doFinal(data);
    } catch (Exception e) {
      Logger2.error("Launcher", "error: " + e.getMessage());
      return null;
    }
  }

  public static byte[] decrypt(byte[] data, Key key) {
    try {
      Cipher c = Cipher.getInstance("AES");
      c.init(Cipher.DECRYPT_MODE, key);
      return c.doFinal(data);
    } catch (Exception e) {
      Logger2.error("Launcher", "error: " + e.getMessage());
      return null;
    }
  }
}
