package com.torberio.activity.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.galvovex.common.util.DeviceUtils;
import com.torberio.activity.ReaderApplication;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Process-wide list of open activities, oldest first. Activities must push and remove themselves.
 */
public class ActivityStack {

    private static List<Activity> activities = new LinkedList<Activity>();
    private static ActivityStack instance;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    public synchronized void push(Activity activity) {
        activities.add(activity);
    }

    public synchronized void finishAll() {
        // Where app tasks are supported, every task of this app is finished and removed, and the
        // list is simply cleared. Otherwise activities are finished one by one.
        if (DeviceUtils.isAppTaskSupported()) {
            ActivityManager manager = (ActivityManager) ReaderApplication.getInstace().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.AppTask> tasks = manager.getAppTasks();
            for (ActivityManager.AppTask task : tasks) {
                task.finishAndRemoveTask();
            }
            activities.clear();
        } else {
            // The index is recomputed from the shrinking list on each pass, and each activity is
            // removed before finish.
            for (int i = activities.size() - 1; i > -1; i = activities.size() - 1) {
                Activity activity = activities.get(i);
                remove(activity);
                activity.finish();
            }
        }
    }


    /**
     * Compares against the full class name from getName. Scanning starts below the top entry, and
     * each non-matching entry is finished, with the index reset. The first match sends the scan to
     * the top entry once, so it is finished too unless it matches. For example, [A, B, C] with no
     * match leaves only C, and [H, C] kept for H leaves only H.
     */
    public synchronized void finishAllExcept(String activityName) {
       boolean topChecked = false;
       for (int i = activities.size() - 2; i > -1;) {
            Activity activity = activities.get(i);
            String simpleName=activity.getClass().getName();
            if (activityName.equals(simpleName)) {
                i = topChecked ? i - 1 : activities.size() - 1;
                topChecked = true;
            } else {
                remove(activity);
                activity.finish();
                i = activities.size() - 2;
            }
        }
    }

    public synchronized void remove(Activity activity) {
        if(activities.contains(activity)) {
            activities.remove(activity);
        }
    }

    public int size() {
        return activities.size();
    }

    /**
     * Simple class names of the activities in the stack, oldest first.
     */
    public synchronized List<String> getActivityNames() {
        List<String> names = new ArrayList<String>();
        for (Activity activity : activities) {
            names.add(activity.getClass().getSimpleName());
        }
        return names;
    }

}
