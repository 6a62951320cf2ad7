/*
 * Asks the user to confirm a request to pin a shortcut, which arrives in the starting intent.
 * onCreate pulls the request and its ShortcutInfo from the intent and shows the short label and
 * icon. Accept confirms the request and, only when that succeeds, records the shortcut in Launcher
 * and shows a toast. Cancel closes without accepting. Both buttons finish the activity.
 */
package com.galsanix.kisekaelauncher;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.galsanix.kisekaetouch.R;

public class PinShortcutConfirm extends Activity implements android.view.View.OnClickListener {

    private ShortcutInfo             shortcutInfo;
    /**
     * Taken from the intent in onCreate and used on accept; it is set to null once accepted.
     */
    private LauncherApps.PinItemRequest pinRequest;
    
    protected LauncherApps launcherApps;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.pin_shortcut_confirm);
        
        launcherApps = getSystemService(LauncherApps.class);

        // Set up click listeners
        findViewById(R.id.acceptButton).setOnClickListener(this);
        findViewById(R.id.cancelButton).setOnClickListener(this);
        
        // Fetch pin-item-request from Intent.
        Intent intent = getIntent();
        pinRequest = getSystemService(LauncherApps.class).getPinItemRequest(intent);
        // Kept in a field because onClick needs it to record the shortcut and build the toast
        // text.
        shortcutInfo = pinRequest.getShortcutInfo();
        
        // Initialize stuff.
        TextView labelText = (TextView)findViewById(R.id.labelText);
        labelText.setText(shortcutInfo.getShortLabel());
        
        Drawable iconImage = launcherApps.getShortcutIconDrawable(shortcutInfo, 0);
        // With no icon, the image view keeps whatever the layout gives it.
        if (iconImage != null) {
            ((ImageView)findViewById(R.id.iconImage)).setImageDrawable(iconImage);
        }
    }

    @Override
    public void onClick(View view) {
        int vid = view.getId();
        
        if (vid == R.id.acceptButton) {
            // The accept result is logged. The shortcut is recorded and the toast shown only
            // when it is true.
            boolean result = pinRequest.accept();
            Log.i("ShortcutConfirm", "Accept returned: "+result);
            
            if (result) {
                Launcher.addPinnedShortcut(this, shortcutInfo);
                
                Toast.makeText(this, getString(R.string.shortcutAddedFormat, shortcutInfo.getShortLabel()) , Toast.LENGTH_SHORT).show();
            }
            pinRequest = null;
            finish();
        } else if (vid == R.id.cancelButton) {
            // The request is left unanswered on this path; accept is never called.
            finish();
        }
    }
}
