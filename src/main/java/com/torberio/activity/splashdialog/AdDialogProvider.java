package com.torberio.activity.splashdialog;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

public class AdDialogProvider {

    static AdColumnDialog instance;
    private static WeakReference<Activity> instanceActivity;

    /**
     * Lazily creates one shared dialog for the current activity; later calls from the same
     * activity return it and ignore the context, another activity gets a new dialog.
     */
    public static AdColumnDialog getInstance(Context context, Activity activity) {
        if (instance == null || instanceActivity == null || instanceActivity.get() != activity) {
            instance = new AdColumnDialog(context, activity);
            instanceActivity = new WeakReference<>(activity);
        }
        return instance;
    }
}
