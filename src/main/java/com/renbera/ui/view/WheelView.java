/*
 * Lays out one TextView per padded item, each itemHeight tall, in a vertical LinearLayout inside
 * the ScrollView, and sizes itself to offset * 2 + 1 rows so the middle row is the selection.
 * Every scroll change recomputes selectedIndex and the text colours. On finger release
 * scrollerTask polls the scroll position every 50 ms until it stops moving, snaps to a row
 * boundary and notifies the listener. setOffset has to come before setItems, since only setItems
 * adds the padding rows.
 */
package com.renbera.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker showing offset * 2 + 1 rows with the selection in the middle. The item list is
 * padded with offset blank rows at each end, and selected indexes count those rows: with an
 * offset of 2, the first real item is index 2. When a scroll comes to rest the wheel snaps to the
 * nearest row and reports it to the OnWheelViewListener.
 */
public class WheelView extends ScrollView {
    private final LinearLayout views;
    /**
     * Fixed at 40dp in the constructor; all row arithmetic divides by it.
     */
    private final int itemHeight;
    private final List<String> items = new ArrayList<String>();
    private int offset = 1;
    /**
     * Index into the padded items list; the row drawn in the dark colour.
     */
    private int selectedIndex = 1;
    /**
     * Reset to -1 on release, so the first poll always sees a change and waits one more 50 ms
     * round.
     */
    private int lastScrollY = -1;
    private OnWheelViewListener onWheelViewListener;

    private final Runnable scrollerTask = new Runnable() {
        @Override
        public void run() {
            // A fling is treated as ended once two reads 50 ms apart agree.
            int y = getScrollY();
            if (y != lastScrollY) {
                lastScrollY = y;
                postDelayed(this, 50);
                return;
            }
            // Rounds to the nearest row: with itemHeight 120, y 170 gives (170 + 60) / 120 = 1 and
            // y 180 gives 2.
            int index = (y + itemHeight / 2) / itemHeight;
            if (y != index * itemHeight) {
                smoothScrollTo(0, index * itemHeight);
            }
            // The top visible row plus offset is the middle row: with offset 2, row 3 gives
            // selectedIndex 5, the fourth item of the list given to setItems.
            selectedIndex = index + offset;
            refreshItemColors();
            if (onWheelViewListener != null) {
                // Subtract offset from the index to get the position in the list given to
                // setItems.
                onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Padding uses the offset set at this moment.
     */
    public void setItems(List<String> list) {
        items.clear();
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        items.addAll(list);
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        views.removeAllViews();
        for (String item : items) {
            TextView tv = new TextView(getContext());
            tv.setText(item);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine();
            // Equal row heights let index * itemHeight serve as each row's scroll position.
            views.addView(tv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
        }
        // The highlight goes back to the first real item, but the scroll position is not changed
        // here.
        selectedIndex = offset;
        refreshItemColors();
        requestLayout();
    }

    /**
     * Moves the wheel to position, an index into the list given to setItems (without padding).
     */
    public void setSeletion(int position) {
        selectedIndex = position + offset;
        refreshItemColors();
        final int y = position * itemHeight;
        // Posted so the scroll runs after the new rows are laid out; ScrollView clamps scrollTo to
        // the content height, which is not known before that.
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, y);
            }
        });
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to whole rows regardless of layout params: offset 2 gives 5 rows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Runs during drag, fling and the snap scroll, so the highlight follows the wheel as it
        // moves.
        selectedIndex = (t + itemHeight / 2) / itemHeight + offset;
        refreshItemColors();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Each release restarts polling; removing the pending task keeps only one poller
            // running.
            lastScrollY = -1;
            removeCallbacks(scrollerTask);
            postDelayed(scrollerTask, 50);
        }
        return super.onTouchEvent(ev);
    }

    private void refreshItemColors() {
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i == selectedIndex ? Color.parseColor("#333333") : Color.parseColor("#bbbbbb"));
        }
    }

    public interface OnWheelViewListener {
        /**
         * selectedIndex counts the offset padding rows; item is the text at that index.
         */
        void onSelected(int selectedIndex, String item);
    }
}
