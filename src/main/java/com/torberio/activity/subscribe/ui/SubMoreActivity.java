/*
 * Shows the sub-columns of one column so the user can subscribe to them, in one of two layouts
 * chosen by the server response. When categories come back, it builds a left tab strip with a
 * paired ViewPager of SubColumnFragment pages; otherwise it shows a flat list fed to
 * SubRecommendListAdapter. initData runs an access check and then either asks SubColumnsPresenter
 * to load or shows a restriction panel, and the presenter answers through getSubColumnsView.
 * Follow requests arrive as sticky EventBus events: subMoreAddEV stores the target and then runs
 * subColFollow, whose success posts a ColumnSubscribeToggledEvent that subFreshRecState uses to
 * flip the cached state and refresh.
 */
package com.torberio.activity.subscribe.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.NewColumn;
import com.zalratec.activity.common.CommonParams;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.presenter.SubColumnsPresenter;
import com.torberio.activity.presenter.SubFollowPresenter;
import com.torberio.activity.view.SubColumnsView;
import com.torberio.activity.view.SubscribeBaseView;
import com.torberio.activity.subscribe.adapter.SubRecommendListAdapter;
import com.torberio.activity.subscribe.bean.FolSubscribeBean;
import com.torberio.activity.subscribe.bean.MoreSubscribeBean;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements SubColumnsView so SubColumnsPresenter can deliver results, loading and error states
 * back here; the view interfaces are also why initData passes this activity to the list adapter.
 */
public class SubMoreActivity extends BaseActivity implements SubColumnsView, SubscribeBaseView {

    /**
     * Toolbar search icon, bound through ButterKnife; showRestrictHint hides it while the
     * restriction panel is up, and a tap on it opens the search screen through onClick.
     */
    @BindView(R.id.img_right_submit)
    ImageView img_right_submit;

    private String columnTitle;

    @BindView(R.id.sub_more_search_par_lay)
    LinearLayout sub_more_search_par_lay;

    /**
     * Server message from the last follow response; it is toasted only when it is not empty.
     */
    private String followMessage;

    @BindView(R.id.sub_more_lv)
    ListViewOfNews subMoreLv;

    @BindView(R.id.sub_error_lay)
    LinearLayout subErrorLay;

    @BindView(R.id.sub_error_iv)
    ImageView errorIv;

    @BindView(R.id.sub_error_tv)
    TextView subErrorTv;

    @BindView(R.id.loading_bar)
    AVLoadingIndicatorView loadingBar;

    /**
     * Sent as the first argument of subscribeFollow; subMoreAddEV sets it to "1" when the event's
     * second field holds a non-empty value other than "0", and to "0" otherwise.
     */
    private String keywordFlag = "0";
    /**
     * Only gates the toast in subColFollow; it is set when a message is present and cleared right
     * after the toast is shown.
     */
    private boolean followSucceeded = false;
    /**
     * "1" to follow and "0" to unfollow, taken from the event flag; onDestroy also posts it as the
     * text of the refresh event.
     */
    private String followFlag;
    private String followColumnId;
    /**
     * Set after any successful follow response, so that onDestroy tells other screens to reload
     * their subscriptions.
     */
    private boolean followChanged = false;

    /**
     * When true, the cid and columnId passed in are not used to preselect a category tab, and the
     * first tab opens.
     */
    private boolean isList;

    private boolean isFollow = false;

    /**
     * Created only when the response has categories; subFreshRecState notifies it in that mode.
     */
    private SortPagerAdapter sortPagerAdapter = null;
    @BindView(R.id.sub_more_sort_sv)
    ScrollView subSortLeftSv;

    @BindView(R.id.sub_more_sort_left_lay)
    LinearLayout subSortLeftLay;

    @BindView(R.id.sub_more_sort_vp)
    ViewPager subSortRightVp;

    // 分类栏标题textview
    private TextView[] sortTitleViews;
    // 分类栏item view
    private View[] sortItemViews;
    // 分类栏选中指示view
    private View[] sortIndicatorViews;

    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;

    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;
    @BindView(R.id.sub_more_search_lay)
    LinearLayout subMoreSearchLay;
    @BindView(R.id.search_sub_et)
    EditText subMoreSearchEt;
    @BindView(R.id.search_sub_iv)
    ImageView subMoreSearchIv;
    @BindView(R.id.substrbea)
    LinearLayout subMoreSortLay;
    /**
     * Rows for the flat list. This same list instance is handed to the adapter, so initSubCols
     * clears and refills it instead of replacing it.
     */
    private ArrayList<HashMap<String, String>> subColumnList = new ArrayList<HashMap<String, String>>();
    private SubRecommendListAdapter subColumnAdapter = null;
    private String accountUid;
    private String cid;
    /**
     * Optional column from the extras; when it is null, initData leaves columnRestrict unchanged,
     * and onResume skips its access check.
     */
    private NewColumn column;
    private String columnId;
    /**
     * Set when the restriction panel starts a login; onResume acts only while this is true and the
     * user is logged in.
     */
    private boolean needReloadOnResume;
    /**
     * Holds the last parsed response and is read by subFreshRecState and SortPagerAdapter; it
     * starts as an empty bean.
     */
    private MoreSubscribeBean moreSubscribeBean = new MoreSubscribeBean();
    FolSubscribeBean folSubscribeBean = new FolSubscribeBean();
    private SubColumnsPresenter subColumnPresenter = null;
    private SubFollowPresenter followPresenter = null;

    // 左侧标签当前位置
    private int currentSortIndex = 0;
    // 分类栏高度
    private int leftPanelHeight = 0;
    // 分类栏高度的一半
    private int leftPanelHalfHeight = 0;
    // 右侧viewpager页面切换监听
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        //p为切换到的页面
        @Override
        public void onPageSelected(int p) {
            // When the pager itself fired this, its current item already equals p and nothing is
            // set again; on a direct call this moves the pager.
            if (subSortRightVp.getCurrentItem() != p) {
                subSortRightVp.setCurrentItem(p);//内容跟着动
            }

            // Example: with currentSortIndex 2, a call with p 2 leaves tab styles and scroll alone
            // and only records the index.
            if (currentSortIndex != p) {
                updateSortTabs(p);//标签位置跟着动
                scrollSortTabTo(p);
            }
            currentSortIndex = p;

        }

    };

    /**
     * Resets every tab except p to the unselected background and text colour for the current day
     * or dark mode, then highlights p and shows its indicator; p must be a valid index into the
     * three arrays.
     */
    private void updateSortTabs(int p) {
        int size = sortTitleViews.length;
        for (int i = 0; i < size; i++) {
            if (i != p) {
                sortIndicatorViews[i].setVisibility(View.GONE);
                sortItemViews[i].setBackgroundResource(readApp.isDarkMode ? R.color.item_bg_color_dark : R.color.bg_live_item);
                sortTitleViews[i].setTextColor(getResources().getColor(readApp.isDarkMode ? R.color.title_text_color_dark : R.color.black));
            }
        }

        sortIndicatorViews[p].setVisibility(View.VISIBLE);
        sortItemViews[p].setBackgroundResource(readApp.isDarkMode ? R.color.card_bg_color_dark : R.color.white);
        sortTitleViews[p].setTextColor(readApp.isDarkMode ? getResources().getColor(R.color.title_text_color_dark) : Color.BLACK);
    }

    /**
     * Worked example: an item top of 300, a strip 600 high (half 300) and an item 80 high give y =
     * 300 - 300 + 40 = 40, which puts the item's middle at the strip's middle.
     */
    private void scrollSortTabTo(int p) {
        // 让选中项滚动到分类栏中间
        int y = sortItemViews[p].getTop() - getLeftPanelHalfHeight() + getViewHeight(sortItemViews[p]) / 2;
        subSortLeftSv.smoothScrollTo(0, y);
    }

    /**
     * Derived from the cached strip height and itself cached only once that height is non-zero.
     */
    private int getLeftPanelHalfHeight() {
        if (leftPanelHalfHeight == 0) {
            leftPanelHalfHeight = getLeftPanelHeight() / 2;
        }
        return leftPanelHalfHeight;
    }

    /**
     * Measured from the view's bounds, which are 0 before layout; this is why the first scroll
     * waits for the global layout listener in getSubColumnsView.
     */
    private int getLeftPanelHeight() {
        if (leftPanelHeight == 0) {
            leftPanelHeight = subSortLeftSv.getBottom() - subSortLeftSv.getTop();
        }
        return leftPanelHeight;
    }

    private int getViewHeight(View view) {
        // Height from layout bounds; it is 0 for a view that has not been laid out yet.
        return view.getBottom() - view.getTop();
    }

    /**
     * Shows or hides the restriction panel and hides the search icon while the panel is shown. The
     * text is column_restrict_hint2 for a logged-in user who failed the access check, otherwise
     * the generic hint. The click listener is attached only when the panel turns visible.
     */
    private void showRestrictHint(boolean isShow) {
        img_right_submit.setVisibility(isShow ? View.GONE : View.VISIBLE);
        if (isShow) {
            restrict_error_tv.setText(getResources().getString(!columnRestrict && readApp.isLogins ? R.string.column_restrict_hint2 : R.string.column_restrict_hint));
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Acts only when access is now allowed or the user is a guest. A logged-in
                        // user with rows already loaded, or with account info, reloads directly; a
                        // guest, or a user with no account info, starts login instead.
                        if (columnRestrict || !readApp.isLogins) {
                            if (readApp.isLogins && subColumnList != null && subColumnList.size() > 0) {
                                showRestrictHint(false);
                                subColumnPresenter.loadSubColumns(cid, accountUid);
                            } else if (!readApp.isLogins || getAccountInfo() == null) {
                                // Flags onResume to re-check access and load once the user returns
                                // from login.
                                needReloadOnResume = true;
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isdetail", true);
                                // The login manager is built with an isdetail bundle and not kept;
                                // the reload after login comes from needReloadOnResume in
                                // onResume.
                                OneKeyLoginManager oneKeyLoginManager = new OneKeyLoginManager(com.torberio.activity.subscribe.ui.SubMoreActivity.this,
                                        context,
                                        bundle);
                            } else {
                                showRestrictHint(false);
                                subColumnPresenter.loadSubColumns(cid, accountUid);
                            }
                        }

                    }
                });
            }
        } else if (layout_column_restrict_error.getVisibility() != View.GONE) {
            layout_column_restrict_error.setVisibility(View.GONE);
        }
    }

    @Override
    protected String getTitleText() {
        // Falls back to the subscribe-search title when no column name was passed.
        return StringUtils.isNull(columnTitle) ? getResources().getString(R.string.subscribe_search) : columnTitle;
    }

    @Override
    protected int getLegacyLayoutId() {
        // Returns 0 here because the screen's layout comes from getContentLayoutId.
        return 0;
    }

    @Override
    protected int getLightThemeRes() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_sub_more;
    }

    @Override
    protected void parseExtras(Bundle bundle) {
        // Appending "" turns a missing cid into the string "null" rather than null, so later
        // string calls on cid do not meet a null reference.
        cid = bundle.getString("cid") + "";
        if (bundle.containsKey("column")) {
            // A value of another type throws ClassCastException here; it is caught, and column
            // then stays null.
            try {
                column = (NewColumn) bundle.getSerializable("column");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Defaults to an empty string when the extra is absent.
        columnId = bundle.getString("columnID", "");
        columnTitle = bundle.getString("columnName");
        isList = bundle.getBoolean("isList");
    }

    @Override
    protected void initViews() {
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first. Registering also delivers any pending sticky events at once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (DeviceUtils.isLollipopOrLater()) {
            Window window = getWindow();
            // The translucent flag is added and then cleared, and drawing system bar backgrounds
            // is enabled, so setStatusBarColorDefault can paint the status bar.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //取消透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //允许设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        setStatusBarColorDefault();

        loadingBar.setIndicatorColor(dialogColor);
        subMoreLv.setLoadingColor(dialogColor);
        loadingBar.setVisibility(View.VISIBLE);
        sub_more_search_par_lay.setVisibility(View.GONE);
        img_right_submit.setVisibility(View.VISIBLE);
        img_right_submit.setImageDrawable(getResources().getDrawable(
                R.drawable.icon_sub_search));
        img_right_submit.setColorFilter(iconColor);
        ViewGroup.LayoutParams layoutParams = img_right_submit.getLayoutParams();
        // Makes the search icon a 42dp square, converted to pixels for this display.
        layoutParams.width = layoutParams.height = DensityUtils.dip2px(context, 42);
        img_right_submit.setLayoutParams(layoutParams);
        // TYPE_NULL stops the soft keyboard from opening; taps on the field go to onClick, which
        // opens the search screen instead.
        subMoreSearchEt.setInputType(InputType.TYPE_NULL);

        if (readApp.isDarkMode && subSortLeftSv != null) {
            subSortLeftSv.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
        }
    }

    /**
     * Parses the presenter response and picks the layout. Categories present gives the tab strip
     * and pager; a success without categories gives the flat list; a failed or unparsable response
     * gives the error panel. A null or empty response changes nothing except hiding the loading
     * bar.
     */
    @Override
    public void getSubColumnsView(String responseResult) {
        if (responseResult != null && !responseResult.equals("")) {
            moreSubscribeBean = MoreSubscribeBean.objectFromData(responseResult);
            if (moreSubscribeBean != null) {
                if (moreSubscribeBean.isSuccess()) {
                    if (moreSubscribeBean.getSortSubCols() != null && moreSubscribeBean.getSortSubCols().size() > 0) {
                        subMoreSortLay.setVisibility(View.VISIBLE);
                        subMoreLv.setVisibility(View.GONE);
                        subErrorLay.setVisibility(View.GONE);
                        subErrorTv.setText(context.getResources().getString(R.string.sub_no_data));
                        if (moreSubscribeBean.getSortSubCols() != null && moreSubscribeBean.getSortSubCols().size() > 0) {
                            // The arrays are rebuilt on each response, and the old tab views are
                            // removed before new ones are added.
                            sortTitleViews = new TextView[moreSubscribeBean.getSortSubCols().size()];
                            sortItemViews = new View[moreSubscribeBean.getSortSubCols().size()];
                            sortIndicatorViews = new View[moreSubscribeBean.getSortSubCols().size()];
                            if (subSortLeftLay != null) {
                                subSortLeftLay.removeAllViews();
                            }
                            //要打开的分类所在位置
                            int selectedIndex = 0;
                            for (int i = 0; i < moreSubscribeBean.getSortSubCols().size(); i++) {
                                // 添加左侧分类栏
                                View itemView = LayoutInflater.from(this).inflate(R.layout.item_sub_sort, null);
                                // The view id stores the category index, which onItemClick reads
                                // back to choose the page.
                                itemView.setId(i);
                                LinearLayout layoutParent = (LinearLayout) itemView.findViewById(R.id.parent_layot);

                                TextView tvName = (TextView) itemView.findViewById(R.id.item_sub_sort_tv);
                                //获取选中指示view
                                View itemIndicator = itemView.findViewById(R.id.item_sub_sort_v);
                                itemIndicator.setBackgroundColor(dialogColor);
                                String sortColumnName = moreSubscribeBean.getSortSubCols().get(i).getSortSubColum().getColumnName();
                                // Names longer than three characters break after the second; for
                                // example, "ABCDE" becomes "AB\nCDE", while a three-character name
                                // stays on one line.
                                if (sortColumnName.length() > 3) {
                                    sortColumnName = sortColumnName.substring(0, 2) + "\n" + sortColumnName.substring(2, sortColumnName.length());
                                }
                                tvName.setText(sortColumnName);

                                // The olderVersion mode uses a larger tab font.
                                if (readApp.olderVersion)
                                    tvName.setTextSize(20);

                                sortTitleViews[i] = tvName;
                                sortItemViews[i] = itemView;
                                sortIndicatorViews[i] = itemIndicator;

                                subSortLeftLay.addView(itemView);

                                final int itemIndex = i;
                                itemView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        onItemClick(view, itemIndex);
                                    }
                                });

                                //选中传入的栏目
                                if (!isList && !StringUtils.isNull(cid) && StringUtils.toInt(cid) == moreSubscribeBean.getSortSubCols().get(i).getSortSubColum().getColumnID()) {
                                    selectedIndex = i;
                                }
                                if (!isList && !StringUtils.isNull(columnId) && StringUtils.toInt(columnId) == moreSubscribeBean.getSortSubCols().get(i).getSortSubColum().getColumnID()) {
                                    selectedIndex = i;
                                }
                            }

                            // 设置选中项
                            updateSortTabs(selectedIndex);

                            // Copied into a final local so the anonymous layout listener can read
                            // it.
                            final int initialIndex = selectedIndex;

                            // 为了让左侧列表滚动到当前的位置，这里要等UI绘制完成后再操作
                            subSortLeftLay.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    subSortLeftLay.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    scrollSortTabTo(initialIndex);
                                }
                            });

                            // Called before the adapter is attached, mainly to record
                            // currentSortIndex; the explicit setCurrentItem after setAdapter then
                            // shows the chosen page.
                            pageChangeListener.onPageSelected(selectedIndex);
                            subSortRightVp.addOnPageChangeListener(pageChangeListener);

                            // The adapter's constructor builds its fragments from
                            // moreSubscribeBean, so the bean must already hold this response.
                            sortPagerAdapter = new SortPagerAdapter(getSupportFragmentManager());
                            subSortRightVp.setAdapter(sortPagerAdapter);
                            //设置当前为选中项
                            subSortRightVp.setCurrentItem(selectedIndex);

                        }
                    } else {

                        subMoreSortLay.setVisibility(View.GONE);
                        subMoreLv.setVisibility(View.VISIBLE);
                        subErrorLay.setVisibility(View.GONE);

                        // Refills the list shared with the adapter and then tells the adapter to
                        // redraw.
                        initSubCols(moreSubscribeBean);
                        subColumnAdapter.notifyDataSetChanged();
                    }
                } else {
                    subMoreSortLay.setVisibility(View.GONE);
                    subMoreLv.setVisibility(View.GONE);
                    subErrorLay.setVisibility(View.VISIBLE);
                    // A themeGray of 1 turns the error image grey through a colour matrix with
                    // saturation 0.
                    if (themeData.themeGray == 1) {
                        ColorMatrix cm = new ColorMatrix();
                        cm.setSaturation(0);
                        ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(
                                cm);
                        errorIv.setColorFilter(grayColorFilter);
                    }
                    subErrorTv.setText(context.getResources()
                            .getString(R.string.sub_no_data));
                }
            } else {
                subMoreSortLay.setVisibility(View.GONE);
                subMoreLv.setVisibility(View.GONE);
                subErrorLay.setVisibility(View.VISIBLE);
                if (themeData.themeGray == 1) {
                    ColorMatrix cm = new ColorMatrix();
                    cm.setSaturation(0);
                    ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(
                            cm);
                    errorIv.setColorFilter(grayColorFilter);
                }
                subErrorTv.setText(context.getResources()
                        .getString(R.string.sub_no_data));
            }
        }
        // The loading bar is hidden on every path, including an empty response.
        loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void showError(String errmsg) {
        // Routes through the boolean overload to show the error panel, then toasts a generic
        // network error whatever message was passed.
        showError(true);
        ToastUtils.show(getResources().getString(R.string.network_error));
    }

    public void showException(String errMsg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void showLoading() {
        loadingBar.setIndicatorColor(dialogColor);
        loadingBar.setVisibility(View.VISIBLE);
    }

    /**
     * true hides the loading bar and shows the error panel; false shows loading and hides the
     * panel.
     */
    public void showError(boolean isError) {
        if (isError) {
            hideLoading();
            subErrorLay.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);

        } else {
            showLoading();
            subErrorLay.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // The account uid is kept as a string, with "" for a guest, and is passed with cid on each
        // load.
        if (getAccountInfo() != null)
            accountUid = getAccountInfo().getUid() + "";
        else
            accountUid = "";
        // Adapter and list are wired before any load, so getSubColumnsView only needs to refill
        // subColumnList.
        subColumnAdapter = new SubRecommendListAdapter(subColumnList, this, this);
        subMoreLv.setAdapter(subColumnAdapter);

        subColumnPresenter = new SubColumnsPresenter(this);
        if (column != null) {
            // A true columnRestrict lets the sub-columns load; false shows the restriction panel
            // instead.
            columnRestrict = checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
        }

        if (columnRestrict) {
            subColumnPresenter.loadSubColumns(cid, accountUid);
        } else {
            showRestrictHint(true);
        }
    }

    /**
     * Turns each flat sub-column into a map of string values. Appending "" makes a null field the
     * text "null". isUserSubscribe is normalised to "1" or "0", and userID becomes "0" for any
     * entry that is not a user subscription. getSubCols must not be null.
     */
    public void initSubCols(MoreSubscribeBean result) {
        if (subColumnList != null)
            subColumnList.clear();

        for (int i = 0; i < result.getSubCols().size(); i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("columnID", result.getSubCols().get(i).getColumnID() + "");
            map.put("imgUrl", result.getSubCols().get(i).getImgUrl() + "");
            map.put("columnName",
                    result.getSubCols().get(i).getColumnName() + "");
            map.put("description",
                    result.getSubCols().get(i).getDescription() + "");
            map.put("isSubscribed", result.getSubCols().get(i).isIsSubscribed()+"");
            //存入栏目的类型
            map.put("columnStyle", result.getSubCols().get(i).getColumnStyle());
            if("1".equals(result.getSubCols().get(i).getIsUserSubscribe())){
                map.put("isUserSubscribe","1");   //1是，0不是
                map.put("userID",result.getSubCols().get(i).getUserID());
            }else{
                map.put("isUserSubscribe","0");
                map.put("userID","0");
            }
            subColumnList.add(map);
        }
    }

    /**
     * All four views open the search screen with cid; ClickGuard drops rapid repeat taps so the
     * screen is not stacked twice.
     */
    @OnClick({R.id.search_sub_iv, R.id.search_sub_et, R.id.img_right_submit, R.id.sub_more_search_lay})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.img_right_submit:
            case R.id.sub_more_search_lay:
            case R.id.search_sub_et:
            case R.id.search_sub_iv: {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                intent.setClass(SubMoreActivity.this, SearchSubActivityK.class);
                intent.putExtra("cid", cid);
                SubMoreActivity.this.startActivity(intent);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering before the post keeps this screen from receiving its own refresh event;
        // EventBus post is not sticky, so only subscribers still registered get it.
        EventBus.getDefault().unregister(SubMoreActivity.this);

        //订阅状态有变化时通知刷新
        if (followChanged) {
            EventBus.getDefault().post(new CommonParams.TextFlagPair(followFlag, true));
        }
    }

    /**
     * Reads the category index from the view id set in getSubColumnsView. setCurrentItem fires
     * onPageSelected, which restyles the tabs and scrolls the strip.
     */
    public void onItemClick(View view, int position) {
        //点击事件在viewpage中setcurrentitem  viewpager的set会自动调用onPageSelected
        subSortRightVp.setCurrentItem(view.getId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!needReloadOnResume || !readApp.isLogins) {
            return;
        }
        if (column != null && column.accessType != 0) {
            columnRestrict = checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
            if (columnRestrict) {
                if (readApp.isLogins) {
                    showRestrictHint(false);
                    if (subColumnList == null || subColumnList.size() <= 0) {
                        // The uid is read again because the login may have changed the account.
                        accountUid = getAccountInfo() != null ? getAccountInfo().getUid() + "" : "";
                        subColumnPresenter.loadSubColumns(cid, accountUid);
                    }
                } else {
                    showRestrictHint(true);
                }
            } else {
                showRestrictHint(true);
            }
        }
    }

    /**
     * 提交订阅或取消订阅请求
     */
    public void subColFollow() {
        if (getAccountInfo() != null)
            accountUid = getAccountInfo().getUid() + "";
        else
            accountUid = "";

        followPresenter.subscribeFollow(keywordFlag, accountUid, followColumnId, followFlag, new ResultCallback<String>() {
            @Override
            public void onError(String message) {
                ToastUtils.show(getResources().getString(R.string.sub_dy_fail));
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String responseResult) {
                if (responseResult != null && !responseResult.equals("")) {
                    folSubscribeBean = FolSubscribeBean.objectFromData(responseResult);
                    if (folSubscribeBean != null) {
                        if (folSubscribeBean.getCids()
                                .size() > 0) {
                            if (folSubscribeBean.getCids().get(0)
                                    .isSuccess()) {
                                // followChanged triggers the broadcast in onDestroy. The
                                // ColumnSubscribeToggledEvent with the column id is also received by
                                // subFreshRecState here, which toggles the local subscribed state.
                                followChanged = true;
                                // The toggle event carries the cid as text; subFreshRecState
                                // compares it with each columnID string to find the row to flip.
                                EventBus.getDefault().post(new CommonParams.ColumnSubscribeToggledEvent(true, folSubscribeBean.getCids().get(0).getCid() + ""));
                                followMessage = folSubscribeBean.getCids().get(0).getMsg();
                                // A success with an empty message updates state without a toast.
                                followSucceeded = !StringUtils.isNull(followMessage);
                            } else {
                                followMessage = folSubscribeBean.getCids().get(0)
                                        .getMsg();
                                if (!StringUtils.isNull(followMessage)) {
                                    followSucceeded = true;
                                }
                            }
                        }
                        // The flag is reset after the toast so a later response without a message
                        // does not repeat it.
                        if (followSucceeded) {
                            ToastUtils.show(followMessage);
                            followSucceeded = false;
                        }
                    }
                }
            }
        });
    }

    /**
     * 重新加载订阅栏目
     *
     * @param textFlag
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void subFreshRecBackState(CommonParams.TextFlagPair textFlag) {
        Logger.log("====subFreshRecBackState====", "====SubMoreActivity====" + textFlag.flag);
        if (getAccountInfo() != null)
            accountUid = getAccountInfo().getUid() + "";
        else
            accountUid = "";

        if (subColumnPresenter == null){
            subColumnPresenter = new SubColumnsPresenter(this);
        }

        subColumnPresenter.loadSubColumns(cid, accountUid);
        EventBus.getDefault().removeStickyEvent(textFlag);
    }


    //订阅状态改变后更新列表
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void subFreshRecState(CommonParams.ColumnSubscribeToggledEvent textFlag) {
        Logger.log("====subFreshRecState====", "====SubMoreActivity====" + textFlag.flag);
        if (textFlag.flag) {


            // Category mode is detected from the cached bean, so sortPagerAdapter exists here
            // because getSubColumnsView created it for the same non-empty categories.
            List<MoreSubscribeBean.SortSubColsBean> sortSubCols = moreSubscribeBean.getSortSubCols();
            if (sortSubCols != null && moreSubscribeBean.getSortSubCols().size() > 0) {
                for (int i = 0; i < moreSubscribeBean.getSortSubCols().size(); i++) {
                    for (int j = 0; j < moreSubscribeBean.getSortSubCols().get(i).getSubCols().size(); j++) {
                        if (("" + moreSubscribeBean.getSortSubCols().get(i).getSubCols().get(j).getColumnID()).equals(textFlag.text)) {
                            boolean isFollowed = moreSubscribeBean.getSortSubCols().get(i).getSubCols().get(j).isIsSubscribed();
                            moreSubscribeBean.getSortSubCols().get(i).getSubCols().get(j).setIsSubscribed(!isFollowed);
                        }
                    }
                }
                pageChangeListener.onPageSelected(currentSortIndex);
                sortPagerAdapter.notifyDataSetChanged();
            } else {
                for (int j = 0; j < moreSubscribeBean.getSubCols().size(); j++) {
                    if (("" + moreSubscribeBean.getSubCols().get(j)
                            .getColumnID()).equals(textFlag.text)) {
                        boolean isFollowed = moreSubscribeBean.getSubCols()
                                .get(j).isIsSubscribed();
                        moreSubscribeBean.getSubCols().get(j)
                                .setIsSubscribed(!isFollowed);
                    }
                }
                initSubCols(moreSubscribeBean);
                subColumnAdapter.notifyDataSetChanged();
            }

            // 移除粘性事件
            EventBus.getDefault().removeStickyEvent(textFlag);
        }
    }


    /**
     * 接收改变订阅按钮点击数据，进行改变网络请求订阅状态
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void subMoreAddEV(CommonParams.FlagTextsHolder subMoreAddEV) {
        isFollow = subMoreAddEV.flag;
        followColumnId = subMoreAddEV.first;
        keywordFlag = "0";

        // A null, empty or "0" value gives "0"; any other value gives "1".
        if (StringUtils.isNull(subMoreAddEV.second) || "0".equals(subMoreAddEV.second)) {
            keywordFlag = "0";
        } else {
            keywordFlag = "1";
        }

        if (isFollow) {
            followFlag = "1";
        } else {
            followFlag = "0";
        }
        // 如果是游客点击弹出一体化登录
        if (readApp.isLogins) {
            if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile())
                    && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                // 绑定手机号
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBingPhone", true);
                bundle.putBoolean("isChangePhone", false);
                OneKeyLoginManager oneKeyLoginManager = new OneKeyLoginManager(SubMoreActivity.this,
                        context,
                        bundle,
                        true);
            } else if(subMoreAddEV.third){

                // A new presenter is created for each request, just before subColFollow uses it.
                followPresenter = new SubFollowPresenter(this);
                subColFollow();
            }
        } else {
            OneKeyLoginManager oneKeyLoginManager = new OneKeyLoginManager(SubMoreActivity.this,
                    context,
                    null);
        }
        // Removed on every path so the same request is not replayed at the next registration.
        EventBus.getDefault().removeStickyEvent(subMoreAddEV);
    }


    /**
     * One SubColumnFragment per category, in category order. getItemPosition returns
     * POSITION_NONE, so each notifyDataSetChanged makes the pager drop and re-add every page.
     */
    public class SortPagerAdapter extends FragmentStatePagerAdapter {
        private ArrayList<Fragment> fragments;

        public SortPagerAdapter(FragmentManager fm) {
            super(fm);
            // Fragments are built at once from the outer moreSubscribeBean, so the adapter
            // reflects the response current at construction.
            loadFragments(moreSubscribeBean);
        }

        /**
         * The previous list is cleared before it is replaced, then the pager is notified of the
         * new pages.
         */
        private void setFragments(ArrayList<Fragment> fragments) {
            if (this.fragments != null) {
                this.fragments.clear();
            }
            this.fragments = fragments;
            notifyDataSetChanged();
        }

        public void loadFragments(MoreSubscribeBean subBean) {
            ArrayList<Fragment> fragments = new ArrayList<Fragment>();
            // Iterates the outer moreSubscribeBean's categories; the subBean parameter is not
            // read.
            for (int i = 0; i < moreSubscribeBean.getSortSubCols().size(); i++) {
                Fragment fragment = new SubColumnFragment();
                Bundle bundle = new Bundle();
                // Each page gets the whole bean, its own category column id and the parent cid.
                bundle.putSerializable("submorebean", moreSubscribeBean);
                bundle.putInt("col_id", moreSubscribeBean.getSortSubCols().get(i).getSortSubColum().getColumnID());
                bundle.putString("cid", cid);
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }

            setFragments(fragments);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            // position must be less than getCount, which is the category count.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }


    }
}
