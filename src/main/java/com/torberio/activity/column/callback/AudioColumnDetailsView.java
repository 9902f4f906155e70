/*
 * Contract for a screen showing one audio column's details, receiving the column itself plus
 * first-page and next-page lists of its items.
 */
package com.torberio.activity.column.callback;

import com.torberio.activity.audio.bean.AudioColumnsBean;
import com.torberio.activity.mvp.view.base.BaseView;

import java.util.ArrayList;

public interface AudioColumnDetailsView extends BaseView {
    void getColumnsDetailsData(AudioColumnsBean.ColumnBean column);

    void getNewData(ArrayList<AudioColumnsBean.ColumnBean.ListBean> list);

    void getNextData(ArrayList<AudioColumnsBean.ColumnBean.ListBean> list);
}
