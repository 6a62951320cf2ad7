package com.galsanix.kisekaelauncher;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.galsanix.settings.AppInfo;
import com.galsanix.settings.DateComparator;
import com.galsanix.settings.KisekaePreference;
import com.galsanix.util.Logger2;
import com.galsanix.util.ResourceManager;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Item store of the home screen and loader of the drawer's app list. Items live in the favorites
 * table of LauncherProvider; a load reads them on a worker thread and binds them on the main
 * thread through ItemLoadHandler. Lists and adapter are changed on the main thread only.
 */
final class LauncherModel {
    static final Collator collator = Collator.getInstance();
    static final AtomicInteger taskCounter = new AtomicInteger();

    /**
     * The drawer's apps, shown by adapter. The list outlives the adapter, which is made anew for
     * each launcher activity.
     */
    private final ArrayList apps = new ArrayList();
    ShortcutAdapter adapter;
    /**
     * App titles by ComponentName, dropped on a locale change.
     */
    final HashMap cache = new HashMap();
    boolean descending;

    /**
     * Items of the desktop, add-on screens and dock (container -100), folders among them; the
     * shortcuts of a folder are in its items.
     */
    private ArrayList items = new ArrayList();
    private ArrayList appWidgets = new ArrayList();
    private volatile boolean loaded;
    private volatile boolean appsLoaded;
    /**
     * Raised by each load and by reset, so the result of an older load is dropped.
     */
    private int loadId;
    private AppQueryTask appTask;
    private ItemLoadHandler binder;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    static Uri getContentUri() {
        return Uri.parse("content://" + LauncherProvider.authority + "/" + LauncherDatabaseHelper.TABLE_FAVORITES);
    }

    /**
     * Binds the items. With isLaunching, items already loaded are bound again without reading
     * the provider. The drawer's apps are queried on their first load, on a locale change and
     * when loadApplications is set; lowPriority is handed to the AppQueryTask.
     */
    void startLoader(boolean isLaunching, Launcher launcher, boolean localeChanged,
            boolean loadApplications, boolean lowPriority) {
        if (adapter == null || adapter.getContext() != launcher) {
            adapter = new ShortcutAdapter(launcher, apps, false);
        }
        if (localeChanged) {
            synchronized (cache) {
                cache.clear();
            }
        }
        if (loadApplications || localeChanged || !appsLoaded && (appTask == null || !appTask.isRunning())) {
            if (appTask != null) {
                appTask.cancel();
            }
            appsLoaded = false;
            appTask = new AppQueryTask(this, launcher, lowPriority);
            new Thread(appTask, "AppQueryTask").start();
        }
        final int id = ++loadId;
        if (isLaunching && loaded) {
            bindItems(launcher);
            return;
        }
        loaded = false;
        final Context context = launcher.getApplicationContext();
        final WeakReference launcherRef = new WeakReference(launcher);
        new Thread(() -> loadItems(context, launcherRef, id), "ItemLoader").start();
    }

    void reloadWorkspace(boolean isLaunching, Launcher launcher, boolean localeChanged,
            boolean loadApplications, boolean lowPriority) {
        startLoader(isLaunching, launcher, localeChanged, loadApplications, lowPriority);
    }

    boolean isLoaded() {
        return loaded;
    }

    /**
     * Forgets the items and the apps; the next startLoader reads both again.
     */
    void reset() {
        loadId++;
        loaded = false;
        if (binder != null) {
            binder.cancelled = true;
        }
        items = new ArrayList();
        appWidgets = new ArrayList();
        if (appTask != null) {
            appTask.cancel();
            appTask = null;
        }
        appsLoaded = false;
        synchronized (cache) {
            cache.clear();
        }
    }

    private void loadItems(Context context, final WeakReference launcherRef, final int id) {
        final ArrayList desktopItems = new ArrayList();
        final ArrayList widgets = new ArrayList();
        HashMap folders = new HashMap();
        ArrayList folderItems = new ArrayList();
        Cursor c = context.getContentResolver().query(getContentUri(), null, null, null, "_id");
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    ItemInfo item = readItem(context, c);
                    if (item == null) {
                        continue;
                    }
                    if (item instanceof FolderInfo) {
                        folders.put(item.itemId, item);
                    }
                    if (item instanceof LauncherAppWidgetInfo) {
                        widgets.add(item);
                    } else if (item.container == -100) {
                        desktopItems.add(item);
                    } else {
                        folderItems.add(item);
                    }
                }
            } finally {
                c.close();
            }
        }
        // A folder's shortcuts name its id as their container; those of no folder are left out.
        for (int i = 0; i < folderItems.size(); i++) {
            ItemInfo item = (ItemInfo) folderItems.get(i);
            FolderInfo folder = (FolderInfo) folders.get(item.container);
            if (folder != null && item instanceof ShortcutInfo2) {
                folder.addItem((ShortcutInfo2) item);
            }
        }
        mainHandler.post(() -> {
            if (id != loadId) {
                return;
            }
            items = desktopItems;
            appWidgets = widgets;
            loaded = true;
            Launcher launcher = (Launcher) launcherRef.get();
            if (launcher != null) {
                bindItems(launcher);
            }
        });
    }

    /**
     * Makes the item of the cursor's row by its itemType; null for a row that cannot be shown.
     */
    private ItemInfo readItem(Context context, Cursor c) {
        PackageManager pm = context.getPackageManager();
        int itemType = getInt(c, "itemType");
        ItemInfo item;
        switch (itemType) {
            case 0:
            case 1:
            case 5:
                ShortcutInfo2 shortcut = new ShortcutInfo2();
                shortcut.intent = parseIntent(getString(c, "intent"));
                if (shortcut.intent == null) {
                    return null;
                }
                shortcut.title = getString(c, "title");
                shortcut.pinnedId = getString(c, "pinnedShortcutId");
                shortcut.iconResource = readIconResource(c);
                shortcut.customIcon = getInt(c, "iconType") == 1;
                if (shortcut.customIcon) {
                    byte[] data = c.getBlob(c.getColumnIndexOrThrow("icon"));
                    Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
                    shortcut.icon = bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
                } else if (itemType == 0) {
                    shortcut.icon = loadIcon(pm, shortcut);
                } else {
                    shortcut.icon = loadIconResource(pm, shortcut.iconResource);
                }
                if (shortcut.icon == null) {
                    shortcut.icon = pm.getDefaultActivityIcon();
                }
                if (shortcut.title == null) {
                    ResolveInfo resolved = pm.resolveActivity(shortcut.intent, 0);
                    shortcut.title = resolved != null ? resolved.loadLabel(pm) : "";
                }
                item = shortcut;
                break;
            case 2:
                FolderInfo folder = new FolderInfo();
                folder.title = getString(c, "title");
                item = folder;
                break;
            case 3:
                LiveFolderInfo liveFolder = new LiveFolderInfo();
                liveFolder.title = getString(c, "title");
                liveFolder.uri = Uri.parse(getString(c, "uri"));
                liveFolder.intent = parseIntent(getString(c, "intent"));
                liveFolder.displayMode = getInt(c, "displayMode");
                liveFolder.iconResource = readIconResource(c);
                liveFolder.icon = loadIconResource(pm, liveFolder.iconResource);
                item = liveFolder;
                break;
            case 4:
                item = new LauncherAppWidgetInfo(getInt(c, "appWidgetId"));
                break;
            case 1001:
                item = DefaultScreenItem.createDefault();
                break;
            default:
                return null;
        }
        item.itemId = c.getLong(c.getColumnIndexOrThrow("_id"));
        item.itemType = itemType;
        item.container = c.getLong(c.getColumnIndexOrThrow("container"));
        // Stored through Launcher.getNativeScreen, so read back through its inverse.
        item.screen = Launcher.getKisekaeScreen(getInt(c, "screen"));
        item.cellX = getInt(c, "cellX");
        item.cellY = getInt(c, "cellY");
        item.spanX = getInt(c, "spanX");
        item.spanY = getInt(c, "spanY");
        return item;
    }

    private static int getInt(Cursor c, String column) {
        return c.getInt(c.getColumnIndexOrThrow(column));
    }

    private static String getString(Cursor c, String column) {
        return c.getString(c.getColumnIndexOrThrow(column));
    }

    private static Intent parseIntent(String uri) {
        try {
            return uri == null ? null : Intent.parseUri(uri, 0);
        } catch (URISyntaxException e) {
            Logger2.warn("LauncherModel", "Bad intent: " + uri);
            return null;
        }
    }

    private static Intent.ShortcutIconResource readIconResource(Cursor c) {
        String packageName = getString(c, "iconPackage");
        String resourceName = getString(c, "iconResource");
        if (packageName == null || resourceName == null) {
            return null;
        }
        Intent.ShortcutIconResource iconResource = new Intent.ShortcutIconResource();
        iconResource.packageName = packageName;
        iconResource.resourceName = resourceName;
        return iconResource;
    }

    private static Drawable loadIconResource(PackageManager pm, Intent.ShortcutIconResource iconResource) {
        if (iconResource == null) {
            return null;
        }
        try {
            Resources resources = pm.getResourcesForApplication(iconResource.packageName);
            int id = resources.getIdentifier(iconResource.resourceName, null, null);
            return id == 0 ? null : resources.getDrawable(id);
        } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
            return null;
        }
    }

    /**
     * Hands the items to the launcher on the main thread: the shortcuts (message 1), the add-on
     * screen items (4), the drawer's adapter (3), then, when the queue is idle, the widgets (2)
     * and the deferred widgets (5). A binder still running is cancelled.
     */
    private void bindItems(Launcher launcher) {
        if (binder != null) {
            binder.cancelled = true;
        }
        binder = new ItemLoadHandler(launcher, items, appWidgets, adapter);
        binder.scheduleBindShortcuts();
        binder.scheduleBindApps();
        binder.obtainMessage(3).sendToTarget();
        Looper.myQueue().addIdleHandler(binder);
        Looper.myQueue().addIdleHandler(new IdleNotifier(binder));
    }

    /**
     * Keeps a placed item in memory; widgets apart from the others.
     */
    void add(ItemInfo item) {
        (item instanceof LauncherAppWidgetInfo ? appWidgets : items).add(item);
    }

    void addItem(ItemInfo item) {
        add(item);
    }

    void saveItem(ItemInfo item) {
        add(item);
    }

    void remove(ItemInfo item) {
        (item instanceof LauncherAppWidgetInfo ? appWidgets : items).remove(item);
    }

    void removeItem(ItemInfo item) {
        remove(item);
    }

    FolderInfo getItemById(long id) {
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof FolderInfo && ((FolderInfo) item).itemId == id) {
                return (FolderInfo) item;
            }
        }
        return null;
    }

    /**
     * Stores the item at the given place. An item that has a row already is moved there, so
     * one dragged between screens, dock and folders keeps a single row; otherwise a row is
     * inserted and its id becomes itemId.
     */
    static void addItemToDatabase(Context context, ItemInfo item, long container, int screen, int cellX, int cellY) {
        item.container = container;
        item.screen = screen;
        item.cellX = cellX;
        item.cellY = cellY;
        ContentValues values = new ContentValues();
        item.toContentValues(values);
        ContentResolver cr = context.getContentResolver();
        if (item.itemId != -1
                && cr.update(ContentUris.withAppendedId(getContentUri(), item.itemId), values, null, null) > 0) {
            return;
        }
        Uri result = cr.insert(getContentUri(), values);
        if (result != null) {
            item.itemId = ContentUris.parseId(result);
        }
    }

    static void addItemToWorkspace(Context context, ItemInfo item, long container, int screen, int cellX, int cellY) {
        addItemToDatabase(context, item, container, screen, cellX, cellY);
    }

    static void addItem(Context context, ItemInfo item, long container, int screen, int cellX, int cellY) {
        addItemToDatabase(context, item, container, screen, cellX, cellY);
    }

    static void moveItem(Context context, ItemInfo item, long container, int screen, int cellX, int cellY) {
        item.container = container;
        item.screen = screen;
        item.cellX = cellX;
        item.cellY = cellY;
        updateItemInDatabase(context, item);
    }

    static void updateItemPosition(Context context, ItemInfo item, long container, int screen, int cellX, int cellY) {
        moveItem(context, item, container, screen, cellX, cellY);
    }

    static void updateItemInDatabase(Context context, ItemInfo item) {
        ContentValues values = new ContentValues();
        item.toContentValues(values);
        context.getContentResolver().update(
                ContentUris.withAppendedId(getContentUri(), item.itemId), values, null, null);
    }

    static void updateItem(Context context, ItemInfo item) {
        updateItemInDatabase(context, item);
    }

    /**
     * Deletes the item's row; a folder's shortcuts go with it.
     */
    static void removeItem(Context context, ItemInfo item) {
        ContentResolver cr = context.getContentResolver();
        cr.delete(ContentUris.withAppendedId(getContentUri(), item.itemId), null, null);
        if (item instanceof FolderInfo) {
            cr.delete(getContentUri(), "container=?", new String[] { String.valueOf(item.itemId) });
        }
    }

    /**
     * The icon of the activity that the app item starts, the theme's own where it has one; null
     * when no activity answers the intent.
     */
    Drawable loadIcon(PackageManager pm, ShortcutInfo2 info) {
        ResolveInfo resolved = pm.resolveActivity(info.intent, 0);
        if (resolved == null) {
            return null;
        }
        return ResourceManager.getInstance().getApplicationIcon(resolved.activityInfo, pm);
    }

    /**
     * A drawer item for the activity. The item is not placed: its container stays -1.
     */
    static ShortcutInfo2 createItem(PackageManager pm, HashMap cache, ResolveInfo info, Launcher launcher) {
        ShortcutInfo2 item = new ShortcutInfo2();
        ComponentName name = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
        item.setActivity(name);
        synchronized (cache) {
            CharSequence title = (CharSequence) cache.get(name);
            if (title == null) {
                title = info.loadLabel(pm);
                cache.put(name, title);
            }
            item.title = title;
        }
        item.icon = ResourceManager.getInstance().getApplicationIcon(info.activityInfo, pm);
        // The install date that the Date order sorts by.
        item.sortOrder = AppInfo.getLastModified(info.activityInfo.applicationInfo);
        return item;
    }

    /**
     * Called on the task's thread once all its batches are posted; the sort is posted after them.
     */
    static void onTaskComplete(LauncherModel model) {
        model.appsLoaded = true;
        model.mainHandler.post(model::sortApps);
    }

    /**
     * Sorts the drawer by launch count when the drawer sort is "used", by install date as the
     * application list does when it is "date", else by title.
     */
    void sortApps() {
        final String sort = KisekaePreference.getDrawerSort(adapter.getContext(), "abc");
        if ("used".equals(sort)) {
            adapter.sort(new RankedAppComparator(this));
        } else if ("date".equals(sort)) {
            adapter.sort((a, b) -> DateComparator.compare(((ShortcutInfo2) a).sortOrder, ((ShortcutInfo2) b).sortOrder, !descending));
        } else {
            adapter.sort(new AppLabelComparator(this));
        }
    }

    /**
     * The launcher activities of the package that the drawer shows.
     */
    private static List queryPackage(Launcher launcher, String packageName) {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(packageName);
        List found = launcher.getPackageManager().queryIntentActivities(intent, 0);
        for (Iterator i = found.iterator(); i.hasNext();) {
            ResolveInfo info = (ResolveInfo) i.next();
            if (!KisekaePreference.isGridItemVisible(
                    launcher, info.activityInfo.packageName, info.activityInfo.name)) {
                i.remove();
            }
        }
        return found;
    }

    /**
     * New, unplaced items for the package's activities, to put on the home screen.
     */
    List getPackageItems(Launcher launcher, String packageName) {
        List found = queryPackage(launcher, packageName);
        ArrayList result = new ArrayList();
        for (int i = 0; i < found.size(); i++) {
            result.add(createItem(launcher.getPackageManager(), cache, (ResolveInfo) found.get(i), launcher));
        }
        return result;
    }

    /**
     * Takes the package's apps out of the drawer and their titles out of the cache.
     */
    void removePackage(Launcher launcher, String packageName) {
        if (adapter == null) {
            return;
        }
        for (int i = adapter.getCount() - 1; i >= 0; i--) {
            ShortcutInfo2 info = (ShortcutInfo2) adapter.getItem(i);
            if (packageName.equals(info.intent.getComponent().getPackageName())) {
                adapter.remove(info);
            }
        }
        synchronized (cache) {
            for (Iterator i = cache.keySet().iterator(); i.hasNext();) {
                if (packageName.equals(((ComponentName) i.next()).getPackageName())) {
                    i.remove();
                }
            }
        }
    }

    /**
     * Adds to the drawer the package's activities that it lacks.
     */
    void refreshPackage(Launcher launcher, String packageName) {
        if (adapter == null) {
            return;
        }
        List found = queryPackage(launcher, packageName);
        for (int i = 0; i < found.size(); i++) {
            ResolveInfo info = (ResolveInfo) found.get(i);
            ComponentName name = new ComponentName(
                    info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
            boolean listed = false;
            for (int j = 0; j < adapter.getCount() && !listed; j++) {
                listed = name.equals(((ShortcutInfo2) adapter.getItem(j)).intent.getComponent());
            }
            if (!listed) {
                adapter.add(createItem(launcher.getPackageManager(), cache, info, launcher));
            }
        }
        sortApps();
    }

    /**
     * Lists the package's apps anew, with the titles and icons of the installed version.
     */
    void replacePackage(Launcher launcher, String packageName) {
        removePackage(launcher, packageName);
        refreshPackage(launcher, packageName);
    }

    void changePackage(Launcher launcher, String packageName) {
        replacePackage(launcher, packageName);
    }
}
