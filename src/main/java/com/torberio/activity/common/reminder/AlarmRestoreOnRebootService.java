/*
 * Started after boot, it passes each stored reminder to AlarmScheduler again, because alarms
 * registered with the system do not survive a reboot.
 */
package com.torberio.activity.common.reminder;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.galvovex.common.util.Logger;

import java.util.List;

public class AlarmRestoreOnRebootService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String tag = "AlarmRestoreOnRebootService";
        Logger.d(tag, "System rebooted: service refreshing reminders");
        List<ReminderBean> reminders = ReminderDbHelper.getDefault().getAllReminders();
        Context context = getApplicationContext();
        // Reminders with an alarm of 0 or less are skipped by schedule; past times are still set,
        // and AlarmManager fires those at once.
        for (ReminderBean reminder : reminders) {
            AlarmScheduler.schedule(context, reminder);
        }
        // START_NOT_STICKY means the system does not restart the service if it is killed; the
        // service does not call stopSelf here.
        return Service.START_NOT_STICKY;
    }

}
