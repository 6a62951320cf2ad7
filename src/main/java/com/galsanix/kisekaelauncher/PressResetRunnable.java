/*
 * Ends a press on a view inside a SlidingView: it clears the pressed state, queues the click
 * action and resets the touch state.
 */
package com.galsanix.kisekaelauncher;

import android.view.View;

final class PressResetRunnable implements Runnable {

	final SlidingView slidingView;
	final View view;
	final PerformClickRunnable action;


	PressResetRunnable(final SlidingView slidingView, final View view,
					   final PerformClickRunnable action) {
		super();
		this.slidingView = slidingView;
		this.view = view;
		this.action = action;
	}

	@Override
	public void run() {
		this.view.setPressed(false);
		// The click is posted rather than run, and skipped while needsRefill is set; touchState is
		// already 0 when it runs.
		if (!this.slidingView.needsRefill) {
			this.slidingView.post(this.action);
		}
		this.slidingView.touchState = 0;
	}

}
