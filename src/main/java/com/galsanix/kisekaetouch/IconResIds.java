/*
 * Integer resource id constants; the first four are fixed in the static block, while
 * actionBackgroundColor is read from the generated color resource.
 */
package com.galsanix.kisekaetouch;

public final class IconResIds {
    public static final int iconResA;
    public static final int iconResB;
    public static final int iconResC;
    public static final int iconResD;
    public static final int actionBackgroundColor = R.color.actionBackgroundColor;

    static {
        iconResA = 2130968581;
        iconResB = 2130968582;
        iconResC = 2130968583;
        iconResD = 2130968586;
    }
}
