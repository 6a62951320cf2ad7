/*
 * Base for delayed SlidingView tasks. It snapshots the owner's window attach count when a task is
 * posted, and isAttachedWithFocus later confirms the window still has focus and was not
 * re-attached since.
 */
package com.galsanix.kisekaelauncher;

class WindowAttachTracker {
    final SlidingView owner;

    private int attachCount;

    private WindowAttachTracker(final SlidingView owner) {
        this.owner = owner;
    }

    WindowAttachTracker(final SlidingView owner, final byte marker) {
        this(owner);
    }

    /**
     * Call this just before posting; isAttachedWithFocus compares against this snapshot.
     */
    public final void recordAttachCount() {
        attachCount = owner.windowAttachCount();
    }

    public final boolean isAttachedWithFocus() {
        return owner.hasWindowFocus() && (owner.windowAttachCount() == attachCount);
    }
}
