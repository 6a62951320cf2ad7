/*
 * Callback that ResultDispatcher invokes with an IabResult and an Inventory.
 */
package com.galsanix.billing;

public interface OnInventoryListener {

    public void onInventoryResult(IabResult result, Inventory inv);
}
