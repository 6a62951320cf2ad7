/*
 * Desktop folder icon that is also a drop target for shortcuts. createFromXml inflates it and
 * prepares two badged drawables, a normal one and a drop-target one, each taken from
 * ResourceManager with the bundled folder drawables as a fallback and normalized by IconUtil. Drag
 * enter and cancel swap between the two drawables through whichever drawing path the layout id
 * chose. A drop adds the shortcut to the folder, stores it under the folder's item id and asks the
 * launcher to refresh the folder.
 */
package com.galsanix.kisekaelauncher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.galsanix.kisekaetouch.DialogResourceIds;
import com.galsanix.kisekaetouch.LayoutIds;
import com.galsanix.util.ResourceManager;

// The icon of the folder on the desk top
public class FolderIcon extends BubbleTextView implements DragTarget {
	/**
	 * Drawable shown while idle; FixedLauncherCellLayout reads whichever drawable is current
	 * through getCurrentIcon when it measures.
	 */
	protected Drawable normalIcon;
	private Drawable dropTargetIcon;
	/**
	 * Whichever of the two drawables is showing; it starts as normalIcon.
	 */
	private Drawable currentIcon;
	
	// true when the icon is shown through setIconDrawable instead of the compound drawable
	private boolean usesIconDrawable=false;
	
	private FolderInfo folderInfo;
	private Launcher launcher;
	
	public FolderIcon(Context context) {
		super(context);
	}
	
	public FolderIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressWarnings({"deprecation"})
	static FolderIcon createFromXml(int myLayoutId, Launcher launcher, ViewGroup group, FolderInfo folderInfo) {
		final FolderIcon icon = (FolderIcon) LayoutInflater.from(launcher).inflate(myLayoutId, group, false);
		
		final Resources resources = launcher.getResources();
		final ResourceManager manager = ResourceManager.getInstance();
		Drawable drawable;

		// getIconDrawable(true) supplies the normal drawable and getIconDrawable(false) the drop
		// drawable; a null result falls back to folder_icon or folder_icon_drop.
		drawable = manager.getIconDrawable(true);
		drawable = drawable == null ? resources.getDrawable(DialogResourceIds.folder_icon) : drawable;
		drawable = IconUtil.normalizeIconDefault(drawable, launcher);
		BadgedDrawable icon_=new BadgedDrawable (launcher, drawable, folderInfo);
		icon.normalIcon = icon_;

		drawable = manager.getIconDrawable(false);
		drawable = drawable == null ? resources.getDrawable(DialogResourceIds.folder_icon_drop) : drawable;
		drawable = IconUtil.normalizeIconDefault(drawable, launcher);
		icon_=new BadgedDrawable (launcher, drawable, folderInfo);
		icon.dropTargetIcon  = icon_ ;
		
		icon.currentIcon = icon.normalIcon;
		// Only the folder_icon layout draws through setIconDrawable; any other layout id puts the
		// drawable above the text as a compound drawable, and usesIconDrawable records which path
		// later swaps must use.
		if (myLayoutId == LayoutIds.folder_icon) {
			icon.usesIconDrawable=true;
			icon.setIconDrawable( icon.currentIcon );
		} else {
			icon.setCompoundDrawablesWithIntrinsicBounds(null, icon.currentIcon , null, null);
		}
		
		icon.setText(folderInfo.title);
		icon.setTag(folderInfo);
		// Clicks go to the launcher, and folderInfo and launcher are kept for drop handling.
		icon.setOnClickListener(launcher);
		icon.folderInfo = folderInfo;
		icon.launcher = launcher;
		
		return icon;
	}
	
	// replace the superclass original
	// accepts item types 0, 1 and 5 (shortcuts) not already in this folder
	@Override
	public boolean acceptDrop(int x, int y, Object dragInfo) {
		final ItemInfo item = (ItemInfo) dragInfo;
		final int itemType = item.itemType;
		// Comparing the container with the folder's itemId refuses a shortcut that already belongs
		// to this folder.
		return ((itemType == 0 ||
		         itemType == 1||
		         itemType == 5) &&
		         item.container != folderInfo.itemId);
		
	}

	@Override
	public boolean 	handleDrop(ItemSelectionListener dragObject, int x, int y, int xOffset, int yOffset, Object dragInfo) {
		// The drag info is cast straight to ShortcutInfo2, so acceptDrop must have passed first.
		// The item is stored at container folderInfo.itemId with screen and cell 0, and the
		// launcher refreshes the folder tagged on this icon.
		final ShortcutInfo2 item = (ShortcutInfo2) dragInfo;
		folderInfo.addItem(item);
		LauncherModel.addItemToDatabase(launcher, item, folderInfo.itemId, 0, 0, 0);
		launcher.updateFolder((FolderInfo)getTag());
		return true;
	}

	@Override
	public void onDragEnter(ItemSelectionListener dragObject, int x, int y) {
		// Shows the drop-target drawable while a drag hovers, and cancelDrag restores normalIcon.
		currentIcon = dropTargetIcon;
        if( usesIconDrawable ){
        	setIconDrawable(currentIcon); 
        }
        else{
        	setCompoundDrawablesWithIntrinsicBounds(null, currentIcon, null, null);
        }
	}

	@Override
	public void cancelDrag() {
        currentIcon = normalIcon;
        if( usesIconDrawable ){
        	setIconDrawable(currentIcon); 
        }
        else{
        	setCompoundDrawablesWithIntrinsicBounds(null, currentIcon, null, null);
        }
	}
	
	public final Drawable getCurrentIcon() {
		return currentIcon;
	}

	
}
