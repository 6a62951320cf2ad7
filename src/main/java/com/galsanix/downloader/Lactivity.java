/*
 * Shows an error dialog built from the intent extras link, path, name and message. The positive
 * button passes the link to OpenUrlClickListener, the negative button passes name and path to
 * ErrorRetryClickListener, and cancelling hands off to FinishOnCancelListener.
 * showRetryConfirmDialog asks again with the name quoted before giving the path to
 * ConfirmRetryClickListener, and deleteRecursive removes a directory tree depth first.
 */
package com.galsanix.downloader;

import android.app.Activity;
import android.os.Bundle;

import com.galsanix.kisekaetouch.DialogResourceIds;
import com.galsanix.kisekaetouch.StringIds2;
import com.galsanix.util.KeyFilterAlertBuilder;

import java.io.File;

/**
 * エラーメッセージをダイアログで表示する。
 * 渡されるもの: link, path, name, message
 */
public class Lactivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bundle.getString returns null for a missing key, and each value is handed on to the
        // dialog or its listeners as it is.
        Bundle bundle = getIntent().getExtras();
        
        String link = bundle.getString("extra_link");
        final String path = bundle.getString("extra_path");
        final String name = bundle.getString("extra_name");
        String message = bundle.getString("extra_message");
        
        KeyFilterAlertBuilder builder = new KeyFilterAlertBuilder(this);
        builder.setIcon(DialogResourceIds.dialogIcon)
        .setTitle(StringIds2.dialogTitle)
        .setMessage(message)
        .setOnCancelListener(new FinishOnCancelListener(this))
        .setPositiveButton(StringIds2.openLinkButton, new OpenUrlClickListener(this, link))
        .setNegativeButton(StringIds2.retryButton, new ErrorRetryClickListener(this, name, path));
        builder.show();
    }
    
    /**
     * Each child is deleted after its own contents, because File.delete only removes an empty
     * directory; the recursion empties subdirectories before their delete call.
     */
    final void deleteRecursive(File dir) {
        File[] child_list = dir.listFiles();
        for (int i = 0; i < child_list.length; i++) {
            if (child_list[i].isDirectory()) {
                deleteRecursive(child_list[i]);
            }
            child_list[i].delete();
        }
        // ここでdirディレクトリが空になっている
        dir.delete(); // 空なのでdeleteできる
    }

    /**
     * The name is wrapped in single quotes, so foo appears as 'foo' in the confirm message format.
     * The negative button has no listener and only closes the dialog.
     */
    static void showRetryConfirmDialog(Lactivity activity, String name, String path) {
        new KeyFilterAlertBuilder(activity).setCancelable(true).setTitle(StringIds2.confirmTitle)
                .setMessage(activity.getResources().getString(StringIds2.confirmMessage, "'" + name + "'"))
                .setPositiveButton(StringIds2.okButton, new ConfirmRetryClickListener(activity, path))
                .setNegativeButton(StringIds2.cancelButton, null).show();
    }
}
