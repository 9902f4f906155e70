/*
 * Positions come in through the record family of methods, which adds only forward, non-seek
 * movement to playedTime. commit reports the id, length, played time, last position and percent.
 * stop also commits, then rewinds the position fields.
 */
package com.torberio.activity.util;

/**
 * 视频/直播播放统计：按播放器回报的位置累计实际播放时长（拖动跳过的部分不算），
 * 在 commit/saveProgress 时交给 StatisticsManager 上报并清零。位置与时长单位都是毫秒。
 */
public class PlayProgressTracker {

    public int duration;
    public int totalDuration;
    public int lastPosition;
    public int playedTime;
    public int seekPosition;
    public int lastSeekPosition;
    /**
     * Id of the played item; each set*Id method overwrites it, and a null Integer becomes 0.
     */
    private int id;
    private int percent;

    public void setFileId(Integer fileId) {
        this.id = fileId == null ? 0 : fileId;
    }

    public void setVideoId(Integer videoId) {
        setFileId(videoId);
    }

    public void setNewsId(int newsId) {
        this.id = newsId;
    }

    public void setArticleId(int articleId) {
        this.id = articleId;
    }

    /**
     * 播放位置更新；seek 为 true 表示拖动到这里，这一段不计入播放时长。
     */
    public void record(int position, boolean seek) {
        // Example: from position 1000, record(5000,false) adds 4000, record(30000,true) adds
        // nothing, and record(31000,false) adds 1000. Moving backward also adds nothing.
        if (!seek && position > lastPosition) {
            playedTime += position - lastPosition;
        }
        lastPosition = position;
    }

    public void updateProgress(int position, boolean seek) {
        record(position, seek);
    }

    public void updatePosition(int position, boolean seek) {
        record(position, seek);
    }

    public void recordPosition(int position, boolean seek) {
        record(position, seek);
    }

    /**
     * Moves the position without counting time, the same as a seek.
     */
    public void setCurrentPosition(int position) {
        lastPosition = position;
    }

    public void updatePosition(int position) {
        lastPosition = position;
    }

    public void recordPosition(int position) {
        lastPosition = position;
    }

    public void updatePercent(Integer percent) {
        this.percent = percent == null ? 0 : percent;
    }

    public void commit() {
        // totalDuration is reported when it is positive; otherwise duration is used.
        int total = totalDuration > 0 ? totalDuration : duration;
        StatisticsManager.getInstance().track("play_progress", id, total, playedTime, lastPosition, percent);
        // Only the played time is cleared, so counting after a commit continues from lastPosition.
        playedTime = 0;
    }

    public void saveProgress() {
        commit();
    }

    /**
     * 停止播放：上报后把位置清零。
     */
    public void stop() {
        commit();
        lastPosition = 0;
        seekPosition = 0;
        lastSeekPosition = 0;
    }

    public void release() {
        stop();
    }
}
