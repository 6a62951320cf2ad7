/*
 * Forwards the stored new configuration to each extension that ExtensionRegistry.dispatch passes
 * to apply.
 */
package com.galsanix.vividui.uisuite;

import android.content.res.Configuration;

final class ConfigDispatch implements ExtensionAction {
	final ExtensionRegistry owner;
	final Configuration config;

	ConfigDispatch(ExtensionRegistry registry,
			Configuration newConfig) {
		this.owner = registry;
		this.config = newConfig;
	}

	@Override
	public final void apply(ExtensionBase extension) {
		extension.onConfigurationChanged(this.config);
	}
}
