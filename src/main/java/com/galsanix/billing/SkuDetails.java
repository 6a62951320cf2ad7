/*
 * Parses a product JSON string into string fields and keeps the raw JSON for toString.
 */
package com.galsanix.billing;

import org.json.JSONException;
import org.json.JSONObject;

public final class SkuDetails
{
  String itemType;
  String productId;
  String type;
  String price;
  String title;
  String description;
  String json;

  public SkuDetails( String itemType, String jsonSkuDetails )
    throws JSONException
  {
    this.itemType = itemType;
    this.json = jsonSkuDetails;
    // Malformed JSON makes the constructor throw JSONException. optString returns an empty string
    // for a missing key, so the parsed fields are never null.
    JSONObject o = new JSONObject( this.json );
    this.productId = o.optString( "productId" );
    this.type = o.optString( "type" );
    this.price = o.optString( "price" );
    this.title = o.optString( "title" );
    this.description = o.optString( "description" );
  }

  public final String toString()
  {
    return "SkuDetails:" + this.json;
  }
}
