/*
 * Pairs a name with an integer count; both fields stay mutable.
 */
package com.galsanix.kisekaelauncher;

final class NamedCount {
	String name;
	int count;

	public NamedCount(String name, int count) {
		super();
		this.name = name;
		this.count = count;
	}
}
