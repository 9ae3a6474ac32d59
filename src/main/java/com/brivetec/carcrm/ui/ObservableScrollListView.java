/*
 * A ParallaxScollListView that reports each scroll position change to at most one ScrollListener,
 * set through setScrollListener.
 */
package com.brivetec.carcrm.ui;

import android.content.Context;
import android.util.AttributeSet;

/** 自定义的可观察的滚动的ListView控件 */
public class ObservableScrollListView extends ParallaxScollListView {
	public static final int SCROLL_UP = 1;
	public static final int SCROLL_DOWN = 1 << 4;
	private static final int SCROLLLIMIT = 40;

	private ScrollListener mListener;

	public ObservableScrollListView(Context context) {
		// The shorter constructors delegate to the parent with null attributes or a default style
		// of 0.
		super(context, null);
	}

	public ObservableScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	public ObservableScrollListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// A listener is optional; setting null again stops notifications.
		if (mListener != null) {
			// Only the new offsets are forwarded, after the parent has handled the change.
			mListener.scrollTo(l, t);
		}
		if (oldt > t) {
			int dlt = oldt - t;
		}
	}
	
	/**
	 * 设置滚动监听
	 * @param listener
	 */
	public void setScrollListener(ScrollListener listener){
		this.mListener = listener;
	}

	public interface ScrollListener {
		/**
		 * 滑动的回调
		 * @param x
		 * @param y
		 */
		public void scrollTo(int x, int y);
	}
}
