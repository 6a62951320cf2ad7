/*
 * An empty interface; implementing it adds only the type, with no methods.
 */
package com.galsanix.kisekaelauncher;

public interface LauncherItemMarker {
	
}
