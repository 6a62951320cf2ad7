/*
 * Predicate for picking TickerItem entries; returns true when an item matches.
 */
package com.galsanix.kisekaelauncher;

interface TickerItemFilter {
    boolean matches(TickerItem ti);
}
