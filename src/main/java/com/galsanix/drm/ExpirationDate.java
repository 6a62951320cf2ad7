/*
 * Keeps license expiry state in an AES-encrypted lock file for each content ID under a fixed
 * directory on external storage. Each file holds one date string formatted in GMT. A file holding
 * the epoch instant marks content with no expiry, which isTampered reports as false, while any
 * other readable date is treated as an expiry to enforce. createValidDateFile writes the epoch
 * value, and writeValidDate and extendValidDateFile overwrite it with a real date. isLicenseValid
 * combines the lock-file existence check, the epoch comparison and the date check.
 */
package com.galsanix.drm;

import android.content.Context;

import com.galsanix.util.Logger2;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.security.Key;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * DRMの有効期限判定を行うクラス
 *
 */
public final class ExpirationDate {

  // 暗号化に利用する共通鍵
  private static final String      keyString = "PLACEHOLDER_AES_KEY";

  private static final String      TAG       = "ExpirationDate";

  /**
   * Paths are built as TOP_DIR + id + LOCKFILE, so each lock file sits inside a folder named by
   * the content ID.
   */
  private static final String      TOP_DIR   = "GalsanixKisekae//";

  private static final String      LOCKFILE  = "/.lock";

  public static Date getExpirationDate(String path) {
    Date date = null;
    // Only a non-epoch file is read as an expiry date. An epoch file, a missing file or one that
    // fails to decrypt all yield null.
    if (isTampered(path)) {
      date = readExpirationDate(FileUtil.sdCardPath + TOP_DIR + path + LOCKFILE);
    }

    return date;
  }

  public static Date getCacheExpirationDate(Context context) {
    // Reads the lock file inside the cache directory instead of a content folder.
    return readExpirationDate(ThemeInfo.getCacheDir(context) + LOCKFILE);
  }

  private static Date readExpirationDate(String filename) {
    Date date = null;
    byte[] encBuffer;
    byte[] decBuffer;
    String str = "";

    encBuffer = FileUtil.readFile(filename);

    SimpleDateFormat sdf = createDateFormat();

    // When readFile returns null, null is returned without attempting decryption.
    if (encBuffer == null) {
      return date;
    }
    try {
      // A null from decrypt makes the String constructor throw, and the general catch turns that
      // into a null date; a parse failure also yields null.
      decBuffer = AesCrypto.decrypt(encBuffer, AesCrypto.createKey(keyString.getBytes()));

      str = new String(decBuffer, "UTF-8");

      Logger2.debug(TAG, "getExpiration: str=" + str);
      date = sdf.parse(str.toString());
    } catch (ParseException ecode) {
      Logger2.debug(TAG, "getExpirationFromSD ecode:" + ecode.getMessage());
      return null;
    } catch (Exception ecode2) {
      date = null;
    }
    return date;
  }

  private static String convArray2String(byte[] buffer) {
    // Returns null for null input; a decoding failure is logged and also leaves the result null.
    if (buffer == null) {
      return null;
    }
    String dstring = null;
    try {
      dstring = new String(buffer, "UTF-8");
      Logger2.debug(TAG, "convArray2String: str=" + dstring);
    } catch (Exception e) {
      Logger2.debug(TAG, "convArray2String ecode:" + e.getMessage());
    }

    return dstring;
  }

  public static boolean isLicenseValid(String cid) {
    if (!lockFileExists(cid)) {
      // ロックファイルが存在しないので無効
      return false;
    }

    // An epoch file means a license with no expiry, so it is valid at once.
    if (!isTampered(cid))
      return true;

    // Otherwise the stored date is an expiry: the license holds until the current time passes it,
    // and an unreadable date counts as expired.
    Date date = new Date();
    Date expire = getExpirationDate(cid);
    Logger2.debug(TAG, "isValidDate: expire=" + expire + " now=" + date);
    if (expire == null || date.after(expire)) {
      Logger2.debug(TAG, "isValidDate: expire=" + expire + " now=" + date + " is expired!");
      return false;
    }
    return true;
  }

  public static boolean isTampered(String path) {
    // Passes a path relative to external storage to readSDFile. A missing file or a failed
    // decryption both report false, not tampered.
    byte encBuffer[] = FileUtil.readSDFile(TOP_DIR + path + LOCKFILE);
    if (encBuffer == null) {
      return false;
    }

    byte decBuffer[] = AesCrypto.decrypt(encBuffer, AesCrypto.createKey(keyString.getBytes()));
    if (decBuffer == null) {
      return false;
    }

    SimpleDateFormat sdf = createDateFormat();

    Date d1 = null;
    Date d2 = null;
    try {
      // Compares parsed instants rather than raw strings, so the formatted epoch is parsed back to
      // serve as the reference.
      d1 = sdf.parse(convArray2String(getEpochBytes()));
      d2 = sdf.parse(convArray2String(decBuffer));

      if (d1 == null || d2 == null) {
        // タンパーされている
        return true;
      }

      // A date equal to the epoch means not tampered. Any other date returns true, and so does a
      // string that fails to parse.
      return !d1.equals(d2);
    } catch (ParseException e) {
    }

    // タンパーされている
    return true;
  }

  public static boolean isValidDate(String cid, Date expire) {
    if (!lockFileExists(cid)) {
      // ロックファイルが存在しないので無効
      return false;
    }

    Date date = new Date();

    Logger2.debug(TAG, "isValidDate: expire=" + expire + " now=" + date);
    // Checks the supplied expiry instead of reading one. Because after is strict, a current time
    // exactly equal to the expiry still passes.
    if (expire == null || date.after(expire)) {
      Logger2.debug(TAG, "isValidDate: expire=" + expire + " now=" + date + " is expired!");
      return false;
    }
    return true;
  }

  public static boolean isValidDateCache(Context context, String cid) {
    if (!lockFileExists(cid)) {
      // ロックファイルが存在しないので無効
      return false;
    }

    Date date = new Date();

    // Existence is checked on the content's lock file, but the expiry comes from the cache
    // directory's lock file.
    Date expire = getCacheExpirationDate(context);
    Logger2.debug(TAG, "isValidDateCache: expire=" + expire + " now=" + date);
    if (expire == null || date.after(expire))
      return false;
    return true;
  }

  private static boolean lockFileExists(String cid) {
    // Builds an absolute path from sdCardPath, unlike isTampered, which hands a relative path to
    // readSDFile.
    String filename = FileUtil.sdCardPath + TOP_DIR + cid + LOCKFILE;
    File file = new File(filename);
    return file.exists();
  }

  private static byte[] getEpochBytes() {
    // Formats the epoch instant with the shared GMT pattern and encodes it with the platform
    // default charset; isTampered compares stored dates against this value.
    return createDateFormat().format(new Date(0)).getBytes();
  }

  /**
   * SDカードにファイルを作成し、1970/01/01のエポックな
   * 値を暗号化ファイルとして書き込みます
   *
   * @param cid コンテンツID
   * @param contentGroupID コンテンツグループID(nullの場合はグループなし)
   * @return 成功/失敗
   */
  public static boolean createValidDateFile(String cid, String contentGroupID) {

    String filename = "";

    // With a group ID the file goes under the group folder, otherwise directly under the content
    // folder.
    if (contentGroupID == null) {
      filename = TOP_DIR + cid + LOCKFILE;
    } else {
      filename = TOP_DIR + contentGroupID + "/" + cid + LOCKFILE;
    }
    // An existing file is left untouched and counts as success, so an expiry already written there
    // survives.
    if (FileUtil.fileExists(FileUtil.sdCardPath + filename)) {
      return true;
    }

    Key key = AesCrypto.createKey(keyString.getBytes());
    byte[] enc = AesCrypto.encrypt(getEpochBytes(), key);
    Logger2.debug(TAG, "createValidDateFile cid=" + cid);
    return FileUtil.writeSDFile(filename, enc);
  }

  private static SimpleDateFormat createDateFormat() {
    // The z pattern writes a zone name that parsing reads back. Every reader and writer in this
    // class uses this one format, so they stay consistent.
    SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz");
    sdformat.setTimeZone(TimeZone.getTimeZone("GMT"));
    return sdformat;
  }

  /**
   * SDカードのファイルに日付を暗号化して上書きします。
   *
   * @param path ファイルを作るパス
   * @param date 書き込む日付
   * @return 成功/失敗
   */
  public static boolean writeValidDate(String path, Date date) {
    String filename = "";
    String sdate = "";

    // Overwrites the file unconditionally, always under the content folder, never a group folder.
    filename = TOP_DIR + path + LOCKFILE;

    SimpleDateFormat sdf = createDateFormat();
    sdate = sdf.format(date);

    byte[] enc = AesCrypto.encrypt(sdate.getBytes(), AesCrypto.createKey(keyString.getBytes()));
    ByteArrayInputStream writeStream = new ByteArrayInputStream(enc);

    Logger2.debug(TAG, "update cid=" + path + " date=" + sdate + " enc.length=" + enc.length);
    return FileUtil.writeSDFile(filename, writeStream);
  }

  /**
   * SDカードにある有効日付ファイルを、指定日数後の23:59:59を有効期限として更新します
   *
   * @param path ファイルパス
   * @param days 加算する日数
   * @return 成功/失敗
   */
  public static boolean extendValidDateFile(String path, int days) {
    String sdate = null;
    byte[] enc = null;
    ByteArrayInputStream writeStream = null;
    String filename = TOP_DIR + path + LOCKFILE;

    SimpleDateFormat sdf = createDateFormat();

    // 現在時刻を有効期限に設定
    Calendar nowDate = Calendar.getInstance(Locale.JAPAN);
    nowDate.setTime(new Date()); // 現在システム日付を設定
    // Moves to 23:59:59.000 of today in the default time zone, then adds days. E.g. days 0 expires
    // at the end of today and days 7 at the end of the seventh day after; the result is stored
    // formatted in GMT.
    nowDate.set(Calendar.HOUR_OF_DAY, 23);
    nowDate.set(Calendar.MINUTE, 59);
    nowDate.set(Calendar.SECOND, 59);
    nowDate.set(Calendar.MILLISECOND, 0);

    nowDate.add(Calendar.DAY_OF_YEAR, days); // 指定日数後

    Logger2.debug(TAG, "updateValidDateFile() now date is " + nowDate.getTime().toString());
    Logger2.debug(TAG, "updateValidDateFile() valid date is " + nowDate.getTime().toString());
    sdate = sdf.format(nowDate.getTime());

    enc = AesCrypto.encrypt(sdate.getBytes(), AesCrypto.createKey(keyString.getBytes()));
    writeStream = new ByteArrayInputStream(enc);

    Logger2.debug(TAG, "updateValidDateFile cid=" + path + " date=" + sdate + " enc.length="
        + enc.length);
    return FileUtil.writeSDFile(filename, writeStream);
  }
}
