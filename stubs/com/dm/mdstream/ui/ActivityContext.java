// Stand-in for the refused com.dm.mdstream content-stream SDK: the activity a share starts from.
package com.dm.mdstream.ui;

import android.app.Activity;
import android.content.ContextWrapper;

public class ActivityContext extends ContextWrapper {

    public ActivityContext(Activity activity) {
        super(activity);
    }
}
