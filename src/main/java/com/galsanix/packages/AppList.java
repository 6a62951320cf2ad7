/*
 * Lets the user pick a launcher activity for one named slot. The launch extras choose the mode:
 * "appName" names the slot, "type" picks an optional mail or browser filter, "IconList" switches
 * storage, and "pkg"/"cls" give the current target in icon-list mode. onCreate builds a list of
 * launcher activities with loadActivities/loadApps and a gray panel that updateInfo fills with the
 * slot's current app. A tapped row stores its package and class, through ResourceManager in
 * icon-list mode or PackageLauncher otherwise, then returns RESULT_OK and finishes. The OK and
 * reset listeners reach into this activity's package-visible fields.
 */
package com.galsanix.packages;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galsanix.kisekaelauncher.IconUtil;
import com.galsanix.kisekaetouch.LayoutIds;
import com.galsanix.kisekaetouch.StringIds2;
import com.galsanix.kisekaetouch.ViewIds;
import com.galsanix.util.ResourceManager;

import java.util.List;

public class AppList
        extends Activity
        implements AdapterView.OnItemClickListener
{
    private AppListAdapter adapter;
    private ListView listView;
    private LinearLayout root;
    private View infoView;
    /**
     * Shared PackageLauncher store; the OK listener also uses it to remove the slot's entry.
     */
    PackageLauncher packageStore;
    String appName;
    /**
     * Read in onCreate to choose the filter; the reset listener later overwrites it with "normal".
     */
    String launchType;
    /**
     * Chooses the storage target, the title, the first button's text and how updateInfo builds its
     * label.
     */
    boolean fromIconList;
    private String confirmLabel;
    private String resetLabel;
    /**
     * Explicit intent for the slot's current app, built only when both "pkg" and "cls" extras are
     * present; only icon-list mode reads it.
     */
    private Intent targetIntent;
    /**
     * Package-visible so the reset listener can remove its own button from this bar.
     */
    LinearLayout buttonBar;

    /**
     * Order matters here: the adapter and list exist before loading, and infoView is inflated
     * before updateInfo reads it.
     */
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.packageStore = PackageLauncher.getInstance();
        this.confirmLabel = getString(StringIds2.confirm);
        this.resetLabel = getString(StringIds2.reset);
        this.root = new LinearLayout(this);
        this.root.setOrientation(LinearLayout.VERTICAL);
        setContentView(this.root);
        this.adapter = new AppListAdapter(this, this, LayoutIds.appListItem);
        this.listView = new ListView(this);
        this.listView.setOnItemClickListener(this);
        this.listView.setAdapter(this.adapter);
        Intent intent = getIntent();
        this.appName = intent.getStringExtra("appName");
        this.launchType = intent.getStringExtra("type");
        this.fromIconList = intent.getBooleanExtra("IconList", false);
        String pkg = intent.getStringExtra("pkg");
        String cls = intent.getStringExtra("cls");
        // Both names are needed to build the explicit intent; with either missing, targetIntent
        // stays null and icon-list mode shows no current app.
        if ((pkg != null) && (cls != null)) {
            this.targetIntent = new Intent();
            this.targetIntent.setClassName(pkg, cls);
        }
        if (this.fromIconList) {
            setTitle(StringIds2.iconAppTitle);
        }
        // filterIntent ends as the secondary filter. Null lists every launcher app, and a mail or
        // browser intent keeps only packages that also handle it. Any other type leaves this
        // activity's own launch intent as the filter.
        Intent filterIntent = intent;
        // The "type" extra must be present, since compareTo is called on it directly.
        if (this.launchType.compareTo("normal") == 0) {
            filterIntent = null;
        } else if (this.launchType.compareTo("mail") == 0) {
            filterIntent = new Intent("android.intent.action.SENDTO", Uri.parse("mailto:"));
        } else if (this.launchType.compareTo("browser") == 0) {
            filterIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://"));
        }
        loadActivities("android.intent.action.MAIN", "android.intent.category.LAUNCHER", filterIntent);
        // Height 0 with weight 1 gives the list all space left above the panel.
        this.root.addView(this.listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));
        LinearLayout panel = new LinearLayout(this);
        // An opaque light gray behind the info panel and buttons.
        panel.setBackgroundColor(Color.LTGRAY);
        panel.setOrientation(LinearLayout.VERTICAL);
        this.infoView = getLayoutInflater().inflate(LayoutIds.launchListItem, null);

        panel.addView(this.infoView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Needs infoView and appName set; it fills the panel before the buttons are added below
        // it.
        updateInfo();
        this.buttonBar = new LinearLayout(this);
        this.buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        Button okButton = new Button(this);
        // In icon-list mode the first button clears the assignment; otherwise it shows the confirm
        // text, but both run AppListOkListener.
        if (this.fromIconList) okButton.setText(StringIds2.iconAppClear);
        else okButton.setText(StringIds2.confirm);
        okButton.setOnClickListener(new AppListOkListener(this) );
        this.buttonBar.addView(okButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F));
        // The reset button appears only when a filter is active, that is for mail, browser or any
        // unrecognized type.
        if (filterIntent != null){
            Button resetButton = new Button(this);
            resetButton.setText(StringIds2.reset);
            resetButton.setOnClickListener(new AppListResetListener(this, resetButton) );
            this.buttonBar.addView(resetButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F));
        }

        panel.addView(this.buttonBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
        // Weight 0 keeps the panel at its wrapped height under the list.
        this.root.addView(panel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0F));
    }

    /**
     * Shows the slot's name and its current app. The target intent comes from targetIntent in
     * icon-list mode, otherwise from the store by appName. The OK listener calls this again after
     * removing the entry.
     */
    final void updateInfo()
    {
        Intent intent = this.packageStore.getIntent(this.appName);
        if (this.fromIconList)
        {
            intent = this.targetIntent;
        }
        String appLabel = null;
        Drawable icon = null;
        if (intent != null)
        {
            PackageManager packageManager = getPackageManager();
            // Only the first match supplies label and icon, and no
            // match leaves both null, so the app line is not touched.
            List matches = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (matches.size() > 0)
            {
                ResolveInfo resolveInfo = (ResolveInfo)matches.get(0);
                appLabel = resolveInfo.loadLabel(packageManager).toString();
                icon = resolveInfo.loadIcon(packageManager);
            }
        }
        TextView labelView = (TextView) this.infoView.findViewById(ViewIds.launchLabel);
        String format;
        if (this.fromIconList){
            format = getResources().getString(StringIds2.iconLabelFormat);
            String slotLabel = "";
            // Scans the fixed slot table for appName with no early exit; no match leaves slotLabel
            // empty, so the format gets "". For appName "camera" it gets the camera label string.
            for (int i = 0; i < IconList.entries.length; i++) {
                if (this.appName.equals(IconList.entries[i].name))
                    slotLabel = getResources().getString(IconList.entries[i].labelId);
            }
            labelView.setText(String.format(format, slotLabel));
        }
        else labelView.setText(this.packageStore.getLabel(this.appName));
        // Opaque black, readable on the gray panel.
        labelView.setTextColor(Color.BLACK);
        ((TextView)this.infoView.findViewById(ViewIds.launchCaption)).setTextColor(Color.BLACK);
        TextView appLabelView = (TextView)this.infoView.findViewById(ViewIds.launchAppLabel);
        // With no resolved label, the app line keeps whatever the inflated layout holds.
        if ((appLabelView != null) && (appLabel != null) && (appLabel.length() > 0))
        {
            appLabelView.setText(appLabel);
            appLabelView.setTextColor(Color.BLACK);
            if (icon != null) {
                // The requested size is the text line height plus 10, so a 40 pixel line asks for
                // a 50 pixel icon.
                icon = IconUtil.normalizeIcon(icon, this, appLabelView.getLineHeight() + 10);
                appLabelView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            }
        }
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        // Every row item is an AppListItem, so the cast holds.
        Object item = (AppListItem)adapterView.getItemAtPosition(position);
        if (this.fromIconList)
        {
            String[] component = { ((AppListItem)item).packageName, ((AppListItem)item).className };
            ResourceManager.getInstance().setApplicationEntry(this.appName, component);
        } else {
            this.packageStore.overrideComponent(this.appName, ((AppListItem)item).packageName, ((AppListItem)item).className);
        }
        Intent data = new Intent();
        // RESULT_OK tells the caller, which started this with request code 1, to reload its list.
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Clears the adapter and refills it from queryIntent, which here always asks for launcher
     * activities. A null filterIntent keeps every result; otherwise an activity stays only if its
     * package appears among the filter's handlers. The list ends sorted by label, ignoring case.
     */
    private void loadApps(Intent queryIntent, Intent filterIntent)
    {
        PackageManager packageManager = getPackageManager();
        this.adapter.clear();
        // Flags 0 returns every matching activity, not only default-category ones.
        List activities = packageManager.queryIntentActivities(queryIntent, 0);
        if (filterIntent == null) {
            for (int j = 0; j < activities.size(); j++) {
                ResolveInfo resolveInfo = (ResolveInfo)activities.get(j);
                AppListItem item = new AppListItem(this, resolveInfo.loadIcon(packageManager), resolveInfo.loadLabel(packageManager).toString(), resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name);
                this.adapter.add(item);
            }
        } else {
            // only keep launcher activities of packages that also handle the filter intent
            List handlers = packageManager.queryIntentActivities(filterIntent, 0);
            for (int i = 0; i < activities.size(); i++) {
                ResolveInfo resolveInfo = (ResolveInfo)activities.get(i);
                String packageName = resolveInfo.activityInfo.applicationInfo.packageName;
                // A package listed several times in the filter results adds its launcher
                // activity only once.
                for (int k = 0; k < handlers.size(); k++) {
                    if (packageName.equals(((ResolveInfo)handlers.get(k)).activityInfo.applicationInfo.packageName)) {
                        AppListItem item = new AppListItem(this, resolveInfo.loadIcon(packageManager), resolveInfo.loadLabel(packageManager).toString(), resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name);
                        this.adapter.add(item);
                        break;
                    }
                }
            }
        }
        this.adapter.sort(new AppListLabelComparator(this) );
    }

    /**
     * Builds an intent from the action and category alone and loads through it; the reset listener
     * calls this with a null filter.
     */
    final void loadActivities(String action, String category, Intent filterIntent)
    {
        Intent intent = new Intent(action, null);
        intent.addCategory(category);
        loadApps(intent, filterIntent);
    }
}
