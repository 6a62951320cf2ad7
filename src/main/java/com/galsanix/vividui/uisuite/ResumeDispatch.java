/*
 * Resume action whose apply does nothing, so resume reaches only the runtime library.
 */
package com.galsanix.vividui.uisuite;

final class ResumeDispatch implements ExtensionAction {
	final ExtensionRegistry owner;

	ResumeDispatch(ExtensionRegistry registry) {
		this.owner = registry;
	}

	@Override
	public final void apply(ExtensionBase extension) {
	}
}
