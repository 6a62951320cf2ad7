/*
 * Drawer list view that forwards item clicks and long clicks to the Launcher. setLauncher and
 * setDragController must be called before the listeners fire, since both fields are used directly.
 * onFinishInflate registers the view as its own click listener.
 */
package com.galsanix.kisekaelauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

public class AllAppsSlidingView extends SlidingView
implements AdapterView.OnItemClickListener,
AdapterView.OnItemLongClickListener, ItemSelectionListener {
	
    private Launcher launcher;
    
    private DropHandler dragController;

    public AllAppsSlidingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public AllAppsSlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AllAppsSlidingView(Context context) {
        super(context);
    }

    final void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }
    
    /**
     * The drawer counts as open once a fling settles.
     */
    @Override
    protected final void onFlingFinished() {
    	launcher.setDrawerOpen(true);
    }

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		final ShortcutInfo2 item = (ShortcutInfo2) getItemAtPosition(position);
		launcher.removePendingPackage(item.intent);
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View v, int position, long id) {

		// The workspace is shown even when the long click is then refused outside touch mode.
		if (!launcher.isWorkspaceShown()) {
			launcher.showWorkspace();
		}

		if (!v.isInTouchMode()) return false;

		final ShortcutInfo2 item = (ShortcutInfo2) parent.getItemAtPosition(position);
		// The drop handler receives a new ShortcutInfo2 built from the item, and the drawer is
		// then closed.
		final ShortcutInfo2 clone = new ShortcutInfo2(item);
		dragController.onDrop(v, this, clone, 1);

		launcher.setDrawerOpen(false);

		return true;
	}

	public final void setDragController(DropHandler dragController) {
		this.dragController = dragController;
	}

	@Override
	protected void onFinishInflate() {
		setOnItemClickListener(this);
		setOnItemLongClickListener(this);
	}
}
