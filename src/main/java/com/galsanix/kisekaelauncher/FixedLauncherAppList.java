/*
 * Shows a filter button over a list of launchable activities that fills the rest of the screen.
 * loadApps fills the adapter from the package manager, and onItemClick returns the tapped row as
 * the result. A row is kept when showAll is set or the drawer has not hidden that activity, so
 * loadApps must run again after showAll changes. On first opening a dialog may explain hidden
 * applications.
 */
package com.galsanix.kisekaelauncher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.galsanix.kisekaetouch.LayoutIds;
import com.galsanix.kisekaetouch.StringIds2;
import com.galsanix.settings.KisekaePreference;

import java.util.List;

/**
 * Picks the application for a dock slot (request code 13): the launcher's activities by title,
 * those hidden in the drawer only while the filter shows all. The choice returns as the result's
 * component.
 */
public final class FixedLauncherAppList extends Activity implements AdapterView.OnItemClickListener {
   /**
    * Read only by loadApps, so changing it has no effect until the list is loaded again.
    */
   boolean showAll;
   Button toggleButton;
   private AppListAdapter adapter;

   @Override
   protected final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      LinearLayout root = new LinearLayout(this);
      root.setOrientation(LinearLayout.VERTICAL);
      this.toggleButton = new Button(this);
      this.toggleButton.setText(StringIds2.filterOffLabel);
      this.toggleButton.setOnClickListener(new ToggleFilterClickListener(this));
      root.addView(this.toggleButton);
      ListView listView = new ListView(this);
      this.adapter = new AppListAdapter(this, this, LayoutIds.appListItem);
      listView.setAdapter(this.adapter);
      listView.setOnItemClickListener(this);
      // A height of 0 with weight 1 lets the list take all the height the button leaves.
      root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
      setContentView(root);
      loadApps("android.intent.action.MAIN", "android.intent.category.LAUNCHER");

      // Tells once where hidden applications are managed, until the box is checked.
      if(!KisekaePreference.isDontShowMe(this)) {
         CheckBox checkBox = new CheckBox(this);
         checkBox.setText(StringIds2.dontShowAgain);
         checkBox.setOnCheckedChangeListener(new PreferenceCheckedListener(this, checkBox));
         new AlertDialog.Builder(this)
            .setMessage(StringIds2.app_hidden_message)
            .setView(checkBox)
            .setPositiveButton(StringIds2.openSettingsButton, new OpenAppListDialogListener(this))
            .setNegativeButton(StringIds2.closeButton, null)
            .show();
      }
   }

   /** Lists the activities of the action and category, sorted by title. */
   final void loadApps(String action, String category) {
      PackageManager pm = getPackageManager();
      Intent query = new Intent(action, null);
      query.addCategory(category);
      List<ResolveInfo> found = pm.queryIntentActivities(query, 0);
      // With notification off, the clear, adds and sort below do not each refresh the list; the
      // single notifyDataSetChanged at the end does.
      this.adapter.setNotifyOnChange(false);
      this.adapter.clear();
      for(ResolveInfo info : found) {
         String packageName = info.activityInfo.packageName;
         String className = info.activityInfo.name;
         // For example, an activity that the drawer hides is left out unless showAll is true.
         if(this.showAll || KisekaePreference.isGridItemVisible(this, packageName, className)) {
            this.adapter.add(new AppEntry(this, info.loadIcon(pm), info.loadLabel(pm).toString(), className, packageName));
         }
      }
      this.adapter.sort(new LabelComparator(this));
      this.adapter.notifyDataSetChanged();
   }

   @Override
   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      AppEntry entry = (AppEntry)this.adapter.getItem(position);
      // The intent names only the package and the class, which is all the caller gets back.
      setResult(RESULT_OK, new Intent().setClassName(entry.packageName, entry.className));
      finish();
   }
}
