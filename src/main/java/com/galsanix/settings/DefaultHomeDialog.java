/*
 * Shows one of three dialogs about the home screen, picked by the package that
 * getDefaultHomePackage reports. If no package is reported, it shows a notice. If this app is
 * reported, it shows a single-choice list of home-key actions. If another package is reported, it
 * asks the user to open that package's settings page. show2 shows the picked dialog in every case.
 * showForced shows only the third, and skips it when "kisekae.dont_ask_default" is true. The
 * listener classes write choices and the checkbox state to default shared preferences, and the
 * next call reads them.
 */
package com.galsanix.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.galsanix.kisekaetouch.DialogResourceIds;
import com.galsanix.kisekaetouch.LayoutIds;
import com.galsanix.kisekaetouch.StringIds2;
import com.galsanix.kisekaetouch.ViewIds;
import com.galsanix.util.KeyFilterAlertBuilder;

import java.util.ArrayList;
import java.util.List;

public final class DefaultHomeDialog {
  public static void show2(final Activity activity) {
    showDialog(activity, false);
  }

  public static void showForced(final Activity activity) {
   showDialog(activity, true);
  }

/**
 * forced hides the first two dialogs completely. It also lets the stored don't-ask flag skip the
 * third.
 */
private static void showDialog(final Activity activity, final boolean forced) {
		final String[] actionlabels = {
			activity.getResources().getString(StringIds2.homeKeyOptionFirst),
			activity.getResources().getString(StringIds2.homeKeyOptionSecond)};
		// Stored strings, matched to actionlabels by index; HomeKeyClickListener saves
		// actionvalues[which].
		final String[] actionvalues = { "1", "2" };
		final int labelCount = actionlabels.length;

		final SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(activity);

		final AlertDialog.Builder builder = new KeyFilterAlertBuilder(activity);
		builder.setIcon(DialogResourceIds.dialogIcon);
		builder.setCancelable(true);

		final String defaultHome = getDefaultHomePackage(activity);
		if (defaultHome == null) {
			if (!forced) {
				builder.setTitle(StringIds2.defaultHomeTitle)
						.setMessage(StringIds2.noDefaultHomeMessage)
						.setPositiveButton(StringIds2.okButton,
						null).show();
			}
		} else if (defaultHome.equals(activity.getPackageName())) {
			if (!forced) {
				final String savedvalue = preference.getString("kisekae.homekey_func", actionvalues[0]);
				// Finds the index of the saved value to preselect. For example, a saved "2" checks
				// index 1, and a value that matches nothing keeps index 0.
				int checked = 0;
				for(int i = 0; i < labelCount; ++i) {
					if (actionvalues[i].equals(savedvalue)) {
						checked = i;
						break;
					}
				}
				builder.setTitle(StringIds2.homeKeyFunctionTitle)
						.setSingleChoiceItems(actionlabels, checked, new HomeKeyClickListener(preference, actionvalues))
						.setNegativeButton(StringIds2.closeButton,
						null).show();
			}
		} else {
			boolean dontask = preference.getBoolean("kisekae.dont_ask_default", false);
			// The dialog is shown unless this is a forced call and the user asked not to be asked
			// again.
			if (!forced || !dontask) {
				final View messageView = activity.getLayoutInflater()
						.inflate(LayoutIds.defaultHomeDialog,
										(ViewGroup) activity.findViewById(ViewIds.defaultHomeDialogRoot));

				final CheckBox checkBox = (CheckBox) messageView.findViewById(ViewIds.dontAskCheckBox);
				// The label is set only on the non-forced path; forced calls keep whatever text
				// the layout gives the checkbox.
				if (!forced) {
				  checkBox.setText(StringIds2.dontAskCheckBoxLabel);
				}
				// Preselected from the stored flag; the listener then saves each change at once,
				// while the dialog is still open.
				checkBox.setChecked(dontask);
				checkBox.setOnCheckedChangeListener(new DontAskCheckListener(preference));

				builder.setTitle(StringIds2.defaultHomeTitle)
						.setView(messageView)
						.setPositiveButton(StringIds2.openSettingsButton, new OpenAppSettingsListener(activity, defaultHome))
						.setNegativeButton(StringIds2.cancelButton,
						null).show();
			}
		}
	}

	/**
	 * On KITKAT and later this returns the app's own package without any query, so showDialog
	 * always takes the home-key branch there. Earlier versions search the preferred activities for
	 * a MAIN/HOME/DEFAULT filter and return its package, or null when none matches.
	 */
	private static String getDefaultHomePackage(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			return context.getPackageName();
		} else {
			final PackageManager packageManager = context.getPackageManager();

			final List<ComponentName> prefActList = new ArrayList<ComponentName>();
			final List<IntentFilter> intentList = new ArrayList<IntentFilter>();
			// Fills both lists in parallel, so filter i belongs to component i; a null package
			// name asks for the preferred activities of every package.
			packageManager.getPreferredActivities(intentList, prefActList, null);

			// Check all IntentFilters of the preferred Activities
			// The found HOME intent means that an HOME is already set as default
			final int size = intentList.size();
			if (size > 0) {
				for (int i = 0; i < size; ++i) {
					final IntentFilter intentFilter = intentList.get(i);
					if (intentFilter.hasAction(Intent.ACTION_MAIN)
						&& intentFilter.hasCategory(Intent.CATEGORY_HOME)
						&& intentFilter.hasCategory(Intent.CATEGORY_DEFAULT)) {
						// The first matching filter with a non-null component wins; a null
						// component moves the search on to the next filter.
						final ComponentName component = prefActList.get(i);
						if (component != null) {
							return component.getPackageName();
						}
					}
				}
			}
		}
		return null;
	}
}
