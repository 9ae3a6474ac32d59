/*
 * Replaces GridLayoutManager's measuring with its own pass. Auto-measure is turned off, each cell
 * is fetched from the recycler and measured at the column width, and the view's height becomes the
 * vertical padding plus the sum of the row heights. Cells are recycled right after measuring, so
 * laying them out is still left to GridLayoutManager.
 */
package com.brivetec.carcrm.activity.order.control;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid for RecyclerViews placed inside scroll views: the view is measured to the height of all its
 * rows (each row as tall as its tallest cell), so every image shows and the outer view scrolls.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // With auto-measure on, RecyclerView would size itself from the laid-out children after
        // this method runs. Returning false keeps the size set in onMeasure below.
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int width = View.MeasureSpec.getSize(widthSpec);
        int span = getSpanCount();
        // Integer division drops the remainder. For example, 1000px wide with 20px padding on each
        // side and 3 spans gives 960/3 = 320px per cell.
        int cellWidth = (width - getPaddingLeft() - getPaddingRight()) / span;
        int height = getPaddingTop() + getPaddingBottom();
        // Rows advance by the span count. With 7 items and span 3, rows start at 0, 3 and 6, and
        // the last row holds one cell.
        for (int row = 0; row < state.getItemCount(); row += span) {
            int rowHeight = 0;
            for (int i = row; i < row + span && i < state.getItemCount(); i++) {
                View cell = recycler.getViewForPosition(i);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) cell.getLayoutParams();
                // The width is exact, minus the horizontal margins and floored at 0. The height is
                // exact for a fixed layout height; MATCH_PARENT and WRAP_CONTENT are negative, so
                // they get UNSPECIFIED and the cell reports its natural height.
                cell.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, cellWidth - lp.leftMargin - lp.rightMargin), View.MeasureSpec.EXACTLY),
                        lp.height >= 0 ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                rowHeight = Math.max(rowHeight, cell.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
                // Each measured view goes back to the recycler so the following layout pass can
                // reuse it.
                recycler.recycleView(cell);
            }
            height += rowHeight;
        }
        // Only an EXACTLY spec replaces the summed height. With AT_MOST or UNSPECIFIED, the summed
        // row heights are used as they are.
        if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY) {
            height = View.MeasureSpec.getSize(heightSpec);
        }
        setMeasuredDimension(width, height);
    }
}
