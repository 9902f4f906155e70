/*
 * Keeps an Activity only through a weak reference, so holding this object never stops the Activity
 * from being garbage collected.
 */
package com.torberio.activity.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 弱引用持有一个页面，不阻止它被回收。
 */
public class ActivityHolder {

    private final WeakReference<Activity> ref;

    public ActivityHolder(Activity activity) {
        this.ref = new WeakReference<Activity>(activity);
    }
}
