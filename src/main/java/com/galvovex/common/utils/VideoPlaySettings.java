package com.galvovex.common.utils;

/**
 * 视频播放设置，进程内共享。
 */
public class VideoPlaySettings {

    private static final VideoPlaySettings INSTANCE = new VideoPlaySettings();

    /** Set once the user accepts playing over mobile data; off at every start. */
    public boolean allowMobileNetPlay;

    public static VideoPlaySettings getInstance() {
        return INSTANCE;
    }
}
