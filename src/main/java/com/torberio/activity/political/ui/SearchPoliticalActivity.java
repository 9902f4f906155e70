/*
 * Runs a keyword search over political-list entries and shows the pages in a ListView inside a
 * pull-to-refresh layout. parseExtras keeps the launch Bundle, initViews styles the search bar and
 * wires listeners and the adapter, and initData builds the PoliticalSearchPresenter from that
 * Bundle, so parseExtras must run before initData. A search starts from the search button, from
 * the right button when it is not showing the cancel label, from the keyboard's search action, or
 * from a refresh, and each calls presenter.search with offset 0 and file ID 0. Loading more passes
 * the saved pageOffset and lastFileId instead. The presenter answers through loadSearchDataView,
 * which fills the adapter and updates that cursor.
 */
package com.torberio.activity.political.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.DeviceUtils;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.torberio.activity.R;
import com.torberio.activity.base.NewsListBaseActivity;
import com.torberio.activity.political.adapter.PoliticalListAdatper;
import com.torberio.activity.political.model.PoliticalBean;
import com.torberio.activity.political.presenter.PoliticalSearchPresenter;
import com.torberio.activity.political.view.SearchDataView;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.EditTextHelper;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.EditTextUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.widget.TypefaceTextView;

import java.util.ArrayList;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Acts as both the presenter's SearchDataView and the keyword field's editor-action listener, so
 * results and the keyboard search key both come back to this instance.
 */
public class SearchPoliticalActivity extends NewsListBaseActivity implements SearchDataView, TextView.OnEditorActionListener {


    @BindView(R.id.bt_search_clearbt)
    ImageView btSearchClearbt;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_search_loading_mask)
    LinearLayout llSearchLoadingMask;
    @BindView(R.id.search_loading_mask_pb)
    MaterialProgressBar searchLoadingPb;
    @BindView(R.id.bt_search_right_btn)
    TypefaceTextView bt_search_right_btn;
    @BindView(R.id.search_bg)
    LinearLayout search_bg;
    @BindView(R.id.parent_layout)
    LinearLayout parent_layout;
    @BindView(R.id.blank_view)
    View blank_view;
    @BindView(R.id.img_right_share)
    ImageView imgRightShare;
    @BindView(R.id.img_right_submit)
    ImageView imgRightSubmit;
    @BindView(R.id.baoliao_save)
    TextView baoliaoSave;
    @BindView(R.id.search_child_layout)
    LinearLayout search_child_layout;

    @BindView(R.id.comment_list)
    ListView lvSearchSearchresult;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.header_view)
    ClassicsHeader header_view;

    /**
     * Set in parseExtras and read again in initData for the isPolitical flag and the column_id
     * value.
     */
    private Bundle arguments = null;

    private PoliticalSearchPresenter presenter = null;

    /**
     * Backing list handed to the adapter when it is built.
     */
    public ArrayList<PoliticalBean.PoliticalListchildBean> mList = new ArrayList<>();

    /**
     * Wraps the keyword field so onEditorAction can close the soft keyboard.
     */
    private EditTextHelper searchInputHelper;

    private boolean isPolitical;

    private PoliticalListAdatper adapter;

    /**
     * 搜索关键词
     */
    private String keyword;
    /**
     * 每页数量偏移
     */
    private int pageOffset;
    /**
     * 最后一条的fileID
     */
    private int lastFileId;
    /**
     * 是否有更多
     */
    private boolean hasMore;
    /**
     * 栏目id
     */
    private int columnId, allowDiscuss;
    /**
     * Tells loadSearchDataView whether to replace the list or append to it. Button searches and
     * refreshes set it to true, and load-more sets it to false.
     */
    private boolean isNewSearch = true;

    /**
     * The adapter gets whatever columnId holds at this moment, and list mode 0.
     */
    protected void initAdapter() {
        adapter = new PoliticalListAdatper(this, context, mList, columnId);
        adapter.setListMode(0);
        lvSearchSearchresult.setAdapter(adapter);
    }

    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.base_search);
    }

    @Override
    protected void parseExtras(Bundle bundle) {
        // Bundle.getInt returns 0 when allowDiscuss is absent.
        arguments = bundle;
        allowDiscuss = bundle.getInt("allowDiscuss");
    }

    @Override
    protected void initViews() {
        if (DeviceUtils.isTranslucentStatusSupported()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        setStatusBarColorDefault();

        tv_title.setVisibility(View.GONE);
        mRightTv.setText("取消");
        // Narrows the share icon to 10dp and hides the submit and save icons, so the toolbar's
        // right side leaves room for the search box.
        ViewGroup.LayoutParams lp = imgRightShare.getLayoutParams();
        lp.width = DensityUtils.dp2px(context, 10);
        imgRightShare.setLayoutParams(lp);
        imgRightSubmit.setVisibility(View.GONE);
        baoliaoSave.setVisibility(View.GONE);

        homeSearch.setVisibility(View.VISIBLE);
        // Older-version mode makes the search box 45dp tall and its text 18sp.
        if (readApp.olderVersion) {
            ViewGroup.LayoutParams lp_child = search_child_layout.getLayoutParams();
            lp_child.height = DensityUtils.dp2px(context, 45);
            search_child_layout.setLayoutParams(lp_child);
            etSearchKeyword.setTextSize(18);
        }

        // Color.parseColor throws IllegalArgumentException if toolbar_bg cannot be parsed, so that
        // setting must hold a valid color string.
        if (Color.parseColor("#ffffffff") == Color.parseColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
            //如果顶部白色背景，搜索框也要设置浅色背景
            ((GradientDrawable) search_child_layout.getBackground()).setColor(Color.parseColor("#ededed"));
        }

        // This runs after the white-toolbar check, so in dark mode the dark background replaces
        // the light grey.
        if (readApp.isDarkMode) {
            ((GradientDrawable) search_child_layout.getBackground()).setColor(getResources().getColor(R.color.white_dark));
            etSearchKeyword.setHintTextColor(getResources().getColor(R.color.gray_999_dark));
        }

        EditTextUtils.applyColor(etSearchKeyword, dialogColor);

        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        header_view.setAccentColor(dialogColor);

        // Load-more continues from the saved pageOffset and lastFileId. If there is no presenter
        // yet, it ends the footer animation so it does not keep spinning. Refresh restarts the
        // current keyword from offset 0 and file ID 0.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                if (presenter != null) {
                    isNewSearch = false;
                    presenter.search(keyword, pageOffset, lastFileId, false);
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                if (presenter != null) {
                    isNewSearch = true;
                    presenter.search(keyword, 0, 0, true);
                }
            }
        });

        EditTextUtils.applyColor(etSearchKeyword, dialogColor);
        searchInputHelper = EditTextHelper.from(etSearchKeyword);
        etSearchKeyword.setOnEditorActionListener(this);
        etSearchKeyword.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear button only while the field has text, so clearing it by code
                // also hides the button.
                int len = etSearchKeyword.getText().toString().length();
                btSearchClearbt.setVisibility(len == 0 ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        initAdapter();
    }

    @Override
    public void showLoading() {
        // The mask appears only while isFirst is set. The spinner tint is grey when themeGray is
        // 1, the theme colour when themeGray is 0 and a colour is given, and the app dialog colour
        // otherwise.
        if (isFirst) {
            llSearchLoadingMask.setVisibility(View.VISIBLE);
            if (themeData != null && themeData.themeGray == 1) {
                searchLoadingPb.setSupportIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(R.color.one_key_grey)));
            } else if (themeData != null && themeData.themeGray == 0 && !StringUtils.isEmpty(themeData.themeColor)) {
                searchLoadingPb.setSupportIndeterminateTintList(ColorStateList.valueOf(Color.parseColor(themeData.themeColor)));
            } else {
                searchLoadingPb.setSupportIndeterminateTintList(ColorStateList.valueOf(readApp.dialogColor));
            }
        }
    }

    public void showException(String msg) {

    }

    @Override
    public void showError(String info) {
        ToastUtils.show(info);
    }

    @Override
    public void showNetError() {
    }

    @Override
    public void hideLoading() {
        // Mirrors showLoading and touches the mask only while isFirst is set.
        if (isFirst) {
            llSearchLoadingMask.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Reads the Bundle saved by parseExtras, so it fails if no extras were parsed.
        isPolitical = arguments.getBoolean("isPolitical");
        columnId = arguments.getInt("column_id");
        presenter = new PoliticalSearchPresenter(context, this);
    }

    @Override
    public void loadSearchDataView(boolean hasMores, int numsOffset, int startId, ArrayList<PoliticalBean.PoliticalListchildBean> lists, boolean isNew) {
        // isNew empties the adapter first. A null page is treated as empty, so the no-data text
        // can still show.
        if (isNew) {
            adapter.clearBeans();
        }
        if (lists == null) {
            lists = new ArrayList<>();
        }
        // A new search shows the no-data text when this page is empty. An appended page shows it
        // only when the whole list is empty.
        if (isNewSearch) {
            adapter.setBeanList(lists);
            if (lists.size() <= 0) {
                tvNoData.setVisibility(View.VISIBLE);
            } else {
                tvNoData.setVisibility(View.GONE);
            }
        } else {
            adapter.addBeans(lists);
            if (adapter.getBeanList().size() <= 0) {
                tvNoData.setVisibility(View.VISIBLE);
            } else {
                tvNoData.setVisibility(View.GONE);
            }
        }
        hasMore = hasMores;
        // A non-positive numsOffset falls back to the number of items already loaded.
        if (numsOffset > 0) {
            pageOffset = numsOffset;
        } else {
            pageOffset = adapter.getBeanList().size();
        }
        // A positive startId wins; otherwise the file ID of the last loaded bean is used, when
        // there is one (an empty result keeps the previous cursor).
        if (startId > 0) {
            lastFileId = startId;
        } else if (adapter.getBeanList().size() > 0) {
            lastFileId = adapter.getBeanList().get(adapter.getBeanList().size() - 1).getFileID();
        }

        // Load-more stays on only while the server reports more data. Both refresh and load-more
        // are finished, because either one may have started this request.
        refreshLayout.setEnableLoadMore(hasMores);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @OnClick({R.id.bt_search_right_btn, R.id.bt_search_clearbt, R.id.bt_search_searchbt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_search_clearbt:
                // Setting null text fires the TextWatcher, which hides the clear button.
                etSearchKeyword.setText(null);
                break;
            case R.id.bt_search_right_btn:
                //点击取消
                if (bt_search_right_btn.getText().equals("取消")) {
                    finish();
                    return;
                }
                //非取消状态时继续执行搜索
            case R.id.bt_search_searchbt:
                bt_search_right_btn.setText("取消");
                keyword = etSearchKeyword.getText().toString().trim();
                //收起软键盘
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // Marks the request as a new search so the result replaces the list, then starts
                // at offset 0 with file ID 0.
                isNewSearch = true;
                presenter.search(keyword, 0, 0, true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the presenter's pending work. The presenter comes from initData, so it must have
        // run before the activity is destroyed.
        presenter.cancel();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_political_search;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int getLightThemeRes() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected boolean shouldHideNavigationBar() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled. It sets isFirst so the loading mask shows,
        // and returns true to consume the event. Other actions return false and keep their default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {//判断actionId是否为搜索动作ID
            bt_search_right_btn.setText("取消");
            isFirst = true;
            keyword = etSearchKeyword.getText().toString().trim();
            searchInputHelper.hideSoftInput();
            presenter.search(keyword, 0, 0, true);
            return true;
        }
        return false;
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {
        // A right-move event closes the search screen.
        finish();
    }


}
