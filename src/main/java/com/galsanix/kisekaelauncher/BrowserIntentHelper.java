/*
 * Builds an intent that opens a browser. It prefers the package behind the user's preferred http
 * VIEW handler, launched through that package's launcher activity, and otherwise points at the
 * platform's com.android.browser activity. createBrowserIntent supplies the action and categories,
 * and resolvePreferredBrowser edits the intent in place and returns whether it found a target.
 */
package com.galsanix.kisekaelauncher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

final class BrowserIntentHelper {

    /**
     * Looks for a preferred activity whose filter has schemeName as action, http as data
     * scheme, plus the first two categories. On a match, the intent is pointed at that package's
     * launcher activity. categories needs at least two entries.
     */
    private static boolean resolvePreferredBrowser(Context context, Intent intent, String schemeName, String[] categories) {
        PackageManager pm = context.getPackageManager();
        List<ComponentName> activities = new ArrayList<>();
        List<IntentFilter> filters = new ArrayList<>();
        // Fills two parallel lists, so filters.get(i) belongs to activities.get(i); the loop
        // relies on that pairing.
        pm.getPreferredActivities(filters, activities, null);
        // The launcher category and flags are set before any match, so the fallback intent carries
        // them too.
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setFlags(270532608);
        int listSize = filters.size();
        if (listSize > 0) {
            for (int i = 0; i < listSize; i++) {
                IntentFilter filter = filters.get(i);
                if (filter.hasAction(schemeName)) {
                    boolean mismatched = false;
                    for (int j = 0; j < 2; j++) {
                        if (!filter.hasCategory(categories[j])) {
                            mismatched = true;
                        }
                    }
                    if (mismatched) {
                        continue;
                    }
                    if (filter.hasDataScheme("http")) {
                        ComponentName component = activities.get(i);
                        Intent launcherIntent = new Intent("android.intent.action.MAIN");
                        launcherIntent.addCategory("android.intent.category.LAUNCHER");
                        // Only the first filter that matches the action, both categories and http
                        // decides the result: if its package has no launcher activity, false is
                        // returned without trying later filters.
                        List<ResolveInfo> resolveList = pm.queryIntentActivities(launcherIntent, 0);
                        for (ResolveInfo info : resolveList) {
                            // The chosen class is the first launcher activity whose package equals
                            // the preferred component's package, not the preferred component
                            // itself.
                            if (info != null && component.getPackageName().equals(info.activityInfo.applicationInfo.packageName)) {
                                intent.setClassName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
                                return true;
                            }
                        }
                        return false;
                    }
                    continue;
                }
            }
        }
        return false;
    }

    public static Intent createBrowserIntent(Context context) {
        String[] categories = {"android.intent.category.BROWSABLE", "android.intent.category.DEFAULT"};
        Intent intent = new Intent("android.intent.action.MAIN");
        // VIEW is passed as the action to match, while the returned intent keeps MAIN.
        if (!resolvePreferredBrowser(context, intent, "android.intent.action.VIEW", categories)) {
            intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
        }
        return intent;
    }
}
