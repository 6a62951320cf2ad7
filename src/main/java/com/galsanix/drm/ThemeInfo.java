/*
 * Loads a theme's metadata and resources and answers per-locale queries about it. loadThemeNames
 * must run first: it fills the static list of built-in theme names and the default theme, which
 * isInstalled, the constructors and listThemes all read. The constructor decodes the meta archive
 * into resourceEntries from one of three places: app assets for built-in themes, encrypted files
 * on external storage, or the preserved cache copy. It then has parseMetadata fill the locale maps
 * and licence fields from meta.xml. loadData later decodes the listed resource archives, records
 * the selection in shared preferences and refreshes the cache directory.
 */
package com.galsanix.drm;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Xml;
import android.view.Gravity;

import com.galsanix.downloader.LicenseChecker;
import com.galsanix.kisekaelauncher.LauncherConfig;
import com.galsanix.util.Logger2;

import java.io.File;
import java.io.FileInputStream;
import java.io.StringReader;
import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;

/**
 * テーマの情報を解析して記録する
 */
public final class ThemeInfo {
    /**
     * First entry of themeNames; used whenever an empty theme id or an empty "Selected" preference
     * needs a concrete theme.
     */
    private static String defaultTheme;
    /**
     * Static and shared by every instance; it stays null until loadThemeNames runs, so isInstalled
     * would throw before then.
     */
    private static String[] themeNames;
    final int defaultHorizontalAlign = Gravity.CENTER_HORIZONTAL;
    final int defaultVerticalAlign = Gravity.BOTTOM;
    /**
     * Both tag lists are built per instance with this as owner; applyAlignTags only reads them.
     */
    private final ArrayList verticalAlignTags = new VerticalAlignTags(this);
    private final ArrayList horizontalAlignTags = new HorizontalAlignTags(this);
    /**
     * Set by listThemes when any external theme raised NotAllowedDrmException; takeDrmBlocked
     * reads and clears it.
     */
    static boolean drmBlocked;
    /**
     * Stays true after construction only when parsing reached the closing metadata tag; listThemes
     * uses it to reject themes whose meta.xml is missing or incomplete.
     */
    private boolean inMetadata = false;
    private String themeId = null;
    private String contentId = null;
    private String contentVersion = null;
    private String providerId = null;
    private String applicationVersion = null;
    private String[] resolution = null;
    private String rotation = null;
    private boolean stereoscopic = false;
    private int updateMode = 0;
    private byte[] thumbnail = null;
    private Date expireDate = null;
    private int expireDays = 0;
    private String myId = null;
    private String myGroupId = null;
    /**
     * Decoded meta archive entries keyed by file name; meta.xml feeds parseMetadata, and loadData
     * copies resource.xml and layout.xml from here into its result.
     */
    private HashMap resourceEntries = null;
    /**
     * The locale-keyed maps below use the lang attribute, for example "ja_JP", as key; the getters
     * fall back to "en_US".
     */
    private HashMap titles = new HashMap();
    private HashMap texts = new HashMap();
    /**
     * Resource file name mapped to the string "true" or "false"; loadData passes it to the
     * FileUtil decoders.
     */
    private HashMap resourceArchives = new HashMap();
    private HashMap titleAligns = new HashMap();
    private HashMap textAligns = new HashMap();
    private HashMap providers = new HashMap();
    private HashMap themeScreenUrls = new HashMap();
    private HashMap expiredLinks = new HashMap();
    /**
     * Soft reference, so the thumbnail bitmap may be dropped under memory pressure and
     * getThumbnailBitmap then returns null.
     */
    private SoftReference thumbnailCache = null;
    private String secretKey = null;
    private Context context = null;

    public static void loadThemeNames(Context context) {
        // Preset names come first, so themeNames[0], the default theme, is the first trusted host
        // entry, or the first asset directory when there are none.
        ArrayList cmp_list = new ArrayList();
        String[] presetTheme = LauncherConfig.getTrustedHosts();
        for (String preset : presetTheme) {
            cmp_list.add(preset);
        }
        File assetList[] = FileUtil.getPreinDir(context).listFiles();
        // Only directories count, and a name already in the list is skipped. For presets {"a","b"}
        // and asset directories b and c, the result is {"a","b","c"}.
        for (File asset : assetList) {
            if (asset.isDirectory()) {
                String name = asset.getName();
                boolean added = false;
                Iterator iterator = cmp_list.iterator();
                while (iterator.hasNext()) {
                    String existing = (String) iterator.next();
                    Logger2.error("KisekaeInfo", "======================>" + name + "," + existing);
                    if (existing.equals(name)) {
                        added = true;
                        break;
                    }
                }
                if (!added) {
                    cmp_list.add(name);
                }
            }
        }
        themeNames = (String[]) cmp_list.toArray(new String[0]);
        defaultTheme = themeNames[0];
    }

    /**
     * Public entry point; it passes findAssets true, so metadata that cannot be found falls back
     * to the default theme's assets.
     */
    public ThemeInfo(Context context, String theme) throws NotAllowedDrmException {
        this(context, theme, true);
    }

    /**
     * theme "" means the default theme, "cache" means the copy in the preserve directory, and any
     * other value names a theme. findAssets false makes parseMetadata give up instead of
     * substituting the default theme.
     */
    private ThemeInfo(Context context, String theme, boolean findAssets) throws NotAllowedDrmException {
        this.context = context;
        if (theme == null) {
            theme = "";
        }
        this.themeId = theme;
        Logger2.debug("KisekaeInfo", "New instance at : " + theme);
        String local_themeId = this.themeId;
        // For "" and "cache" the licence key is looked up under the theme recorded by setDecoding,
        // not under the literal id.
        if (local_themeId.equals("") || local_themeId.equals("cache")) {
            local_themeId = getPreference(context, "Decoding");
        }
        byte[] key = new LicenseChecker(context, local_themeId).getDecryptKey();

        String deviceId = DeviceIdentifier.getInstance().getCachedId();
        // A deployment failure is only logged; construction continues and may fail later while
        // decoding.
        if (!DrmUtil.deployKeyStorage(context)) {
            Logger2.error("KisekaeInfo", "FATAL ERROR!!, Could not deploy Key Storage Files!");
        }
        if (!this.themeId.equals("") && !this.themeId.equals("cache")) {
            // Built-in themes are read from assets without the key; others are decrypted from the
            // external theme directory with the device id and key.
            if (isInstalled(this.themeId)) {
                resourceEntries = FileUtil.decodeMetaAssets(context,
                        this.themeId);
            } else {
                resourceEntries = FileUtil.decodeMetaSD(deviceId, this.themeId, key);
                if (resourceEntries == null) {
                    // Only in legacy-menu mode does a failed decode get sorted by file header: a
                    // meta.zip beginning with the five signature bytes means the DRM refused the
                    // theme. Any other failure becomes IllegalArgumentException.
                    if (LauncherConfig.isShowLegacyMenu()) {
                        String filename = getThemeDir(this.themeId)
                                + "/meta.zip";
                        byte[] file = new byte[5];
                        File f = new File(filename);
                        // ファイル先頭のシグネチャ "ACDCM"
                        byte[] head = { 65, 67, 68, 67, 77 };

                        int readlen = 0;
                        try {
                            FileInputStream fin = new FileInputStream(f);
                            // A short read or any I/O error leaves readlen below 5, so such a file
                            // is reported as a plain decode error.
                            readlen = fin.read(file);
                            fin.close();
                        } catch (Exception e) {
                        }

                        if (readlen == 5 && Arrays.equals(file, head))
                            throw new NotAllowedDrmException(this,
                                    "decodeMeta() error");
                    }
                    throw new IllegalArgumentException("decodeMeta() error");
                }
            }
        } else if (this.themeId.equals("")) {
            // An empty id is replaced by defaultTheme, which is expected to be built in, so assets
            // are used directly.
            resourceEntries = FileUtil.decodeMetaAssets(context,
                    defaultTheme);
            this.themeId = defaultTheme;
        } else {
            // "cache" resolves to the last theme loadData selected; an empty preference falls back
            // to the default theme.
            this.themeId = getPreference(context, "Selected");
            Logger2.debug("KisekaeInfo", "Get name from preference : "
                    + this.themeId);
            if (this.themeId.length() == 0) {
                this.themeId = defaultTheme;
            }
            if (isInstalled(this.themeId)) {
                resourceEntries = FileUtil.decodeMetaAssets(context,
                        this.themeId);
            } else {
                // Non-built-in themes are decoded from the preserve directory, which loadData
                // filled when the theme was last loaded from external storage.
                String metafile = getCacheDir(context) + "/";
                resourceEntries = FileUtil.decodeMetaCache(deviceId,
                        metafile, key);
            }
        }

        // Its boolean result is ignored here; callers check inMetadata instead.
        parseMetadata(resourceEntries, findAssets);
    }

    /**
     * Reads meta.xml from the decoded entries with a pull parser, filling fields and maps as tags
     * appear. It returns true only at the closing metadata tag; any exception, for example a
     * missing meta.xml or a non-numeric days value, is logged and yields false with inMetadata
     * reset.
     */
    private boolean parseMetadata(HashMap files, boolean findAssets) {
        try {
            XmlPullParser parser = Xml.newPullParser();

            // No decoded entries: with findAssets the default theme's assets are used instead and
            // themeId is rewritten to match.
            if (files == null) {
                if (!findAssets) {
                    return false;
                }

                files = FileUtil.decodeMetaAssets(context, defaultTheme);
                this.themeId = defaultTheme;
                this.resourceEntries = files;
            }

            byte[] xml = (byte[]) files.get("meta.xml");
            String xmlString = new String(xml);

            // A leading byte order mark is dropped by decoding again from byte 3, the length of
            // the UTF-8 mark.
            if (xmlString.charAt(0) == '\ufeff') {
                xmlString = new String(xml, 3, xml.length - 3);
            }

            parser.setInput(new StringReader(xmlString));
            int eventType = parser.getEventType();
            boolean inExpire = false;
            boolean inExscreen = false;
            boolean inCapability = false;
            boolean inSecretKey = false;

            do {
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    break;
                }

                switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    String tag = parser.getName();

                    if ("metadata".equalsIgnoreCase(tag))
                        inMetadata = true;

                    // Tags seen before the metadata start tag are ignored.
                    if (!inMetadata)
                        break;
                    if ("thumbnail".equals(tag)) {
                        String filename = parser.getAttributeValue(null, "file");

                        if (filename == null || "".equals(filename))
                            break;
                        // Lowercased before lookup, so decoded entry keys are expected in lower
                        // case.
                        String localFilename = filename.toLowerCase();

                        thumbnail = (byte[]) files.get(localFilename);
                    } else if ("info".equals(tag)) {
                        String t_locale = parser.getAttributeValue(null, "lang");
                        String t_text = parser.getAttributeValue(null,
                                "text");
                        String t_title = parser.getAttributeValue(null,
                                "title");

                        // An info tag without lang is ignored. Missing title or text becomes "",
                        // and alignment markers are stripped before storage.
                        if (t_locale != null) {
                            if (t_title == null)
                                t_title = "";
                            StringBuffer title = new StringBuffer(t_title);
                            int t_titleAlign = applyAlignTags(title);

                            t_title = title.toString();
                            titles.put(t_locale, t_title);
                            titleAligns.put(t_locale, Integer.valueOf(t_titleAlign));

                            if (t_text == null)
                                t_text = "";
                            StringBuffer text = new StringBuffer(t_text);
                            int t_textAlign = applyAlignTags(text);

                            t_text = text.toString();
                            texts.put(t_locale, t_text);
                            textAligns.put(t_locale,
                                    Integer.valueOf(t_textAlign));
                        } else {
                            Logger2.warn("KisekaeInfo",
                                    "got info tag with unknown locale");
                        }
                    } else if ("resource".equals(tag)) {
                        String res_file = parser.getAttributeValue(
                                null, "file");
                        String res_archive = parser.getAttributeValue(
                                null, "archive");

                        if (res_file != null) {
                            // Anything other than the exact string "false", including a missing
                            // attribute, is stored as "true".
                            if (!"false".equals(res_archive))
                                res_archive = "true";
                            resourceArchives.put(res_file, res_archive);
                        }
                    } else if ("expire".equals(tag)) {
                        inExpire = true;
                        String expireTime = parser.getAttributeValue(null,
                                "time");
                        String expireDaysValue = parser.getAttributeValue(null,
                                "days");

                        // Reset before reading, so a later expire tag replaces an earlier one
                        // completely.
                        expireDate = null;
                        expireDays = 0;
                        if (expireTime != null) {
                            try {
                                // The time attribute carries no zone; appending a fixed offset of
                                // nine hours ahead of GMT makes the 'z' pattern letter read it at
                                // that offset. A parse failure leaves expireDate null.
                                expireDate = new SimpleDateFormat(
                                        "yyyy-MM-dd'T'HH:mm:ssz").parse(expireTime
                                        + "GMT+09:00");
                            } catch (Exception e) {
                                expireDate = null;
                            }
                        }
                        if (expireDaysValue != null)
                            expireDays = Integer.valueOf(expireDaysValue);
                    } else if (inExpire) {
                        if ("expired_link".equalsIgnoreCase(tag)) {
                            String[] link = new String[2];
                            String l_locale = parser.getAttributeValue(null,
                                    "lang");

                            if (l_locale != null) {
                                link[0] = parser.getAttributeValue(null,
                                        "name");
                                link[1] = parser.getAttributeValue(null,
                                        "url");
                                expiredLinks.put(l_locale, link);
                            }
                        }
                    } else if ("content_id".equals(tag)) {
                        contentId = parser.getAttributeValue(null, "id");
                    } else if ("content_version".equals(tag)) {
                        contentVersion = parser.getAttributeValue(null,
                                "version");
                    } else if ("provider_id".equals(tag)) {
                        providerId = parser.getAttributeValue(null, "id");
                    } else if ("provider".equals(tag)) {
                        String[] provider = new String[2];
                        String p_locale = parser.getAttributeValue(null,
                                "lang");

                        // Missing name or url become "" only when lang is present; providers
                        // without lang are dropped.
                        provider[0] = parser.getAttributeValue(null, "name");
                        provider[1] = parser.getAttributeValue(null, "url");
                        if (p_locale != null) {
                            if (provider[0] == null)
                                provider[0] = "";
                            if (provider[1] == null)
                                provider[1] = "";
                            providers.put(p_locale, provider);
                        }
                    } else if ("exscreen".equals(tag)) {
                        inExscreen = true;
                    } else if (inExscreen) {
                        if ("themescreenurl".equals(tag)) {
                            String s_locale = parser.getAttributeValue(null,
                                    "lang");
                            String url = parser.getAttributeValue(null,
                                    "url");

                            if (s_locale != null) {
                                ArrayList urlList = null;

                                if (url == null)
                                    url = "";
                                urlList = (ArrayList) themeScreenUrls
                                        .get(s_locale);
                                if (urlList == null)
                                    urlList = new ArrayList();
                                urlList.add(url);
                                themeScreenUrls.put(s_locale, urlList);
                            }
                        }
                    } else if ("application_version".equals(tag)) {
                        applicationVersion = parser.getAttributeValue(
                                null, "version");
                        // An empty version becomes "1"; a missing attribute stays null.
                        if ("".equals(applicationVersion))
                            applicationVersion = "1";
                    } else if ("my_id".equals(tag)) {
                        myId = parser.getAttributeValue(null, "id");
                    } else if ("mygroup_id".equals(tag)) {
                        myGroupId = parser.getAttributeValue(null, "id");
                    } else if ("capability".equals(tag)) {
                        inCapability = true;
                    } else if (inCapability) {
                        if ("resolution".equals(tag)) {
                            // Missing attributes default to "480", "800" and "fixed".
                            resolution = new String[3];
                            resolution[0] = parser.getAttributeValue(
                                    null, "width");
                            resolution[1] = parser.getAttributeValue(
                                    null, "height");
                            resolution[2] = parser.getAttributeValue(
                                    null, "fit");
                            if (resolution[0] == null)
                                resolution[0] = "480";
                            if (resolution[1] == null)
                                resolution[1] = "800";
                            if (resolution[2] == null)
                                resolution[2] = "fixed";
                        }
                        if ("rotation".equals(tag)) {
                            rotation = parser.getAttributeValue(null,
                                    "rotation");
                            // Only an empty attribute is replaced; a missing one leaves rotation
                            // null.
                            if ("".equals(rotation))
                                rotation = "portlait";
                        }
                        if ("stereoscopic".equals(tag)) {
                            String s_stereoscopic = parser.getAttributeValue(
                                    null, "hasfeature");
                            // Only the exact value "true" sets the flag, and nothing sets it back
                            // to false.
                            if (s_stereoscopic != null
                                    && s_stereoscopic.equals("true"))
                                this.stereoscopic = true;
                        }
                        if ("update".equals(tag)) {
                            String updatemode = parser.getAttributeValue(
                                    null, "mode");
                            if (updatemode != null)
                                updateMode = Integer.valueOf(updatemode);
                        }
                    } else if ("secret_key".equals(tag)) {
                        inSecretKey = true;
                    }
                    break;
                case XmlPullParser.END_TAG:
                    String endTag = parser.getName();

                    // Closing metadata ends parsing with true and leaves inMetadata set.
                    if ("metadata".equalsIgnoreCase(endTag)) {
                        return true;
                    } else if ("capability".equalsIgnoreCase(endTag)) {
                        inCapability = false;
                    } else if ("expire".equalsIgnoreCase(endTag)) {
                        inExpire = false;
                    } else if ("exscreen".equalsIgnoreCase(endTag)) {
                        inExscreen = false;
                    } else if ("secret_key".equals(endTag)) {
                        inSecretKey = false;
                    }
                    break;
                case XmlPullParser.TEXT:
                    // Text inside secret_key is stored; with several text events the last one
                    // wins.
                    if ((inSecretKey) == true) {
                        secretKey = parser.getText();
                    }
                    break;
                }
                eventType = parser.next();
            } while (true);
        } catch (Exception e) {
            Logger2.error("KisekaeInfo", "******** analysis error[" + e.toString() + "]");
        }

        inMetadata = false;
        return false;
    }

    /**
     * 配置タグを文字列から取り除き、Gravity の値を返す
     */
    private int applyAlignTags(StringBuffer buffer) {
        int hAlign = defaultHorizontalAlign;
        int vAlign = defaultVerticalAlign;

        for (AlignTag hTag : (ArrayList<AlignTag>) horizontalAlignTags) {
            int index = buffer.indexOf(hTag.tag, 0);

            if (index != -1) {
                buffer = buffer.delete(index, index + hTag.tag.length());
                hAlign = hTag.alignValue;
            }
        }
        for (AlignTag vTag : (ArrayList<AlignTag>) verticalAlignTags) {
            int index = buffer.indexOf(vTag.tag, 0);

            if (index != -1) {
                buffer = buffer.delete(index, index + vTag.tag.length());
                vAlign = vTag.alignValue;
            }
        }
        // Horizontal and vertical values occupy separate bits, so OR combines them; with no
        // markers it returns the two defaults ORed.
        return hAlign | vAlign;
    }

    /**
     * When the locale's text exists, the literal two-character sequence backslash-n becomes a
     * newline, and a trailing newline gets a space appended. "a\nb\n" becomes "a", newline, "b",
     * newline, space.
     */
    public final String getText(String locale) {
        String text = (String) texts.get(locale);
        if (text == null) {
            text = (String) texts.get("en_US");
            if (text == null)
                text = "";
        } else {
            text = text.replace("\\n".subSequence(0, 2), "\n"
                    .subSequence(0, 1));
            if (text.endsWith("\n") == true) {
                text = text + " ";
            }
        }

        return text;
    }

    public final String getTitle(String locale) {
        String title = (String) titles.get(locale);

        if (title == null) {
            title = (String) titles.get("en_US");
            if (title == null)
                title = "";
        }
        return title;
    }

    public final int getTitleAlign(String locale) {
        // 81 is 1 | 80, the same value as the default horizontal and vertical alignment ORed
        // together.
        int titleAlign = 81;

        if (titleAligns.get(locale) != null) {
            return ((Integer) titleAligns.get(locale)).intValue();
        } else if (titleAligns.get("en_US") != null) {
            return ((Integer) titleAligns.get("en_US")).intValue();
        }

        return titleAlign;
    }

    /**
     * Returns the name and url pair, or null when neither the locale nor "en_US" has a provider.
     */
    public final String[] getProvider(String locale) {
        String[] provider = (String[]) providers.get(locale);

        if (provider == null)
            provider = (String[]) providers.get("en_US");
        return provider;
    }

    public final ArrayList getThemeScreenUrls(String locale) {
        ArrayList urlList = (ArrayList) themeScreenUrls.get(locale);

        if (urlList == null)
            urlList = (ArrayList) themeScreenUrls.get("en_US");
        return urlList;
    }

    public final String[] getResolution() {
        return resolution;
    }

    public final boolean isStereoscopic() {
        return stereoscopic;
    }

    public final int getUpdateMode() {
        return updateMode;
    }

    public final Date getExpireDate() {
        return expireDate;
    }

    public final int getExpireDays() {
        return expireDays;
    }

    public final String[] getExpiredLink(String locale) {
        String[] expiredLink = (String[]) expiredLinks.get(locale);

        if (expiredLink == null)
            expiredLink = (String[]) expiredLinks.get("en_US");
        return expiredLink;
    }

    /**
     * Checks run in order and the first that applies decides; a fixed expiry date is written
     * through ExpirationDate, and a positive day count extends the stored validity.
     */
    public final boolean isUsable() {
        if (ExpirationDate.isTampered(themeId)) {
            return false;
        }

        if (isInstalled(themeId)) {
            return false;
        }

        if (expireDate != null) {
            return ExpirationDate.writeValidDate(themeId, expireDate);
        }

        if (expireDays > 0) {
            return ExpirationDate.extendValidDateFile(themeId, expireDays);
        }

        return true;
    }

    /**
     * Expiry is only checked when LauncherConfig.isEnabled() or the meta file format is 2; in
     * every other case the method returns true.
     */
    public final boolean isAllowed(Context context) {
        if (isInstalled(themeId)) {
            return true;
        }

        if (LauncherConfig.isEnabled()
                || FileUtil.getMetaFileFormat(context, themeId) == 2) {
            if (expireDate != null) {
                return ExpirationDate.isValidDate(themeId, expireDate);
            }

            if (expireDays > 0) {
                return ExpirationDate.isLicenseValid(themeId);
            }

            return true;
        }

        return true;
    }

    public final String getThemeId() {
        return themeId;
    }

    public final byte[] getThumbnail() {
        return thumbnail;
    }

    public final Bitmap getThumbnailBitmap() {
        return thumbnailCache != null ? (Bitmap) thumbnailCache.get() : null;
    }

    public final void setThumbnailBitmap(Bitmap bitmap) {
        thumbnailCache = new SoftReference(bitmap);
    }

    public final String getContentId() {
        return contentId;
    }

    public final String getProviderId() {
        return providerId;
    }

    public final String getMyId() {
        return myId;
    }

    public final String getMyGroupId() {
        return myGroupId;
    }

    public final String getSecretKey() {
        return secretKey;
    }

    private static String getBaseDir() {
        return FileUtil.sdCardPath + "GalsanixKisekae/";
    }

    public static String getCacheDir(Context context) {
        // A null context yields "", so callers that append "/" end up with paths under the root,
        // such as "/resource.zip".
        if (context == null) {
            return "";
        }

        return getPreserveDir(context).getAbsolutePath();
    }

    private static File getPreserveDir(Context context) {
        if (context == null) {
            return null;
        }

        // App-private directory named "preserve" (mode 0); Android creates it if absent.
        return context.getDir("preserve", 0);
    }

    /**
     * テーマのリソースを展開して取得する
     */
    public final HashMap loadData(String theme, boolean isZip, byte[] key) {
        DeviceIdentifier identifier = DeviceIdentifier.getInstance();
        String targetDir = getCacheDir(context) + "/";
        String originDir = getThemeDir(themeId) + "/";
        HashMap files = null;
        boolean isInstalled = false;

        if (theme.equals("cache")) {
            if (isInstalled(themeId)) {
                isInstalled = true;
            }
        } else if (theme.length() <= 0) {
            // An empty theme rewrites themeId, so getThemeId reports the default theme afterwards.
            themeId = defaultTheme;
            isInstalled = true;
        } else if (isInstalled(theme)) {
            isInstalled = true;
        }

        if (!isInstalled) {
            String deviceId = identifier.getCachedId();

            if (theme.equals("cache")) {
                Logger2.debug("KisekaeInfo", "Load and decode from cache dir:"
                        + targetDir);
                files = FileUtil.decodeResourceCache(deviceId,
                        targetDir, resourceArchives, isZip, key);
            } else {
                Logger2.debug("KisekaeInfo", "Load and decode from SD dir:"
                        + theme);
                files = FileUtil.decodeResourceSD(deviceId, theme,
                        resourceArchives, isZip, key);
                try {
                    // After an external load, the selection and Japanese title are recorded, then
                    // the preserve directory is wiped and refilled from the theme directory, so a
                    // later "cache" load sees only this theme's files. Failures here are logged
                    // and the decoded files are still returned.
                    saveSelected(context, theme);

                    // A missing ja_JP title is stored as the literal string "null".
                    String title = (String) titles.get("ja_JP");
                    if (title == null)
                        title = "null";

                    putPreference(context, "SelectedTitle", title);
                    FileUtil.deleteRecursive(getPreserveDir(context));
                    FileUtil.copyContents(originDir, targetDir);
                    Logger2.debug("KisekaeInfo", "copyContents to cache dir:"
                            + targetDir);
                } catch (Exception e) {
                    Logger2.error("KisekaeInfo", "loadData["
                            + e.getMessage() + "]");
                }
            }
        } else {
            Logger2.debug("KisekaeInfo", "Load and decode from Asset dir:"
                    + themeId);
            // Loading a built-in theme clears the preserve directory, so hasCachedData becomes
            // false.
            FileUtil.deleteRecursive(getPreserveDir(context));
            files = FileUtil.decodeResourceAssets(context, themeId,
                    resourceArchives, isZip);
            saveSelected(context, themeId);
            String title = (String) titles.get("ja_JP");
            if (title == null)
                title = "null";

            putPreference(context, "SelectedTitle", title);
        }

        // The layout and resource descriptions come from the meta archive, not the resource
        // archives; a null result is returned unchanged.
        if (resourceEntries != null && files != null) {
            files.put("resource.xml", resourceEntries.get("resource.xml"));
            files.put("layout.xml", resourceEntries.get("layout.xml"));
        }

        return files;
    }

    public static String getThemeDir(String theme) {
        // The base directory and theme name are concatenated directly.
        return getBaseDir() + theme;
    }

    public static String getDefaultTheme() {
        return defaultTheme;
    }

    /**
     * Read-and-clear, so a second call without a new listThemes returns false.
     */
    public static boolean takeDrmBlocked() {
        boolean blocked = drmBlocked;

        drmBlocked = false;
        return blocked;
    }

    /**
     * Returns built-in themes first, then, when isLoadSD, external theme directories that parse
     * completely and pass the launcher filter. An interrupt returns null; Thread.interrupted also
     * clears the thread's interrupt flag.
     */
    public static ArrayList listThemes(Context context, boolean isLoadSD) {
        drmBlocked = false;

        ArrayList themes = new ArrayList();
        try {
            for (String name : themeNames) {
                if (Thread.interrupted()) {
                    return null;
                }
                // findAssets is false, so a theme whose metadata fails to decode is not replaced
                // by the default theme.
                themes.add(new ThemeInfo(context, name, false));
            }
            if (isLoadSD) {
                File themeDir = new File(getBaseDir());
                File files[] = themeDir.listFiles();
                for (File themeFile : files) {
                    if (Thread.interrupted()) {
                        return null;
                    }
                    if (themeFile.isDirectory()) {
                        try {
                            ThemeInfo theme = new ThemeInfo(context, themeFile.getName(), false);
                            // Only themes whose meta.xml reached its closing metadata tag are
                            // considered.
                            if (theme.inMetadata) {
                                Logger2.error("KisekaeInfo", "AMThemeLock getList : "
                                        + themeFile.getName());
                                if (!LauncherConfig.getFilter().isAllowed(themeFile.getName())) {
                                    Logger2.error(
                                            "KisekaeInfo",
                                            "AMThemeLock getList: lock file is not found: "
                                                    + themeFile.getName());
                                } else {
                                    themes.add(theme);
                                }
                            }
                        } catch (NotAllowedDrmException e) {
                            Logger2.error(
                                    "KisekaeInfo",
                                    "NotAllowDrmException Catched..."
                                            + e.getMessage());
                            // DRM refusals are remembered for takeDrmBlocked; other failures for a
                            // directory just skip it.
                            drmBlocked = true;
                        } catch (Exception e) {
                        }
                    }
                }
            }
        } catch (Exception e2) {
            // Any other error ends the scan but still returns the themes collected so far.
            Logger2.error("KisekaeInfo", "getList ecode:" + e2.getMessage());
        }
        return themes;
    }

    /**
     * 展開済みのキャッシュから resource.zip を削除
     */
    public static void deleteResourceZip(Context context) {
        String zipPath = getCacheDir(context) + "/resource.zip";

        try {
            // Errors are ignored, so a missing file is not reported.
            FileUtil.clearDirectory(zipPath);
        } catch (Exception e) {
        }
    }

    /**
     * キャッシュがあれば true
     */
    public static boolean hasCachedData(Context context) {
        String dirName = getCacheDir(context);
        File dir = new File(dirName);
        return ((dir.list().length > 0) ? true : false);
    }

    /**
     * 選択したテーマを記録する
     */
    public static void saveSelected(Context context, String theme) {
        putPreference(context, "Selected", theme);
    }

    public static String getSelected(Context context) {
        return getPreference(context, "Selected");
    }

    public static String getSelectedTitle(Context context) {
        return getPreference(context, "SelectedTitle");
    }

    public static void setDecoding(Context context, String theme) {
        putPreference(context, "Decoding", theme);
    }

    public static String getDecoding(Context context) {
        return getPreference(context, "Decoding");
    }

    private static void putPreference(Context context, String key, String value) {
        String prefname = "KisekaeInfo";
        // commit() writes synchronously, so the value is stored before the method returns.
        SharedPreferences.Editor editor = context.getSharedPreferences(prefname, 0).edit();
        editor.putString(key, value);
        editor.commit();
    }

    private static String getPreference(Context context, String key) {
        String prefname = "KisekaeInfo";
        // Missing keys read as "", which the constructor treats as "no selected theme".
        return context.getSharedPreferences(prefname, 0).getString(key, "");
    }

    /**
     * True when theme matches a name from loadThemeNames; a null theme gives false.
     */
    public static boolean isInstalled(String theme) {
        boolean isInstalled = false;

        for (String name : themeNames) {
            if (theme != null && theme.equals(name))
                isInstalled = true;
        }
        return isInstalled;
    }
}
