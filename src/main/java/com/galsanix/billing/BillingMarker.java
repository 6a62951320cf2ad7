/*
 * Declares an empty marker interface; ConsumeSkusTask uses it as the type of its observer field.
 */
package com.galsanix.billing;

public interface BillingMarker {
}
