package com.renbera.ui.view;

import android.content.Context;

/**
 * Helper for the gesture password screens, created once by the application.
 */
public class LockPatternUtils {

    private final Context context;

    public LockPatternUtils(Context context) {
        this.context = context;
    }
}
