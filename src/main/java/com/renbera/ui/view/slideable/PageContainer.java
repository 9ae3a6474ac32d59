/*
 * Hosts page content that the user can drag to the right and release to dismiss.
 * onInterceptTouchEvent runs each single-pointer event through a MotionTracker. Once a gesture's
 * first scroll step is distinctly rightward and the touch lies within touchMargin, the container
 * takes over the following events, and onTouchEvent hands them to an inner gesture listener that
 * drags the content with scrollBy. On release or fling a Scroller animates the content either back
 * to 0 or out to minus the width. computeScroll advances that animation and, when it ends, runs a
 * pending action, which can be the PageController's closePage.
 */
package com.renbera.ui.view.slideable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.brivetec.carcrm.R;

import java.io.Serializable;

/**
 * 带有侧滑功能的面板容器
 */
public class PageContainer extends FrameLayout implements Serializable {

    /**
     * Passing this to setTouchMargin lets a drag begin at any x, because the margin test in
     * onInterceptTouchEvent is then skipped.
     */
    public static final int TOUCH_MARGIN_FULL = -2;
    public static final int DURATION_SMOOTH_SCROLL = 200;// 200ms
    public static final int MAX_SCROLL_DURATION = 500;// 500ms

    private static final String TAG = "PageContainer";
    private static final boolean DEBUG = false;
    private Scroller mScroller = null;
    private View.OnTouchListener baseOnTouchListener = null;

    private PageController mPageController;

    private int touchMargin = 0;
    private Drawable mShadowDrawable = null;
    private int mShadowWidth = 0;
    private boolean enableGradientBackgroundAlpha = false;
    private boolean enableGesture = true;

    private MotionTracker motionTracker;
    /**
     * Set when a gesture qualifies; the interception itself happens on the next event that reaches
     * onInterceptTouchEvent.
     */
    private boolean interceptOnNextMotion = false;

    /**
     * computeScroll runs this once after the scroller finishes, then clears it.
     */
    private Runnable actionOnFinish = null;

    public PageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PageContainer(Context context) {
        super(context);
        init();
    }

    // 类初始化，在两个构造函数中均被调用
    private void init() {
        // FrameLayout skips onDraw by default; this turns it back on.
        this.setWillNotDraw(false);
        updateBackgroundColor();
        mScroller = new Scroller(getContext());
        // The default margin, in pixels, comes from a dimension resource; setTouchMargin replaces
        // it.
        touchMargin = getResources().getDimensionPixelSize(R.dimen.dp200);
        baseOnTouchListener = new BaseOnTouchListener(getContext()){
            // hasFlinged lets onUpOrCancel skip its snap decision when a fling has already started
            // the closing animation; hasScrolled makes the first scroll step after each release do
            // nothing.
            private boolean hasFlinged = false;
            private boolean hasScrolled = false;

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Without a controller a fling is not handled. velocityX is in pixels per second
                // and positive to the right, so only a rightward fling faster than 500 closes the
                // page; slower flings return true and leave the decision to onUpOrCancel.
                if (!flingToClose()){
                    return false;
                }
                // 如果速度足够快（500），就滚动
                if (velocityX > 500) {
                    hasFlinged = true;
                    smoothScrollTo(-getWidth(), 0, (int) velocityX);
                    closePageInNeeded();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!hasScrolled) {
                    hasScrolled = true;
                    return true;
                }
                // The scroll offset is negative while the content is shifted right; at 0 a
                // leftward step is dropped here rather than passed to scrollBy.
                if (getScrollX() >= 0 && distanceX > 0) {
                    return true;
                }
                // Dragging right by 20 pixels gives distanceX -20 and moves scrollX from, say,
                // -100 to -120, pushing the content further right.
                scrollBy((int) distanceX, 0);
                updateBackgroundColor();

                return true;
            }

            @Override
            public boolean onUpOrCancel(MotionEvent e) {
                hasScrolled = false;
                if (hasFlinged) {
                    hasFlinged = false;
                    return true;
                }
                // 如果打开了侧滑返回，且当前已经侧滑了超过屏幕宽度的一半，自动关闭页面。
                // 如果当前没有打开侧滑返回，不允许移动。
                if (mPageController != null) {
                    // Integer threshold: with width 1080 it is -540, so releasing at scrollX -600
                    // animates out and closes the page, while releasing at -300 snaps back.
                    if (getScrollX() > -getWidth() / 2) {
                        smoothScrollTo(0, 0);
                    } else {
                        smoothScrollTo(-getWidth(), 0);
                        closePageInNeeded();
                    }
                } else {
                    // Without a controller the content can still be dragged, but it always returns
                    // to 0.
                    smoothScrollTo(0, 0);
                }
                return true;
            }
        };
        motionTracker = new MotionTracker(getContext());
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean ret = super.onInterceptTouchEvent(ev);

        if (!enableGesture) {
            return ret;
        }
        // 多点触碰时不进行滑动
        if (ev.getPointerCount() > 1) {
            return ret;
        }

        int action = ev.getAction();
        float x = ev.getX();

        // Clearing the flag on every down, up and cancel keeps one gesture's qualification from
        // intercepting the next gesture.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            interceptOnNextMotion = false;
        }
        // Tracking comes before the flag check so the tracker sees every event of the gesture,
        // including its down and up.
        motionTracker.track(ev);
        // Returning true makes the framework cancel the child's touch stream and send the rest of
        // the gesture to onTouchEvent.
        if (interceptOnNextMotion) {
            interceptOnNextMotion = false;
            return true;
        }
        // A gesture qualifies only when the tracker's first scroll step is distinctly rightward
        // and the current x lies within touchMargin, unless the margin is TOUCH_MARGIN_FULL.
        if ((x > touchMargin && touchMargin != TOUCH_MARGIN_FULL) || !motionTracker.isSlidingFingerRightDistinctly()) {
            return ret;
        }

        interceptOnNextMotion = true;

        return ret;
    }

    // 滑动检测已在 onInterceptTouchEvent 中完成，此处交由 baseOnTouchListener 处理滚动
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean ret = super.onTouchEvent(e);
        if (enableGesture) {
            // While gestures are enabled every event is consumed here, so the container keeps
            // receiving the gesture even when the listener returns false.
            baseOnTouchListener.onTouch(this, e);
            return true;
        }
        return ret;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // computeScrollOffset returns false once the animation is over; the pending action then
        // runs on that pass, even when the scroll was stopped early at a bound.
        if (mScroller.computeScrollOffset()) { // 还在滚动中
            if (isOutOfScrollBound()) {
                // Stopping at a bound keeps scrollX between minus the width and 0.
                mScroller.forceFinished(true);
            } else {
                scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
                updateBackgroundColor();
            }
            // Invalidating schedules another draw, which calls computeScroll again for the next
            // animation step.
            invalidate();
        } else if (actionOnFinish != null) {
            actionOnFinish.run();
            actionOnFinish = null;
        }
    }

    /**
     * 当手指滑动失败时，平滑的还原原始状态
     */
    private void smoothResetScrollIfNeeded() {
        if (getScrollX() != 0) {
            smoothScrollTo(0, 0);
        }
    }

    /**
     * 如果手势关闭当前页面的条件满足，则关闭当前页面
     */
    private void closePageInNeeded() {
        if (mPageController == null) {
            return;
        }
        // Closing waits until the animation ends so the page slides fully out first; the
        // controller is checked again because it can be replaced or cleared in the meantime.
        actionOnFinish = new Runnable() {

            @Override
            public void run() {
                if (mPageController != null) {
                    mPageController.closePage();
                }
            }
        };
    }

    /**
     * 平滑滚动到指定位置
     */
    public void smoothScrollTo(int destX, int destY) {
        int dx = destX - getScrollX();
        int dy = destY - getScrollY();
        mScroller.startScroll(getScrollX(), getScrollY(), dx, dy, DURATION_SMOOTH_SCROLL);
        // ATTENTION: must call invalidate() here, otherwises scroll action wont take place!
        invalidate();
    }

    /**
     * Duration is 4 times the horizontal distance over speed, in milliseconds, capped at
     * MAX_SCROLL_DURATION. Example: 980 pixels at 8000 px/s gives round(122.5) = 123, times 4 =
     * 492 ms; at 2000 px/s it would be 1960 and is capped to 500.
     */
    void smoothScrollTo(int destX, int destY, int initialVelocity) {
        int dx = destX - getScrollX();
        int dy = destY - getScrollY();
        // Returns before starting the scroller or posting an invalidate.
        if (dx == 0 && dy == 0) {
            return;
        }

        final int startScrollX = getScrollX();
        final int startScrollY = getScrollY();
        final int distanceX = dx;
        final int distanceY = dy;

        int duration = 0;

        // 根据当前的速度来确定滚动时间。速度越快，滚动的时间越短。
        final float absDistance = Math.abs((distanceX));
        final int absVelocity = Math.abs(initialVelocity);
        if (absVelocity > 0) {
            duration = 4 * Math.round(1000 * Math.abs(absDistance / absVelocity));
        } else {
            // 没有速度时使用默认滚动时长
            duration = DURATION_SMOOTH_SCROLL;
        }

        duration = Math.min(duration, MAX_SCROLL_DURATION);

        mScroller.startScroll(startScrollX, startScrollY, distanceX, distanceY, duration);
        ViewCompat.postInvalidateOnAnimation(PageContainer.this);
    }

    /**
     * Replaces any pending action, including a close scheduled by a fling or release.
     */
    public void setOnScrollFinish(Runnable onFinished) {
        actionOnFinish = onFinished;
    }

    /**
     * 是否已经越界了
     */
    private boolean isOutOfScrollBound() {
        // Valid offsets run from minus the width up to 0.
        return (getScrollX() > 0 || getScrollX() < -getWidth());
    }

    private void updateBackgroundColor() {
        if (!enableGradientBackgroundAlpha) {
            return;
        }
        if (getWidth() <= 0) return;
        if (getScrollX() < -getWidth()) {
            return;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * scrollBy goes through scrollTo, so drags are clamped too: positive offsets become 0, and
     * content can only move to the right.
     */
    @Override
    public void scrollTo(int x, int y) {
        // 暂时只允许有右向左滚动
        super.scrollTo(x > 0 ? 0 : x, y);
    }

    public void setEnableGradientBackgroundAlpha(boolean enable) {
        enableGradientBackgroundAlpha = enable;
    }

    private void drawLeftShadow(Canvas canvas) {
        int paddingLeft = getPaddingLeft();
        mShadowDrawable.setBounds(paddingLeft - mShadowWidth, 0, paddingLeft, getHeight());
        mShadowDrawable.draw(canvas);
    }

    public void setShadowWidth(int width) {
        mShadowWidth = width;
    }

    public void setShadowDrawable(Drawable drawable) {
        mShadowDrawable = drawable;
    }

    public void setTouchMargin(int margin) {
        touchMargin = margin;
    }

    public void setEnableGesture(boolean enableGesture) {
        this.enableGesture = enableGesture;
    }


    private boolean flingToClose(){
        return mPageController != null;
    }
    // 设置关闭页面功能的细节
    public interface PageController {
        /**
         * 关闭页面
         */
        public void closePage();
    }

    public void setPageController(PageController mPageController) {
        this.mPageController = mPageController;
    }

}
