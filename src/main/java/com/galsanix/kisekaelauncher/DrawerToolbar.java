package com.galsanix.kisekaelauncher;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsanix.kisekaetouch.StringIds2;
import com.galsanix.settings.KisekaePreference;

import java.util.Arrays;

/**
 * The toolbar over an application list: its sort options (a ToggleGroupController) hand the order
 * to the list, reversed by the order button or by the same option again. Over the drawer it also
 * opens the application list, and its close button goes to the toolbar listener.
 */
public class DrawerToolbar extends LinearLayout {
	/** Receives the toolbar button's clicks. */
	interface ToolbarListener {
		void onButtonClick();
	}

	private static final String[] SORT_KEYS = { "abc", "date", "used" };
	private static final int[] SORT_LABELS = { StringIds2.sortAbc, StringIds2.sortDate, StringIds2.sortUsed };
	/** A sort option's images, selected and not; the order button's, descending and ascending. */
	private static final int[] OPTION_IMAGES = { android.R.drawable.btn_star_big_on, android.R.drawable.btn_star_big_off };
	private static final int[] ORDER_IMAGES = { android.R.drawable.arrow_down_float, android.R.drawable.arrow_up_float };

	Activity activity;
	ToolbarListener toolbarListener;
	private PreferenceListener listener;

	public DrawerToolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.activity = (Activity) context;
	}

	public final void setListener(PreferenceListener listener) {
		this.listener = listener;
	}

	/** Lays the toolbar out again: the sort options, and the order button that reverses the order. */
	public final void refresh() {
		removeAllViews();
		final ToggleOption[] options = new ToggleOption[SORT_KEYS.length];
		for (int i = 0; i < SORT_KEYS.length; i++) {
			final ImageView image = new ImageView(getContext());
			options[i] = new ToggleOption(i, OPTION_IMAGES, image);
			addView(image);
			final TextView label = new TextView(getContext());
			label.setText(SORT_LABELS[i]);
			addView(label);
		}
		final ImageView order = new ImageView(getContext());
		addView(order);
		final ToggleGroupController sort = new ToggleGroupController(
				new ToggleGroupSpec(new ToggleCenterButton(0, ORDER_IMAGES, order), options));
		if (toolbarListener != null) {
			// Over the drawer it opens on the saved order, in the drawer's direction (select's
			// second argument is the ascending flag).
			sort.select(Arrays.asList(SORT_KEYS).indexOf(KisekaePreference.getDrawerSort(activity, "abc")), !Launcher.itemStore.descending);
		}
		sort.setListener(new OnToggleListener() {
			public void onSelectionChanged(int value, boolean ascending, boolean changed, boolean fromUser) {
				listener.onPreference(SORT_KEYS[value], ascending);
			}
		});
		Button close = new Button(getContext());
		close.setText(StringIds2.closeButton);
		if (toolbarListener != null) {
			Button appList = new Button(getContext());
			appList.setText(StringIds2.applicationList);
			appList.setOnClickListener(new OpenAppListClickListener(this));
			addView(appList);
			close.setOnClickListener(new ToolbarClickListener(this));
		} else {
			close.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					listener.onClose();
				}
			});
		}
		addView(close);
	}
}
