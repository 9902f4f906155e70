/*
 * Drives the audio player notification. PlaybackManager callbacks swap the play/pause icon, and
 * loadCover hands off to CoverLoadTask on the top activity's UI thread. That task fetches the
 * current track's cover and calls buildRemoteViews, which rebuilds the custom layout and posts it
 * through showNotification. Button taps return as package-scoped broadcasts carrying an action
 * type and a per-process random token; the static receiver checks the token and dispatches to
 * AudioPlayerManager. Closing the notification unregisters the receiver and sets a flag so the
 * next getInstance call registers it again.
 */
package com.torberio.activity.audio.manager;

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
import android.widget.RemoteViews;

import java.util.UUID;

import androidx.core.app.NotificationCompat;

import com.galvovex.common.util.DeviceUtils;
import com.imuxuan.floatingview.FloatingView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.audio.bean.AudioArticleBean;
import com.torberio.activity.audio.bean.AudioColumnsBean;
import com.zalratec.activity.common.ArticleNavigator;
import com.torberio.activity.audio.playback.PlaybackListener;
import com.torberio.activity.audio.playback.PlaybackManager;

public class AudioNotificationManager implements PlaybackListener {
   /**
    * getInstance overwrites this when the singleton is first created, so the channel that
    * showNotification creates and posts to uses the overwritten value.
    */
   private static String channelId = "audio_channelId";
   /**
    * CoverLoadTask reads and clears this, so the manager is added as a PlaybackManager listener
    * only on the first cover load.
    */
   boolean listenerPending = true;
   private Notification notification;
   private RemoteViews remoteViews;
   /**
    * A fixed id is shared by notify and cancel, so each post replaces the one notification instead
    * of stacking new ones.
    */
   private int notificationId = 188102;
   private static volatile AudioNotificationManager instance = null;
   private static boolean needsReregister;
   /**
    * Starts true; cancelNotification unregisters only while it is true and then clears it, so a
    * second cancel skips the unregister call.
    */
   private static boolean receiverRegistered = true;
   /**
    * Set when the user taps the close button, and cleared again whenever buildRemoteViews rebuilds
    * the layout.
    */
   private static boolean cancelled;
   /**
    * Random per process and added to every intent by clickIntent; the receiver ignores any
    * broadcast whose token extra differs.
    */
   private static final String clickToken = UUID.randomUUID().toString();
   private static BroadcastReceiver receiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
         String thAction = intent.getStringExtra("action_type");
         // Anything without an action type or with a wrong token is dropped before any player
         // state is touched.
         if (thAction == null || !clickToken.equals(intent.getStringExtra("action_token"))) {
            return;
         }
         // Play/pause button.
         if (thAction.equals("audio_stop")) {
            AudioPlayerManager.repeatPending = true;
            // If a resume was requested while nothing plays, it marks the state Playing, seeks the
            // player view back to resumePosition and tells listeners playback started; otherwise
            // it simply toggles play.
            if (AudioPlayerManager.resumeRequested && AudioPlayerManager.playState == AudioPlayerManager.PlayState.NotPlaying) {
               AudioPlayerManager.playState = AudioPlayerManager.PlayState.Playing;
               AudioPlayerManager.isPaused = false;
               AudioPlayerManager.resumeRequested = false;
               AudioPlayerManager.getInstance().updateFloatingView(true);
               if (AudioPlayerManager.getInstance().getPlayerView() != null) {
                  AudioPlayerManager.getInstance().getPlayerView().seekTo(AudioPlayerManager.resumePosition);
                  PlaybackManager.getInstance().notifyStart();
               }
            } else {
               AudioPlayerManager.getInstance().togglePlay(true);
            }
            // Rebuilds the whole notification so the icon and cover match the new state.
            AudioNotificationManager.getInstance().loadCover(AudioPlayerManager.keepAlive);
         } else if (thAction.equals("audio_next")) {
            AudioPlayerManager.getInstance().resetPositions();
            AudioPlayerManager.getInstance().playNext();
         } else if (thAction.equals("audio_last")) {
            AudioPlayerManager.getInstance().resetPositions();
            AudioPlayerManager.getInstance().playPrevious();
         } else if (thAction.equals("audio_notification_click")) {
            ArticleNavigator.openAudioDialog(context, AudioPlayerManager.viewMode);
         } else if (thAction.equals("audio_notification_cancelled")) {
            // Close button: marks the notification cancelled, removes it and unregisters this
            // receiver, then notifies AudioPlayerManager's callback if one is set.
            AudioNotificationManager.cancelled = true;
            AudioNotificationManager.getInstance().cancelNotification(false, false);
            if (AudioPlayerManager.getInstance().callback != null) {
               AudioPlayerManager.getInstance().callback.onPlaybackEvent();
            }
         }
      }


   };

   private AudioNotificationManager() {
   }

   @Override
   public void noMediaSource() {
      loadCover(AudioPlayerManager.keepAlive);
      refreshNotification(false);
   }

   @Override
   public void playingArticleData(AudioArticleBean audioArticleBean) {

   }

   /**
    * The first call creates the instance, switches the channel id and registers the click
    * receiver. Later calls register it again when cancelNotification has set needsReregister, so
    * taps keep working after the notification comes back.
    */
   public static AudioNotificationManager getInstance() {
      if (instance == null) {
         synchronized (FloatingView.class) {
            instance = new AudioNotificationManager();
            channelId = "NewsAppnewsapp_audio";
            registerClickReceiver();
         }
      }
      if (needsReregister) {
         needsReregister = false;
         registerClickReceiver();
      }
      return instance;
   }


   /**
    * Posts a notification built around the current remoteViews, so buildRemoteViews must have run
    * first. On Oreo and later it first creates a low-importance channel, since posts on those
    * versions need one.
    */
   public void showNotification(boolean show) {
      Application instace = ReaderApplication.getInstace();
      ReaderApplication.getInstace();
      NotificationManager notificationManager = (NotificationManager) instace.getSystemService(Context.NOTIFICATION_SERVICE);
      if (notification == null) {
         notification = new Notification();
      }
      Intent pendingIntent = clickIntent("audio_notification_click");
      // Request code 0 keeps the body tap distinct from the button intents, which use 11, 22, 33
      // and 44.
      PendingIntent intent = PendingIntent.getBroadcast(ReaderApplication.getInstace(),0,pendingIntent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
      if (DeviceUtils.isOreoOrLater()) {
         NotificationChannel mChannel =
                 new NotificationChannel(channelId, "NewsApp", NotificationManager.IMPORTANCE_LOW);
         // Configure the notification channel.
         mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
         mChannel.setDescription("description");
         // Muting the channel keeps the frequent re-posts on play/pause from making a sound.
         mChannel.setSound(null, null);
         notificationManager.createNotificationChannel(mChannel);
         NotificationCompat.Builder builder = new NotificationCompat.Builder(ReaderApplication.getInstace(), channelId);
         builder.setContentIntent(intent)
                 .setCustomContentView(remoteViews).setAutoCancel(true).setSmallIcon(R.drawable.icon);
         // -1 is PRIORITY_LOW, matching the channel's low importance.
         builder.setPriority(-1);
         builder.build();
         notification = builder.build();
      } else {
         NotificationCompat.Builder builder = new NotificationCompat.Builder(ReaderApplication.getInstace(), channelId);
         // Before Oreo, the same layout is also used as the expanded view.
         builder.setCustomBigContentView(remoteViews).setCustomContentView(remoteViews).setContentIntent(intent).setSmallIcon(R.drawable.icon).build();
         notification = builder.build();
      }
      // keep the player notification from being swiped away
      notification.flags = Notification.FLAG_NO_CLEAR;
      notificationManager.notify(notificationId, notification);
   }

   /**
    * Builds the broadcast every button uses: the fixed action the receiver filters on, limited to
    * this app's package, plus the action type and token the receiver checks.
    */
   private static Intent clickIntent(String actionType) {
      Intent clickIntent = new Intent("NotificationClickReceiver");
      clickIntent.setPackage(ReaderApplication.getInstace().getPackageName());
      clickIntent.putExtra("action_type", actionType);
      clickIntent.putExtra("action_token", clickToken);
      return clickIntent;
   }

   /**
    * Registers the shared static receiver on the application context, so it is not tied to any
    * activity's lifetime.
    */
   public static void registerClickReceiver() {
      IntentFilter intentFilter = new IntentFilter("NotificationClickReceiver");
      ReaderApplication.getInstace().registerReceiver(receiver, intentFilter);
      receiverRegistered = true;
   }

   /**
    * Does nothing when there is no top activity. Otherwise, on the UI thread, it removes the
    * notification and unregisters the receiver, setting needsReregister so the next getInstance
    * restores it.
    */
   public void cancelNotification(final boolean isNetPause, final boolean cancelAll) {
      Activity activity = AudioPlayerManager.topActivity;
      if (activity != null) {
         activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
               Application instace = ReaderApplication.getInstace();
               ReaderApplication.getInstace();
               NotificationManager manager = (NotificationManager) instace.getSystemService(Context.NOTIFICATION_SERVICE);
               manager.cancel(notificationId);
               // unregisterReceiver throws if the receiver is not registered; the flag check and
               // catch keep a repeated cancel from crashing.
               try {
                  if (receiverRegistered) {
                     ReaderApplication.getInstace().unregisterReceiver(receiver);
                     needsReregister = true;
                     receiverRegistered = false;
                  }
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }
         });

      }
   }


   /**
    * Called once the cover is settled, by CoverLoadTask with no URL or by CoverTarget. Each call
    * creates fresh views from the dark or light layout and sets the icon, cover, title and four
    * button intents, then posts through showNotification.
    */
   final void buildRemoteViews(boolean enablePic, Bitmap bitmap, boolean show) {
      AudioNotificationManager.cancelled = false;
      remoteViews = new RemoteViews(ReaderApplication.getInstace().getPackageName(), ReaderApplication.getInstace().isDarkMode ? R.layout.audio_music_notifi_layout_dark : R.layout.audio_music_notifi_layout);
      // Sets the play/pause icon on the new views from the current play state.
      refreshNotification(AudioPlayerManager.playState == AudioPlayerManager.PlayState.Playing);
      // A recycled bitmap can't be drawn, so it falls back to the placeholder just like a missing
      // one.
      if (enablePic && bitmap != null && !bitmap.isRecycled()) {
         remoteViews.setImageViewBitmap(R.id.left_img, bitmap);
      } else {
         remoteViews.setImageViewResource(R.id.left_img, R.drawable.holder_11);
      }

      // An index past the end of the playlist leaves the layout's default title.
      if (AudioPlayerManager.currentIndex < AudioPlayerManager.getInstance().playlist.size()) {
         // The title is blank when the content was removed and the URL is not empty; otherwise it
         // is the current track's title.
         remoteViews.setTextViewText(R.id.title, AudioPlayerManager.contentRemoved && !AudioPlayerManager.urlEmpty ? "" : AudioPlayerManager.getInstance().getPlaylist().get(AudioPlayerManager.currentIndex).getTitle());
      }

      Intent thIntent = clickIntent("audio_stop");
      // PendingIntent matching ignores extras, so each button needs its own request code. With one
      // shared code, FLAG_UPDATE_CURRENT would overwrite the action type and every button would
      // send the last one set.
      PendingIntent stopIntent = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 11, thIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
      remoteViews.setOnClickPendingIntent(R.id.stopImageView, stopIntent);

      Intent thIntent1 = clickIntent("audio_next");
      PendingIntent nextIntent = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 22, thIntent1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
      remoteViews.setOnClickPendingIntent(R.id.nextImageView, nextIntent);

      Intent thIntent2 = clickIntent("audio_last");
      PendingIntent preIntent = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 33, thIntent2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
      remoteViews.setOnClickPendingIntent(R.id.lastImageView, preIntent);

      Intent thIntent3 = clickIntent("audio_notification_cancelled");
      PendingIntent cancelIntent = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 44, thIntent3, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
      remoteViews.setOnClickPendingIntent(R.id.audio_close_btn, cancelIntent);

      showNotification(show);
   }

   @Override
   public void firstFrameStart(int startPostion) {
      refreshNotification(true);
   }

   @Override
   public void destory() {

   }

   @Override
   public void articleRecall(int articleRecallCode, String recallTip) {
      loadCover(AudioPlayerManager.keepAlive);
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

   /**
    * start, pause, stop and completion only swap the play/pause icon; the empty callbacks need no
    * notification change.
    */
   @Override
   public void start() {
      refreshNotification(true);
   }

   @Override
   public void pause() {
      refreshNotification(false);
   }

   @Override
   public void stop() {
      refreshNotification(false);
   }

   @Override
   public void onCompletion() {
      refreshNotification(false);
   }

   @Override
   public void CanPlayLast(boolean previous) {

   }

   @Override
   public void CanPlayNext(boolean next) {

   }

   /**
    * Does nothing while stopRequested is set. The start icon shows when the URL is empty, or when
    * isPlaying is false and the state is not Playing. For example, isPlaying false with the state
    * Playing still shows pause. It then re-posts the stored notification under the same id.
    */
   public void refreshNotification(boolean isPlaying) {
      if (!AudioPlayerManager.getInstance().stopRequested) {
         if (remoteViews != null) {
            if (AudioPlayerManager.urlEmpty || !isPlaying && AudioPlayerManager.playState != AudioPlayerManager.PlayState.Playing) {
               remoteViews.setImageViewResource(R.id.stopImageView, R.drawable.audio_notif_start);
            } else {
               remoteViews.setImageViewResource(R.id.stopImageView, R.drawable.audio_notif_pause);
            }
         }

         if (notification != null) {
            Application instance = ReaderApplication.getInstace();
            ReaderApplication.getInstace();
            NotificationManager manager = (NotificationManager) instance.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(notificationId, notification);
         }

      }
   }

   @Override
   public void playNext() {

   }

   @Override
   public void playLast() {

   }

   /**
    * Without a top activity nothing is loaded or posted, since the task needs its UI thread.
    */
   public void loadCover(boolean show) {
      Activity activity = AudioPlayerManager.topActivity;
      if (activity != null) {
         activity.runOnUiThread(new CoverLoadTask(this, show));
      }
   }


   @Override
   public void bufferListener(long buffered) {

   }

   @Override
   public void playInfoListener(long position) {

   }
}
