/*
 * Shows the e-paper layout pages of one issue inside the reading section, on top of
 * EpaperLayoutFragment. Callers set the public fields before the view is created or before
 * refreshData. onCreateView copies them into the superclass state, refreshData reloads the issue,
 * and switchPage keeps currentPosition in step with the superclass's currentPage.
 */
package com.torberio.activity.digital.epaper.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 读报栏目（EpaperFragment）的版面页：按 curLayoutIdAndDate（版面 id 与日期）显示当天各版，
 * 可上下翻版。pageType 0 为首页上的报纸，1 为子页面；currentPosition 为当前版序号。
 */
public class EpaperPageFragment extends EpaperLayoutFragment {

    public boolean isHomeLeft;
    public int pageType;
    /**
     * Starts empty, so a fragment created without a key passes "" to the superclass.
     */
    public String curLayoutIdAndDate = "";
    public int currentPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both values are set before calling super, so they are already in place when the
        // superclass builds its view.
        layoutKey = curLayoutIdAndDate;
        hasLoaded = isHomeLeft;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /** 按 curLayoutIdAndDate 重新加载版面 */
    public void refreshData() {
        layoutKey = curLayoutIdAndDate;
        // A reload always starts again at the first layout page.
        currentPosition = 0;
        loadLayout(curLayoutIdAndDate);
    }

    /** 翻版：负数翻到下一版（末版之后回到第一版） */
    public void switchPage(int index) {
        switchPage(index, false);
        // The superclass updates currentPage inside the two-argument call; copying it afterwards
        // makes currentPosition show the page actually shown.
        currentPosition = currentPage;
    }
}
