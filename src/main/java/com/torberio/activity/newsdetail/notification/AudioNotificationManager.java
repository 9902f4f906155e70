/*
 * Shows and drives audio playback controls outside the article screen: a custom notification and a
 * floating magnet view, both showing the item the bound AudioService is playing.
 * loadNotificationImage fetches the cover bitmap on the UI thread and hands it to
 * buildRemoteViews, which rebuilds the notification layout, wires each button to a broadcast
 * PendingIntent and posts the result through showNotification. Button presses come back as
 * broadcasts to the static receiver, which maps the action_type extra to service calls. The single
 * instance shares audioService, context and playing between both views, and context must be an
 * Activity because each UI-thread hop casts it.
 */
package com.torberio.activity.newsdetail.notification;

import android.app.Activity;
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
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.target.SimpleTarget;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.GrayUtils;
import com.imuxuan.floatingview.FloatingMagnetView;
import com.imuxuan.floatingview.FloatingView;
import com.imuxuan.floatingview.MagnetViewListener;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.playback.AudioPlayerController;
import com.zalratec.activity.common.ArticleNavigator;
import com.torberio.activity.newsdetail.model.AudioItem;
import com.torberio.activity.newsdetail.service.AudioService;
import com.torberio.activity.util.StringUtils;

public class AudioNotificationManager {
    /**
     * Published through double-checked locking in getInstance; volatile makes the fully built
     * object visible to other threads.
     */
    private static volatile AudioNotificationManager instance;
    private RemoteViews remoteViews;
    private Notification notification;

    /**
     * getInstance overwrites this on first creation, so the channel and builders use the replaced
     * value, not this initializer.
     */
    private static String channelId = "audio_channelId";
    /**
     * Compared as text with the playing item's id; when they match, notification and cover clicks
     * open nothing.
     */
    public String currentId;
    /**
     * Used both for the receiver's IntentFilter and for every broadcast Intent built here, so the
     * two must stay equal.
     */
    private static String receiverAction = "Mp3NotificationClickReceiver";
    /**
     * Null until assigned from outside; every use here checks it for null before reaching the
     * service.
     */
    public AudioService.LocalBinder audioService;
    /**
     * Cast to Activity to reach runOnUiThread; when null, dismissNotification and
     * loadNotificationImage skip their UI-thread work.
     */
    public Context context;
    /**
     * Fixed id, so each notify replaces the previous playback notification and cancel removes it.
     */
    private int notificationId = 188102;
    /**
     * Last play state passed to updateFloatingView; buildRemoteViews reads it to pick the play or
     * pause icon.
     */
    public boolean playing;
    /**
     * Lets dismissNotification unregister only while a registration is in place.
     */
    private static boolean receiverRegistered;

    /**
     * Set when the notification's play/pause button is pressed; nothing in this class resets it.
     */
    public static boolean stoppedByUser;
    /**
     * Set after unregistering so the next getInstance call registers the receiver again.
     */
    private static boolean needsReregister;

    /**
     * Does nothing before the first getInstance; otherwise cancels the notification, unregisters
     * the receiver, optionally removes the floating view and stops audio.
     */
    public static void release(boolean shouldRelease, boolean dismiss) {
        if (instance != null) {
            getInstance().dismissNotification();
            if (dismiss)
                FloatingView.get().remove();
            // This getInstance call finds needsReregister set by dismissNotification above, so the
            // receiver is registered again here.
            if (getInstance().audioService != null) {
                getInstance().audioService.getService().stopAudio(true);
            }
        }
    }

    public static AudioNotificationManager getInstance() {
        if (instance == null) {
            // Locks on the FloatingView class object rather than on this class.
            synchronized (FloatingView.class) {
                if (instance == null) {
                    instance = new AudioNotificationManager();
                    channelId = "ExampleNews_mp3";
                    // Register the receiver when the instance is first created.
                    registerReceiver4();
                }
            }
        }

        // If the receiver needed re-registering, handle it here.
        if (needsReregister) {
            // Cleared before registering so a later getInstance does not register a second time.
            needsReregister = false;
            registerReceiver4();
        }

        return instance;
    }


    /**
     * Registered on the application context, so it handles button broadcasts whichever screen is
     * showing.
     */
    private static BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without an action_type extra are ignored.
            String str = intent.getStringExtra("action_type");
            if (str == null)
                return;
            // While currentPlayingAudioType is 1, every notification action is dropped here.
            if (ReaderApplication.getInstace().currentPlayingAudioType == 1)
                return;
            if (str.equals("mp3_stop")) {
                stoppedByUser = true;
                if (AudioNotificationManager.getInstance().audioService != null) {
                    AudioNotificationManager.getInstance().audioService.getService().togglePlayPause();
                }
                // Rebuilds and reposts the notification after the toggle, reloading the cover
                // image.
                AudioNotificationManager.getInstance().loadNotificationImage();
            } else if (str.equals("mp3_next")) {
                if (AudioNotificationManager.getInstance().audioService != null && AudioNotificationManager.getInstance().audioService.getService() != null) {
                    AudioNotificationManager.getInstance().audioService.getService().playNext(true);
                }
            } else if (str.equals("mp3_last")) {
                if (AudioNotificationManager.getInstance().audioService != null && AudioNotificationManager.getInstance().audioService.getService() != null) {
                    AudioNotificationManager.getInstance().audioService.getService().playPrevious(true);
                }
            } else if (str.equals("mp3_notification_click")) {
                if (AudioNotificationManager.getInstance().audioService != null && AudioNotificationManager.getInstance().context != null) {
                    // currentId + "" turns a null currentId into the text "null"; when it equals
                    // the playing item's id, the detail screen is not opened again.
                    if (AudioNotificationManager.getInstance().audioService.getService().getCurrentItem() != null && AudioNotificationManager.getInstance().audioService.getService().getCurrentItem() != null && AudioNotificationManager.getInstance().audioService.getService().getCurrentItem().getId().equals(AudioNotificationManager.getInstance().currentId + ""))
                        return;
                    ArticleNavigator.openNewsDetail(AudioNotificationManager.getInstance().context, AudioNotificationManager.getInstance().audioService.getService().getAudioMapData(), 0);
                }
            } else if (str.equals("mp3_notification_cancelled")) {
                // With dismiss true this also removes the floating view, and release itself stops
                // audio through the service.
                release(false, true);
                if (AudioNotificationManager.getInstance().audioService != null) {
                    AudioNotificationManager.getInstance().audioService.getService().stopAudio(true);
                }
            }
        }
    };

    /**
     * Builds the playback notification from the current remote views and posts it.
     */
    private void showNotification() {
        NotificationManager notificationManager = ((NotificationManager) ReaderApplication.getInstace().getSystemService(ReaderApplication.getInstace().NOTIFICATION_SERVICE));

        if (notification == null) {
            notification = new Notification();
        }
        Intent intent;

        // Content-click intent uses request code 0 without FLAG_UPDATE_CURRENT; its extra is the
        // same on every build, so reusing an existing PendingIntent keeps the right action.
        intent = new Intent(receiverAction);
        intent.putExtra("action_type", "mp3_notification_click");
        PendingIntent pend = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
        // Channels exist only on O and above; re-creating a channel with an existing id keeps its
        // importance and only updates name and description.
        if (DeviceUtils.isAndroidOOrAbove()) {
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "ExampleNews", importance);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationChannel.setDescription("description");
            // Null sound keeps the channel silent so each repost for a play-state change makes no
            // noise.
            notificationChannel.setSound(null, null);
            notificationManager.createNotificationChannel(notificationChannel);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(ReaderApplication.getInstace(), channelId);
            builder.setContentIntent(pend).setCustomContentView(remoteViews).setAutoCancel(true).setSmallIcon(R.drawable.icon);

            // -1 is NotificationCompat.PRIORITY_LOW; on O and above the channel importance set
            // above governs instead.
            builder.setPriority(-1);

            builder.build();
            notification = builder.build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(ReaderApplication.getInstace(), channelId);
            // Before O the same layout serves as both the collapsed and expanded view.
            builder.setCustomBigContentView(remoteViews).setCustomContentView(remoteViews).setContentIntent(pend).setSmallIcon(R.drawable.icon).build();
            notification = builder.build();
        }

        // Assignment replaces every flag the builder set, so only FLAG_NO_CLEAR remains and
        // clear-all does not remove the notification.
        notification.flags = Notification.FLAG_NO_CLEAR;

        notificationManager.notify(notificationId, notification);
    }

    /**
     * Builds a fresh layout for the current item and posts it; a usable bitmap fills the cover,
     * otherwise the placeholder is shown.
     */
    private void buildRemoteViews(boolean withImage, Bitmap bitmap) {
        // A new RemoteViews each time keeps actions from earlier builds from piling up; dark mode
        // selects the dark layout.
        remoteViews = new RemoteViews(ReaderApplication.getInstace().getPackageName(), ReaderApplication.getInstace().isDarkMode ? R.layout.audio_music_notifi_layout_dark : R.layout.audio_music_notifi_layout);

        // Runs after remoteViews is reassigned so the icon lands on the new layout; it also
        // reposts the previously built notification, if any.
        updatePlayState(playing);
        // A recycled bitmap cannot be drawn, so it falls back to the placeholder like a null one.
        if (withImage && bitmap != null && !bitmap.isRecycled()) {
            remoteViews.setImageViewBitmap(R.id.left_img, bitmap);
        } else {
            remoteViews.setImageViewResource(R.id.left_img, R.drawable.holder_11);
        }
        AudioItem audioItem = null;
        if (audioService != null && audioService.getService() != null) {
            audioItem = audioService.getService().getCurrentItem();
            // With no current item the title keeps the layout's default text.
            if (audioItem != null) {
                remoteViews.setTextViewText(R.id.title, audioItem.getTitle());
            }
        }

        // Create all pending intents
        Intent stopIntent = new Intent(receiverAction);
        stopIntent.putExtra("action_type", "mp3_stop");
        // Each button gets its own request code (11, 22, 33, 44) because PendingIntent matching
        // ignores extras; with one shared code all four buttons would share a PendingIntent and
        // FLAG_UPDATE_CURRENT would leave every button sending the last action_type.
        PendingIntent stopPendingIntent = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 11, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.stopImageView, stopPendingIntent);

        Intent nextIntent = new Intent(receiverAction);
        nextIntent.putExtra("action_type", "mp3_next");
        PendingIntent nextPendingIntent = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 22, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.nextImageView, nextPendingIntent);

        Intent lastIntent = new Intent(receiverAction);
        lastIntent.putExtra("action_type", "mp3_last");
        PendingIntent lastPendingIntent = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 33, lastIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.lastImageView, lastPendingIntent);

        Intent cancelIntent = new Intent(receiverAction);
        cancelIntent.putExtra("action_type", "mp3_notification_cancelled");
        PendingIntent cancelPendingIntent = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 44, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.audio_close_btn, cancelPendingIntent);

        showNotification();
    }

    /**
     * Registers the static receiver on the application context and marks it registered.
     */
    public static void registerReceiver4() {
        IntentFilter intentFilter = new IntentFilter(receiverAction);
        // From API 33 the receiver is registered as not exported, so broadcasts from other apps do
        // not reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ReaderApplication.getInstace().registerReceiver(notificationReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ReaderApplication.getInstace().registerReceiver(notificationReceiver, intentFilter);
        }
        receiverRegistered = true;
    }

    /**
     * The magnet view's own click listener is empty; taps are handled by child listeners set in
     * updateFloatingView.
     */
    public void showFloatingView() {
        FloatingView.get().customView(ReaderApplication.getInstace().isDarkMode ? R.layout.custom_float_layout_dark : R.layout.custom_float_layout);
        FloatingView.get().add();
        FloatingView.get().listener(new MagnetViewListener() {
            @Override
            public void onClick(FloatingMagnetView view) {
            }
        });
    }

    public void dismissNotification() {
        // With a null context the notification is not cancelled, yet the receiver below is still
        // unregistered.
        if (context != null) {

            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NotificationManager mNotificationManager = (NotificationManager) ReaderApplication.getInstace().getSystemService(ReaderApplication.getInstace().NOTIFICATION_SERVICE);
                    mNotificationManager.cancel(notificationId);
                }
            });
        }
        // unregisterReceiver throws when the receiver is not registered; the catch prints it and
        // leaves the flags unchanged.
        try {
            if (receiverRegistered) {
                ReaderApplication.getInstace().unregisterReceiver(notificationReceiver);
                needsReregister = true;
                receiverRegistered = false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reapplies the stored play state to the floating view and notification.
     */
    public void refreshView() {
        updateFloatingView(playing);
    }
    /**
     * Stores the state, then, only if the floating view exists, rebuilds the notification and
     * redraws the view for that state.
     */
    public void updateFloatingView(boolean start) {
        playing = start;
        FrameLayout view = FloatingView.get().getView();
        if (view != null) {
            loadNotificationImage();
            ImageView startIcon = view.findViewById(R.id.start_btn);
            ImageView closeIcon = view.findViewById(R.id.close_btn);
            ImageView imageView = view.findViewById(R.id.left_pic);
            ImageView shadowBg = view.findViewById(R.id.shadow_bg);
            ImageView shadowPlayIcon = view.findViewById(R.id.shadow_play_icon);
            if (audioService != null && audioService.getService() != null) {
                AudioItem audioItem = audioService.getService().getCurrentItem();
                if (audioItem != null) {
                    ThemeData applicationContext = (ThemeData) ReaderApplication.applicationContext;
                    String coverPath = audioItem.getImageUrl();
                    // The network cover loads only on Wi-Fi; other connections show the
                    // placeholder.
                    if (applicationContext.isWiFi) {
                        // Appends a processing query asking for a webp image resized to width 720,
                        // and caches the transformed result.
                        Glide.with(ReaderApplication.getInstace())
                                .load(coverPath + "?x-oss-process=image/resize,m_lfit,w_720,limit_1/auto-orient,1/format,webp")
                                .priority(Priority.HIGH).placeholder(R.drawable.holder_11)
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).into(imageView);
                        // Applies the app-wide gray filter to the cover when gray mode is on.
                        if (ReaderApplication.getInstace().isOneKeyGray) {
                            GrayUtils.applyGray(imageView);
                        }
                    } else {
                        imageView.setImageDrawable(ReaderApplication.getInstace().getDrawable(R.drawable.holder_11));
                    }
                }
            }

            // Playing shows the pause icon and animated indicator and hides the close button;
            // paused shows the start icon and close button and hides the indicator.
            if (start) {
                startIcon.setImageDrawable(ReaderApplication.getInstace().getResources().getDrawable(R.drawable.floating_pause_icon));
                closeIcon.setVisibility(View.GONE);
                shadowBg.setVisibility(View.VISIBLE);
                shadowPlayIcon.setVisibility(View.VISIBLE);
                com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE);
                Glide.with(ReaderApplication.getInstace()).load(R.drawable.audio_column_list_left_gif2).apply(options).into(shadowPlayIcon);
            } else {
                startIcon.setImageDrawable(ReaderApplication.getInstace().getResources().getDrawable(R.drawable.floating_start_icon));
                closeIcon.setVisibility(View.VISIBLE);
                shadowBg.setVisibility(View.GONE);
                shadowPlayIcon.setVisibility(View.INVISIBLE);
            }
            // Listeners are set again on each call, replacing earlier ones, and read audioService
            // and context at click time.
            startIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (audioService != null) {
                        audioService.getService().togglePlayPause();
                    }
                }
            });
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (audioService != null && context != null) {
                        // Same currentId check as the notification click: a match means the item's
                        // detail screen is not opened again.
                        if (audioService.getService().getCurrentItem() != null && audioService.getService().getCurrentItem() != null && audioService.getService().getCurrentItem().getId().equals(currentId + "")) {
                            return;
                        }
                        ArticleNavigator.openNewsDetail(context, audioService.getService().getAudioMapData(), 0);
                    }
                }
            });
            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reset before release so the receiver's currentPlayingAudioType check no
                    // longer blocks notification actions.
                    ReaderApplication.getInstace().currentPlayingAudioType = -1;
                    release(false, true);
                    if (audioService != null)
                        audioService.getService().stopAudio(true);
                }
            });
        }
    }

    /**
     * The only path here that posts the notification; nothing is posted when context or the
     * service is missing.
     */
    public void loadNotificationImage() {
        if (context != null) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (audioService != null && audioService.getService() != null) {
                        AudioItem audioItem = null;
                        audioItem = audioService.getService().getCurrentItem();
                        String path = "";
                        if (audioItem != null)
                            path = audioItem.getImageUrl();
                        // A null or empty image URL skips loading and builds the notification with
                        // the placeholder.
                        if (StringUtils.isEmpty(path)) {
                            buildRemoteViews(false, null);
                        } else {
                            // Decodes the cover at a 500 by 500 target; either callback builds and
                            // posts the notification, with or without the bitmap.
                            Glide.with(ReaderApplication.getInstace()).asBitmap().load(path).into(new SimpleTarget<Bitmap>(500, 500) {
                                @Override
                                public void onLoadFailed(Drawable drawable) {
                                    super.onLoadFailed(drawable);
                                    buildRemoteViews(false, null);
                                }

                                @Override
                                public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                    buildRemoteViews(true, bitmap);
                                }
                            });
                        }
                    }
                }
            });

        }
    }

    /**
     * Does nothing once the player controller is dismissed, so a closed player is not reposted.
     */
    public void updatePlayState(boolean play) {
        if (AudioPlayerController.getInstance().isDismissed) return;
        if (remoteViews != null) {
            if (play) {
                remoteViews.setImageViewResource(R.id.stopImageView, R.drawable.audio_notif_pause);
            } else {
                remoteViews.setImageViewResource(R.id.stopImageView, R.drawable.audio_notif_start);
            }
        }
        // Reposts the last built notification under the same id; before the first build nothing is
        // posted.
        if (notification != null) {
            NotificationManager notificationManager = (NotificationManager) ReaderApplication.getInstace().getSystemService(ReaderApplication.getInstace().NOTIFICATION_SERVICE);
            notificationManager.notify(notificationId, notification);
        }
    }
}
