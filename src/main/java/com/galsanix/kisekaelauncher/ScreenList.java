/*
 * Fixed, ordered list of screens, each with a name and a number: left, dashboard and right, plus a
 * fourth screen only when AddonView.isDebug is set.
 */
package com.galsanix.kisekaelauncher;

import java.util.ArrayList;

final class ScreenList extends ArrayList {
    ScreenList() {
        super.add(new NamedCount("LeftScreen", 20));
        super.add(new NamedCount("dashboard", -1));
        super.add(new NamedCount("RightScreen", 21));

        if(AddonView.isDebug) {
            super.add(new NamedCount("AdditionalScreen1", 22));
        }
    }
}
