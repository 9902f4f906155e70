/*
 * Thin wrappers over android.util.Log that write only in debug builds. Each level has one method
 * that does the work (d, i, v, w, e, and error with an exception), and the other names forward to
 * it, so changing a level means editing just that method.
 */
package com.galvovex.common.util;

import android.util.Log;

import com.galvovex.product.BuildConfig;

/**
 * 日志输出到 android.util.Log，只在 debug 包（BuildConfig.DEBUG）里写出，release 包不打日志。
 * 同一级别的几个方法名（d/debug/log/print/logEvent 等）做的是同一件事。
 */
public class Logger {

    /**
     * BuildConfig.DEBUG is a compile-time constant, so in release builds every call returns
     * without logging. Callers still build their message strings before the call.
     */
    private static final boolean DEBUG = BuildConfig.DEBUG;

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", so a null is never passed to
        // Log.
        if (DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) { d(tag, msg); }

    public static void log(String tag, String msg) { d(tag, msg); }

    public static void print(String tag, String msg) { d(tag, msg); }

    public static void logEvent(String tag, String msg) { d(tag, msg); }

    public static void i(String tag, String msg) {
        if (DEBUG) Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) { i(tag, msg); }

    public static void v(String tag, String msg) {
        if (DEBUG) Log.v(tag, String.valueOf(msg));
    }

    public static void verbose(String tag, String msg) { v(tag, msg); }

    public static void w(String tag, String msg) {
        if (DEBUG) Log.w(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) { w(tag, msg); }

    public static void e(String tag, String msg) {
        if (DEBUG) Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) { e(tag, msg); }

    /**
     * The only overload that passes a Throwable, so Log appends its stack trace after the message.
     */
    public static void error(String tag, String msg, Exception e) {
        if (DEBUG) Log.e(tag, String.valueOf(msg), e);
    }
}
