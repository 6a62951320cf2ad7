/*
 * Runs the app's start path under Robolectric and prints what the home screen shows. The
 * permission activity is set up, its Allow button clicked, and the permission request it made is
 * answered at once. The HOME intent it then starts is passed to the launcher. print walks the drag
 * layer's view tree, skipping GONE views and not walking AdapterView rows, and writes one indented
 * line per view with its id name, text, top icon and cell.
 */
package com.galsanix.kisekaelauncher;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import com.galsanix.kisekaetouch.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): Robolectric plays the host. The manifest's Application comes up,
 * then its MAIN activity, the permission gate, whose Allow opens the HOME activity; what the home
 * screen holds is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenRun {
	@Test
	public void start() {
		PermissionRequestActivity gate = Robolectric.setupActivity(PermissionRequestActivity.class);
		((Button) gate.findViewById(R.id.allowButton)).performClick();
		String[] asked = shadowOf(gate).getLastRequestedPermission().requestedPermissions;
		// The grant results are a new int array of zeros, matching
		// PackageManager.PERMISSION_GRANTED, so every asked permission counts as granted.
		gate.onRequestPermissionsResult(shadowOf(gate).getLastRequestedPermission().requestCode, asked, new int[asked.length]);
		Intent home = shadowOf(gate).getNextStartedActivity();
		System.out.println("Application: " + gate.getApplication().getClass().getName());
		System.out.println("Permission gate opened: " + home.getComponent().getClassName());

		// The launcher is started with the gate's own intent, not a fresh one, so it sees what the
		// gate sent.
		Launcher launcher = LauncherTestSupport.start(home).get();
		System.out.println("Home screen:");
		print(launcher.findViewById(R.id.drag_layer), "  ");
	}

	private static void print(View view, String indent) {
		// A GONE view is skipped with its whole subtree.
		if (view.getVisibility() == View.GONE) {
			return;
		}
		StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
		// Only ids above 0x7f000000, the app package's resource range, are looked up by name;
		// other ids may have no entry name.
		if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
			line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			line.append(" \"").append(((TextView) view).getText()).append('"');
		}
		// Index 1 of the compound drawables is the top one, where shortcut icons sit.
		if (view instanceof TextView && ((TextView) view).getCompoundDrawables()[1] != null) {
			line.append(" [icon]");
		}
		if (view.getLayoutParams() instanceof CellLayout.LayoutParams) {
			CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();
			line.append(" cell ").append(lp.cellX).append(',').append(lp.cellY);
		}
		System.out.println(line);
		// AdapterView children are not walked, so a list prints as one line without its rows.
		if (view instanceof ViewGroup && !(view instanceof android.widget.AdapterView)) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
