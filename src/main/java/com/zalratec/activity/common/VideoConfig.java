/*
 * A single shared instance whose getVideoLimit reads the maximum video size from OssUploader at
 * every call, so it follows the current upload settings.
 */
package com.zalratec.activity.common;

/**
 * 上传视频的限制，取自服务端上传配置。
 */
public class VideoConfig {

    private static final VideoConfig INSTANCE = new VideoConfig();

    public static VideoConfig getInstance() {
        return INSTANCE;
    }

    /**
     * 可上传视频的最大大小，单位 KB（同 OssUploader.getVideoMaxSize）。
     */
    public long getVideoLimit() {
        return OssUploader.getInstance().getVideoMaxSize();
    }
}
