/*
 * Holds one add-on record: its owning view, class name and loaded class.
 */
package com.galsanix.kisekaelauncher;

final class AddonEntry {
	final AddonView view;
	String name;
	Class type;

	public AddonEntry(AddonView view, String clsName, Class cls) {
		super();
		this.view = view;
		this.name = clsName;
		this.type = cls;
	}
}
