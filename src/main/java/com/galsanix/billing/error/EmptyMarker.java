/*
 * Declares an empty final class with no members.
 */
package com.galsanix.billing.error;

public final class EmptyMarker
{
}
