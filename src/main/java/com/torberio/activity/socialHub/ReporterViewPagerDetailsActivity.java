/*
 * Shows one reporter's profile header above a swipeable pager holding that reporter's tip-off list
 * (when enabled) and article list. parseExtras takes the reporter bean from the intent, then
 * initData creates the presenter and fetches fresh reporter info. A successful load fills the
 * header, builds the pages and refreshes the follow button. A failed or disabled result shows the
 * error layout instead. The tab strip and the pager stay in step through updateTabLayoutViews and
 * onPageSelected. Following needs a login, and a login prompt sets needsReload so that onResume
 * fetches the data again.
 */
package com.torberio.activity.socialHub;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galvovex.common.util.Logger;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.audio.bean.PageInfo;
import com.torberio.activity.baoliao.ui.BaoLiaoActivity;
import com.torberio.activity.baoliao.ui.BaoliaoListFragment;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.ExchangeColumnBean;
import com.torberio.activity.bean.NewColumn;
import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.CommonParams;
import com.torberio.activity.common.reminder.DownloadNotifier;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.home.model.BaoLiaoReporterBean;
import com.torberio.activity.home.ui.newsFragments.NewsColumnListFragment;
import com.torberio.activity.home.ui.reporter.ReporterPresenter;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.moderation.ShutUpManager;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.DrawableUtils;
import com.torberio.activity.util.NetworkUtils;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.NewShareAlertDialogRecyclerview;
import com.torberio.activity.widget.ViewPagerSlide;
import com.torberio.activity.widget.shadowLayout.ShadowLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 记者详情-切换页面（只加载属性 --> 属于此记者的报料和稿件）
 */
public class ReporterViewPagerDetailsActivity extends BaseActivity implements ViewPager.OnPageChangeListener, AppBarLayout.OnOffsetChangedListener {
    /**
     * Last collapse phase seen by onOffsetChanged. It starts as null, so the first offset callback
     * always assigns a state, and a first callback at offset 0 also resets the toolbar alpha to 0.
     */
    CollapsingToolbarLayoutState collapseState;
    @BindView(R.id.right_share)
    ImageView right_share;
    @BindView(R.id.right_share_2)
    ImageView right_share_2;
    @BindView(R.id.left_back)
    ImageView left_back;
    @BindView(R.id.left_back2)
    ImageView left_back2;
    @BindView(R.id.main_slide_layout)
    LinearLayout main_slide_layout;
    @BindView(R.id.viewpager)
    ViewPagerSlide viewPager;
    /**
     * Button for sending a tip-off to this reporter. setupViewPager makes it visible and tints it
     * with dialogColor only when it builds the tip-off page.
     */
    @BindView(R.id.input_to_me)
    public ShadowLayout input_to_me;

    /**
     * Header for tab index 0. Clicking it, or hot_layout for index 1, goes through
     * updateTabLayoutViews, which recolours the tabs and also moves the pager.
     */
    @BindView(R.id.new_layout)
    LinearLayout new_layout;
    @BindView(R.id.hot_layout)
    LinearLayout hot_layout;
    @BindView(R.id.new_tv)
    TextView new_tv;
    @BindView(R.id.hot_tv)
    TextView hot_tv;
    @BindView(R.id.new_line)
    View new_line;
    @BindView(R.id.hot_line)
    View hot_line;

    /**
     * Made visible by the onError callback in loadReporterData, which also fills view_error_tv and
     * may hide view_error_iv.
     */
    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    @BindView(R.id.view_error_iv)
    ImageView view_error_iv;
    @BindView(R.id.view_error_tv)
    TextView view_error_tv;

    // 头部
    @BindView(R.id.reporter_img)
    ImageView reporter_img;
    @BindView(R.id.reporter_status)
    TextView reporter_status;
    @BindView(R.id.reporter_name)
    TextView reporter_name;
    @BindView(R.id.reporter_publish)
    TextView reporter_publish;
    @BindView(R.id.reporter_fans)
    TextView reporter_fans;
    @BindView(R.id.reporter_des)
    TextView reporter_des;
    @BindView(R.id.user_details_layout)
    RelativeLayout user_details_layout;
    @BindView(R.id.sub_detail_ctl_new)
    CollapsingToolbarLayout sub_detail_ctl_new;
    @BindView(R.id.sub_detail_ctl_tab_new)
    CollapsingToolbarLayout sub_detail_ctl_tab_new;

    // toolbar
    @BindView(R.id.sub_detail_tb_new)
    Toolbar sub_detail_tb_new;
    @BindView(R.id.sub_detail_abl_new)
    AppBarLayout sub_detail_abl_new;


    // data
    private List<PageInfo> pageList = new ArrayList<>();
    /**
     * Starts as the bean passed in the intent, and its report id drives the first request. Each
     * successful load replaces it with the server's bean, and follow toggles change its follow
     * flag and fan count in place.
     */
    private BaoLiaoReporterBean reporterBean;
    private ReporterPresenter presenter;
    /**
     * Holds the intent bundle, or an empty one. The same object becomes the article fragment's
     * arguments and is later given extra keys and sent as BaoLiaoActivity's extras.
     */
    private Bundle extras;
    /**
     * Set when the follow button sends a logged-out user to login. onResume clears it and
     * refetches, so the header reflects the new session.
     */
    private boolean needsReload;

    // 是否打开爆料记者
    private boolean tipOffEnabled = true;
    // 是否加载过爆料记者
    private boolean tipOffLoaded = false;

    /**
     * Phases tracked by onOffsetChanged: offset 0 is EXPANDED, past half the scroll range minus
     * 20dp is COLLAPSED, and anything between is INTERNEDIATE.
     */
    public enum CollapsingToolbarLayoutState {EXPANDED, COLLAPSED, INTERNEDIATE}

    @Override
    protected void parseExtras(Bundle bundle) {
        if (bundle != null) {
            extras = bundle;
            if (bundle.containsKey("currentReporterBean")) {
                reporterBean = (BaoLiaoReporterBean) bundle.getSerializable("currentReporterBean");
            }
        }
        // Ensures extras is never null, because setupViewPager and the tip-off click both write
        // into it without a check.
        if (extras == null){
            extras = new Bundle();
        }
    }

    @Override
    protected void initViews() {
        // Highlights the first tab before any data arrives.
        updateTabLayoutViews(0);
        StatusBarUtils.setStatusBarTransparent(this);
        // The status bar is transparent, so the app bar is padded by the status bar height plus
        // 2dp to keep the header below it. The next line sets scroll flags 0 on the app bar's
        // first child so that child does not scroll away.
        sub_detail_abl_new.setPadding(0, readApp.staBarHeight + DensityUtils.dip2px(context, 2.0F), 0, 0);

        ((AppBarLayout.LayoutParams) sub_detail_abl_new.getChildAt(0).getLayoutParams()).setScrollFlags(0);
        // The compact toolbar starts hidden; onOffsetChanged shows it and fades it in as the
        // header collapses.
        sub_detail_tb_new.setVisibility(View.GONE);
        // Icons and header text use white, or white_dark in dark mode, over the header background
        // drawable.
        int right_fontColor = Color.WHITE;
        if (readApp.isDarkMode) {
            right_fontColor = getResources().getColor(R.color.white_dark);
        }
        left_back.setColorFilter(right_fontColor);
        right_share.setColorFilter(right_fontColor);
        left_back2.setColorFilter(right_fontColor);
        right_share_2.setColorFilter(right_fontColor);
        reporter_name.setTextColor(right_fontColor);
        reporter_publish.setTextColor(right_fontColor);
        reporter_fans.setTextColor(right_fontColor);
        reporter_des.setTextColor(right_fontColor);



        sub_detail_abl_new.setBackground(getResources().getDrawable(R.drawable.creation_home_top_bg));

        // The tab strip's own background follows the light or dark theme, unlike the header above
        // it.
        int tabLayoutColorMode = R.color.white_light;
        if (readApp.isDarkMode){
            tabLayoutColorMode = R.color.white_dark;
        }

        sub_detail_ctl_tab_new.setBackgroundColor(getResources().getColor(tabLayoutColorMode));


    }

    @Override
    protected void initData() {
        // The presenter must exist before loadReporterData, which uses it at once.
        presenter = new ReporterPresenter(context, null);
        loadReporterData();
    }

    /**
     * 初始化ViewPager
     */
    private void setupViewPager() {
        // The tip-off page is built only when the last response enabled tip-offs and a bean is
        // present. It receives the reporter id and tipOffType 4 as arguments.
        Fragment baoliaoFragment = null;
        if (tipOffEnabled && reporterBean != null) {
            main_slide_layout.setVisibility(View.VISIBLE);
            baoliaoFragment = new BaoliaoListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("reporterID", reporterBean.getReportId());
            bundle.putInt("tipOffType", 4);
            baoliaoFragment.setArguments(bundle);
            input_to_me.setVisibility(View.VISIBLE);
            input_to_me.setLayoutBackground(dialogColor);
            input_to_me.setShadowColor(dialogColor);
        } else {
            main_slide_layout.setVisibility(View.GONE);
        }

        // The article page is always added and is the last page, so it is index 1 when tip-offs
        // exist and index 0 otherwise.
        Fragment columnFragment = new NewsColumnListFragment();
        NewColumn column = new NewColumn();
        column.columnStyle = "新闻";
        column.columnID = 0;
        // The column carries the reporter id as a string, or an empty string when no bean is
        // present.
        column.reporterID = reporterBean != null ? reporterBean.getReportId() + "" : "";
        column.columnName = reporterBean.getReportName();
        column.topCount = 0;
        // These keys are written into the shared extras bundle, which then becomes the fragment's
        // arguments.
        extras.putBoolean("isReporterList", true);
        extras.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
        columnFragment.setArguments(extras);

        // Cleared first because a later successful load can call this method again. Without the
        // clear, pages would be appended twice.
        pageList.clear();
        if (baoliaoFragment != null) {
            pageList.add(new PageInfo("报料", baoliaoFragment));
        }
        pageList.add(new PageInfo("稿件", columnFragment));
        FragmentManager fragmentManager = getSupportFragmentManager();

        // The adapter reads pageList on every call, so page count and titles follow whatever the
        // list holds at that moment.
        viewPager.setAdapter(new FragmentPagerAdapter(fragmentManager) {
            @Override
            public int getCount() {
                return pageList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return pageList.get(position).title;
            }

            @Override
            public Fragment getItem(int position) {
                return pageList.get(position).fragment;
            }
        });

        // Swipes report back through onPageSelected to recolour the tab strip.
        viewPager.addOnPageChangeListener(this);

    }

    /**
     * 加载记者信息数据
     */
    private void loadReporterData() {
        //获取记者页面信息详情
        presenter.getReporterInfo(reporterBean.getReportId() + "", new ResultCallback<BaoLiaoReporterBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(BaoLiaoReporterBean bean) {
                // Failure path, also used by onSuccess for missing or disabled reporters. It hides
                // both share buttons and shows the error layout. When a bean is given, its message
                // becomes the error text, and a message containing "停用" also hides the error icon.
                // A null bean leaves the layout's default text.
                right_share.setVisibility(View.GONE);
                right_share_2.setVisibility(View.GONE);
                layout_error.setVisibility(View.VISIBLE);
                if (bean != null){
                    String msg = bean.getMsg();
                    view_error_tv.setText(msg);
                    if (msg.contains("停用")){
                        view_error_iv.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onSuccess(BaoLiaoReporterBean bean) {
                // The server bean replaces the local one. Only status "1" is accepted. Any other
                // status gets the "该记者已被停用" message, which contains "停用", so onError hides the
                // icon.
                reporterBean = bean;
                // 记者不存在或未启用时显示错误
                if (reporterBean == null || !"1".equals(reporterBean.getStatus())) {
                    if (reporterBean != null) {
                        reporterBean.setMsg("该记者已被停用");
                    }
                    onError(reporterBean);
                } else {

                    // While tipOffLoaded is false, the tip-off flag is taken from this response
                    // ("1" enables it) and the pager is rebuilt from it.
                    if (!tipOffLoaded){
                        tipOffEnabled = "1".equals(bean.getIsTipoff());
                        setupViewPager();
                    }
                    Glide.with(context).load(bean.getPic()).placeholder(R.drawable.holder_big_11).into(reporter_img);
                    reporter_name.setText(reporterBean.getReportName());
                    reporter_des.setText(bean.getDes());
                    reporter_publish.setText("发布 " + bean.getContributeNum());
                    reporter_fans.setText("粉丝 " + bean.getFans());

                    // Applies the follow flag from the fresh bean to the button and broadcasts it.
                    updateFollowStatus();
                }
            }
        });
    }

    /**
     * Unselected tab: title colour follows the theme and the underline is hidden but keeps its
     * space.
     */
    private void setTabUnselected(TextView textView, View view) {
        int color = readApp.isDarkMode ? getResources().getColor(R.color.title_text_color_dark) : getResources().getColor(R.color.title_text_color_light);
        textView.setTextColor(color);
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * Selected tab: title and an 8dp-rounded underline both take dialogColor.
     */
    private void setTabSelected(TextView textView, View view) {
        textView.setTextColor(dialogColor);
        view.setVisibility(View.VISIBLE);
        view.setBackground(DrawableUtils.createRoundRectDrawable(DensityUtils.dip2px(context, 8.0F), dialogColor, true, 0));
    }

    private void updateFollowStatus() {
        reporter_status.setTextColor(dialogColor);
        int color = getResources().getColor(readApp.isDarkMode ? R.color.white_dark : R.color.white_light);
        GradientDrawable drawable = DrawableUtils.createRoundRectDrawable(DensityUtils.dip2px(context, 20.0F), color, true, 0);
        // isFollow "1" means already followed. Any other value, including null, shows the follow
        // prompt.
        if ("1".equals(reporterBean.getIsFollow())) {
            reporter_status.setText("已关注");
        } else {
            reporter_status.setText("关注");
        }
        reporter_status.setBackground(drawable);
        // Posts the current follow flag, wrapped in CommonParams.ImageUrlHolder, on the default
        // EventBus for any subscriber.
        EventBus.getDefault().post(new CommonParams.ImageUrlHolder(reporterBean.getIsFollow()));
    }

    @OnClick({R.id.left_back, R.id.left_back2, R.id.input_to_me, R.id.reporter_status, R.id.right_share, R.id.right_share_2,
            R.id.user_details_layout, R.id.new_layout, R.id.hot_layout})
    public void onClick(View view) {

        // Every view listed in the OnClick annotation lands here and is routed by id.
        switch (view.getId()) {
            //返回
            case R.id.left_back:
            case R.id.left_back2:
                onBackPressed();
                break;
            //向记者报料
            case R.id.input_to_me:
                // Checks run in order. An upload in progress blocks with a toast, then rapid
                // repeat taps are dropped, then the mute check runs before anything opens.
                if (DownloadNotifier.getInstance().isDownloading()) {
                    ToastUtils.show(getResources().getString(R.string.baoliao_uploading_waiting));
                    return;
                }

                if (ClickGuard.isFastClick()) {
                    return;
                }
                // The mute check answers through a callback, and BaoLiaoActivity opens only when
                // it reports ok.
                ShutUpManager.getInstance().checkShutUp(context, new ShutUpManager.ShutUpCallback() {
                    @Override
                    public void onResult(boolean ok) {
                        if (ok) {
                            Intent intent = new Intent();
                            intent.setClass(context, BaoLiaoActivity.class);
                            // Adds the current bean and isHomeLeft to the shared extras, so the
                            // new activity also receives every key the article fragment was given.
                            extras.putSerializable("currentReporterBean", reporterBean);
                            extras.putBoolean("isHomeLeft", true);
                            intent.putExtras(extras);
                            startActivity(intent);
                        }
                    }
                });

                break;
            //切换到第一个标签
            case R.id.new_layout:
                updateTabLayoutViews(0);
                break;
            //切换到第二个标签
            case R.id.hot_layout:
                updateTabLayoutViews(1);
                break;
            //关注
            case R.id.reporter_status:
                // 未登录情况
                if (!readApp.isLogins) {
                    // Marks the page for a refetch in onResume once the login flow returns.
                    needsReload = true;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isdetail", true);
                    new OneKeyLoginManager(this, context, bundle);
                    return;
                }

                // The request is "unfollow" when the flag is "1" and "follow" otherwise, decided
                // from the local bean at tap time.
                presenter.followUser("1".equals(reporterBean.getIsFollow()) ? "unfollow" : "follow", reporterBean.getReportId() + "", new ResultCallback<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(String result) {

                        ToastUtils.show(StringUtils.isBlank(result) ? "操作失败" : result);
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            ToastUtils.show(StringUtils.isBlank(result) ? "操作成功" : result);
                            // 切换本地关注状态和粉丝数
                            String isFollow = reporterBean.getIsFollow();
                            int fans = reporterBean.getFans();
                            // Flips the flag and the fan count locally instead of refetching.
                            // Example: followed with 0 fans gives -1, clamped to 0, with flag "0".
                            // Not followed with 5 fans gives 6 with flag "1".
                            if ("1".equals(isFollow)) {
                                reporterBean.setIsFollow("0");
                                fans -= 1;
                                if (fans < 0){
                                    fans = 0;
                                }
                            } else {
                                fans+=1;
                                reporterBean.setIsFollow("1");
                            }
                            reporterBean.setFans(fans);

                            reporter_fans.setText("粉丝 " + reporterBean.getFans());
                            updateFollowStatus();

                        } catch (Exception e) {
                            // Any exception during the local update is logged and shown through
                            // onError's toast, which falls back to "操作失败" when the message is
                            // blank.
                            Logger.d("JSON", "JSON:" + e.getMessage());
                            onError(e.getMessage());
                        }
                    }
                });
                break;
            //分享
            case R.id.right_share:
            case R.id.right_share_2:

                // Share data comes from the bean as last loaded: id, name, picture and
                // description.
                String idReport = reporterBean.getReportId() + "";
                String reporterName = reporterBean.getReportName();

                HashMap<String, String> urlMap = ApiUrls.getCommonHeaders();
                // Removes the "api/" segment from the base address to get the page root. The link
                // then carries the common header's sid twice, as sid and as sc, plus the reporter
                // id.
                String shareUrl = "https://h5.portal.example/api/".replace("api/", "");
                String shareUrlHome = shareUrl + "userReporterDetail?sid=" + urlMap.get("sid") + "&reporterID=" + idReport + "&sc=" + urlMap.get("sid");

                String shareImageUrl = reporterBean.getPic();
                String shareTitle = reporterBean.getReportName();
                String shareContent = reporterBean.getDes();

                //分享
                if (!StringUtils.isEmpty(reporterName) && !StringUtils.isEmpty(shareUrlHome)) {
                    // The dialog is shown only when the reporter name and the built link are both
                    // non-empty. removeReportFunction is called before showShareDialog.
                    NewShareAlertDialogRecyclerview recyclerview = new NewShareAlertDialogRecyclerview(context,
                            reporterName,
                            -1,
                            shareTitle,
                            shareContent,
                            "0",
                            "13",
                            shareImageUrl,
                            shareUrlHome,
                            idReport + "",
                            idReport + "",
                            null,
                            null);
                    recyclerview.setupDialog(this, false, 10);
                    recyclerview.setReportTargetType("0");
                    recyclerview.removeReportFunction();
                    recyclerview.showShareDialog();
                }
                break;
            //记者详情页面
            case R.id.user_details_layout:
                // Opens the data detail screen with the bean currently held, which is the server
                // version after a successful load.
                Intent intent = new Intent();
                intent.setClass(context, ReporterDataDetailActivity.class);
                intent.putExtra("currentReporterBean", reporterBean);
                startActivity(intent);
                break;
        }

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Calling setCurrentItem with the index that is already current does not fire
        // onPageSelected again, so this does not loop.
        updateTabLayoutViews(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    // 处理title显隐和渐变
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Fades the toolbar in over the second half of the scroll range. Example: range 400 and
        // offset -300 gives alpha (300 - 200) / 200 = 0.5. Once shown, it is only faded back to
        // alpha 0 on full expansion, never hidden again here.
        if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() / 2) {
            sub_detail_tb_new.setVisibility(View.VISIBLE);
            sub_detail_tb_new.setAlpha((float) (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() / 2) / (appBarLayout.getTotalScrollRange() / 2));
        }
        // Full expansion resets the alpha, but only on entering EXPANDED, so repeated zero offsets
        // do nothing.
        if (verticalOffset == 0) {
             if (collapseState != CollapsingToolbarLayoutState.EXPANDED) {
                 collapseState = CollapsingToolbarLayoutState.EXPANDED;
                 sub_detail_tb_new.setAlpha(0.0F);
             }

        } else if (Math.abs(verticalOffset) >= (appBarLayout.getTotalScrollRange() / 2 - DensityUtils.dip2px(context, 20.0F))) {
            // The collapsed threshold sits 20dp below half the range. With range 400 and 20dp
            // equal to 40px, any offset of 160px or more counts as COLLAPSED.
            if (collapseState != CollapsingToolbarLayoutState.COLLAPSED) {
                collapseState = CollapsingToolbarLayoutState.COLLAPSED;
            }
        } else {
            if (collapseState != CollapsingToolbarLayoutState.INTERNEDIATE) {
                if (collapseState == CollapsingToolbarLayoutState.COLLAPSED) {
                }
                collapseState = CollapsingToolbarLayoutState.INTERNEDIATE;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches only once per login prompt, because the flag is cleared before loading.
        if (needsReload) {
            needsReload = false;
            loadReporterData();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.reporter_viewpager_details_activity;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected int getLightThemeRes() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.TopicDetailTheme_Dark;
    }

    /**
     * Index 0 highlights the first tab, and any other index highlights the second. ViewPager
     * clamps the item to the page count, so index 1 with only the article page stays on page 0.
     */
    public void updateTabLayoutViews(int index) {
        if (index == 0) {
            setTabSelected(new_tv, new_line);
            setTabUnselected(hot_tv, hot_line);
        } else {
            setTabSelected(hot_tv, hot_line);
            setTabUnselected(new_tv, new_line);
        }

        viewPager.setCurrentItem(index);
    }
}
