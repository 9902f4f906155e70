/*
 * A lazily created, process-wide holder for a dialog, a handler, a running flag and a builder map,
 * built on the application context and the notification service.
 */
package com.torberio.activity.common.reminder;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;

import androidx.core.app.NotificationCompat;

import com.torberio.activity.ReaderApplication;
import com.torberio.activity.widget.materialdialogs.MaterialDialog;

import java.util.HashMap;

public class ReminderNotifier {

    public MaterialDialog dialog;
    public Handler handler;
    private boolean running = false;

    private Context context;
    private NotificationManager notificationManager;

    private HashMap<Integer, NotificationCompat.Builder> notifications = new HashMap<Integer, NotificationCompat.Builder>();


    /**
     * volatile lets the double-checked locking in getInstance hand out a fully constructed
     * instance.
     */
    private static volatile ReminderNotifier instance = null;

    private ReminderNotifier() {
        context = ReaderApplication.getInstace().getApplicationContext();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static ReminderNotifier getInstance() {
        if (instance == null) {
            synchronized (ReminderNotifier.class) {
                if (instance == null) {
                    instance = new ReminderNotifier();
                }
            }
        }
        return instance;
    }


    public boolean isRunning() {
        return running;
    }
}
