package com.galsanix.kisekaelauncher;

/**
 * States of the add-on view and of its animations. AddonView keeps one of IDLE and the
 * PAGE_MOVING_* values while its pager moves; each CellAnimationState carries SHOWING, CLOSING or
 * a BG_FADE_* value, so the values must stay distinct.
 */
final class ViewState {
	static final int IDLE = 0;
	/** The cells slide in. */
	static final int SHOWING = 1;
	/** The cells slide out. */
	static final int CLOSING = 2;
	static final int BG_FADE_IN = 3;
	static final int BG_FADE_OUT = 4;
	/** The pager moves to the previous page. */
	static final int PAGE_MOVING_FORWARD = 5;
	/** The pager moves to the next page. */
	static final int PAGE_MOVING_BACKWARD = 6;

	private ViewState() {
	}
}
