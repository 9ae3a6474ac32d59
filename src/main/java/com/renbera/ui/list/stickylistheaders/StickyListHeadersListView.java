/*
 * Adds refresh and load-more detection to a plain ListView. onTouchEvent compares where a gesture
 * ends with where it began to spot a downward pull at the top, and the view registers itself as
 * its own scroll listener to forward scroll states and spot the last row. Every event goes to the
 * one IXListViewListener, and with no listener set nothing is reported.
 */
package com.renbera.ui.list.stickylistheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

import com.renbera.ui.list.xlist.SlidingDeleteListView;

/**
 * ListView that reports to an IXListViewListener: scroll state changes and reaching the bottom
 * always, a pull down from the top (onRefresh) and reaching the last item (onLoadMore) when
 * enabled. Section headers, if any, come from the adapter's rows.
 */
public class StickyListHeadersListView extends ListView implements AbsListView.OnScrollListener {
    private final int mTouchSlop;
    private SlidingDeleteListView.IXListViewListener mListener;
    private boolean mPullRefreshEnable = true;
    private boolean mPullLoadEnable = true;
    private float mDownY;

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The platform's scaled touch slop, so a small finger wobble is not taken as a pull.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The view is its own scroll listener; a caller's setOnScrollListener would replace it and
        // stop the scroll-based events.
        super.setOnScrollListener(this);
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
    }

    public void setXListViewListener(SlidingDeleteListView.IXListViewListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Only the down position is kept; the pull is judged from the net distance at release,
            // not from the moves in between.
            mDownY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && mPullRefreshEnable && mListener != null
                && ev.getY() - mDownY > mTouchSlop && !canScrollVertically(-1)) {
            // Example: slop 24 px, down at y 100, up at y 130 gives 30 > 24, so onRefresh fires,
            // but only if the list cannot scroll further up, that is, it is at the top.
            mListener.onRefresh();
        }
        // The event always reaches ListView as well, so normal scrolling and clicks still work.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mListener == null) {
            return;
        }
        mListener.onScrollListener(scrollState);
        // Waiting for IDLE means a fling that reaches the end asks for more only once it has come
        // to rest.
        if (scrollState == SCROLL_STATE_IDLE && mPullLoadEnable && atLastItem()) {
            mListener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // onScroll runs many times during a scroll and is not gated by mPullLoadEnable, so this
        // callback can fire repeatedly while the last row stays visible.
        if (mListener != null && atLastItem()) {
            mListener.onScrollListenerBottom();
        }
    }

    private boolean atLastItem() {
        // The count check matters: on an empty list getLastVisiblePosition is -1, which would
        // equal getCount() - 1 without it.
        return getCount() > 0 && getLastVisiblePosition() == getCount() - 1;
    }
}
