/*
 * Shows a permission prompt screen with allow and deny buttons. Allow hands the request to
 * PermissionHelper, and the result comes back through onRequestPermissionsResult and is passed on
 * with this activity. Deny just closes the screen. Package-level helpers let other code in the
 * package end the flow by opening Launcher, asking through a two-button dialog, or reporting
 * denial.
 */
package com.galsanix.kisekaelauncher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;
import com.galsanix.kisekaetouch.R;

public class PermissionRequestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.permission_request);
        
        // Hookup onClick.
        Button allowButton = (Button)findViewById(R.id.allowButton);
        Button denyButton = (Button)findViewById(R.id.denyButton);
        
        allowButton.setOnClickListener(view -> PermissionHelper.requestPermissions(this));
        denyButton.setOnClickListener(view -> finish());
        
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        
        // Only requestCode and grantResults reach the helper; the permission names are dropped.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }
    
    final void openLauncher() {
        Intent intent = new Intent(this, Launcher.class);
        startActivity(intent);
        // Finishing right after the start keeps this screen out of the back stack.
        finish();
    }
    
    final void showPermissionDialog(final PermissionCallback callback) {
        new AlertDialog.Builder(this)
            .setMessage(R.string.permissionMessage)
            .setPositiveButton(R.string.positiveLabel, (d, i)->callback.proceed())
            .setNegativeButton(R.string.negativeLabel, (d, i)->callback.cancel())
            .show();
    }
    
    final void onPermissionDenied() {
        Toast.makeText(this, R.string.permissionDeniedMessage, Toast.LENGTH_SHORT).show();
        finish();
    }
}
