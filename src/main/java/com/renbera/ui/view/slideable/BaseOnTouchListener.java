/*
 * Turns Android touch events into GestureDetector callbacks, with no-op defaults that subclasses
 * override only where they need to. The constructor registers the instance as both the gesture
 * listener and the double-tap listener of its own detector. onTouch passes every event through
 * that detector and then calls the extra onUpOrCancel hook when a single-pointer gesture ends, so
 * all callbacks for an event come from this one entry point.
 */
package com.renbera.ui.view.slideable;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class BaseOnTouchListener implements
        View.OnTouchListener,
        GestureDetector.OnGestureListener,
        GestureDetector.OnDoubleTapListener {
    private static final String TAG = "BaseOnTouchListener";

    private GestureDetector gestureDetector = null;

    public BaseOnTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, this);
        gestureDetector.setOnDoubleTapListener(this);
    }

    /**
     * Feeds the event to the gesture detector and reports single-pointer up/cancel via onUpOrCancel.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The detector runs before the hook, so any fling or single-tap-up callback caused by the
        // same ACTION_UP has already fired when onUpOrCancel is called; the PageContainer listener
        // depends on this to tell a fling from a plain release.
        boolean result = gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // Only single-pointer events reach the hook, and for these the unmasked action can be
        // compared directly with ACTION_UP and ACTION_CANCEL.
        if (event.getPointerCount() == 1) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                onUpOrCancel(event);
            }
        }
        return result;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * Hook for the end of a single-pointer gesture; onTouch ignores its return value.
     */
    public boolean onUpOrCancel(MotionEvent e) {
        return false;
    }
}
