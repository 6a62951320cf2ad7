/*
 * Hands a consume outcome to the task's purchase listener. Only the first purchase and the first
 * result are passed, so both lists must be non-empty or get(0) throws.
 */
package com.galsanix.billing;

import java.util.List;

final class PurchaseCallback implements Runnable
{
  final List          results;
  final ConsumeSkusTask parent;

  PurchaseCallback( ConsumeSkusTask parent, List results )
  {
    this.parent = parent;
    this.results = results;
  }

  public final void run()
  {
    this.parent.purchaseListener.onPurchaseFinished( (Purchase) this.parent.purchases.get( 0 ), (IabResult) this.results.get( 0 ) );
  }
}
