/*
 * Lays out a strip of fixed launcher cells, sized in the constructors from the display as a fifth
 * of the screen along one axis and 72dp along the other. Portrait cell and pixel math comes from
 * CellLayout, while landscape uses its own mapping, where columns run from bottom to top along y.
 * A drag starts in startDrag, which detaches the child and records dragInfo. handleDrop then moves
 * or swaps the child, or passes a foreign item to dropItem, and setItemPressed finally removes or
 * reattaches the view and clears dragInfo. Each placement is written to LauncherModel, and the
 * parent FixedLauncherBase is told which column to select.
 */
package com.galsanix.kisekaelauncher;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.galsanix.kisekaetouch.LayoutIds;
import com.galsanix.settings.KisekaePreference;

public class FixedLauncherCellLayout 
    extends CellLayout
		implements View.OnLongClickListener, ResultListener, ItemSelectionListener, DragTarget {
	/**
	 * Pixel size of one cell, set in computeCellSize; in landscape, onMeasure recomputes
	 * cellHeight from the measured height.
	 */
	private int cellWidth = 0;
	private int cellHeight = 0;
	private DragLayer dragLayer;
	/**
	 * Drag in progress, recorded by startDrag, read by handleDrop for moves within this layout,
	 * and cleared by setItemPressed.
	 */
	private CellLayoutInfo dragInfo;
	/**
	 * Kept by setOnLongClickListener so that addViewAt can give each placed child the same
	 * listener and onLongClick can forward to it.
	 */
	private View.OnLongClickListener longClickListener;
	/**
	 * Read from the resource configuration once, in computeCellSize; every pixel and cell
	 * conversion branches on it.
	 */
	private int orientation = Configuration.ORIENTATION_PORTRAIT;
	/**
	 * Last layout bounds, refreshed by onLayout only when the layout changed.
	 */
	private RectF bounds = new RectF();

	public FixedLauncherCellLayout(Context context) {
		super(context);
		computeCellSize();
	}
	
	public FixedLauncherCellLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		computeCellSize();
	}
	
	public FixedLauncherCellLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs,defStyle);
		computeCellSize();
	}
	
	/**
	 * Portrait splits the width into five columns with a fixed height of 72dp. Landscape uses a
	 * width of 72dp and splits the height, minus 25dp, into five. Example: a landscape screen at
	 * density 2 and 1280 pixels tall gives cellWidth 144 and cellHeight (1280 - 50) / 5 = 246.
	 */
	private void computeCellSize() {
		Resources res = getContext().getResources();
		DisplayMetrics screenSize = res.getDisplayMetrics();
		orientation = res.getConfiguration().orientation;
		
		// The portrait test is what setupGrid receives as its horizontal flag.
		boolean horizontal = orientation == Configuration.ORIENTATION_PORTRAIT;
		
		// calculate the cell grid size
		if( orientation == Configuration.ORIENTATION_PORTRAIT ){
			cellWidth = screenSize.widthPixels / 5;
			cellHeight = (int) (72 * screenSize.density);
		}
		else{
			cellWidth = (int) (72 * screenSize.density);
			cellHeight = (screenSize.heightPixels - (int) (25 * screenSize.density)) / 5;
		}
		
		setupGrid(horizontal, cellWidth, cellHeight);
	}
	
	/**
	 * Every internal placement goes through addViewAt with markDirty set to true, so the view is
	 * inserted at child index 0.
	 */
	private void placeView(View view, int cellX, int cellY) {
		addViewAt(view, cellX, cellY, true);
	}
	
	/**
	 * Reuses the child's LayoutParams when it has them, forcing a 1x1 span at the target cell, and
	 * builds new ones otherwise. The column scan below casts each existing child to
	 * BubbleTextView, so other child types are not expected in this layout.
	 */
	final public void addViewAt(View child, int cellX, int cellY, boolean markDirty) {
		
		
		LayoutParams lp = (LayoutParams) child.getLayoutParams();
		if (lp == null) {
			// Generate a LayoutParams instance for that view
			lp = new LayoutParams(cellX, cellY, 1, 1);
		} else {
			lp.cellX = cellX;
			lp.cellY = cellY;
			lp.spanX = 1;
			lp.spanY = 1;
		}
		
		// if a child with a label already occupies this column, then no
		// further placement is allowed
		final int childCount = this.getChildCount();
		// Text longer than one character counts as a label; in that case the new child is not
		// added and gets no listener.
		for(int ii = 0; ii < childCount; ++ii) {
			BubbleTextView child2 = (BubbleTextView) getChildAt(ii);
			LayoutParams lp2 = (LayoutParams) child2.getLayoutParams();
			if(lp2.cellX == cellX && child2.getText().length() > 1) {
				return;
			}
		}
		
		if (child instanceof BubbleTextView || child instanceof FolderIcon || 
				child instanceof LiveFolderIcon) {
			BubbleTextView shortcut = (BubbleTextView) child;
			
			shortcut.resetState();
			
			// Folder icons are sized from the free area, whose aspect picks the horizontal layout;
			// for example, 400x100 free pixels gives horizontal true.
			if (child instanceof FolderIcon || child instanceof LiveFolderIcon) {
				int width = this.getFreeWidth();
				int height = this.getFreeHeight();
				boolean horizontal = width > height;
				shortcut.setSizes(width, height, cellWidth, cellHeight, horizontal);
			}
		}
		
		// markDirty only chooses the insertion index: 0 puts the child first, and -1 appends it.
		addView(child, markDirty ? 0 : -1, lp);
		
		FixedLauncherBase cellLayoutParent = (FixedLauncherBase) getParent();
		// The parent selects the column that was just filled, with the drag flag off.
		cellLayoutParent.selectScreen(cellX, false);
		child.setOnLongClickListener(longClickListener);
	}
	
	public final void setDragLayer(DragLayer layer) {
		dragLayer = layer;
	}

	/**
	 * Outside touch mode, only a Search child may be dragged. The child is detached rather than
	 * removed, so handleDrop or setItemPressed can reattach it. This layout is passed as the drag
	 * source, which lets handleDrop tell an internal move from a foreign drop.
	 */
	final void startDrag(CellLayoutInfo info) {
		View child = info.view;
		if (!child.isInTouchMode() && !(child instanceof Search)) {
			return;
		}
		
		dragInfo = info;
		dragInfo.cellCount = Launcher.getLastRequestId();
		
		FixedLauncherBase cellLayoutParent = (FixedLauncherBase) getParent();
		// The origin column is selected with the drag flag on while the item is in flight.
		cellLayoutParent.selectScreen(info.cellX, true);
		
		detachView(child);
		dragLayer.startDrag(child, this, child.getTag(), 0);
		
		// Dragging a folder icon clears the launcher's pending folder.
		if (child instanceof FolderIcon) {
			cellLayoutParent.getLauncher().clearPendingFolder();
		}
		invalidate();
	}
	
	// get the rectangle of the cell under the given point (x,y)
	public final Rect getCellRect(int cellX, int cellY) {
		// A point over cell (2,0) snaps to cell (3,0). In portrait, the rectangle runs from this
		// cell's corner to the next cell's corner; in landscape, cellWidth and cellHeight are
		// added to the corner.
		Rect r = new Rect();
		int[] cell = new int[2];
		// get cell coordinates
		pixelToCell(cellX, cellY, cell);
		if (cell[0] == 2 && cell[1] == 0) // no drop
			cell[0]++;
		
		int[] result = new int[2];
		if(orientation==Configuration.ORIENTATION_PORTRAIT ){
			cellToPixel(cell[0], cell[1], result);
			r.left = result[0];
			r.top = result[1];
			cellToPixel(cell[0] + 1, cell[1] + 1, result);
			r.right = result[0];
			r.bottom = result[1];
		}
		else{
			cellToPixel(cell[0], cell[1], result);
			r.left = result[0];
			r.top = result[1];
			r.right=r.left+cellWidth;
			r.bottom=r.top+cellHeight;
		}
		return r;
	}
	
	@Override
	final void pixelToCell(int x, int y, int[] cell) {
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			super.pixelToCell(x, y, cell);
		} else {
			// In landscape, y selects the column counted from the bottom, and the row is forced to
			// 0. With cellHeight 200, y = 150 gives column 4 - 0 = 4, y = 900 gives 4 - 4 = 0, and
			// values past either end are clamped into 0..4.
			cell[0] = 4 - y / cellHeight;
			cell[1] = x / cellWidth;
			if (cell[0] < 0) cell[0] = 0;
			if (cell[0] >= 5) cell[0] = 4;
			if (cell[1] < 0) cell[1] = 0;
			if(cell[1] > 0){ cell[1]=0;}
		}
	}
	
	@Override
	final void cellToPixel(int cellX, int cellY, int[] result) {
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			super.cellToPixel(cellX, cellY, result);
		} else {
			// Inverse of the landscape pixelToCell: column 4 sits at the top and column 0 at
			// cellHeight * 4. The offset is shifted into screen space by the global visible rect
			// and raised by the status bar height; with cellHeight 200, column 1 gives y = 600
			// plus the rect top minus the status bar.
			result[0] = 0;
			result[1] = cellHeight * (4 - cellX);
			Rect rect = new Rect();
			getGlobalVisibleRect(rect);
			result[0] += rect.left;
			result[1] += rect.top - Launcher.statusBarHeight;
		}
	}
	
	@Override
	public void setOnLongClickListener (OnLongClickListener l) {
		// The listener is also kept so that addViewAt can attach it to each child.
		super.setOnLongClickListener(l);
		longClickListener = l;
	}
	
	@Override
	public boolean onLongClick(View view) {
		// A view that is not a CellLayout is replaced by its parent before forwarding.
		// setOnLongClickListener must have run first, since the stored listener is called without
		// a check.
		View v;
		if (view instanceof CellLayout) {
			v = view;
		} else {
			v = (View) view.getParent();
		}
		return longClickListener.onLongClick(v);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The layout takes whatever size its specs offer. Each child is measured exactly at the
		// lp.width and lp.height left by lp.setup.
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// In landscape this overrides the constructor's cellHeight, so later conversions
			// follow the real view height.
			cellHeight = heightSize / 5;
		}
		int count = getChildCount();
		for(int i = 0; i < count; i++) {
			View child = getChildAt(i);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();

			if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				lp.setup(cellWidth, cellHeight, 0, 0,
			             0, 
			             0);
			} else {
				// Landscape passes the offsets -(cellX * cellWidth) and (4 - cellX) * cellHeight;
				// for cellX 1 with 144x246 cells, these are -144 and 738.
				lp.setup(cellWidth, cellHeight, 0, 0,
			             -(lp.cellX * cellWidth), 
			             (4 - lp.cellX) * cellHeight);
			}
			
			// Update the icon
			if(child instanceof BubbleTextView ) {
				// Icons are refreshed on each measure: shortcuts from their ShortcutInfo2, and
				// folder icons from whichever drawable is current.
				Object obj=child.getTag();
				if(obj!=null && obj instanceof ShortcutInfo2) {
					((BubbleTextView)child).setIconDrawable( ((ShortcutInfo2)obj).icon );
				}
			}
			
			// for Folder icon
			if (child instanceof FolderIcon) {
				final FolderIcon folderIcon = (FolderIcon) child;
				folderIcon.setIconDrawable(folderIcon.getCurrentIcon());
			}
			if (child instanceof LiveFolderIcon) {
				final LiveFolderIcon folderIcon = (LiveFolderIcon) child;
				folderIcon.setIconDrawable(folderIcon.normalIcon);
			}
			
			// if this LayoutParams has dirty props, set/reset them here.
			if(lp.dirty) {
				// The child id packs the low byte of the layout id into bits 16-23, cellX into
				// bits 8-15 and cellY into bits 0-7; layout id 3 at cell (2,1) gives 0x030201.
				// Clearing dirty keeps this id until the params are marked dirty again.
				int id = ((lp.cellX & 0xFF) << 8) | (lp.cellY & 0xFF);
				id |= (this.getId() & 0xFF) << 16;
				child.setId(id);
				lp.dirty = false;
			}
			
			child.measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY),
			              MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
		}
		
		setMeasuredDimension(widthSize, heightSize);
	}
	

	// replace the superclass original
	@Override
	public final boolean acceptDrop(int x, int y, Object dragInfo) {
		int[] cell = new int[2];
		pixelToCell(x, y, cell);
		// Only row 0 outside column 2 can take a drop. Accepted types are also refused when the
		// target cell's view is tagged with a FolderInfo.
		if(cell[1]!=0 || cell[0]==2){
			return false;
		}
		ItemInfo info = (ItemInfo) dragInfo;
		// item types 0, 1, 5: shortcuts; 2: folder; 3: live folder
		if (info.itemType == 0 ||
				info.itemType == 2 ||
				info.itemType == 1 || 
				info.itemType == 3 ||
				info.itemType == 5) {
			
			View occupied = getChildAtCell(cell[0], cell[1]);
			if (occupied != null) {
				Object tag = occupied.getTag();
				if (tag != null && tag instanceof FolderInfo) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	// replace the superclass original
	@Override
	public final void onDragEnter(ItemSelectionListener dragObject, int x, int y) {
		int[] cell = new int[2];
		pixelToCell(x, y, cell);
		if (dragObject instanceof Workspace) {
			if (cell[0] == 2 && cell[1] == 0) { // hide View while a workspace
													// item is over this cell
				setVisibility(View.GONE);
			}
		}
		
		FixedLauncherBase cellLayoutParent = (FixedLauncherBase) getParent();
		// Entering always turns on the launcher's drag highlight; cancelDrag and dropItem turn it
		// off.
		cellLayoutParent.getLauncher().setDragHighlight(true);
	}

	// replace the superclass original
	@Override
	public final void cancelDrag() {
		// Undoes onDragEnter, making the layout visible again in case a workspace drag hid it.
		setVisibility(View.VISIBLE);
		
		FixedLauncherBase cellLayoutParent = (FixedLauncherBase) getParent();
		cellLayoutParent.getLauncher().setDragHighlight(false);
	}

	// replace the superclass original
	@Override
	public final boolean handleDrop(ItemSelectionListener dragObject, int x, int y, int xOffset, int yOffset, Object dragInfo) {
		// The source decides the path: an item dragged from elsewhere is rebuilt by dropItem,
		// while a drag started here is resolved against dragInfo. Every path returns true.
		if (dragObject != this) {
			// dropped from another source
			int[] cell = new int[2];
			pixelToCell(x, y, cell);
			dropItem(cell[0], cell[1], dragInfo, dragObject);
		} else {
			// moved within this layout
			
			// recalculate the location where the dragged icon settles down
			int [] cell = new int[2];
			pixelToCell(x, y, cell);
			// Dropped back on its own column: nothing moves; the view is reattached and the column reselected.
			if( this.dragInfo.cellX == cell[0] ){
				attachView(this.dragInfo.view);
				FixedLauncherBase cellLayoutParent = (FixedLauncherBase) getParent();
				cellLayoutParent.selectScreen(cell[0], false);
				return true;
			}
			
			// swap the dragged item with the item at the target cell
			Launcher launcher = ((FixedLauncherBase) getParent()).getLauncher();
			
			CellLayoutInfo info = this.dragInfo;
			if (info != null) {
				View icon = info.view;
				ItemInfo srcInfo = (ItemInfo) icon.getTag();
				ItemInfo destInfo = null;
				
				View dest = null;
				// Only children tagged ShortcutInfo2 or TitledItemInfo count as swap partners.
				// dest is used only when destInfo was found, because a full scan without a match
				// leaves it holding the last child.
				for (int i = 0; i < getChildCount(); i++) {
					dest = getChildAt(i);
					final LayoutParams lp = (LayoutParams) dest.getLayoutParams();
					if (lp.cellX == cell[0] && lp.cellY == cell[1]) {
						Object tag = dest.getTag();
						if (tag != null && tag instanceof ShortcutInfo2) {
							destInfo = (ItemInfo) tag;
							break;
						} else if (tag != null && tag instanceof TitledItemInfo) {
							destInfo = (ItemInfo) tag;
							break;
						}
					}
				}
				
				
				// The dragged item's params still hold its origin cell, which becomes the
				// displaced item's new cell. Example: dragging from column 0 to column 3 moves the
				// column-3 icon to column 0 and the dragged icon to column 3.
				final LayoutParams lp = (LayoutParams) info.view.getLayoutParams();
				removeView(icon);
				if (destInfo != null) {
					// move the displaced item to the dragged item's old cell
					// (container -100: desktop, screen 101)
					LauncherModel.updateItemPosition(launcher, destInfo,
					                                 -100L,
					                                 101,
					                                 lp.cellX, lp.cellY);
					removeView(dest);
					placeView(dest, lp.cellX, lp.cellY);
				}
				
				// move the dragged item to the target cell
				LauncherModel.updateItemPosition(launcher, srcInfo,
				                                 -100L,
				                                 101,
				                                 cell[0], cell[1]);
				placeView(icon, cell[0], cell[1]);
			}
		}
		
		return true;
	}

	// replace the superclass original
	@Override
	public final void setItemPressed(View view, boolean success) {
		// Ends a drag started here. On success toward another view, the detached icon and its
		// model item are removed. On failure, the icon is reattached and its column reselected. A
		// success onto this layout needs nothing here, because handleDrop already placed the icon.
		if (success) {
			if (view != this) { // dropped to another view: remove old one, if any
				if (dragInfo != null) {
					removeView(dragInfo.view);
					Object obj = dragInfo.view.getTag();
					ItemInfo item = (ItemInfo) obj;
					
					Launcher.getModel().removeItem(item);
				}
			}
		} else {
			if (dragInfo != null) {
				attachView(dragInfo.view);
				FixedLauncherBase cellLayoutParent = (FixedLauncherBase) getParent();
				cellLayoutParent.selectScreen(dragInfo.cellX, false);
			}
		}
		// dragInfo is cleared in every case, so the next internal move needs a new startDrag.
		dragInfo = null;
	}
	
	private View getChildAtCell(int cellX, int cellY) {
		// Linear scan that returns the first child whose params match both coordinates, or null
		// for an empty cell.
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			if (lp.cellX == cellX && lp.cellY == cellY) {
				return child;
			}
		}
		return null;
	}
	
	// convert a cell position to a pixel position on the current workspace page
	private void cellToPixelInWorkspace(int cellX, int cellY, int[] result) {
		// Conversion goes through the workspace child at its current screen, so the pixels fit
		// whichever page is showing.
		FixedLauncherBase cellLayoutParent = (FixedLauncherBase) getParent();
		final Launcher launcher = cellLayoutParent.getLauncher();
		CellLayout cellLayout = (CellLayout) launcher.getWorkspace().getChildAt(launcher.getWorkspace().getCurrentScreen());
		cellLayout.cellToPixel(cellX, cellY, result);
	}

	/**
	 * Builds a fresh view for the dropped item by item type, clears whatever occupies the target
	 * cell, then places the view and saves the item. The dropped item's cellX and cellY still hold
	 * its old position until they are overwritten near the end, and that old position is where a
	 * displaced occupant is offered back to the source.
	 */
	public final void dropItem(int cellX, int cellY, Object dragInfo, ItemSelectionListener source) {
		ItemInfo item = (ItemInfo) dragInfo;
		FixedLauncherBase cellLayoutParent = (FixedLauncherBase) getParent();
		Launcher launcher = cellLayoutParent.getLauncher();
		
		View child = null;
		
		// item types 0, 1, 5: shortcuts; 2: folder; 3: live folder
		switch (item.itemType) {
			case 0:
			case 1:
			case 5:
				// The item is replaced by a new ShortcutInfo2 built from it, so the placed
				// shortcut is a separate object from the dragged one.
				if (item.container == -1L) {
					// not placed yet -- make a copy
					item = new ShortcutInfo2((ShortcutInfo2) item);
				} 
				child = launcher.createShortcut(LayoutIds.shortcut, this, (ShortcutInfo2) item);
				break;
			case 2:
				child = FolderIcon.createFromXml(LayoutIds.folder_icon, launcher,
				                                 this, (FolderInfo) item);
				break;
			case 3:
				child = LiveFolderIcon.inflateIcon(LayoutIds.live_folder_icon, launcher, this, (LiveFolderInfo) item);
				break;
			default: {
				throw new IllegalStateException("Unknown item type: " + item.itemType);
			}
		}
		
		// the item already at the target cell is removed unless it is moved back to the source
		boolean needRemove = true;
		// Without a source, the occupant is neither removed nor handed back; the new view is
		// simply added at the cell.
		if (source != null) {
			View occupied = getChildAtCell(cellX, cellY);
			if (occupied != null) {
				Object tag = occupied.getTag();
				// dragging from workspace
				if (source instanceof Workspace) {
					if (tag != null) {
						int[] cell = new int[2];
						if (tag instanceof ShortcutInfo2) {
							// move the displaced shortcut to the workspace
							if( occupied instanceof BubbleTextView && ((BubbleTextView)occupied).getText().length()>0 ) {
								// When the displaced item is handed back to the source, it must stay
								// in the model.
								ShortcutInfo2 shortcut = new ShortcutInfo2 ((ShortcutInfo2) tag);
								// The copy's screen is set before the workspace is asked whether
								// the dropped item's old cell can take it.
								shortcut.screen=Launcher.getLastRequestId();
								// If the workspace refuses, needRemove stays true and the occupant
								// is deleted from the model below.
								if( launcher.getWorkspace().acceptDrop(item.cellX,item.cellY,shortcut) ){
								    needRemove=false;
								    cellToPixelInWorkspace(item.cellX, item.cellY, cell);
								    launcher.getWorkspace().handleDrop(this, cell[0], cell[1], 0, 0, shortcut);
							    }
							}
						}
						else if( tag instanceof LiveFolderInfo ) {
							// move the displaced live folder to the workspace
							if( occupied instanceof BubbleTextView && ((BubbleTextView)occupied).getText().length()>0 ) {
								LiveFolderInfo ff=new LiveFolderInfo((LiveFolderInfo) tag);
								if( launcher.getWorkspace().acceptDrop(item.cellX,item.cellY,ff) ){
									needRemove=false;
									cellToPixelInWorkspace(item.cellX, item.cellY, cell);
									launcher.getWorkspace().handleDrop(this, cell[0], cell[1], 0, 0, ff );
								}
							}
						}
						else if( tag instanceof FolderInfo ) {
							// user folders are not supported here
							throw new IllegalStateException("item type: UserFolderInfo!");
						}
					}
				}
				// dragging from AddonView
				if (source instanceof AddonView ) {
					if (tag != null) {
						int[] cell = new int[2];
						if (tag instanceof ShortcutInfo2) {
							// move the displaced shortcut to the AddonView
							if( occupied instanceof BubbleTextView && ((BubbleTextView)occupied).getText().length()>0 ) {
								ShortcutInfo2 shortcut = new ShortcutInfo2((ShortcutInfo2) tag);
								AddonView sourceAddonView=(AddonView) source;
								// The copy targets the AddonView's current page, whose cell layout
								// converts the old cell to pixels for handleDrop.
								shortcut.screen=sourceAddonView.getCurrentPageIndex();
								if(sourceAddonView.acceptDrop(item.cellX, item.cellY, shortcut)) {
									needRemove=false;
									sourceAddonView.getCellLayout(shortcut.screen).cellToPixel(item.cellX, item.cellY, cell);
									sourceAddonView.handleDrop(this, cell[0], cell[1], 0, 0, shortcut);
								}
							}
						}
					}
				}
				// dragging from UserFolder
				if (source instanceof UserFolder) {
					if (tag != null) {
						int[] cell = new int[2];
						if (tag instanceof ShortcutInfo2) {
							// move the displaced shortcut to the UserFolder
							if( occupied instanceof BubbleTextView && ((BubbleTextView)occupied).getText().length()>0 ) {
								needRemove=false;
								UserFolder sourceUserFolder=(UserFolder) source;
								if(sourceUserFolder.acceptDrop(item.cellX, item.cellY, tag)) {
									sourceUserFolder.handleDrop(this, cell[0], cell[1], 0, 0, tag );
								}
							}
						}
					}
				}
				
				
				// Occupants not handed back are removed from the parent's model; the occupant's
				// view is removed either way.
				if (tag != null && needRemove ) {
					cellLayoutParent.removeItem((ItemInfo) tag);
				}
				removeView(occupied);
			}
		}
		
		// The position is written into the item before saving; the database call receives the same
		// container, screen and cell.
		item.cellX = cellX;
		item.cellY = cellY;
		item.screen = 101;
		placeView(child, cellX, cellY);
		
		Launcher.getModel().saveItem(item);
		// container -100: desktop, screen 101
		LauncherModel.addItemToDatabase(launcher, item, -100L,
		                                101,
		                                cellX, cellY);
		launcher.setDragHighlight(false);
	}
	
	@Override
	public final void onDone() {
		// Clears the drag layer's rectangle once the drag has finished.
		dragLayer.setDragLayer((RectF) null);
	}
	
	@Override
	public final void onResult(Object obj) {
        // Returns early unless the launcher preference is on. For folder and live folder results,
        // the folder that the workspace reports as open goes to Launcher.openFolder; null results
        // and other types do nothing.
        if( KisekaePreference.isUseLauncher( getContext() ) == false ) {
            return;
        }

		ItemInfo info=(ItemInfo) obj;
		if (info != null) {
			if (info.itemType == 2 ||
					info.itemType == 3) {
				
				FixedLauncherBase cellLayoutParent = (FixedLauncherBase) getParent();
				final Launcher launcher = cellLayoutParent.getLauncher();
				final Folder folder = launcher.getWorkspace().getOpenFolder();
				if( folder!=null ){
					Launcher.openFolder (folder );
				}
				
			}
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Bounds are stored only when the layout changed, before the superclass lays out the
		// children.
		if( changed ){
			bounds.set(l, t, r, b);
		}
		super.onLayout(changed, l, t, r, b);
	}
	
}
