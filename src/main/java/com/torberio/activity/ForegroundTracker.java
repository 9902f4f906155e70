/*
 * Tracks whether any of the app's activities is visible by counting start and stop callbacks, and
 * tells one listener when that count leaves zero or returns to zero. install registers one shared
 * instance with the Application the first time it is called and returns that same instance
 * afterwards. setListener must be called before the first activity starts, because both callbacks
 * call the listener directly.
 */
package com.torberio.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

    public interface ForegroundListener {
        void onForeground();
        void onBackground();
    }

    private ForegroundListener listener;
    /**
     * Activities started but not yet stopped; zero means the app is in the background.
     */
    public int startedCount = 0;

    /**
     * 单例
     */
    private static ForegroundTracker instance;

    /**
     * 安装设置监听
     *
     * @param application Application
     * @return ForegroundTracker
     */
    public static ForegroundTracker install(Application application) {
        // Only the first call registers; the Application passed to later calls is ignored.
        if (instance == null) {
            application.registerActivityLifecycleCallbacks(instance = new ForegroundTracker());
        }
        return instance;
    }

    /**
     * 设置监听
     *
     * @param listener ForegroundListener
     */
    public void setListener(ForegroundListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment compares the old value, so only the 0 to 1 step fires onForeground; a
        // second activity starting at count 1 fires nothing.
        if (startedCount++ == 0) {
            listener.onForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pre-decrement fires onBackground only on the 1 to 0 step; when one activity opens
        // another, the new one usually starts before the old one stops, so the count stays above
        // zero.
        if (--startedCount == 0) {
            listener.onBackground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

}
