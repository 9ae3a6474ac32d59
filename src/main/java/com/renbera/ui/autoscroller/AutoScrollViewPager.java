/*
 * mScrollTask reposts itself through schedule(), so one chain of delayed posts runs from attach to
 * detach. schedule() removes any pending post before adding one, so attaching, lifting a finger
 * and the task itself never stack two timers.
 */
package com.renbera.ui.autoscroller;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that moves to the next page every INTERVAL ms while attached to a window, wrapping
 * from the last page to the first. A touch pauses it until the finger is lifted.
 */
public class AutoScrollViewPager extends ViewPager {
    private static final long INTERVAL = 3000;

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // The modulo wraps the index: with 4 pages, page 3 goes to (3 + 1) % 4 = 0. With
                // no adapter or a single page nothing moves, but the timer keeps running.
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            }
            schedule();
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending post ends the self-reposting chain once the view leaves its window.
        removeCallbacks(mScrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // ACTION_DOWN cancels the pending move so the page does not change under the finger;
            // UP or CANCEL then start a full new interval.
            removeCallbacks(mScrollTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            schedule();
        }
        return super.dispatchTouchEvent(ev);
    }

    private void schedule() {
        removeCallbacks(mScrollTask);
        postDelayed(mScrollTask, INTERVAL);
    }
}
