/*
 * Consumes each purchase in a list through BillingHelper.consume on whichever thread runs the
 * task, and collects exactly one IabResult per purchase. A failure is taken from the IabException
 * instead of stopping the loop, so result i always belongs to purchase i. After the loop it calls
 * flagEndAsync, then posts callbacks to the Handler only while the helper is not disposed.
 */
package com.galsanix.billing;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ConsumeSkusTask implements Runnable
{
  final List             purchases;
  final BillingHelper    billing;
  final PurchaseListener purchaseListener;
  final Handler          handler;
  final BillingMarker    observer;

  ConsumeSkusTask( BillingHelper billing, List purchases, PurchaseListener purchaseListener, Handler handler )
  {
    this.billing = billing;
    this.purchases = purchases;
    this.purchaseListener = purchaseListener;
    this.handler = handler;

    this.observer = null;
  }

  public final void run()
  {

    final List results = new ArrayList();
    Iterator itr = this.purchases.iterator();
    while( itr.hasNext() )
    {
      Purchase purchase = (Purchase) itr.next();
      try
      {
        this.billing.consume( purchase );
        // Code 0 is the value IabResult.isSuccess treats as success.
        results.add( new IabResult( 0, "Successful consume of sku " + purchase.sku ) );
      }
      catch( IabException ex )
      {
        final IabResult result = ex.result;
        results.add( result );
      }
    }
    this.billing.flagEndAsync();
    if( !this.billing.disposed && this.purchaseListener != null )
    {
      this.handler.post( new PurchaseCallback( this, results ) );
    }
    if( !this.billing.disposed && this.observer != null )
    {
      this.handler.post( new NoOpRunnable( this, results ) );
    }
  }
}
