package com.galsanix.kisekaetouch;

public final class ViewResIds {
    public static final int viewResA = 2131361792;
    public static final int viewResB = 2131361793;
    public static final int viewResC = 2131361794;
}
