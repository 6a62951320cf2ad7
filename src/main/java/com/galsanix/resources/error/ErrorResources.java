/*
 * Copies billing and error string resource ids from R.string into int constants. It shares its
 * simple name with com.galsanix.resource.error.ErrorResources, whose constants are different
 * strings.
 */
package com.galsanix.resources.error;

import com.galsanix.kisekaetouch.R;

/** Billing messages. */
public final class ErrorResources {
    public static final int buttonNegative = R.string.buttonNegative;
    public static final int buttonPositive = R.string.buttonPositive;
    /**
     * confirmMessage and confirmTitle read the resources billingConfirmMessage and
     * billingConfirmTitle, so here the field name does not match the resource name.
     */
    public static final int confirmMessage = R.string.billingConfirmMessage;
    public static final int confirmTitle = R.string.billingConfirmTitle;
    public static final int errorPrefix = R.string.errorPrefix;
    public static final int errorTitle = R.string.errorTitle;
    public static final int messageBusy = R.string.messageBusy;
    public static final int messageOwned = R.string.messageOwned;
    public static final int messagePurchased = R.string.messagePurchased;
    public static final int messageRecentPurchase = R.string.messageRecentPurchase;
    public static final int supportMailBody = R.string.supportMailBody;
}
