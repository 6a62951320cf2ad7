/*
 * Used at destroy time: apply hands each extension a null context through setContext, because the
 * context field is always null.
 */
package com.galsanix.vividui.uisuite;

import android.content.Context;

final class DestroyDispatch implements ExtensionAction {
	final ExtensionRegistry owner;
	final Context context;

	DestroyDispatch(ExtensionRegistry registry) {
		this.owner = registry;
		this.context = null;
	}

	@Override
	public final void apply(ExtensionBase extension) {
		extension.setContext(this.context);
	}
}
