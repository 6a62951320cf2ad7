/*
 * Holds a name plus screen and cell indexes, both -1 until assigned.
 */
package com.galsanix.kisekaelauncher;

final class ItemSlot {
	public String name;
	public int screen;
	public int cell;

	private ItemSlot() {
		this.screen = -1;
		this.cell = -1;
	}

	ItemSlot(byte marker) {
		this();
	}
}
