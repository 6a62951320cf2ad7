/*
 * Handler that runs MySlidingDrawer.doAnimation for each message whose what is 1000 and ignores
 * all other messages; the byte constructor only delegates.
 */
package com.galsanix.kisekaelauncher;

import android.os.Handler;
import android.os.Message;

final class DrawerHandler extends Handler {
    final MySlidingDrawer drawer;

    private DrawerHandler(MySlidingDrawer drawer) {
        this.drawer = drawer;
    }

    DrawerHandler(MySlidingDrawer drawer, byte b) {
        this(drawer);
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1000) {
            this.drawer.doAnimation();
        }
    }
}
