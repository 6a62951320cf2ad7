/*
 * Activity that lists add-ons, built by the static buildAddonList, which other code can also call
 * with its own list to fill. Names come from folders on external storage, or from the bundled
 * assets when storage yields none. Built-in view names and cached theme screens are then merged in
 * AddonView order. Each name becomes an AddonEntry2 carrying its folder, disabled flag, position
 * and stored title. onCreate fills addons before it hands that same list to the adapter.
 */
package com.galsanix.kisekaelauncher;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.widget.ListView;

import com.galsanix.drm.FileUtil;
import com.galsanix.drm.ThemeInfo;
import com.galsanix.kisekaetouch.LayoutIds;
import com.galsanix.kisekaetouch.ViewIds;
import com.galsanix.settings.AddonPreference;
import com.galsanix.util.Logger2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

public class AddonList extends Activity {
	private ListView listView;
	private AddonListAdapter addonAdapter;

	Context context;
	/**
	 * Holds the names returned by buildAddonList. Cached theme names keep their raw form here,
	 * while the entries in addons carry the ThemeScreen names.
	 */
	String addonNames[];
	ArrayList addons = new ArrayList();
	private ArrayList entries = new ArrayList();
	boolean changed;

	private static final String rootPath = FileUtil.sdCardPath
			+ "SampleKisekae/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Fills addons before the adapter is built from it.
		addonNames = buildAddonList(context, addons);
		setContentView(LayoutIds.addon_list);

		addonAdapter = new AddonListAdapter(this, context, LayoutIds.addon_list_item, addons);
		listView = (ListView) findViewById(ViewIds.addon_list_view);
		listView.setAdapter(addonAdapter);
	}

	private static String[] listAssetAddons(Context context) {
		AssetManager assetManager = context.getAssets();
		String assetAddonNames[] = new String[0];
		try {
			// An IOException leaves the empty array, so an unreadable folder gives no asset
			// add-ons.
			assetAddonNames = assetManager.list("addons");
		} catch (IOException e) {
		}

		// A prompt or message longer than one character adds a pseudo add-on name at the front.
		// When both exist, dashboard.url2 ends up ahead of dashboard.url, because each is
		// prepended in turn.
		String prompt = LauncherConfig.getPrompt(Locale.getDefault().toString());
		if ((prompt != null) && (prompt.length() > 1)) {
			String[] prompts = { "dashboard.url" };
			String tmp[] = new String[1 + assetAddonNames.length];
			System.arraycopy(prompts, 0, tmp, 0, prompts.length);
			if (assetAddonNames.length > 0) {
				System.arraycopy(assetAddonNames, 0, tmp, prompts.length, assetAddonNames.length);
			}
			assetAddonNames = tmp;
		}
		String message = LauncherConfig.getMessage(Locale.getDefault().toString());
		if ((message != null) && (message.length() > 1)) {
			String[] prompts = { "dashboard.url2" };
			String tmp[] = new String[1 + assetAddonNames.length];
			System.arraycopy(prompts, 0, tmp, 0, prompts.length);
			if (assetAddonNames.length > 0) {
				System.arraycopy(assetAddonNames, 0, tmp, prompts.length, assetAddonNames.length);
			}
			assetAddonNames = tmp;
		}

		if (assetAddonNames == null) {
			assetAddonNames = new String[0];
		}
		return assetAddonNames;
	}

	private static String[] listAddonDirs(String dirName) {
		// Storage add-ons are looked up only while LauncherConfig.isHideStatus() is true.
		// Otherwise the caller falls back to the assets.
		if (!LauncherConfig.isHideStatus()) {
			return new String[0];
		}

		ArrayList list = new ArrayList();

		File dir = new File(dirName);
		File sdAddons[] = dir.listFiles();
		// listFiles gives null when the folder is missing or cannot be read.
		if (sdAddons == null) {
			return new String[0];
		}
		for (int i = 0; i < sdAddons.length; i++) {
			File file = sdAddons[i];
			// A subfolder counts only if it holds App.html, and is then listed as folder/App.html.
			// Plain files are listed by name.
			if (file.isDirectory()) {
				File flist[] = file.listFiles();
				for (int j = 0; flist != null && j < flist.length; j++) {
					File f = flist[j];
					if ("App.html".equals(f.getName())) {
						list.add(file.getName() + "/" + f.getName());
						break;
					}
				}
			} else {
				list.add(file.getName());
			}
		}
		Collections.sort(list);
		return (String[]) list.toArray(new String[list.size()]);
	}

	public static String[] buildAddonList(Context context, ArrayList addons) {
		String addonDir = rootPath + "/addons/";
		String addonNames[] = listAddonDirs(addonDir);
		// The asset fallback also switches the base folder stored in each entry.
		if (addonNames.length == 0) {
			addonNames = listAssetAddons(context);
			addonDir = "/android_asset/addons/";
		}

		ArrayList cacheNames = new ArrayList();

		ArrayList links = null;
		// Any failure reading the cached theme leaves links null, giving no cache names. Empty
		// URLs are dropped.
		try {
			ThemeInfo info = new ThemeInfo(context, "cache");
			links = info.getThemeScreenUrls(Locale.getDefault().toString());
		} catch (Exception e) {
		}
		if (links != null) {
			for (Object o : links) {
				if (((String) o).length() != 0) {
					cacheNames.add(o);
				}
			}
		}

		// Built-in views go first in AddonView order; the dashboard slot also
		// takes the dashboard links and the cached theme names.
		ArrayList addonList = new ArrayList(Arrays.asList(addonNames));
		// Example with view names A, dashboard, B, storage names [x, dashboard.url] and one cache
		// name c. A goes to 0. dashboard.url moves to 1 and c is inserted at 2. Without
		// dashboard.url2 the continue skips pos++, so B lands at 3, giving [A, dashboard.url, c,
		// B, x].
		String[] tmp = AddonView.getNames();
		int pos = 0;
		for (String iv : tmp) {
			if (iv.equals("dashboard")) {
				for (Object o : addonList) {
					if (((String) o).equals("dashboard.url")) {
						// Each loop breaks right after moving its item, since the list has just
						// been changed while being iterated.
						addonList.remove(o);
						addonList.add(pos, o);
						pos++;
						break;
					}
				}
				for (Object o : cacheNames) {
					addonList.add(pos, o);
					pos++;
				}
				boolean found = false;
				for (Object o : addonList) {
					if (((String) o).equals("dashboard.url2")) {
						addonList.remove(o);
						addonList.add(pos, o);
						found = true;
						break;
					}
				}
				if (!found) {
					continue;
				}
			} else {
				addonList.add(pos, iv);
			}
			pos++;
		}
		addonNames = (String[]) addonList.toArray(new String[addonList.size()]);

		// The stored list is semicolon separated and matched exactly against each name. A null
		// list means nothing is disabled.
		String[] disabledList = null;
		String list = AddonPreference.getDisabledList(context);
		boolean disabled;
		int i;
		AddonEntry2 entry;
		addons.clear();
		if (list != null) {
			disabledList = list.split(";");
		}
		for (String name : addonNames) {
			disabled = false;
			if (disabledList != null) {
				for (String d : disabledList) {
					if (d.equals(name)) {
						disabled = true;
						break;
					}
				}
			}

			// Cached theme entries are shown as ThemeScreen, ThemeScreen1, ...
			String url = null;
			// After this loop i is the cache index, so the second cache name becomes ThemeScreen1.
			// i is then reused for the AddonView index.
			i = 0;
			for (Object o : cacheNames) {
				String cacheName = (String) o;
				if (name.equals(cacheName)) {
					if (i == 0) {
						name = "ThemeScreen";
					} else {
						name = "ThemeScreen" + i;
					}
					url = cacheName;
					break;
				}
				i++;
			}
			entry = new AddonEntry2(name, addonDir, url, disabled);
			// Only names known to AddonView get a position and, when a sheet title is stored, a
			// title.
			if ((i = AddonView.indexOf(entry.getName())) != -1) {
				entry.setPosition(i);
				String title = AddonPreference.getDesktopSheetTitle(context, entry.getPosition());
				if (title !=  null) {
					entry.setTitle(title);
				}
			}
			addons.add(entry);
		}
		return addonNames;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		listView.setAdapter(null);
		Logger2.debug("AddonList", "onDestroy changed=" + changed);
		if (changed) {
			AddonPreference.isReserveReload(context);
		}
	}

}
