/*
 * Wraps the Play in-app billing service for one-time items: startSetup binds to the service and
 * reports whether billing v3 is supported, and queryInventoryAsync, launchPurchaseFlow and
 * consumeAsync then use the bound service. Only one operation runs at a time: flagStartAsync
 * raises the asyncOperation flag, flagEndAsync clears it, and a second start while one runs
 * throws. Inventory is read on a worker thread and its result is posted back through the handler.
 * The purchase flow ends in handleActivityResult, which the activity calls from its
 * onActivityResult. dispose unbinds, and late callbacks or results then do nothing.
 */
package com.galsanix.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Play in-app billing (API 3, one-time "inapp" items) for one activity: setup, inventory, purchase
 * flow and consume. Listeners are called on the thread that made the helper.
 */
public final class BillingHelper
{
  /**
   * Passed to startIntentSenderForResult; handleActivityResult ignores every other request code.
   */
  static final int      REQUEST_CODE = 10001;
  static final String   ITEM_TYPE    = "inapp";
  static final String[] RESPONSES    = "0:OK/1:User Canceled/2:Unknown/3:Billing Unavailable/4:Item unavailable/5:Developer Error/6:Error/7:Item Already Owned/8:Item not owned".split( "/" );
  static final String[] IAB_RESPONSES = "0:OK/-1001:Remote exception during initialization/-1002:Bad response received/-1003:Purchase signature verification failed/-1004:Send intent failed/-1005:User cancelled/-1006:Unknown purchase response".split( "/" );

  final Context            context;
  /**
   * Created on the constructing thread, which must have a Looper; inventory results are posted
   * here so listeners run on that thread.
   */
  final Handler            handler = new Handler();
  boolean                  debugLog;
  /**
   * Set first by dispose; a service connection or inventory result arriving afterwards is dropped.
   */
  boolean                  disposed;
  /**
   * Name of the running operation, or null; volatile because the worker thread clears it.
   */
  volatile String          asyncOperation;
  IInAppBillingService     service;
  ServiceConnection        connection;
  OnInventoryListener      inventoryListener;
  OnPurchaseResultListener purchaseListener;

  public BillingHelper( Context context )
  {
    this.context = context.getApplicationContext();
  }

  public final void enableDebugLogging( boolean enable )
  {
    this.debugLog = enable;
  }

  public final void startSetup( final OnResultListener listener )
  {
    this.connection = new ServiceConnection()
    {
      public void onServiceConnected( ComponentName name, IBinder binder )
      {
        // A connection that completes after dispose neither sets service nor calls the listener.
        if( disposed )
          return;
        // A null binder or a null local interface leaves service null, so response stays 3
        // (Billing Unavailable).
        service = binder == null ? null : (IInAppBillingService) binder.queryLocalInterface( IInAppBillingService.DESCRIPTOR );
        int response = 3;
        try
        {
          if( service != null )
            response = service.isBillingSupported( 3, context.getPackageName(), ITEM_TYPE );
        }
        catch( RemoteException ex )
        {
          response = -1001;
        }
        // A reply of 0 gives "Setup successful."; any other code, such as 3 or -1001, reaches the
        // listener with the error text.
        listener.onResult( new IabResult( response, response == 0 ? "Setup successful." : "Error checking for billing v3 support." ) );
      }

      public void onServiceDisconnected( ComponentName name )
      {
        service = null;
      }
    };
    Intent intent = new Intent( "com.android.vending.billing.InAppBillingService.BIND" );
    intent.setPackage( "com.android.vending" );
    // When the bind cannot start, the listener is called at once on this thread with 3.
    if( !this.context.bindService( intent, this.connection, Context.BIND_AUTO_CREATE ) )
    {
      listener.onResult( new IabResult( 3, "Billing service unavailable on device." ) );
    }
  }

  public final void queryInventoryAsync( OnInventoryListener listener )
  {
    // Throws IllegalStateException on the caller's thread if another operation runs, before any
    // worker starts.
    flagStartAsync( "refresh inventory" );
    this.inventoryListener = listener;
    new Thread( new Runnable()
    {
      public void run()
      {
        IabResult result = new IabResult( 0, "Inventory refresh successful." );
        Inventory inv = null;
        try
        {
          inv = queryInventory();
        }
        catch( IabException ex )
        {
          result = ex.result;
        }
        // The flag is cleared before posting, so the listener may start another operation.
        flagEndAsync();
        // After dispose the result is dropped rather than posted.
        if( !disposed )
          handler.post( new ResultDispatcher( BillingHelper.this, result, inv ) );
      }
    } ).start();
  }

  /**
   * Blocks on service calls and throws IabException on any failure.
   */
  final Inventory queryInventory() throws IabException
  {
    Inventory inv = new Inventory();
    String pkg = this.context.getPackageName();
    try
    {
      // Only one getPurchases call is made, with no continuation token.
      Bundle owned = this.service.getPurchases( 3, pkg, ITEM_TYPE, null );
      int response = owned.getInt( "RESPONSE_CODE" );
      if( response != 0 )
        throw new IabException( response, "Error refreshing inventory (querying owned items)." );
      List data = owned.getStringArrayList( "INAPP_PURCHASE_DATA_LIST" );
      List signatures = owned.getStringArrayList( "INAPP_DATA_SIGNATURE_LIST" );
      // The data and signature lists pair by index; each pair becomes one Purchase, whose JSON
      // parsing may throw.
      for( int i = 0; i < data.size(); i++ )
        inv.addPurchase( new Purchase( ITEM_TYPE, (String) data.get( i ), (String) signatures.get( i ) ) );

      // putStringArrayList needs an ArrayList, so the SKUs are copied. Details are asked only for
      // SKUs already in the inventory, and not at all when there are none.
      ArrayList skus = new ArrayList( inv.getSkus( ITEM_TYPE ) );
      if( !skus.isEmpty() )
      {
        Bundle query = new Bundle();
        query.putStringArrayList( "ITEM_ID_LIST", skus );
        Bundle details = this.service.getSkuDetails( 3, pkg, ITEM_TYPE, query );
        response = details.getInt( "RESPONSE_CODE" );
        if( response != 0 )
          throw new IabException( response, "Error refreshing inventory (querying prices of items)." );
        for( String json : details.getStringArrayList( "DETAILS_LIST" ) )
          inv.addSkuDetails( new SkuDetails( ITEM_TYPE, json ) );
      }
    }
    catch( RemoteException ex )
    {
      // Binder failures become -1001, and unparsable purchase or details JSON becomes -1002.
      throw new IabException( -1001, "Remote exception while refreshing inventory." );
    }
    catch( JSONException ex )
    {
      throw new IabException( -1002, "Error parsing JSON response while refreshing inventory." );
    }
    return inv;
  }

  public final void launchPurchaseFlow( Activity activity, String sku, OnPurchaseResultListener listener, String payload )
  {
    // Cleared on each early exit below, or by handleActivityResult once the purchase screen
    // returns.
    flagStartAsync( "launchPurchaseFlow" );
    try
    {
      Bundle buy = this.service.getBuyIntent( 3, this.context.getPackageName(), sku, ITEM_TYPE, payload );
      int response = buy.getInt( "RESPONSE_CODE" );
      // A refused buy intent, for example 7 (Item Already Owned), ends the operation at once and
      // reports no purchase.
      if( response != 0 )
      {
        flagEndAsync();
        listener.onPurchaseResult( new IabResult( response, "Unable to buy item" ), null );
        return;
      }
      // Stored only when the screen is about to open; handleActivityResult reports to it.
      this.purchaseListener = listener;
      PendingIntent pending = buy.getParcelable( "BUY_INTENT" );
      activity.startIntentSenderForResult( pending.getIntentSender(), REQUEST_CODE, new Intent(), 0, 0, 0 );
    }
    catch( Exception ex )
    {
      // Any exception, such as a null service or a missing BUY_INTENT, ends the operation and
      // reports -1004.
      flagEndAsync();
      listener.onPurchaseResult( new IabResult( -1004, "Failed to send intent." ), null );
    }
  }

  /** Takes the result of the purchase screen; false for any other request. */
  public final boolean handleActivityResult( int requestCode, int resultCode, Intent data )
  {
    if( requestCode != REQUEST_CODE )
      return false;
    // Cleared for every purchase-screen result, whatever its outcome.
    flagEndAsync();
    IabResult result;
    Purchase purchase = null;
    String json = data == null ? null : data.getStringExtra( "INAPP_PURCHASE_DATA" );
    String signature = data == null ? null : data.getStringExtra( "INAPP_DATA_SIGNATURE" );
    // With no data the response counts as 0, but the missing JSON still makes the result -1006.
    int response = data == null ? 0 : data.getIntExtra( "RESPONSE_CODE", 0 );
    // Canceled wins over any response code. RESULT_OK with response 7 gives 7, and RESULT_OK with
    // response 0 but no signature gives -1006.
    if( resultCode == Activity.RESULT_CANCELED )
      result = new IabResult( -1005, "User canceled." );
    else if( resultCode != Activity.RESULT_OK || response != 0 || json == null || signature == null )
      result = new IabResult( response != 0 ? response : -1006, "Problem purchasing item." );
    else
    {
      try
      {
        purchase = new Purchase( ITEM_TYPE, json, signature );
        result = new IabResult( 0, "Success" );
      }
      catch( JSONException ex )
      {
        result = new IabResult( -1002, "Failed to parse purchase data." );
      }
    }
    if( this.debugLog )
      Log.d( "BillingHelper", "Purchase result: " + result );
    // The listener stays set after this call; with none, the result reaches only the debug log.
    if( this.purchaseListener != null )
      this.purchaseListener.onPurchaseResult( result, purchase );
    return true;
  }

  final void consume( Purchase purchase ) throws IabException
  {
    try
    {
      // Consumption is keyed by the purchase token, not the SKU.
      int response = this.service.consumePurchase( 3, this.context.getPackageName(), purchase.token );
      if( response != 0 )
        throw new IabException( response, "Error consuming sku " + purchase.sku );
    }
    catch( RemoteException ex )
    {
      throw new IabException( -1001, "Remote exception while consuming. PurchaseInfo: " + purchase );
    }
  }

  public final void consumeAsync( Purchase purchase, PurchaseListener listener )
  {
    flagStartAsync( "consume" );
    List purchases = new ArrayList();
    purchases.add( purchase );
    new Thread( new ConsumeSkusTask( this, purchases, listener, this.handler ) ).start();
  }

  public final void dispose()
  {
    this.disposed = true;
    // Unbinds only while a service is connected.
    if( this.connection != null && this.service != null )
      this.context.unbindService( this.connection );
    this.connection = null;
    this.service = null;
    this.inventoryListener = null;
    this.purchaseListener = null;
  }

  final void flagStartAsync( String operation )
  {
    // Starting a second operation names both operations in the exception.
    if( this.asyncOperation != null )
      throw new IllegalStateException( "Can't start async operation (" + operation + ") because another async operation (" + this.asyncOperation + ") is in progress." );
    this.asyncOperation = operation;
  }

  final void flagEndAsync()
  {
    this.asyncOperation = null;
  }

  public static String getResponseDescription( int code )
  {
    // Helper codes count down from -1000. -1003 gives index 3, "-1003:Purchase signature
    // verification failed". -1010 gives index 10, past the table, so the result is "-1010:Unknown
    // IAB Helper Error".
    if( code <= -1000 )
      return -1000 - code < IAB_RESPONSES.length ? IAB_RESPONSES[-1000 - code] : code + ":Unknown IAB Helper Error";
    // Service codes 0 to 8 index RESPONSES directly; other values, such as -5 or 9, give
    // "code:Unknown".
    return code >= 0 && code < RESPONSES.length ? RESPONSES[code] : code + ":Unknown";
  }
}
