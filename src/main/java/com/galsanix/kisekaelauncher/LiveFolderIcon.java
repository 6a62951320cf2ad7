/*
 * Builds the home-screen icon for a live folder and makes it refuse drops. inflateIcon picks the
 * folder's own icon or a normalised default, sets it in one of two ways depending on the layout,
 * and sets the title. It then tags the view with its info and routes clicks to the Launcher. The
 * drag callbacks do nothing, and acceptDrop always refuses.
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

/**
 * ライブフォルダのアイコン表示をサポートするためのクラス
 */
public class LiveFolderIcon extends FolderIcon {
    public LiveFolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveFolderIcon(Context context) {
        super(context);
    }

    /**
     * The layout's root view must be a LiveFolderIcon. The view is inflated against group for its
     * layout params but not attached to it, and the caller must add it.
     */
    static LiveFolderIcon inflateIcon(int resId, Launcher launcher,
                                      ViewGroup group, LiveFolderInfo info) {
        LiveFolderIcon icon =
                (LiveFolderIcon) LayoutInflater.from(launcher).inflate(resId, group, false);
        Resources res = launcher.getResources();
        Drawable d = info.icon;
        if (d == null) {
            d = res.getDrawable(DialogResourceIds.liveFolderIconDefault);
            // The default icon is normalised and iconVisible is set to true; a folder that has its
            // own icon keeps it as given and iconVisible is not touched.
            d = IconUtil.normalizeIconDefault(d, launcher);
            info.iconVisible = true;
        }
        // Kept as the icon's normal image, whichever of the two display paths below is taken.
        icon.normalIcon = d;

        // The dedicated icon layout uses setIconDrawable; any other layout shows the drawable
        // above the text as a compound drawable at its intrinsic size.
        if (resId == LayoutIds.liveFolderIconView) {
            icon.setIconDrawable(d);
        } else {
            icon.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
        }

        icon.setText(info.title);

        // The tag carries the folder info so the launcher's click handler can tell which folder
        // was tapped.
        icon.setTag(info);
        
        icon.setOnClickListener(launcher);
        return icon;
    }

    /**
     * Empty, so dragging over the icon gives no feedback.
     */
    @Override
    public final void onDragEnter(ItemSelectionListener dragObject, int x, int y) {
    }

    @Override
    public final boolean handleDrop(ItemSelectionListener dragObject, int x, int y, int xOffset, int yOffset,  Object dragInfo) {
        return true;
    }

    /**
     * Refusing every drop means nothing can be added to a live folder this way.
     */
    @Override
    public final boolean acceptDrop(int x, int y, Object dragInfo) {
        return false;
    }

    @Override
    public final void cancelDrag() {
    }
}
