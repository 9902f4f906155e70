// Stand-in for the refused com.zxy:recovery crash-recovery library: a default uncaught-exception
// handler that reports the crash to the app's RecoveryCallback and, when recovery is enabled,
// starts the main page again before handing the crash on to the previous handler.
package com.zxy.recovery.core;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.zxy.recovery.callback.RecoveryCallback;

public class Recovery {

    public enum SilentMode {
        RECOVER_ACTIVITY_STACK
    }

    private static final Recovery INSTANCE = new Recovery();

    /**
     * In this stub these four flags and the silent mode are stored but never read; the library
     * uses them to choose how it recovers.
     */
    private boolean debug;
    private boolean recoverInBackground;
    private boolean recoverStack;
    private boolean recoverEnabled;
    private boolean silent;
    private Class<?> mainPage;
    private RecoveryCallback callback;

    private Recovery() {
    }

    public static Recovery getInstance() {
        return INSTANCE;
    }

    public Recovery debug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public Recovery recoverInBackground(boolean recoverInBackground) {
        this.recoverInBackground = recoverInBackground;
        return this;
    }

    public Recovery recoverStack(boolean recoverStack) {
        this.recoverStack = recoverStack;
        return this;
    }

    public Recovery mainPage(Class<?> mainPage) {
        this.mainPage = mainPage;
        return this;
    }

    public Recovery recoverEnabled(boolean recoverEnabled) {
        this.recoverEnabled = recoverEnabled;
        return this;
    }

    public Recovery callback(RecoveryCallback callback) {
        this.callback = callback;
        return this;
    }

    public Recovery silent(boolean silent, SilentMode mode) {
        this.silent = silent;
        return this;
    }

    public void init(final Application application) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                report(throwable);
                // Here recovery only restarts mainPage in a new cleared task; the library can
                // instead restore the activity stack.
                if (recoverEnabled && mainPage != null) {
                    Intent intent = new Intent(application, mainPage);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    application.startActivity(intent);
                }
                if (previous != null) previous.uncaughtException(thread, throwable);
            }
        });
    }

    private void report(Throwable throwable) {
        if (callback == null) return;
        Throwable cause = throwable;
        while (cause.getCause() != null) cause = cause.getCause();
        StackTraceElement at = cause.getStackTrace().length > 0 ? cause.getStackTrace()[0] : null;
        callback.stackTrace(Log.getStackTraceString(throwable));
        callback.cause(String.valueOf(cause.getMessage()));
        callback.exception(cause.getClass().getName(), at == null ? "" : at.getClassName(),
                at == null ? "" : at.getMethodName(), at == null ? -1 : at.getLineNumber());
        callback.throwable(throwable);
    }
}
