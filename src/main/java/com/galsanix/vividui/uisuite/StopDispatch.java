package com.galsanix.vividui.uisuite;

/**
 * Applied from onStop: calls save() on every extension.
 */
final class StopDispatch implements ExtensionAction {
	final ExtensionRegistry owner;

	StopDispatch(ExtensionRegistry paramExtensionRegistry) {
		this.owner = paramExtensionRegistry;
	}

	@Override
	public final void apply(ExtensionBase paramExtensionBase) {
		paramExtensionBase.save();
	}
}
