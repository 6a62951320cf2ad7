/*
 * A Folder that lists rows from a live folder's data. bind cancels a load still running and starts
 * a LoadFolderContentsTask for the new info. A click either launches the folder's base intent with
 * the row id added to its data URI, or launches the row's own intent. Long clicks are declined,
 * and returning focus to the workspace stops a running load and refreshes the adapter.
 */
package com.galsanix.kisekaelauncher;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.LiveFolders;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.galsanix.kisekaetouch.LayoutIds;

/**
 * ライブフォルダの表示をサポートするクラス
 */
public class LiveFolder extends Folder {
    /**
     * The most recent load task, kept so that bind and focusWorkspaceChild can cancel it while it
     * is running.
     */
    private AsyncTask loadTask;

    public LiveFolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    static LiveFolder inflateFolder(Context context, TitledItemInfo folderInfo) {
        // The folder info must be a LiveFolderInfo; list display mode picks the list layout, and
        // any other mode picks the grid.
        boolean list = ((LiveFolderInfo) folderInfo).displayMode == LiveFolders.DISPLAY_MODE_LIST;
        int layout = list ? LayoutIds.liveFolderList : LayoutIds.liveFolderGrid;
        // Inflated with no parent, so the layout's root view must be a LiveFolder for the cast to
        // hold.
        return (LiveFolder) LayoutInflater.from(context).inflate(layout, null);
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        // Returning false declines every long click in a live folder.
        return false;
    }

    public void onItemClick(AdapterView parent, View v, int position, long id) {
        FolderEntryTag tag = (FolderEntryTag) v.getTag();
        if (tag.appendId) {
            Intent baseIntent = ((LiveFolderInfo) folderInfo).intent;
            Intent intent = null;
            // With no base intent, a click on an appendId row launches nothing.
            if (baseIntent != null) {
                intent = new Intent(baseIntent);
                Uri uri = baseIntent.getData().buildUpon().appendPath(Long.toString(tag.id)).build();
                intent.setData(uri);
                launcher.launchIntent(intent);
            }
        } else if (tag.intent != null) {
            launcher.launchIntent(tag.intent);
        }
    }

    @Override
    final void bind(TitledItemInfo info) {
        super.bind(info);
        // Only a task in the RUNNING state is cancelled; cancel(true) also allows its worker
        // thread to be interrupted.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        loadTask = new LoadFolderContentsTask(this).execute((LiveFolderInfo) info);
    }

    @Override
    final void requestListLayout() {
        super.requestListLayout();
        requestFocus();
    }

    @Override
    final void focusWorkspaceChild() {
        super.focusWorkspaceChild();
        // Leaving the folder stops a load still running, then refreshes whatever the adapter
        // already holds.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        FolderAdapter adapter = (FolderAdapter) gridView.getAdapter();
        if (adapter != null) {
            adapter.refresh();
        }
    }
}
