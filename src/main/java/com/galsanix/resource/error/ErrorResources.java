/*
 * Copies billing-related string resource ids from R.string into int constants. A second class with
 * the same simple name lives in com.galsanix.resources.error, so the import decides which set is
 * used.
 */
package com.galsanix.resource.error;

import com.galsanix.kisekaetouch.R;

/** Billing messages. */
public final class ErrorResources {
    public static final int CONSUME_TOAST = R.string.CONSUME_TOAST;
    public static final int DIALOG_MESSAGE = R.string.DIALOG_MESSAGE;
    public static final int DIALOG_TITLE = R.string.DIALOG_TITLE;
    public static final int EMAIL_BODY = R.string.EMAIL_BODY;
    public static final int NEGATIVE_BUTTON = R.string.NEGATIVE_BUTTON;
    public static final int POSITIVE_BUTTON = R.string.POSITIVE_BUTTON;
    public static final int PURCHASE_TOAST = R.string.PURCHASE_TOAST;
}
