/*
 * Callbacks for playback events: PlaybackManager forwards each of its notify calls to the matching
 * method here on every registered, non-null listener, passing progress, buffer percentage,
 * navigation availability or the current article unchanged.
 */
package com.torberio.activity.audio.playback;

import com.torberio.activity.audio.bean.AudioArticleBean;

/**
 * 播放通知类
 */
public interface PlaybackListener {

    void CanPlayLast(boolean canLast);

    void CanPlayNext(boolean canNext);

    void playInfoListener(long progress);

    void start();

    void pause();

    void stop();

    void destory();

    void playLast();

    void playNext();

    void bufferListener(long percent);

    void onCompletion();

    void onTimingClosed();

    void loadingStart();

    void loadingEnd();

    void firstFrameStart(int index);

    void playingArticleData(AudioArticleBean article);

    void articleRecall(int playTime, String title);

    void noMediaSource();

}
