/*
 * Single eagerly created holder for one flag; volatile makes a write from any thread visible to
 * readers.
 */
package com.zalratec.activity.common;

/**
 * 应用前后台切换相关的状态。suppressBackgroundTip 为 true 时，切到后台不提示
 * "进入后台运行"（例如本应用主动打开系统页面时）。
 */
public class AppLifecycleState {

    private static final AppLifecycleState INSTANCE = new AppLifecycleState();

    public volatile boolean suppressBackgroundTip;

    public static AppLifecycleState getInstance() {
        return INSTANCE;
    }
}
