package cn.talreno.esign.tsignsdk2.util.jun_yu.util;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.WindowManager;

/**
 * Window and key handling shared by the face-capture screens.
 */
public class App {
    /**
     * While on, the screen shows over the lock screen and dismisses a non-secure keyguard, so the
     * capture is not interrupted by the screen lock or pattern.
     */
    public static void setLockScreenAndPattern(Activity activity, boolean on) {
        int flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
        if (on) {
            activity.getWindow().addFlags(flags);
        } else {
            activity.getWindow().clearFlags(flags);
        }
    }

    /**
     * Consumes the menu key, which the capture screens have no use for.
     */
    public static boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_MENU;
    }

    /**
     * Consumes the hardware camera key, so it cannot start another camera app during the capture.
     */
    public static boolean dispatchKeyEvent(Activity activity, KeyEvent event) {
        return event.getKeyCode() == KeyEvent.KEYCODE_CAMERA;
    }
}
