/*
 * One ticker entry: its display text and an arbitrary tag, tied to the TickerView that owns it.
 */
package com.galsanix.kisekaelauncher;

final class TickerItem {
    final TickerView ticker;
    private String text;
    private Object tag;

    public TickerItem(final TickerView ticker, final String text, final Object tag) {
        this.ticker = ticker;
        this.text = text;
        this.tag = tag;
    }

    public final String getText() { return this.text; }
    public final Object getTag() { return this.tag; }
}
