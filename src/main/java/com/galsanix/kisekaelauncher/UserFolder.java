/*
 * A folder that takes shortcut drops into its grid and removes its pending item when
 * setItemPressed reports a press. A drop adds the item to the grid adapter and the database, then
 * asks the launcher to update the folder; a removal either updates the folder or replaces it with
 * its last item or with nothing, depending on how many items remain.
 */
package com.galsanix.kisekaelauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;

import com.galsanix.kisekaetouch.LayoutIds;

public class UserFolder extends Folder implements DragTarget {
	public UserFolder(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	static UserFolder create(Context context) {
		UserFolder folder = (UserFolder)LayoutInflater.from(context).inflate(LayoutIds.userFolder, null);
		return folder;
	}

	/**
	 * Item types 0, 1 and 5 are accepted only when they come from another container; an item
	 * already in this folder is refused, as are all other types.
	 */
	public final boolean acceptDrop(int x, int y, Object dragInfo) {
		ItemInfo item = (ItemInfo) dragInfo;
		switch (item.itemType) {
			case 0:
			case 1:
			case 5:
				if (item.container != this.folderInfo.itemId) {
					return true;
				} else {
					return false;
				}
			default:
				return false;
		}
	}

	public final void onDragEnter(ItemSelectionListener source, int x, int y) {
	}

	@SuppressWarnings("unchecked")
	public final boolean handleDrop(ItemSelectionListener source, int xOffsetWithinSourceView, int yOffsetWithinSourceView, int droppedDockCell, int droppedScreen, Object dragInfo) {
		ShortcutInfo2 item = (ShortcutInfo2) dragInfo;
		ArrayAdapter<ShortcutInfo2> adapter = (ArrayAdapter<ShortcutInfo2>) this.gridView.getAdapter();
		adapter.add(item);
		// The item is stored with this folder as its container, on kisekae screen 0 at cell 0,0.
		LauncherModel.addItemToDatabase(this.launcher, item, folderInfo.itemId, Launcher.getKisekaeScreen(0), 0, 0);
		FolderInfo info = (FolderInfo) folderInfo;
		this.launcher.updateFolder(info);
		return true;
	}

	@SuppressWarnings("unchecked")
	public final void setItemPressed(View possibleItem, boolean pressed) {
		if (!pressed) {
			return;
		}
		ArrayAdapter<ShortcutInfo2> adapter = (ArrayAdapter<ShortcutInfo2>) this.gridView.getAdapter();
		adapter.remove(this.pendingItem);
		FolderInfo info = (FolderInfo)this.folderInfo;
		// Two or more remaining items keep the folder; one item replaces it with that item; none
		// replaces it with nothing, and screen 101 is passed along as a flag.
		int count = adapter.getCount();
		boolean special = info.screen == 101;
		if (count >= 2) {
			this.launcher.updateFolder(info);
		} else if (count == 1) {
			ShortcutInfo2 item = adapter.getItem(0);
			this.launcher.replaceFolder(special, info, item);
		} else if (count == 0) {
			this.launcher.replaceFolder(special, info, null);
		}
	}

	public final void cancelDrag() {
	}

	final void bind(TitledItemInfo titledItem) {
		super.bind(titledItem);
		FolderInfo folder = (FolderInfo)titledItem;
		// true makes the adapter skip its own title color list.
		ShortcutAdapter adapter = new ShortcutAdapter(this.getContext(), folder.items, true);
		this.setAdapter(adapter);
	}

	final void requestListLayout() {
		super.requestListLayout();
		this.requestFocus();
	}

	public final void refresh() {
		ArrayAdapter<?> adapter = (ArrayAdapter<?>) this.gridView.getAdapter();
		adapter.notifyDataSetChanged();
	}
}
