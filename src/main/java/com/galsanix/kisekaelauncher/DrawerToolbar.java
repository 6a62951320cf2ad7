package com.galsanix.kisekaelauncher;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.galsanix.kisekaetouch.StringIds2;

/**
 * The toolbar over an application list: its button hands the click to the list.
 */
public class DrawerToolbar extends LinearLayout {
	/** Receives the toolbar button's clicks. */
	interface ToolbarListener {
		void onButtonClick();
	}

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

	/** Lays the toolbar out again: its close button closes the list. */
	public final void refresh() {
		removeAllViews();
		Button close = new Button(getContext());
		close.setText(StringIds2.closeButton);
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listener.onClose();
			}
		});
		addView(close);
	}
}
