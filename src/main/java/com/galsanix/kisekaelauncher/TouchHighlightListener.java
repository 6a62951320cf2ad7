/*
 * Highlights all children of one layout while it is pressed and clears the highlight when the
 * touch ends. The whole row lights up as one, whichever child was hit.
 */
package com.galsanix.kisekaelauncher;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

final class TouchHighlightListener implements View.OnTouchListener {
	final Launcher launcher;
	final LinearLayout layout;
	
	TouchHighlightListener(final Launcher launcher, final LinearLayout layout) {
		super();
		this.launcher = launcher;
		this.layout = layout;
	}
	
	@SuppressLint("ClickableViewAccessibility")
	public final boolean onTouch(final View view, final MotionEvent motionEvent) {
		final int action = motionEvent.getAction();
		// The action codes are MotionEvent constants: 0 is ACTION_DOWN, 1 ACTION_UP and 3
		// ACTION_CANCEL; moves fall to default.
		switch (action) {
			default: {
				break;
			}
			case 1:
			case 3: {
				final int childCount = this.layout.getChildCount();
				for (int i = 0; i < childCount; ++i) {
					this.layout.getChildAt(i).setSelected(false);
					if (view.getId() != this.launcher.buttonIds[0]) {
						view.getId();
					}
				}
				break;
			}
			case 0: {
				final int childCount = this.layout.getChildCount();
				for (int i = 0; i < childCount; ++i) {
					this.layout.getChildAt(i).setSelected(true);
				}
				break;
			}
		}
		// Every event is consumed, so the touched view gets no click from the platform's own touch
		// handling.
		return true;
	}
}
