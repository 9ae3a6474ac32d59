/*
 * Logging helpers: a short text for a touch event, an appender that adds lines to a private file
 * named "log" in the app's internal storage, and a builder that joins key-value pairs into one
 * line. The three parts are independent; text from the builder can be passed to log to keep it.
 */
package com.renbera.util;

import android.content.Context;
import android.view.MotionEvent;

import com.brivetec.carcrm.base.AppUtils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * LogUtil.java 日志记录工具类
 *
 *
 */
public class LogUtil {

    /**
     * 打印事件
     *
     * @param event
     * @return
     */
    public static String desc(final MotionEvent event) {
        // A null event gives "null"; a two-finger move gives "move pointers 2".
        if (event == null) {
            return "null";
        }
        int action = event.getAction();
        int pointers = event.getPointerCount();
        String desc = null;
        // getAction keeps the pointer-index bits, so pointer-down, pointer-up and other indexed
        // actions fall into "other".
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                desc = "down";
                break;
            case MotionEvent.ACTION_UP:
                desc = "up";
                break;
            case MotionEvent.ACTION_MOVE:
                desc = "move";
                break;
            case MotionEvent.ACTION_CANCEL:
                desc = "cancel";
                break;
            case MotionEvent.ACTION_OUTSIDE:
                desc = "outside";
                break;
            default:
                desc = "other";
                break;

        }
        return desc + " pointers " + pointers;
    }

    /**
     * 追加写入日志文件
     *
     * @param result
     */
    public static final void log(String result) {
        if (result == null) {
            return;
        }
        // Ensures each entry takes its own line in the file.
        if (!result.endsWith("\n")) {
            result = result + "\n";
        }
        FileOutputStream fos = null;

        try {
            // MODE_APPEND keeps earlier entries. Errors are printed and swallowed, so callers
            // never see an exception. getBytes uses the platform default charset.
            fos = AppUtils.getContext().openFileOutput("log", Context.MODE_APPEND);
            fos.write(result.getBytes());
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Errors on close are ignored, since the data was already flushed.
            if (fos != null) {
                try {
                    fos.close();

                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 拼接键值对字符串
     *
     */
    public static class KeyValueBuilder {
        private StringBuilder builder = null;

        public KeyValueBuilder() {
            builder = new StringBuilder();
        }

        public KeyValueBuilder append(String key, String value) {
            // Each pair becomes "key-value | ", so the result ends with " | ":
            // append("a",1).append("b",true) gives "a-1 | b-true | ".
            builder.append(key + "-" + value + " | ");
            return this;
        }

        public KeyValueBuilder append(String key, int value) {
            builder.append(key + "-" + value + " | ");
            return this;
        }

        public KeyValueBuilder append(String key, boolean value) {
            builder.append(key + "-" + value + " | ");
            return this;
        }

        public String build() {
            return builder.toString();
        }

        @Override
        public String toString() {
            // Returns the same text as build, so a builder can be joined into a string directly.
            return build();
        }

    }

}
