/*
 * The constructor nests a TableLayout inside a HorizontalScrollView inside this vertical
 * ScrollView, which gives scrolling both ways. setSheet rebuilds the table from the sheet each
 * time it is called.
 */
package com.mironex.documentreader;

import android.content.Context;
import android.graphics.Color;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import jxl.Sheet;

/**
 * One sheet's cells as a grid that scrolls both ways; each cell shows its contents as text.
 */
public class mangerXlsSheetView extends ScrollView {
    private TableLayout table;

    public mangerXlsSheetView(Context context) {
        super(context);
        table = new TableLayout(context);
        // The gray background shows through each cell's 1px right and bottom margin and reads as
        // grid lines.
        table.setBackgroundColor(Color.GRAY);
        HorizontalScrollView horizontal = new HorizontalScrollView(context);
        horizontal.addView(table);
        addView(horizontal);
    }

    public void setSheet(Sheet sheet) {
        // Clearing first means a repeated call replaces the old sheet instead of adding to it.
        table.removeAllViews();
        for (int row = 0; row < sheet.getRows(); row++) {
            TableRow tableRow = new TableRow(getContext());
            // Every row gets getColumns() cells, so all rows have the same width even where a
            // sheet row is shorter.
            for (int column = 0; column < sheet.getColumns(); column++) {
                TextView cell = new TextView(getContext());
                // jxl takes the column first, then the row. getContents returns the cell's
                // displayed text.
                cell.setText(sheet.getCell(column, row).getContents());
                cell.setTextColor(Color.BLACK);
                cell.setBackgroundColor(Color.WHITE);
                cell.setPadding(12, 6, 12, 6);
                TableRow.LayoutParams params = new TableRow.LayoutParams();
                params.setMargins(0, 0, 1, 1);
                tableRow.addView(cell, params);
            }
            table.addView(tableRow);
        }
    }
}
