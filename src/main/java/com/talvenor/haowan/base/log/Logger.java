/*
 * Writes log lines through android.util.Log under the shared TAG; only debug(tag, msg) uses a
 * caller's tag. String.valueOf turns a null message into the text "null" rather than passing null
 * to Log.
 */
package com.talvenor.haowan.base.log;

import android.util.Log;

/** 统一的日志输出。 */
public class Logger {
    private static final String TAG = "haowan";

    public static void log(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void warning(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * args fill the placeholders in format before the line is written.
     */
    public static void error(String format, Object... args) {
        Log.e(TAG, String.format(format, args));
    }
}
