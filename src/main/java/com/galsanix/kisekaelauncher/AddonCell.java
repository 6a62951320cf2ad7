/*
 * A workspace cell that either hosts a WebView showing an addon page or, through bindCellLayout,
 * an AddonCellLayout of shortcuts. The constructors reject any context that is not a Launcher.
 * bind creates and configures the WebView. Until it runs, reload, the JavaScript interface methods
 * and the page event methods return without effect, because webView is null. destroyWebView
 * detaches and destroys the WebView and clears the field again. JavaScript interfaces are
 * remembered in jsInterfaces so they can be paused and resumed, and focus changes reach the page
 * only while pageLoaded is true.
 */
package com.galsanix.kisekaelauncher;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsanix.kisekaetouch.ViewIds;
import com.galsanix.util.Logger2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * アドオンのView.
 */
public class AddonCell extends LinearLayout {

	/**
	 * ワークスペース上での幅、高さ
	 */
	private int width;
	/**
	 * Set by setSize and forced as the measured size in onMeasure, whatever specs the parent
	 * passes.
	 */
	private int height;

	/**
	 * WebViewを表示しているレイアウト
	 */
	private ViewGroup webContainer;

	/**
	 * アドオンとコミュニケートするWebview
	 */
	private WebView webView;

	/**
	 * ロード状態。
	 */
	private int loadState;

	/**
	 * アドオンのURL
	 */
	private String url;

	/**
	 * このアドオンの情報.
	 */
	public AddonEntry2 addonInfo;

	/**
	 * JS用のインターフェースを保持するためのハッシュ
	 */
	HashMap jsInterfaces = new HashMap();

	/**
	 * Always a Launcher, as checked in the constructors; used for resources, preferences and the
	 * rename callback.
	 */
	final Context context;

	/**
	 * 背景画像を表示するレイアウト
	 */
	private ViewGroup backgroundContainer;

	/**
	 * ハンドル画像のImageView
	 */
	private ImageView handleView;

	/**
	 * アクティブかどうかのステータス
	 */
	boolean focused;

	/**
	 * CellLayoutイメージ表示時のCellLayout
	 */

	private CellLayout cellLayout;
	/**
	 * Reset to false by bind and reload; notifyScreenFocus sends nothing while it is false.
	 */
	boolean pageLoaded;

	/**
	 * このアドオンで使用している WebView を返します.
	 * 
	 * @return WebView.
	 */
	public final WebView getWebView() {
		return webView;
	}

	/**
	 * CellLayoutイメージ表示時のCellLayoutを返します.
	 * 
	 * @return CellLayout.
	 */
	public final CellLayout getCellLayout() {
		return cellLayout;
	}

	/**
	 * コンストラクタ
	 * 
	 * @param context
	 */
	public AddonCell(final Context context) {
		super(context);
		this.context = context;
		// Throws IllegalArgumentException for any context other than a Launcher.
		checkContext(context);
	}

	/**
	 * コンストラクタ
	 * 
	 * @param context
	 * @param attr
	 */
	public AddonCell(final Context context, final AttributeSet attr) {
		super(context, attr);
		this.context = context;
		checkContext(context);
	}

	private void checkContext(final Context context) {
		if (context instanceof Launcher) {
			// Skips this layout's own onDraw; children still draw.
			setWillNotDraw(true);
		} else {
			throw new IllegalArgumentException("A AddonView can only accept Launcher context");
		}
	}

	/**
	 * ワークスペース画面上でのアドオンセルの高さと幅を設定します.
	 * 
	 * @param cellWidth
	 * @param cellHeight
	 */
	public final void setSize(final int cellWidth, final int cellHeight) {
		width = cellWidth;
		height = cellHeight;
		// Lays the cell out at the origin with the given size; onMeasure later reports the same
		// size.
		layout(0, 0, width, height);
	}

	/**
	 * Bind a {@link AddonEntry2} and set up the WebView.
	 * 
	 * @param addonInfo The AddonEntry to bind.
	 */
	public final void bind(final AddonEntry2 addonInfo) {
		this.addonInfo = addonInfo;
		// The WebView is built on the application context, not the Launcher.
		final WebView webView = new WebView(context.getApplicationContext());

		final View clickView = findViewById(ViewIds.addonClickArea);
		pageLoaded = false;
		// The click area is optional; without it, clicks and long clicks are not wired.
		if (clickView != null) {
			clickView.setOnClickListener(new AddonCellClickListener(this));
			clickView.setOnLongClickListener(new AddonCellLongClickListener(this));
			clickView.setVisibility(View.VISIBLE);
		}

		this.webView = webView;
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webContainer = (ViewGroup) findViewById(ViewIds.addonWebContainer);

		// If the container is missing, the WebView is configured but never attached to the view
		// tree.
		if (webContainer != null) {
			webContainer.addView(this.webView);
			webContainer.setVisibility(View.VISIBLE);
		}

		// A transparent background lets the cell's own background show through the page.
		this.webView.setBackgroundColor(0x0);

		final WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new AddonWebViewClient(this));
		webView.setWebChromeClient(new AddonWebChromeClient(this));

		webSettings.getUserAgentString();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setLightTouchEnabled(true);
		webSettings.setSupportZoom(false);

		webSettings.setSupportMultipleWindows(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setGeolocationEnabled(true);
		// The app cache limit is 4 * 1024 * 1024 = 4,194,304 bytes.
		webSettings.setAppCacheMaxSize(1024 * 1024 * 4);
		// The cache and database paths are built from the app's package name under /data/data.
		webSettings.setAppCachePath("/data/data/" + context.getPackageName() + "/cache");
		webSettings.setDatabasePath("/data/data/" + context.getPackageName() + "/database");
		webSettings.setAllowFileAccess(true);
		webSettings.setCacheMode(WebSettings.LOAD_NORMAL);

		final int densityDpi = AddonView.getDisplayMetrics().densityDpi;
		// A density of 120 selects CLOSE, 160 selects MEDIUM, and any other value, such as 240 or
		// 320, selects FAR.
		switch (densityDpi) {
			case 120:
				webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
				break;
			case 160:
				webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
				break;
			default:
				webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		}

		final SharedPreferences preference = context.getSharedPreferences(
				"_JIPREF_dog2nd.tool.to%2F", 0);
		// The stored "package" string is appended after a space to the WebView's default user
		// agent.
		final String acckey = new StringBuilder().append(
				preference.getString("package", "")).toString();
		webSettings.setUserAgentString(webSettings.getUserAgentString() + " " + acckey);
	}

	/**
	 * Bind a {@link AddonEntry2} and show its CellLayout.
	 * 
	 * @param addonInfo The AddonEntry to bind.
	 * @param onLongClockListener longclick listener for view.
	 */
	public final void bindCellLayout(final AddonEntry2 addonInfo,
			final View.OnLongClickListener onLongClockListener) {
		this.addonInfo = addonInfo;

		// CellLayoutをbindする
		cellLayout = (CellLayout) findViewById(ViewIds.addonCellLayout);
		// The found view is cast to AddonCellLayout below, so the inflated layout must use that
		// class.
		cellLayout.setVisibility(View.VISIBLE);

		// 位置
		((AddonCellLayout) cellLayout).setPageIndex(this.addonInfo.getPosition());
		// 長押しの設定
		cellLayout.setOnLongClickListener(onLongClockListener);
		// タイトル: 長押しで名前を変える
		final TextView titleView = (TextView) findViewById(ViewIds.addon_title);
		titleView.setText(addonInfo.getTitle());
		titleView.setVisibility(View.VISIBLE);
		// A long press on the title asks the Launcher to rename this addon.
		titleView.setOnLongClickListener(v -> ((Launcher) context).renameAddon(v, addonInfo));
		// コンテンツViewにcellLayoutを設定
		contentView = cellLayout;
		contentView.setVisibility(View.VISIBLE);
	}

	private View contentView;

	/**
	 * 指定したURLをロードさせます.
	 */
	public final void loadUrl(final String url) {
		loadState = 2;
		// The URL is kept so that reload can load it again.
		this.url = url;
		final Handler handler = new Handler();
		// Loading is deferred to a later message on the calling thread's looper, through
		// LoadUrlTask.
		handler.post(new LoadUrlTask(this, this, url));
	}

	/**
	 * 背景画像・ハンドル画像を設定します.
	 * 
	 * @param color 画像の種類
	 */
	public final void applyBackground(final String[] color, final int transparency) {
		// Returns silently if the background or handle view was not found at inflation, or if no
		// color pair was given.
		if (backgroundContainer == null || handleView == null) {
			return;
		}
		if (color == null) {
			return;
		}
		// For example, {"a","b"} selects addon_sample_screen_bg_a and addon_sample_handle_bg_b.
		// transparency is applied as a 0–255 alpha. A missing or non-nine-patch drawable throws,
		// which is only logged; if only the handle fails, the background stays applied.
		try {
			final Resources res = context.getResources();
			/* 背景画像 */
			final NinePatchDrawable back = (NinePatchDrawable) res.getDrawable(res.getIdentifier(
					"addon_sample_screen_bg_" + color[0], "drawable", getContext().getPackageName()));
			back.setTargetDensity(AddonView.getDisplayMetrics());
			back.setAlpha(transparency);
			backgroundContainer.setBackgroundDrawable(back);
			/* ハンドル画像 */
			final NinePatchDrawable handle = (NinePatchDrawable) res.getDrawable(res.getIdentifier(
					"addon_sample_handle_bg_" + color[1], "drawable", getContext().getPackageName()));
			handle.setTargetDensity(AddonView.getDisplayMetrics());
			handle.setAlpha(transparency);
			handleView.setBackgroundDrawable(handle);

		} catch (final Exception ex) {
			Logger2.error("AddonCell", "error " + ex.getMessage());
		}
	}

	@Override
	public void onFinishInflate() {
		backgroundContainer = (ViewGroup) findViewById(ViewIds.addonBackground);
		handleView = (ImageView) findViewById(ViewIds.addonHandle);
	}

	@Override
	public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Until setSize runs, width and height are 0, so the cell measures as 0x0.
		setMeasuredDimension(width, height);
	}

	@Override
	public void onLayout(final boolean changed, final int l, final int t, final int r,
			final int b) {
		super.onLayout(changed, l, t, r, b);
	}

	/**
	 * WebView をこのアドオンからデタッチさせます.
	 */
	public final void destroyWebView() {

		final CellLayout cellLayout = this.cellLayout;
		// The cell layout's long-click listener is cleared and its children are removed without
		// requesting a new layout.
		if (cellLayout != null) {
			((AddonCellLayout) cellLayout).setOnLongClickListener(null);
			cellLayout.removeAllViewsInLayout();
		}
		/* WebView の削除 */
		final WebView webView = this.webView;
		// The field is cleared first, so every later WebView call on this cell returns early.
		this.webView = null;
		if (webContainer != null) {
			webContainer.removeView(webView);
		}
		if (webView != null) {
			// Loading is stopped before the WebView is destroyed.
			webView.stopLoading();
			webView.destroy();
		}
	}

	/**
	 * このアドオンで使用している WebView を再読み込みさせます.
	 * 
	 * @param useCache キャッシュを使用するかどうか.
	 */
	public final void reload(final boolean useCache) {
		final WebView webView = this.webView;

		if (webView == null) {
			return;
		}
		pageLoaded = false;
		final WebSettings settings = webView.getSettings();
		// The chosen cache mode stays in the settings and also applies to later loads.
		if (useCache) {
			settings.setCacheMode(WebSettings.LOAD_NORMAL);
		} else {
			settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		}
		final String url = this.url;
		// A URL set by loadUrl is loaded again; otherwise the WebView reloads its current page.
		if (url != null) {
			webView.loadUrl(url);
		} else {
			webView.reload();
		}
	}

	/**
	 * このアドオンが使用している WebView に JavascriptInterface をセットします.
	 * 
	 * @param interfaceObject InterfaceObject.
	 * @param interfaceName InterfaceName.
	 */
	public final void addJsInterface(final Object interfaceObject, final String interfaceName) {
		final WebView webView = this.webView;

		if (webView == null) {
			return;
		}
		// A second call with the same name replaces the stored object.
		jsInterfaces.put(interfaceName, interfaceObject);
		webView.addJavascriptInterface(interfaceObject, interfaceName);
	}

	/**
	 * このアドオンが使用している WebView から JavascriptInterface をリムーブします.
	 * 
	 * @param interfaceName InterfaceName.
	 */
	public final void removeJsInterface(final String interfaceName) {
		final WebView webView = this.webView;

		if (webView == null) {
			return;
		}
		jsInterfaces.remove(interfaceName);
		webView.removeJavascriptInterface(interfaceName);
	}

	/**
	 * 登録されている JavascriptInterface を再開させます.
	 */
	public final void resumeJsInterfaces() {
		final Set set = jsInterfaces.keySet();
		final Iterator iterator = set.iterator();
		while (iterator.hasNext()) {
			// Every stored value must be an AddonController, or the cast below throws
			// ClassCastException; null values are skipped.
			final String jsName = (String) iterator.next();
			final Object jsObject = jsInterfaces.get(jsName);
			if (jsObject != null) {
				((AddonController) jsObject).resume();

			}
		}
	}

	/**
	 * 登録されている JavascriptInterface を一時停止させます.
	 */
	public final void pauseJsInterfaces() {
		final Set set = jsInterfaces.keySet();
		final Iterator iterator = set.iterator();
		while (iterator.hasNext()) {
			// Same walk as resumeJsInterfaces, calling pause on each stored controller.
			final String jsName = (String) iterator.next();
			final Object jsObject = jsInterfaces.get(jsName);
			if (jsObject != null) {
				((AddonController) jsObject).pause();

			}
		}
	}

	/**
	 * このアドオンが使用している WebView に JavaScript 経由で resume イベントを送ります.
	 */
	public final void onResumePage() {
		final WebView webView = this.webView;

		if (webView == null) {
			return;
		}
		// A javascript: URL runs the page's global onResume function in the current page.
		webView.loadUrl("javascript:onResume()");
	}

	/**
	 * このアドオンが使用している WebView に JavaScript 経由で pause イベントを送ります.
	 */
	public final void onPausePage() {
		final WebView webView = this.webView;

		if (webView == null) {
			return;
		}
		webView.loadUrl("javascript:onPause()");
	}

	/**
	 * アドオンのフォーカス状態を設定し、アドオンに伝えます.
	 * 
	 * @param newFocused 新しくフォーカスされたアドオンかどうか.
	 */
	public final void setFocused(final boolean newFocused) {
		this.focused = newFocused;
		// The flag is stored even when the page is not ready and the notification is dropped.
		notifyScreenFocus(newFocused);
	}

	/**
	 * アドオンにスクリーンのフォーカス状態を伝えます.
	 * 
	 * @param newFocused 新しくフォーカスされたアドオンかどうか.
	 */
	final void notifyScreenFocus(final boolean newFocused) {
		if (!pageLoaded) {
			return;
		}
		final WebView webView = this.webView;

		if (webView == null) {
			return;
		}
		// For example, true produces "javascript:onScreenFocusChanged(true)".
		webView.loadUrl("javascript:onScreenFocusChanged(" + newFocused + ")");
	}

}
