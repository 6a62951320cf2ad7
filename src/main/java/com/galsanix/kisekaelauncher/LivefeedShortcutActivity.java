/*
 * A pass-through activity: for the live-feed shortcut action it reopens the shortcut's data URI
 * with ACTION_VIEW, and then finishes on every path.
 */
package com.galsanix.kisekaelauncher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * ライブフィードのショートカットのURIを表示用のActivityへ転送するためのActivity
 */
public class LivefeedShortcutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        if ("com.kddi.android.homearrange.VIEW_LIVEFEED_SHORTCUT".equals(intent.getAction())) {
            Uri uri = intent.getData();
            // The new intent carries only the action and the URI, so extras on the incoming intent
            // are not passed on.
            intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // 起動できるアプリが存在しない場合は何もしない
            }
        }

        // Called on every path, including other actions and a failed launch, so this activity
        // never stays on screen.
        finish();
    }
}
