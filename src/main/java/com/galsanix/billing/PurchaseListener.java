/*
 * Callback that ConsumeSkusTask, through PurchaseCallback, notifies with a purchase and its
 * result.
 */
package com.galsanix.billing;

public abstract interface PurchaseListener
{
  public abstract void onPurchaseFinished( Purchase purchase, IabResult result );
}
