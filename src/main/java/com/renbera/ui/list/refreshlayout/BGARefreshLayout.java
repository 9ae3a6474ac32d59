package com.renbera.ui.list.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

/**
 * Vertical layout around one content view (a ListView, ScrollView, RecyclerView...) declared in
 * XML. Above the content sit the pull-down refresh header and the custom header; under it sits
 * the load-more footer. Pulling the content down from its top past the header height starts a
 * refresh; reaching the content's last item starts loading more until finishLoadMore() is called.
 * Both report to the delegate, and the caller ends them with endRefreshing/endLoadingMore.
 */
public class BGARefreshLayout extends LinearLayout {
    private static final float PULL_RATIO = 1.8f;

    private final LinearLayout mWholeHeaderView;
    private final int mTouchSlop;
    private BGARefreshLayoutDelegate mDelegate;
    private BGANormalRefreshViewHolder mViewHolder;
    private View mContentView;
    private View mLoadMoreFooterView;
    private int mHeaderHeight;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private boolean mLoadMoreFinished;
    private boolean mPulling;
    private boolean mScrollListenerSet;
    private ViewTreeObserver.OnScrollChangedListener mScrollChangedListener;
    private float mDownY;

    public BGARefreshLayout(Context context) {
        this(context, null);
    }

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mWholeHeaderView = new LinearLayout(context);
        mWholeHeaderView.setOrientation(VERTICAL);
        addView(mWholeHeaderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The XML child takes the height left by the header and footer.
        LayoutParams lp = (LayoutParams) content().getLayoutParams();
        lp.height = 0;
        lp.weight = 1;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        againAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mScrollChangedListener != null) {
            getViewTreeObserver().removeOnScrollChangedListener(mScrollChangedListener);
            mScrollChangedListener = null;
            mScrollListenerSet = false;
        }
        super.onDetachedFromWindow();
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        mDelegate = delegate;
    }

    public void setRefreshViewHolder(BGANormalRefreshViewHolder refreshViewHolder) {
        mViewHolder = refreshViewHolder;
        mHeaderHeight = refreshViewHolder.getRefreshHeaderViewHeight();
        mWholeHeaderView.addView(refreshViewHolder.getRefreshHeaderView(), 0,
                new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
        setHeaderOffset(-mHeaderHeight);
        mLoadMoreFooterView = refreshViewHolder.getLoadMoreFooterView();
        if (mLoadMoreFooterView != null) {
            mLoadMoreFooterView.setVisibility(GONE);
            addView(mLoadMoreFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Adds a view under the refresh header, above the content. It stays in place while the
     * content scrolls.
     */
    public void setCustomHeaderView(View customHeaderView, boolean scrollable) {
        mWholeHeaderView.addView(customHeaderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Hooks the load-more check to the content's scrolling; safe to call more than once.
     */
    public void againAttachedToWindow() {
        if (mScrollListenerSet || content() == null) {
            return;
        }
        mScrollListenerSet = true;
        if (mContentView instanceof AbsListView) {
            ((AbsListView) mContentView).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (scrollState != SCROLL_STATE_TOUCH_SCROLL) {
                        checkLoadingMore();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });
        } else {
            mScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    // Fires for any scroll in the window; only a content scrolled to its end counts.
                    if (mContentView.canScrollVertically(-1)) {
                        checkLoadingMore();
                    }
                }
            };
            mContentView.getViewTreeObserver().addOnScrollChangedListener(mScrollChangedListener);
        }
    }

    /**
     * Shows the header and calls the delegate; ignored while a refresh runs or with no delegate.
     * A refresh also re-enables loading more after finishLoadMore().
     */
    public void beginRefreshing() {
        if (mRefreshing || mDelegate == null) {
            return;
        }
        mRefreshing = true;
        mLoadMoreFinished = false;
        setHeaderOffset(0);
        if (mViewHolder != null) {
            mViewHolder.changeToRefreshing();
        }
        mDelegate.onBGARefreshLayoutBeginRefreshing(this);
    }

    public void endRefreshing() {
        mRefreshing = false;
        setHeaderOffset(-mHeaderHeight);
        if (mViewHolder != null) {
            mViewHolder.changeToIdle();
        }
    }

    /**
     * Shows the footer and asks the delegate for more; a false answer ends it at once. Needs a
     * view holder built with loading more enabled, and is ignored while refreshing, while already
     * loading or after finishLoadMore().
     */
    public void beginLoadingMore() {
        if (mRefreshing || mLoadingMore || mLoadMoreFinished || mDelegate == null || mLoadMoreFooterView == null) {
            return;
        }
        mLoadingMore = true;
        mLoadMoreFooterView.setVisibility(VISIBLE);
        if (!mDelegate.onBGARefreshLayoutBeginLoadingMore(this)) {
            endLoadingMore();
        }
    }

    public void endLoadingMore() {
        mLoadingMore = false;
        if (mLoadMoreFooterView != null) {
            mLoadMoreFooterView.setVisibility(GONE);
        }
    }

    /**
     * No more pages: loading more stays off, footer hidden, until the next refresh begins.
     */
    public void finishLoadMore() {
        mLoadMoreFinished = true;
        endLoadingMore();
    }

    public void setEmptyView(View emptyView) {
        if (content() instanceof AdapterView) {
            ((AdapterView<?>) mContentView).setEmptyView(emptyView);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mPulling = false;
        }
        boolean handled = super.dispatchTouchEvent(ev);
        // A swipe up that leaves the content at its end asks for more, even on a short list.
        if (ev.getAction() == MotionEvent.ACTION_UP && mDownY - ev.getY() > mTouchSlop) {
            checkLoadingMore();
        }
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE && canStartPull(ev)) {
            mPulling = true;
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps the gesture when it starts on a part no child takes.
                return mViewHolder != null || super.onTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                if (mPulling || canStartPull(ev)) {
                    mPulling = true;
                    int offset = pullOffset(ev);
                    setHeaderOffset(Math.max(-mHeaderHeight, offset));
                    if (offset >= 0) {
                        mViewHolder.changeToReleaseRefresh();
                    } else {
                        mViewHolder.changeToIdle();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling) {
                    mPulling = false;
                    if (ev.getAction() == MotionEvent.ACTION_UP && pullOffset(ev) >= 0) {
                        beginRefreshing();
                    }
                    if (!mRefreshing) {
                        endRefreshing();
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * The one child that is neither the header nor the footer, whenever it was added.
     */
    private View content() {
        for (int i = 0; mContentView == null && i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mWholeHeaderView && child != mLoadMoreFooterView) {
                mContentView = child;
            }
        }
        return mContentView;
    }

    private boolean canStartPull(MotionEvent ev) {
        return !mRefreshing && mViewHolder != null && ev.getY() - mDownY > mTouchSlop
                && (content() == null || !mContentView.canScrollVertically(-1));
    }

    private int pullOffset(MotionEvent ev) {
        return (int) ((ev.getY() - mDownY - mTouchSlop) / PULL_RATIO) - mHeaderHeight;
    }

    private void setHeaderOffset(int top) {
        mWholeHeaderView.setPadding(0, top, 0, 0);
    }

    private void checkLoadingMore() {
        if (mLoadMoreFooterView != null && isContentAtEnd()) {
            beginLoadingMore();
        }
    }

    private boolean isContentAtEnd() {
        if (content() == null || mContentView.canScrollVertically(1)) {
            return false;
        }
        if (mContentView instanceof AbsListView) {
            AbsListView list = (AbsListView) mContentView;
            return list.getCount() > 0 && list.getLastVisiblePosition() == list.getCount() - 1;
        }
        return true;
    }

    public interface BGARefreshLayoutDelegate {
        /**
         * Starts a refresh; the caller ends it with endRefreshing().
         */
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        /**
         * Starts loading more; return false to decline, otherwise end it with endLoadingMore().
         */
        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }
}
