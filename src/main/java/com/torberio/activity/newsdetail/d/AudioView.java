/*
 * Callbacks for an audio list and player: fill or extend the list of string maps, pause, set the
 * progress maximum and value, show a track, and stop playback.
 */
package com.torberio.activity.newsdetail.d;

import java.util.ArrayList;
import java.util.HashMap;

public interface AudioView {

    void initAudioList(boolean isLoadMore, ArrayList<HashMap<String, String>> list);

    void setPlayerPause(boolean bShow);

    void setAudioProgressBarMax(int max);

    void showAudio(String recentAudioUrl, String recentAudioPost);

    void setAudioProgressBar(int status);

    void stopandKillAudio();
}
