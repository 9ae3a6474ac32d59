/*
 * Turns a ScrollView into a pull-to-zoom header with an optional rotating indicator and an elastic
 * bounce for its content. At scroll top, touch-driven over-scroll grows or shrinks the header's
 * layout height between its resting and maximum height, and onScrollChanged pulls it back when the
 * content shifts up. On release the header animates back to its resting height, and the delegate
 * is asked to refresh if the pull was deep enough. A second path drags the first child by half the
 * finger distance at the scroll ends and snaps it back on release. setParallaxView must run before
 * layout or scrolling, as the header is used unchecked.
 */
package com.brivetec.carcrm.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.brivetec.carcrm.R;
import com.brivetec.carcrm.base.ImgConfig;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 下拉放大视差控件
 */
@NBSInstrumented
public class ParallaxScollView extends ScrollView {

	/**
	 * 默认放大两倍
	 */
	public static final double ZOOM_X2 = 2;
	/**
	 * 不放大
	 */
	public static final double NO_ZOOM = 1;

	/**
	 * 实际的parent view
	 */
	private View mHeaderView;

	/**
	 * {@link #mHeaderView}允许放大的最大高度
	 */
	private int mHeaderViewMaxHeight = -1;
	/**
	 * {@link #mHeaderView}初始的高度
	 */
	private int mHeaderViewHeight = -1;
	/**
	 * Fallback resting height in pixels, read from a dimension resource in init and used when the
	 * header measures 0 or less at first layout.
	 */
	private int mDefaultHeaderViewHeight = 0;

	/**
	 * {@link #mHeaderView}允许放大的比例(就是放大倍数)
	 */
	private double mZoomRatio;

	/**
	 * Resizes the header during touch-driven over-scroll at scroll top; returning true consumes
	 * the event so ScrollView does not also scroll.
	 */
	private OnOverScrollByListener scrollByListener = new OnOverScrollByListener() {

		@Override
		public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
			// Only resizes while the header is not taller than its maximum and the over-scroll
			// comes from a finger, so non-touch over-scroll such as a fling leaves it alone.
			if (mHeaderView.getHeight() <= mHeaderViewMaxHeight && isTouchEvent) {
				if (deltaY < 0 && currentScrollY==0) {
					// Pulling down grows the header by half the drag, capped at the maximum:
					// height 300 with deltaY -40 gives 320. This branch still returns false, so
					// ScrollView's own over-scroll also runs.
					if (mHeaderView.getHeight() - deltaY / 2 >= mHeaderViewHeight) {
						mHeaderView.getLayoutParams().height = mHeaderView.getHeight() - deltaY / 2 < mHeaderViewMaxHeight ? (mHeaderView.getHeight() - deltaY / 2) : mHeaderViewMaxHeight;
						setRotateDegree();
						mHeaderView.requestLayout();
					}
				} else if (mHeaderView.getHeight() > mHeaderViewHeight && currentScrollY==0) {
					// Pushing up while the header is enlarged shrinks it by the full delta, never
					// below the resting height: 320 with deltaY 30 gives 300.
					mHeaderView.getLayoutParams().height = mHeaderView.getHeight() - deltaY > mHeaderViewHeight ? (mHeaderView.getHeight() - deltaY) : mHeaderViewHeight;
					setRotateDegree();
					mHeaderView.requestLayout();
					// Consumes the scroll so the content stays put until the header is back at its
					// resting height.
					return true;
				}
			}
			return false;
		}
	};

	// 判断当前滚动的位置
	int currentScrollY = 0;

	private OnTouchEventListener touchListener = new OnTouchEventListener() {
		@Override
		public void onTouchEvent(MotionEvent event) {
			// Both the elastic child drag and the header reset see every event; the reset below
			// acts only on release or cancel.
			commOnTouchEvent(event);
			if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
				if (inner != null && inner.getMeasuredHeight() <= getScrollY() + getHeight()) {
					if (inner != null && inner.getMeasuredHeight() <= getScrollY() + getHeight() && inner != null) {
						commOnTouchEvent(event);
					}
				} else if (getScrollY() == 0 && mHeaderViewHeight - 1 < mHeaderView.getHeight()) {
					// Released at scroll top with the header at or above its resting height:
					// animate it back to the resting height over 300 ms.
					ResetAnimimation animimation = new ResetAnimimation(mHeaderView, mHeaderViewHeight);
					animimation.setDuration(300);
					// The angle is captured before the animation starts, because the animation
					// shrinks the header and would bring getDegree back toward 0.
					final int degree = getDegree();
					animimation.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							// A degree of -120 or below means the header was at least 180 px
							// taller than its resting height (180 / 1.5 = 120) when released.
							if (Math.abs(degree) >= 120 && mRefreshLayoutDelegate != null){
								mRefreshLayoutDelegate.onRefreshLayoutBeginRefreshing();
							}
						}
					});
					mHeaderView.startAnimation(animimation);
				}
			}
		}

	};

	/**
	 * Optional indicator; when null, setRotateDegree does nothing.
	 */
	private ImageView mRotateView;

	public void setmRotateView(ImageView mRotateView) {
		this.mRotateView = mRotateView;
	}

	public ParallaxScollView(Context context) {
		super(context);
		init(context);
	}

	public ParallaxScollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ParallaxScollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void setParallaxView(View view) {
		this.mHeaderView = view;
	}

	public void setZoomRatio(double zoomRatio) {
		this.mZoomRatio = zoomRatio;
	}

	/**
	 * Redraws the indicator rotated in step with the header's extra height, decoding the drawable
	 * on each call. It shows the indicator only once the header is more than 50 px above its
	 * resting height, and is skipped when the content has scrolled away from the top.
	 */
	private void setRotateDegree() {
		if (mRotateView != null && currentScrollY <= 0) {
			Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(getContext().getResources(), R.drawable.loading0_1);
			mRotateView.setImageBitmap(ImgConfig.rotateBitmap(getDegree(), bitmap));
			if (mHeaderView.getLayoutParams().height > mHeaderViewHeight + 50) {
				mRotateView.setVisibility(View.VISIBLE);
			} else {
				mRotateView.setVisibility(View.GONE);
			}
		}
	}

	private int getDegree() {
		// Maps extra header height to a negative angle: 90 px taller gives -60 degrees, and
		// resting height gives 0.
		return (int) -((mHeaderView.getLayoutParams().height - mHeaderViewHeight) / 1.5);
	}

	
	private RefreshLayoutDelegate mRefreshLayoutDelegate;
	
	/**
	 * Called from every constructor, so the touch handler exists before any event reaches
	 * commOnTouchEvent.
	 */
	public void init(Context context) {
		mDefaultHeaderViewHeight=context.getResources().getDimensionPixelSize(R.dimen.size_default_height);
		mCommOnTouchEvent=new CommOnTouchEvent() {
			@Override
			public void ACTION_MOVE(MotionEvent event) {
				// The finger distance since the last event is divided by size (2) with integer
				// division, so a 9 px upward move gives a delta of 4.
				float new_y = event.getY();
				// 当前移动坐标
				int delta_y = (int) (lastTouchY - new_y) / size;
				lastTouchY = new_y; // 更新最后一次按下的坐标
				if (isNeedMove()) {
					// The first move at a scroll end only records the child's resting bounds.
					// Later moves offset the child's top and bottom by the delta, and a downward
					// finger move gives a negative delta that pushes the child down.
					if (normal.isEmpty()) {// 如果normal是空的，就把当前的布局给它
						normal.set(inner.getLeft(), inner.getTop(), inner.getRight(), inner.getBottom());
						return;
					}
					// 移动布局
					int new_t = inner.getTop() - delta_y;
					inner.layout(inner.getLeft(), new_t, inner.getRight(), inner.getBottom() - delta_y);
				}
			}

			@Override
			public void ACTION_UP(MotionEvent event) {
				// Animates only when a drag recorded bounds in normal; otherwise the child was
				// never moved.
				if (isNeedAnimation()) {
					animation();
				}
			}

			@Override
			public void ACTION_DOWN(MotionEvent event) {
				// 记录按下时的坐标
				lastTouchY = event.getY();
			}

		};
		
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Runs after every layout, but initViewsBounds records the header sizes only the first
		// time.
		initViewsBounds(mZoomRatio);

	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		boolean done = scrollByListener.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
		// Falls back to ScrollView's own over-scroll when the header listener did not consume the
		// move.
		return done ? true : super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
	}

	@Override
	public void fling(int velocityY) {
		// Quarters the fling velocity, so a fling covers less distance than ScrollView would give
		// it.
		super.fling(velocityY / 4);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Stored for the header and indicator logic, which act only when this is 0.
		currentScrollY = t;
		final View parent = (View) mHeaderView.getParent();
		// When the content has shifted up past the top padding while the header is still enlarged
		// at scroll top, shrink the header by that overlap, not below its resting height. Then put
		// its parent back at top 0.
		if (parent.getTop() < getPaddingTop() && mHeaderView.getHeight() > mHeaderViewHeight && currentScrollY ==0) {
			mHeaderView.getLayoutParams().height = Math.max(mHeaderView.getHeight() - (getPaddingTop() - parent.getTop()), mHeaderViewHeight);
			setRotateDegree();
			parent.layout(parent.getLeft(), 0, parent.getRight(), parent.getHeight());
			mHeaderView.requestLayout();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The header and elastic logic see the event first; ScrollView still handles it, and its
		// result is returned.
		touchListener.onTouchEvent(ev);
		return super.onTouchEvent(ev);
	}

	/**
	 * 根据给定的参数放大{@link #mHeaderView}
	 * 
	 * @param zoomRatio
	 *            放大比例
	 */
	private void initViewsBounds(double zoomRatio) {
		// Runs once, while the resting height is still -1 and a header is set. The maximum height
		// is derived from the header width and the zoom ratio, with any ratio below 1 treated as
		// 1.
		if (mHeaderViewHeight == -1 && mHeaderView != null) {
			mHeaderViewHeight = mHeaderView.getHeight();
			if(mHeaderViewHeight<=0){//某些特殊情况会为0
				mHeaderViewHeight=mDefaultHeaderViewHeight;
			}
			double heightRatio = (double) mHeaderView.getWidth() / (double) mHeaderView.getWidth();
			mHeaderViewMaxHeight = (int) (mHeaderView.getWidth() / heightRatio * (zoomRatio > NO_ZOOM ? zoomRatio : NO_ZOOM));
		}
	}

	private float lastTouchY;

	/**
	 * 回滚动画
	 * 
	 */
	public class ResetAnimimation extends Animation {

		View mView;
		int targetHeight;
		int originalHeight;
		int extraHeight;

		/**
		 * Takes the header's current height as the start; extraHeight is negative when shrinking.
		 */
		protected ResetAnimimation(View view, int targetHeight) {
			this.mView = view;
			this.targetHeight = targetHeight;
			originalHeight = view.getHeight();
			extraHeight = this.targetHeight - originalHeight;
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			// Interpolates from the original height to the target: original 400 and target 300
			// give extraHeight -100, and 350 at halfway.
			int val = (int) (targetHeight - extraHeight * (1 - interpolatedTime));
			mView.getLayoutParams().height = val;
			// Keeps the indicator angle in step with the changing header on every frame.
			setRotateDegree();
			mView.requestLayout();
		}
	}

	private interface OnTouchEventListener {
		public void onTouchEvent(MotionEvent event);
	}

	private interface OnOverScrollByListener {
		public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent);
	}

	public void setmRefreshLayoutDelegate(RefreshLayoutDelegate l) {
		this.mRefreshLayoutDelegate = l;
	}

	public interface RefreshLayoutDelegate {
		void onRefreshLayoutBeginRefreshing();
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() > 0) {
			// Only the first child is used for the elastic drag; with no children, inner stays
			// null.
			inner = getChildAt(0);
		}
	}

	CommOnTouchEvent mCommOnTouchEvent;

	/**
	 * Routes raw events to the elastic drag handler. Move events are forwarded only once the view
	 * has scrolled past 0, which together with isNeedMove limits dragging to the bottom end of the
	 * range.
	 */
	public void commOnTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mCommOnTouchEvent.ACTION_DOWN(event);
			break;
		case MotionEvent.ACTION_UP:
			// 将布局设置到normal应有的位置
			mCommOnTouchEvent.ACTION_UP(event);
			break;
		case MotionEvent.ACTION_MOVE:
			if (getScrollY() > 0) {
				mCommOnTouchEvent.ACTION_MOVE(event);
			}
			break;
		default:
			break;
		}

	}

	private View inner; // 子View
	/**
	 * Resting bounds of the child saved at the start of a drag; empty means no drag is in
	 * progress.
	 */
	private Rect normal = new Rect();
	/**
	 * Divisor that damps the elastic drag to half the finger movement.
	 */
	private static final int size = 2;

	/**
	 * 恢复动画
	 */
	public void animation() {
		// 开启移动动画
		TranslateAnimation ta = new TranslateAnimation(0, 0, inner.getTop(), normal.top);
		// Plays a 200 ms slide, then lays the child back at its recorded bounds and clears them so
		// the next drag records afresh.
		ta.setDuration(200);
		inner.startAnimation(ta);
		// 设置回到正常的布局位置
		inner.layout(normal.left, normal.top, normal.right, normal.bottom);

		normal.setEmpty();
	}

	/**
	 * 是否需要开启动画
	 */
	public boolean isNeedAnimation() {
		return !normal.isEmpty();
	}

	/**
	 * 是否需要移动布局
	 * inner.getMeasuredHeight():获取的是视图原始的高度，这个高度是系统测量好了的值 getHeight():获取到的是视图测量高度，该高度实在视图
	 * 经过组件大小调整后的高度，也就是说，一个视图在构造完成后其值为0，在测量工作完成后该值才会被赋值
	 */
	public boolean isNeedMove() {
		// offset is the largest scroll position, content height minus viewport height, so this is
		// true at either end of the range.
		int offset = inner.getMeasuredHeight() - getHeight();
		int scrollY = getScrollY();
		return scrollY == 0 || scrollY == offset;
	}

	/**
	 * 触摸事件
	 */
	public interface CommOnTouchEvent {
		/**
		 * 按下
		 * 
		 * @param ev
		 */
		public void ACTION_DOWN(MotionEvent ev);

		/**
		 * 移动，这个是最主要的，关系到滚动
		 * 
		 * @param ev
		 */
		public void ACTION_MOVE(MotionEvent ev);

		/**
		 * 抬起
		 * 
		 * @param ev
		 */
		public void ACTION_UP(MotionEvent ev);
	}
}
