/*
 * Stop action: asks each extension to save through its save method.
 */
package com.galsanix.vividui.uisuite;

final class StopDispatch implements ExtensionAction {
	final ExtensionRegistry owner;

	StopDispatch(ExtensionRegistry registry) {
		this.owner = registry;
	}

	@Override
	public final void apply(ExtensionBase extension) {
		extension.save();
	}
}
