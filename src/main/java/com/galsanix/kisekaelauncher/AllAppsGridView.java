package com.galsanix.kisekaelauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The all-apps view of the drawer when it is not in sliding mode: a grid of the applications.
 */
public class AllAppsGridView extends GridView {
	public AllAppsGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
