// Stand-in for the refused Aliyun player SDK (com.aliyun.player): what is known of the media being played.
package com.aliyun.player.nativeclass;

public class MediaInfo {

    private final int duration;

    public MediaInfo(int duration) {
        this.duration = duration;
    }

    /** 时长（ms），直播或未知时为 0 */
    public int getDuration() {
        return duration;
    }
}
