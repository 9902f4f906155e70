/*
 * Extends LoadView with two callbacks, getNewData and getNextData, and each one delivers a list of
 * BaoLiaoReporterBean items.
 */
package com.torberio.activity.column.view;

import com.torberio.activity.base2.LoadView;
import com.torberio.activity.home.model.BaoLiaoReporterBean;

import java.util.ArrayList;

public interface ReporterListView extends LoadView {

	void getNewData(ArrayList<BaoLiaoReporterBean> list);

	void getNextData(ArrayList<BaoLiaoReporterBean> list);
}
