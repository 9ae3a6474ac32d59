/*
 * Wraps one inflated row view and remembers each child found by id in a SparseArray, so a recycled
 * row walks its view tree once per id rather than on every bind. The setters return the helper, so
 * calls can be chained in fillData.
 */
package com.renbera.ui.list.refreshlayout.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Holds one adapter row and caches the views found in it by id.
 */
public class BGAViewHolderHelper {
    private final SparseArray<View> mViews = new SparseArray<View>();
    private final View mConvertView;

    public BGAViewHolderHelper(View convertView) {
        mConvertView = convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // An id that is not in the row stores null, which reads back as a miss, so that lookup
        // repeats on every call.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type fails with ClassCastException where the
        // caller uses the result.
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public BGAViewHolderHelper setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public BGAViewHolderHelper setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }
}
