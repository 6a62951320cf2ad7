/*
 * Handles a long press on the add-on action view once the press has lasted long enough to run. It
 * changes the view's dragState from 1 to 3, vibrates briefly and logs the new state.
 */
package com.galsanix.kisekaelauncher;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

import com.galsanix.util.Logger2;

final class LongPressRunnable implements Runnable {
	final AddonActionView view;
	private final int vibrationDuration;
	private final View pressedView;
	
	public LongPressRunnable(final AddonActionView view, final View pressedView) {
		super();
		this.view = view;
		this.vibrationDuration = 35;
		this.pressedView = pressedView;
	}
	
	public final void run() {
		// Acts only in state 1; a press already released or already long-pressed leaves the state
		// alone and does not vibrate.
		if (this.view.dragState == 1) {
			this.view.dragState = 3;
			final Context context = this.view.context;
			final Context context2 = this.view.context;
			// getSystemService may give null, such as on devices without a vibrator, so the call
			// is guarded.
			final Vibrator vibrator = (Vibrator)context.getSystemService("vibrator");
            if (vibrator != null) {
                vibrator.vibrate((long)this.vibrationDuration);
            }
			Logger2.debug("CheckForLongPress", "+++ mTouchState=" + this.view.dragState);
		}
	}
}
