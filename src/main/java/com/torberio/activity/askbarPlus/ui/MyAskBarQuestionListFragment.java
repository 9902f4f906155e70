/*
 * Shows the current user's ask-bar questions in a pull-to-refresh list, starting from a list
 * passed in the fragment arguments. Refresh and bottom-scroll callbacks check the network, set
 * isRefreshing4 or isLoadingMore4 and ask the presenter for a page. The presenter answers through
 * getMyAskBarQuestionList, which reads those flags to replace or extend the shared questionList.
 * pageIndex4 carries the next page number between calls, and initViews must run first because it
 * creates the presenter and adapter.
 */
package com.torberio.activity.askbarPlus.ui;

import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.askbar.presenter.AskBarPlusPresenter;
import com.torberio.activity.askbar.view.AskBarQuestionListView;
import com.torberio.activity.askbarPlus.adapter.MyAskBarQuestionListAdatper;
import com.torberio.activity.askbarPlus.bean.MyAskBarQuestionBean;
import com.torberio.activity.base.BaseListFragment;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.List;

public class MyAskBarQuestionListFragment extends BaseListFragment implements AskBarQuestionListView, BaseListFragment.LoadCallback {

    @BindView(R.id.lv_my_askbar_questions)
    ListViewOfNews lvMyAskbarQuestions;
    @BindView(R.id.ll_my_askbar_plus_no_data)
    View llMyAskbarPlusNoData;
    @BindView(R.id.iv_my_askbar_plus_no_data)
    ImageView errorIv;

    private AskBarPlusPresenter presenter;

    private MyAskBarQuestionListAdatper adapter;

    /**
     * The adapter receives this list object in initViews, so later changes are made in place and
     * followed by notifyDataSetChanged.
     */
    private List<MyAskBarQuestionBean.ListEntity> questionList = new ArrayList<MyAskBarQuestionBean.ListEntity>();

    private boolean isRefreshing4 = false;
    private boolean isLoadingMore4 = false;
    /**
     * Next page to request; it starts at 1, a refresh sets it to 0, and each non-empty page raises
     * it by one.
     */
    private int pageIndex4 = 1;
    private String userId;
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_askbar_questionlist;
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        try {
            // If the cast fails, the exception is printed and the initial empty list stays.
            questionList = (ArrayList<MyAskBarQuestionBean.ListEntity>) arguments.getSerializable("my_askbar_question_list_data");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void lazyLoadData() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void initViews() {
        super.initViews();
        bindListView(lvMyAskbarQuestions, this);
        // Without a signed-in account, pages are requested with user id "-1".
        if (loadAccount() != null)
            userId = loadAccount().getUid() + "";
        else userId = "-1";

        presenter = new AskBarPlusPresenter(context, this);
        adapter = new MyAskBarQuestionListAdatper(context, questionList);
        lvMyAskbarQuestions.setAdapter(adapter);
        // 是否展示空页面
        llMyAskbarPlusNoData.setVisibility(questionList == null || questionList.size() <= 0 ? View.VISIBLE : View.GONE);
        lvMyAskbarQuestions.setVisibility(questionList == null || questionList.size() <= 0 ? View.GONE : View.VISIBLE);
        if (themeData.themeGray == 1) {//设置置灰效果
            ColorMatrix cm1 = new ColorMatrix();
            cm1.setSaturation(0);
            ColorMatrixColorFilter colorMatrixColorFilter1 = new ColorMatrixColorFilter(cm1);
            errorIv.setColorFilter(colorMatrixColorFilter1);
            lvMyAskbarQuestions.setLoadingColor(getResources().getColor(R.color.one_key_grey));
        } else {
            lvMyAskbarQuestions.setLoadingColor(Color.parseColor(themeData.themeColor));
        }
    }

    /**
     * A refresh replaces the list with the page and a load-more appends it; the loading footer
     * stays only if the page held 10 or more items.
     */
    @Override
    public void getMyAskBarQuestionList(List<MyAskBarQuestionBean.ListEntity> questionList) {
        if (questionList != null && questionList.size() > 0) {
            pageIndex4++;

            if (isRefreshing4) {
                this.questionList.clear();
                this.questionList.addAll(questionList);
            } else {
                showLoadingFooter(false);
            }

            if (isLoadingMore4) {
                this.questionList.addAll(questionList);
            }
            // For example, a page of 7 items hides the footer, while a page of 10 keeps it so the
            // next bottom scroll requests pageIndex4.
            showLoadingFooter(questionList.size() < 10 ? false : true);
            isRefreshing4 = false;
            isLoadingMore4 = false;
            adapter.notifyDataSetChanged();
        } else {//数据为空
            // An empty page after a refresh still clears the old entries, and further loading is
            // no longer offered.
            if (isRefreshing4) {
                this.questionList.clear();
                adapter.notifyDataSetChanged();
            }
            showLoadingFooter(false);
        }
        // Ends the pull indicator in every case.
        lvMyAskbarQuestions.onRefreshComplete();

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.release();
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public void onMyGetBootom() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            // Clearing isRefreshing4 makes the response append rather than replace.
            isRefreshing4 = false;
            isLoadingMore4 = true;
            presenter.loadQuestions(pageIndex4 + "", userId);
        } else {
            ToastUtils.show(getResources().getString(R.string.network_error));
            // Offline, the footer is hidden because no page was requested.
            showLoadingFooter(false);
        }
    }

    @Override
    public void onMyRefresh() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            Logger.d(logTag, logTag + "-onMyRefresh-");
            isRefreshing4 = true;
            isLoadingMore4 = false;
            // After a non-empty reply to this page 0 request, pageIndex4 becomes 1, so the next
            // load-more asks for page 1.
            pageIndex4 = 0;
            presenter.loadQuestions(pageIndex4 + "", userId);
        } else {
            ToastUtils.show(getResources().getString(R.string.network_error));
            // Offline, the pull indicator stops at once since no reply will arrive.
            lvMyAskbarQuestions.onRefreshComplete();
        }
    }
}
