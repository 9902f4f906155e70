/*
 * Runs on the UI thread from loadCover. It registers the manager as a playback listener once, then
 * picks the current track's cover URL, using pic1 and falling back to the poster. With no URL it
 * builds the notification at once with the placeholder; otherwise Glide loads a 500×500 bitmap and
 * CoverTarget finishes the build.
 */
package com.torberio.activity.audio.manager;

import com.bumptech.glide.Glide;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.audio.bean.AudioColumnsBean;
import com.torberio.activity.audio.playback.PlaybackManager;
import com.torberio.activity.util.StringUtils;

class CoverLoadTask implements Runnable {
    final boolean show;
    final AudioNotificationManager notificationManager;

    CoverLoadTask(AudioNotificationManager notificationManager, boolean show) {
        this.notificationManager = notificationManager;
        this.show = show;
    }

    @Override
    public void run() {
        String coverUrl;
        if (notificationManager.listenerPending) {
            PlaybackManager.getInstance().addListener(notificationManager);
            notificationManager.listenerPending = false;
        }

        // An index past the end of the playlist yields an empty URL, which leads to the
        // placeholder build below.
        if (AudioPlayerManager.currentIndex < AudioPlayerManager.getInstance().playlist.size()) {
            coverUrl = AudioPlayerManager.getInstance().getPlaylist().get(AudioPlayerManager.currentIndex).getPic1();
            if (StringUtils.isBlank(coverUrl)) {
                coverUrl = AudioPlayerManager.getInstance().getPlaylist().get(AudioPlayerManager.currentIndex).getAudioPoster();
            }
        } else {
            coverUrl = "";
        }

        if (StringUtils.isBlank(coverUrl)) {
            notificationManager.buildRemoteViews(false, null, show);
        } else {
            // The load is asynchronous, so the build happens later in CoverTarget.
            Glide.with(ReaderApplication.getInstace()).asBitmap().load(coverUrl).into(new CoverTarget(this, 500, 500));
        }
    }
}
