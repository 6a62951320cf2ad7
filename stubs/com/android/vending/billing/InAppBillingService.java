package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Google Play's in-app billing service (the binder that
 * "com.android.vending.billing.InAppBillingService.BIND" binds to). It answers unpaid: nothing is
 * owned, and its purchase screen is never answered, so a purchase flow does not complete. Only a
 * test's own call to setBought makes an item owned. It signs nothing: the signature is empty.
 */
public final class InAppBillingService extends Binder implements IInAppBillingService
{
  /** Owned items: sku to purchase JSON. */
  static final Map owned = new LinkedHashMap();

  final Context context;

  public InAppBillingService( Context context )
  {
    this.context = context;
    attachInterface( this, DESCRIPTOR );
  }

  /** For tests only: the item becomes owned, as if bought with this developer payload. */
  public static void setBought( String packageName, String sku, String developerPayload ) throws JSONException
  {
    JSONObject o = new JSONObject();
    o.put( "packageName", packageName );
    o.put( "productId", sku );
    o.put( "purchaseTime", System.currentTimeMillis() );
    o.put( "purchaseState", 0 );
    o.put( "developerPayload", developerPayload );
    o.put( "purchaseToken", "token." + sku );
    owned.put( sku, o.toString() );
  }

  public static void clear()
  {
    owned.clear();
  }

  public IBinder asBinder()
  {
    return this;
  }

  public int isBillingSupported( int apiVersion, String packageName, String type )
  {
    return apiVersion == 3 && "inapp".equals( type ) ? 0 : 3;
  }

  public Bundle getSkuDetails( int apiVersion, String packageName, String type, Bundle skusBundle )
  {
    // The stand-in has no catalogue: each asked item is known by its id and type only.
    ArrayList details = new ArrayList();
    for( String sku : skusBundle.getStringArrayList( "ITEM_ID_LIST" ) )
      details.add( "{\"productId\":" + JSONObject.quote( sku ) + ",\"type\":\"" + type + "\"}" );
    Bundle b = response( 0 );
    b.putStringArrayList( "DETAILS_LIST", details );
    return b;
  }

  public Bundle getBuyIntent( int apiVersion, String packageName, String sku, String type, String developerPayload )
  {
    if( owned.containsKey( sku ) )
      return response( 7 );
    // Play's purchase screen, which nothing here answers.
    Intent screen = new Intent( "com.android.vending.billing.PURCHASE" ).setPackage( "com.android.vending" ).putExtra( "sku", sku );
    Bundle b = response( 0 );
    b.putParcelable( "BUY_INTENT", PendingIntent.getActivity( this.context, 0, screen, PendingIntent.FLAG_IMMUTABLE ) );
    return b;
  }

  public Bundle getPurchases( int apiVersion, String packageName, String type, String continuationToken )
  {
    Bundle b = response( 0 );
    b.putStringArrayList( "INAPP_PURCHASE_ITEM_LIST", new ArrayList( owned.keySet() ) );
    b.putStringArrayList( "INAPP_PURCHASE_DATA_LIST", new ArrayList( owned.values() ) );
    ArrayList signatures = new ArrayList();
    for( int i = 0; i < owned.size(); i++ )
      signatures.add( "" );
    b.putStringArrayList( "INAPP_DATA_SIGNATURE_LIST", signatures );
    return b;
  }

  public int consumePurchase( int apiVersion, String packageName, String purchaseToken )
  {
    for( Object sku : owned.keySet() )
    {
      if( owned.get( sku ).toString().contains( "\"purchaseToken\":" + JSONObject.quote( purchaseToken ) ) )
      {
        owned.remove( sku );
        return 0;
      }
    }
    return 8;
  }

  static Bundle response( int code )
  {
    Bundle b = new Bundle();
    b.putInt( "RESPONSE_CODE", code );
    return b;
  }
}
