/*
 * Classifies the direction and strength of a touch gesture from its first scroll step. track feeds
 * events through the inherited detector, and onDown and onUpOrCancel clear the state. The first
 * onScroll of each gesture packs left/right, up/down and horizontal/vertical distinctness bits
 * into one int, then calls onFirstScroll. Later scroll steps leave the flags unchanged, so the
 * query methods describe only the opening movement until the next down, up or cancel.
 */
package com.renbera.ui.view.slideable;

import android.content.Context;
import android.view.MotionEvent;

/**
 * 对手势轨迹进行跟踪
 * <p/>
 */
public class MotionTracker extends BaseOnTouchListener {
    // 标志位
    // 低 4 位表示水平意图
    // 次低 4 位表示垂直意图
    // 次高 4 位代表垂直的方向
    // 高 4 位代表水平的方向
    private static final int FLAG_HORIZONTAL_SLIGHTLY = 0x01;
    private static final int FLAG_HORIZONTAL_DISTINCTLY = 0x02;
    /**
     * Each mask isolates one field: the intensity bits are in the two low nibbles, vertical
     * direction is in bits 12-15 and horizontal direction is in bits 20-23. Each field is written
     * only once per gesture, so a masked value is either zero or exactly one flag, and an equality
     * test is enough.
     */
    private static final int MASK_HORIZONTAL_INTENSITY = 0x0F;

    private static final int FLAG_VERTICAL_SLIGHTLY = 0x10;
    private static final int FLAG_VERTICAL_DISTINCTLY = 0x20;
    private static final int MASK_VERTICAL_INTENSITY = 0x0F0;

    private static final int FLAG_ORI_TOP = 0x01000;
    private static final int FLAG_ORI_BOTTOM = 0x02000;
    private static final int MASK_ORI_VERTICALLY = 0x0F000;

    private static final int FLAG_ORI_LEFT = 0x0100000;
    private static final int FLAG_ORI_RIGHT = 0x0200000;
    private static final int MASK_ORI_HORIZONTALLY = 0x00F00000;

    // 手指轨迹明显的阈值，如果 一个方向的轨迹大于另一个方向 distinctFactor 倍，那么判定为有明显意图的轨迹，否则不予考虑
    private float distinctFactor = 1.5f;

    /**
     * Set by the first onScroll of a gesture and cleared by resetTracking, so only that single
     * step is classified.
     */
    private boolean hasScrolled = false;
    private int slideFingerFlag = 0;

    public MotionTracker(Context context) {
        super(context);
    }

    public MotionTracker(Context context, float distinctFactor) {
        super(context);
        this.distinctFactor = distinctFactor;

    }

    public void resetTracking() {
        slideFingerFlag = 0;
        hasScrolled = false;
    }

    /**
     * 进行跟踪，供外部使用
     */
    public final void track(MotionEvent event) {
        // onTouch does not use its view argument, so null is passed; the event still goes through
        // the detector and the single-pointer up/cancel check.
        onTouch(null, event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        super.onDown(e);
        // Clearing on down keeps flags from an earlier gesture out of this one, even if that
        // gesture's up or cancel was never seen.
        resetTracking();
        return true;
    }

    @Override
    public boolean onUpOrCancel(MotionEvent e) {
        super.onUpOrCancel(e);
        resetTracking();
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        super.onScroll(e1, e2, distanceX, distanceY);
        if (!hasScrolled) {
            hasScrolled = true;
        } else {
            return true;
        }

        //left or right
        if (distanceX > 0) {
            // GestureDetector reports distance as previous position minus current position, so a
            // positive distanceX means the finger moved left and a positive distanceY means it
            // moved up; a zero component sets neither bit.
            slideFingerFlag |= FLAG_ORI_LEFT;
        } else if (distanceX < 0) {
            slideFingerFlag |= FLAG_ORI_RIGHT;
        }
        // top or bottom
        if (distanceY > 0) {
            slideFingerFlag |= FLAG_ORI_TOP;
        } else if (distanceY < 0) {
            slideFingerFlag |= FLAG_ORI_BOTTOM;
        }
        // horizontal or vertical
        float absDistanceX = Math.abs(distanceX);
        float absDistanceY = Math.abs(distanceY);
        // Example with factor 1.5: distanceX -30 and distanceY 10 give 30 > 15, so horizontal
        // distinctly, and 10 > 45 fails, so vertical slightly; with the RIGHT bit set,
        // isSlidingFingerRightDistinctly returns true. Both axes can be slight at once, as with 12
        // against 10, or as when both distances are 0. With a factor of at least 1, both axes
        // cannot be distinct at once.
        if (absDistanceX > distinctFactor * absDistanceY) {
            slideFingerFlag |= FLAG_HORIZONTAL_DISTINCTLY;
        } else {
            slideFingerFlag |= FLAG_HORIZONTAL_SLIGHTLY;
        }
        // vertical or horizontal
        if (absDistanceY > distinctFactor * absDistanceX) {
            slideFingerFlag |= FLAG_VERTICAL_DISTINCTLY;
        } else {
            slideFingerFlag |= FLAG_VERTICAL_SLIGHTLY;
        }

        // Called only once per gesture, after all flags are set, so an override can already query
        // them.
        onFirstScroll(e1,e2,distanceX,distanceY);
        return true;
    }

    protected void onFirstScroll(MotionEvent e1,MotionEvent e2,float distanceX, float distanceY){

    }

    /**
     * 是否是左滑手指的轨迹
     */
    public boolean isSlidingFingerLeft() {
        return (slideFingerFlag & MASK_ORI_HORIZONTALLY) == FLAG_ORI_LEFT;
    }

    public boolean isSlidingFingerRight() {
        return (slideFingerFlag & MASK_ORI_HORIZONTALLY) == FLAG_ORI_RIGHT;
    }

    public boolean isSlidingFingerTop() {
        return (slideFingerFlag & MASK_ORI_VERTICALLY) == FLAG_ORI_TOP;
    }

    public boolean isSlidingFingerBottom() {
        return (slideFingerFlag & MASK_ORI_VERTICALLY) == FLAG_ORI_BOTTOM;
    }

    public boolean isSlidingFingerHorizontallyDistinctly() {
        return (slideFingerFlag & MASK_HORIZONTAL_INTENSITY) == FLAG_HORIZONTAL_DISTINCTLY;
    }

    public boolean isSlidingFingerVerticallyDistinctly() {
        return (slideFingerFlag & MASK_VERTICAL_INTENSITY) == FLAG_VERTICAL_DISTINCTLY;
    }

    public boolean isSlidingFingerLeftDistinctly() {
        // The combined checks need both the direction bit and the distinct-intensity bit on the
        // same axis.
        return isSlidingFingerLeft() && isSlidingFingerHorizontallyDistinctly();
    }

    public boolean isSlidingFingerRightDistinctly() {
        return isSlidingFingerRight() && isSlidingFingerHorizontallyDistinctly();
    }

    public boolean isSLidingFingerTopDistinctly() {
        return isSlidingFingerTop() && isSlidingFingerVerticallyDistinctly();
    }

    public boolean isSlidingFingerBottomDistinctly() {
        return isSlidingFingerBottom() && isSlidingFingerVerticallyDistinctly();
    }

}
