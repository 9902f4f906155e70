/*
 * Sets and clears the exact wake-up alarms behind reminders. A reminder is serialized to JSON into
 * an intent for AlarmReceiver, wrapped in a broadcast PendingIntent keyed by its fileID, and
 * handed to AlarmManager. cancelAlarm removes the stored row and the matching PendingIntent, while
 * hasReminder checks the database rather than AlarmManager.
 */
package com.torberio.activity.common.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.galvovex.common.util.DeviceUtils;

public class AlarmScheduler {

    public static final String INTENT_EXTRA = "intent_alarm";

    public static void schedule(Context context, ReminderBean reminder) {
        // Alarm times of 0 or less are skipped.
        if (reminder.getAlarm() > 0) {
            scheduleAt(context, reminder, reminder.getAlarm());
        }
    }

    public static void scheduleAt(Context context, ReminderBean reminder, long time) {
        // pass reminder into intent
        Intent intent = new Intent(context, AlarmReceiver.class);
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_EXTRA, JSON.toJSONString(reminder));
        intent.putExtras(bundle);

        // Intent extras do not affect PendingIntent matching, so with fileID as the request code,
        // FLAG_CANCEL_CURRENT makes a new reminder with the same fileID replace the pending one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, reminder.getFileID(), intent, PendingIntent.FLAG_CANCEL_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // setExactAndAllowWhileIdle on 6.0 and later still fires in Doze; older releases fall back
        // to setExact, or to set before KitKat.
        if (DeviceUtils.isMarshmallowOrAbove()) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        } else {
            if (DeviceUtils.isKitKatOrAbove()) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
            }
        }
    }

    public static boolean isAlarmSet(Context context, int id) {
        // Matches only by request code and target component, so it finds an alarm whatever
        // reminder it carries.
        return PendingIntent.getBroadcast(context, id, new Intent(context, AlarmReceiver.class), PendingIntent.FLAG_NO_CREATE) != null;
    }

    public static boolean hasReminder(Context context, int fileId, int linkedID) {
        for (ReminderBean bean : ReminderDbHelper.getDefault().getAllReminders()) {
            if (bean.getFileID() == fileId && bean.getLinkID() == linkedID) return true;
        }
        return false;
    }

    public static void cancelAlarm(Context context, ReminderBean reminder) {
        ReminderDbHelper.getDefault().deleteReminder(reminder);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // cancel can be called on an already cancelled intent.
        Intent savedIntent = new Intent(context, AlarmReceiver.class);
        // A fresh intent with no extras still matches the scheduled one, because extras are
        // ignored when matching.
        PendingIntent pendingIntent = PendingIntent
                .getBroadcast(context, reminder.getFileID(), savedIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        alarmManager.cancel(pendingIntent);

        pendingIntent.cancel();
    }
}
