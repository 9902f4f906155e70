/*
 * Shows one ranked list of subscription articles and lets the user switch between ranking periods.
 * initViews creates a RankPresenter and asks it for both the period list and the articles of
 * rankId, and the presenter answers through showRankPhases, showRecArticles, showError and the
 * loading callbacks. Period labels and their responses are kept in two parallel lists, so a pick
 * on the wheel by index maps to the same entry in both. Confirming a period in the bottom dialog
 * stores its id in rankId and reloads the article list, and onDestroy cancels the presenter's
 * requests.
 */
package com.torberio.activity.subscribe.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.base.BaseListFragment;
import com.torberio.activity.bean.RecSubColumn;
import com.torberio.activity.presenter.RankPresenter;
import com.torberio.activity.view.RecArticlesRankView;
import com.torberio.activity.subscribe.adapter.SubNewsRankingListAdatper;
import com.torberio.activity.subscribe.bean.RankPhaseResponse;
import com.torberio.activity.util.ViewAnimUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.widget.ListViewOfNews;
import com.torberio.activity.widget.TypefaceTextView;
import com.torberio.activity.widget.WheelView;

import java.util.ArrayList;

public class SubRankingListFragment extends BaseListFragment implements BaseListFragment.LoadCallback,View.OnClickListener, RecArticlesRankView {
    @BindView(R.id.list_layout)
    ListViewOfNews list_layout;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avloadingprogressbar;
    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    @BindView(R.id.view_error_tv)
    TypefaceTextView view_error_tv;

    @BindView(R.id.lv_date)
    TypefaceTextView date_screening;
    @BindView(R.id.down_icon)
    ImageView down_icon;
    @BindView(R.id.header_layout)
    RelativeLayout header_layout;
    private ThemeData themeData;
    private String columnId;//栏目ID
    private String rankId;
    private String columnType;
    private String userId;
    /**
     * One display label per entry of phaseResponses, in the same order; filled by showRankPhases
     * and read by the header click and the dialog.
     */
    private ArrayList<String> phaseLabels;
    /**
     * Raw period data; index i here matches label i in phaseLabels.
     */
    private ArrayList<RankPhaseResponse> phaseResponses;

    private SubNewsRankingListAdatper adapter;
    private RankPresenter presenter;
    private ArrayList<RecSubColumn.RecSubsArticlesBean> articles;
    /**
     * Zero-based period last picked on the wheel, or -1 when nothing has been picked or the dialog
     * was cancelled.
     */
    int selectedIndex = -1;
    /**
     * Wheel position used when the dialog opens; it keeps the last real pick even after a cancel
     * resets selectedIndex.
     */
    int defaultIndex = 0;
    /**
     * Takes the application context as ThemeData and fixes columnType to "2", which every
     * presenter call in this class passes.
     */
    public SubRankingListFragment() {
        themeData = (ThemeData)ReaderApplication.applicationContext;
        columnType="2";
        phaseLabels=new ArrayList<>();
        articles=new ArrayList<>();
    }

    /**
     * Pull-to-refresh and load-more are both off, so onMyRefresh and onMyGetBootom stay empty.
     */
    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }

    @Override
    protected void handleArguments(Bundle bundle) {
        columnId = bundle.getString("columnID");
        rankId=bundle.getString("rankID");
    }

    @Override
    public void onMyRefresh() {

    }

    @Override
    public void onMyGetBootom() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sub_news_ranking_list_layout;
    }

    @Override
    protected void initViews() {
        super.initViews();
        bindListView(list_layout,this);
        if (ReaderApplication.getInstace().configBean.NewsListSetting.news_list_style==2) {
            list_layout.setDividerHeight(DensityUtils.dp2px(activity, 0.0F));
        } else {
            list_layout.setDividerHeight(DensityUtils.dp2px(activity, 0.0F));
        }
        list_layout.setLoadingColor(dialogColor);

        avloadingprogressbar.setIndicatorColor(dialogColor);
        // userId becomes the account uid as text, or "-1" when there is no account.
        if(loadAccount()!=null ){
            userId=""+(loadAccount().getUid());
        }else{
            userId="-1";
        }
        presenter=new RankPresenter(activity,this);
        presenter.loadRankPhaseList(columnType);
        presenter.loadRankList(columnType,rankId);

        adapter=new SubNewsRankingListAdatper(activity,context,articles);
        // The header opens the period dialog only once showRankPhases has filled at least one
        // label, and rotates the arrow; the dialog's dismiss listener rotates it back.
        date_screening.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (phaseLabels.size() > 0) {
                    showScreeningDialog(phaseLabels, "请选择历史排行");
                    ViewAnimUtils.rotateArrow(down_icon, false, 300);
                }
            }
        });
        list_layout.setAdapter(adapter);
        layout_error.setOnClickListener(this);
    }

    @Override
    protected void lazyLoadData() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    public void showLoading() {
        avloadingprogressbar.setVisibility(View.VISIBLE);
        layout_error.setVisibility(View.GONE);

    }

    @Override
    public void hideLoading() {
        avloadingprogressbar.setVisibility(View.GONE);
    }

    @Override
    public void showError(String message) {
        if (isDetached() || !isAdded()) {
            return;
        }
        avloadingprogressbar.setVisibility(View.GONE);
        layout_error.setVisibility(View.VISIBLE);
        view_error_tv.setText("暂时还没有内容");
        list_layout.setVisibility(View.GONE);
    }

    @Override
    public void showRecArticles(final ArrayList<RecSubColumn.RecSubsArticlesBean> response) {
        if (isDetached() || !isAdded()) {
            return;
        }
        if(response == null) {
            showError("");
            return;
        }

        if(response.size() == 0) {
            showError("");
            return;
        }
        articles=response;
        if (layout_error!=null) {
            layout_error.setVisibility(View.GONE);
        }
        if (list_layout!=null&&list_layout.getVisibility()!= View.VISIBLE) {
            list_layout.setVisibility(View.VISIBLE);
        }
        adapter.setItems(articles);

    }

    @Override
    public void showRankPhases(ArrayList<RankPhaseResponse> response) {
        if (isDetached() || !isAdded()) {
            return;
        }
        if(response==null) return;
        phaseResponses=response;
        phaseLabels.clear();
        for (int i = 0; i < phaseResponses.size(); i++) {
            RankPhaseResponse rank=phaseResponses.get(i);
            String startime= DateUtils.formatDate(rank.getRankStartTime(), "MM/dd");
            String endtime=DateUtils.formatDate(rank.getRankEndTime(), "MM/dd");
            String phase="第"+rank.getRankNum()+"期排行"+"("+startime+" - "+endtime+")";
            phaseLabels.add(phase);
            if (date_screening!=null&&StringUtils.isEmpty(date_screening.getText().toString())) {
                date_screening.setText(phase);
            }
        }

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_error:
                if (presenter!=null) {
                    presenter.loadRankList(columnType,rankId);
                }
                break;
        }
    }
    /**
     * Bottom sheet with a wheel of period labels, 30% of the screen high. Example: pick index 2
     * and confirm, so selectedIndex is 2, rankId becomes that period's id and the list reloads;
     * reopening starts the wheel at 2, and after a cancel defaultIndex still holds 2.
     */
    private void showScreeningDialog(final ArrayList<String> choice_arr, String message) {
        if (choice_arr==null||choice_arr.size()==0) return;
        final Dialog dialog = new Dialog(activity, R.style.DialogThemeMax);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.view_sub_ranking_screening_dialog_layout, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        // The height is set after show(), overriding the WRAP_CONTENT given to setLayout above.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.height = (int) (app.screenHeight * 0.3);
        dialog.getWindow().setAttributes(layoutParams);

        TypefaceTextView dialog_cancel = (TypefaceTextView) view.findViewById(R.id.dialog_cancel);
        TypefaceTextView dialog_ok = (TypefaceTextView) view.findViewById(R.id.dialog_ok);
        WheelView mList = (WheelView) view.findViewById(R.id.wheelListview);
        TypefaceTextView dialog_title = (TypefaceTextView) view.findViewById(R.id.dialog_title);
        dialog_title.setText(message);
        dialog_ok.setTextColor(dialogColor);
        mList.setOffset(1);
        mList.setItemsStringData(choice_arr);
        // Falls back to position 0 when the stored index is beyond the current labels, for example
        // after a reload returned fewer periods.
        defaultIndex=selectedIndex==-1?defaultIndex:selectedIndex;
        if (choice_arr.size()>defaultIndex) {
            mList.setSeletion(defaultIndex);
        } else {
            mList.setSeletion(0);
        }
        mList.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int id, String text) {
                // the wheel's offset of 1 shifts the reported position by one
                selectedIndex =id - 1;

            }
        });
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                selectedIndex = -1;
            }
        });
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            // With selectedIndex at -1 both guards fail and confirming only closes the dialog. The
            // label and the reload use the same index because both lists are filled in the same
            // order.
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (date_screening!=null&&selectedIndex>=0&&selectedIndex<phaseLabels.size()) {
                    String chioce=phaseLabels.get(selectedIndex);
                    date_screening.setText(chioce);
                }
               if (presenter!=null&&selectedIndex>=0&&selectedIndex<phaseResponses.size()) {
                    rankId=phaseResponses.get(selectedIndex).getRankID()+"";
                   presenter.loadRankList(columnType,rankId);
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ViewAnimUtils.rotateArrow(down_icon, true, 300);
            }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(presenter!=null){
            presenter.cancelRequests();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
