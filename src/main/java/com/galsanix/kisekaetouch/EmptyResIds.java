/*
 * An empty holder class with no fields or methods.
 */
package com.galsanix.kisekaetouch;

public final class EmptyResIds {
}
