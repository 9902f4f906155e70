/*
 * Adapter base that copies the application's dialog color, one-key grey flag and dark-mode flag
 * into fields at construction, so later changes there are not seen.
 */
package com.torberio.activity.base;

import android.widget.BaseAdapter;

import com.torberio.activity.ReaderApplication;

/**
 * BaseAdapter基类，已完成主题配色等常用设置获取
 */
public abstract class ThemedBaseAdapter extends BaseAdapter {
    public int themeColor = ReaderApplication.getInstace().dialogColor;
    public boolean oneKeyGray = ReaderApplication.getInstace().isOneKeyGray;
    public boolean darkMode = ReaderApplication.getInstace().isDarkMode;
}
