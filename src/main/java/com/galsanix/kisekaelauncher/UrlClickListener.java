/*
 * Opens the link behind the ticker item currently shown when a TickerView is clicked, picking the
 * URL for the given language suffix from the item's tag map.
 */
package com.galsanix.kisekaelauncher;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import java.util.HashMap;

final class UrlClickListener implements View.OnClickListener {
    final SelectorActivity activity;
    final String langSuffix;

    UrlClickListener(SelectorActivity activity, String langSuffix) {
        this.activity = activity;
        this.langSuffix = langSuffix;
    }

    @Override
    public final void onClick(View view) {
        TickerView tickerView = (TickerView) view;
        TickerItem item = tickerView.getCurrent();

        if (item == null) {
            return;
        }

        HashMap<String, String> tagMap = (HashMap<String, String>) item.getTag();
        String localizedText = tagMap.get("text_" + langSuffix);
        String localizedUrl = tagMap.get("url_" + langSuffix);

        // A localized URL is used only when localized text exists. Example with suffix en: if
        // text_en is present, url_en is used; if it is absent, url is used.
        if (localizedText == null) {
            localizedUrl = tagMap.get("url");
        }
        if (localizedUrl == null) {
            localizedUrl = "";
        }

        if (TextUtils.isEmpty(localizedUrl)) {
            return;
        }

        // A failing start, such as no activity handling the URI, is swallowed.
        try {
            Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(localizedUrl));
            this.activity.startActivity(browserIntent);
        } catch (Exception intentEx) {
        }

        // When LauncherConfig is enabled, a toast shows the plain url entry, even if a localized
        // URL was opened.
        if (LauncherConfig.isEnabled()) {
            Toast.makeText(this.activity, "onClick URL:" + tagMap.get("url"), Toast.LENGTH_SHORT).show();
        }
    }
}
