/*
 * Pause action: asks each extension to save its state before the runtime library is paused.
 */
package com.galsanix.vividui.uisuite;

final class PauseDispatch implements ExtensionAction {
	final ExtensionRegistry owner;

	PauseDispatch(ExtensionRegistry registry) {
		this.owner = registry;
	}

	@Override
	public final void apply(ExtensionBase extension) {
		extension.saveState();
	}
}
