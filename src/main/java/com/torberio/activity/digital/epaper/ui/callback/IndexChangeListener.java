package com.torberio.activity.digital.epaper.ui.callback;

/**
 * Reports the article index and page index that have just become active.
 */
public interface IndexChangeListener {
    /**
     * 索引变化
     * <p>
     * params
     * articleIndex 当前活动的文章索引
     * pageIndex 当前活动的页面索引
     */
    void onIndexChanged(int articleIndex, int pageIndex);
}
