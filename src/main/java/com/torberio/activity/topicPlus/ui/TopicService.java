/*
 * Compresses one video per start intent in the background and reports progress by broadcast to the
 * app's own screens. onHandleIntent reads both paths, hooks a listener into the static
 * VideoProcessor, runs scaleVideo, then clears the listener and running flag before deciding
 * whether to send the single completion broadcast. Progress and completion share sendProgress, so
 * every broadcast carries the same four extras.
 */
package com.torberio.activity.topicPlus.ui;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import com.galvovex.common.util.Logger;
import com.hw.videoprocessor.VideoProcessor;

import java.io.File;

/**
 * 话题/社圈发布时的视频压缩服务。
 * 把 extras 里的 "videoPath" 压缩到 "filePath"，进度以广播 "TopicReceiver" 发回发布页：
 * "servicePress"（int 百分比）、"serviceProgres"（float 0..1）；压缩完成时再发一条带
 * "serviceYSWC"=true（压缩完成）和 "serviceSuccess"=true 的广播，发布页收到后用 filePath 替换
 * 列表第一项并继续上传、发布。发布页取消时会置 VideoProcessor.canceled，这时不发完成广播。
 */
public class TopicService extends IntentService {

    public static final String ACTION = "TopicReceiver";
    private static final String TAG = "TopicService";

    public TopicService() {
        super("TopicService");
    }

    /** 进度广播的 action，发布页按它注册接收器 */
    protected String getAction() {
        return ACTION;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String videoPath = intent.getStringExtra("videoPath");
        String filePath = intent.getStringExtra("filePath");
        // A missing path on either side ends the work silently, with no broadcast at all.
        if (videoPath == null || filePath == null) {
            return;
        }
        File target = new File(filePath);
        // Parent directories are created first so the output file can be written; a path with no
        // parent skips this.
        if (target.getParentFile() != null && !target.getParentFile().exists()) {
            target.getParentFile().mkdirs();
        }
        VideoProcessor.setProgressListener(new VideoProcessor.ProgressListener() {
            @Override
            public void onProgress(int percent, float progress) {
                if (percent >= 100) {
                    // 完成的广播在 scaleVideo 返回后统一发送
                    return;
                }
                sendProgress(percent, progress, false);
            }
        });
        boolean success = false;
        try {
            Uri input = videoPath.startsWith("/") ? Uri.fromFile(new File(videoPath)) : Uri.parse(videoPath);
            VideoProcessor.scaleVideo(getApplicationContext(), input, filePath, 0, 0);
            // Success needs both static stop flags clear and the output file present; an exception
            // leaves it false.
            success = !VideoProcessor.canceled && !VideoProcessor.stopRequested && target.exists();
        } catch (Exception e) {
            Logger.e(TAG, "compress failed: " + e.getMessage());
        } finally {
            // Runs on failure too, resetting the static listener and running flag before the next
            // intent.
            VideoProcessor.setProgressListener(null);
            VideoProcessor.running = false;
        }
        if (success) {
            sendProgress(100, 1f, true);
        }
    }

    private void sendProgress(int percent, float progress, boolean finished) {
        Intent broadcast = new Intent(getAction());
        // setPackage keeps the broadcast inside this app; both finish extras take the same value,
        // false for progress and true only for the final one.
        broadcast.setPackage(getPackageName());
        broadcast.putExtra("servicePress", percent);
        broadcast.putExtra("serviceProgres", progress);
        broadcast.putExtra("serviceYSWC", finished);
        broadcast.putExtra("serviceSuccess", finished);
        sendBroadcast(broadcast);
    }
}
