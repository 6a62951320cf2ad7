package com.galsanix.kisekaelauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.galsanix.kisekaetouch.LayoutIds;
import com.galsanix.settings.AddonPreference;

import java.lang.ref.WeakReference;

/**
 * Workspaceから設置するときに本オブジェクトのインスタンスを作成します.
 */
public class AddonCellLayout extends CellLayout implements View.OnLongClickListener {

	/** 空きセル情報. */
	private CellLayoutInfo cellPlacement = null;
	/** アイテムを持つために使い回す配列. */
	private int[] itemPosition = null;

	/** ページインデックス. */
	private int pageIndex;

	private int[] positionBuffer = new int[2];
	private int[] positionBuffer2 = new int[2];
	private final WeakReference launcherRef;

	private View.OnLongClickListener longClickListener;

	public AddonCellLayout(Context context) {
		super(context);

		launcherRef = new WeakReference((Launcher) context);
		loadPadding(context);
	}

	public AddonCellLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		launcherRef = new WeakReference((Launcher) context);
		loadPadding(context);
	}

	public AddonCellLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		launcherRef = new WeakReference((Launcher) context);
		loadPadding(context);
	}

	/**
	 * @param context This context.
	 */
	private void loadPadding(final Context context) {
		final int[] paddingSize = AddonPreference.getDesktopAxis(context);

		super.setGridSize(paddingSize[0], paddingSize[1]);
	}

	/**
	 * ページインデックスの変化に依存するパラメータを設定します.
	 * 
	 * @param index ページインデックス.
	 */
	@Override
	public final void setPageIndex(final int index) {
		pageIndex = index;
	}

	/**
	 * ページ上に「アプリ」などを追加します.
	 * 
	 * @param v アプリのView.
	 * @param cellX ページ上の位置 X
	 * @param cellY ページ上の位置 Y
	 * @param spanX アプリ横幅セル数
	 * @param spanY アプリ縦幅セル数
	 * @param insert アプリを先頭に配置するかどうか.
	 */
	public final void addItemView(final View v, final int cellX, final int cellY, final int spanX,
			final int spanY, final boolean insert) {
		if (cellPlacement != null) {
			cellPlacement.releaseVacantCells();
			cellPlacement = null;
		}
		// 追加処理
		super.addItemView(v, cellX, cellY, spanX, spanY, insert);
		v.setOnLongClickListener(longClickListener);
	}

	/**
	 * 空きセルの中から配置位置を計算します.
	 * 
	 * @param cellX ページ上の位置 X
	 * @param cellY ページ上の位置 Y
	 * @param cellView 配置するビュー.
	 * @param cellLayout セル配置ビュー.
	 * @param cellXY セルの配置座標 cellXY[0] = cellX cellXY[1] = cellY
	 * @return セルの配置座標.
	 */
	private int[] computeCellPosition(final int cellX, final int cellY, final View cellView,
			final CellLayout cellLayout, final int[] cellXY) {
		// 空きセル取得
		if (cellPlacement != null) {
			cellPlacement.releaseVacantCells();
		}
		cellPlacement = cellLayout.createCellInfo(null, cellView);

		// 位置計算
		return cellLayout.findDropPosition(cellX, cellY, 1, 1, cellPlacement, cellXY);
	}

	/**
	 * {@link Workspace} の任意の場所に {@link View} を追加します.
	 * 
	 * @param cellX カーソルの現在のX座標.
	 * @param cellY カーソルの現在のY座標.
	 * @param data first pressed item.
	 * @param cellLayout the CellLayout container.
	 * @param insertAtFirst if insert at begin.
	 */
	public final void addItemToLayout(final int cellX, final int cellY, final Object data,
			final CellLayout cellLayout, final boolean insertAtFirst) {

		final Launcher launcher = (Launcher) launcherRef.get();
		if (launcher == null) {
			return;
		}

		ItemInfo item = (ItemInfo) data;
		View view;

		switch (item.itemType) {
			case 0:
			case 1:
			case 5:
				if (item.container == -1) {
					item = new ShortcutInfo2((ShortcutInfo2) item);
				}
				view = launcher.createShortcut(LayoutIds.shortcutIcon, cellLayout,
						(ShortcutInfo2) item);
				break;
			default:
				throw new IllegalStateException("Unknown item type: " + item.itemType);
		}

		cellLayout.addView(view, insertAtFirst ? 0 : -1);
		view.setOnLongClickListener(longClickListener);

		itemPosition = computeCellPosition(cellX, cellY, view, cellLayout, itemPosition);
		// 位置調整
		cellLayout.placeView(view, itemPosition);
		final CellLayout.LayoutParams params = (CellLayout.LayoutParams) view.getLayoutParams();

		// アイテムの登録
		Launcher.getModel().addItem(item);
		LauncherModel.addItemToWorkspace(launcher, item,
				-100L, pageIndex,
				params.cellX, params.cellY);
	}

	@Override
	public void setOnLongClickListener(View.OnLongClickListener listener) {
		super.setOnLongClickListener(listener);
		longClickListener = listener;
	}

	/**
	 * 長押しされたViewを含むセルについてリスナーを呼び出します.
	 * 
	 * @param view the table's cell view
	 */
	@Override
	public boolean onLongClick(View view) {
		if (!(view instanceof CellLayout)) {
			view = (View) view.getParent();
		}
		return longClickListener.onLongClick(view);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int childWidthSize = widthMeasureSpec;
		final int childHeightSize = heightMeasureSpec;

		final int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize,
				MeasureSpec.EXACTLY);
		final int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeightSize,
				MeasureSpec.EXACTLY);
		super.onMeasure(childWidthMeasureSpec, childHeightMeasureSpec);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		super.setPageIndex(pageIndex);
	}
}
