/*
 * Views are created on first request and cached, so BGARefreshLayout gets the same header and
 * footer each time. The change methods only swap the header text and the spinner's visibility. The
 * header height from getRefreshHeaderViewHeight, 60 dp, also sets the padding used by row().
 */
package com.renbera.ui.list.refreshlayout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Builds, in code, the pull-down header of a BGARefreshLayout (a spinner and a status line) and,
 * when loading more is enabled, the load-more footer shown under the content.
 */
public class BGANormalRefreshViewHolder {
    private final Context mContext;
    private final boolean mLoadingMoreEnabled;
    private View mRefreshHeaderView;
    private ProgressBar mHeaderProgress;
    private TextView mHeaderText;
    private View mLoadMoreFooterView;

    public BGANormalRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        mContext = context;
        mLoadingMoreEnabled = isLoadingMoreEnabled;
    }

    int getRefreshHeaderViewHeight() {
        // 60 dp in pixels: 180 px at density 3. BGARefreshLayout uses it as the header's height
        // and as how far the header is hidden above the content.
        return (int) (60 * mContext.getResources().getDisplayMetrics().density);
    }

    View getRefreshHeaderView() {
        if (mRefreshHeaderView == null) {
            mHeaderProgress = new ProgressBar(mContext, null, android.R.attr.progressBarStyleSmall);
            mHeaderText = new TextView(mContext);
            mRefreshHeaderView = row(mHeaderProgress, mHeaderText);
            // The new header starts idle, with its spinner hidden.
            changeToIdle();
        }
        return mRefreshHeaderView;
    }

    /**
     * Null when loading more is disabled, so the layout never loads more.
     */
    View getLoadMoreFooterView() {
        if (mLoadingMoreEnabled && mLoadMoreFooterView == null) {
            TextView text = new TextView(mContext);
            text.setText("加载中...");
            mLoadMoreFooterView = row(new ProgressBar(mContext, null, android.R.attr.progressBarStyleSmall), text);
        }
        return mLoadMoreFooterView;
    }

    void changeToIdle() {
        setHeaderState("下拉刷新", View.GONE);
    }

    void changeToReleaseRefresh() {
        setHeaderState("释放更新", View.GONE);
    }

    void changeToRefreshing() {
        setHeaderState("加载中...", View.VISIBLE);
    }

    private void setHeaderState(String text, int progressVisibility) {
        // Guards calls made before getRefreshHeaderView has built the views; such calls do
        // nothing.
        if (mHeaderText != null) {
            mHeaderText.setText(text);
            mHeaderProgress.setVisibility(progressVisibility);
        }
    }

    private LinearLayout row(ProgressBar progress, TextView text) {
        LinearLayout row = new LinearLayout(mContext);
        row.setGravity(Gravity.CENTER);
        // A sixth of the header height, 10 dp (30 px at density 3), is used above and below the
        // row and between the spinner and the text.
        int pad = getRefreshHeaderViewHeight() / 6;
        row.setPadding(0, pad, 0, pad);
        text.setTextColor(Color.GRAY);
        text.setPadding(pad, 0, 0, 0);
        row.addView(progress);
        row.addView(text);
        return row;
    }
}
