/*
 * Holds one purchase as Play reports it: the raw purchase JSON and its signature, with the SKU,
 * developer payload and token parsed once in the constructor and read through getters.
 */
package com.galsanix.billing;

import org.json.JSONException;
import org.json.JSONObject;

/** One purchase as Play reports it: its JSON and the signature over it. */
public final class Purchase
{
  String itemType;
  String sku;
  String developerPayload;
  String token;
  String originalJson;
  String signature;

  Purchase( String itemType, String jsonPurchaseInfo, String signature )
    throws JSONException
  {
    this.itemType = itemType;
    this.originalJson = jsonPurchaseInfo;
    JSONObject o = new JSONObject( this.originalJson );
    this.sku = o.optString( "productId" );
    this.developerPayload = o.optString( "developerPayload" );
    // Prefers "token" and falls back to "purchaseToken". With neither, and for any other missing
    // key, optString gives the empty string, not null.
    this.token = o.optString( "token", o.optString( "purchaseToken" ) );
    this.signature = signature;
  }

  public final String getSku()
  {
    return this.sku;
  }

  public final String getDeveloperPayload()
  {
    return this.developerPayload;
  }

  public final String getOriginalJson()
  {
    return this.originalJson;
  }

  public final String getSignature()
  {
    return this.signature;
  }

  public final String toString()
  {
    return "PurchaseInfo(type:" + this.itemType + "):" + this.originalJson;
  }
}
