/*
 * Dialog preference offering a 6 by 6 grid for picking the desktop column and row counts. It keeps
 * zero-based indices built from KisekaePreference's separate column and row getters and highlights
 * every cell up to them. On a positive close it writes column and then row back, one-based, as two
 * separate settings.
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

public class ScreenAxisPreference extends DialogPreference {
    int cellSize;
    int selectedColumn, selectedRow;
    /**
     * Indexed [row][column]; the entries exist only after onCreateDialogView, which must run
     * before highlightCells.
     */
    private ImageView[][] cells = new ImageView[6][6];

    public ScreenAxisPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Counts are one-based, so a stored 6 becomes index 5, the last cell.
        selectedColumn = KisekaePreference.getDesktopAxisColumn(getContext()) - 1;
        selectedRow = KisekaePreference.getDesktopAxisRow(getContext()) - 1;
    }

    @Override
    protected View onCreateDialogView() {
        Context context = getContext();
        Resources r = context.getResources();
        cellSize = (int)r.getDimension(DimenRes.axisCellSize);
        ScreenAxisGridLayout screenAxis 
            = new ScreenAxisGridLayout(this, context);
        screenAxis.setOrientation(LinearLayout.VERTICAL);
        // The container is cellSize * 6 on each side, exactly six cells; cellSize is truncated
        // from the dimension value.
        screenAxis.setLayoutParams(
            new LinearLayout.LayoutParams(cellSize * 6, cellSize * 6));
        screenAxis.setGravity(Gravity.CENTER_HORIZONTAL);
        
        for (int i = 0; i < 6; i++) {
            LinearLayout cellHorizontal = new LinearLayout(context);
            cellHorizontal.setOrientation(LinearLayout.HORIZONTAL);
            cellHorizontal.setLayoutParams(
                new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, 
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            
            for (int j = 0; j < 6; j++) {
                ImageView cell = new ImageView(context);
                // Ids run from 0 to 35, row by row.
                cell.setId(i * 6 + j);
                cell.setLayoutParams(new ViewGroup.LayoutParams(cellSize, cellSize));
                cellHorizontal.addView(cell);
                cells[i][j] = cell;
            }
            
            screenAxis.addView(cellHorizontal);
        }
        
        // Reloaded on each open, so the grid reflects the saved settings rather than a selection
        // that was cancelled.
        selectedColumn = KisekaePreference.getDesktopAxisColumn(getContext()) - 1;
        selectedRow = KisekaePreference.getDesktopAxisRow(getContext()) - 1;
        highlightCells();
        return screenAxis;
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        
        if (positiveResult) {
            KisekaePreference.setDesktopAxisColumn(getContext(), selectedColumn + 1);
            // Column and row are saved by two separate calls, column first.
            KisekaePreference.setDesktopAxisRow(getContext(), selectedRow + 1);
            Toast.makeText(getContext(), StringIds2.axisSavedMessage, Toast.LENGTH_LONG).show();
        }
    }

    final void highlightCells() {
        int row = selectedRow;
        int column = selectedColumn;
        
        for (int h = 0; h < 6; h++) {
            for (int v = 0; v < 6; v++) {
                ImageView cell = cells[h][v];
                // Example: column 1 and row 2 highlight columns 0..1 in rows 0..2, six of the 36
                // cells.
                if (v <= column && h <= row) {
                    cell.setBackgroundResource(DialogResourceIds.axisCellSelected);
                } else {
                    cell.setBackgroundResource(DialogResourceIds.axisCellNormal);
                }
            }
        }
    }
}
