/*
 * Runs after a delay and turns a held press on a widget view into a long click, unless the view
 * changed in between.
 */
package com.galsanix.kisekaelauncher;

/**
 * ウィジットの長押しを判定します。
 * 
 *
 */
final class WidgetLongPressChecker implements Runnable {
	/**
	 * アタッチカウントです。
	 */
	private int attachCount;
	final LauncherAppWidgetHostView hostView;
	
	WidgetLongPressChecker(final LauncherAppWidgetHostView hostView) {
		this.hostView = hostView;
	}
	
	@Override
	public final void run() {
		// Fires only while the view still has a parent and window focus, has not been reattached
		// since recordAttachCount, and is not already suppressing touch.
		if (hostView.getParent() != null && hostView.hasWindowFocus() && attachCount == hostView.windowAttachCount() && !hostView.suppressTouch) {
			final boolean longclick = hostView.performLongClick();
			if (longclick) {
				// Once a long click is handled, the rest of that touch is suppressed.
				hostView.suppressTouch = true;
			}
		}
	}
	
	/**
	 * アタッチカウントを記録します。
	 * 
	 */
	public final void recordAttachCount() {
		attachCount = hostView.windowAttachCount();
	}
}
