package com.galsanix.kisekaelauncher;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.galsanix.kisekaetouch.StringIds2;

/**
 * The toolbar over an application list: its sort buttons hand the order to the list, which is
 * reversed when the same button is pressed again. Over the drawer it also opens the application
 * list, and its close button goes to the toolbar listener.
 */
public class DrawerToolbar extends LinearLayout {
	/** Receives the toolbar button's clicks. */
	interface ToolbarListener {
		void onButtonClick();
	}

	private static final String[] SORT_KEYS = { "abc", "date", "used" };
	private static final int[] SORT_LABELS = { StringIds2.sortAbc, StringIds2.sortDate, StringIds2.sortUsed };

	Activity activity;
	ToolbarListener toolbarListener;
	private PreferenceListener listener;
	private String sortKey = "abc";
	private boolean ascending = true;

	public DrawerToolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.activity = (Activity) context;
	}

	public final void setListener(PreferenceListener listener) {
		this.listener = listener;
	}

	/** Lays the toolbar out again. */
	public final void refresh() {
		removeAllViews();
		for (int i = 0; i < SORT_KEYS.length; i++) {
			final String key = SORT_KEYS[i];
			Button sort = new Button(getContext());
			sort.setText(SORT_LABELS[i]);
			sort.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ascending = !key.equals(sortKey) || !ascending;
					sortKey = key;
					listener.onPreference(key, ascending);
				}
			});
			addView(sort);
		}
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
