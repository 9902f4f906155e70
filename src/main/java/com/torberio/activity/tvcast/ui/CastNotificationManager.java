/*
 * Shows and updates an ongoing cast playback notification with a custom layout that holds a cover,
 * a title and stop, next, previous and close buttons, and turns button taps back into player
 * commands. getInstance lazily creates the single instance and registers one static broadcast
 * receiver. Every button and the notification body send explicit broadcasts to this app, which
 * that receiver dispatches to AudioPlayerController. refreshOnUiThread posts a ShowTask on the
 * host activity's UI thread; the task loads the cover with Glide and calls refreshNotification,
 * which rebuilds the RemoteViews and posts the notification. As a PlaybackListener, the instance
 * then swaps the play or pause icon and reposts the notification when playback starts, stops or
 * pauses.
 */
package com.torberio.activity.tvcast.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galvovex.common.util.DeviceUtils;
import com.imuxuan.floatingview.FloatingView;
import com.zalratec.activity.common.ArticleNavigator;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.audio.bean.AudioArticleBean;
import com.torberio.activity.audio.playback.PlaybackListener;
import com.torberio.activity.audio.playback.PlaybackManager;
import com.torberio.activity.playback.AudioPlayerController;
import com.torberio.activity.tvcast.bean.CastPlayerDataBean;
import com.torberio.activity.util.StringUtils;

public class CastNotificationManager implements PlaybackListener {

    /**
     * Notification manager
     */
    private static volatile CastNotificationManager instance;
    /**
     * Last posted notification, reposted by updatePlayState; null until showNotification first
     * runs.
     */
    private Notification notification;
    /**
     * Rebuilt by each refreshNotification; updatePlayState changes only its stop button icon.
     */
    private RemoteViews remoteViews;
    /**
     * Static so getInstance can replace it on first creation; showNotification uses it for both
     * the channel and the builder.
     */
    private static String channelId = "audio_channelId";
    /**
     * A fixed id makes every notify replace the same notification and lets cancelNotification
     * remove it.
     */
    private int notificationId = 188102;
    /**
     * True until the first ShowTask run registers this instance with PlaybackManager, so it is
     * added as a listener only once.
     */
    boolean listenerPending = true;

    private CastNotificationManager() {
    }

    public static CastNotificationManager getInstance() {
        if (instance == null) {
            // Double-checked creation guarded by the FloatingView class lock; the receiver
            // registration sits inside, so it happens only when the instance is first created.
            synchronized (FloatingView.class) {
                if (instance == null) {
                    instance = new CastNotificationManager();
                    channelId = "掌中庆阳zzqy_cast";
                    IntentFilter filter = new IntentFilter("NotificationClickReceiver");
                    Application application = ReaderApplication.getInstace();
                    // From API 33 a runtime receiver must declare whether it is exported;
                    // RECEIVER_NOT_EXPORTED limits it to this app, which matches the setPackage
                    // call on every intent sent to it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        application.registerReceiver(actionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
                    } else {
                        application.registerReceiver(actionReceiver, filter);
                    }
                }
            }
        }
        return instance;
    }

    // 通知栏按钮点击事件对应的ACTION
    private static BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String actionType = intent.getStringExtra("action_type");
            if (actionType.equals("cast_stop")) {
                AudioPlayerController.isLocked = true;
                // If no resume is pending or audio is already playing, a plain toggle runs;
                // otherwise the pending resume is completed by seeking the player view back to
                // savedPosition and announcing start to listeners.
                if (!AudioPlayerController.isPendingResume || AudioPlayerController.isAudioPlaying()) {
                    AudioPlayerController.getInstance().togglePlayback(true);
                } else {
                    AudioPlayerController.isPendingResume = false;
                    AudioPlayerController.getInstance().updateFloatingView(true);
                    if (AudioPlayerController.getInstance().playerView != null) {
                        AudioPlayerController.getInstance().playerView.seekTo(AudioPlayerController.savedPosition);
                        PlaybackManager.getInstance().notifyStart();
                    }
                }
                // Rebuilds the notification so its icon and title follow the new state.
                getInstance().refreshOnUiThread(false);
            } else if (actionType.equals("cast_next")) {
                // Controller state is reset before moving to another playlist entry.
                AudioPlayerController.getInstance().resetState();
                AudioPlayerController.getInstance().playNext();
            } else if (actionType.equals("cast_last")) {
                AudioPlayerController.getInstance().resetState();
                AudioPlayerController.getInstance().playPrevious();
            } else if (actionType.equals("cast_notification_click")) {
                ArticleNavigator.openCastDialog(context);
            } else if (actionType.equals("cast_notification_cancelled")) {
                // Records that the user closed the notification; the next refreshNotification
                // clears the flag again.
                notificationCancelled = true;
                getInstance().cancelNotification(false, false);
                // After requesting the cancel, the controller's callback, if any, is told about
                // the close.
                if (AudioPlayerController.getInstance().callback != null) {
                    AudioPlayerController.getInstance().callback.onCallback();
                }
            }
        }

    };

    private static boolean notificationCancelled;

    private void showNotification(boolean needUpdate) {
        NotificationManager notificationManager = (NotificationManager) ReaderApplication.getInstace()
                .getSystemService(ReaderApplication.getInstace().NOTIFICATION_SERVICE);
        if (notification == null) {
            notification = new Notification();
        }
        Intent intent = new Intent("NotificationClickReceiver");
        intent.putExtra("action_type", "cast_notification_click");
        intent.setPackage(ReaderApplication.getInstace().getPackageName());
        // Tapping the body sends cast_notification_click, which opens the cast dialog; request
        // code 0 keeps this intent apart from the button intents.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
        // From Oreo a channel is required; creating it on every show is allowed, because creating
        // a channel whose id already exists does not add another one.
        if (DeviceUtils.isAtLeastOreo()) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "示例资讯",
                    NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationChannel.setDescription("description");
            // Low importance and no sound keep the frequent reposts silent.
            notificationChannel.setSound(null, null);
            notificationManager.createNotificationChannel(notificationChannel);

            @SuppressLint("RestrictedApi") NotificationCompat.Builder builder = new NotificationCompat.Builder(
                    ReaderApplication.getInstace(), channelId);

            // This path sets only the collapsed custom view; the older-platform path below also
            // sets the expanded one.
            builder.setContentIntent(pendingIntent).setCustomContentView(remoteViews).setAutoCancel(true).setSmallIcon(R.drawable.icon);
            builder.setPriority(Notification.PRIORITY_LOW);
            builder.build();
            notification = builder.build();
        } else {
            @SuppressLint("RestrictedApi") NotificationCompat.Builder builder = new NotificationCompat.Builder(
                    ReaderApplication.getInstace(), channelId);

            builder.setCustomBigContentView(remoteViews).setCustomContentView(remoteViews).setContentIntent(pendingIntent).setSmallIcon(R.drawable.icon).build();

            notification = builder.build();
        }

        // Replaces all flags with FLAG_NO_CLEAR, so clearing all notifications leaves this one;
        // the close button removes it instead.
        notification.flags = Notification.FLAG_NO_CLEAR;

        notificationManager.notify(notificationId, notification);
    }

    /**
     * Runnable posted to the UI thread by refreshOnUiThread; show is passed through to
     * refreshNotification unchanged.
     */
    class ShowTask implements Runnable {
        private final CastNotificationManager manager;
        private final boolean show;

        ShowTask(CastNotificationManager manager, boolean show) {
            this.manager = manager;
            this.show = show;
        }

        @Override
        public void run() {
            if (manager.listenerPending) {
                PlaybackManager.getInstance().addListener(manager);
                manager.listenerPending = false;
            }

            String pic = "";
            // The bounds check keeps an out-of-range currentIndex from throwing; pic then stays
            // empty and the placeholder image is used.
            if (AudioPlayerController.getInstance().currentIndex < AudioPlayerController.getInstance().playList.size()) {
                pic = AudioPlayerController.getInstance().getPlayList().get(AudioPlayerController.getInstance().currentIndex).pic;
            }
            // Without a cover URL the notification is built at once; otherwise it is built in the
            // Glide callback, after the load succeeds or fails.
            if (StringUtils.isEmpty(pic)) {
                manager.refreshNotification(false, null, show);
            } else {
                // The application context ties the load to the process rather than to an activity
                // lifecycle.
                Glide.with(ReaderApplication.getInstace()).asBitmap()
                        .load(pic)
                        .into(new NotificationBitmapTarget(this, 500, 500));
            }
        }

        /**
         * Notification 样式
         */
        class NotificationBitmapTarget extends SimpleTarget<Bitmap> {
            private final ShowTask showTask;

            NotificationBitmapTarget(ShowTask showTask, int width, int height) {
                // Requests the bitmap at 500 by 500 pixels.
                super(width, height);
                this.showTask = showTask;
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // A failed cover load still posts the notification, using the placeholder image.
                this.showTask.manager.refreshNotification(false, null, showTask.show);
            }

            @Override
            public void onResourceReady(@Nullable Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // fetchPicOk is true here, but refreshNotification still rejects a null or
                // recycled bitmap.
                this.showTask.manager.refreshNotification(true, resource, showTask.show);
            }
        }
    }

    /**
     * Builds a fresh RemoteViews each time, choosing the dark or light layout from isDarkMode,
     * then sets the play icon, cover, title and four button intents before posting. Clearing
     * notificationCancelled marks the notification as shown again.
     */
    final void refreshNotification(boolean fetchPicOk, Bitmap bitmap, boolean show) {
        notificationCancelled = false;
        remoteViews = new RemoteViews(ReaderApplication.getInstace().getPackageName(), ReaderApplication.getInstace().isDarkMode ? R.layout.audio_music_notifi_layout_dark : R.layout.audio_music_notifi_layout);

        // update play state
        updatePlayState(AudioPlayerController.isAudioPlaying());

        // update image
        if (fetchPicOk && bitmap != null && !bitmap.isRecycled()) {
            remoteViews.setImageViewBitmap(R.id.left_img, bitmap);
        } else {
            remoteViews.setImageViewResource(R.id.left_img, R.drawable.holder_11);
        }

        // update title
        if (AudioPlayerController.getInstance().currentIndex < AudioPlayerController.getInstance().playList.size()) {
            String title = AudioPlayerController.getInstance().getPlayList().get(AudioPlayerController.getInstance().currentIndex).getTitle();
            remoteViews.setTextViewText(R.id.title, title);
        }

        // Each button gets its own request code (11, 22, 33, 44). PendingIntent matching ignores
        // extras, so with one shared code FLAG_UPDATE_CURRENT would make every button carry the
        // last action_type.
        Intent intent = new Intent("NotificationClickReceiver");
        intent.putExtra("action_type", "cast_stop");
        intent.setPackage(ReaderApplication.getInstace().getPackageName());
        // 点击的事件处理
        PendingIntent preIntent = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 11, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.stopImageView, preIntent);

        intent = new Intent("NotificationClickReceiver");
        intent.putExtra("action_type", "cast_next");
        intent.setPackage(ReaderApplication.getInstace().getPackageName());
        preIntent = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 22, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.nextImageView, preIntent);

        intent = new Intent("NotificationClickReceiver");
        intent.putExtra("action_type", "cast_last");
        intent.setPackage(ReaderApplication.getInstace().getPackageName());
        preIntent = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 33, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.lastImageView, preIntent);

        // The close button broadcasts cast_notification_cancelled, which the receiver turns into
        // cancelNotification.
        intent = new Intent("NotificationClickReceiver");
        intent.putExtra("action_type", "cast_notification_cancelled");
        intent.setPackage(ReaderApplication.getInstace().getPackageName());
        preIntent = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 44, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.audio_close_btn, preIntent);

        // update notify
        showNotification(show);


    }

    /**
     * Cancels the notification on the host activity's UI thread; with no host activity, nothing is
     * cancelled.
     */
    public void cancelNotification(boolean removeListener, boolean isCallBack) {
        Activity activity = AudioPlayerController.hostActivity;
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NotificationManager notificationManager = (NotificationManager) ReaderApplication.getInstace()
                            .getSystemService(ReaderApplication.getInstace().NOTIFICATION_SERVICE);
                    notificationManager.cancel(notificationId);
                }
            });
        }
    }

    /**
     * Listener callbacks with empty bodies leave the notification as it is.
     */
    @Override
    public void playingArticleData(AudioArticleBean audioArticleBean) {

    }

    @Override
    public void CanPlayNext(boolean isCanPlay) {

    }

    @Override
    public void CanPlayLast(boolean isCanPlay) {

    }

    @Override
    public void start() {
        updatePlayState(true);

    }

    @Override
    public void firstFrameStart(int id) {
        // The first video frame is treated like a start, so the pause icon is shown.
        updatePlayState(true);
    }

    @Override
    public void stop() {
        updatePlayState(false);

    }

    @Override
    public void bufferListener(long progress) {

    }

    @Override
    public void playInfoListener(long currentDuration) {

    }

    @Override
    public void destory() {

    }

    @Override
    public void pause() {
        updatePlayState(false);

    }

    @Override
    public void playNext() {

    }

    @Override
    public void playLast() {

    }

    @Override
    public void noMediaSource() {
        // Rebuilds the notification from the current playlist entry and shows the play rather than
        // the pause icon.
        refreshOnUiThread(false);
        updatePlayState(false);

    }

    @Override
    public void onCompletion() {
        updatePlayState(false);

    }

    @Override
    public void loadingStart() {

    }

    @Override
    public void loadingEnd() {

    }

    @Override
    public void onTimingClosed() {

    }

    @Override
    public void articleRecall(int code, String msg) {
        // A recalled article triggers a full rebuild, so the title and cover follow the current
        // playlist entry.
        refreshOnUiThread(false);
    }

    /**
     * Does nothing once the controller reports isDismissed. Otherwise it shows the pause icon
     * while playing and the start icon when not, then reposts the stored notification under the
     * same id; before the first show both fields are null and nothing is posted.
     */
    public void updatePlayState(boolean isPlaying) {
        if (AudioPlayerController.getInstance().isDismissed) {
            return;
        }

        if (remoteViews != null) {
            if (isPlaying) {
                remoteViews.setImageViewResource(R.id.stopImageView, R.drawable.audio_notif_pause);
            } else {
                remoteViews.setImageViewResource(R.id.stopImageView, R.drawable.audio_notif_start);
            }
        }

        // update notify
        if (notification != null) {
            NotificationManager notificationManager = (NotificationManager) ReaderApplication.getInstace()
                    .getSystemService(ReaderApplication.getInstace().NOTIFICATION_SERVICE);
            notificationManager.notify(notificationId, notification);
        }
    }

    public void refreshOnUiThread(boolean show) {
        Activity activity = AudioPlayerController.hostActivity;
        if (activity != null) {
            // Without a host activity no refresh happens, since the task needs the UI thread.
            activity.runOnUiThread(new ShowTask(this, show));
        }
    }


}
