/*
 * Tells on-demand broadcast columns apart from other video columns by their videoType.
 */
package com.torberio.activity.videoPlayer.ui;

/**
 * 视频栏目的类型：videoType 为 "2" 的栏目走点播（广播电视）播放页，其它（"0" 等）走自建视频列表。
 */
public class VideoPlayerManager {

    /** 点播类型 */
    public static final String TYPE_TV_CAST = "2";

    private static final VideoPlayerManager INSTANCE = new VideoPlayerManager();

    public static VideoPlayerManager getInstance() {
        return INSTANCE;
    }

    public boolean isPlayerVideo(String videoType) {
        // Surrounding spaces are ignored, so " 2 " matches, and null gives false.
        return TYPE_TV_CAST.equals(videoType == null ? null : videoType.trim());
    }
}
