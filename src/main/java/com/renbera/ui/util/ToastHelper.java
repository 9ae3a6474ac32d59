/*
 * Shows a text or custom view in a separate window placed through WindowManager, not through the
 * Toast queue. makeText builds the view and the layout params; show adds the view if it is not
 * attached and restarts a timer on the main thread, and when the timer ends the hide runnable
 * removes the view. The params may be changed with setGravity or setAnimation before show.
 */
package com.renbera.ui.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Toast-like window, added through the context's WindowManager (an Activity's, for its token),
 * that stays for any number of milliseconds and can use its own window animation.
 */
public class ToastHelper {
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    /**
     * Bound to the main looper, so hide always runs on the UI thread whichever thread posted it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int duration;
    private View view;

    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            // Removing a view that is not attached to this WindowManager throws, so hide does
            // nothing once the view is gone.
            if (view.getParent() != null) {
                windowManager.removeView(view);
            }
        }
    };

    private ToastHelper(Context context, int duration) {
        this.duration = duration;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        // Neither focusable nor touchable, so keys and touches go to the windows below.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // Sits 64 dp above the bottom; at density 2 that is 128 px.
        params.y = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * A toast showing text for duration milliseconds.
     */
    public static ToastHelper makeText(Context context, CharSequence text, int duration) {
        ToastHelper toast = new ToastHelper(context, duration);
        TextView textView = new TextView(context);
        // Padding follows the offset at creation: 128 px gives 32 px top and bottom and 64 px left
        // and right; a later setGravity does not change it.
        int pad = toast.params.y / 4;
        textView.setPadding(pad * 2, pad, pad * 2, pad);
        textView.setBackgroundColor(0xCC000000);
        textView.setTextColor(Color.WHITE);
        textView.setText(text);
        toast.view = textView;
        return toast;
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        params.gravity = gravity;
        params.x = xOffset;
        params.y = yOffset;
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * Window animation style (windowEnterAnimation/windowExitAnimation).
     */
    public void setAnimation(int animationStyle) {
        params.windowAnimations = animationStyle;
    }

    public void show() {
        // A second show while visible keeps the same window and only restarts the timer.
        if (view.getParent() == null) {
            windowManager.addView(view, params);
        }
        // Dropping the pending hide first makes the view stay for duration from the latest show.
        handler.removeCallbacks(hide);
        handler.postDelayed(hide, duration);
    }
}
