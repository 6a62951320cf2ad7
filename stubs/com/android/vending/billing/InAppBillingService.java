package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Google Play's in-app billing service (the binder that
 * "com.android.vending.billing.InAppBillingService.BIND" binds to). It answers unpaid: nothing is
 * owned, and its purchase screen is never answered, so a purchase flow does not complete. Only a
 * test's own call to setBought makes an item owned. It holds no Play key: an item's signature is
 * the Base64 SHA-256 digest of its JSON.
 */
public final class InAppBillingService extends Binder implements IInAppBillingService
{
  /** Owned items: sku to purchase JSON. */
  static final Map owned = new LinkedHashMap();
  /** Open purchase screens: sku to developer payload. */
  static final Map requested = new HashMap();

  final Context context;

  public InAppBillingService( Context context )
  {
    this.context = context;
    attachInterface( this, DESCRIPTOR );
  }

  /** For tests only: the item becomes owned, with the payload its purchase screen was opened with. */
  public static void setBought( String sku ) throws JSONException
  {
    JSONObject o = new JSONObject();
    o.put( "productId", sku );
    o.put( "purchaseTime", System.currentTimeMillis() );
    o.put( "purchaseState", 0 );
    o.put( "developerPayload", requested.get( sku ) );
    o.put( "purchaseToken", "token." + sku );
    owned.put( sku, o.toString() );
  }

  public static void clear()
  {
    owned.clear();
    requested.clear();
  }

  /** What the purchase screen for the item gives back when it closes: the purchase if owned. */
  public static Intent purchaseResult( String sku ) throws Exception
  {
    Intent data = new Intent().putExtra( "RESPONSE_CODE", owned.containsKey( sku ) ? 0 : 1 );
    if( owned.containsKey( sku ) )
      data.putExtra( "INAPP_PURCHASE_DATA", (String) owned.get( sku ) ).putExtra( "INAPP_DATA_SIGNATURE", sign( (String) owned.get( sku ) ) );
    return data;
  }

  static String sign( String json ) throws Exception
  {
    return Base64.getEncoder().encodeToString( MessageDigest.getInstance( "SHA-256" ).digest( json.getBytes( "UTF-8" ) ) );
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
    requested.put( sku, developerPayload );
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
    try
    {
      for( Object json : owned.values() )
        signatures.add( sign( (String) json ) );
    }
    catch( Exception ex )
    {
      return response( 6 );
    }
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
