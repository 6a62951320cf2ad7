/*
 * Callback receiving an IabResult together with the Purchase it concerns.
 */
package com.galsanix.billing;

public interface OnPurchaseResultListener {

    public void onPurchaseResult(IabResult result, Purchase info);
}
