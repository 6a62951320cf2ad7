/*
 * Maps the first five characters of the current device identifier to a region code through a
 * static operator table. It returns "xx" when the id is null, shorter than five characters or not
 * listed.
 */
package com.galsanix.util;

import java.util.HashMap;

import com.galsanix.drm.DeviceIdentifier;

/**
 * 事業者コード（IDの先頭5桁）から地域コードを返す。該当しなければ "xx"。
 */
public final class CarrierRegion {

	private static final HashMap
	regionByOperator = new OperatorRegionMap();

	public static String getRegionCode() {
		final String cc = DeviceIdentifier.getInstance().getCurrentId();
		if (null == cc || cc.length() < 5) {
			return "xx";
		}
		final String region = (String)regionByOperator.get(cc.substring(0, 5));
		if (null == region) {
			return "xx";
		}
		return region;
	}

}
