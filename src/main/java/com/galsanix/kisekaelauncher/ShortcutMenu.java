/*
 * Builds a popup menu for one launcher item. showMenu checks the drag source and its
 * ShortcutInfo2, then rebuilds itemLayout with the item's icon and label. It puts itemLayout in
 * the top or bottom row, adds action buttons whose listeners get this menu, and on API 26+ appends
 * the package's platform shortcuts. init loads the shared drawables and pixel sizes at
 * construction, and onFinishInflate finds the two rows, so showMenu depends on inflation having
 * finished. hideMenu empties both rows and drops itemLayout, and starting a platform shortcut
 * calls it first.
 */
package com.galsanix.kisekaelauncher;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.UserHandle;
import android.os.UserManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsanix.kisekaetouch.DialogResourceIds;
import com.galsanix.kisekaetouch.DimenRes;
import com.galsanix.kisekaetouch.StringIds2;
import com.galsanix.kisekaetouch.ViewIds;
import com.galsanix.util.ResourceManager;

import java.util.List;

/**
 * ショートカットメニューウィンドウ
 */
public class ShortcutMenu extends RelativeLayout {
	public ShortcutMenu(Context context) {
		super(context);
		init(context);
	}

	public ShortcutMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Both constructors call this, so drawables and pixel sizes are loaded once per view, before
	 * onFinishInflate or any showMenu call.
	 */
	private void init(Context context) {
		this.context = context;

		// The cast requires the menu background resource to be a nine-patch, and every itemLayout
		// built later reuses this one drawable instance.
		this.background = (NinePatchDrawable) this.context.getResources().getDrawable(DialogResourceIds.menu_background);

		// Each action icon switches to its second image while pressed or focused, as built by
		// createStateList.
		this.primaryActionIcon = loadStateDrawable(DialogResourceIds.app_info_normal, DialogResourceIds.app_info_pressed);
		this.secondaryActionIcon = loadStateDrawable(DialogResourceIds.item_action_normal, DialogResourceIds.item_action_pressed);
		this.tertiaryActionIcon = loadStateDrawable(DialogResourceIds.item_second_action_normal, DialogResourceIds.item_second_action_pressed);

		this.paddingHorizontal = this.context.getResources().getDimensionPixelSize(DimenRes.menu_padding_horizontal);
		this.paddingVertical = this.context.getResources().getDimensionPixelSize(DimenRes.menu_padding_vertical);
		this.actionIconSize = this.context.getResources().getDimensionPixelSize(DimenRes.action_icon_size);
		this.actionWidth = this.context.getResources().getDimensionPixelSize(DimenRes.action_width);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Top/Left parts of the container, for buttons aligned top/left
		this.topRow = (LinearLayout) findViewById(ViewIds.top_row);

		// Bottom/right parts of the container, for buttons aligned bottom/right
		this.bottomRow = (LinearLayout) findViewById(ViewIds.bottom_row);
	}

	/**
	 * Shows an menu.
	 */
	public final void showMenu(ItemSelectionListener dragObject, Object dragInfo, int dragType, boolean alignTop) {
		// Only these five drag sources are accepted. Any other source, or a dragInfo that is not a
		// ShortcutInfo2, returns without touching the current menu.
		if (!(dragObject instanceof Workspace) && !(dragObject instanceof AllAppsGridView)
				&& !(dragObject instanceof AddonView)
				&& !(dragObject instanceof AllAppsSlidingView)
				&& !(dragObject instanceof FixedLauncherCellLayout)) {
			return;
		} else if (!(dragInfo instanceof ShortcutInfo2)) {
			return;
		}

		ShortcutInfo2 shortcut = (ShortcutInfo2) dragInfo;
		ComponentName component = shortcut.intent.getComponent();

		// An item whose intent has no explicit component gets no menu, since the app-info action
		// and the shortcut query both need its package name.
		if (component == null) {
			return;
		}

		String clsName = component.getClassName();
		String pkgName = component.getPackageName();

		if ((clsName == null) || (clsName.length() == 0) || (pkgName == null) || (pkgName.length() == 0)) {
			return;
		}

		// Clean up row, make sure adjacent row is empty
		this.topRow.removeAllViews();
		this.bottomRow.removeAllViews();

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// A fresh itemLayout is built on each call, and addShortcuts later appends to this field,
		// so it must be assigned before that call.
		this.itemLayout = new LinearLayout(this.context);
		this.itemLayout.setBackgroundDrawable(this.background);
		this.itemLayout.setOrientation(LinearLayout.VERTICAL);

		{
			LinearLayout itemContainerLayout = new LinearLayout(this.context);
			itemContainerLayout.setOrientation(LinearLayout.HORIZONTAL);
			itemContainerLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

			ImageButton button = new ImageButton(this.context);
			button.setBackgroundDrawable(shortcut.icon);
			button.setOnClickListener(new ShortcutLaunchListener(this, shortcut));

			TextView text = new TextView(this.context);
			text.setSingleLine(false);
			// The title becomes the first line. If the application label differs, it is added on a
			// second line: title "Mail" and app label "Mail Client" give "Mail\nMail Client",
			// while equal labels show once.
			String label = shortcut.title.toString();

			PackageManager pm = this.context.getPackageManager();
			// NameNotFoundException from an uninstalled activity is swallowed, leaving only the
			// title.
			try {
				ApplicationInfo info2 = pm.getActivityInfo(component, 0).applicationInfo;
				String longLabel = pm.getApplicationLabel(info2).toString();

				if (!label.equals(longLabel)) {
					label += "\n" + longLabel;
				}
			} catch (PackageManager.NameNotFoundException e) {
			}
			text.setText(label);
			text.setTextColor(Color.BLACK);

			itemContainerLayout.addView(button);
			itemContainerLayout.addView(text);

			this.itemLayout.addView(itemContainerLayout);
		}

		this.itemLayout.setPadding(this.paddingHorizontal, this.paddingVertical, this.paddingHorizontal, this.paddingVertical);

		if (alignTop) {
			this.topRow.addView(this.itemLayout, lp);
		} else {
			this.bottomRow.addView(this.itemLayout, lp);
		}

		// The actions sit below the item row inside the vertical itemLayout, centered
		// horizontally.
		LinearLayout actionsContainer = new LinearLayout(this.context);
		actionsContainer.setOrientation(LinearLayout.HORIZONTAL);
		actionsContainer.setGravity(Gravity.CENTER_HORIZONTAL);

		this.itemLayout.addView(actionsContainer);

		// App info is added for every accepted item. Add needs dragType 0, and remove also needs
		// ResourceManager to report at least one loaded entry.
		addActionButton(actionsContainer, StringIds2.app_info,
				primaryActionIcon, new AppInfoClickListener(this, pkgName));
		if (dragType == 0)
			addActionButton(actionsContainer, StringIds2.item_action,
					secondaryActionIcon, new ShortcutAddListener(this, dragObject, shortcut));

		if (ResourceManager.getInstance().getLoadedCount() > 0 && dragType == 0)
			addActionButton(actionsContainer, StringIds2.item_second_action,
					tertiaryActionIcon, new ShortcutRemoveListener(this, dragObject,
							shortcut));

		if (actionsContainer.getChildCount() == 0) {
			hideMenu();
		}

		// Platform shortcuts go below the actions, in the same itemLayout.
		addShortcuts(pkgName);
	}

	/**
	 * A second call finds itemLayout null and only clears rows that are already empty.
	 */
	public final void hideMenu() {
		// Remove items from the internal rows
		this.topRow.removeAllViews();
		this.bottomRow.removeAllViews();

		// Remove items from the internal item
		if (this.itemLayout != null) {
			this.itemLayout.removeAllViews();
			this.itemLayout = null;
		}
	}

	private StateListDrawable loadStateDrawable(int sourceUnselected,
			int sourceSelected) {
		BitmapDrawable unselected = (BitmapDrawable) this.context.getResources().getDrawable(
				sourceUnselected);
		BitmapDrawable selected = (BitmapDrawable) this.context.getResources().getDrawable(
				sourceSelected);

		return createStateList(unselected, selected);
	}

	/**
	 * Returns null if either bitmap is missing. StateListDrawable uses the first state set that
	 * matches, so the empty set for the up image must come last, or it would match every state.
	 */
	private static StateListDrawable createStateList(BitmapDrawable upstate,
			BitmapDrawable downstate) {
		BitmapDrawable[] states = new BitmapDrawable[2];

		states[0] = upstate;
		states[1] = downstate;

		if (states[0] == null || states[1] == null) {
			return null;
		}

		StateListDrawable stateList = new StateListDrawable();

		stateList.addState(new int[] {
				android.R.attr.state_pressed
		}, states[1]);
		stateList.addState(new int[] {
				android.R.attr.state_focused
		}, states[1]);
		stateList.addState(new int[] {}, states[0]);
		return stateList;
	}

	public final void setLauncher(Launcher launcher) {
		this.launcher = launcher;
	}

	/**
	 * Each action is a fixed-width TextView with its icon above the label. setCompoundDrawables
	 * draws nothing without bounds, so the icon is set to an actionIconSize square; the size 12 is
	 * in scaled pixels.
	 */
	private void addActionButton(ViewGroup parent, int text, Drawable icon, View.OnClickListener listener) {
		TextView textView = new TextView(this.context);
		{
			textView.setWidth(this.actionWidth);
			textView.setText(text);
			textView.setTextColor(Color.BLACK);
			textView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			textView.setTextSize(12);

			icon.setBounds(0, 0, this.actionIconSize, this.actionIconSize);
			textView.setCompoundDrawables(null, icon, null, null);

			textView.setOnClickListener(listener);
			textView.setSingleLine();
		}

		parent.addView(textView);
	}

	private void addShortcuts(final String pkgName) {
		// Below API 26 the menu shows no platform shortcuts.
		if (Build.VERSION.SDK_INT < 26) return;

		final LauncherApps launcherApps = (LauncherApps) getContext().getSystemService(Context.LAUNCHER_APPS_SERVICE);
		// hasShortcutHostPermission is true only for the current default launcher; otherwise no
		// shortcuts are added.
		if (launcherApps == null || !launcherApps.hasShortcutHostPermission())
			return;

		LauncherApps.ShortcutQuery s = new LauncherApps.ShortcutQuery();
		// Dynamic and manifest-declared shortcuts are requested; pinned ones are not.
		s.setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC | LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST);
		s.setPackage(pkgName);

		final UserManager userManager = (UserManager) getContext().getSystemService(Context.USER_SERVICE);
		// Locked profiles are skipped because their shortcuts cannot be read. The loop stops at
		// the first unlocked profile whose query returns a non-null list, even if that list is
		// empty.
		for (final UserHandle profile : launcherApps.getProfiles()) {
			if (userManager != null && !userManager.isUserUnlocked(profile))
				continue;
			List<ShortcutInfo> shortcuts = launcherApps.getShortcuts(s, profile);
			if (shortcuts == null)
				continue;
			for (final ShortcutInfo shortcut : shortcuts) {
				TextView text = new TextView(this.context);
				// shortcut_icon_size sets both the raw-pixel text size and the icon bounds, so
				// label height follows icon size.
				int dimenSize = getContext().getResources().getDimensionPixelSize(DimenRes.shortcut_icon_size);
				int dimenShortcutPadding = getContext().getResources().getDimensionPixelSize(DimenRes.shortcut_padding);
				int dimenShortcutTextPadding = getContext().getResources().getDimensionPixelSize(DimenRes.shortcut_text_padding);
				// Padding is applied only on the left and top.
				text.setPadding(dimenShortcutPadding, dimenShortcutPadding, 0, 0);
				text.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimenSize);
				text.setText(shortcut.getShortLabel());
				text.setTextColor(0xFF534741);
				// The shadow reuses the text color's RGB at a lower alpha.
				text.setShadowLayer(2, 0, 0, 0x40534741);
				// The icon is fetched at the screen's density. A null icon leaves the entry
				// text-only, since setCompoundDrawables accepts null.
				Drawable iconDrawable = launcherApps.getShortcutIconDrawable(shortcut, getContext().getResources().getDisplayMetrics().densityDpi);
				if (iconDrawable != null) {
					iconDrawable.setBounds(0, 0, dimenSize, dimenSize);
				}
				text.setCompoundDrawables(iconDrawable, null, null, null);
				text.setCompoundDrawablePadding(dimenShortcutTextPadding);
				text.setBackgroundResource(DialogResourceIds.shortcut_item_background);
				// The listener captures profile, so the shortcut starts under the same user it was
				// queried for.
				text.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startShortcut(launcherApps, pkgName, shortcut, profile, v);
					}
				});
				this.itemLayout.addView(text);
			}

			// only retrieve shortcuts of one profile
			break;
		}
	}

	/**
	 * The menu is hidden before the launch request. Passing null source bounds and options leaves
	 * the launch to system defaults.
	 */
	private void startShortcut(LauncherApps launcherApps, String pkgName, ShortcutInfo shortcut, UserHandle profile, View v) {
		hideMenu();
		launcherApps.startShortcut(pkgName, shortcut.getId(), null, null, profile);
	}

	/**
	 * Shared by every itemLayout this view builds.
	 */
	NinePatchDrawable background;

	private Drawable primaryActionIcon;
	private Drawable secondaryActionIcon;
	private Drawable tertiaryActionIcon;

	private int actionIconSize;

	private int actionWidth;

	private int paddingHorizontal;
	private int paddingVertical;

	Context context;
	Launcher launcher;

	private LinearLayout topRow;
	private LinearLayout bottomRow;

	/**
	 * Replaced by each showMenu call that passes validation, and set back to null by hideMenu.
	 */
	private LinearLayout itemLayout;
}
