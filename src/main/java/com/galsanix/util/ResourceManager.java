/*
 * Caches theme files in memory and hands them out as decoded bitmaps, drawables, raw bytes, colors
 * and config strings, through one shared instance and static state. load clears the cache and
 * reads the format version from two config values. It then restores the saved app-icon table from
 * SharedPreferences, picks key arrays by version, and copies each file named by the config from
 * the caller's name-to-bytes map into resourceData. Last it sets the loaded flag that most getters
 * check first. Getters turn a key into a file name with XmlConfig.lookup, decode that file's
 * cached bytes, scale by screen size against referenceSize and draw at the density from
 * displayMetrics, which updateDensity must fill first. The app-icon table has rows of key, package
 * and class, and picks which activities get a theme icon; setApplicationEntry edits it and writes
 * it back to SharedPreferences.
 */
package com.galsanix.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;

import com.galsanix.kisekaelauncher.LauncherConfig;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ResourceManager
{
    /**
     * Name of the preference file that holds the edited app-icon table. The Build.MODEL prefix
     * keeps a separate saved table for each device model name.
     */
    public static final String prefsName = Build.MODEL + "_UtilsResourceManager";
    /**
     * Created while the class initializes. The constructor still sees this field as null, so that
     * first object registers itself, and getInstance returns it from then on.
     */
    private static ResourceManager instance = new ResourceManager();
    /**
     * Filled by updateDensity and all zero until then. Both the drawable target density and the
     * screen-size scaling in decodeScaledBitmap read these values.
     */
    private static DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * Maps a theme file name, as returned by XmlConfig.lookup, to its bytes. It is static, so all
     * instances share it, and only loadByMap and reset change it.
     */
    private static HashMap resourceData = new HashMap();
    /**
     * Gate for most getters. It is false until load finishes, and again after reset or release;
     * getters then return null, 0 or an empty list.
     */
    private static boolean loaded = false;
    private Context context;
    /**
     * Active app-icon table; each row is {key, package name, class name}. selectDeviceTable
     * returns it whenever it is set, so a saved table restored by load wins over the per-model
     * default.
     */
    private static String[][] resourceTable = null;
    /**
     * Set by load only when both version values are present; otherwise it keeps its last value, 0
     * at first. A value of 2 or more selects the key arrays below.
     */
    private int resourceVersion;
    /**
     * Each key array names config entries whose values are file names, and a '?' or '*' in a key
     * stands for a number. For versions below 2, load nulls versionKeys, pngKeys, imageKeys,
     * altImageKeys, frameKeys, menuKeys and rawKeys, which makes their getters return null.
     * iconKeys, animationKeys, drawableKeys and extraKeys keep their arrays.
     */
    private String[] versionKeys = ScreenConfigKeys.keys;
    private String[] pngKeys = WallpaperPaths.paths;
    private String[] imageKeys = DrawerImagePaths.paths;
    private String[] altImageKeys = TrashPaths.paths;
    private String[] frameKeys = ScreenIndicatorPaths.paths;
    private String[] menuKeys = DeviceAppComponents.appIconSettingKeys;
    private String[] iconKeys = FolderIconPaths.paths;
    private String[] animationKeys = ShortcutIconPaths.paths;
    private String[] drawableKeys = HomeMenuPaths.paths;
    private String[] rawKeys = OtherItemPaths.paths;
    private String[] extraKeys = ActionButtonImagePaths.paths;
    /**
     * Number of animation files matched by the last load, taken from loadByMap's count for
     * animationKeys.
     */
    private int loadedCount = 0;
    /**
     * Shorter side, in pixels, of the screen the theme images were made for. decodeScaledBitmap
     * scales by the shorter screen side divided by this; setReferenceSize changes it.
     */
    private int referenceSize = 480;
    /**
     * Theme icon for each activity, keyed by package name joined to class name as the table stores
     * them. Null means not built yet, and loadApplicationIcons then builds it.
     */
    private HashMap applicationIcons = null;
    /**
     * Editable copy of the app-icon rows, in the same layout as resourceTable. It is read from
     * SharedPreferences on this object's first load and replaced by buildEntries.
     */
    private String[][] resourceEntries = null;

    /**
     * Only the object created during class initialization finds instance null and becomes the
     * shared one. Objects built later are separate, but they still share the static cache, table,
     * flag and metrics.
     */
    public ResourceManager()
    {
        if (ResourceManager.instance == null)
        {
            ResourceManager.instance = this;
            ResourceManager.loaded = false;
        }
    }

    public static ResourceManager getInstance()
    {
        return ResourceManager.instance;
    }

    /**
     * Drops the cached file bytes and closes the loaded gate. The app-icon tables, decoded icons
     * and display metrics are left as they are.
     */
    private static void reset()
    {
        ResourceManager.resourceData.clear();
        ResourceManager.loaded = false;
    }

    /**
     * Must run before any image is built. With the zeroed DisplayMetrics, decodeScaledBitmap asks
     * createScaledBitmap for a zero-size bitmap; that call throws, and the catch returns null.
     */
    public static void updateDensity(final Activity activity)
    {
        activity.getWindowManager().getDefaultDisplay().getMetrics(ResourceManager.displayMetrics);
        Logger2.debug("Kisekae.UtilsResourceManager", "Density is " + ResourceManager.displayMetrics.densityDpi);
    }

    public static boolean isLoaded()
    {
        return ResourceManager.loaded;
    }

    /**
     * Returns the cached array itself, not a copy, so a caller that writes into it changes what
     * later getters decode. Returns null when not loaded or when the name is unknown.
     */
    public static byte[] getBytes(final String s)
    {
        if (!ResourceManager.loaded)
        {
            return null;
        }
        try
        {
            // The cast holds because loadByMap stores the values of the caller's map. A value that
            // is not a byte array throws ClassCastException, which the catch turns into null.
            final byte[] array = (byte[])ResourceManager.resourceData.get(s);
            if (array == null)
            {
                Logger2.warn("Kisekae.UtilsResourceManager", "Error: unknown resource (" + s + ")");
                return null;
            }
            return array;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Sets inDensity and inTargetDensity both to 160, so BitmapFactory applies no density scaling
     * and the bitmap keeps the file's pixel size. No screen-size scaling is applied either.
     */
    private static Bitmap decodeBitmap(final String s)
    {
        if (!ResourceManager.loaded)
        {
            return null;
        }
        try
        {
            final BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
            bitmapFactoryOptions.inDensity = 160;
            bitmapFactoryOptions.inTargetDensity = 160;
            final byte[] array = (byte[])ResourceManager.resourceData.get(s);
            if (array == null)
            {
                Logger2.warn("Kisekae.UtilsResourceManager", "Error: unknown resource (" + s + ")");
                return null;
            }
            if (LauncherConfig.isEnabled())
            {
                // The bounds-only pass is used only for the size log, and it consumes its stream,
                // so the real decode opens a new stream on the same bytes. inJustDecodeBounds must
                // be cleared again, or the second call would also return no bitmap.
                bitmapFactoryOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(new ByteArrayInputStream(array), null, bitmapFactoryOptions);
                Logger2.debug("Kisekae.UtilsResourceManager", "bitmap size " + bitmapFactoryOptions.outWidth + "x" + bitmapFactoryOptions.outHeight);
                bitmapFactoryOptions.inJustDecodeBounds = false;
            }
            final Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(array), null, bitmapFactoryOptions);
            if (bitmap == null)
            {
                Logger2.error("Kisekae.UtilsResourceManager", "Error: decode error (" + s + ")");
                return null;
            }
            Logger2.debug("Kisekae.UtilsResourceManager", "real   size " + bitmap.getWidth() + "x" + bitmap.getHeight());
            return bitmap;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Decodes a cached file with an optional preferred pixel config (null keeps the default) and,
     * when b is true, scales it to the screen. Returns null when not loaded, when the name is
     * unknown, when decoding fails or on any exception.
     */
    private Bitmap decodeScaledBitmap(final String s, final Bitmap.Config inPreferredConfig, final boolean b)
    {
        if (!ResourceManager.loaded)
        {
            return null;
        }
        try
        {
            final BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
            bitmapFactoryOptions.inPreferredConfig = inPreferredConfig;
            final byte[] array = (byte[])ResourceManager.resourceData.get(s);
            if (array == null)
            {
                Logger2.warn("Kisekae.UtilsResourceManager", "Error: unknown resource (" + s + ")");
                return null;
            }
            if (LauncherConfig.isEnabled())
            {
                bitmapFactoryOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(new ByteArrayInputStream(array), null, bitmapFactoryOptions);
                Logger2.debug("Kisekae.UtilsResourceManager", "bitmap size " + bitmapFactoryOptions.outWidth + "x" + bitmapFactoryOptions.outHeight);
                bitmapFactoryOptions.inJustDecodeBounds = false;
            }
            Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(array), null, bitmapFactoryOptions);
            if (bitmap == null)
            {
                Logger2.error("Kisekae.UtilsResourceManager", "Error: decode error (" + s + ")");
                return null;
            }
            // Example: with referenceSize 480 on a 720x1280 screen, min is 720, so a 100x50 image
            // becomes 100*720/480 = 150 by 50*720/480 = 75. Multiplying before dividing keeps
            // integer division from cutting the 1.5 ratio down to 1. A full decode also fills
            // outWidth and outHeight, so they are set even when the bounds pass is skipped.
            if (b)
            {
                // Scale relative to the reference screen size
                final int min = Math.min(ResourceManager.displayMetrics.widthPixels, ResourceManager.displayMetrics.heightPixels);
                if (this.referenceSize != min)
                {
                    // When the sizes already match, the decoded bitmap is returned as is. With
                    // referenceSize 0 the division throws ArithmeticException, which the catch
                    // turns into null.
                    bitmap = Bitmap.createScaledBitmap(bitmap, bitmapFactoryOptions.outWidth * min / this.referenceSize, bitmapFactoryOptions.outHeight * min / this.referenceSize, true);
                }
            }
            Logger2.debug("Kisekae.UtilsResourceManager", "real   size " + bitmap.getWidth() + "x" + bitmap.getHeight());
            return bitmap;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Decodes the file at its own pixel size and wraps it so it is drawn at densityDpi. Example: a
     * 40-pixel-wide image stored at density 160 reports a width of 60 on a 240 dpi screen.
     */
    private static BitmapDrawable createDrawable(final String s)
    {
        if (!ResourceManager.loaded)
        {
            return null;
        }
        try
        {
            final Bitmap decodeBitmap = decodeBitmap(s);
            if (decodeBitmap == null)
            {
                Logger2.warn("Kisekae.UtilsResourceManager", " getResourceDrawable: Can't get bitmap (" + s + ")");
                return null;
            }
            // setTargetDensity makes the drawable's size and drawing scale from the bitmap's
            // density to the screen's density, as read at this moment.
            final BitmapDrawable bitmapDrawable = new BitmapDrawable(decodeBitmap);
            bitmapDrawable.setTargetDensity(ResourceManager.displayMetrics.densityDpi);
            return bitmapDrawable;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Logger2.warn("Kisekae.UtilsResourceManager", " getResourceDrawable: got unknown error (" + s + ")");
            return null;
        }
    }

    /**
     * Builds a screen-scaled drawable, turned a quarter turn when b is true. getDrawable,
     * getKeyedDrawable, getFrameDrawable, getRawDrawable and getExtraDrawable all build their
     * drawables here.
     */
    private BitmapDrawable loadDrawable(final String s, final boolean b)
    {
        if (!ResourceManager.loaded)
        {
            return null;
        }
        try
        {
            Bitmap bitmap = this.decodeScaledBitmap(s, null, true);
            if (bitmap == null)
            {
                Logger2.warn("Kisekae.UtilsResourceManager", " getResourceDrawable: Can't get bitmap (" + s + ")");
                return null;
            }
            if (b)
            {
                // Rotate the bitmap by 270 degrees
                final int width = bitmap.getWidth();
                final Bitmap bitmap3 = Bitmap.createBitmap(bitmap.getHeight(), width, Bitmap.Config.ARGB_8888);
                final Canvas canvas = new Canvas(bitmap3);
                canvas.rotate(270.0f, 0.0f, 0.0f);
                canvas.drawBitmap(bitmap, (float)(-width), 0.0f, null);
                // The decoded source is recycled once it is copied, so only the rotated bitmap
                // stays in memory.
                bitmap.recycle();
                bitmap = bitmap3;
            }
            final BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
            bitmapDrawable.setTargetDensity(ResourceManager.displayMetrics.densityDpi);
            return bitmapDrawable;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Logger2.warn("Kisekae.UtilsResourceManager", " getResourceDrawable: got unknown error (" + s + ")");
            return null;
        }
    }

    /**
     * Like createDrawable, but decoded with default BitmapFactory options instead of a fixed
     * density of 160, and without screen-size scaling. Only getDrawableAt uses it.
     */
    private BitmapDrawable createUnscaledDrawable(final String s)
    {
        if (!ResourceManager.loaded)
        {
            return null;
        }
        try
        {
            final Bitmap decodeScaledBitmap = this.decodeScaledBitmap(s, null, false);
            if (decodeScaledBitmap == null)
            {
                Logger2.warn("Kisekae.UtilsResourceManager", " getResourceDrawable: Can't get bitmap (" + s + ")");
                return null;
            }
            final BitmapDrawable bitmapDrawable = new BitmapDrawable(decodeScaledBitmap);
            bitmapDrawable.setTargetDensity(ResourceManager.displayMetrics.densityDpi);
            return bitmapDrawable;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Logger2.warn("Kisekae.UtilsResourceManager", " getResourceDrawable: got unknown error (" + s + ")");
            return null;
        }
    }

    /**
     * Returns the active table if one is set. Otherwise it picks a built-in table by exact match
     * on Build.MODEL, with one fixed default table for any model not listed. It does not store its
     * result; load assigns it to resourceTable. Several models share one table.
     */
    public static String[][] selectDeviceTable()
    {
        if (ResourceManager.resourceTable != null)
        {
            return ResourceManager.resourceTable;
        }
        Logger2.debug("Kisekae.UtilsResourceManager", " Build.MODEL -> " + Build.MODEL);
        if (Build.MODEL.equals("Nexus One"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", " use table of Nexus One");
            return DeviceAppComponents.defaultAppComponents;
        }
        if (Build.MODEL.equals("SO-01B"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", " use table of SO-01B");
            return DeviceAppComponents.sonyEricssonAppComponents;
        }
        if (Build.MODEL.equals("HTC Desire"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", " use table of HTC Desire");
            return DeviceAppComponents.htcAppComponents;
        }
        if (Build.MODEL.equals("IS03"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", " use table of IS03");
            return DeviceAppComponents.sharpAppComponents;
        }
        if (Build.MODEL.equals("SBM003SH"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", " use table of SBM003SH");
            return DeviceAppComponents.sharpAppComponentsAlt;
        }
        if (Build.MODEL.equals("SBM005SH"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", " use table of SBM005SH");
            return DeviceAppComponents.sharpAppComponentsAlt;
        }
        if (Build.MODEL.equals("SBM006SH"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", " use table of SBM006SH");
            return DeviceAppComponents.sharpAppComponentsAlt;
        }
        if (Build.MODEL.equals("SBM007SH"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", " use table of SBM007SH");
            return DeviceAppComponents.sharpAppComponentsAlt;
        }
        if (Build.MODEL.equals("IS04"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", " use table of IS04");
            return DeviceAppComponents.arcsoftAppComponents;
        }
        if (Build.MODEL.equals("IS05"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", " use table of IS05");
            return DeviceAppComponents.sharpAppComponents2;
        }
        if (Build.MODEL.equals("IS06"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", " use table of IS06");
            return DeviceAppComponents.pantechAppComponents;
        }
        if (Build.MODEL.equals("L-04C"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", " use table of L-04C");
            return DeviceAppComponents.lgeAppComponents;
        }
        if (Build.MODEL.equals("SC-01C"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", " use table of Galaxy Tab");
            return DeviceAppComponents.samsungAppComponents;
        }
        if (Build.MODEL.equals("IS11S"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", " use table of IS11S");
            return DeviceAppComponents.sonyEricssonAppComponents2;
        }
        if (Build.MODEL.equals("SH-03C"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", " use table of SH-03C");
            return DeviceAppComponents.sharpAppComponents3;
        }
        if (Build.MODEL.equals("T-01C"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", " use table of T-01C");
            return DeviceAppComponents.arcsoftAppComponents2;
        }
        if (Build.MODEL.equals("SC-02B"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", " use table of SC-02B");
            return DeviceAppComponents.samsungAppComponents2;
        }
        if (Build.MODEL.equals("SO-01C"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", " use table of SO-01C");
            return DeviceAppComponents.sonyEricssonAppComponents3;
        }
        if (Build.MODEL.equals("N-04C"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", " use table of N-04C");
            return DeviceAppComponents.stockAppComponents;
        }
        if (Build.MODEL.equals("IS12SH"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", " use table of IS12SH");
            return DeviceAppComponents.sharpAppComponents4;
        }
        if (Build.MODEL.equals("IS11SH"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", " use table of IS11SH");
            return DeviceAppComponents.sharpAppComponents4;
        }
        if (Build.MODEL.equals("INFOBAR A01"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", " use table of INFOBAR A01");
            return DeviceAppComponents.kddiAppComponents;
        }
        if (Build.MODEL.equals("IS11CA"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", " use table of IS11CA");
            return DeviceAppComponents.stockAppComponents2;
        }
        if (Build.MODEL.equals("SH-12C"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of SH-12C");
            return DeviceAppComponents.sharpAppComponents5;
        }
        if (Build.MODEL.equals("SC-02C"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of SC-02C");
            return DeviceAppComponents.samsungAppComponents3;
        }
        if (Build.MODEL.equals("003Z"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of 003Z");
            return DeviceAppComponents.zteAppComponents;
        }
        if (Build.MODEL.equals("001DL"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of streak 001DL");
            return DeviceAppComponents.stockAppComponents3;
        }
        if (Build.MODEL.equals("IS11T"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", " use table of IS11T");
            return DeviceAppComponents.arcsoftAppComponents3;
        }
        if (Build.MODEL.equals("001HT"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", " use table of 001HT");
            return DeviceAppComponents.htcAppComponents2;
        }
        if (Build.MODEL.equals("008Z"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of 008Z");
            return DeviceAppComponents.zteAppComponents2;
        }
        if (Build.MODEL.equals("003P"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of 003P");
            return DeviceAppComponents.panasonicAppComponents;
        }
        if (Build.MODEL.equals("IS11PT"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of IS11PT");
            return DeviceAppComponents.pantechAppComponents2;
        }
        if (Build.MODEL.equals("ISW11M"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of ISW11M");
            return DeviceAppComponents.motorolaAppComponents;
        }
        if (Build.MODEL.equals("ISW12HT"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of ISW12HT");
            return DeviceAppComponents.htcAppComponents4;
        }
        if (Build.MODEL.equals("PC36100"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of ISW11HT");
            return DeviceAppComponents.htcAppComponents3;
        }
        if (Build.MODEL.equals("007HW"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of 007HW");
            return DeviceAppComponents.stockAppComponents4;
        }
        if (Build.MODEL.equals("IS13SH"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of IS13SH");
            return DeviceAppComponents.sharpAppComponents6;
        }
        if (Build.MODEL.equals("IS11N"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of IS11N");
            return DeviceAppComponents.kddiAppComponents2;
        }
        if (Build.MODEL.equals("ISW11K"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of ISW11K");
            return DeviceAppComponents.kyoceraAppComponents;
        }
        if (Build.MODEL.equals("IS11LG"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of IS11LG");
            return DeviceAppComponents.lgeAppComponents2;
        }
        if (Build.MODEL.equals("IS12F"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of IS12F");
            return DeviceAppComponents.stockAppComponents5;
        }
        if (Build.MODEL.equals("IS14SH"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of IS13SH");
            return DeviceAppComponents.sharpAppComponents6;
        }
        if (Build.MODEL.equals("ISW11F"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of ISW11F");
            return DeviceAppComponents.fujitsuAppComponents;
        }
        if (Build.MODEL.equals("Galaxy Nexus"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of Galaxy Nexus");
            return DeviceAppComponents.googleAppComponents;
        }
        if (Build.MODEL.equals("SHX12"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of SHX12");
            return DeviceAppComponents.kddiAppComponents3;
        }
        if (Build.MODEL.equals("SHL21"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of SHL22");
            return DeviceAppComponents.sharpAppComponents7;
        }
        if (Build.MODEL.equals("SHL22"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of SHL22");
            return DeviceAppComponents.sharpAppComponents7;
        }
        if (Build.MODEL.equals("SHL23"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of SHL23");
            return DeviceAppComponents.sharpAppComponents8;
        }
        if (Build.MODEL.equals("HTX21"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of HTX21");
            return DeviceAppComponents.htcAppComponents5;
        }
        if (Build.MODEL.equals("HTL21"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of HTL21");
            return DeviceAppComponents.htcAppComponents6;
        }
        if (Build.MODEL.equals("HTL22"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of HTL22");
            return DeviceAppComponents.htcAppComponents8;
        }
        if (Build.MODEL.equals("SOL21"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of SOL21");
            return DeviceAppComponents.sonyEricssonAppComponents4;
        }
        if (Build.MODEL.equals("SOL22"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of SOL22");
            return DeviceAppComponents.sonyEricssonAppComponents5;
        }
        if (Build.MODEL.equals("SOL23"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of SOL23");
            return DeviceAppComponents.sonyEricssonAppComponents8;
        }
        if (Build.MODEL.equals("SOL24"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of SOL24");
            return DeviceAppComponents.sonyEricssonAppComponents9;
        }
        if (Build.MODEL.equals("KYL21"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of KYL21");
            return DeviceAppComponents.kyoceraAppComponents2;
        }
        if (Build.MODEL.equals("KYL22"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of KYL22");
            return DeviceAppComponents.kyoceraAppComponents14;
        }
        if (Build.MODEL.equals("KYY21"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of KYY21");
            return DeviceAppComponents.kyoceraAppComponents3;
        }
        if (Build.MODEL.equals("URBANO PROGRESSO"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of KYY04");
            return DeviceAppComponents.kyoceraAppComponents4;
        }
        if (Build.MODEL.equals("PTL21"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of PTL21");
            return DeviceAppComponents.pantechAppComponents3;
        }
        if (Build.MODEL.equals("LGL21"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of LGL21");
            return DeviceAppComponents.lgeAppComponents3;
        }
        if (Build.MODEL.equals("LGL22"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of LGL22");
            return DeviceAppComponents.lgeAppComponents7;
        }
        if (Build.MODEL.equals("LGL23"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of LGL23");
            return DeviceAppComponents.lgeAppComponents4;
        }
        if (Build.MODEL.equals("SCL21"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of SCL21");
            return DeviceAppComponents.samsungAppComponents5;
        }
        if (Build.MODEL.equals("SCL22"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of SCL22");
            return DeviceAppComponents.samsungAppComponents8;
        }
        if (Build.MODEL.equals("CAL21"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of CAL21");
            return DeviceAppComponents.stockAppComponents7;
        }
        if (Build.MODEL.equals("FJL21"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of FJL21");
            return DeviceAppComponents.fujitsuAppComponents2;
        }
        if (Build.MODEL.equals("FJL22"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of FJL22");
            return DeviceAppComponents.fujitsuAppComponents3;
        }
        if (Build.MODEL.equals("ISW13F"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of ISW13F");
            return DeviceAppComponents.fujitsuAppComponents4;
        }
        if (Build.MODEL.equals("Nexus 5"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of Nexus 5");
            return DeviceAppComponents.googleAppComponents2;
        }
        if (Build.MODEL.equals("SHV31"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of SHV31");
            return DeviceAppComponents.kddiAppComponents5;
        }
        if (Build.MODEL.equals("SHV32"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of SHV32");
            return DeviceAppComponents.kddiAppComponents4;
        }
        if (Build.MODEL.equals("SHV33"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of SHV33");
            return DeviceAppComponents.googleAppComponents3;
        }
        if (Build.MODEL.equals("KYV32"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of KYV32");
            return DeviceAppComponents.kyoceraAppComponents5;
        }
        if (Build.MODEL.equals("KYV33"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of KYV33");
            return DeviceAppComponents.kyoceraAppComponents6;
        }
        if (Build.MODEL.equals("KYV34"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of KYV34");
            return DeviceAppComponents.kyoceraAppComponents7;
        }
        if (Build.MODEL.equals("KYV35"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of KYV35");
            return DeviceAppComponents.kyoceraAppComponents8;
        }
        if (Build.MODEL.equals("KYV36"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of KYV36");
            return DeviceAppComponents.kyoceraAppComponents12;
        }
        if (Build.MODEL.equals("KYV37"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of KYV37");
            return DeviceAppComponents.kyoceraAppComponents13;
        }
        if (Build.MODEL.equals("SOV31"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of SOV31");
            return DeviceAppComponents.sonyEricssonAppComponents6;
        }
        if (Build.MODEL.equals("SOV32"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of SOV32");
            return DeviceAppComponents.sonyEricssonAppComponents7;
        }
        if (Build.MODEL.equals("SCV31"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of SCV31");
            return DeviceAppComponents.samsungAppComponents6;
        }
        if (Build.MODEL.equals("SCV32"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of SCV32");
            return DeviceAppComponents.samsungAppComponents7;
        }
        if (Build.MODEL.equals("LGV31"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of LGV31");
            return DeviceAppComponents.lgeAppComponents5;
        }
        if (Build.MODEL.equals("LGV32"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of LGV32");
            return DeviceAppComponents.lgeAppComponents6;
        }
        if (Build.MODEL.equals("HTV31"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of HTV31");
            return DeviceAppComponents.htcAppComponents7;
        }
        if (Build.MODEL.equals("KYY23"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of KYY23");
            return DeviceAppComponents.kyoceraAppComponents9;
        }
        if (Build.MODEL.equals("KYV31"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of KYV31");
            return DeviceAppComponents.kyoceraAppComponents10;
        }
        if (Build.MODEL.equals("KYY24"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of KYY24");
            return DeviceAppComponents.kyoceraAppComponents11;
        }
        if (Build.MODEL.equals("HTL23"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of HTL23");
            return DeviceAppComponents.htcAppComponents9;
        }
        if (Build.MODEL.equals("SCL23"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of SCL23");
            return DeviceAppComponents.samsungAppComponents9;
        }
        if (Build.MODEL.equals("SOL25"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of SOL25");
            return DeviceAppComponents.sonyEricssonAppComponents10;
        }
        if (Build.MODEL.equals("SOL26"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of SOL26");
            return DeviceAppComponents.sonyEricssonAppComponents11;
        }
        if (Build.MODEL.equals("SCL24"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of SCL24");
            return DeviceAppComponents.samsungAppComponents10;
        }
        if (Build.MODEL.equals("LGL24"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of LGL24");
            return DeviceAppComponents.lgeAppComponents8;
        }
        if (Build.MODEL.equals("SHL25"))
        {
            Logger2.debug("Kisekae.UtilsResourceManager", "use table of SHL25");
            return DeviceAppComponents.sharpAppComponents9;
        }
        Logger2.debug("Kisekae.UtilsResourceManager", "use table of default (" + Build.MODEL + ")");
        return DeviceAppComponents.kddiAppComponents6;
    }

    /**
     * map is the theme's file-name-to-bytes map; only files named by some config key are copied
     * into the cache. Every lookup goes through the static XmlConfig.lookup. Returns true on every
     * path that does not throw.
     */
    public final boolean load(final XmlConfig xmlConfig, final HashMap map, final Context context)
    {
        // Clearing first keeps files from the previous theme out of this one.
        reset();
        // Kept for setApplicationEntry, which writes preferences through it, so load must run
        // before that call.
        this.context = context;
        final String s = XmlConfig.lookup(ScreenConfigKeys.keys[1]);
        final String s2 = XmlConfig.lookup(ScreenConfigKeys.keys[0]);
        // Both values must be decimal integers, or Integer.valueOf throws out of load. Major 1 and
        // minor 2 give 1*256 | 2 = 258, and a part above 255 keeps only its low byte: 300 becomes
        // 44.
        if (s != null && s2 != null)
        {
            // Version is major in the high byte, minor in the low byte
            this.resourceVersion = ((Integer.valueOf(s) & 0xFF) * 256 | (Integer.valueOf(s2) & 0xFF));
        }
        // Saved rows are read only on this object's first load. Later loads keep resourceEntries,
        // which setApplicationEntry keeps in step with the preferences.
        if (this.resourceEntries == null)
        {
            final SharedPreferences sharedPreferences = this.context.getSharedPreferences(ResourceManager.prefsName, 0);
            this.resourceEntries = new String[sharedPreferences.getAll().entrySet().size()][];
            int n = 0;
            for (final Map.Entry<String, ?> entry : sharedPreferences.getAll().entrySet())
            {
                final String s3 = entry.getKey();
                // Each value is package and class joined by '|', as setApplicationEntry writes
                // them. A value with no text after a '|' splits into one part, and split[1] then
                // throws out of load.
                final String[] split = ((String)entry.getValue()).split("\\|");
                this.resourceEntries[n] = new String[3];
                this.resourceEntries[n][0] = s3;
                this.resourceEntries[n][1] = split[0];
                this.resourceEntries[n][2] = split[1];
                ++n;
            }
            // An empty preference file leaves resourceTable as it was, so selectDeviceTable can
            // still choose the per-model table below.
            if (n > 0)
            {
                ResourceManager.resourceTable = this.resourceEntries;
            }
        }
        Logger2.info("Kisekae.UtilsResourceManager", "===== loadResource: resource.xml major=" + s + " minor=" + s2);
        // Reassigning the arrays restores them after an earlier load of an old-format theme nulled
        // them. selectDeviceTable returns the saved table if one was restored above, else the
        // per-model default.
        if (this.resourceVersion >= 2)
        {
            this.versionKeys = ScreenConfigKeys.keys;
            this.pngKeys = WallpaperPaths.paths;
            this.imageKeys = DrawerImagePaths.paths;
            this.altImageKeys = TrashPaths.paths;
            this.frameKeys = ScreenIndicatorPaths.paths;
            this.menuKeys = DeviceAppComponents.appIconSettingKeys;
            this.rawKeys = OtherItemPaths.paths;
            this.extraKeys = ActionButtonImagePaths.paths;
            ResourceManager.resourceTable = selectDeviceTable();
        }
        else
        {
            // Old-format themes get no app-icon table. loadByMap on a null array throws inside its
            // own try and returns 0, so these groups cache nothing.
            this.versionKeys = null;
            this.pngKeys = null;
            this.imageKeys = null;
            this.altImageKeys = null;
            this.frameKeys = null;
            this.menuKeys = null;
            this.rawKeys = null;
            ResourceManager.resourceTable = null;
        }
        // As in setApplicationEntry, the icons are decoded again from the new table.
        this.applicationIcons = null;
        // Only the pngKeys group is resized and re-encoded as PNG on the way in; every other group
        // is cached as given.
        loadByMap(this.pngKeys, map, true);
        loadByMap(this.imageKeys, map, false);
        loadByMap(this.altImageKeys, map, false);
        loadByMap(this.frameKeys, map, false);
        loadByMap(this.menuKeys, map, false);
        loadByMap(this.iconKeys, map, false);
        // Only the animation group's match count is kept, for getLoadedCount.
        this.loadedCount = loadByMap(this.animationKeys, map, false);
        loadByMap(this.drawableKeys, map, false);
        loadByMap(this.rawKeys, map, false);
        loadByMap(this.extraKeys, map, false);
        // Set only after every group is cached. Between reset and this line, every gated getter
        // returns its empty value.
        ResourceManager.loaded = true;
        return true;
    }

    /**
     * Copies into resourceData each file from hashMap that a key in array names, expanding
     * wildcards, and returns how many files matched. With b true the bytes are resized and
     * re-encoded as PNG first; a failed resize skips the put but still counts. Any exception
     * returns 0, and files already put stay cached.
     */
    private static int loadByMap(final String[] array, final HashMap hashMap, final boolean b)
    {
        try
        {
            final int length = array.length;
            int n3 = 0;
            for (int i = 0; i < length; ++i)
            {
                final String str = array[i];
                // "?" expands to 0..7, "*" expands to 0..30
                int max = str.contains("?") ? 7 : 0;
                if (str.contains("*"))
                {
                    max = 30;
                }
                // Both wildcards take the same j. A key like 'a.?.file' tries 'a.0.file' through
                // 'a.7.file', a key with '*' tries 31 names, and a key without wildcards tries
                // only itself.
                for (int j = 0; j <= max; ++j)
                {
                    final String replace = str.replace("?", Integer.toString(j)).replace("*", Integer.toString(j));
                    final String lookup = XmlConfig.lookup(replace);
                    // A name missing from the config, or missing from hashMap, is skipped without
                    // a log entry or a count.
                    if (lookup != null)
                    {
                        // Scans the whole map for each name and stops at the first key that
                        // compares equal.
                        for (final Map.Entry entry : (Set<Map.Entry>)hashMap.entrySet())
                        {
                            if (((String)entry.getKey()).compareTo(lookup) != 0)
                            {
                                continue;
                            }
                            Logger2.info("Kisekae.UtilsResourceManager", "loadResourceByMap: add to map file=" + String.valueOf(lookup));
                            if (b)
                            {
                                final byte[] resizeAndEncode = ImageResizer.resizeAndEncode((byte[])entry.getValue(), Bitmap.CompressFormat.PNG);
                                if (resizeAndEncode != null)
                                {
                                    ResourceManager.resourceData.put(lookup, resizeAndEncode);
                                }
                            }
                            else
                            {
                                // Stores the caller's own value objects; getters later cast them
                                // to byte[].
                                ResourceManager.resourceData.put(lookup, entry.getValue());
                            }
                            ++n3;
                            break;
                        }
                        if (str.equals(replace))
                        {
                            break;
                        }
                    }
                }
            }
            return n3;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Frees the cached file bytes and closes the gate. The instance, app-icon tables and display
     * metrics remain, and a new load opens the gate again.
     */
    public static void release()
    {
        reset();
    }

    /**
     * Builds the icon map at most once, until load or setApplicationEntry sets it back to null.
     * For each table row it decodes the file named by config key 'home.app.app_icon/name=' + row
     * key + '.file'; rows without that key get no entry, and a failed decode stores null.
     */
    public final void loadApplicationIcons()
    {
        if (this.applicationIcons == null)
        {
            this.applicationIcons = new HashMap();
            XmlConfig.getInstance();
            if (ResourceManager.resourceTable != null)
            {
                for (int i = 0; i < ResourceManager.resourceTable.length; ++i)
                {
                    final String lookup;
                    if ((lookup = XmlConfig.lookup("home.app.app_icon/name=" + ResourceManager.resourceTable[i][0] + ".file")) != null)
                    {
                        final BitmapDrawable drawable = createDrawable(lookup);
                        // Keyed by package joined to class exactly as stored: 'com.example' and
                        // '.Main' give 'com.example.Main'. getApplicationIcon builds the same
                        // string to look the icon up.
                        this.applicationIcons.put(ResourceManager.resourceTable[i][1] + ResourceManager.resourceTable[i][2], drawable);
                        Logger2.info("Kisekae.UtilsResourceManager", "getApplicationIcon: " + lookup + " load ok !");
                    }
                }
            }
        }
    }

    /**
     * Returns the theme icon when a table row matches the activity's package and class; otherwise
     * returns the activity's own icon from the package manager. Builds the icon map first if it is
     * missing.
     */
    public final Drawable getApplicationIcon(final ActivityInfo activityInfo, final PackageManager packageManager)
    {
        if (this.applicationIcons == null)
        {
            this.loadApplicationIcons();
        }
        Drawable replaced = null;
        // Matching rows are searched only when a table is set; old-format data has none.
        if (ResourceManager.loaded && ResourceManager.resourceTable != null)
        {
            for (int i = 0; i < ResourceManager.resourceTable.length; ++i)
            {
                final String s = ResourceManager.resourceTable[i][1] + ResourceManager.resourceTable[i][2];
                final String packageName = ResourceManager.resourceTable[i][1];
                String name;
                // A class name starting with '.' is relative to the package
                if ((name = ResourceManager.resourceTable[i][2]).charAt(0) == '.')
                {
                    name = s;
                }
                // Example: row {k, 'com.example', '.Main'} matches an activity whose packageName
                // is 'com.example' and whose name is 'com.example.Main'. The class part must not
                // be empty, or charAt(0) above throws.
                if (activityInfo.packageName.equals(packageName) && activityInfo.name.equals(name))
                {
                    replaced = (Drawable)this.applicationIcons.get(s);
                    Logger2.info("Kisekae.UtilsResourceManager", "getApplicationIcon: " + s + " replaced ok !");
                    // A matched row whose icon failed to decode, or whose key has no config file,
                    // falls back to the activity's own icon.
                    if (replaced == null)
                    {
                        replaced = activityInfo.loadIcon(packageManager);
                    }
                    break;
                }
            }
        }
        if (replaced == null)
        {
            replaced = activityInfo.loadIcon(packageManager);
        }
        return replaced;
    }

    /**
     * Returns the raw config string for versionKeys[n]. Returns null when not loaded, for
     * old-format themes, or when n is outside the array.
     */
    public final String getVersionValue(final int n)
    {
        if (!ResourceManager.loaded)
        {
            return null;
        }
        if (this.versionKeys == null)
        {
            return null;
        }
        if (n < 0 || n >= this.versionKeys.length)
        {
            return null;
        }
        XmlConfig.getInstance();
        return XmlConfig.lookup(this.versionKeys[n]);
    }

    /**
     * Reads the fifth version key with its '?' replaced by n + 1, so n = 0 looks up the entry
     * numbered 1. Needs at least five keys.
     */
    public final String getTableString(final int n)
    {
        if (!ResourceManager.loaded)
        {
            return null;
        }
        if (this.versionKeys == null)
        {
            return null;
        }
        if (4 >= this.versionKeys.length)
        {
            return null;
        }
        final String replace = this.versionKeys[4].replace("?", Integer.toString(n + 1));
        XmlConfig.getInstance();
        return XmlConfig.lookup(replace);
    }

    /**
     * Tries the eighth version key with '?' set to 1 through 7, and returns the zero-based
     * position of the first whose value is exactly 'true': if only entry 3 is true, it returns 2.
     * Returns -1 when none is true. Returns 0 when not loaded or old-format, the same value as a
     * true first entry. The array must hold at least eight keys.
     */
    public final int getFlagIndex()
    {
        if (!ResourceManager.loaded)
        {
            return 0;
        }
        if (this.versionKeys == null)
        {
            return 0;
        }
        final String s = this.versionKeys[7];
        for (int i = 1; i <= 7; ++i)
        {
            final String replace = s.replace("?", Integer.toString(i));
            XmlConfig.getInstance();
            if ("true".equals(XmlConfig.lookup(replace)))
            {
                return i - 1;
            }
        }
        return -1;
    }

    /**
     * Image group entry n as a screen-scaled drawable, turned a quarter turn counterclockwise when
     * b is true.
     */
    public final BitmapDrawable getDrawable(final int n, final boolean b)
    {
        if (!ResourceManager.loaded)
        {
            return null;
        }
        if (this.imageKeys == null)
        {
            return null;
        }
        if (n < 0 || n >= this.imageKeys.length)
        {
            return null;
        }
        XmlConfig.getInstance();
        final String lookup;
        if ((lookup = XmlConfig.lookup(this.imageKeys[n])) == null)
        {
            return null;
        }
        return this.loadDrawable(lookup, b);
    }

    /**
     * Sixth image key decoded as a screen-scaled bitmap, not a drawable. Null unless the array
     * holds at least six keys.
     */
    public final Bitmap getSpecialBitmap()
    {
        if (!ResourceManager.loaded)
        {
            return null;
        }
        if (this.imageKeys == null)
        {
            return null;
        }
        if (5 >= this.imageKeys.length)
        {
            return null;
        }
        XmlConfig.getInstance();
        final String lookup;
        if ((lookup = XmlConfig.lookup(this.imageKeys[5])) == null)
        {
            return null;
        }
        return this.decodeScaledBitmap(lookup, null, true);
    }

    /**
     * Same as getDrawable, but reads altImageKeys.
     */
    public final BitmapDrawable getKeyedDrawable(final int n, final boolean b)
    {
        if (!ResourceManager.loaded)
        {
            return null;
        }
        if (this.altImageKeys == null)
        {
            return null;
        }
        if (n < 0 || n >= this.altImageKeys.length)
        {
            return null;
        }
        XmlConfig.getInstance();
        final String lookup;
        if ((lookup = XmlConfig.lookup(this.altImageKeys[n])) == null)
        {
            return null;
        }
        return this.loadDrawable(lookup, b);
    }

    /**
     * Frame key n with its '?' set to n2 + 1, so n2 = -1 selects the entry numbered 0 and n2 = 2
     * the entry numbered 3. Values below -1 return null. The result is scaled but never rotated.
     */
    public final BitmapDrawable getFrameDrawable(final int n, final int n2)
    {
        if (!ResourceManager.loaded)
        {
            return null;
        }
        if (this.frameKeys == null)
        {
            return null;
        }
        if (n2 < -1)
        {
            return null;
        }
        if (n < 0 || n >= this.frameKeys.length)
        {
            return null;
        }
        XmlConfig.getInstance();
        final String lookup;
        if ((lookup = XmlConfig.lookup(this.frameKeys[n].replace("?", Integer.toString(n2 + 1)))) == null)
        {
            return null;
        }
        return this.loadDrawable(lookup, false);
    }

    /**
     * Picks iconKeys[0] when b is true and iconKeys[1] otherwise, and decodes without screen
     * scaling. load never nulls iconKeys, so this also serves old-format themes.
     */
    public final BitmapDrawable getIconDrawable(final boolean b)
    {
        if (!ResourceManager.loaded)
        {
            return null;
        }
        XmlConfig.getInstance();
        final String lookup;
        if ((lookup = XmlConfig.lookup(this.iconKeys[b ? 0 : 1])) == null)
        {
            return null;
        }
        return createDrawable(lookup);
    }

    /**
     * Collects frames for '*' = 0 through 30, the same range loadByMap caches for this key.
     * Missing or undecodable numbers are skipped, so the list keeps frame order but closes the
     * gaps. Returns an empty list, not null, when not loaded.
     */
    public final ArrayList getAnimationFrames()
    {
        final ArrayList<BitmapDrawable> list = new ArrayList<BitmapDrawable>();
        if (!ResourceManager.loaded)
        {
            return list;
        }
        final String s = this.animationKeys[0];
        for (int i = 0; i < 31; ++i)
        {
            XmlConfig.getInstance();
            final String lookup;
            if ((lookup = XmlConfig.lookup(s.replace("*", Integer.toString(i)))) != null)
            {
                final BitmapDrawable drawable;
                if ((drawable = createDrawable(lookup)) != null)
                {
                    list.add(drawable);
                }
            }
        }
        return list;
    }

    /**
     * Drawable for drawableKeys entry n, decoded at its file size with no screen scaling and drawn
     * at the screen density.
     */
    public final Drawable getDrawableAt(final int n)
    {
        if (!ResourceManager.loaded)
        {
            return null;
        }
        if (this.drawableKeys == null)
        {
            return null;
        }
        if (n < 0 || n >= this.drawableKeys.length)
        {
            return null;
        }
        XmlConfig.getInstance();
        final String lookup;
        if ((lookup = XmlConfig.lookup(this.drawableKeys[n])) == null)
        {
            return null;
        }
        return this.createUnscaledDrawable(lookup);
    }

    /**
     * Bytes of the file named by the first raw key, undecoded and shared with the cache as
     * getBytes returns them.
     */
    public final byte[] getRawBytes()
    {
        if (!ResourceManager.loaded)
        {
            return null;
        }
        if (this.rawKeys == null)
        {
            return null;
        }
        XmlConfig.getInstance();
        final String lookup;
        if ((lookup = XmlConfig.lookup(this.rawKeys[0])) == null)
        {
            return null;
        }
        return getBytes(lookup);
    }

    /**
     * Raw group entry n as a screen-scaled, unrotated drawable.
     */
    public final BitmapDrawable getRawDrawable(final int n)
    {
        if (!ResourceManager.loaded)
        {
            return null;
        }
        if (this.rawKeys == null)
        {
            return null;
        }
        if (n < 0 || n >= this.rawKeys.length)
        {
            return null;
        }
        XmlConfig.getInstance();
        final String lookup;
        if ((lookup = XmlConfig.lookup(this.rawKeys[n])) == null)
        {
            return null;
        }
        return this.loadDrawable(lookup, false);
    }

    /**
     * Like getRawDrawable, but returns the bitmap. config is used as the preferred pixel format
     * (for instance RGB_565), and null keeps the default.
     */
    public final Bitmap getRawBitmap(final int n, final Bitmap.Config config)
    {
        if (!ResourceManager.loaded)
        {
            return null;
        }
        if (this.rawKeys == null)
        {
            return null;
        }
        if (n < 0 || n >= this.rawKeys.length)
        {
            return null;
        }
        XmlConfig.getInstance();
        final String lookup;
        if ((lookup = XmlConfig.lookup(this.rawKeys[n])) == null)
        {
            return null;
        }
        return this.decodeScaledBitmap(lookup, config, true);
    }

    /**
     * Reads the color setting at index, written as '#' and hex digits, and returns its low 32
     * bits. '#FF00FF00' gives 0xFF00FF00 (-16711936 as an int), and '#00FF00' gives 0x0000FF00,
     * whose alpha is 0. Missing, malformed or not-loaded values return 0, which is also
     * transparent black. index must lie within ColorSettingKeys.keys.
     */
    public static int parseColor(final int index)
    {
        if (!ResourceManager.loaded)
        {
            return 0;
        }
        final String[] keys = ColorSettingKeys.keys;
        XmlConfig.getInstance();
        final String lookup;
        if ((lookup = XmlConfig.lookup(keys[index])) == null)
        {
            return 0;
        }
        // Colors are written as "#" followed by hex digits
        if (lookup.charAt(0) != '#')
        {
            return 0;
        }
        final String substring = lookup.substring(1);
        final long long1;
        try
        {
            // Parsing as a long accepts all eight hex digits. An int parse would reject values at
            // or above 0x80000000, which includes every opaque color; the cast below keeps the low
            // 32 bits.
            long1 = Long.parseLong(substring.toUpperCase(), 16);
        }
        catch (Exception ex)
        {
            return 0;
        }
        return (int)long1;
    }

    /**
     * Number of animation files matched by the last load. It is kept after reset or release until
     * the next load.
     */
    public final int getLoadedCount()
    {
        return this.loadedCount;
    }

    /**
     * Extra group entry n as a screen-scaled, unrotated drawable.
     */
    public final BitmapDrawable getExtraDrawable(final int n)
    {
        if (!ResourceManager.loaded)
        {
            return null;
        }
        if (this.extraKeys == null)
        {
            return null;
        }
        if (n < 0 || n >= this.extraKeys.length)
        {
            return null;
        }
        XmlConfig.getInstance();
        final String lookup;
        if ((lookup = XmlConfig.lookup(this.extraKeys[n])) == null)
        {
            return null;
        }
        return this.loadDrawable(lookup, false);
    }

    /**
     * Takes the smaller side, so orientation does not matter: (800, 480) and (480, 800) both give
     * 480. Images are then scaled by the shorter screen side divided by 480.
     */
    public final void setReferenceSize(final int a, final int b)
    {
        this.referenceSize = Math.min(a, b);
    }

    /**
     * Builds a new map from resourceEntries, key to {package, class}, and returns it empty when
     * there are no entries. Each call makes new value arrays, so editing the map leaves
     * resourceEntries unchanged.
     */
    public final HashMap getResourceMap()
    {
        final HashMap<String, String[]> hashMap = new HashMap<String, String[]>();
        hashMap.clear();
        if (this.resourceEntries != null)
        {
            for (int i = 0; i < this.resourceEntries.length; ++i)
            {
                final String[] value = {this.resourceEntries[i][1], this.resourceEntries[i][2]};
                hashMap.put(this.resourceEntries[i][0], value);
            }
        }
        return hashMap;
    }

    /**
     * Turns a key-to-{package, class} map into table rows, replaces resourceEntries with them and
     * returns that same array. Row order follows the HashMap's iteration order, which is not
     * stable.
     */
    private String[][] buildEntries(final HashMap hashMap)
    {
        this.resourceEntries = null;
        this.resourceEntries = new String[hashMap.size()][];
        int n = 0;
        for (final Map.Entry entry : (Set<Map.Entry>)hashMap.entrySet())
        {
            this.resourceEntries[n] = new String[3];
            final String[] resourceEntry = (String[])entry.getValue();
            this.resourceEntries[n][0] = (String)entry.getKey();
            this.resourceEntries[n][1] = resourceEntry[0];
            this.resourceEntries[n][2] = resourceEntry[1];
            ++n;
        }
        return this.resourceEntries;
    }

    /**
     * Lists the active table as key to {package, class}. As a side effect it rewrites
     * resourceEntries from that table, so a later setApplicationEntry edits the whole active
     * table, per-model default rows included, not just the saved rows. Returns an empty map when
     * not loaded or when there is no table.
     */
    public final HashMap getApplicationIconMap()
    {
        if (this.applicationIcons == null)
        {
            this.loadApplicationIcons();
        }
        final HashMap<String, String[]> hashMap = new HashMap<String, String[]>();
        hashMap.clear();
        if (ResourceManager.loaded && ResourceManager.resourceTable != null)
        {
            for (int i = 0; i < ResourceManager.resourceTable.length; ++i)
            {
                final String[] value = {ResourceManager.resourceTable[i][1], ResourceManager.resourceTable[i][2]};
                hashMap.put(ResourceManager.resourceTable[i][0], value);
            }
            this.buildEntries(hashMap);
        }
        return hashMap;
    }

    /**
     * Replaces or adds the row for key, makes the result the active table, rebuilds the icons and
     * rewrites the whole preference file. A null value stores the placeholder {'a', 'a'}, which is
     * saved like any other row. load must have run first, because this writes through its context.
     */
    public final void setApplicationEntry(final String key, final String[] value)
    {
        // Starts from resourceEntries, which hold only the saved rows unless getApplicationIconMap
        // has copied the active table into them.
        final HashMap resourceMap = this.getResourceMap();
        if (resourceMap.get(key) != null)
        {
            resourceMap.remove(key);
        }
        if (value != null)
        {
            resourceMap.put(key, value);
        }
        else
        {
            final String[] value2 = {"a", "a"};
            resourceMap.put(key, value2);
        }
        // The icons are rebuilt right away from the edited table, so the next getApplicationIcon
        // call already sees the change.
        ResourceManager.resourceTable = this.buildEntries(resourceMap);
        this.applicationIcons = null;
        this.loadApplicationIcons();
        if (this.resourceEntries != null)
        {
            // Persist entries as "package|class" per key
            final SharedPreferences.Editor edit = this.context.getSharedPreferences(ResourceManager.prefsName, 0).edit();
            // Clearing first drops keys that are no longer in the table; commit writes the file
            // synchronously.
            edit.clear();
            for (int i = 0; i < this.resourceEntries.length; ++i)
            {
                edit.putString(this.resourceEntries[i][0], this.resourceEntries[i][1] + "|" + this.resourceEntries[i][2]);
            }
            edit.commit();
        }
    }

    /**
     * Decodes menu icons without screen scaling, one for each menu key the config names a file
     * for. When not loaded, matching keys are still listed, each with a null value.
     */
    public final HashMap getMenuDrawables()
    {
        final HashMap<String, BitmapDrawable> hashMap = new HashMap<String, BitmapDrawable>();
        XmlConfig.getInstance();
        for (int i = 0; this.menuKeys != null && i < this.menuKeys.length; ++i)
        {
            final String lookup;
            if ((lookup = XmlConfig.lookup(this.menuKeys[i])) != null)
            {
                // Results are keyed by setting key, not by file name. A value is null when
                // decoding fails. A null menuKeys gives an empty map.
                hashMap.put(this.menuKeys[i], createDrawable(lookup));
            }
        }
        return hashMap;
    }
}
