/*
 * Keeps a marker file, ".themeinfo" in each theme's folder under the shared kisekae directory. The
 * file holds the cached device id and the theme name, padded into fixed-width text and encrypted
 * with a key built from a constant pass string. saveThemeFile builds and writes that file, and
 * isExists may create it on demand before reporting whether it is present. isValidFile decrypts
 * the file and compares it byte for byte with a freshly built value, so a file copied to another
 * device id or theme folder fails the check.
 */
package com.galsanix.kisekaetouch;

import com.galsanix.drm.AesCrypto;
import com.galsanix.drm.DeviceIdentifier;
import com.galsanix.drm.FileUtil;
import com.galsanix.drm.ThemeInfo;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Formatter;

public class AMThemeLock {
    private static final String SEED_PASS = "THEME_LOCK_SEED_PLACEHOLDER";
    /**
     * Compared with today's yyyyMMdd number in isExists; a missing marker is created automatically
     * only while today is earlier than this value.
     */
    private static int cutoffDate;

    /**
     * Right-aligns the device id in at least 16 characters and the theme name in at least 20, so
     * "abc" becomes 17 spaces followed by "abc"; longer values are not cut. Returns null if
     * formatting throws, and both callers treat that as failure.
     */
    private static byte[] buildVerifyBytes(String themeName) {
        Formatter formatter = new Formatter();

        try {
            formatter = formatter.format("%16s%20s", new Object[]{DeviceIdentifier.getInstance().getCachedId(), themeName});
        } catch (Exception e) {
            com.galsanix.util.Logger2.error("AMThemeLock", "getInitializeValue error " + e.getMessage());
            return null;
        }

        return formatter.toString().getBytes();
    }

    private static boolean themeInfoExists(String themeName) {
        String path = FileUtil.sdCardPath + "GalsanixKisekae//" + themeName + "/.themeinfo";
        return new File(path).exists();
    }

    public static boolean isExists(String themeName) {
        if (!themeInfoExists(themeName)) {
            Calendar calendar = Calendar.getInstance();
            // today's date as yyyyMMdd
            int today = calendar.get(1) * 10000 + (calendar.get(2) + 1) * 100 + calendar.get(5);
            if (today < cutoffDate && !ThemeInfo.isInstalled(themeName)) {
                createFile(themeName);
            }
        }

        // Checks the disk again instead of trusting createFile's result, so the answer reflects
        // whether the file exists now.
        return themeInfoExists(themeName);
    }

    public static boolean isValidFile(String themeName) {
        if (!isExists(themeName)) {
            return false;
        } else {
            byte[] data = FileUtil.readFile(FileUtil.sdCardPath + "GalsanixKisekae//" + themeName + "/.themeinfo");
            if (data == null) {
                return false;
            } else {
                try {
                    data = AesCrypto.decrypt(data, AesCrypto.createKey(SEED_PASS.getBytes()));
                    byte[] expected = buildVerifyBytes(themeName);
                    // A null from decryption or from building the expected bytes counts as
                    // invalid, just like a byte mismatch.
                    if (data != null && expected != null && Arrays.equals(data, expected)) {
                        return true;
                    } else {
                        return false;
                    }
                } catch (Exception e) {
                    com.galsanix.util.Logger2.error("AMThemeLock", "isValidFile ecode: " + e.getMessage());
                    return false;
                }
            }
        }
    }

    public static boolean createFile(String themeName) {
        return saveThemeFile(themeName, (String) null);
    }

    /**
     * With a parent directory the marker goes under parentDir/themeName, while isExists and
     * isValidFile look only at themeName directly. Returns false if building or encrypting yields
     * null; otherwise returns the writer's result.
     */
    public static boolean saveThemeFile(String themeName, String parentDir) {
        String path;
        if (parentDir == null) {
            path = "GalsanixKisekae//" + themeName + "/.themeinfo";
        } else {
            path = "GalsanixKisekae//" + parentDir + "/" + themeName + "/.themeinfo";
        }

        byte[] data = buildVerifyBytes(themeName);
        if (data == null) {
            return false;
        } else {
            data = AesCrypto.encrypt(data, AesCrypto.createKey(SEED_PASS.getBytes()));
            if (data == null) {
                return false;
            } else {
                return FileUtil.writeSDFile(path, data);
            }
        }
    }

    public static boolean deleteFile(String themeName) {
        String path = "GalsanixKisekae//" + themeName + "/.themeinfo";
        File file = new File(FileUtil.sdCardPath + path);
        // Returns false when the file is absent or cannot be removed.
        return file.delete();
    }
}
