/*
 * Handles two broadcasts. After boot, it hands off to AlarmRestoreOnRebootService to re-register
 * saved reminders. For an alarm set by AlarmScheduler, it parses the JSON reminder from the intent
 * extra, posts a notification that opens the live-item detail screen, then deletes the reminder
 * and cancels its alarm. The reminder's fileID is both the PendingIntent request code and the
 * notification id, so a later reminder with the same fileID replaces an earlier one.
 */
package com.torberio.activity.common.reminder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.newsdetail.LivingListItemDetailActivity;
import com.torberio.activity.newsdetail.bean.SeeLiving;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * fileID and linkID are turned into strings for the SeeLiving object, which the detail screen
     * receives under the key seeLiving.
     */
    private void showNotification(Context context, ReminderBean bean) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(context, LivingListItemDetailActivity.class);
        SeeLiving seeLiving = new SeeLiving();
        seeLiving.fileId = bean.getFileID() + "";
        seeLiving.linkID = bean.getLinkID() + "";
        seeLiving.title = bean.getTitle();

        Bundle b = new Bundle();
        b.putSerializable("seeLiving", seeLiving);
        intent.putExtras(b);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 给PendingIntent指定requestCode参数，否则系统会使用相同的PendingIntent对象
        PendingIntent pi = PendingIntent.getActivity(context, bean.getFileID(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder builder = null;
        // Android 8 and later need a channel before notifying, and calling
        // createNotificationChannel again for the existing zzqy id is allowed; older versions use
        // the builder without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //创建通知渠道，importance设置重要性，范围为0-4
            NotificationChannel channel = new NotificationChannel("zzqy", "新闻客户端", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);//设置锁屏通知可见
            nm.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(context, "zzqy");
            builder.setSmallIcon(R.drawable.ic_notification);
            builder.setColor(ReaderApplication.getInstace().dialogColor);
        } else if (DeviceUtils.isLollipopOrAbove()) {
            builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(R.drawable.ic_notification);
            builder.setColor(ReaderApplication.getInstace().dialogColor);
        } else {
            builder = new NotificationCompat.Builder(context);//默认channelId
            builder.setSmallIcon(R.drawable.ic_notifi);
        }
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notifi)).setContentTitle(context.getString(R.string.live_alarm_start)).setContentText(bean.getTitle());
        builder.setTicker("新闻客户端");
        // The time shown is the scheduled alarm time, not the moment the broadcast arrived.
        builder.setWhen(bean.getAlarm());
        builder.setAutoCancel(true);
        builder.setContentIntent(pi);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle("新闻客户端");
        bigTextStyle.bigText(bean.getTitle());
        builder.setStyle(bigTextStyle);
        bigTextStyle.setBuilder(builder);

        if (DeviceUtils.needsHighPriorityNotification()) {
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            builder.setVibrate(new long[0]);//不振动
        }

        // When needsHighPriorityNotification is true, the defaults are sound plus lights, with the
        // empty vibration pattern set above; otherwise the fixed mask 7 is used.
        builder.setDefaults(DeviceUtils.needsHighPriorityNotification() ? NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_LIGHTS : 7);
        nm.notify(bean.getFileID(), builder.build());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 开机：闹钟都已清空，由 AlarmRestoreOnRebootService 把保存的提醒重新排上
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            // Boot intents carry no reminder extra, so this returns before the JSON parse.
            context.startService(new Intent(context, AlarmRestoreOnRebootService.class));
            return;
        }
        try {
            // get the reminder object out of the intent
            ReminderBean bean = JSON.parseObject(intent.getExtras().getString(AlarmScheduler.INTENT_EXTRA), ReminderBean.class);
            // Null extras, a missing extra or bad JSON throw into the catch below and are only
            // logged, so nothing is shown or cancelled. After a successful notify, cancelling also
            // deletes the database row, so the reboot restore will not bring it back.
            if (bean != null) {
                // we have our reminder, so show it in the status bar
                showNotification(context, bean);
                // now that the user has been notified, remove the reminder and cancel its alarm
                AlarmScheduler.cancelAlarm(context, bean);
            }
        } catch (Exception e) {
            Logger.error("AlarmReceiver", "Error on receiving reminder", e);
        }
    }

}
