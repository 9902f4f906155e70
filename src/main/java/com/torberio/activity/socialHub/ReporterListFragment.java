/*
 * Shows reporters in a RecyclerView with pull-to-refresh and load-more. A presenter fetches the
 * pages and calls back getNewData for a fresh first page and getNextData for each page after it.
 * Launch arguments supply a preselected reporter and a page type, which picks the title and, for
 * type 1, the presenter's report type. Tapping a row records the selected reporter, and
 * confirmSelection posts it on the EventBus and goes back. The list is shared with the adapter,
 * and a cursor of last id and count feeds load-more.
 */
package com.torberio.activity.socialHub;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.torberio.activity.R;
import com.torberio.activity.base.AppBaseFragment;
import com.zalratec.activity.common.CommonParams;
import com.torberio.activity.column.view.ReporterListView;
import com.torberio.activity.home.model.BaoLiaoReporterBean;
import com.torberio.activity.home.ui.adapter.ReporterListAdapter;
import com.torberio.activity.home.ui.reporter.ReporterPresenter;
import com.torberio.activity.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 记者列表模块
 */
public class ReporterListFragment extends AppBaseFragment implements ReporterListView {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.header_view)
    ClassicsHeader header_view;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    @BindView(R.id.view_error_tv)
    TextView view_error_tv;

    private ReporterPresenter presenter;
    private ReporterListAdapter adapter;
    /**
     * Starts as the reporter passed in the arguments, which may be null, and is replaced on each
     * row tap.
     */
    private BaoLiaoReporterBean selectedReporter;

    /**
     * Stays 0 when no arguments arrive; with arguments but no "ReporterPageType" key it becomes 2.
     */
    private int pageType = 0;
    private String title;


    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place and
     * never replaced.
     */
    private ArrayList<BaoLiaoReporterBean> reporters = new ArrayList<>();
    /**
     * Paging cursor: the report id of the last loaded reporter and the total loaded so far, both
     * sent by load-more.
     */
    private int lastReportId, dataCount;
    private int myFollowFlag;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reporter_layout;
    }

    @Override
    protected void handleArguments(Bundle bundle) {
        if (bundle != null) {
            selectedReporter = (BaoLiaoReporterBean) bundle.getSerializable("reporter");
            pageType = bundle.getInt("ReporterPageType", 2);
            myFollowFlag = bundle.getInt("isMyFollow", 0);

            // Type 0 titles the page "选择记者", type 2 titles it "记者名片", and any other value titles
            // it "全部记者".
            if (pageType == 0) {
                title = "选择记者";
            } else if (pageType == 2) {
                title = "记者名片";
            } else {
                title = "全部记者";
            }
        }
    }

    @Override
    protected void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ReporterListAdapter(reporters, context, selectedReporter, pageType);
        adapter.setOnReporterClickListener(new ReporterListAdapter.OnReporterClickListener() {
            @Override
            public void onReporterClick(int position, BaoLiaoReporterBean reporter) {
                // Keeps the tapped reporter for confirmSelection, then redraws every row.
                selectedReporter = reporter;
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);

        presenter = new ReporterPresenter(context, this);

        header_view.setAccentColor(dialogColor);
        // onLoadMore pages on from the cursor; onRefresh starts again from the first page.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.loadMore(lastReportId, dataCount);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.refresh();
            }
        });

        // This must run before the first refresh below, so that request already uses report type
        // "0".
        if (pageType == 1) {
            presenter.reportType = "0";
        }
        presenter.refresh();
    }


    @Override
    public void getNewData(ArrayList<BaoLiaoReporterBean> reporters) {
        // Drops null results, and any results that arrive after the fragment is detached or its
        // activity is closing, because the views may be gone.
        if (reporters == null || isDetached() || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        if (reporters.size() > 0) {
            if (layout_error.getVisibility() == View.VISIBLE) {
                layout_error.setVisibility(View.GONE);
            }

            // A refresh replaces the whole list rather than appending to it.
            this.reporters.clear();
            this.reporters.addAll(reporters);

            // Example: 20 reporters whose last one has report id "57" set lastReportId to 57 and
            // dataCount to 20, so the next load-more sends (57, 20).
            lastReportId = Integer.valueOf(reporters.get(reporters.size() - 1).getReportId());
            dataCount = this.reporters.size();


            if (recyclerView.getVisibility() != View.VISIBLE) {
                recyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            // An empty first page clears the list and shows the default "暂无数据" text.
            this.reporters.clear();
            showError("");
        }
        adapter.notifyDataSetChanged();

        // Reached for any non-null result, so the refresh header stops spinning even when nothing
        // came back.
        refreshLayout.finishRefresh();
    }


    @Override
    public void getNextData(ArrayList<BaoLiaoReporterBean> reporters) {

        if (reporters == null || isDetached() || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        if (reporters.size() > 0) {
            // Appends after the existing rows, and the cursor moves to this page's last id and the
            // new total.
            this.reporters.addAll(reporters);

            lastReportId = reporters.get(reporters.size() - 1).getReportId();
            dataCount = this.reporters.size();

            adapter.notifyDataSetChanged();
        }
        // Also runs for an empty page, so the footer stops loading when no more reporters arrive.
        refreshLayout.finishLoadMore();
    }


    /**
     * Posts the selected reporter as an event and leaves the page.
     */
    public void confirmSelection() {
        // Posts whatever is selected, which is null if none was passed in and no row was tapped.
        EventBus.getDefault().post(new CommonParams.ReporterHolder(selectedReporter));

        activity.onBackPressed();
    }



    @Override
    public void showError(String message) {
        layout_error.setVisibility(View.VISIBLE);
        // A null or empty message falls back to "暂无数据".
        view_error_tv.setText(StringUtils.isEmpty(message) ? "暂无数据" : message);
    }

    /**
     * The loading and network-error callbacks are empty, so those states change nothing on screen.
     */
    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showNetError() {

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
}
