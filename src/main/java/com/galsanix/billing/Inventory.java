/*
 * Holds SKU details keyed by productId and purchases keyed by sku in two HashMaps. Adding an entry
 * whose key already exists replaces the earlier entry.
 */
package com.galsanix.billing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class Inventory
{
  Map skuDetails = new HashMap();
  Map purchases  = new HashMap();

  Inventory()
  {
  }

  public final Purchase getPurchase( String sku )
  {
    return (Purchase) this.purchases.get( sku );
  }

  final List getSkus( String itemType )
  {
    // Scans every purchase and keeps the skus whose itemType equals the given type, returning an
    // empty list when none match.
    List result = new ArrayList();
    for( Iterator it = this.purchases.values().iterator(); it.hasNext(); )
    {
      Purchase p = (Purchase) it.next();
      if( p.itemType.equals( itemType ) )
        result.add( p.sku );
    }
    return result;
  }

  final void addSkuDetails( SkuDetails d )
  {
    this.skuDetails.put( d.productId, d );
  }

  final void addPurchase( Purchase p )
  {
    this.purchases.put( p.sku, p );
  }
}
