/*
 * Callback receiving a single IabResult with no further data.
 */
package com.galsanix.billing;

public interface OnResultListener {

    public void onResult(IabResult result);
}
