/*
 * Runnable that passes a stored IabResult and Inventory to the BillingHelper's inventoryListener
 * when run. The field named listener holds the Inventory, not a listener.
 */
package com.galsanix.billing;

final class ResultDispatcher implements Runnable
{
  final BillingHelper    client;
  final Inventory        listener;
  final IabResult        result;

  ResultDispatcher( BillingHelper client, IabResult result, Inventory listener )
  {
    this.client = client;
    this.result = result;
    this.listener = listener;
  }

  public final void run()
  {
    this.client.inventoryListener.onInventoryResult( this.result, this.listener );
  }
}
