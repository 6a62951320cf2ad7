/*
 * Callback that ExtensionRegistry.dispatch applies once to each non-null registered extension.
 */
package com.galsanix.vividui.uisuite;

abstract interface ExtensionAction {
	public abstract void apply(ExtensionBase extension);
}
