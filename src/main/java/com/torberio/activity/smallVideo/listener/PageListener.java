/*
 * Paging callbacks: a page attached, a page settled as selected, and a page released with its
 * direction.
 */
package com.torberio.activity.smallVideo.listener;

import android.view.View;

/**
 * 视频滚动监听接口.
 */

public interface PageListener {

    void onPageAttached();

    void onPageSelected(int position, boolean isBottom, View view);

    void onPageReleased(boolean isNext, int position, View view);
}
