/*
 * Player event callbacks; PlayerEventDispatcher calls each one from its matching notify method,
 * passing buffer percent, play time or rotation unchanged.
 */
package com.torberio.activity.playback.listener;

public interface PlayerListener {
    void loadingStart();

    void loadingEnd();

    void playInfoListener(long ctime);

    void bufferListener(long bufferPercentage);

    void firstFrameStart(int rotationDegrees);

    void onCompletion();

    void start();

    void pause();

    void destory();

    void fromListClickPlay();

    void playNext();

    void playLast();

    void noMediaSource();
}
