/*
 * Shows a full-screen, horizontally paged set of add-on pages ("cells") that slides over the
 * launcher. loadCells turns the add-on list into at most seven cells, each either a web page with
 * JavaScript interfaces or a grid of shortcuts, and setupCells hands them to the AddonScroller and
 * picks the first page. show and hide queue a slide for the cell container and a fade for the
 * background; the animation callbacks set the opened flag, resume or pause the web views and
 * notify stateListener. Touch interception spots drags and fast upward flings that close the view.
 * The drag-and-drop methods place shortcuts on grid pages and persist them through LauncherModel,
 * using screen numbers from the static name map.
 */
package com.galsanix.kisekaelauncher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsanix.drm.FileUtil;
import com.galsanix.kisekaetouch.DialogResourceIds;
import com.galsanix.kisekaetouch.LayoutIds;
import com.galsanix.kisekaetouch.ViewIds;
import com.galsanix.settings.AddonPreference;
import com.galsanix.util.Logger2;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.apache.http.util.EncodingUtils;

public class AddonView extends FrameLayout
    implements View.OnLongClickListener, Animation.AnimationListener, ItemSelectionListener,
        DragTarget, OnPageSelectedListener {

    static final boolean isDebug = LauncherConfig.isEnabled();

    /**
     * Static source of the name/number pairs; every NamedCount in it gives a page name and the
     * screen number that cellCount, getCurrentPageIndex and getCellLayout work with.
     */
    private static final ArrayList entries = new ScreenList();

    private static int defaultIndex = -1;

    /**
     * Built lazily on the first getNames call and never rebuilt here, so it reflects entries as
     * they were at that moment.
     */
    private static String[] cachedNames = null;

    /**
     * Name-to-screen-number map, also built once on first use; indexOf, nameAt and every
     * screen-number lookup in this class go through it.
     */
    private static HashMap indexMap = null;

    /**
     * Shared by all instances and filled by the constructor from the launcher's default display;
     * setFlickSensitivity reads density and loadCells reads densityDpi from it.
     */
    private static DisplayMetrics displayMetrics = new DisplayMetrics();

    /**
     * Builds the map on the first call and returns the same object afterwards. If two entries
     * share a name, the later entry's number wins because put overwrites.
     */
    private static HashMap getIndexMap() {
        if(indexMap != null) {
            return indexMap;
        }
        HashMap map = new HashMap();
        Iterator iterator = entries.iterator();
        while(iterator.hasNext()) {
            NamedCount entry = (NamedCount)iterator.next();
            map.put(entry.name, entry.count);
        }
        indexMap = map;

        return map;
    }

    public static String[] getNames() {
        if(cachedNames != null) {
            return cachedNames;
        }
        ArrayList list = new ArrayList();
        Iterator iterator = entries.iterator();
        while(iterator.hasNext()) {
            NamedCount entry = (NamedCount)iterator.next();
            // Adding at index list.size() appends, so names keep the order of entries.
            list.add(list.size(), entry.name);
        }
        cachedNames = (String[])list.toArray(new String[list.size()]);
        // The same cached array is returned to every caller.
        return cachedNames;
    }

    /**
     * Returns -1 for a name that is not in the map; otherwise the stored screen number, unboxed.
     */
    public static int indexOf(String name) {
        if(!getIndexMap().containsKey(name)) {
            return -1;
        }
        return (Integer)getIndexMap().get(name);
    }

    /**
     * Reverse lookup by a linear scan over the map's keys. HashMap iteration order is unspecified,
     * so when two names share a number, which one comes back is not defined. Returns null when no
     * name has that number, which getCellLayout treats as "no layout".
     */
    private static String nameAt(int index) {
        Iterator iterator = getIndexMap().keySet().iterator(); 
        while(iterator.hasNext()) {
            String key = (String)iterator.next();
            if(((Integer)getIndexMap().get(key)) == index) {
                return key;
            }
        }
        return null;
    }

    /**
     * Receives onRefresh when show finds no add-ons or a close animation ends, and onHide when an
     * open animation ends; destroy sets it back to null.
     */
    AddonViewCallbacks stateListener;

    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL in onInterceptTouchEvent, and cleared
     * again by onPageSelected. While it is true, hide() does nothing and dispatchKeyEvent swallows
     * every key.
     */
    boolean touchActive; 

    /** Cell container view. */
    private LinearLayout cellContainer;

    /** Scroll view for add-on list. */
    AddonScroller scroller;

    /** Indicator. */
    private View indicatorBar;

    /**
     * Whether the scroller loops past the last page. It comes from a preference in the
     * constructor, is pushed to the scroller in onFinishInflate and changes through
     * setScrollEnabled.
     */
    private boolean scrollEnabled;

    private boolean hideLabels;

    /** Whether the cells are resumed. */
    private boolean resumed;

    /** Page-sliding state. */
    private int state = ViewState.IDLE;

    /** Whether this view is open. */
    private boolean opened;

    /**
     * Obtained once in the constructor and used by loadCells to inflate each cell without a
     * parent.
     */
    private final LayoutInflater inflater;

    /** The desktop action handler. */
    private DropHandler dragController;

    /**
     * Set only when the drop handler given to setDragController is also a DragLayer;
     * dispatchKeyEvent asks it whether a drag is running.
     */
    private DragLayer dragLayer;

    /**
     * Counts web views whose timers resumeCells started. pauseCells decrements it once per web
     * view it pauses and stops at zero, so pauses never outnumber resumes.
     */
    int resumeCount;

    /** True while a long press is pending */
    private boolean longPressPending;

    /**
     * Set once a move passes 20 px on either axis. It decides whether ACTION_UP is consumed and
     * whether the fling check runs.
     */
    private boolean dragging;

    /**
     * When true, a fast upward, mainly vertical fling closes the view.
     */
    private boolean closeOnFling;

    /**
     * Background loader for the cells; reloadCells cancels it before starting a new one, and
     * destroy cancels it and drops it.
     */
    private LoadAddonTask loadTask;

    /** The start x position. */
    private int startX = -1;

    /** The start y position. */
    private int startY = -1;

    /** The x position on the touch-down. */
    private float downX;

    /** The y position on the touch-down. */
    private float downY;

    /**
     * Uptime at ACTION_DOWN. A drag that lasts animationDuration (500 ms) or longer is consumed
     * without checking for a fling.
     */
    private long touchDownTime;

    /** The cell view list. */
    ArrayList cells;

    /**
     * Position in cells of the page on screen. onPageSelected updates it and reloadCells resets it
     * to 0. Many methods call cells.get(currentIndex) without a bounds check, so an empty cells
     * list makes them throw IndexOutOfBoundsException.
     */
    int currentIndex;

    /**
     * Name of each enabled entry that loadCells visits, appended before the entry is known to
     * load; this class never clears it.
     */
    private ArrayList loadedNames;

    /**
     * AddonEntry records, each pairing a JavaScript interface name with a class; attachPlugins
     * makes one instance of each class per cell.
     */
    private ArrayList pluginList;

    /**
     * Result of the last AddonList.buildAddonList call. It starts empty, and while empty, show
     * only notifies the listener.
     */
    private String[] addonNames;

    /**
     * Filled with AddonEntry2 records by AddonList.buildAddonList inside loadCells, and cleared by
     * destroy.
     */
    private ArrayList itemList = new ArrayList();

    /** The animation. */
    private ArrayList animations;

    private View backgroundView;

    /** The screen width. */
    final int screenWidth;

    /** The screen height. */
    final int screenHeight;

    /** The page width. */
    private final int pageWidth;

    /** The page height. */
    private final int pageHeight;

    /** The context. */
    final Context context;

    /**
     * The constructor measures and lays out the view three pages wide, and onAnimationEnd lays the
     * opened container out at that same width.
     */
    private int pageCount = 3;

    /**
     * Weak, so this view does not keep the Launcher alive; every use checks get() for null.
     */
    final WeakReference launcherRef;

    private final String baseDir = FileUtil.sdCardPath + "GalsanixKisekae/";

    /** Maximum touch duration for a fling. */
    private final long animationDuration = 500L;

    /**
     * ARGB value with alpha 0x80, about half transparent, applied to the background view when the
     * fade-in starts.
     */
    private final int backgroundColor = 0x80666666;

    /** Currently dragged application's information. */
    private CellLayoutInfo dragItem;

    /**
     * Minimum upward speed in pixels per second for a fling to close the view; setFlickSensitivity
     * recomputes it and passes it to the scroller too.
     */
    private int flickThreshold = 100;
    private final float dragScale = 2.0f;
    /**
     * Computed by setFlingScale as dragScale × (1 − scale) and passed to the scroller as its axis
     * ratio.
     */
    private float flickScale = 2.0f;
    /**
     * Cached cell occupancy of the current grid page, built lazily by acceptDrop or
     * computeDropPosition. cancelDrag2 releases it, so after a page change or a new drag it is
     * rebuilt against the layout then current.
     */
    private CellLayoutInfo hitTarget = null;
    /**
     * Reused coordinate buffers, so drag handling does not allocate on every call.
     */
    private int[] tmpLocation = new int[2];
    private int[] tmpLocation2 = new int[2];
    /**
     * Reused by computeDropPosition in handleDrop as the buffer for the chosen cell.
     */
    private int[] dropPosition = null;

    /** Velocity tracker for drag-velocity. */
    private VelocityTracker velocityTracker;
    /**
     * Upper bound passed to computeCurrentVelocity so fling speeds stay within the platform's
     * scaled maximum.
     */
    private int maxFlingVelocity;

    /**
     * Creates a new add-on view.
     *
     * @param context Context for this view.
     */
    public AddonView(Context context) {
        // Delegates with no attributes; the context must still be the Launcher activity.
        this(context, null);
    }

    /**
     * Creates a new add-on view.
     *
     * @param context Context for this view.
     * @param attrs AttributeSet for this view.
     */
    public AddonView(Context context, AttributeSet attrs) {

        // The context is cast to Activity and to Launcher below, so any other context throws
        // ClassCastException.
        super(context, attrs);

        pluginList = new ArrayList();
        animations = new ArrayList();
        cells = new ArrayList();
        loadedNames = new ArrayList();
        addonNames = new String[0];

        int width = 0;
        int height = 0;
        Activity activity = (Activity)context;
        // Page size equals the display size read through the default display's getWidth and
        // getHeight.
        Display display = activity.getWindowManager().getDefaultDisplay();
        width = display.getWidth();
        height = display.getHeight();

        screenWidth = width;
        screenHeight = height;
        pageWidth = screenWidth;
        pageHeight = screenHeight;
        // Measures exactly three pages wide and one page tall; onMeasure later reports only a
        // single page.
        int sh = View.MeasureSpec.makeMeasureSpec (pageWidth * pageCount, View.MeasureSpec.EXACTLY);
        int sw = View.MeasureSpec.makeMeasureSpec (pageHeight, View.MeasureSpec.EXACTLY);
        measure(sh, sw);
        this.context = context;
        launcherRef = new WeakReference<Launcher>((Launcher)context);
        Launcher launcher = (Launcher)launcherRef.get();
        if (launcher != null) {
            WindowManager wm = launcher.getWindowManager();
            Display d = wm.getDefaultDisplay();
            d.getMetrics(displayMetrics);
        }
        // Lays the view out from one page left of the screen, so its middle page lines up with the
        // display. Example: pageWidth 480 gives left -480 and right -480 + 1440 = 960.
        layout(-1*pageWidth, 0, -1*pageWidth + pageWidth * pageCount, pageHeight);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Register the JavaScript interfaces.
        pluginList.add(new AddonEntry(this, "KTDashboard", JISystemLink.class));
        pluginList.add(new AddonEntry(this, "KTSystem", JIUtil.class));
        pluginList.add(new AddonEntry(this, "KTPreference", JIPreference.class));
        // Read here because velocityTracker.computeCurrentVelocity needs a cap.
        maxFlingVelocity = ViewConfiguration.get(this.context).getScaledMaximumFlingVelocity();
        // Hidden until show; onFinishInflate later switches it to INVISIBLE.
        setVisibility(GONE);
        scrollEnabled = AddonPreference.isDesktopLoopEnabled(context);
        // Labels are hidden until the add-on preferences report they have been initialized.
        hideLabels = !AddonPreference.isInitialized(context);
    }

    /**
     * Sets the state change listener.
     *
     * @param l The callback listener for screen state changes.
     */
    public final void setStateListener(AddonViewCallbacks l) {
        stateListener = l;
    }

    /**
     * Returns the display information for this view.
     *
     * @return The display information.
     */
    public static DisplayMetrics getDisplayMetrics() {
        return displayMetrics;
    }

    /**
     * Clamps the input to at most 0.98, then threshold = 1000 × (1 − factor) × density. Example:
     * 0.5 at density 1.5 gives 1000 × 0.5 × 1.5 = 750 px/s; 1.0 is clamped to 0.98 and gives 30
     * px/s. A higher input lowers the threshold and makes closing easier. scroller must already
     * exist, which means after onFinishInflate.
     */
    protected final void setFlickSensitivity(float velocity) {
        float factor = velocity >= 0.98f ? 0.98f : velocity;
        flickThreshold = (int)(1000 * (1.0f - factor) * displayMetrics.density);
        scroller.setFlingThreshold(flickThreshold);
        Logger2.debug("AddonView", " setFlickSensitive velocity=" + flickThreshold);
    }

    /**
     * Clamps scale to at most 0.9, then flickScale = 2 × (1 − scale). Example: 0.5 gives 1.0, 1.0
     * is clamped to 0.9 and gives 0.2, and 0 gives 2.0.
     */
    protected final void setFlingScale(float scale) {
        float scale2 = scale > 0.9f ? 0.9f : scale;
        flickScale = dragScale * (1.0f - scale2);
        scroller.setAxisRatio(flickScale);
    }

    public final void setCloseOnFling(boolean enabled) {
        closeOnFling = enabled;
    }

    public final void setDragController(DropHandler controller) {
        // The DragLayer cast is kept separately because only that type can answer isDragging for
        // key handling.
        dragController = controller;
        if (dragController instanceof DragLayer) {
            dragLayer = (DragLayer) dragController;
        }
    }

    public final void setScrollEnabled(boolean enabled) {
        // The value is stored even before inflation; onFinishInflate applies it once the scroller
        // exists.
        scrollEnabled = enabled;
        if (scroller == null) {
            return;
        }
        scroller.setLooping(enabled);
    }

    /**
     * Tears down the current pages and starts a fresh background load. The old cells keep their
     * place in the cells list until setupCells assigns the new list. cellContainer must already be
     * inflated.
     */
    public final void reloadCells() {
        if(loadTask != null) { 
            loadTask.cancel(true);
        }
        if(cells != null) {
            Iterator iterator = cells.iterator();
            while(iterator.hasNext()) {
                AddonCell cell = (AddonCell)iterator.next();
                // Interfaces are removed before the web view is destroyed, so no name stays
                // registered on a dead view.
                detachPlugins(cell);
                cell.destroyWebView();
            }
        }
        // Dropping the occupancy cache makes the next drop query rebuild it against the new pages.
        cancelDrag2();
        cellContainer.removeAllViews();
        currentIndex = 0;
        loadTask = new LoadAddonTask(this);
        loadTask.execute();
    }

    /**
     * For every pluginList entry, reflection finds the (AddonView, Context, AddonCell) constructor
     * and registers the new instance on the cell under the entry's name. A failure is only logged,
     * and the remaining entries are still tried; cells without a web view get nothing.
     */
    private void attachPlugins(AddonCell cell) {
        if(cell == null) {
            return;
        }
        if(pluginList == null) {
            return;
        }
        for(int i=0;i<pluginList.size();i++) {
            if(cell.getWebView() != null) {
                try { 
                    Class[] classes = new Class[] { AddonView.class, Context.class, AddonCell.class };
                    Constructor constructor = 
                        ((AddonEntry)pluginList.get(i)).type.getConstructor(classes);
                    Object instance = constructor.newInstance(this, context, cell);
                    cell.addJsInterface(
                        instance, ((AddonEntry)pluginList.get(i)).name);
                } catch(Exception e) {
                    Logger2.error("AddonView", e.getMessage() + "");
                }
            }
        }
    }

    /**
     * Removes each interface by the name attachPlugins used; it does nothing for cells without a
     * web view.
     */
    private void detachPlugins(AddonCell cell) {
        if(cell == null) {
            return;
        }
        if(cell.getWebView() == null) {
            return;
        }
        if(pluginList == null) {
            return;
        }
        for(int i=0;i<pluginList.size();i++) {
            if(cell.getWebView() != null) { 
                cell.removeJsInterface(((AddonEntry)pluginList.get(i)).name);
            }
        }
    }

    /**
     * Called at the start of resumeCells; for every cell with a web view it calls
     * resumeJsInterfaces, and that call sits inside a loop over pluginList.
     */
    private void prepareCells() {
        if(pluginList == null) {
            return;
        }
       if(cells == null) {
            return;
        }
        Iterator iterator = cells.iterator();
        while(iterator.hasNext()) {
           AddonCell cell = (AddonCell)iterator.next();
            for(int i=0;i<pluginList.size();i++) {
                if(cell.getWebView() != null) { 
                    ((AddonCell)cell).resumeJsInterfaces();
                }
            }
       }

    }

    /**
     * Counterpart of prepareCells, run at the end of pauseCells; for cells with a web view it
     * calls pauseJsInterfaces.
     */
    private void releaseCells() {
        if(pluginList == null) {
            return;
        }
       if(cells == null) {
            return;
        }
        Iterator iterator = cells.iterator();
        while(iterator.hasNext()) {
           AddonCell cell = (AddonCell)iterator.next();
            for(int i=0;i<pluginList.size();i++) {
                if(cell.getWebView() != null) { 
                    ((AddonCell)cell).pauseJsInterfaces();
                }
            }
       }

    }

    /**
     * Builds the page list from the add-on entries, skipping disabled ones and stopping at seven
     * cells, which matches the seven indicator slots. The entry name picks the kind of page: the
     * two dashboard names load a locale-specific address from LauncherConfig, ".html" names load a
     * local file, ".url" names load an address read from a file or asset, and anything else
     * becomes a web page when it has a path or otherwise a shortcut grid. It then wires the shared
     * dialog, preference and refresh buttons.
     */
    final ArrayList loadCells() {
        ArrayList result = new ArrayList();
        addonNames = AddonList.buildAddonList(context, itemList);
        if(addonNames.length > 0) {
            // Caps the result at seven; updateIndicator has exactly seven slots and depends on
            // this cap.
            for (int i=0;i<itemList.size() && result.size() < 7;i++) {
                AddonEntry2 entry = (AddonEntry2)itemList.get(i);
                if(entry.isDisabled()) {
                    continue;
                }
                String sheetName = entry.getName();
                String sheetKey = entry.getKey();
                String sheetPath = entry.getPath();
                // Recorded before the entry is known to load, so names of ".url" entries skipped
                // below are included too.
                loadedNames.add(sheetName);
                AddonCell cell = (AddonCell)inflater.inflate(LayoutIds.addon_cell, null);
                cell.setSize(pageWidth, pageHeight);
                // Only added when LauncherConfig has a string for the current locale. The entry's
                // position becomes the number for "dashboard" (-1 if the map lacks it), and the
                // entry is renamed "dashboard" so name-based lookups such as setupCells and
                // getCellLayout match.
                if(sheetName.equals("dashboard.url")) {
                    String dashboard = LauncherConfig.getPrompt(Locale.getDefault().toString());
                    if(dashboard != null) { 
                        cell.bind(entry);
                        attachPlugins(cell);
                        // substring(0, length) keeps the whole string.
                        cell.loadUrl(dashboard.substring(0, dashboard.length()));
                        entry.setPosition(indexOf("dashboard"));
                        entry.setName("dashboard");
                        result.add(cell);
                    }
                } else if(sheetName.equals("dashboard.url2")) {
                    String dashboard = LauncherConfig.getMessage(Locale.getDefault().toString());
                    if(dashboard != null) { 
                        cell.bind(entry);
                        attachPlugins(cell);
                        cell.loadUrl(dashboard.substring(0, dashboard.length()));
                        entry.setPosition(indexOf("dashboard2"));
                        entry.setName("dashboard2");
                        result.add(cell);
                    }
                } else if(sheetName.endsWith(".html")) { 
                    cell.bind(entry);
                    attachPlugins(cell);
                    cell.setSize(pageWidth, pageHeight);
                    cell.loadUrl("file://" + sheetKey + sheetName);
                    result.add(cell);
                } else if(sheetName.endsWith(".url")) {
                    // Reads the file at key + name; if that yields null, falls back to the bundled
                    // asset "addons/" + name. The asset is read in one read() of available()
                    // bytes. An empty asset, an undecodable result or any exception skips this
                    // entry without adding a cell.
                    byte[] bytes = FileUtil.readFile(sheetKey + sheetName);
                    String url;
                    try {
                        if(bytes == null) {
                            InputStream is = null;
                            is = context.getAssets().open("addons/" + sheetName);
                            try {
                                int size = is.available();
                                bytes = new byte[size];
                                is.read(bytes);
                            } finally {
                                // Closed in finally, so the stream is released even if the read
                                // throws.
                                is.close();
                            }
                            if(bytes.length <= 0) {
                                bytes = null;
                            }
                        }
                        if(bytes == null) {
                            continue;
                        }
                        url = EncodingUtils.getString(bytes, "utf-8");
                        if(url == null) {
                            continue;
                        }
                    } catch(Exception e) {
                        continue;
                    }
                    cell.bind(entry);
                    attachPlugins(cell);
                    cell.setSize(pageWidth, pageHeight);
                    // The last character of the decoded text is dropped. Example: 20 characters of
                    // content load the first 19 as the address.
                    cell.loadUrl(url.substring(0, url.length()-1));
                    result.add(cell);
                } else {
                    // An entry with a path is loaded as an address, and its position is set to -1,
                    // so it has no screen number.
                    if(sheetPath != null) {
                        cell.bind(entry);
                        attachPlugins(cell);
                        cell.loadUrl(sheetPath);
                        entry.setPosition(-1);
                        result.add(cell);
                    } else {
                        // Otherwise the page is a shortcut grid. Its screen number comes from the
                        // name map, and a title stored in preferences for that number replaces the
                        // entry's title; bindCellLayout receives this view as the owner of the
                        // grid.
                        entry.setPosition(indexOf(entry.getName()));
                        String title = AddonPreference.getDesktopSheetTitle(context, entry.getPosition());
                        if(title!=null) {
                            entry.setTitle(title);
                        }
                        cell.setSize(pageWidth, pageHeight);
                        cell.bindCellLayout(entry, this);
                        result.add(cell);
                    }
                }
            }
        }
        // One listener instance of each kind serves all cells.
        OpenDialogClickListener onDialogClick = new OpenDialogClickListener(this);
        OpenPreferenceClickListener onPreferenceClick = new OpenPreferenceClickListener(this);
        new OpenAddonListClickListener(this);
        RefreshClickListener onRefreshListener = new RefreshClickListener(this, this);
        Iterator iterator = result.iterator();
        while(iterator.hasNext()) {
            AddonCell cell = (AddonCell)iterator.next();
            View view = cell.findViewById(ViewIds.addon_dialog_button);
            if(view != null) {
                view.setOnClickListener(onDialogClick);
            }
            view = cell.findViewById(ViewIds.addon_preference_button);
            if(view != null) {
                view.setOnClickListener(onPreferenceClick);
            }
            // At densityDpi 120 the refresh area is hidden; otherwise the refresh button gets the
            // shared refresh listener.
            if( displayMetrics.densityDpi == 120) {
                view = cell.findViewById(ViewIds.addon_refresh_area);
                if(view != null) {
                    view.setVisibility(View.GONE);
                }
            } else {
                view = cell.findViewById(ViewIds.addon_refresh_button);
                if(view != null) {
                    view.setOnClickListener(onRefreshListener);
                }
            }
        }
        return result;
    }

    /**
     * Empties every grid page. Web-only cells return a null layout and are skipped.
     */
    public final void clearCellLayouts() {
        Iterator iterator = cells.iterator();
        while(iterator.hasNext()) {
            AddonCell cell = (AddonCell)iterator.next();
            AddonCellLayout cellLayout = (AddonCellLayout)((AddonCell)cell).getCellLayout(); 
            if(cellLayout != null) {
                cellLayout.removeAllViews();
            }
        }
    }

    /**
     * onLayout() override.
     *
     * @param changed Specifies whether the layout has changed
     * @param left The left edge of the layout
     * @param top The top edge of the layout
     * @param right The right edge of the layout
     * @param bottom The bottom edge of the layout
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    } 

    /**
     * onMeasure() override.
     *
     * @param widthMeasureSpec Override parameter
     * @param heightMeasureSpec Override parameter
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Overrides onMeasure().
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Always reports a single page, whatever spec the parent passes.
        setMeasuredDimension(pageWidth, pageHeight);
        // Cells.
        if(cells != null) {
            Iterator iterator = cells.iterator();
            while(iterator.hasNext()) {
                AddonCell cell =(AddonCell)iterator.next();
                int w =cell.getWidth();
                int h =cell.getHeight();
                // Each cell is re-measured at its current size, which is 0 × 0 before its first
                // layout.
                int sw = View.MeasureSpec.makeMeasureSpec (w, View.MeasureSpec.EXACTLY);
                int sh = View.MeasureSpec.makeMeasureSpec (h, View.MeasureSpec.EXACTLY);
                cell.measure(sw, sh);
            }
        }
    }

    /**
     * onFinishInflate() override.
     */
    @Override
    public void onFinishInflate() {

        super.onFinishInflate();

        // Looks up the child views by id, so every one of these ids must exist in the inflated
        // layout.
        backgroundView = findViewById(ViewIds.addon_background);
        // Cell container view.
        cellContainer = (LinearLayout) findViewById(ViewIds.addon_cell_container);

        // Scroller view.
        scroller = (AddonScroller) findViewById(ViewIds.addon_scroller);
        // The scroller pages in units of one screen and reports page changes to onPageSelected.
        scroller.setCellSize(pageWidth, pageHeight);
        scroller.setOnPageChangeListener(this);
        scroller.setLooping(scrollEnabled);

        // Indicator.
        indicatorBar = findViewById(ViewIds.addon_indicator);

        // Starts INVISIBLE with the container GONE; show makes both VISIBLE.
        setVisibility(View.INVISIBLE);
        cellContainer.setVisibility(View.GONE);
    }

    /**
     * onLongClick() override.
     *
     * @param v Override parameter
     * @return Override parameter
     */
    @Override
    public boolean onLongClick(View v) {
        // In the add-on view, the long click has to be handled differently.
        if (v instanceof CellLayout) {
            // A long press on a grid page itself cancels that grid's pending press and passes the
            // grid on; for any other view its parent is passed instead, so the launcher sees the
            // item's container. Returns false once the launcher is gone.
            cancelLongPress();
        } else if (!(v instanceof CellLayout)) {
            v = (View) v.getParent();
        }
        Launcher launcher = (Launcher)launcherRef.get();
        if (launcher != null) {
            return launcher.onLongClick(v);
        } else {
            return false;
        }
    }

    /**
     * onInterceptTouchEvent() override.
     *
     * @param ev Override parameter
     * @return Override parameter
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // isShown returns opened, so nothing is intercepted during the opening slide or while the
        // view is closed.
        if (!isShown()) {
            return false;
        }

        int action = ev.getAction();
        float x = ev.getX();
        float y = ev.getY();

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        // Every event is fed to the tracker so the fling velocity at ACTION_UP covers the whole
        // gesture.
        velocityTracker.addMovement(ev);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchActive = true;
                Launcher launcher = (Launcher) launcherRef.get();
                if (launcher != null) {
                    // A new touch hides the launcher's shortcut menu and records the position and
                    // time for drag and fling checks.
                    launcher.shortcutMenu.hideMenu();
                }
                downX = x;
                downY = y;
                longPressPending = true;
                touchDownTime = SystemClock.uptimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                int xDiff = (int)Math.abs(x - downX);
                int yDiff = (int)Math.abs(y - downY);
                // A move of more than 20 px on either axis counts as a drag and cancels the
                // current grid's pending long press once. Example: down at (100,100), move to
                // (115,125) gives xDiff 15 and yDiff 25, so it is a drag.
                boolean moved = xDiff > 20;
                boolean xMoved = yDiff > 20;
                if (moved || xMoved) {
                    dragging = true;
                    if (longPressPending) {
                        longPressPending = false;
                        CellLayout layout = ((AddonCell) cells.get(currentIndex)).getCellLayout();
                        if (layout != null) {
                            layout.cancelLongPress();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchActive = false;
                if (!dragging) {
                    CellLayout layout = ((AddonCell) cells.get(currentIndex)).getCellLayout();
                    if (layout != null && !layout.isAnimating()) {
                        int[] location = tmpLocation;
                        getLocationOnScreen(location);
                    }
                } else {
                    // A drag of 500 ms or more is consumed without a fling check. Otherwise the
                    // velocity in px/s is measured, and the view hides when vertical speed
                    // dominates, the scroller is not dragging horizontally, the motion is upward
                    // faster than flickThreshold and closeOnFling is set. Example: vx 200, vy
                    // -900, threshold 100 triggers hide.
                    long dragTime = SystemClock.uptimeMillis() - touchDownTime;
                    if (dragTime >= animationDuration) {
                        dragging = false;
                        longPressPending = false;
                        velocityTracker.recycle();
                        velocityTracker = null;
                        return true;
                    }
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocityX = (int) velocityTracker.getXVelocity();
                    int velocityY = (int) velocityTracker.getYVelocity();
                    int absX = Math.abs(velocityX);
                    int absY = Math.abs(velocityY);
                    if (absX < absY && !scroller.isDragHorizontal()
                            && velocityY < -flickThreshold && closeOnFling) {
                        hide();
                    }
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                }
                // With no animation running, cached drawing of grid children is switched back off.
                if (animations.size() == 0) {
                    refreshChildCache();
                }
                longPressPending = false;
                // Only a gesture that became a drag is consumed, so taps still reach the pages.
                if (!dragging) {
                    return false;
                }
                dragging = false;
                return true;
            default:
        }
        return false;
    }

    /**
     * Turns off cached drawing of children on each grid page in the container; startAnimations
     * turns it on for the duration of an animation.
     */
    private void refreshChildCache() {
        int count = cellContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            AddonCell cell = (AddonCell) cellContainer.getChildAt(i);
            if (cell != null) {
                CellLayout layout = cell.getCellLayout();
                if (layout != null) {
                    layout.setChildrenDrawnWithCacheEnabled(false);
                }
            }
        }
    }

    /**
     * onTouchEvent() override.
     *
     * @param ev Override parameter
     * @return Override parameter
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // If this view is hidden, end the event handling.
        if (!isShown()) {
            // Nothing is consumed; every branch below leaves the result false.
            return false;
        }
        // Get the action.
        int action = ev.getAction();

        // Get the touched coordinate.
        float x = ev.getRawX();
        float y = ev.getRawY();

        switch (action) {

            case MotionEvent.ACTION_DOWN:
                break;

            case MotionEvent.ACTION_MOVE:
                break;

            case MotionEvent.ACTION_UP:
                break;

            case MotionEvent.ACTION_CANCEL:
                break;

            default:
                break;
        }

        return false;
    }

    /**
     * dispatchDraw() override.
     *
     * @param canvas The canvas on which the background will be drawn
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // isShown mirrors opened, which is still false during the opening slide, so the animation
        // list keeps drawing alive until it ends.
        if (!isShown() && animations.size() == 0) {
            // クローズ時に自分が描画されるのを防止する(必要な時には処理が入る)。
            return;
        }
        super.dispatchDraw(canvas);

    }

    /**
     * dispatchKeyEvent() override.
     * 
     * <ul>
     * <li>This method is overridden to absorb key events
     * while touching or dragging.</li>
     * </ul>
     *
     * @param event The key event
     * @return True if operation is performed; false otherwise
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
     // On close, the key event processing is performed.
        if (!isShown()) {
            // A closed view passes keys on untouched.
            return false;
        }

        // Absorb the key input while the view is on the touch.
        if (touchActive) {
            return true;
        }

        // Absorb the key input while drag.
        if (dragLayer != null && dragLayer.isDragging()) {
            return true;
        }

        // Close this view on the back key.
        if (event.getAction() != KeyEvent.ACTION_UP
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

            Launcher launcher = (Launcher) launcherRef.get();
            if (launcher != null) {
                if (launcher.isInputBlocked()) {
                    return false;
                } else {
                    hide();
                    return true;
                }
            } else {
                return false;
            }
        }
        if(cells.size() > 0) { 
        }
        return false;
    }

    /**
     * Enables drawing caches on every grid page, then starts each queued animation with this view
     * as listener, so onAnimationStart and onAnimationEnd receive them.
     */
    private void startAnimations() {
        int count = cellContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            AddonCell cell = (AddonCell) cellContainer.getChildAt(i);
            if (cell != null) {
                CellLayout layout = cell.getCellLayout();
                if (layout != null) {
                    layout.setChildrenDrawnWithCacheEnabled(true);
                    layout.setChildrenDrawingCacheEnabled(true);
                }
            }
        }
        int count2 = animations.size();
        for (int i = 0; i < count2; i++) {
            CellAnimationState animData = (CellAnimationState) animations.get(i);
            animData.animation.setAnimationListener(this);
            animData.view.setAnimation(animData.animation);
            animData.view.startAnimation(animData.animation);
        }
    }

    /**
     * Resets animations that have started and removes them from the list.
     */
    private void clearAnimations() {
        for (int i = 0; i < animations.size(); i++) {
            CellAnimationState state = (CellAnimationState) animations.get(i);
            if (state.animation.hasStarted()) {
                state.animation.reset();
            }
            Logger2.debug("AddonView", "onAnimationEnd remove animation data!");
            animations.remove(i);
        }
    }

    /**
     * onAnimationStart() override.
     *
     * @param animation The animation the animation has started
     */
    @Override
    public void onAnimationStart(Animation animation) {
        CellAnimationState state = null;
        if (animation instanceof AddonSlideAnimation) {
            state = ((AddonSlideAnimation) animation).owner;
        } else if (animation instanceof FadeAnimation) {
            state = ((FadeAnimation) animation).holder;
        }

        switch (state.index) {
            case ViewState.SHOWING:
                state.view.setVisibility(View.VISIBLE);
                break;
            case ViewState.CLOSING:
                opened = false;
                break;
            case ViewState.BG_FADE_IN:
                state.view.setBackgroundColor(backgroundColor);
                break;
            default:
                break;
        }
    }

    /**
     * onAnimationEnd() override.
     *
     * @param animation The animation the animation has ended 
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        CellAnimationState state = null;
        if (animation instanceof AddonSlideAnimation) {
            state = ((AddonSlideAnimation) animation).owner;
        } else if (animation instanceof FadeAnimation) {
            state = ((FadeAnimation) animation).holder;
        }

        switch (state.index) {
        case ViewState.SHOWING:
                state.view.layout(startX, startY, startX + pageWidth * pageCount, startY + pageHeight);
                updateIndicator(currentIndex, true);
                opened = true;
                stateListener.onHide();
                resumeCells();
                updateSelection(currentIndex, -1);
                break;
            case ViewState.CLOSING:
                state.view.layout(startX, startY, startX + pageWidth, startY + pageHeight);
                state.view.setVisibility(View.GONE);
                setVisibility(View.GONE);
                stateListener.onRefresh();
                updateSelection(-1, currentIndex);
                pauseCells();
                break;
            case ViewState.BG_FADE_OUT:
                state.view.setBackgroundColor(0x0);
                break;
        }
        int count = animations.size();
        for (int i = 0; i < count; i++) {
            CellAnimationState data = (CellAnimationState) animations.get(i);
            if (data.animation == animation) {
                Logger2.debug("AddonView", "onAnimationEnd remove animation data!");
                animations.remove(i);
                break;
            }
        }
        if (animations.size() == 0) {
            refreshChildCache();
        }
    }

    /**
     * onAnimationRepeat() override.
     *
     * @param animation The animation that was repeated
     */
    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Scrolls to the given cell.
     */
    public final void scrollToCell(int index) {
        scroller.setPage(index);
        AddonCell cell = (AddonCell) cells.get(index);
        if (cell != null) {
            cell.reload(false);
        }
    }

    /**
     * Opens this view.
     */
    public final synchronized void show(boolean enableAnimation) {
        if(this.addonNames.length == 0) {
            if(stateListener != null) {
                stateListener.onRefresh();
            }
            return;
        }
        if(opened) {
            return;
        }
        if(animations.size() > 0) {
            return;
        }
        clearAnimations();

        int dx = -this.screenHeight;
        cellContainer.setVisibility(View.VISIBLE);
        // The destination coordinate.
        setVisibility(View.VISIBLE);
        startX = 0;
        startY = 0;
        // The animation.
        CellAnimationState state = new CellAnimationState(this, cellContainer, ViewState.SHOWING);
        AddonSlideAnimation transAnimation = new AddonSlideAnimation(this, state, dx, 0);
        transAnimation.setDuration(enableAnimation ? 400 : 0);
        transAnimation.setInterpolator(new DecelerateInterpolator());
        state.animation = transAnimation;
        animations.add(state);
        state = new CellAnimationState(this, backgroundView, ViewState.BG_FADE_IN);
        FadeAnimation alphaAnimation = new FadeAnimation(this, state, 0.0f, 0.5f);
        alphaAnimation.setDuration(enableAnimation ? 400 : 0);
        alphaAnimation.setInterpolator(new AccelerateInterpolator());
        state.animation = alphaAnimation;
        animations.add(state);
        startAnimations();
    }

    /**
     * Closes this view.
     */
    public final synchronized void hide() {
        if(touchActive) {
            return;
        }
        if(!opened) {
            return;
        }
        if(animations.size() > 0) {
            // animation is exist do nothing.
            return;
        }
        // Clear the animation-data.
        clearAnimations();
        // The destination coordinate.
        int dx = - (int) (this.screenHeight * 1.2);
        startX = 0;
        startY = dx;
        // アニメーション設定。
        CellAnimationState state = new CellAnimationState(this, cellContainer, ViewState.CLOSING);
        AddonSlideAnimation transAnimation = new AddonSlideAnimation(this, state, 0, dx);
        transAnimation.setDuration(400);
        transAnimation.setInterpolator(new AccelerateInterpolator());
        state.animation = transAnimation;
        animations.add(state);
        state = new CellAnimationState(this, backgroundView, ViewState.BG_FADE_OUT);
        FadeAnimation alphaAnimation = new FadeAnimation(this, state, 0.5f, 0.0f);
        alphaAnimation.setDuration(400);
        state.animation = alphaAnimation;
        animations.add(state);
        startAnimations();
    }

    /**
     * Move the pager to the front side.
     */
    public final void startPageScroll() {
        if(this.state != ViewState.IDLE) {
            return;
        }
        boolean ret = scroller.previousPage();
        if (ret) {
            this.state = ViewState.PAGE_MOVING_FORWARD;
        }
    }

    /**
     * Move the pager to the backward side.
     */
    public final void startPageScrollBack() {
        if(this.state != ViewState.IDLE) {
            return;
        }
        // Same rule as startPageScroll, using the scroller's next page.
        boolean ret = scroller.nextPage();
        if (ret) {
            this.state = ViewState.PAGE_MOVING_BACKWARD;
        }
    }

    /**
     * The resumed flag keeps repeated calls from resuming timers twice. prepareCells runs even
     * when closed, but timers and onResumePage run only when opened, and resumed is set only on
     * that path.
     */
    public final void resumeCells() {
        if(cells == null) {
            return;
        }
        if(resumed) {
            return;
        }
        prepareCells();
        if(!opened) {
            return;
        }
        Iterator iterator = cells.iterator();
        while(iterator.hasNext()) {
            AddonCell cell = (AddonCell)iterator.next();
            if(cell.getWebView() != null) { 
                resumeCount++;
                ((AddonCell)cell).getWebView().resumeTimers();
            }
        }
        iterator = cells.iterator();
        while(iterator.hasNext()) {
            AddonCell cell = (AddonCell)iterator.next();
            ((AddonCell)cell).onResumePage();
        }
        resumed = true;
    }

    /**
     * Runs only after a resume. It saves the current page name as the default sheet (an error,
     * such as an empty list, is only logged), pauses pages with web views, pauses timers on at
     * most resumeCount web views, then releases the interfaces.
     */
    public final void pauseCells() {
        if(cells == null) {
            return;
        }
        if(!resumed) {
            return;
        }
        try {
            AddonPreference.setDesktopDefaultSheet(
                    context, ((AddonCell)cells.get(currentIndex)).addonInfo.getName());
        } catch(Exception e) {
            Logger2.error("AddonView", "onDestroy error: " + e.getMessage());
        }
        Iterator iterator = cells.iterator();
        while(iterator.hasNext()) {
            AddonCell cell = (AddonCell)iterator.next();
            if(cell.getWebView() != null) { 
                ((AddonCell)cell).onPausePage();
            }
        }
        iterator = cells.iterator();
        while(iterator.hasNext()) {
            if(resumeCount <= 0) {
                break;
            }
            AddonCell cell = (AddonCell)iterator.next();
            if(cell.getWebView() != null) { 
                resumeCount--;
                ((AddonCell)cell).getWebView().pauseTimers();
            }
        }
        releaseCells();
        resumed = false;
    }

    /**
     * Acts only when the item's view is in touch mode or is a Search. A previously held item is
     * first put back on its page. The new item records the current screen number in cellCount, is
     * detached from the current grid and handed to dragController.onDrop with this view as source.
     */
    final void setDropTarget(final CellLayoutInfo item) {

        if (!item.view.isInTouchMode() && 
                !(item.view instanceof Search)) {
            return;
        }
    
        // Revert to previous view if there is one
        if (dragItem != null) {
            // cellCount holds a screen number, not a position in cells; getCellLayout maps it back
            // through the name map.
            CellLayout layout = getCellLayout(((CellLayoutInfo) dragItem).cellCount);
            if (layout != null) {
                layout.attachView(dragItem.view);
            }
        }
    
        dragItem = item;
        ((CellLayoutInfo) dragItem).cellCount = getCurrentPageIndex();
        AddonCellLayout current = (AddonCellLayout) ((AddonCell) cells.get(currentIndex)).getCellLayout();
        if (current == null) {
            return;
        }
        View v = ((CellLayoutInfo) dragItem).view;
        current.detachView(v);
        dragController.onDrop(v, this, v.getTag(), 0);
        invalidate();
    }

    /**
     * Targets the current page by its screen number.
     */
    public final void placeView(View v, int cellX, int cellY, int spanX, int spanY) {
        int cellCount = getCurrentPageIndex();
        placeViewInLayout(v, cellCount, cellX, cellY, spanX, spanY, false);
    }

    /**
     * Inserts a view into the layout at the cell index
     */
    public final void placeViewInLayout(View v, int cellCount, 
            int cellX, int cellY, int spanX, int spanY, boolean relayout) {
        AddonCellLayout layout = (AddonCellLayout) getCellLayout(cellCount);
        if (layout == null) {
            return;
        }
        layout.addItemView(v, cellX, cellY, spanX, spanY, relayout);
    }

    public final CellLayout getCurrentCellLayout() {
        AddonCell cell = (AddonCell)cells.get(currentIndex);
        return cell.getCellLayout();
    }

    /**
     * index is a screen number. nameAt turns it into a page name, and the cell with that name
     * supplies the grid. Example: if the map gives name "A" the number 2, getCellLayout(2) returns
     * the grid of the cell named "A", or null if that cell is a web page.
     */
    public final CellLayout getCellLayout(int index) {
        String name = nameAt(index);
        if(name == null || name.length() == 0) {
            return null;
        }
        for(int i=0;i<cells.size();i++) {
            if(name.equals(((AddonCell)cells.get(i)).addonInfo.getName())) {
                return ((AddonCell)cells.get(i)).getCellLayout();
            }
        }

        return null;
    }

    /**
     * Gets the index of the current desktop.
     *
     * @return the current page
     */
    public final int getCurrentPageIndex() {
        return indexOf(((AddonCell)cells.get(currentIndex)).addonInfo.getName());
    }

    /**
     * Gets if the cell is opened.
     *
     * @return true if the cell is opened
     */
    @Override
    public boolean isShown() {
        return opened;
    }

    /**
     * Converts the item's cell coordinates to pixels on the grid for info.cellCount and adds the
     * shortcut there.
     */
    public final void placeItem(ShortcutInfo2 item, CellLayoutInfo info, boolean b) {
        CellLayout layout = getCellLayout(info.cellCount);
        int[] point = new int[2];
        layout.cellToPixel(info.cellX, info.cellY, point);
        ((AddonCellLayout)layout).addItemToLayout(point[0], point[1], item, layout, b);
    }

    /**
     * Builds occupancy for the current grid, or returns null when the current page is a web page.
     */
    final CellLayoutInfo findDropTarget(boolean[] occupied) {
        CellLayout workspace = getCurrentCellLayout();
        if (workspace != null) {
            return workspace.createCellInfo(occupied, null);
        }
        return null;
    }

    /**
     * Releases the cached occupancy so the next drop query builds it again.
     */
    private void cancelDrag2() {
        if (hitTarget != null) {
            hitTarget.releaseVacantCells();
            hitTarget = null;
        }
    }

    private CellLayout getCurrentLayout() {
        return ((AddonCell)cells.get(currentIndex)).getCellLayout();
    }

    /**
     * Rejects item types 2 and 3. Anything else is accepted when the current grid has a free area
     * of the held item's span (1 × 1 when none is held); the vacant cell is written into
     * tmpLocation2.
     */
    @Override
    public final boolean acceptDrop(int pageX, int pageY, Object dragInfo) {
        final CellLayout layout = getCurrentCellLayout();
        if (layout == null) {
            return false;
        }

        CellLayoutInfo item = dragItem;
        final int spanX = item == null ? 1 : ((CellLayoutInfo) item).spanX;
        final int spanY = item == null ? 1 : ((CellLayoutInfo) item).spanY;
        ItemInfo info = (ItemInfo) dragInfo;

        if (info.itemType == 3 || info.itemType == 2) {
            return false;
        } else {
            if (hitTarget == null) {
                View ignoreView = item == null ? null : item.view;
                hitTarget = layout.createCellInfo(null, ignoreView);
            }
            return hitTarget.findVacantArea(tmpLocation2, spanX, spanY, false);
        }
    }

    /**
     * Subtracts the offsets from the touch point, finds the drop cell and returns the pixel
     * rectangle it would cover. Example: cell (1,2) with span 2 × 1 spans from cellToPixel(1,2) to
     * cellToPixel(3,3). Returns null when there is no grid or no position.
     */
    public final Rect getDropRect(int x, int y, int xOffset, int yOffset) {
        CellLayout layout = getCurrentLayout();
        if (layout == null) {
            return null;
        }

        CellLayoutInfo layoutInfo = dragItem;
        int spanX = layoutInfo == null ? 1 : layoutInfo.spanX;
        int spanY = layoutInfo == null ? 1 : layoutInfo.spanY;
        View ignoreView = layoutInfo == null ? null : layoutInfo.view;

        Rect location = new Rect();
        int[] cellXY = computeDropPosition(x - xOffset, y - yOffset, spanX, spanY, ignoreView, layout, tmpLocation);
        if (cellXY == null) {
            return null;
        }
        layout.cellToPixel(cellXY[0], cellXY[1], tmpLocation2);
        location.left = tmpLocation2[0];
        location.top = tmpLocation2[1];
        layout.cellToPixel(cellXY[0] + spanX, cellXY[1] + spanY, tmpLocation2);
        location.right = tmpLocation2[0];
        location.bottom = tmpLocation2[1];
        return location;
    }

    /**
     * Shares hitTarget with acceptDrop; ignoreView only matters when hitTarget is built here, so a
     * view passed while the cache exists does not change the occupancy.
     */
    private int[] computeDropPosition(int x, int y, int spanX, int spanY, View ignoreView, 
            CellLayout layout, int[] touchXY) {
        if (hitTarget == null) {
            hitTarget = layout.createCellInfo(null, ignoreView);
        }
        int[] result = layout.findDropPosition(x, y, spanX, spanY, hitTarget, touchXY);
        return result;
    }

    /**
     * With pressed true, a held item is removed from its original grid and from the model unless
     * the target view is this view; with pressed false it is reattached to its grid. Either way
     * the held item and the occupancy cache are cleared.
     */
    @Override
    public final void setItemPressed(View view, boolean pressed) {
        cancelDrag2();
        if (pressed) {
            if (view != this && dragItem != null) {
                getCellLayout(((CellLayoutInfo) dragItem).cellCount).removeView(dragItem.view);
                Object tag = dragItem.view.getTag();
                Launcher.getModel().remove((ItemInfo)tag);
            }
        } else {
            if (dragItem != null) {
                CellLayout layout = getCellLayout(((CellLayoutInfo) dragItem).cellCount);
                layout.attachView(dragItem.view);
            }
        }
        dragItem = null;
    }

    @Override
    public final void onDragEnter(ItemSelectionListener source, int originX, int originY) {
        cancelDrag2();
    }

    @Override
    public final void cancelDrag() {
        cancelDrag2();
    }

    /**
     * Returns false without changes when the launcher is gone. An item from another source must be
     * of type 0, 1 or 5, otherwise IllegalStateException; one with container -1 is copied. A new
     * shortcut view is placed at a 1 × 1 position and saved with container -100 and the layout's
     * screen. An item dragged within this view moves to the current grid if its screen differs, is
     * placed using its own span and is saved with moveItem.
     */
    @Override
    public final boolean handleDrop(ItemSelectionListener source, int pageX, int pageY, 
            int xOffset, int yOffset, Object dragInfo) {
        CellLayout layout = getCurrentLayout();
        Launcher launcher = (Launcher)launcherRef.get();
        if (launcher == null) {
            return false;
        }
        if (source != this) {
            // Items from a FixedLauncherCellLayout take the current grid's screen before anything
            // else.
            if (source instanceof FixedLauncherCellLayout) {
                ((ItemInfo) dragInfo).screen = layout.getScreen();
            }
            int x = pageX - xOffset;
            int y = pageY - yOffset;
            final ItemInfo item = (ItemInfo) dragInfo;
            ItemInfo info;
            Launcher launcher2 = (Launcher)launcherRef.get();
            if (launcher2 != null) {
                int itemType = item.itemType;
                if (itemType != 0 && itemType != 1 && itemType != 5) {
                    throw new IllegalStateException("Unknown item type: " + item.itemType);
                }
                if (item.container == -1L) {
                    info = new ShortcutInfo2((ShortcutInfo2) item);
                } else {
                    info = item;
                }
                View view = launcher2.createItemView(LayoutIds.application_shortcut, layout, (ShortcutInfo2)info);
                layout.addView(view, -1);
                view.setOnLongClickListener(this);
                dropPosition = computeDropPosition(x, y, 1, 1, view, layout, dropPosition);
                layout.placeView(view, dropPosition);
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();
                Launcher.getModel().add(info);
                LauncherModel.addItem(launcher2, info, -100L, layout.getScreen(),
                        lp.cellX, lp.cellY);
            }
        } else {
            CellLayoutInfo latestDragInfo = dragItem;
            if (latestDragInfo != null) {
                View view = ((CellLayoutInfo) latestDragInfo).view;

                int index = getCurrentPageIndex();
                if (index != ((CellLayoutInfo) dragItem).cellCount) {
                    CellLayout originalLayout = getCellLayout(((CellLayoutInfo) dragItem).cellCount);
                    originalLayout.removeView(view);
                    layout.addView(view);
                }
                dropPosition = computeDropPosition(pageX - xOffset, pageY - yOffset, 
                        ((CellLayoutInfo) dragItem).spanX, ((CellLayoutInfo) dragItem).spanY, view, layout, dropPosition);
                layout.placeView(view, dropPosition);
                final ItemInfo item = (ItemInfo) view.getTag();
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();

                LauncherModel.moveItem(launcher, item,
                        -100L,
                        index, lp.cellX, lp.cellY);
            }
        }
        invalidate();
        return true;
    }

    /**
     * next and previous are positions in cells, and -1 matches none. It only runs while opened and
     * when they differ; next gains focus and previous loses it.
     */
    private void updateSelection(int next, int previous) {
        ArrayList selected = cells;
        if (!isShown()) {
            return;
        }
        if (next == previous) {
            return;
        }
        for (int i = 0; i < selected.size(); i++) {
            AddonCell cell = (AddonCell) selected.get(i);
            if (i == next) {
                cell.setFocused(true);
            } else if (i == previous) {
                cell.setFocused(false);
            }
        }
    }

    /**
     * Called by the scroller. It drops the occupancy cache, records the page, returns to IDLE,
     * moves focus, updates the indicator without rebuilding it and clears touchActive.
     */
    @Override
    public final void onPageSelected(int page) {
        cancelDrag2();
        int prev = currentIndex;
        currentIndex = page;
        if (state != ViewState.IDLE) {
            state = ViewState.IDLE;
        }
        updateSelection(page, prev);
        updateIndicator(page, false);
        touchActive = false;
    }

    public final void applyTheme() {
        String[] colors = AddonPreference.getSheetColors(context);
        int alpha = AddonPreference.getSheetAlpha(context);
        if (colors == null) {
            // Without stored colors, both entries fall back to "black"; the alpha always comes
            // from preferences.
            colors = new String[]{"black", "black"};
        }
        Iterator iterator = cells.iterator();
        while(iterator.hasNext()) {
            AddonCell cell = (AddonCell)iterator.next();
            cell.applyBackground(colors, alpha);
        }
    }

    /**
     * Shows the indicator bar if the layout has one.
     */
    private void showIndicator() {
        if (indicatorBar == null) {
            return;
        }
        indicatorBar.setVisibility(View.VISIBLE);
    }


    /**
     * update indicator.
     *
     * @param viewPage the currentPageIndex
     * @param force whether to show the indicator and rebuild its images
     */
    private void updateIndicator(final int viewPage, boolean force) {
        if (indicatorBar == null) {
            return;
        }
        if (viewPage < 0) {
            return;
        }
        Drawable[] idleImage = new BitmapDrawable[3];

		if (force) {
			showIndicator();
		}
        final int[] ids = {
        	ViewIds.addon_indicator_1, ViewIds.addon_indicator_2, ViewIds.addon_indicator_3,
            ViewIds.addon_indicator_4, ViewIds.addon_indicator_5, ViewIds.addon_indicator_6,
            ViewIds.addon_indicator_7
        };

        int size = cells.size();
        for (int i = 0; i < size; i++) {
            ImageView imageView = (ImageView) indicatorBar.findViewById(ids[i]);
            if (imageView != null) {
                if (i == viewPage) {
                    imageView.setSelected(true);
                } else {
                    imageView.setSelected(false);
                }
            }
        }

        if (!force) {
            return;
        }

        // Make parts visible.
        for (int i = 0; i < 7; i++) {
			ImageView indicator = (ImageView) indicatorBar.findViewById(ids[i]);
            if (i >= size) {
                indicator.setVisibility(View.GONE);
                continue;
            } else {
                indicator.setVisibility(View.VISIBLE);
            }
			idleImage[0] = getResources().getDrawable(DialogResourceIds.indicator_normal);
			idleImage[1] = getResources().getDrawable(DialogResourceIds.indicator_selected);
            // When only the normal image exists, it is used for both states.
            if (idleImage[0] != null && idleImage[1] == null) {
                idleImage[1] = idleImage[0];
            }
            if(idleImage[0] == null || indicator == null) {
                continue;
            }
            StateListDrawable stateDrawable = new StateListDrawable();
            stateDrawable.addState(new int[]{android.R.attr.state_selected}, idleImage[1]);
            stateDrawable.addState(new int[]{}, idleImage[0]);
            indicator.setImageDrawable(stateDrawable);
        }
    }

    /**
     * For every grid page, finds shortcut views whose intent is ACTION_MAIN with a component in
     * pkg, and removes each from the model and from storage. Views are collected first and removed
     * after the scan, so child indices stay valid during it; removeViewInLayout does not request a
     * layout itself, hence the explicit requestLayout and invalidate on changed pages.
     */
    public final void removeItemsForPackage(String pkg) {
    	Launcher launcher = (Launcher)launcherRef.get();
        if (launcher == null) {
            return;
        }
    	final ArrayList<View> childrenToRemove = new ArrayList<View>();
        int childCount = 0;
        final int cellsSize = cells.size();
        for(int i = 0; i < cellsSize; i++) {
            CellLayout layout = ((AddonCell)cells.get(i)).getCellLayout();
            if (layout == null) {
                continue;
            }
            childCount = layout.getChildCount();
            childrenToRemove.clear();
            for (int j = 0; j < childCount; j++) {
                final View view = layout.getChildAt(j);
                Object tag = view.getTag();
                if (!(tag instanceof ShortcutInfo2)) {
                    // dont allow components without a proper tag to be removed.
                    continue;
                }
                final ShortcutInfo2 info = (ShortcutInfo2) tag;
                final Intent intent = info.intent;
                final ComponentName name = intent.getComponent();
                if (Intent.ACTION_MAIN.equals(intent.getAction()) && name != null) {
                    if (pkg.equals(name.getPackageName())) {
                    	Launcher.getModel().remove((ItemInfo)tag);
                    	LauncherModel.removeItem(launcher, info);
                        childrenToRemove.add(view);
                    }
                }
            }
            final int removeCount = childrenToRemove.size();
            for (int j = 0; j < removeCount; j++) {
                layout.removeViewInLayout(childrenToRemove.get(j));
            }
            if (removeCount > 0) {
                layout.requestLayout();
                layout.invalidate();
            }
        }
    }

    /**
     * For type-0 launch shortcuts of pkg on every grid page, reloads the icon. When it differs,
     * the old icon's callback is cleared, the new one is normalized and set as the view's top
     * compound drawable, so the view must be a TextView.
     */
    public final void refreshPackageIcons(String pkg) {
    	Launcher launcher = (Launcher)launcherRef.get();
        if (launcher == null) {
            return;
        }
        final int cellsSize = cells.size();
        for(int i = 0; i < cellsSize; i++) {
            CellLayout layout = ((AddonCell)cells.get(i)).getCellLayout();
            if (layout != null) {
                final int childCount = layout.getChildCount();
                for (int j = 0; j < childCount; j++) {
                    final View view = layout.getChildAt(j);
                    Object tag = view.getTag();
                    if (!(tag instanceof ShortcutInfo2)) {
                        // dont allow components without a proper tag to be refreshed.
                        continue;
                    }
                    final ShortcutInfo2 info = (ShortcutInfo2) tag;
                    final Intent intent = info.intent;
                    final ComponentName name = intent.getComponent();
                    if (info.itemType == 0 && Intent.ACTION_MAIN.equals(intent.getAction()) && name != null) {
                        if (pkg.equals(name.getPackageName())) {
                            final Drawable d = Launcher.getModel().loadIcon(launcher.getPackageManager(), info);
                            if (d != null) {
                                if (d != info.icon) {
                                    info.icon.setCallback(null);
                                    info.icon = IconUtil.normalizeIconDefault(d, getContext());
                                    info.iconLoaded = true;
                                    ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(null, info.icon, null, null);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * opened is cleared before pauseCells so the view is treated as closed, then the loader is
     * cancelled, each web view loses its interfaces and is destroyed, and the lists are emptied.
     * The static name caches are left as they are.
     */
    public final void destroy() {
    	opened = false;
    	setVisibility(View.GONE);
        pauseCells();
        ArrayList cells = this.cells;
        if(loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        if(cells != null) {
            Iterator iterator = cells.iterator();
            while(iterator.hasNext()) {
                AddonCell cell = (AddonCell)iterator.next();
                detachPlugins(cell);
                cell.destroyWebView();
            }
            cells.clear();
        }
        this.stateListener = null;
        itemList.clear();
    }

    /**
     * Calls reload(true) on every cell.
     */
    public final void showAllCells() {
        ArrayList cells = this.cells;
        if(cells == null) {
            return;
        }
        for(int i = 0;i < cells.size();i++) {
            ((AddonCell)cells.get(i)).reload(true);
        }
    }

    /**
     * Loads the cells and selects the initial page.
     */
    void setupCells() {
        ArrayList list = loadCells();
        scroller.setCells(list);
        String sheetName = AddonPreference.getDesktopDefaultSheet(context);
        if (sheetName == null) {
            int i = 0;
            while (i < list.size()) {
                if (((AddonCell) list.get(i)).addonInfo.getName().startsWith("ThemeScreen")) {
                    sheetName = ((AddonCell) list.get(i)).addonInfo.getName();
                    break;
                }
                i++;
                sheetName = "dashboard";
            }
        }
        int index = -1;
        if (sheetName != null && sheetName.length() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (sheetName.equals(((AddonCell) list.get(i)).addonInfo.getName())) {
                    index = i;
                    break;
                }
            }
        }
        if (index == -1) {
            index = currentIndex;
        }
        if (index < 0 || index > list.size() - 1) {
            index = 0;
        }
        scroller.setPage(index);
        // cells is replaced only after the scroller has the new list and page, and updateIndicator
        // then counts the new list.
        cells = list;
        updateIndicator(index, true);
    }
}
