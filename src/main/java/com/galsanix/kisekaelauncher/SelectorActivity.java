/*
 * Shows themes as thumbnails in a horizontal gallery and lets the user inspect, delete or apply
 * one. When started with the startfromdownload extra, it checks the named theme and swaps in the
 * default theme if that theme is not allowed. It then hands off through a view intent built from
 * viewUriBase and finishes, so no UI is shown. Otherwise onCreate wires up the gallery, buttons,
 * notice ticker and menu listeners, and a LoadItemsTask fills the gallery. onPause cancels that
 * task and onResume starts a new one unless pauseLock or loadDisabled blocks it. The static
 * helpers let the separate listener and task classes reach this activity's private state and
 * shared dialogs.
 */
package com.galsanix.kisekaelauncher;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.Toast;

import com.galsanix.drm.DeviceIdentifier;
import com.galsanix.drm.ExpirationDate;
import com.galsanix.drm.NotAllowedDrmException;
import com.galsanix.drm.ThemeInfo;
import com.galsanix.kisekaetouch.DialogResourceIds;
import com.galsanix.kisekaetouch.DimenRes;
import com.galsanix.kisekaetouch.LayoutIds;
import com.galsanix.kisekaetouch.StringIds2;
import com.galsanix.kisekaetouch.ViewIds;
import com.galsanix.settings.KisekaePreference;
import com.galsanix.util.KeyFilterAlertBuilder;
import com.galsanix.util.Logger2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class SelectorActivity extends Activity {
    /**
     * Theme names are appended to this prefix, so a name "abc" yields the configured scheme
     * followed by "://set?contentid=abc".
     */
    private static final String viewUriBase = LauncherConfig.getCommandAction() + "://set?contentid=";
    /**
     * Both menu items stay null until onCreateOptionsMenu runs, and onPrepareOptionsMenu returns
     * false while deleteMenuItem is null.
     */
    private MenuItem deleteMenuItem;
    private MenuItem infoMenuItem;
    final boolean enabledFlag = LauncherConfig.isAllowAutoLaunch();
    String localeTag = null;
    /**
     * Set from the launching intent's extras, and replaced by the default theme name when the
     * named theme is not allowed.
     */
    String selectedName = null;
    DeviceIdentifier downloadManager = null;
    ArrayList<ThemeInfo> items = null;
    /**
     * Null whenever no load is running; onResume uses null to decide whether to build and start a
     * fresh task.
     */
    LoadItemsTask loadTask;
    Gallery gallery = null;
    ProgressDialog progressDialog = null;
    Bitmap backgroundBitmap = null;
    Bitmap placeholderBitmap;
    /**
     * Thumbnail size in pixels from dimension resources; drawThumbnail fits previews into this
     * box.
     */
    int itemWidth;
    int itemHeight;
    private TickerView ticker = null;
    /**
     * Created with the activity, and used by applyTheme to post its delayed finish.
     */
    Handler handler = new Handler();
    boolean fromWelcome = false;
    /**
     * When true, onPause and onResume skip all their work, so the load task, progress dialog and
     * ticker are left as they are.
     */
    Boolean pauseLock = false;
    /**
     * When true, onResume does not start a new load even if loadTask is null.
     */
    boolean loadDisabled = false;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.selectedName = extras.getString("com.galsanix.kisekae.extras.selected_name");
            this.fromWelcome = extras.getBoolean("com.galsanix.kisekae.extras.welcome");
        }

        // Download hand-off path. A successful launch or either caught exception finishes the
        // activity. Only a missing handler for the view intent falls through to the normal UI
        // below.
        if ("true".equals(getIntent().getStringExtra("startfromdownload"))) {
            try {
                ThemeInfo themeInfo = new ThemeInfo(this, this.selectedName);

                themeInfo.isUsable();
                // A disallowed theme is not launched: the default theme is launched instead, and
                // the expiry flag is stored in preferences.
                if (!themeInfo.isAllowed(this)) {
                    this.selectedName = ThemeInfo.getDefaultTheme();
                    KisekaePreference.setExpireFlag(this, true);
                    Launcher.handleExpiredTheme(this, themeInfo);
                }

                String uri = SelectorActivity.viewUriBase + this.selectedName;
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(uri));
                Launcher.removePendingPackage(this.selectedName);
                try {
                    startActivity(intent);
                    finish();
                    return;
                } catch (ActivityNotFoundException e) {
                    Logger2.error("SelectorActivity", e.getMessage());
                }
            }
            catch (NotAllowedDrmException e){
                finish();
                return;
            }
            catch (IllegalArgumentException e) {
                finish();
                return;
            }
        }

        requestWindowFeature(1);
        getWindow().setFormat(1);
        getWindow().addFlags(4096);

        // Obtained here because the device id check at the end of onCreate needs it.
        this.downloadManager = DeviceIdentifier.getInstance();
        setContentView(LayoutIds.selector);
        setResult(0);
        this.localeTag = getResources().getConfiguration().locale.toString();

        this.itemWidth = getResources().getDimensionPixelSize(DimenRes.thumbnail_width);
        this.itemHeight = getResources().getDimensionPixelSize(DimenRes.thumbnail_height);

        this.placeholderBitmap = BitmapFactory.decodeResource(getResources(), DialogResourceIds.thumbnail_placeholder);

        // Looked up by resource name, so a layout without a ticker view leaves ticker null and the
        // whole notice block is skipped.
        this.ticker = (TickerView) findViewById(getResources().getIdentifier("ticker", "id", getPackageName()));

        String sDisplayLanguage = getResources().getConfiguration().locale.getLanguage();

        if (this.ticker != null) {
            List list = NotifyCheckUtil.readNotifyList(this, NotifyCheck.notifyFiles[0]);
            // A missing or empty notice list hides the ticker entirely.
            if ((list == null) || ((list != null) && (list.size() <= 0))) {
                this.ticker.setVisibility(View.GONE);
            } else {
                TickerItem[] items = new TickerItem[list.size()];
                for (int index = 0; index < list.size(); index++) {
                    HashMap item = (HashMap) list.get(index);
                    // Prefers the text for the current language, for example key "text_en" for
                    // English, then the plain "text" key. Entries that end up empty are not added
                    // and leave a null slot in the local array.
                    String text = (String) item.get("text_" + sDisplayLanguage);
                    if (text == null) {
                        text = (String) item.get("text");
                    }
                    if (text == null) {
                        text = "";
                    }
                    if (!TextUtils.isEmpty(text)) {
                        items[index] = new TickerItem(Objects.requireNonNull(this.ticker), text, item);
                        this.ticker.addItem(items[index]);
                    }
                }
                this.ticker.setTextColor(Color.BLACK);
                this.ticker.setOnClickListener(new UrlClickListener(this, sDisplayLanguage));
                this.ticker.setListener(new ValidDateFilter(this));
            }
        }

        this.gallery = ((Gallery) findViewById(ViewIds.gallery));
        this.gallery.setOnItemClickListener(new GridItemClickListener(this));

        // First load. onPause cancels it, and onResume starts another when loadTask is null.
        this.loadTask = new LoadItemsTask(this);
        this.loadTask.execute();

        Button button1 = (Button) findViewById(ViewIds.select_button);
        button1.setOnClickListener(new SelectedItemClickListener(this));

        ImageButton menuButton = (ImageButton) findViewById(ViewIds.menu_button);
        SelectorActivity nowActivity = this;
        menuButton.setOnClickListener(v -> nowActivity.openMenu(v));
        Button startButton = (Button) findViewById(ViewIds.start_button);
        startButton.setOnClickListener(new StartButtonClickListener(this));

        this.gallery.setOnItemSelectedListener(new SelectionVisibilityListener(this, button1, menuButton));

        // If saving the device id fails, a long toast reports the error and the start button is
        // disabled.
        if (!this.downloadManager.saveCurrentId()) {
            Toast.makeText(this, StringIds2.device_id_error, Toast.LENGTH_LONG).show();
            startButton.setEnabled(false);
        }
    }

    private void openMenu(View view) {
        openOptionsMenu();
    }

    /**
     * Deletes depth-first: children go before their folder because File.delete fails on a
     * non-empty directory. listFiles returns null when folder is not a readable directory, and
     * then only folder itself is deleted.
     */
    private void deleteRecursive(File folder) {
        File[] items = folder.listFiles();

        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                if (items[i].isDirectory()) {
                    deleteRecursive(items[i]);
                }

                items[i].delete();
            }
        }

        folder.delete();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The open and delete-lock entries exist only when LauncherConfig.isEnabled(). Info and
        // delete are always added and kept in fields so onPrepareOptionsMenu can toggle them.
        if (LauncherConfig.isEnabled()) {
            menu.add(StringIds2.menu_open).setOnMenuItemClickListener(new MenuItemOpenListener(this));

            menu.add(StringIds2.menu_delete_lock).setOnMenuItemClickListener(new DeleteLockFileMenuListener(this));
        }
        this.infoMenuItem = menu.add(StringIds2.menu_info).setAlphabeticShortcut('i').setIcon(DialogResourceIds.ic_menu_info).setOnMenuItemClickListener(new ItemMenuActionListener(this));

        this.deleteMenuItem = menu.add(StringIds2.menu_delete).setAlphabeticShortcut('d').setIcon(DialogResourceIds.ic_menu_delete).setOnMenuItemClickListener(new ConfirmActionMenuListener(this));

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false keeps the menu from being shown.
        if (this.deleteMenuItem == null) {
            return false;
        }
        if ((this.gallery != null) && (this.gallery.getAdapter() != null)) {
            int position = this.gallery.getSelectedItemPosition();
            ThemeInfo item = (ThemeInfo) this.gallery.getAdapter().getItem(position);

            if (item != null) {
                // Delete is enabled only for themes that ThemeInfo does not report as installed.
                if (ThemeInfo.isInstalled(item.getThemeId())) {
                    this.deleteMenuItem.setEnabled(false);
                } else {
                    this.deleteMenuItem.setEnabled(true);
                }

                this.infoMenuItem.setEnabled(true);
            } else {
                // When there is no item at the selected position, both actions are disabled.
                this.infoMenuItem.setEnabled(false);
                this.deleteMenuItem.setEnabled(false);
            }
        } else {
            return false;
        }

        return true;
    }

    @Override
    protected void onPause() {
        synchronized (pauseLock) {
            if (!pauseLock) {
                if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
                    this.progressDialog.dismiss();
                    this.progressDialog = null;
                }

                // Cancelled and set to null so that onResume builds a new LoadItemsTask rather
                // than reusing this one.
                if ((this.loadTask != null) && (!this.loadTask.isCancelled())) {
                    this.loadTask.cancel(true);
                    this.loadTask = null;
                }

                if (this.ticker != null) {
                    this.ticker.stop();
                }
            }
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        synchronized (pauseLock) {
            if (!pauseLock) {
                // A task object is never executed twice; a new one is built whenever the field is
                // null.
                if ((this.loadTask == null) && (!this.loadDisabled)) {
                    this.loadTask = new LoadItemsTask(this);
                    this.loadTask.execute();
                }
                if (this.ticker != null)
                    this.ticker.start();
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The search key opens the page configured under id 5 and closes the selector.
            case KeyEvent.KEYCODE_SEARCH: {
                openAndFinish(5);
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    private void openAndFinish(int id) {
        SelectorActivity.openUri(this, id);
        finish();
    }

    /**
     * Does nothing when LauncherConfig has no URL for the id. FLAG_ACTIVITY_NEW_TASK lets the page
     * start from any Context, not only an activity.
     */
    private static void openUri(Context context, int id) {
        String uri = LauncherConfig.getPageUrl(id);
        if (uri != null) {
            Uri url = Uri.parse(uri);
            Intent intent = new Intent("android.intent.action.VIEW", url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * These static helpers let the separate listener and task classes call private members of the
     * activity.
     */
    static void openPage(SelectorActivity activity, int id) {
        activity.openAndFinish(id);
    }

    static void deleteFolder(SelectorActivity activity, File folder) {
        activity.deleteRecursive(folder);
    }

    /**
     * Always returns null. Clearing the field lets onResume start a new load.
     */
    static LoadItemsTask clearLoadTask(SelectorActivity activity) {
        activity.loadTask = null;
        return null;
    }

    /**
     * Checks run in order and stop at the first failure, showing a dialog: external storage
     * mounted, theme allowed, then theme installed or trusted by the configured filter. Only when
     * all three pass does it show a toast and post FinishWithNameRunnable one second later.
     */
    static void applyTheme(SelectorActivity activity, int position) {
        ThemeInfo item = (ThemeInfo) activity.gallery.getAdapter().getItem(position);
        boolean storageReady = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        String url = null;
        if (!storageReady) {
            AlertDialog.Builder builder = new KeyFilterAlertBuilder(activity);
            builder.setTitle(StringIds2.storage_error_title);
            builder.setIcon(DialogResourceIds.ic_dialog_alert);
            builder.setMessage(StringIds2.storage_error_message);
            builder.setCancelable(true);
            builder.setPositiveButton(StringIds2.ok, null);
            builder.create();
            builder.show();
            return;
        }

        if (!item.isAllowed(activity.getApplicationContext())) {
            AlertDialog.Builder builder = new KeyFilterAlertBuilder(activity);
            builder.setCancelable(true);
            builder.setTitle(StringIds2.confirm_title);
            builder.setMessage(StringIds2.theme_expired_message);
            builder.setPositiveButton(StringIds2.expired_button, new OpenUrlListener(activity));
            // Adds a second button linking to the theme's expiry link, or to the provider site
            // when that link is missing or its URL is empty. For example, link {"Renew", ""} gives
            // the open_author_site label with author[1]. No button is added when the chosen URL is
            // empty.
            if (LauncherConfig.isBrandListed()) {
                String[] link = item.getExpiredLink(Locale.getDefault().toString());
                String[] author = item.getProvider(Locale.getDefault().toString());
                String label = link != null ? link[0] : null;
                if (link != null) {
                    url = link[1];
                }
                // Fall back to the author's link when no own link is given
                if (link == null || link[1].length() == 0) {
                    label = activity.getResources().getString(StringIds2.open_author_site);
                    url = author[1];
                }
                if (url != null && url.length() > 0) {
                    builder.setNegativeButton(label, new OpenLinkListener(activity, url));
                }
            }
            builder.show();
            return;
        }

        String themeId = item.getThemeId();
        if (!ThemeInfo.isInstalled(themeId) && !LauncherConfig.getFilter().isTrusted(themeId)) {
            AlertDialog.Builder builder = new KeyFilterAlertBuilder(activity);
            builder.setCancelable(true);
            builder.setTitle(StringIds2.confirm_title);
            builder.setMessage(StringIds2.theme_missing_message);
            builder.setNegativeButton(StringIds2.cancel, null);
            builder.show();
            return;
        }

        item.isUsable();
        Toast.makeText(activity, StringIds2.applying_theme, Toast.LENGTH_LONG).show();
        activity.handler.postDelayed(new FinishWithNameRunnable(activity, themeId), 1000L);
    }

    static void restartLoadTask(SelectorActivity activity) {
        activity.loadTask = new LoadItemsTask(activity);
        activity.loadTask.execute();
    }

    /**
     * Paints target grey, draws the preview scaled to fit the thumbnail box, overlays the badge in
     * the top-left corner at half the thumbnail width, and outlines the box with a 2-pixel black
     * border. It draws into target and returns it.
     */
    static Bitmap drawThumbnail(SelectorActivity activity, Bitmap target, Bitmap preview, Bitmap badge) {
        Canvas canvas = new Canvas(target);
        Paint paint = new Paint();
        canvas.drawARGB(255, 128, 128, 128);
        if (preview != null) {
            float width = activity.itemWidth;
            float height = activity.itemHeight;
            float previewWidth = preview.getWidth();
            float previewHeight = preview.getHeight();
            float scale = width / previewWidth;
            float heightScale = height / previewHeight;
            float offsetY;
            float offsetX;
            // Fit the preview into the thumbnail and center it along the other axis
            if (scale < heightScale) {
                offsetY = ((int) (height / scale) - previewHeight) / 2.0F;
                offsetX = 0.0F;
            } else {
                offsetX = ((int) (width / heightScale) - previewWidth) / 2.0F;
                scale = heightScale;
                offsetY = 0.0F;
            }
            canvas.save();
            canvas.scale(scale, scale);
            paint.setFilterBitmap(true);
            canvas.drawBitmap(preview, offsetX, offsetY, paint);
            canvas.restore();
        }
        if (badge != null) {
            // Width is halved as an int first: width 101 gives 50, so a 25-pixel-wide badge is
            // scaled by 2.0.
            float badgeScale = (float) (activity.itemWidth / 2) / badge.getWidth();
            canvas.save();
            canvas.scale(badgeScale, badgeScale);
            canvas.drawBitmap(badge, 0.0F, 0.0F, paint);
            canvas.restore();
        }
        paint.setARGB(255, 0, 0, 0);
        paint.setStrokeWidth(2.0F);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(0.0F, 0.0F, activity.itemWidth, activity.itemHeight, paint);
        return target;
    }

    /**
     * Builds an HTML message in small type: name, author (the first provider entry when present)
     * and description. Resolution is shown as "W x H (third value)" only when at least three
     * values exist.
     */
    static void showThemeInfo(SelectorActivity activity, ThemeInfo theme) {
        AlertDialog.Builder builder = new KeyFilterAlertBuilder(activity);
        builder.setCancelable(true);
        builder.setTitle(StringIds2.menu_info);
        String text = "<small>" + activity.getResources().getString(StringIds2.info_name_label) + " ";
        text = text + theme.getTitle(Locale.getDefault().toString());
        text = text + "<br>";
        text = text + activity.getResources().getString(StringIds2.info_author_label) + " ";
        String[] author = theme.getProvider(Locale.getDefault().toString());
        if (author != null && author.length > 0) {
            text = text + author[0];
        }
        text = text + "<br>";
        text = text + activity.getResources().getString(StringIds2.info_description_label) + " ";
        text = text + theme.getText(Locale.getDefault().toString());
        text = text + "<br>";
        text = text + "<br>";
        text = text + activity.getResources().getString(StringIds2.info_resolution_label) + " ";
        String[] screenSize = theme.getResolution();
        if (screenSize != null && screenSize.length >= 3) {
            text = text + theme.getResolution()[0] + "x" + theme.getResolution()[1] + " (" + theme.getResolution()[2] + ")";
        }
        text = text + "<br>";

        // Non-installed themes use the date recorded by ExpirationDate. Installed themes, or any
        // theme without a recorded date, fall back to the theme's own expiry date. The date is
        // shown in red when the theme is not allowed. With no date, a positive day count is shown
        // instead; otherwise there is no expiry line.
        Date expireDate;
        if (ThemeInfo.isInstalled(theme.getThemeId())) {
            expireDate = null;
        } else {
            expireDate = ExpirationDate.getExpirationDate(theme.getThemeId());
        }
        if (expireDate == null && theme.getExpireDate() != null) {
            expireDate = theme.getExpireDate();
        }
        boolean expired = !theme.isAllowed(activity.getApplicationContext());
        if (expireDate != null) {
            text = text + activity.getResources().getString(StringIds2.info_expire_label) + " ";
            if (expired) {
                text = text + "<font color=\"red\">";
            }
            text = text + new SimpleDateFormat("yyyy-MM-dd' 'HH:mm z").format(expireDate);
            if (expired) {
                text = text + "</font>";
            }
            text = text + "<br>";
        } else if (theme.getExpireDays() > 0) {
            text = text + activity.getResources().getString(StringIds2.info_expire_label) + " ";
            text = text + theme.getExpireDays();
            text = text + activity.getResources().getString(StringIds2.info_days_suffix);
            text = text + "<br>";
        }
        builder.setMessage(Html.fromHtml(text + "</small>"));
        builder.setPositiveButton(StringIds2.close, new EmptyDialogClickListener(activity));
        builder.show();
    }

    /**
     * OK passes target, detail and flag to ResetSelectionListener. Always returns true.
     */
    static boolean showConfirmDialog(SelectorActivity activity, String message, String target, String detail, boolean flag) {
        AlertDialog.Builder builder = new KeyFilterAlertBuilder(activity);
        builder.setCancelable(true);
        builder.setTitle(StringIds2.confirm_title);
        builder.setMessage(message);
        builder.setPositiveButton(StringIds2.ok, new ResetSelectionListener(activity, target, flag, detail));
        builder.setNegativeButton(StringIds2.cancel, new NoopDialogClickListener(activity));
        builder.create().show();
        return true;
    }
}
