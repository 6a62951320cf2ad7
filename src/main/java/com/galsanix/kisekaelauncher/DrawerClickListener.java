/*
 * Turns clicks into MySlidingDrawer toggles. Nothing happens while the drawer is locked; otherwise
 * animateOnClick picks an animated or an immediate toggle. The byte constructor only delegates to
 * the private one.
 */
package com.galsanix.kisekaelauncher;

import android.view.View;

final class DrawerClickListener implements View.OnClickListener {
    final MySlidingDrawer drawer;

    private DrawerClickListener(MySlidingDrawer drawer) {
        this.drawer = drawer;
    }

    DrawerClickListener(MySlidingDrawer drawer, byte b) {
        this(drawer);
    }

    @Override
    public final void onClick(View v) {
        if (this.drawer.locked) {
            return;
        }

        if (this.drawer.animateOnClick) {
            this.drawer.animateToggle();
        } else {
            this.drawer.toggle();
        }
    }
}
