/*
 * Contract for a screen listing audio columns, receiving the whole response plus first-page and
 * next-page column lists.
 */
package com.torberio.activity.column.callback;

import com.torberio.activity.audio.bean.AudioColumnsBean;
import com.torberio.activity.mvp.view.base.BaseView;

import java.util.ArrayList;

public interface AudioColumnsView extends BaseView {
    void getNewData(ArrayList<AudioColumnsBean.ColumnsBean> columns);

    void getNextData(ArrayList<AudioColumnsBean.ColumnsBean> columns);

    void getColumnsData(AudioColumnsBean audioColumnsBean);
}
