package com.torberio.activity.splashdialog;

import android.app.Activity;
import android.content.Context;

public class AdDialogProvider {

    static AdColumnDialog instance;

    /**
     * Lazily creates one shared dialog; later calls return it and ignore their arguments.
     */
    public static AdColumnDialog getInstance(Context context, Activity activity) {
        if (instance == null) {
            instance = new AdColumnDialog(context, activity);
        }
        return instance;
    }
}
