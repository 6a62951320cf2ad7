/*
 * Panel that shows a folder's shortcuts in a list or grid under a title button, with both views
 * looked up and wired in onFinishInflate. bind sets the folder info and title, and setAdapter
 * supplies the contents. setLauncher and setDragController must be called before user input,
 * because clicks and long presses call through both. A long press on an item starts a drag through
 * the drop handler with this panel as the source and keeps the shortcut as pendingItem.
 */
package com.galsanix.kisekaelauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import com.galsanix.kisekaetouch.ViewIds;

public class Folder extends LinearLayout 
	implements View.OnClickListener, View.OnLongClickListener, 
	AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, 
	ItemSelectionListener {
	
	protected Launcher launcher;
	protected Button titleButton;
	protected AbsListView gridView;
	protected ShortcutInfo2 pendingItem;
	protected TitledItemInfo folderInfo;
	protected DropHandler dragController;

	public Folder(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAlwaysDrawnWithCacheEnabled(false);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		gridView = (AbsListView) findViewById(ViewIds.folder_content);
		gridView.setOnItemClickListener(this);
		gridView.setOnItemLongClickListener(this);
	    titleButton = (Button) findViewById(ViewIds.folder_title);
		titleButton.setOnClickListener(this);
		titleButton.setOnLongClickListener(this);
	}

	
	@Override
	public void onItemClick (AdapterView parent, View view, int position, long id) {
		// The adapter's items must be ShortcutInfo2, since each one is cast before the launcher
		// opens it.
		final ShortcutInfo2 shortcut = (ShortcutInfo2) parent.getItemAtPosition(position);
		launcher.openShortcut(view,shortcut);
	}
	
	@Override
	public void onClick (View v) {
		Launcher.openFolder(this);
	}
	
	@Override
	public boolean onLongClick (View v) {
		Launcher.openFolder(this);
		// A long press on the title also opens the launcher's options for the bound folder.
		launcher.showFolderOptions(folderInfo);
		return true;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		// Outside touch mode the long press is not consumed, so no drag starts.
		if (!view.isInTouchMode()) {
			return false;
		}
		
		final ShortcutInfo2 shortcut = (ShortcutInfo2) parent.getItemAtPosition(position);
		// The shortcut is handed to the drop handler with this panel as the source before
		// openFolder is called.
		dragController.onDrop(view, this, shortcut, 1);
		
		Launcher.openFolder(this);
		
		pendingItem = shortcut;
		return true;
	}
	
	@Override
	public void setItemPressed(View view, boolean success ){
	}
	
	final public void setDragController(DropHandler dragController) {
		this.dragController = dragController;
	}

	
	
	final void setAdapter(BaseAdapter adapter) {
		gridView.setAdapter(adapter);
	}
	
	final void notifyDataChanged() {
		((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
	}
	
	final void setLauncher(Launcher launcher) {
		this.launcher = launcher;
	}
	
	final TitledItemInfo getFolderInfo() {
		return folderInfo;
	}

	
	void requestListLayout() {
		gridView.requestLayout();
	}
	
	void focusWorkspaceChild (  ) {
		final Workspace workspace = launcher.getWorkspace();
		// Moves focus to the workspace page that is currently showing.
		final View child = workspace.getChildAt(workspace.getCurrentScreen());
		child.requestFocus();		
	}
	
	void bind(TitledItemInfo info) {
		folderInfo = info;
		titleButton.setText(info.title);
	}
	

	
}
