package com.galvovex.common.util;

import android.app.Activity;

/**
 * 当前在前台的 Activity：BaseActivity 在 onCreate 和 onResume 里写入。
 */
public class CurrentActivityHolder {

    private static final CurrentActivityHolder INSTANCE = new CurrentActivityHolder();

    public Activity currentActivity;

    public static CurrentActivityHolder getInstance() {
        return INSTANCE;
    }

    /** Full class name of the current activity, or "" when none has been set yet. */
    public String getCurrentActivityName() {
        Activity activity = currentActivity;
        return activity == null ? "" : activity.getClass().getName();
    }
}
