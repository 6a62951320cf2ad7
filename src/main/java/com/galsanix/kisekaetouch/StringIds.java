/*
 * Two fixed integer string resource ids.
 */
package com.galsanix.kisekaetouch;

public final class StringIds {
    public static final int primaryStringRes = 2131623936;
    public static final int secondaryStringRes = 2131623938;
}
