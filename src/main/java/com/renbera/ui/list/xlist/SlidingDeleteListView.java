package com.renbera.ui.list.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List view family with pull-to-refresh and load-more; callers use its listener type.
 */
public class SlidingDeleteListView extends ListView {

    public SlidingDeleteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Events of a pull-to-refresh list.
     */
    public interface IXListViewListener {
        /** The header was pulled down and released. */
        void onRefresh();

        /** The list was scrolled to its last item. */
        void onLoadMore();

        /** The scroll state changed (an AbsListView.OnScrollListener SCROLL_STATE_* value). */
        void onScrollListener(int scrollState);

        /** The last item came into view. */
        void onScrollListenerBottom();
    }
}
