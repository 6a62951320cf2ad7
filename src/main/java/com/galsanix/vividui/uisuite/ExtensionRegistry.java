/*
 * Holds the extensions under integer ids and routes work to them. The constructor builds one
 * instance of each extension type with the same context and files it under a fixed id. intExec,
 * arrayExec and stringExec look an extension up by that id and forward the action id and
 * parameter, while dispatch runs one ExtensionAction over all of them for lifecycle events. Ids
 * are set only in the constructor, so any other id gets the -1 or null fallback.
 */
package com.galsanix.vividui.uisuite;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ExtensionRegistry implements ExtensionCallbackInterface {
	/**
	 * Keys are Integer ids and values are ExtensionBase instances; the map uses raw types, so the
	 * casts below depend on the constructor putting only extensions in it.
	 */
	HashMap extensions;

	public ExtensionRegistry(Context context) {
		this.extensions = new HashMap();
		LauncherExtension2 launcherExtension2 = new LauncherExtension2(
				context);
		this.extensions.put(Integer.valueOf(1), launcherExtension2);
		VibratorExtension vibratorExtension = new VibratorExtension(
				context);
		this.extensions.put(Integer.valueOf(2), vibratorExtension);
		VideoExtension videoExtension = new VideoExtension(context);
		this.extensions.put(Integer.valueOf(20), videoExtension);
		KisekaeExtension kisekaeExtension = new KisekaeExtension(
				context);
		this.extensions.put(Integer.valueOf(21), kisekaeExtension);
		LauncherExtension launcherExtension = new LauncherExtension(
				context);
		this.extensions.put(Integer.valueOf(22), launcherExtension);
		PreferenceExtension preferenceExtension = new PreferenceExtension(
				context);
		this.extensions.put(Integer.valueOf(23), preferenceExtension);
		SdCardExtension sdCardExtension = new SdCardExtension(context);
		this.extensions.put(Integer.valueOf(24), sdCardExtension);
		ShareExtension shareExtension = new ShareExtension(context);
		this.extensions.put(Integer.valueOf(25), shareExtension);
		AppViewHolder appViewHolder = new AppViewHolder(context);
		this.extensions.put(Integer.valueOf(27), appViewHolder);
		DialogExtension dialogExtension = new DialogExtension(context);
		this.extensions.put(Integer.valueOf(28), dialogExtension);
		DisplayExtension displayExtension = new DisplayExtension(
				context);
		this.extensions.put(Integer.valueOf(29), displayExtension);
		UuidExtension uuidExtension = new UuidExtension(context);
		this.extensions.put(Integer.valueOf(30), uuidExtension);
		CoinExtension coinExtension = new CoinExtension(context);
		this.extensions.put(Integer.valueOf(31), coinExtension);
		PathExtension pathExtension = new PathExtension(context);
		this.extensions.put(Integer.valueOf(51), pathExtension);
		ScriptExtension scriptExtension = new ScriptExtension(context);
		this.extensions.put(Integer.valueOf(10), scriptExtension);
	}

	/**
	 * Visits every entry once, in HashMap iteration order, which need not match the order of
	 * insertion.
	 */
	public final void dispatch(ExtensionAction action) {
		Iterator iterator = this.extensions.entrySet().iterator();
		while (true) {
			if (!iterator.hasNext())
				return;
			ExtensionBase extension = (ExtensionBase) ((Map.Entry) iterator
					.next()).getValue();
			if (extension != null)
				action.apply(extension);
		}
	}

	/**
	 * Unknown id returns -1; otherwise the extension's own result, with actionId as its command.
	 */
	public final int intExec(int intExtId, int actionId, String actionParam) {
		ExtensionBase extension = (ExtensionBase) this.extensions
				.get(Integer.valueOf(intExtId));
		if (extension != null)
			return extension.intExec(actionId, actionParam);
		return -1;
	}

	/**
	 * Same lookup as intExec, but an unknown id returns null rather than -1, so callers must check
	 * for null.
	 */
	public final byte[] arrayExec(int intExtId, int actionId,
			String actionParam) {
		ExtensionBase extension = (ExtensionBase) this.extensions
				.get(Integer.valueOf(intExtId));
		if (extension != null)
			return extension.arrayExec(actionId, actionParam);
		return null;
	}

	/**
	 * Like arrayExec, but for a string result; an unknown id gives null.
	 */
	public final String stringExec(int intExtId, int actionId, String actionParam) {
		ExtensionBase extension = (ExtensionBase) this.extensions
				.get(Integer.valueOf(intExtId));
		if (extension != null)
			return extension.stringExec(actionId, actionParam);
		return null;
	}
}
