/*
 * A process-wide singleton that tracks one transfer at a time through an ongoing progress
 * notification and an optional dialog. showProgressNotification caches a builder by id and sets
 * downloading; updateProgress and the finish methods look the builder up by notificationId, so the
 * caller must pass the current nextNotificationId value as the index. Dialog updates go as
 * messages to the public handler, which must be set while a dialog is showing. Finishing posts an
 * UploadNotificationEvent on EventBus, clears downloading and draws a new id.
 */
package com.torberio.activity.common.reminder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;

import com.galvovex.common.util.DeviceUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.zalratec.activity.common.CommonParams;
import com.zalratec.activity.common.DeviceIdHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class DownloadNotifier {


    private ThemeData theme;
    public boolean downloading;
    private int notificationId;
    private NotificationManager notificationManager;
    /**
     * Entries stay after a transfer finishes, so showProgressNotification ignores any id it has
     * seen before.
     */
    private HashMap<Integer, NotificationCompat.Builder> notifications;
    private Context context;
    private int dialogColor;

    public AlertDialog dialog;
    public Handler handler;

    /**
     * volatile lets the double-checked locking in getInstance hand out a fully constructed
     * instance.
     */
    private static volatile DownloadNotifier instance = null;

    private DownloadNotifier() {
        this.theme = (ThemeData) ReaderApplication.applicationContext;
        notifications = new HashMap<Integer, NotificationCompat.Builder>();
        downloading = false;
        context = ReaderApplication.getInstace().getApplicationContext();
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static DownloadNotifier getInstance() {
        if (instance == null) {
            synchronized (DownloadNotifier.class) {
                if (instance == null) {
                    instance = new DownloadNotifier();
                }
            }
        }
        return instance;
    }

    /**
     * Draws a fresh id from DeviceIdHelper and makes it current; pass this value to
     * showProgressNotification so later updates find the builder.
     */
    public int nextNotificationId() {
        notificationId = DeviceIdHelper.generateNumericId();
        return notificationId;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void updateDialogProgress(String desc, float progress) {
        if (dialog != null && dialog.isShowing()) {
            Message msg = new Message();
            msg.arg1 = 5;
            // arg1 5 marks a progress message, as opposed to 4 for text only; arg2 holds a whole
            // percent, so a progress of 0.375 becomes 37.
            msg.arg2 = (int) (100 * progress);
            msg.obj = desc;
            DownloadNotifier.getInstance().handler.sendMessage(msg);
        }
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            downloading = false;
            EventBus.getDefault().post(new CommonParams.UploadNotificationEvent(true, context.getResources().getString(R.string.ask_submint_success),true));
        }
    }

    public void updateProgress(String desc, float progress) {
        if (notifications.containsKey(notificationId)) {
            NotificationCompat.Builder builder = notifications.get(notificationId);
            // The text shows two decimals while the bar uses the truncated int: 0.4567 gives
            // "45.67%" and a bar of 45 out of 100.
            float p = 100 * progress;
            String fileSize = String.format("%.2f%%", p);
            builder.setProgress(100, (int) p, false);
            desc = desc + " " + fileSize;
            builder.setContentText(desc);
            notificationManager.notify(notificationId, builder.build());
        }

    }

    public void finishProgress(String text) {
        if (notifications.containsKey(notificationId)) {
            NotificationCompat.Builder builder = notifications.get(notificationId);
            builder.setContentTitle(text);
            builder.setContentText(text);
            notificationManager.notify(notificationId, builder.build());
            // The final text is posted and then cancelled right away, so the notification ends up
            // removed.
            notificationManager.cancel(notificationId);
            EventBus.getDefault().post(new CommonParams.UploadNotificationEvent(true, context.getResources().getString(R.string.ask_submint_success),true));
            downloading = false;
            // A new id is drawn so the next transfer gets its own notification; dialog is cleared
            // below even if no builder matched.
            nextNotificationId();
        }
        dialog = null;
    }

    public void dismissDialogWithMessage(String message) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            downloading = false;
            EventBus.getDefault().post(new CommonParams.UploadNotificationEvent(true, message,true));
        }
    }

    /**
     * Works like finishProgress, but posts the caller's message instead of the success string.
     */
    public void finishWithMessage(String message, String text) {
        if (notifications.containsKey(notificationId)) {

            NotificationCompat.Builder builder = notifications.get(notificationId);
            builder.setContentTitle(text);
            builder.setContentText(text);
            notificationManager.notify(notificationId, builder.build());
            notificationManager.cancel(notificationId);
            EventBus.getDefault().post(new CommonParams.UploadNotificationEvent(true, message,true));
            downloading = false;
            nextNotificationId();
        }
        dialog = null;
    }

    public void updateDialogMessage(String desc) {
        if (dialog != null && dialog.isShowing()) {
            Message msg = new Message();
            msg.arg1 = 4;
            msg.obj = desc;
            DownloadNotifier.getInstance().handler.sendMessage(msg);
        }

    }

    /**
     * Does nothing for an id that is already cached, so a repeated call neither resets progress
     * nor re-posts the notification.
     */
    public void showProgressNotification(int index, String text, String name) {
        if (!notifications.containsKey(index)) {
            dialogColor = ReaderApplication.getInstace().dialogColor;
            String channelId = "zzqy";
            NotificationCompat.Builder builder = null;
            if (DeviceUtils.isOreoOrAbove()) {
                //创建通知渠道，importance设置重要性，范围为0-4
                NotificationChannel channel = new NotificationChannel(channelId, "新闻客户端", NotificationManager.IMPORTANCE_HIGH);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);//设置锁屏通知可见
                notificationManager.createNotificationChannel(channel);
                builder = new NotificationCompat.Builder(context, channelId);
                builder.setSmallIcon(R.drawable.ic_notification);
                builder.setColor(dialogColor);
            } else if (DeviceUtils.isLollipopOrAbove()) {
                builder = new NotificationCompat.Builder(context);//默认channelId
                builder.setSmallIcon(R.drawable.ic_notification);
                builder.setColor(dialogColor);
            } else {
                builder = new NotificationCompat.Builder(context);//默认channelId
                builder.setSmallIcon(R.drawable.ic_notifi);
            }
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notifi)).setContentTitle(text);
            builder.setWhen(System.currentTimeMillis());
            builder.setAutoCancel(true);
            if (DeviceUtils.needsHighPriorityNotification()) {
                builder.setPriority(NotificationCompat.PRIORITY_MAX);
                builder.setVibrate(new long[0]);//不振动
            }
            builder.setContentText(name);
            // The bar stays indeterminate until the first updateProgress sets a maximum of 100.
            builder.setProgress(0, 0, true);//不确定进度

            builder.setDefaults(-1);
            // setDefaults replaces the previous mask, so only this second value takes effect.
            builder.setDefaults(8);
            // Ongoing keeps the notification from being swiped away until a finish method cancels
            // it.
            builder.setOngoing(true);
            notifications.put(index, builder);
            notificationManager.notify(index, builder.build());
            downloading = true;
        }
    }
}
