package com.galsanix.kisekaelauncher;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.SearchManager;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.galsanix.drm.NotAllowedDrmException;
import com.galsanix.drm.ThemeInfo;
import com.galsanix.kisekaetouch.LayoutIds;
import com.galsanix.kisekaetouch.R;
import com.galsanix.kisekaetouch.StringIds2;
import com.galsanix.packages.PackageLauncher;
import com.galsanix.settings.AddonPreference;
import com.galsanix.settings.KisekaePreference;
import com.galsanix.util.DeviceEventNotifier;
import com.galsanix.util.KeyFilterAlertBuilder;
import com.galsanix.util.ResourceManager;
import com.galsanix.util.XmlConfig;
import com.galsanix.vividui.uisuite.ResourceListener;
import com.galsanix.vividui.uisuite.RuntimeLauncher;
import com.galsanix.vividui.uisuite.RuntimeView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * The home activity: the theme runtime's screens, the workspace pages of shortcuts and folders,
 * the dock, the add-on pager and the drag layer over them. The item store is shared by the whole
 * process and reached as itemStore, model and getModel().
 */
public final class Launcher extends Activity
	implements View.OnClickListener, View.OnLongClickListener, ResourceListener,
		DrawerToolbar.ToolbarListener, PreferenceListener, AddonViewCallbacks,
		android.content.SharedPreferences.OnSharedPreferenceChangeListener {

	/** The item store. */
	static LauncherModel itemStore = new LauncherModel();
	/** The item store, as the rename listeners name it. */
	static LauncherModel model = itemStore;
	/** Bit 1 binds the first batch (screens below 20 and the dock), bit 2 the add-on screens. */
	static int pendingReloadFlags = 3;
	static boolean addonEnabled = true;
	static int statusBarHeight;

	/** Content ids whose downloads are pending. */
	private static final ArrayList pendingPackages = new ArrayList();
	/** The content most recently handed to a download. */
	private static String pendingThemeName;
	private static Launcher instance;

	/** Dock items live on this screen. */
	static final int DOCK_SCREEN = 101;
	/** Items placed on the desktop, the dock and the add-on screens. */
	static final long CONTAINER_DESKTOP = -100L;

	/** The state of the item load that ScreenLoadRunnable waits for. */
	static final class ItemLoader {
		volatile boolean loading;
	}

	final ItemLoader itemLoader = new ItemLoader();
	boolean reloadingItems;
	boolean localeChanged;
	boolean addonScreenShown;
	boolean pendingResult;
	boolean workspaceIdle = true;
	boolean wallpaperPending;
	int currentScreen = -1;

	public Handler mainHandler;
	InputMethodManager inputMethodManager;
	public File tmpDir;

	DragLayer dragLayer;
	Workspace workspace;
	FixedLauncherBase fixedLauncher;
	FixedLauncherCellLayout fixedLauncherCells;
	AddonView addonView;
	MySlidingDrawer drawer;
	View allAppsView;
	boolean allAppsSlidingMode;
	TransitionDrawable drawerTransition;
	View addonActionButton;
	private HandleView drawerHandle;
	private DrawerToolbar drawerToolbar;
	/** The add-on sheet that dialog 6 renames, and the view that shows its title. */
	AddonEntry2 addonItem;
	Object pendingDialogTarget;
	/** The ids of the buttons that TouchHighlightListener highlights. */
	int[] buttonIds;
	/** The search bar of the default screen, once bound. */
	private Search searchBar;
	ShortcutMenu shortcutMenu;
	RuntimeView runtimeView;
	RuntimeLauncher runtime;
	ThemeInfo kisekaeCache;
	LauncherAppWidgetHost appWidgetHost;

	FolderInfo renameFolderInfo;
	ShortcutInfo2 renameShortcutInfo;
	/** The dock slot that the slot dialog (7) acts on. */
	CellLayoutInfo pendingAddInfo;

	private RotationLockManager rotationLockManager;
	private DeviceEventNotifier deviceEventNotifier;
	private final ArrayList receivers = new ArrayList();
	private SettingsObserver settingsObserver;
	private SettingsObserver2 settingsObserver2;
	private boolean foreground;
	private boolean resuming;
	private boolean terminating;

	public static Launcher getInstance() {
		return instance;
	}

	static LauncherModel getModel() {
		return itemStore;
	}

	/** Screens are stored as they are held: desktop pages from 0, add-on screens from 20, the dock at 101. */
	static int getNativeScreen(int screen) {
		return screen;
	}

	static int getKisekaeScreen(int screen) {
		return screen;
	}

	/** The desktop page that new items go to. */
	static int getLastRequestId() {
		final Launcher launcher = instance;
		return launcher != null ? launcher.workspace.getCurrentScreen() : 0;
	}

	public static void addPendingPackage(String contentId) {
		synchronized (pendingPackages) {
			if (!pendingPackages.contains(contentId)) {
				pendingPackages.add(contentId);
			}
			pendingThemeName = contentId;
		}
	}

	static boolean removePendingPackage(String contentId) {
		synchronized (pendingPackages) {
			return pendingPackages.remove(contentId);
		}
	}

	/**
	 * A theme that may not be used (expired, refused or without its lock file): the default theme
	 * takes its place, and the expired dialog offers the store.
	 */
	static void handleExpiredTheme(Context context, ThemeInfo expired) {
		ThemeInfo.saveSelected(context, ThemeInfo.getDefaultTheme());
		final Launcher launcher = instance;
		if (launcher != null) {
			launcher.loadSelectedTheme();
			new KeyFilterAlertBuilder(launcher).setTitle(StringIds2.confirm_title).setMessage(StringIds2.theme_expired_message)
					.setPositiveButton(StringIds2.expired_button, (d, w) -> launcher.launchIntent(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(LauncherConfig.getUrl(8, null)))))
					.setNegativeButton(StringIds2.cancel, null).show();
		}
	}

	/** The periodic licence re-check: licenseCheckStarter runs licenseCheckTask on a thread of its own. */
	final Runnable licenseCheckTask = new CacheCleanupRunnable(this);
	final Runnable licenseCheckStarter = new ThreadStarter(this);

	/** The licence of the selected theme has ended. */
	static void access$4500(Launcher launcher) {
		launcher.mainHandler.post(() -> handleExpiredTheme(launcher, launcher.kisekaeCache));
	}

	/**
	 * An app's pinned shortcut, accepted in PinShortcutConfirm: it goes to a free cell of the
	 * current page and is saved with its shortcut id, which launches it.
	 */
	static void addPinnedShortcut(PinShortcutConfirm confirm, android.content.pm.ShortcutInfo shortcut) {
		final Launcher launcher = instance;
		if (launcher == null) {
			return;
		}
		final ShortcutInfo2 item = new ShortcutInfo2();
		item.title = shortcut.getShortLabel();
		item.intent = new Intent(Intent.ACTION_MAIN).setPackage(shortcut.getPackage());
		item.pinnedId = shortcut.getId();
		launcher.addItem(item);
	}

	/** Closes an open folder: every caller hands over the folder that is open on the workspace. */
	static void openFolder(Folder folder) {
		final ViewGroup parent = (ViewGroup) folder.getParent();
		if (parent != null) {
			parent.removeView(folder);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		mainHandler = new Handler();
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		tmpDir = new File(getCacheDir(), "tmp");
		tmpDir.mkdirs();
		final int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		statusBarHeight = statusBarId != 0 ? getResources().getDimensionPixelSize(statusBarId) : 0;
		PersistentCounters.initialize(this);

		setContentView(R.layout.launcher);
		setupViews();

		appWidgetHost = new LauncherAppWidgetHost(this);
		appWidgetHost.startListening();
		rotationLockManager = new RotationLockManager(this);
		deviceEventNotifier = new DeviceEventNotifier(this);
		registerReceivers();

		loadSelectedTheme();
		runtime = RuntimeLauncher.create(this, getFilesDir().getPath());
		runtimeView.setPendingTask(new DeferredLoadRunnable(this, kisekaeCache.getThemeId()));
		mainHandler.post(licenseCheckStarter);

		// Binds the desktop and the dock first; once the add-on screens are loaded (onShow),
		// ScreenLoadRunnable binds their items after this load has finished.
		itemLoader.loading = true;
		pendingReloadFlags = 1;
		itemStore.startLoader(true, this, false, false, false);
		addonView.setStateListener(this);
		addonView.reloadCells();
		android.preference.PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
		getSharedPreferences("temporary", 0).registerOnSharedPreferenceChangeListener(this);
		new UpdateChecker(this).startCheck();
		handleIntent(getIntent());
	}

	/**
	 * The dashboard URIs (ackisekaelaunch&lt;token&gt;://dashboard from FixedLauncherDashboard,
	 * ackisekaecommand&lt;token&gt;://dashboard from notices) open the add-on pager; the selector's
	 * set URI (a downloaded theme) applies the theme as the selector's choice is applied.
	 */
	private void handleIntent(Intent intent) {
		final android.net.Uri data = intent.getData();
		if (data != null && "set".equals(data.getHost())) {
			applyTheme(data.getQueryParameter("contentid"));
			return;
		}
		if (data == null || !"dashboard".equals(data.getHost())) {
			return;
		}
		final String scheme = data.getScheme();
		if (LauncherConfig.getLaunchAction().equals(scheme) || LauncherConfig.getCommandAction().equals(scheme)) {
			addonScreenShown = true;
			if (itemStore.isLoaded()) {
				showAddonView(false);
			}
		}
	}

	private void setupViews() {
		dragLayer = (DragLayer) findViewById(R.id.drag_layer);
		workspace = (Workspace) findViewById(R.id.workspace);
		fixedLauncher = (FixedLauncherBase) findViewById(R.id.fixed_launcher);
		fixedLauncherCells = (FixedLauncherCellLayout) findViewById(R.id.fixed_launcher_cells);
		addonView = (AddonView) findViewById(R.id.addon_view);
		shortcutMenu = (ShortcutMenu) findViewById(R.id.shortcut_menu);
		runtimeView = (RuntimeView) findViewById(R.id.runtime_view);
		drawer = (MySlidingDrawer) findViewById(R.id.drawer);
		allAppsView = findViewById(R.id.all_apps);
		drawerHandle = (HandleView) findViewById(R.id.drawer_handle);
		drawerHandle.setLauncher(this);
		drawerToolbar = (DrawerToolbar) findViewById(R.id.drawer_toolbar);
		drawerToolbar.toolbarListener = this;
		drawerToolbar.setListener(this);
		drawerToolbar.refresh();
		drawerTransition = new TransitionDrawable(new Drawable[] {
				new ColorDrawable(Color.TRANSPARENT), new ColorDrawable(0x80000000) });
		drawer.setBackgroundDrawable(drawerTransition);
		final DrawerListener drawerListener = new DrawerListener(this, (byte) 0);
		drawer.setOnDrawerOpenListener(drawerListener);
		drawer.setOnDrawerCloseListener(drawerListener);
		drawer.setOnDrawerStateListener(drawerListener);
		allAppsSlidingMode = allAppsView instanceof AllAppsSlidingView;
		if (allAppsSlidingMode) {
			((AllAppsSlidingView) allAppsView).setLauncher(this);
			((AllAppsSlidingView) allAppsView).setDragController(dragLayer);
		} else {
			((AdapterView) allAppsView).setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView parent, View view, int position, long id) {
					openShortcut(view, (ShortcutInfo2) parent.getItemAtPosition(position));
				}
			});
			((AdapterView) allAppsView).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
					// As from the sliding view in landscape: the workspace shows, and in touch mode a
					// copy is dragged home and the drawer closes.
					showWorkspace();
					if (!view.isInTouchMode()) {
						return false;
					}
					dragLayer.onDrop(view, (AllAppsGridView) parent, new ShortcutInfo2((ShortcutInfo2) parent.getItemAtPosition(position)), 1);
					setDrawerOpen(false);
					return true;
				}
			});
		}

		setupPages();
		workspace.setLauncher(this);
		workspace.setDragController(dragLayer);
		workspace.setOnLongClickListener(this);
		workspace.setOnSelectionListener(new PageSelectionListener(this));
		dragLayer.setDragListener(workspace);
		dragLayer.setResultListener(fixedLauncherCells);
		dragLayer.setShortcutMenu(shortcutMenu);
		fixedLauncher.setLauncher(this);
		fixedLauncherCells.setDragLayer(dragLayer);
		fixedLauncherCells.setOnLongClickListener(this);
		shortcutMenu.setLauncher(this);
		addonView.setDragController(dragLayer);
		addonActionButton = findViewById(R.id.addon_action_button);
		addonActionButton.setOnClickListener(new ToggleClickListener(this));
		updateActionButton(true);
		currentScreen = workspace.getCurrentScreen();
	}

	/** Registers the receivers and observers that only the launcher can own. */
	private void registerReceivers() {
		final IntentFilter packages = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		packages.addAction(Intent.ACTION_PACKAGE_REMOVED);
		packages.addAction(Intent.ACTION_PACKAGE_CHANGED);
		packages.addDataScheme("package");
		register(new PackageChangeReceiver(this, (byte) 0), packages);
		register(new LauncherBroadcastReceiver(this), new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
		final IntentFilter media = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
		media.addDataScheme("file");
		register(new StartupRefreshReceiver(this), media);
		register(new ModelReloadReceiver(this), new IntentFilter(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE));
		register(new LauncherUpdateReceiver(this, (byte) 0), new IntentFilter(Intent.ACTION_DATE_CHANGED));
		register(new DownloadCompleteReceiver(this), new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		register(new DummyLaunchReceiver(this), new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

		settingsObserver = new SettingsObserver(this);
		getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, settingsObserver);
		settingsObserver2 = new SettingsObserver2(this);
		getContentResolver().registerContentObserver(LauncherProvider.buildResetUri(), false, settingsObserver2);
	}

	private void register(android.content.BroadcastReceiver receiver, IntentFilter filter) {
		registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
		receivers.add(receiver);
	}

	@Override
	protected void onResume() {
		resuming = true;
		super.onResume();
		foreground = true;
		runtime.onResume();
		runtimeView.resume();
		com.galsanix.vividui.uisuite.VibratorExtension.setEnabled(KisekaePreference.isLauncherVibrator(this));
		deviceEventNotifier.start();
		NotifyCheck.checkNotify(this, LauncherConfig.getSupportUrls());
		resuming = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		foreground = false;
		deviceEventNotifier.stop();
		runtimeView.suspend();
		runtime.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		runtime.onStop();
	}

	@Override
	protected void onDestroy() {
		terminating = true;
		super.onDestroy();
		for (Object receiver : receivers) {
			unregisterReceiver((android.content.BroadcastReceiver) receiver);
		}
		receivers.clear();
		getContentResolver().unregisterContentObserver(settingsObserver);
		getContentResolver().unregisterContentObserver(settingsObserver2);
		appWidgetHost.stopListening();
		runtime.onDestroy();
		addonView.destroy();
		android.preference.PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
		getSharedPreferences("temporary", 0).unregisterOnSharedPreferenceChangeListener(this);
		mainHandler.removeCallbacksAndMessages(null);
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		if (Intent.ACTION_MAIN.equals(intent.getAction())) {
			// The home key does what its setting says: settle on the start screen or flip the lock.
			rotationLockManager.toggleLock();
		}
		handleIntent(intent);
	}

	// ---- binding (ItemLoadHandler) ----

	/** Binds items[start, start + count) of the batch the handler was given. */
	void bindItems(ItemLoadHandler handler, int what, ArrayList items, int start, int count) {
		// A batch binds its screens anew: 1 the desktop and the dock, 4 the add-on screens. A
		// batch that the reload flags left empty keeps what its screens show.
		if (start == 0 && count > 0) {
			if (what == 1) {
				clearDesktop();
			} else {
				clearAddonScreens();
			}
		}
		final int end = Math.min(start + count, items.size());
		for (int i = start; i < end; i++) {
			bindItem((ItemInfo) items.get(i));
		}
	}

	void finishBindingItems(ItemLoadHandler handler, ShortcutAdapter adapter) {
		itemStore.adapter = adapter;
	}

	/** The widgets bind last, the deferred ones (5) ending the load: a new load cancels the rest. */
	void bindAppWidgets(ItemLoadHandler handler, int what, LinkedList widgets) {
		if (what == 5) {
			itemLoader.loading = false;
			reloadingItems = false;
		}
		final AppWidgetManager manager = AppWidgetManager.getInstance(this);
		while (!widgets.isEmpty()) {
			final LauncherAppWidgetInfo item = (LauncherAppWidgetInfo) widgets.removeFirst();
			final AppWidgetProviderInfo provider = manager.getAppWidgetInfo(item.appWidgetId);
			final AppWidgetHostView view = appWidgetHost.createView(this, item.appWidgetId, provider);
			view.setTag(item);
			placeItemView(view, item);
		}
	}

	private void bindItem(ItemInfo item) {
		final View view;
		if (item.itemType == 1001) {
			view = LayoutInflater.from(this).inflate(((DefaultScreenItem) item).screenId, null);
			view.setTag(item);
			searchBar = (Search) view;
			searchBar.setLauncher(this);
		} else {
			view = createViewForItem(item.screen == DOCK_SCREEN ? LayoutIds.shortcut : LayoutIds.application_shortcut,
					null, item);
		}
		placeItemView(view, item);
	}

	/** The view of a shortcut (in the given layout), a folder or a live folder. */
	View createViewForItem(int shortcutLayout, CellLayout parent, ItemInfo item) {
		switch (item.itemType) {
			case 0:
			case 1:
			case 5:
				return createShortcut(shortcutLayout, parent, (ShortcutInfo2) item);
			case 2:
				return FolderIcon.createFromXml(LayoutIds.folder_icon, this, parent, (FolderInfo) item);
			case 3:
				return LiveFolderIcon.inflateIcon(LayoutIds.live_folder_icon, this, parent, (LiveFolderInfo) item);
			default:
				throw new IllegalStateException("Unknown item type: " + item.itemType);
		}
	}

	/** Puts an item's view on its screen: the dock, an add-on screen or a desktop page. */
	private void placeItemView(View view, ItemInfo item) {
		if (item.container != CONTAINER_DESKTOP) {
			return;
		}
		if (item.screen == DOCK_SCREEN) {
			fixedLauncherCells.addViewAt(view, item.cellX, item.cellY, false);
		} else if (item.screen >= 20) {
			addonView.placeViewInLayout(view, item.screen, item.cellX, item.cellY, item.spanX, item.spanY, false);
		} else if (item.screen >= 0 && item.screen < workspace.getChildCount()) {
			workspace.addInScreen(view, item.screen, item.cellX, item.cellY, item.spanX, item.spanY, false);
		}
	}

	View createShortcut(int layoutResId, CellLayout parent, ShortcutInfo2 info) {
		final BubbleTextView view = (BubbleTextView) LayoutInflater.from(this).inflate(layoutResId, parent, false);
		Drawable icon = info.icon;
		if (icon == null) {
			icon = itemStore.loadIcon(getPackageManager(), info);
		}
		if (icon == null) {
			icon = getPackageManager().getDefaultActivityIcon();
		}
		view.setIconDrawable(icon);
		view.setText(info.title);
		view.setTag(info);
		view.setOnClickListener(this);
		return view;
	}

	View createItemView(int layoutResId, CellLayout parent, ShortcutInfo2 info) {
		return createShortcut(layoutResId, parent, info);
	}

	// ---- first run (ScreenLoadRunnable) ----

	/** Puts the default screen item, 4 by 1 cells, at the top of the given screen and saves it. */
	void setupDefaultScreen(int screen) {
		final DefaultScreenItem item = DefaultScreenItem.createDefault();
		saveItem(item, screen, 0, 0);
	}

	/** Adds a shortcut to the intent's activity at the given cell and saves it. */
	void addShortcutAt(Intent intent, int screen, int cellX, int cellY) {
		saveItem(shortcutFor(intent), screen, cellX, cellY);
	}

	/** Saves an item placed on a screen (desktop, dock or add-on) and adds it to the item store. */
	private void saveItem(ItemInfo item, int screen, int cellX, int cellY) {
		LauncherModel.addItemToDatabase(this, item, CONTAINER_DESKTOP, screen, cellX, cellY);
		itemStore.add(item);
	}

	/** A shortcut to the intent's activity, titled with the activity's label, with its icon as the loader gives it. */
	private ShortcutInfo2 shortcutFor(Intent intent) {
		final ShortcutInfo2 item = new ShortcutInfo2();
		item.intent = intent;
		final ActivityInfo activity = resolveActivity(intent);
		item.title = activity != null ? activity.loadLabel(getPackageManager()) : intent.getComponent().getShortClassName();
		if (activity != null) {
			item.setActivity(new ComponentName(activity.packageName, activity.name));
		}
		item.icon = itemStore.loadIcon(getPackageManager(), item);
		return item;
	}

	private ActivityInfo resolveActivity(Intent intent) {
		try {
			return intent.getComponent() != null ? getPackageManager().getActivityInfo(intent.getComponent(), 0) : null;
		} catch (Exception e) {
			return null;
		}
	}

	/** Fills the dock's slots with the launcher's preset applications (PackageLauncher's keys). */
	void setupPresets() {
		final PackageLauncher apps = PackageLauncher.getInstance();
		final String[] keys = apps.getAvailableKeys();
		int slot = 0;
		for (int i = 0; keys != null && i < keys.length && slot < 5; i++) {
			final Intent intent = apps.getIntent(keys[i]);
			if (intent != null) {
				final ShortcutInfo2 item = new ShortcutInfo2();
				item.intent = intent;
				item.title = apps.getLabel(keys[i]);
				saveItem(item, DOCK_SCREEN, slot++, 0);
			}
		}
	}

	/** Clears the add-on screens' items before they are bound again. */
	void clearAddonScreens() {
		addonView.clearCellLayouts();
	}

	/**
	 * The desktop pages: as many as the settings say, each with the settings' grid. The add-on
	 * pager's flick takes the settings' flick sensitivity (0 to 4: the higher, the slower a flick may be),
	 * its drag the slide sensitivity (0 to 4: the higher, the more slanted a drag that pages the sheets).
	 */
	private void setupPages() {
		addonView.setFlickSensitivity(KisekaePreference.getDesktopFlickSensitive(this) / 4f);
		addonView.setFlingScale(KisekaePreference.getDesktopSlideSensitive(this) / 4f);
		workspace.removeAllViews();
		final int screens = KisekaePreference.getDesktopScreens(this);
		for (int i = 0; i < screens; i++) {
			final CellLayout page = new CellLayout(this);
			page.setGridSize(KisekaePreference.getDesktopAxisColumn(this), KisekaePreference.getDesktopAxisRow(this));
			workspace.addView(page);
		}
	}

	/** Clears the desktop pages and the dock before they are bound again. */
	private void clearDesktop() {
		for (int i = 0; i < workspace.getChildCount(); i++) {
			((CellLayout) workspace.getChildAt(i)).removeAllViews();
		}
		fixedLauncherCells.removeAllViews();
	}

	void reloadItems() {
		reloadingItems = true;
		itemLoader.loading = true;
		pendingReloadFlags = 3;
		itemStore.startLoader(false, this, localeChanged, false, false);
	}

	// ---- launching ----

	@Override
	public void onClick(View v) {
		final Object tag = v.getTag();
		if (tag instanceof ShortcutInfo2 && !workspaceIdle) {
			editShortcut(v, (ShortcutInfo2) tag);
		} else if (tag instanceof ShortcutInfo2) {
			openShortcut(v, (ShortcutInfo2) tag);
		} else if (tag instanceof FolderInfo) {
			openUserFolder(UserFolder.create(this), (FolderInfo) tag);
		} else if (tag instanceof LiveFolderInfo) {
			openUserFolder(LiveFolder.inflateFolder(this, (LiveFolderInfo) tag), (LiveFolderInfo) tag);
		}
	}

	/**
	 * A folder opens over the current page, listing its shortcuts or its live rows; one folder is
	 * open at a time.
	 */
	private void openUserFolder(Folder folder, TitledItemInfo info) {
		final Folder open = workspace.getOpenFolder();
		if (open != null) {
			openFolder(open);
		}
		folder.setLauncher(this);
		folder.setDragController(dragLayer);
		folder.bind(info);
		workspace.addInScreen(folder, workspace.getCurrentScreen(), 0, 0,
				KisekaePreference.getDesktopAxisColumn(this), KisekaePreference.getDesktopAxisRow(this), false);
	}

	void openShortcut(View view, ShortcutInfo2 shortcut) {
		if (shortcut.pinnedId != null) {
			// A pinned shortcut is started through the launcher service by its id.
			final android.content.pm.LauncherApps apps = getSystemService(android.content.pm.LauncherApps.class);
			apps.startShortcut(shortcut.intent.getPackage(), shortcut.pinnedId, null, null, android.os.Process.myUserHandle());
			return;
		}
		launchIntent(shortcut.intent);
	}

	/** Starts the intent's activity; one that is gone starts nothing. */
	void launchIntent(Intent intent) {
		try {
			startApp(intent);
		} catch (ActivityNotFoundException e) {
		}
	}

	/** Starts the intent's activity; one that is gone is the caller's to handle (the theme's fallback). */
	public void startApp(Intent intent) {
		final Intent launch = new Intent(intent);
		launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(launch);
		} catch (SecurityException e) {
		}
	}

	@Override
	public boolean onLongClick(View v) {
		if (!(v instanceof CellLayout)) {
			v = (View) v.getParent();
		}
		if (!(v instanceof CellLayout)) {
			return false;
		}
		final CellLayoutInfo info = (CellLayoutInfo) v.getTag();
		if (info == null) {
			return false;
		}
		if (info.view == null) {
			// An empty dock slot offers its dialog: pick an application for it.
			if (v instanceof FixedLauncherCellLayout) {
				pendingAddInfo = info;
				showDialog(7);
				return true;
			}
			return false;
		}
		if (v instanceof FixedLauncherCellLayout) {
			((FixedLauncherCellLayout) v).startDrag(info);
		} else if (v instanceof AddonCellLayout) {
			addonView.setDropTarget(info);
		} else {
			workspace.startDrag(info);
		}
		return true;
	}

	/** A folder icon that leaves its place takes its open folder with it. */
	void clearPendingFolder() {
		final Folder folder = workspace.getOpenFolder();
		if (folder != null) {
			openFolder(folder);
		}
	}

	/** A folder's items changed: its icon and, when it is open, its grid show them. */
	void updateFolder(FolderInfo info) {
		final View icon = workspace.getViewForItem(info);
		if (icon != null) {
			icon.invalidate();
		}
		final Folder open = workspace.getOpenFolder();
		if (open instanceof UserFolder && open.getFolderInfo() == info) {
			((UserFolder) open).refresh();
		}
	}

	/** Offers the folder's options: its name. */
	void showFolderOptions(TitledItemInfo info) {
		if (info instanceof FolderInfo) {
			renameFolderInfo = (FolderInfo) info;
			showDialog(2);
		}
	}

	/** A sheet's title offers its name (dialog 6). */
	boolean renameAddon(View title, AddonEntry2 item) {
		pendingDialogTarget = title;
		addonItem = item;
		showDialog(6);
		return true;
	}

	/**
	 * A folder left with fewer than two items gives way: it is removed, and its last item, if
	 * any, takes its place on the desktop or in the dock.
	 */
	void replaceFolder(boolean dock, FolderInfo folder, ShortcutInfo2 item) {
		final Folder open = workspace.getOpenFolder();
		if (open != null) {
			openFolder(open);
		}
		removeItemView(folder);
		LauncherModel.removeItem(this, folder);
		itemStore.remove(folder);
		if (item != null) {
			saveItem(item, dock ? DOCK_SCREEN : folder.screen, folder.cellX, folder.cellY);
			bindItem(item);
		}
	}

	/** The item menu's first action: a copy of the application goes to a free cell of the current page. */
	void addShortcut(ShortcutInfo2 item, ItemSelectionListener source) {
		final ShortcutInfo2 copy = new ShortcutInfo2(item);
		// The copy is a new row of its own, not the item's.
		copy.itemId = -1;
		addItem(copy);
	}

	/** The item menu's second action: the item leaves its screen and the database. */
	void removeShortcut(ShortcutInfo2 item, ItemSelectionListener source) {
		if (item.container == -1L) {
			return;
		}
		removeItemView(item);
		LauncherModel.removeItem(this, item);
		itemStore.remove(item);
	}

	private void removeItemView(ItemInfo item) {
		final View view = item.screen == DOCK_SCREEN ? fixedLauncher.findViewWithTag(item)
				: item.screen >= 20 ? addonView.getCellLayout(item.screen).findViewWithTag(item) : workspace.getViewForItem(item);
		if (view != null && view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}

	/** The drawer stays open after a fling, and closes when an application is dragged out. */
	void setDrawerOpen(boolean open) {
		if (open) {
			drawer.open();
		} else {
			drawer.close();
		}
	}

	void showWorkspace() {
		updateWorkspaceVisibility(true);
	}

	/** Starts an application from the drawer; it is no longer a pending (new) package. */
	void removePendingPackage(Intent intent) {
		if (intent.getComponent() != null) {
			removePendingPackage(intent.getComponent().getPackageName());
		}
		launchIntent(intent);
	}

	String getPendingThemeName() {
		return pendingThemeName;
	}

	/** The applications arrive in batches; the drawer shows them as soon as the first one is in. */
	void onBatchAdded() {
		if (((AdapterView) allAppsView).getAdapter() == null && itemStore.adapter != null) {
			drawer.setup();
		}
	}

	/** The search bar's query: submitted at once, or opened in the search dialog. */
	void launchSearch(String query, boolean submit, Bundle extras, boolean global) {
		if (submit) {
			triggerSearch(query, extras);
		} else {
			final SearchManager manager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
			manager.setOnCancelListener(new SearchCancelListener(this, manager));
			super.startSearch(query, false, extras, global);
		}
	}

	/** The search key or the search bar: the bar slides in with the query, then the search opens. */
	@Override
	public void startSearch(String query, boolean selectQuery, Bundle extras, boolean global) {
		final Search search = searchBar;
		if (search == null) {
			launchSearch(query, false, extras, global);
			return;
		}
		search.pendingQuery = query;
		search.pendingSubmit = false;
		search.pendingExtras = extras;
		search.pendingFocus = global;
		search.startAnimation(search.showAnimation);
	}

	/** A cancelled search gives the screen back, with the search bar emptied. */
	void restoreAfterSearch() {
		updateWorkspaceVisibility(true);
		final Search search = searchBar;
		if (search != null) {
			search.clearText();
		}
	}

	@Override
	protected android.app.Dialog onCreateDialog(int id) {
		switch (id) {
			case 2:
				return new RenameFolderDialog(this, (byte) 0).createDialog();
			case 3:
				return new RenameShortcutDialog(this, (byte) 0).createDialog();
			case 4:
				return new ShortcutIconPicker(this, (byte) 0).createDialog();
			case 1:
			case 5: {
				// On the add-on screens the menu offers only adding items and widgets.
				final android.app.Dialog menu = new LauncherMenuDialog(this, (byte) 0).createDialog(id == 5);
				menu.setOnKeyListener(new MenuKeyListener(this));
				return menu;
			}
			case 6:
				return new RenameAddonDialog(this, (byte) 0).createDialog();
			case 7:
				return new ShortcutDialog(this, (byte) 0).createDialog();
			case 8:
				return new NameInputDialog(this, (byte) 0).createDialog();
			default:
				return super.onCreateDialog(id);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		pendingResult = false;
		if (requestCode == 4096 && resultCode == RESULT_OK && data != null) {
			applyTheme(data.getStringExtra("com.galsanix.kisekae.extras.name"));
		}
		if (requestCode == 10) {
			// Back from the settings: the desktop takes their grid and number of screens, the add-on
			// pager their flick sensitivity, the home key its action.
			rotationLockManager.setLockMode(KisekaePreference.getHomekeyFunc(this));
			setupPages();
			reloadItems();
		}
		if (requestCode == 0) {
			// Back from the application list: the drawer lists the apps anew, without the hidden ones.
			itemStore.startLoader(true, this, false, true, false);
		}
		if (requestCode == 9 && data != null) {
			final int widgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
			if (resultCode == RESULT_OK) {
				addAppWidget(widgetId);
			} else {
				appWidgetHost.deleteAppWidgetId(widgetId);
			}
		}
		if (requestCode == 13 && resultCode == RESULT_OK && pendingAddInfo != null) {
			// The application picked for the dock slot replaces what the slot held.
			fixedLauncher.removeFixed(pendingAddInfo);
			final ShortcutInfo2 item = shortcutFor(data);
			saveItem(item, DOCK_SCREEN, pendingAddInfo.cellX, pendingAddInfo.cellY);
			bindItem(item);
		}
	}

	/** The menu key opens the launcher menu: dialog 5 over the add-on screens, 1 elsewhere. */
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (keyCode == android.view.KeyEvent.KEYCODE_MENU) {
			showDialog(isAddonActive() ? 5 : 1);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/** The menu's first row (titled titleRes): a new folder, whose name the name dialog (8) asks. */
	void startAddItem(int titleRes) {
		showDialog(8);
	}

	/** A folder with the given name goes to a free cell of the current page and is saved. */
	void addFolder(String name) {
		final FolderInfo folder = new FolderInfo();
		folder.title = name;
		addItem(folder);
	}

	/** The name dialog is built anew for the next folder. */
	void finishNameInput() {
		removeDialog(8);
	}

	/**
	 * The menu's wallpaper row: the wallpaper shows in place of the theme's screens, or they come
	 * back. The saved value starts true, the wallpaper shown.
	 */
	void toggleWallpaper() {
		KisekaePreference.setWallpaperVisibility(this, !KisekaePreference.isWallpaperVisible(this));
		prepareRuntime();
	}

	/**
	 * In edit mode (the menu's edit row) a tap edits the shortcut: a dock slot offers its dialog
	 * (7), a shortcut elsewhere its name (3).
	 */
	private void editShortcut(View view, ShortcutInfo2 info) {
		if (view.getParent() == fixedLauncherCells) {
			final CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();
			pendingAddInfo = new CellLayoutInfo();
			pendingAddInfo.view = view;
			pendingAddInfo.cellX = lp.cellX;
			pendingAddInfo.cellY = lp.cellY;
			showDialog(7);
		} else {
			renameShortcutInfo = info;
			showDialog(3);
		}
	}

	/** The slot dialog's third row: the slot's shortcut takes an icon of the theme (dialog 4). */
	void assignShortcut(ShortcutInfo2 info, View view) {
		renameShortcutInfo = info;
		showDialog(4);
	}

	/** The drawer's entry of the intent's application, with its own icon. */
	ShortcutInfo2 appInfoMap(Intent intent) {
		final ShortcutAdapter apps = itemStore.adapter;
		for (int i = 0; apps != null && i < apps.getCount(); i++) {
			final ShortcutInfo2 app = (ShortcutInfo2) apps.getItem(i);
			if (app.intent.getComponent() != null && app.intent.getComponent().equals(intent.getComponent())) {
				return app;
			}
		}
		return null;
	}

	/** Every screen shows its items again, after an icon changed. */
	void refreshAll() {
		reloadItems();
	}

	/** The selector's choice: saved, then loaded; an empty name (the current theme was deleted) means the default. */
	private void applyTheme(String name) {
		ThemeInfo.saveSelected(this, name == null || name.length() == 0 ? ThemeInfo.getDefaultTheme() : name);
		loadSelectedTheme();
		runtimeView.setPendingTask(new DeferredLoadRunnable(this, kisekaeCache.getThemeId()));
		mainHandler.post(new DeferredRefresh(this));
	}

	/** The theme that the runtime loads: the one selected, unless it may not be used. */
	private void loadSelectedTheme() {
		ThemeInfo theme = null;
		try {
			theme = new ThemeInfo(this, ThemeInfo.getSelected(this));
			if (theme.isAllowed(this)) {
				kisekaeCache = theme;
				return;
			}
		} catch (NotAllowedDrmException | IllegalArgumentException e) {
		}
		handleExpiredTheme(this, theme);
	}

	// ---- state the other parts read ----

	Workspace getWorkspace() {
		return workspace;
	}

	int getCurrentScreen() {
		return workspace.getCurrentScreen();
	}

	CellLayout getCurrentLayout() {
		return (CellLayout) workspace.getChildAt(workspace.getCurrentScreen());
	}

	View getDesktopView() {
		return getCurrentLayout();
	}

	View getKeyTarget() {
		return workspace;
	}

	public RuntimeLauncher getRuntimeLauncher() {
		return runtime;
	}

	String getCurrentThemeId() {
		return ThemeInfo.getSelected(this);
	}

	public boolean isForeground() {
		return foreground;
	}

	public boolean isResuming() {
		return resuming;
	}

	public boolean isTerminating() {
		return terminating;
	}

	boolean isAddonActive() {
		return addonView != null && addonView.isShown();
	}

	boolean isSimpleMode() {
		return isAddonActive();
	}

	boolean isInputBlocked() {
		return dragLayer.isDragging() || workspace.isMoving();
	}

	boolean isWorkspaceVisible() {
		return workspace.getVisibility() == View.VISIBLE;
	}

	boolean isWorkspaceShown() {
		return isWorkspaceVisible();
	}

	public boolean isPreviewMode() {
		return false;
	}

	public boolean isSafeMode() {
		return getPackageManager().isSafeMode();
	}

	void setWorkspaceIdle(boolean idle) {
		workspaceIdle = idle;
	}

	void updateWorkspaceVisibility(boolean visible) {
		workspace.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		fixedLauncher.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	/** The add-on pager's open button shows, where the add-on settings want it, only while the drawer is closed. */
	void updateActionButton(boolean visible) {
		if (addonActionButton != null) {
			addonActionButton.setVisibility(visible && AddonPreference.isDesktopActionButton(this) ? View.VISIBLE : View.GONE);
		}
		addonView.setCloseOnFling(AddonPreference.isDesktopActionFlick(this));
	}

	/** The drawer's handle shows only while the drawer is closed, its toolbar only while it is open. */
	void updateAllAppsButton(boolean visible) {
		drawerHandle.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		drawerToolbar.setVisibility(visible ? View.GONE : View.VISIBLE);
	}

	/** The drawer toolbar's sort: by title, install date or use, saved for the next load. */
	public boolean onPreference(String key, boolean ascending) {
		KisekaePreference.setDrawerSort(this, key);
		itemStore.descending = !ascending;
		itemStore.sortApps();
		return true;
	}

	public void onClose() {
		setDrawerOpen(false);
	}

	public void onButtonClick() {
		onClose();
	}

	void setDragHighlight(boolean highlight) {
		fixedLauncher.setSelected(highlight);
	}

	/** The add-on screens are loaded: their items are bound once the item load has finished. */
	public void onShow() {
		mainHandler.post(new ScreenLoadRunnable(this, mainHandler));
	}

	/** The add-on pager has opened over the home screen, which hides behind it. */
	public void onHide() {
		updateWorkspaceVisibility(false);
	}

	/** The add-on pager has closed: the home screen shows again. */
	public void onRefresh() {
		updateWorkspaceVisibility(true);
	}

	/**
	 * The add-on settings show at once: a new grid or a reserved reload (the add-on list) loads
	 * the sheets anew; the sheet colours and the open gesture apply as they are.
	 */
	public void onSharedPreferenceChanged(android.content.SharedPreferences prefs, String key) {
		if (key == null || !key.startsWith("exscreen.")) {
			return;
		}
		if (AddonPreference.shouldReload(this, key)) {
			addonView.reloadCells();
		} else {
			addonView.applyTheme();
			updateActionButton(!drawer.isOpened());
		}
	}

	void showAddonView(boolean animate) {
		addonScreenShown = true;
		addonView.show(animate);
	}

	void hideAddonView() {
		addonScreenShown = false;
		addonView.hide();
	}

	// ---- what the theme runtime's extensions ask of the launcher ----

	/** The extension's "close" brings the home screen behind the other tasks. */
	public void closeApp() {
		moveTaskToBack(true);
	}

	/** The theme's own signing key, which the coin requests are signed with. */
	public String getSigningKey() {
		return kisekaeCache != null ? kisekaeCache.getSecretKey() : null;
	}

	/** The content id and the provider (CP) id of the current theme. */
	public String[] getCpSiteInfo() {
		return kisekaeCache != null ? new String[] {kisekaeCache.getContentId(), kisekaeCache.getProviderId()} : null;
	}

	/**
	 * The theme's display extension, on the theme's flick, opens (non-zero) the pull-down panel
	 * where the add-on settings allow the flick, or closes it (zero).
	 */
	public void onSearchPanelState(int state) {
		if (state != 0) {
			if (AddonPreference.isDesktopActionFlick(this)) {
				showAddonView(true);
			}
		} else {
			hideAddonView();
		}
	}

	/** The theme's 3D feature. */
	public void setFeatureEnabled(boolean enabled) {
		KisekaePreference.setStereoScopicMode(this, enabled);
	}

	/** The preference store of the current theme. */
	public String getSettingsName() {
		return kisekaeCache != null ? kisekaeCache.getThemeId() : null;
	}

	public String getDefaultSettingsName() {
		return ThemeInfo.getDefaultTheme();
	}

	/** The store the SD card extension keeps under the current content's id. */
	public String getAltName() {
		return kisekaeCache != null ? kisekaeCache.getContentId() : null;
	}

	public String getDefaultAltName() {
		return getDefaultSettingsName();
	}

	// ---- ResourceListener: the theme's resources for the runtime ----

	/** The theme's resource.xml names its images: the icons and the wallpaper come from them. */
	public boolean loadResources(HashMap resources) {
		return XmlConfig.load(new java.io.ByteArrayInputStream((byte[]) resources.get("resource.xml")))
				&& ResourceManager.getInstance().load(XmlConfig.getInstance(), resources, this);
	}

	/** The items show the theme's icons; the device events held until now reach the theme. */
	public void onLoadComplete() {
		refreshAll();
		deviceEventNotifier.flushOnUiThread();
	}

	/** Prepares the runtime view before the theme starts loading: hidden while the menu's wallpaper row shows the wallpaper. */
	void prepareRuntime() {
		runtimeView.setVisibility(KisekaePreference.isWallpaperVisible(this) ? View.INVISIBLE : View.VISIBLE);
	}

	// ---- hooks of the receivers and observers ----

	/** Applies the rotation lock: the screen follows the sensor only when unlocked and auto-rotate is on. */
	void applyRotation() {
		final boolean follow = !rotationLockManager.isLocked() && KisekaePreference.isAutoRotate(this);
		setRequestedOrientation(follow ? ActivityInfo.SCREEN_ORIENTATION_SENSOR : ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
	}

	void refreshOnStartup() {
		reloadItems();
	}

	void onScreenSelected(int screen) {
		workspace.setCurrentScreen(screen);
	}

	void onModelReset() {
		clearDesktop();
		clearAddonScreens();
	}

	void removePackageItems(String packageName) {
		addonView.removeItemsForPackage(packageName);
		removeViewsForPackage(fixedLauncherCells, packageName);
		for (int i = 0; i < workspace.getChildCount(); i++) {
			removeViewsForPackage((CellLayout) workspace.getChildAt(i), packageName);
		}
	}

	/**
	 * The removed package's shortcuts leave the screen, the item store and the database; those in
	 * a folder leave the folder and the database.
	 */
	private void removeViewsForPackage(CellLayout layout, String packageName) {
		for (int i = layout.getChildCount() - 1; i >= 0; i--) {
			final Object tag = layout.getChildAt(i).getTag();
			if (tag instanceof FolderInfo) {
				final ArrayList items = ((FolderInfo) tag).items;
				for (int j = items.size() - 1; j >= 0; j--) {
					if (isOfPackage(items.get(j), packageName)) {
						LauncherModel.removeItem(this, (ItemInfo) items.remove(j));
					}
				}
				updateFolder((FolderInfo) tag);
			} else if (isOfPackage(tag, packageName)) {
				layout.removeViewAt(i);
				LauncherModel.removeItem(this, (ItemInfo) tag);
				itemStore.remove((ItemInfo) tag);
			}
		}
	}

	private static boolean isOfPackage(Object tag, String packageName) {
		if (tag instanceof ShortcutInfo2) {
			final ComponentName component = ((ShortcutInfo2) tag).intent.getComponent();
			return component != null && packageName.equals(component.getPackageName());
		}
		return false;
	}

	void refreshPackageIcons(String packageName) {
		addonView.refreshPackageIcons(packageName);
	}

	/**
	 * An item goes to the first free cell of the current page, and is saved and shown there; a
	 * shortcut goes to the open add-on sheet.
	 */
	void addItem(ItemInfo item) {
		if (isAddonActive() && item instanceof ShortcutInfo2) {
			final CellLayoutInfo sheet = addonView.findDropTarget(null);
			final int[] cell = new int[2];
			if (sheet != null && sheet.findVacantArea(cell, 1, 1)) {
				sheet.cellX = cell[0];
				sheet.cellY = cell[1];
				sheet.cellCount = addonView.getCurrentPageIndex();
				addonView.placeItem((ShortcutInfo2) item, sheet, false);
			}
			return;
		}
		if (saveOnCurrentPage(item)) {
			bindItem(item);
		}
	}

	/** Saves the item at the first vacant area of the current page as large as its span, if any. */
	private boolean saveOnCurrentPage(ItemInfo item) {
		final CellLayoutInfo cells = getCurrentLayout().createCellInfo(null, null);
		final int[] cell = new int[2];
		final boolean found = cells.findVacantArea(cell, item.spanX, item.spanY);
		if (found) {
			saveItem(item, workspace.getCurrentScreen(), cell[0], cell[1]);
		}
		cells.releaseVacantCells();
		return found;
	}

	/** The picked widget takes a vacant area of the current page as large as its provider asks. */
	private void addAppWidget(int widgetId) {
		final AppWidgetProviderInfo provider = AppWidgetManager.getInstance(this).getAppWidgetInfo(widgetId);
		final LauncherAppWidgetInfo item = new LauncherAppWidgetInfo(widgetId);
		final CellLayout layout = getCurrentLayout();
		final int[] span = new int[2];
		layout.pixelToCell(layout.getPaddingLeft() + provider.minWidth - 1, layout.getPaddingTop() + provider.minHeight - 1, span);
		item.spanX = span[0] + 1;
		item.spanY = span[1] + 1;
		if (saveOnCurrentPage(item)) {
			final LinkedList widgets = new LinkedList();
			widgets.add(item);
			bindAppWidgets(null, 0, widgets);
		} else {
			appWidgetHost.deleteAppWidgetId(widgetId);
		}
	}

	/** The settings' reset: every item leaves the database and the screens. */
	public void reset(Context context) {
		context.getContentResolver().delete(LauncherModel.getContentUri(), null, null);
		itemStore.reset();
		onModelReset();
	}

	void handleUpdate() {
		reloadItems();
	}

	void onSettingsChanged() {
		applyRotation();
	}

	void onWidgetsReset() {
		appWidgetHost.deleteHost();
		appWidgetHost.startListening();
	}
}
