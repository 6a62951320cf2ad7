/*
 * Fixed raw resource ids for the public, private and secret key files.
 */
package com.galsanix.kisekaetouch;

public final class ViewResIds {
    public static final int publicKeyRawId = 2131361792;
    public static final int privateKeyRawId = 2131361793;
    public static final int secretKeyRawId = 2131361794;
}
