package com.galsanix.packages;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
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

/**
 * Lets the user pick a launcher activity for one named entry. The choice goes to the package
 * launcher store or, when opened from IconList, to a theme icon slot. After any change it finishes
 * with RESULT_OK.
 */
public class AppList
        extends Activity
        implements AdapterView.OnItemClickListener
{
    private AppListAdapter adapter;
    private ListView listView;
    private LinearLayout root;
    private View infoView;
    PackageLauncher packageStore;
    String appName;
    String launchType;
    boolean fromIconList;
    private String confirmLabel;
    private String resetLabel;
    private Intent targetIntent;
    LinearLayout buttonBar;

    protected void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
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
        Intent localIntent = getIntent();
        // Extras: appName keys the entry, type picks the candidate filter, IconList switches where
        // the choice is stored, and pkg/cls name the component assigned in the icon case.
        this.appName = localIntent.getStringExtra("appName");
        this.launchType = localIntent.getStringExtra("type");
        this.fromIconList = localIntent.getBooleanExtra("IconList", false);
        String pkg = localIntent.getStringExtra("pkg");
        String cls = localIntent.getStringExtra("cls");
        // Both pkg and cls are needed; otherwise targetIntent stays null and the info panel shows
        // no assigned app.
        if ((pkg != null) && (cls != null)) {
            this.targetIntent = new Intent();
            this.targetIntent.setClassName(pkg, cls);
        }
        if (this.fromIconList) {
            setTitle(StringIds2.iconAppTitle);
        }
        // localIntent1 ends as the secondary filter. Null lists every launcher app, and a mail or
        // browser intent keeps only packages that also handle it. Any other type leaves this
        // activity's own launch intent as the filter.
        Intent localIntent1 = localIntent;
        // The type extra must be present; a missing one makes compareTo throw.
        if (this.launchType.compareTo("normal") == 0) {
            localIntent1 = null;
        } else if (this.launchType.compareTo("mail") == 0) {
            localIntent1 = new Intent("android.intent.action.SENDTO", Uri.parse("mailto:"));
        } else if (this.launchType.compareTo("browser") == 0) {
            localIntent1 = new Intent("android.intent.action.VIEW", Uri.parse("http://"));
        }
        loadActivities("android.intent.action.MAIN", "android.intent.category.LAUNCHER", localIntent1);
        // Zero height with weight 1 gives the list all space left after the bottom panel.
        this.root.addView(this.listView, new LinearLayout.LayoutParams(-1, 0, 1.0F));
        LinearLayout localLinearLayout = new LinearLayout(this);
        // -3355444 is 0xFFCCCCCC, an opaque light gray behind the info panel and buttons.
        localLinearLayout.setBackgroundColor(-3355444);
        localLinearLayout.setOrientation(LinearLayout.VERTICAL);
        this.infoView = getLayoutInflater().inflate(LayoutIds.launchListItem, null);

        localLinearLayout.addView(this.infoView, new LinearLayout.LayoutParams(-1, -2));
        // Must run after infoView is inflated, since it fills views found inside it.
        updateInfo();
        this.buttonBar = new LinearLayout(this);
        this.buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        Button okButton = new Button(this);
        // In the icon case this button clears the slot's assignment instead of confirming.
        if (this.fromIconList) okButton.setText(StringIds2.iconAppClear);
        else okButton.setText(StringIds2.confirm);
        okButton.setOnClickListener(new AppListOkListener(this) );
        this.buttonBar.addView(okButton, new LinearLayout.LayoutParams(-1, -1, 1.0F));
        // The reset button exists only when a mail or browser filter narrowed the list.
        if (localIntent1 != null){
            Button resetButton = new Button(this);
            resetButton.setText(StringIds2.reset);
            resetButton.setOnClickListener(new AppListResetListener(this, resetButton) );
            this.buttonBar.addView(resetButton, new LinearLayout.LayoutParams(-1, -1, 1.0F));
        }

        localLinearLayout.addView(this.buttonBar, new LinearLayout.LayoutParams(-1, -2, 1.0F));
        this.root.addView(localLinearLayout, new LinearLayout.LayoutParams(-1, -2, 0.0F));
    }

    /**
     * Shows the entry label and the app currently assigned to it. In the icon case the assigned
     * app comes from the pkg/cls extras, not the store.
     */
    final void updateInfo()
    {
        Intent localIntent1 = this.packageStore.getIntent(this.appName);
        if (this.fromIconList)
        {
            localIntent1 = this.targetIntent;
        }
        String str1 = null;
        Drawable localDrawable = null;
        if (localIntent1 != null)
        {
            PackageManager localPackageManager = getPackageManager();
            // 65536 is MATCH_DEFAULT_ONLY. Only the first match supplies label and icon, and no
            // match leaves both null, so the app line is not touched.
            List localList = localPackageManager.queryIntentActivities(localIntent1, 65536);
            if (localList.size() > 0)
            {
                ResolveInfo localResolveInfo = (ResolveInfo)localList.get(0);
                str1 = localResolveInfo.loadLabel(localPackageManager).toString();
                localDrawable = localResolveInfo.loadIcon(localPackageManager);
            }
        }
        TextView localTextView1 = (TextView) this.infoView.findViewById(ViewIds.launchLabel);
        String str2;
        if (this.fromIconList){
            str2 = getResources().getString(StringIds2.iconLabelFormat);
            String str4 = "";
            // Looks up the slot label by name; if nothing matches, the format gets an empty
            // string, and if several match, the last one wins.
            for (int i = 0; i < IconList.entries.length; i++) {
                if (this.appName.equals(IconList.entries[i].name))
                    str4 = getResources().getString(IconList.entries[i].labelId);
            }
            localTextView1.setText(String.format(str2, str4));
        }
        else localTextView1.setText(this.packageStore.getLabel(this.appName));
        // -16777216 is 0xFF000000, opaque black, readable on the gray panel.
        localTextView1.setTextColor(-16777216);
        ((TextView)this.infoView.findViewById(ViewIds.launchCaption)).setTextColor(-16777216);
        TextView localTextView2 = (TextView)this.infoView.findViewById(ViewIds.launchAppLabel);
        if ((localTextView2 != null) && (str1 != null) && (str1.length() > 0))
        {
            localTextView2.setText(str1);
            localTextView2.setTextColor(-16777216);
            if (localDrawable != null) {
                // The size passed is the line height plus 10; for example, a line height of 30
                // gives 40.
                localDrawable = IconUtil.normalizeIcon(localDrawable, this, localTextView2.getLineHeight() + 10);
                localTextView2.setCompoundDrawablesWithIntrinsicBounds(localDrawable, null, null, null);
            }
        }
    }

    /**
     * Stores the picked component, as a {package, class} pair in ResourceManager for the icon case
     * and as an override in the store otherwise. Either way the caller gets RESULT_OK and reloads.
     */
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
    {
        Object localObject = (AppListItem)paramAdapterView.getItemAtPosition(paramInt);
        if (this.fromIconList)
        {
            String[] arrayOfString = { ((AppListItem)localObject).packageName, ((AppListItem)localObject).className };
            ResourceManager.getInstance().setApplicationEntry(this.appName, arrayOfString);
        } else {
            this.packageStore.overrideComponent(this.appName, ((AppListItem)localObject).packageName, ((AppListItem)localObject).className);
        }
        Intent localIntent = new Intent();
        setResult(-1, localIntent);
        finish();
    }

    /**
     * Fills the adapter with launcher activities, keeping only those whose package also resolves
     * the filter intent when one is given. The result is sorted by label, ignoring case.
     */
    private void loadApps(Intent paramIntent1, Intent paramIntent2)
    {
        PackageManager localPackageManager = getPackageManager();
        // Clearing first lets a reset reload the list without duplicating rows.
        this.adapter.clear();
        List localList1 = localPackageManager.queryIntentActivities(paramIntent1, 0);
        if (paramIntent2 == null) {
            for (int j = 0; j < localList1.size(); j++) {
                ResolveInfo localResolveInfo2 = (ResolveInfo)localList1.get(j);
                AppListItem localObject2 = new AppListItem(this, localResolveInfo2.loadIcon(localPackageManager), localResolveInfo2.loadLabel(localPackageManager).toString(), localResolveInfo2.activityInfo.applicationInfo.packageName, localResolveInfo2.activityInfo.name);
                this.adapter.add(localObject2);
            }
        } else {
            // only keep launcher activities of packages that also handle the filter intent
            List localList2 = localPackageManager.queryIntentActivities(paramIntent2, 0);
            for (int i = 0; i < localList1.size(); i++) {
                ResolveInfo localResolveInfo1 = (ResolveInfo)localList1.get(i);
                String str = localResolveInfo1.activityInfo.applicationInfo.packageName;
                // A package listed several times in the filter results adds its launcher
                // activity only once.
                for (int k = 0; k < localList2.size(); k++) {
                    if (str.equals(((ResolveInfo)localList2.get(k)).activityInfo.applicationInfo.packageName)) {
                        AppListItem localObject1 = new AppListItem(this, localResolveInfo1.loadIcon(localPackageManager), localResolveInfo1.loadLabel(localPackageManager).toString(), localResolveInfo1.activityInfo.applicationInfo.packageName, localResolveInfo1.activityInfo.name);
                        this.adapter.add(localObject1);
                        break;
                    }
                }
            }
        }
        this.adapter.sort(new AppListLabelComparator(this) );
    }

    /**
     * Builds the primary query from an action and category, e.g. MAIN plus LAUNCHER for home
     * screen apps.
     */
    final void loadActivities(String paramString1, String paramString2, Intent paramIntent)
    {
        Intent localIntent = new Intent(paramString1, null);
        localIntent.addCategory(paramString2);
        loadApps(localIntent, paramIntent);
    }
}
