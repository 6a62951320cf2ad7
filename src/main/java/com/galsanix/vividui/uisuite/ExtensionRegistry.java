package com.galsanix.vividui.uisuite;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Maps numeric extension ids to extension instances and routes the exec calls by id.
 */
public final class ExtensionRegistry implements ExtensionCallbackInterface {
	HashMap extensions;

	/**
	 * Ids are fixed here: 1, 2, 10, 20 to 25, 27 to 31 and 51; 26 is not used. Reusing an id
	 * replaces the earlier entry.
	 */
	public ExtensionRegistry(Context paramContext) {
		this.extensions = new HashMap();
		LauncherExtension2 localLauncherExtension2 = new LauncherExtension2(
				paramContext);
		this.extensions.put(Integer.valueOf(1), localLauncherExtension2);
		VibratorExtension localVibratorExtension = new VibratorExtension(
				paramContext);
		this.extensions.put(Integer.valueOf(2), localVibratorExtension);
		VideoExtension localVideoExtension = new VideoExtension(paramContext);
		this.extensions.put(Integer.valueOf(20), localVideoExtension);
		KisekaeExtension localKisekaeExtension = new KisekaeExtension(
				paramContext);
		this.extensions.put(Integer.valueOf(21), localKisekaeExtension);
		LauncherExtension localLauncherExtension1 = new LauncherExtension(
				paramContext);
		this.extensions.put(Integer.valueOf(22), localLauncherExtension1);
		PreferenceExtension localPreferenceExtension = new PreferenceExtension(
				paramContext);
		this.extensions.put(Integer.valueOf(23), localPreferenceExtension);
		SdCardExtension localSdCardExtension = new SdCardExtension(paramContext);
		this.extensions.put(Integer.valueOf(24), localSdCardExtension);
		ShareExtension localShareExtension = new ShareExtension(paramContext);
		this.extensions.put(Integer.valueOf(25), localShareExtension);
		AppViewHolder localAppViewHolder = new AppViewHolder(paramContext);
		this.extensions.put(Integer.valueOf(27), localAppViewHolder);
		DialogExtension localDialogExtension = new DialogExtension(paramContext);
		this.extensions.put(Integer.valueOf(28), localDialogExtension);
		DisplayExtension localDisplayExtension = new DisplayExtension(
				paramContext);
		this.extensions.put(Integer.valueOf(29), localDisplayExtension);
		UuidExtension localUuidExtension = new UuidExtension(paramContext);
		this.extensions.put(Integer.valueOf(30), localUuidExtension);
		CoinExtension localCoinExtension = new CoinExtension(paramContext);
		this.extensions.put(Integer.valueOf(31), localCoinExtension);
		PathExtension localPathExtension = new PathExtension(paramContext);
		this.extensions.put(Integer.valueOf(51), localPathExtension);
		ScriptExtension localScriptExtension = new ScriptExtension(paramContext);
		this.extensions.put(Integer.valueOf(10), localScriptExtension);
	}

	/**
	 * HashMap iteration has no fixed order, so extensions must not rely on each other's order
	 * within one dispatch. Null values are skipped.
	 */
	public final void dispatch(ExtensionAction paramExtensionAction) {
		Iterator localIterator = this.extensions.entrySet().iterator();
		while (true) {
			if (!localIterator.hasNext())
				return;
			ExtensionBase localExtensionBase = (ExtensionBase) ((Map.Entry) localIterator
					.next()).getValue();
			if (localExtensionBase != null)
				paramExtensionAction.apply(localExtensionBase);
		}
	}

	/**
	 * Unknown id returns -1; otherwise the extension's own result, with paramInt2 as its command.
	 */
	public final int intExec(int paramInt1, int paramInt2, String paramString) {
		ExtensionBase localExtensionBase = (ExtensionBase) this.extensions
				.get(Integer.valueOf(paramInt1));
		if (localExtensionBase != null)
			return localExtensionBase.intExec(paramInt2, paramString);
		return -1;
	}

	/**
	 * Unknown id returns null, and stringExec does the same.
	 */
	public final byte[] arrayExec(int paramInt1, int paramInt2,
			String paramString) {
		ExtensionBase localExtensionBase = (ExtensionBase) this.extensions
				.get(Integer.valueOf(paramInt1));
		if (localExtensionBase != null)
			return localExtensionBase.arrayExec(paramInt2, paramString);
		return null;
	}

	public final String stringExec(int paramInt1, int paramInt2, String paramString) {
		ExtensionBase localExtensionBase = (ExtensionBase) this.extensions
				.get(Integer.valueOf(paramInt1));
		if (localExtensionBase != null)
			return localExtensionBase.stringExec(paramInt2, paramString);
		return null;
	}
}
