/*
 * Dialog preference that shows a 5 by 5 grid of cells for choosing the desktop column and row
 * counts. The selection is held as zero-based indices taken from AddonPreference.getDesktopAxis.
 * The grid highlights the top-left rectangle up to those indices, and a positive close saves them
 * back one-based through setDesktopAxis.
 */
package com.galsanix.settings;

import android.content.Context;
import android.content.res.Resources;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galsanix.kisekaetouch.DialogResourceIds;
import com.galsanix.kisekaetouch.DimenRes;
import com.galsanix.kisekaetouch.StringIds2;

public class AddonScreenAxisPreference extends DialogPreference {
	int cellSize;
	int selectedColumn, selectedRow;
	/**
	 * Indexed [row][column] and filled only when the dialog view is created, so highlightCells
	 * must not run before onCreateDialogView.
	 */
	private ImageView[][] cells = new ImageView[5][5];
	
	public AddonScreenAxisPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		int [] axis = AddonPreference.getDesktopAxis(getContext());
		// Stored counts are one-based, so the default 4 by 4 axis gives indices 3 and 3.
		selectedColumn = axis[0] - 1;
		selectedRow = axis[1] - 1;
	}

	@Override
	protected View onCreateDialogView() {
		Context context = getContext();
		Resources r = context.getResources();
		cellSize = (int) r.getDimension(DimenRes.axisCellSize);
		AxisGridLayout screenAxis = new AxisGridLayout(this, context);
		screenAxis.setOrientation(LinearLayout.VERTICAL);
		screenAxis.setLayoutParams(new LinearLayout.LayoutParams(cellSize * 5, cellSize * 5));
		screenAxis.setGravity(Gravity.CENTER_HORIZONTAL);

		for (int i = 0; i < 5; i++) {
			LinearLayout cellHorizontal = new LinearLayout(context);
			cellHorizontal.setOrientation(LinearLayout.HORIZONTAL);
			cellHorizontal.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			for (int j = 0; j < 5; j++) {
				ImageView cell = new ImageView(context);
				// Ids run from 0 to 24, row by row.
				cell.setId(i * 5 + j);
				cell.setLayoutParams(new ViewGroup.LayoutParams(cellSize, cellSize));
				cellHorizontal.addView(cell);
				cells[i][j] = cell;
			}

			screenAxis.addView(cellHorizontal);
		}
		
		// Re-read on every open, so a dialog closed without saving does not keep its last unsaved
		// selection.
		int [] axis = AddonPreference.getDesktopAxis(getContext());
		selectedColumn = axis[0] - 1;
		selectedRow = axis[1] - 1;
		highlightCells();
		
		return screenAxis;
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);

		if (positiveResult) {
			// Converts indices back to counts; for example, indices 2 and 1 save as 3 columns by 2
			// rows.
			AddonPreference.setDesktopAxis(getContext(), selectedColumn + 1, selectedRow + 1);
			Toast.makeText(getContext(), StringIds2.axisSavedMessage, Toast.LENGTH_LONG).show();
		}
	}

	final void highlightCells() {
		int row = selectedRow;
		int column = selectedColumn;
		
		for (int h = 0; h < 5; h++) {
			for (int v = 0; v < 5; v++) {
				ImageView cell = cells[h][v];
				// Example: column 2 and row 1 highlight columns 0..2 of rows 0..1, which is six
				// cells; an index of -1 highlights none.
				if (v <= column && h <= row) {
					cell.setBackgroundResource(DialogResourceIds.axisCellSelected);
				} else {
					cell.setBackgroundResource(DialogResourceIds.axisCellNormal);
				}
			}
		}
	}
	
}
