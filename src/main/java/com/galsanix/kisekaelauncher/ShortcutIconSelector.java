/*
 * A grid view that shows ResourceManager's animation frames through a ShortcutIconAdapter. The
 * constructors load nothing, so loadIcons must be called before the grid has an adapter, and each
 * call replaces the adapter.
 */
package com.galsanix.kisekaelauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.galsanix.util.ResourceManager;

import java.util.ArrayList;

public class ShortcutIconSelector
		extends GridView {

	private ShortcutIconAdapter adapter = null;
	private ArrayList iconList = null;

	public ShortcutIconSelector(Context context) {
		super(context);
	}

	public ShortcutIconSelector(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ShortcutIconSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void loadIcons() {
		iconList = ResourceManager.getInstance().getAnimationFrames();

		this.adapter = new ShortcutIconAdapter(this, getContext(), this.iconList);

		setAdapter(this.adapter);
	}
}
