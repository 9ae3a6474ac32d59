/*
 * Writes scanner messages to the Android log under one tag at verbose, debug or info level; no
 * instances can be made.
 */
package com.evrozo.ocr.scanner;

import android.util.Log;

/**
 * Log output of the scanner.
 */
public final class DebugLog {
    private static final String TAG = "OcrScanner";

    private DebugLog() {
    }

    public static void log(String msg) {
        Log.v(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }
}
