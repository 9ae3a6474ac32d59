package com.renbera.ui.view;

import android.content.Context;

import com.renbera.util.EncoderUtils;

import java.util.List;

/**
 * Helper for the gesture password screens, created once by the application. The pattern is kept
 * as an MD5 of its dot numbers in the app's preferences.
 */
public class LockPatternUtils {

    private static final String PREFS = "lock_pattern";
    private static final String KEY = "pattern";

    private final Context context;

    public LockPatternUtils(Context context) {
        this.context = context;
    }

    private static String hash(List<Integer> pattern) {
        StringBuilder sb = new StringBuilder();
        for (Integer dot : pattern) {
            sb.append(dot);
        }
        return EncoderUtils.md5(sb.toString());
    }

    public void saveLockPattern(List<Integer> pattern) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, hash(pattern)).commit();
    }

    /** True when a pattern is saved and the given one is the same. */
    public boolean checkPattern(List<Integer> pattern) {
        String saved = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
        return saved != null && saved.equals(hash(pattern));
    }
}
