/*
 * Ticker filter that matches an item whose start and expire dates fall outside the valid period.
 */
package com.galsanix.kisekaelauncher;

import java.util.HashMap;

final class ValidDateFilter implements TickerItemFilter {

	final SelectorActivity activity;

	ValidDateFilter(SelectorActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean matches(TickerItem item) {
		// The tag must be a HashMap holding "start" and "expire" strings; matching follows
		// NotifyCheckUtil.isOutsidePeriod.
		HashMap hmItem = (HashMap) item.getTag();
		return NotifyCheckUtil.isOutsidePeriod((String) hmItem.get("start"), (String) hmItem.get("expire"));
	}

}
