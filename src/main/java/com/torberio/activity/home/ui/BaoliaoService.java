package com.torberio.activity.home.ui;

import com.torberio.activity.topicPlus.ui.TopicService;

/**
 * 报料视频的压缩服务：与 TopicService 相同（"videoPath" 压缩到 "filePath"），
 * 进度广播的 action 为 "BaoliaoReceiver"（HomeBaoliaoFragment.ProgressReceiver 接收）。
 */
public class BaoliaoService extends TopicService {

    public static final String ACTION = "BaoliaoReceiver";

    @Override
    protected String getAction() {
        return ACTION;
    }
}
