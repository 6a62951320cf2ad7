package com.galsanix.kisekaelauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * The all-apps view of the drawer when it is not in sliding mode: a grid of the applications,
 * the source of the drags that a long press on one starts.
 */
public class AllAppsGridView extends GridView implements ItemSelectionListener {
	public AllAppsGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** A drop takes a copy: the drawer keeps its apps. */
	public void setItemPressed(View view, boolean pressed) {
	}
}
