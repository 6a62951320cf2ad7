/*
 * Image handle that links key focus and key events to the launcher. When the normal focus search
 * finds nothing and the workspace is visible, the move goes to the workspace. Non-arrow keys that
 * the view leaves unhandled are forwarded to the launcher's key target while the workspace is
 * hidden. setLauncher must run before either path is used.
 */
package com.galsanix.kisekaelauncher;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.galsanix.kisekaetouch.StyleableIds;

public class HandleView extends ImageView {
	/**
	 * Read from the HandleView_orientation style attribute, where 1 means vertical; it decides
	 * whether a downward search keeps focus here.
	 */
	private int orientation = 1; // VERTICAL;
	private Launcher launcher;
	
	public HandleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public HandleView(Context context, AttributeSet attrs, int defStyle) {
		super (context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes (
				attrs, StyleableIds.HandleView,
				defStyle, 0);
		orientation = a.getInt(StyleableIds.HandleView_orientation, 1/*VERTICAL*/);
		a.recycle();
	}
	
	public HandleView(Context context) {
		super(context);
	}
	
	
	@Override
	public View 	focusSearch(int direction) {
		View view = super.focusSearch(direction);
		if(view == null ) {
			if( launcher.isWorkspaceVisible() ) {
				final Workspace workspace = launcher.getWorkspace();
				view=workspace;
				// The workspace is told about the unhandled move, and a vertical handle keeps
				// focus on itself for a downward move instead of returning the workspace.
				workspace.dispatchUnhandledMove(null, direction);
				if (orientation == 1/*VERTICAL*/ &&
				        direction == View.FOCUS_DOWN) {
					return this;
				}
			}
		}
		return view;
	}
	
	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event) {
		boolean result = super.onKeyDown(keyCode, event);
		// Arrow keys are never forwarded, which keeps them for focus movement.
		if (!result && !launcher.isWorkspaceVisible() && !isArrowKey(keyCode)) {
			return launcher.getKeyTarget().onKeyDown(keyCode,event);
		}
		return result;
	}
	
	@Override
	public boolean onKeyUp (int keyCode, KeyEvent event) {
		boolean result = super.onKeyUp(keyCode, event);
		if (!result && !launcher.isWorkspaceVisible() && !isArrowKey(keyCode)) {
			return launcher.getKeyTarget().onKeyUp(keyCode,event);
		}
		return result;
	}
	
	private static boolean isArrowKey(int keyCode) {
		return keyCode == KeyEvent.KEYCODE_DPAD_DOWN ||
		       keyCode == KeyEvent.KEYCODE_DPAD_LEFT ||
		       keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ||
		       keyCode == KeyEvent.KEYCODE_DPAD_UP;
	}
	
	final void setLauncher (Launcher launcher) {
		this.launcher = launcher;
	}
}
