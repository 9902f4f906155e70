/*
 * Shows one discussion topic: a collapsible header with title, description, follower count,
 * deadline and follow button, an optional ad banner, and a paged list of discussion posts. Launch
 * extras are read in parseExtras; initViews picks one of three header styles from topicTop, and
 * initData checks column access and asks TopicDetailPresenter for the topic info and ads. The
 * presenter calls back into setTopicDetailBaseInfo and setTopicDetailDiscussListData, which fill
 * the views and the shared discussList behind TopicColumnDetailRvAdapter. Following goes through
 * TopicFollowPresenter and followResult. EventBus sticky events keep praise, comment and follow
 * counts in step with other screens.
 */
package com.torberio.activity.topicPlus.ui;

import android.Manifest;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.hjq.toast.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ViewUtils;
import com.torberio.activity.adv.bean.ColumenAdvBean;
import com.torberio.activity.config.ApiUrlProvider;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.Column;
import com.zalratec.activity.common.ArticleNavigator;
import com.zalratec.activity.common.CommonParams;
import com.zalratec.activity.common.PraiseListener;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.home.ui.service.HomeServiceWebViewActivity;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.moderation.ShutUpManager;
import com.torberio.activity.topic.callback.TopicDetailView;
import com.torberio.activity.topic.callback.TopicFollowResultView;
import com.torberio.activity.upload.TopicDetailPresenter;
import com.torberio.activity.upload.TopicFollowPresenter;
import com.torberio.activity.topicPlus.adapter.TopicAdvBannerAdapter;
import com.torberio.activity.topicPlus.adapter.TopicColumnDetailRvAdapter;
import com.torberio.activity.topicPlus.bean.TopicDetailDiscussListResponse;
import com.torberio.activity.topicPlus.bean.TopicDetailMainInfoResponse;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.NetworkUtils;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.ClientInfoUploader;
import com.torberio.activity.widget.NewShareAlertDialogRecyclerview;
import com.torberio.activity.widget.ScrollFloatinigButton;
import com.torberio.activity.widget.TypefaceTextView;
import com.torberio.activity.widget.TypefaceTextViewInCircle;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话题详情界面
 */
public class TopicDetailActivity extends BaseActivity implements TopicDetailView, TopicFollowResultView, PraiseListener,
        AppBarLayout.OnOffsetChangedListener, ShowCommitDiscussDialogView.PermissionRequester {
    @BindView(R.id.edt_topic_input_topic)
    TypefaceTextViewInCircle edtTopicInputTopic;
    @BindView(R.id.edt_topic_discuss_input_comment)
    TypefaceTextViewInCircle edtTopicDiscussInputComment;
    @BindView(R.id.comment_list)
    XRecyclerView lvTopicDiscussList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.img_btn_detail_share)
    View imgBtnDetailShare;
    @BindView(R.id.appbar_layout_topic)
    AppBarLayout appbarLayoutTopic;
    @BindView(R.id.topic_toolbar)
    Toolbar topicToolbar;
    @BindView(R.id.collapsing_topic)
    CollapsingToolbarLayout collapsingTopic;
    @BindView(R.id.ll_topic_discuss_layout)
    RelativeLayout llTopicDiscussLayout;

    @BindView(R.id.img_topic_detail_top_img)
    ImageView imgTopicDetailTopImg;
    @BindView(R.id.img_topic_detail_back_top_img)
    ImageView imgTopicDetailBackTopImg;
    @BindView(R.id.ll_topic_discuss_top_info)
    LinearLayout llTopicDiscussTopInfo;
    @BindView(R.id.collapsing_left_back)
    ImageView collapsingLeftBack;
    @BindView(R.id.collapsing_right_share)
    ImageView collapsingRightshare;

    @BindView(R.id.left_back)
    ImageView leftBack;
    @BindView(R.id.right_share)
    ImageView rightShare;

    @BindView(R.id.tv_topic_detail_title)
    TextView tvTopicDetailTitle;
    @BindView(R.id.tv_topic_detail_title_des)
    TextView tvTopicDetailTitleDes;
    @BindView(R.id.tv_topic_is_follow)
    TextView tvTopicIsFollow;
    @BindView(R.id.join_tv)
    TextView joinTv;
    @BindView(R.id.collapsing_topic_rly)
    RelativeLayout rlyTopicBottom;
    @BindView(R.id.ll_topic_img_bottom)
    ImageView llTopicimgBottom;
    @BindView(R.id.ll_topic_discuss_top_info_bottom)
    RelativeLayout llTopicDiscussTopInfoBottom;
    @BindView(R.id.tv_topic_detail_title_bottom)
    TextView tvTopicDetailTitleBottom;
    @BindView(R.id.tv_topic_follow_count_bottom)
    TypefaceTextViewInCircle tvTopicFollowCountBottom;
    @BindView(R.id.tv_topic_start_end_time_bottom)
    TypefaceTextViewInCircle tvTopicStartEndTimeBottom;

    @BindView(R.id.tv_topic_follow_count)
    TypefaceTextViewInCircle tvTopicFollowCount;
    @BindView(R.id.tv_topic_start_end_time)
    TypefaceTextViewInCircle tvTopicStartEndTime;
    @BindView(R.id.right_flow_btn)
    TextView rightFlowBtn;
    @BindView(R.id.right_flow_btn_bottom)
    TextView rightFlowBtnBottom;
    @BindView(R.id.tv_topic_follow_count_bottom2)
    TextView tv_topic_follow_count_bottom2;
    @BindView(R.id.tv_topic_start_end_time_bottom2)
    TextView tv_topic_start_end_time_bottom2;
    @BindView(R.id.topic_toolbar_view)
    View topic_toolbar_view;
    @BindView(R.id.ll_topic_detail_back)
    LinearLayout ll_topic_detail_back;
    @BindView(R.id.topic_toolbar_layout)
    RelativeLayout topicToolbarlayout;
    @BindView(R.id.history_topic_layout)
    FrameLayout history_topic_layout;
    @BindView(R.id.topic_adv_bottom_info)
    RelativeLayout topic_adv_bottom_info;
    @BindView(R.id.tv_topic_detail_i_take)
    LinearLayout tvTopicDetailITake;

    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;
    @BindView(R.id.left_error_back)
    ImageView left_error_back;
    @BindView(R.id.header_view)
    ClassicsHeader header_view;

    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    @BindView(R.id.view_error_tv)
    TextView view_error_tv;
    @BindView(R.id.error_bottom_layout)
    RelativeLayout error_bottom_layout;
    @BindView(R.id.error_bottom_back)
    LinearLayout error_bottom_back;


    /**
     * Header style selector: 0 gives a plain toolbar with no collapsing app bar, 1 gives the tall
     * image header with top info, and any other value gives the bottom-info style with the
     * abstract shown. parseExtras overwrites this initial 1 and defaults to 2 when the extra is
     * missing.
     */
    public int topicTop = 1;
    View topicItemView;
    FrameLayout abstractLayout;
    TypefaceTextView abstractText;
    LinearLayout switchLayout;
    ImageView switchImage;
    View topicItemHeader;
    /**
     * Share image returned with the topic info; shareShowTopicPlus prefers it over the topic's
     * main image when it is not empty.
     */
    String shareImageUrl;
    //广告
    FrameLayout advLayout;
    Banner advBanner;
    private TopicAdvBannerAdapter bannerAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Null-checked at every use; permission results, picked photos and onPause are forwarded to it
     * only when it is set.
     */
    private ShowCommitDiscussDialogView.CommitDialogCallback commitDialog;

    @BindView(R.id.toorbar_back_lay)
    RelativeLayout toorbar_back_lay;

    //============　　浮动按钮=============
    @BindView(R.id.share_layout)
    ScrollFloatinigButton share_layout;

    /**
     * Built lazily from the list header the first time an empty page arrives, and removed from the
     * list on the next refresh that brings data.
     */
    private View emptyView;

    private String topicId;
    private String topicTitle;
    private String topicImageUrl;
    private String columnFullName;
    private String columnId;
    private TopicDetailMainInfoResponse topicInfo;
    /**
     * Collects ads whose type and topic targeting match this topic while the ad callback loops
     * over the server list.
     */
    private ArrayList<ColumenAdvBean.ListBean> advBeans = new ArrayList<ColumenAdvBean.ListBean>();
    /**
     * Starts from the launch extra and is then overwritten by the ad request result;
     * onOffsetChanged reads it to decide whether the bottom info bar may reappear when the header
     * expands again.
     */
    private boolean showAdv;
    /**
     * Set when the access-restriction screen sends the user to log in, so onResume knows to
     * re-check column access on return.
     */
    private boolean pendingColumnCheck;
    public boolean isAbstractShow = false;//是否显示精选摘要的更多内容
    private boolean isRefreshing = false;
    private boolean isLoadMore = false;
    private boolean isFirstLoad = true;

    /**
     * Next page to request. It is reset to 0 on refresh and incremented only when a page comes
     * back non-empty, so an empty load-more asks for the same page again next time.
     */
    private int pageIndex = 0;
    /**
     * True only while the current time is before the topic end time; it decides whether the
     * post-input box is shown.
     */
    private boolean topicOpen = false;

    private String userId;
    private TopicDetailPresenter discussPresenter;
    private TopicFollowPresenter followPresenter;
    /**
     * Backing list for discussAdapter, which receives it at creation. This class mutates it in
     * place and then calls notifyDataSetChanged.
     */
    private ArrayList<TopicDetailDiscussListResponse.ListEntity> discussList = new ArrayList<>();
    private TopicColumnDetailRvAdapter discussAdapter;
    private boolean isPendingLoad = false;
    private boolean isAutoLoad = true;
    /**
     * Current follow state. toggleFollow sends 1 - isFollowed as the action, so false requests a
     * follow (1) and true an unfollow (0).
     */
    private boolean isFollowed = false;
    /**
     * Blocks a second follow request until followResult clears it, including when the response
     * fails to parse.
     */
    private boolean isFollowPending = false;
    Column currentColumn;
    private boolean fromGetui;

    ClientInfoUploader statPresenter;
    /**
     * Page-open time in whole seconds, paired with the end time in onDestroy to report view
     * duration.
     */
    long viewStartTime;
    /**
     * Last header state handled by onOffsetChanged. It starts null, so the first offset event
     * always runs the body of its branch.
     */
    private CollapsingToolbarLayoutState collapsingState;
    /**
     * Side of the screen the floating share button was last styled for. Because it starts true, a
     * first report of the left side changes nothing.
     */
    boolean floatingOnLeft = true;

    @Override
    protected int getLightThemeRes() {
        return R.style.MyAppThemeAskBar;
    }
    @Override
    protected int getDarkThemeRes() {
        return R.style.MyAppThemeAskBarDark;
    }

    @Override
    protected boolean isExitAnimationEnabled() {
        return true;
    }

    @Override
    protected boolean isEnterAnimationEnabled() {
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_topic_detail;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    /**
     * Reads launch extras. "Column" is checked before "column", and a failed cast only logs.
     * news_id is an int turned into a string, so a missing id becomes "0". columnID falls back to
     * cid when it is empty.
     */
    @Override
    protected void parseExtras(Bundle bundle) {

        if (bundle.containsKey("Column")) {
            try {
                currentColumn = (Column) bundle.getSerializable("Column");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (bundle.containsKey("column")) {
            try {
                currentColumn = (Column) bundle.getSerializable("column");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A missing topicDetailType gives 2, the bottom-info header style.
        topicTop = bundle.getInt("topicDetailType", 2);
        topicId = "" + bundle.getInt("news_id", 0);
        topicTitle = bundle.getString("news_title", "");
        columnFullName = bundle.getString("columnFullName");
        topicImageUrl = bundle.getString("imageTopPathUrl");
        showAdv = bundle.getBoolean("showTopicAdv", true);
        fromGetui = bundle.getBoolean("isFromGeTui", false);//判断是否从个推消息跳转过来
        columnId = bundle.getString("columnID", "");
        if (StringUtils.isEmpty(columnId)) {
            columnId = bundle.getString("cid", "");
        }
    }

    /**
     * The isFollow argument is not read; any call just triggers the refresh layout's automatic
     * refresh, which runs onRefresh below.
     */
    public void isUpdateTopicList(boolean isFollow) {
        refreshLayout.autoRefresh();
    }


    /**
     * Shows a permission dialog whose text depends on the config flag, then requests camera and
     * external-storage access. Success asks the commit dialog to pick an image; denial tells it
     * access was refused.
     */
    @Override
    public void checkPemission() {
        String message = readApp.configBean.OverallSetting.isAuthorityDenied ? context.getResources().getString(R.string.storage) : String.format(context.getResources().getString(R.string.storage_denied), "示例新闻");
        showPermissionDialog(message, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                if (null != commitDialog) {
                    commitDialog.chooseImage();
                }
            }

            @Override
            public void onError(Boolean data) {
                if (null != commitDialog) {
                    commitDialog.checkDenied();
                }
            }

            @Override
            public void onStart() {

            }
        },Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Sizes and styles the header according to topicTop, creates the list header and the adapter,
     * and wires the scroll and app-bar listeners. Views set up here are used later by initData and
     * the presenter callbacks.
     */
    @Override
    protected void initViews() {

        // Style 1 makes the collapsing area 16:9 of the screen width plus 25dp. Integer division
        // truncates first: on a 1080px-wide screen, 1080/16 is 67, times 9 is 603, and 25dp is
        // added on top.
        if (topicTop == 1) {
            ViewGroup.LayoutParams layoutParams = collapsingTopic.getLayoutParams();
            int h = DensityUtils.getScreenWidth(context) / 16 * 9 + DensityUtils.dip2px(context, 25f);
            layoutParams.height = h;
            collapsingTopic.setLayoutParams(layoutParams);
        }
        if (topicTop == 0) {
            advLayout = findViewById(R.id.topic_adv_layout_normal);
            advBanner = findViewById(R.id.adv_banner_normal);
        } else {
            advLayout = findViewById(R.id.topic_adv_layout);
            advBanner = findViewById(R.id.adv_banner);
        }
        // Stored in seconds so the analytics payload in onDestroy can subtract the two times
        // directly.
        viewStartTime = System.currentTimeMillis() / 1000;
        // EventBus throws if the same subscriber registers twice, so registration is guarded;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setSwipeBackEnable(false);

        GradientDrawable mGroupDrawable = new GradientDrawable();
        mGroupDrawable.setColor(dialogColor);
        mGroupDrawable.setCornerRadii(new float[]{80, 80, 80, 80, 80, 80, 80, 80});
        // Both drawables get the same fill color and an 80px radius on every corner; the second
        // setBackgroundDrawable replaces the first.
        tvTopicDetailITake.setBackgroundDrawable(mGroupDrawable);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(dialogColor);
        gradientDrawable.setCornerRadii(new float[]{80, 80, 80, 80, 80, 80, 80, 80});
        tvTopicDetailITake.setBackgroundDrawable(gradientDrawable);

        // Collapsing-header icons are tinted white to sit over the image; the toolbar copies below
        // are tinted gray for the white collapsed toolbar.
        collapsingLeftBack.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.backbutton), context.getResources().getColor(R.color.white)));
        collapsingRightshare.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.share_img), context.getResources().getColor(R.color.white)));

        leftBack.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.backbutton), context.getResources().getColor(R.color.gray_888888)));
        rightShare.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.share_img), context.getResources().getColor(R.color.gray_888888)));

        // The topic item layout is inflated with no parent because it is handed to the list as a
        // header view. Its abstract and switch views are kept for bindDescription.
        topicItemHeader = LayoutInflater.from(context).inflate(R.layout.topic_item, null);
        topicItemView = topicItemHeader.findViewById(R.id.topic_item_view);

        abstractLayout = topicItemHeader.findViewById(R.id.topic_abstract_layout);
        abstractText = topicItemHeader.findViewById(R.id.tv_special_abstract);
        switchLayout = topicItemHeader.findViewById(R.id.img_switch_layout);
        switchImage = topicItemHeader.findViewById(R.id.topic_img_switch);


        // Style 0 has no list header, but topicItemHeader is still inflated because
        // bindDescription and the empty-state code look up views inside it.
        if (topicTop != 0) {
            lvTopicDiscussList.addHeaderView(topicItemHeader);
        }

        int[] location = ViewUtils.getScreenLocation(lvTopicDiscussList);
        // The adapter receives topicInfo, which is still null here; setTopicDetailBaseInfo later
        // passes the loaded info through setTopicInfo.
        discussAdapter = new TopicColumnDetailRvAdapter(location, this, context, this, topicInfo, discussList, columnFullName, true, topicTop);
        lvTopicDiscussList.setAdapter(discussAdapter);
        lvTopicDiscussList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When the user starts dragging, the adapter's floating "more" menu is hidden so
                // it does not stay behind while rows move.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && discussAdapter.moreDialogLayout != null) {
                    discussAdapter.moreDialogLayout.setVisibility(View.GONE);
                }

            }
        });
        ((SimpleItemAnimator) lvTopicDiscussList.getItemAnimator()).setSupportsChangeAnimations(false);
        lvTopicDiscussList.setRefreshProgressStyle(22);
        lvTopicDiscussList.setLoadingMoreProgressStyle(22);

        layoutManager = new LinearLayoutManager(this);
        lvTopicDiscussList.setLayoutManager(layoutManager);
        lvTopicDiscussList.setNestedScrollingEnabled(true);
        appbarLayoutTopic.addOnOffsetChangedListener(this);
        // A View holds one click listener, so this empty one is replaced in initData by the
        // scroll-to-top listener.
        topicToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        topicToolbarlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        //不同时,显示顶部图片样式
        if (topicTop == 0) {
            appbarLayoutTopic.setVisibility(View.GONE);
            toorbar_back_lay.setVisibility(View.VISIBLE);
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(context);
            toorbar_back_lay.setPadding(0, statusBarHeight, 0, 0);
            tv_title.setText(currentColumn != null ? currentColumn.columnName : "话题详情");
            setStatusBarColorDefault();
        } else if (topicTop == 1) {
            rlyTopicBottom.setVisibility(View.VISIBLE);
            llTopicDiscussTopInfo.setVisibility(View.VISIBLE);
            tvTopicIsFollow.setVisibility(View.VISIBLE);
            llTopicDiscussTopInfoBottom.setVisibility(View.GONE);
            abstractLayout.setVisibility(View.GONE);
            topicItemView.setVisibility(View.GONE);
        } else {
            rlyTopicBottom.setVisibility(View.GONE);
            llTopicDiscussTopInfo.setVisibility(View.GONE);
            tvTopicIsFollow.setVisibility(View.GONE);
            llTopicDiscussTopInfoBottom.setVisibility(View.VISIBLE);
            abstractLayout.setVisibility(View.VISIBLE);
            topicItemView.setVisibility(View.VISIBLE);
        }
        if (readApp.isDarkMode) {
            rlyTopicBottom.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
        }
    }


    /*
     * 加载初始数据
     * */
    @Override
    protected void initData() {
        // Creates both presenters before any load, so the refresh listener, the sticky event
        // handlers and onResume can all call discussPresenter.
        initOSS();
        discussPresenter = new TopicDetailPresenter(this);
        followPresenter = new TopicFollowPresenter(this);

        // The value from checkColumnContainUserGroupID gates loading: true lets the topic load,
        // false shows the restriction screen. When there is no column object the field keeps its
        // inherited value.
        if (null != currentColumn) {
            columnRestrict = checkColumnContainUserGroupID(currentColumn.accessType, currentColumn.allowUserGroupID);
        }
        if ((columnRestrict)) {
            discussPresenter.loadTopicInfo(topicId, getAccountInfo() != null ? ("" + getAccountInfo().getUid()) : "", "" + pageIndex);
            // Ads load only if a column id is known, from the Column object or the columnID/cid
            // extra, and the launch extras allowed ads.
            if ((null != currentColumn || !StringUtils.isEmpty(columnId)) && showAdv) {
                discussPresenter.loadTopicAdv(null != currentColumn ? ("" + currentColumn.columnId) : columnId, new ResultCallback<List<ColumenAdvBean.ListBean>>() {
                    @Override
                    public void onSuccess(List<ColumenAdvBean.ListBean> data) {
                        if (null != data && data.size() > 0) {
                            if (data.size() > 0) {
                                for (int i = 0; i < data.size(); i++) {
                                    ColumenAdvBean.ListBean listBean = data.get(i);
                                    Integer type = listBean.getType();

                                    // Only ads of type 12 or 8 are considered. Each is kept if it
                                    // targets every topic (adTopicType 1) or if its id list text
                                    // contains this topic id.
                                    if (type == 12 || type == 8) {
                                        Integer adTopicType = listBean.getAdTopicType();
                                        String adTopicIDs = listBean.getAdTopicIDs();
                                        boolean needAdd = adTopicType == 1 || adTopicIDs.contains(topicId);
                                        if (needAdd) {
                                            advBeans.add(listBean);
                                        }
                                    }

                                }
                                // The banner is shown from the full server list, not the filtered
                                // advBeans. Whether the container becomes visible depends only on
                                // the first ad's targeting.
                                if (data.size() > 0) {
                                    showAdv = true;
                                    if (topicTop == 0 || topicTop == 2) {
                                        llTopicDiscussTopInfoBottom.setVisibility(View.GONE);
                                    }
                                    ColumenAdvBean.ListBean listBean = data.get(0);
                                    Integer adTopicType = listBean.getAdTopicType();


                                    if ((adTopicType == 1 || listBean.getAdTopicIDs().contains(topicId))) {
                                        advLayout.setVisibility(View.VISIBLE);
                                        Integer sizeScale = data.get(0).getSizeScale();

                                        ViewGroup.LayoutParams layoutParams = advLayout.getLayoutParams();
                                        // The banner height is the screen width divided by the
                                        // ad's sizeScale: with a 1080px width and a scale of 4,
                                        // the banner is 270px tall.
                                        layoutParams.height = readApp.screenWidth / sizeScale;
                                        advLayout.setLayoutParams(layoutParams);

                                        if (topicTop == 1) {
                                            ViewGroup.LayoutParams layoutParamsTopic = collapsingTopic.getLayoutParams();
                                            // With an ad, the style-1 header grows by 25dp + ad
                                            // height + 25dp on top of the 16:9 image. At density 3
                                            // on a 1080px screen that is 75 + 270 + 75 + 603 =
                                            // 1023px.
                                            layoutParamsTopic.height = DensityUtils.dip2px(context, 25f) + layoutParams.height + DensityUtils.dip2px(context, 25f) + DensityUtils.getScreenWidth(context) / 16 * 9;
                                            collapsingTopic.setLayoutParams(layoutParamsTopic);
                                        }
                                        // With an ad, styles 1 and 2 switch from the bottom info
                                        // bar to the ad-specific info block.
                                        if (topicTop == 1 || topicTop == 2) {
                                            topic_adv_bottom_info.setVisibility(View.VISIBLE);
                                            rlyTopicBottom.setVisibility(View.GONE);
                                        }
                                        bannerAdapter = new TopicAdvBannerAdapter(context, data);
                                        advBanner.setAdapter(bannerAdapter).setOrientation(LinearLayoutManager.HORIZONTAL);
                                        bannerAdapter.setOnItemClickListener(new TopicAdvBannerAdapter.BannerClickListener() {
                                            @Override
                                            public void onBannerItemClick(ColumenAdvBean.ListBean itemData) {

                                                if (null != itemData) {
                                                    // Link type 1 opens the ad's URL in the web-view
                                                    // activity when the URL is not empty. Link type 5
                                                    // opens another topic in this activity, using the
                                                    // ad's article id, with ads turned off.
                                                    if (itemData.getAdLinkType() == 1) {
                                                        if (!StringUtils.isEmpty(itemData.getContentUrl())) {
                                                            Bundle bundle = new Bundle();
                                                            Intent intent = new Intent();
                                                            bundle.putString("url", itemData.getContentUrl());
                                                            intent.putExtras(bundle);
                                                            intent.setClass(context, HomeServiceWebViewActivity.class);
                                                            startActivity(intent);
                                                        }
                                                    } else if (itemData.getAdLinkType() == 5) {
                                                        Intent intent = new Intent();
                                                        Bundle bundle = new Bundle();
                                                        intent.setClass(context, TopicDetailActivity.class);
                                                        bundle.putInt("news_id", itemData.getArticleID());
                                                        bundle.putSerializable("column", currentColumn);
                                                        bundle.putBoolean("showTopicAdv", false);
                                                        intent.putExtras(bundle);
                                                        startActivity(intent);
                                                    }
                                                }

                                            }
                                        });

                                        advBanner.addOnPageChangeListener(new OnPageChangeListener() {
                                            @Override
                                            public void onPageScrollStateChanged(int state) {

                                            }

                                            @Override
                                            public void onPageScrolled(int position, float positionOffset,
                                                                       int positionOffsetPixels) {

                                            }

                                            // Each banner page can have its own sizeScale, so the
                                            // container height is recalculated whenever the
                                            // selected page changes.
                                            @Override
                                            public void onPageSelected(int position) {
                                                if (null != data) {
                                                    Integer sizeScale = data.get(position).getSizeScale();

                                                    ViewGroup.LayoutParams layoutParams = advLayout.getLayoutParams();
                                                    layoutParams.height = readApp.screenWidth / sizeScale;
                                                    advLayout.setLayoutParams(layoutParams);
                                                }

                                            }
                                        });

                                    }


                                } else {
                                    advLayout.setVisibility(View.GONE);
                                    showAdv = false;
                                }
                            } else {
                                advLayout.setVisibility(View.GONE);
                                showAdv = false;
                            }
                        } else {
                            advLayout.setVisibility(View.GONE);
                            showAdv = false;
                        }
                    }

                    @Override
                    public void onError(List<ColumenAdvBean.ListBean> data) {
                        advLayout.setVisibility(View.GONE);
                        showAdv = false;
                    }

                    @Override
                    public void onStart() {

                    }
                });
            }
        } else {
            showRestrictError(true);
        }

        // The list's own pull-refresh and load-more are turned off just below, so
        // SmartRefreshLayout handles both gestures.
        header_view.setAccentColor(dialogColor);

        lvTopicDiscussList.setPullRefreshEnabled(false);
        lvTopicDiscussList.setLoadingMoreEnabled(false);
        //上下拉刷新设置监听
        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {
                isRefreshing = false;
                isLoadMore = true;
                discussPresenter.loadDiscussList(topicId, userId, "" + pageIndex);
            }

            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {
                isRefreshing = true;
                isLoadMore = false;
                pageIndex = 0;
                discussPresenter.loadTopicInfo(topicId, getAccountInfo() != null ? ("" + getAccountInfo().getUid()) : "", "" + pageIndex);
            }
        });

        tvTopicIsFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                toggleFollow();
            }
        });
        // A launch from a push message leaves through fromGetuiFinish instead of a plain finish,
        // the same as the hardware back key in onKeyDown.
        ll_topic_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromGetui) {
                    fromGetuiFinish();
                } else {
                    finish();
                }
            }
        });
        // Tapping the collapsed toolbar scrolls the list to the top and, outside style 0, expands
        // the app bar with animation.
        topicToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lvTopicDiscussList.scrollToPosition(0);
                if (topicTop != 0) {
                    appbarLayoutTopic.setExpanded(true, true);
                }
            }
        });
        // The share icon is turned into a bitmap and tinted with dialogColor. createSelector
        // receives the untinted drawable as its first state and the tinted copy for the other
        // three.
        Drawable bottomDrawable = getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal);
        Bitmap BitmapSrc = BitmapUtils.drawableToBitmap(bottomDrawable);
        Bitmap BitmapDest = BitmapUtils.tintBitmap(BitmapSrc, dialogColor);
        Drawable mGroupDrawable = new BitmapDrawable(BitmapDest);
        imgBtnDetailShare.setBackgroundDrawable(BitmapUtils.createSelector(context, getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal), mGroupDrawable, mGroupDrawable, mGroupDrawable));
        imgBtnDetailShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareShowTopicPlus();
            }
        });

        // The toolbar starts fully transparent; onOffsetChanged raises its alpha as the header
        // collapses.
        topicToolbar.setAlpha(0f);
    }


    /**
     * Follow/unfollow entry point for all three follow buttons. Nothing happens until topic info
     * has loaded, on a fast repeat tap, or while a request is pending. Users who are not logged in
     * go to login. Users with uType above 0, no mobile number, and a config that requires one go
     * to phone binding. Everyone else sends the follow request.
     */
    private void toggleFollow() {
        if (null != topicInfo) {
            if (ClickGuard.isFastClick()) {
                return;
            }
            if (!isFollowPending) {
                if (ReaderApplication.getInstace().isLogins) {
                    if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && (StringUtils.isBlank(getAccountInfo().getMobile())) && (ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone)) {//手机号
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isBingPhone", true);
                        bundle.putBoolean("isChangePhone", false);
                        new OneKeyLoginManager(this, context, bundle, true);
                    } else {
                        userId = "" + getAccountInfo().getUid();
                        if (null != followPresenter) {
                            isFollowPending = true;
                            // 1 - (isFollowed ? 1 : 0) sends 1 to follow when not followed and 0
                            // to unfollow when already followed; followResult receives the same
                            // value as followAction.
                            followPresenter.follow(userId, topicId + "", (1 - (isFollowed ? 1 : 0)));
                        }
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isAskBarLogin", true);
                    new OneKeyLoginManager(this, context, bundle);
                }
            }
        }
    }


    /**
     * Handles the follow response JSON: on "success" it updates button labels, colors, the
     * follower count and isFollowed, and notifies other screens. A false flag or a parse error
     * shows a failure toast. isFollowPending is cleared in every case.
     */
    @Override
    public void followResult(String result, int followAction) {
        try {
            JSONObject json = new JSONObject(result);
            boolean success = json.getBoolean("success");
            if (success) {
                tvTopicIsFollow.setText(followAction == 1 ? getResources().getString(R.string.topic_followed) : getResources().getString(R.string.topic_follow));
                rightFlowBtn.setText(followAction == 1 ? getResources().getString(R.string.topic_followed) : getResources().getString(R.string.topic_follow));
                rightFlowBtnBottom.setText(followAction == 1 ? getResources().getString(R.string.topic_followed) : getResources().getString(R.string.topic_follow));
                // In the gray theme the button colors follow followAction. In the colored theme
                // they are chosen from topicInfo.getIsFollow(), which this method does not update.
                if (themeData.themeGray == 1) {
                    if (followAction == 0) {
                        GradientDrawable myGrad1 = (GradientDrawable) tvTopicIsFollow.getBackground();
                        myGrad1.setStroke(DensityUtils.dip2px(context, 0.5f), context.getResources().getColor(R.color.one_key_grey));
                        myGrad1.setColor(context.getResources().getColor(R.color.one_key_grey));
                        tvTopicIsFollow.setTextColor(Color.WHITE);
                        GradientDrawable myGrad2 = (GradientDrawable) rightFlowBtn.getBackground();
                        myGrad2.setStroke(DensityUtils.dip2px(context, 0.5f), context.getResources().getColor(R.color.one_key_grey));
                        myGrad2.setColor(context.getResources().getColor(R.color.one_key_grey));
                        rightFlowBtn.setTextColor(Color.WHITE);
                        GradientDrawable myGrad3 = (GradientDrawable) rightFlowBtnBottom.getBackground();
                        myGrad3.setStroke(DensityUtils.dip2px(context, 0.5f), context.getResources().getColor(R.color.one_key_grey));
                        myGrad3.setColor(context.getResources().getColor(R.color.one_key_grey));
                        rightFlowBtnBottom.setTextColor(Color.WHITE);
                    } else {
                        GradientDrawable myGrad1 = (GradientDrawable) tvTopicIsFollow.getBackground();
                        myGrad1.setStroke(DensityUtils.dip2px(context, 0.5f), getResources().getColor(R.color.white));
                        myGrad1.setColor(getResources().getColor(R.color.topic_column_ygz));
                        tvTopicIsFollow.setTextColor(getResources().getColor(R.color.white));
                        GradientDrawable myGrad2 = (GradientDrawable) rightFlowBtn.getBackground();
                        myGrad2.setStroke(DensityUtils.dip2px(context, 0.5f), getResources().getColor(R.color.one_key_grey));
                        myGrad2.setColor(Color.WHITE);
                        rightFlowBtn.setTextColor(getResources().getColor(R.color.one_key_grey));
                        GradientDrawable myGrad3 = (GradientDrawable) rightFlowBtnBottom.getBackground();
                        myGrad3.setStroke(DensityUtils.dip2px(context, 0.5f), getResources().getColor(R.color.one_key_grey));
                        myGrad3.setColor(Color.WHITE);
                        rightFlowBtnBottom.setTextColor(getResources().getColor(R.color.one_key_grey));
                    }

                } else {
                    if ((topicInfo.getIsFollow() == 0)) {
                        GradientDrawable myGrad1 = (GradientDrawable) tvTopicIsFollow.getBackground();
                        myGrad1.setStroke(DensityUtils.dip2px(context, 0.5f), Color.parseColor(themeData.themeColor));
                        myGrad1.setColor(Color.parseColor(themeData.themeColor));
                        tvTopicIsFollow.setTextColor(Color.WHITE);
                        GradientDrawable myGrad2 = (GradientDrawable) rightFlowBtn.getBackground();
                        myGrad2.setStroke(DensityUtils.dip2px(context, 0.5f), Color.parseColor(themeData.themeColor));
                        myGrad2.setColor(Color.parseColor(themeData.themeColor));
                        rightFlowBtn.setTextColor(Color.WHITE);
                        GradientDrawable myGrad3 = (GradientDrawable) rightFlowBtnBottom.getBackground();
                        myGrad3.setStroke(DensityUtils.dip2px(context, 0.5f), Color.parseColor(themeData.themeColor));
                        myGrad3.setColor(Color.parseColor(themeData.themeColor));
                        rightFlowBtnBottom.setTextColor(Color.WHITE);
                    } else {
                        GradientDrawable myGrad1 = (GradientDrawable) tvTopicIsFollow.getBackground();
                        myGrad1.setStroke(DensityUtils.dip2px(context, 0.5f), getResources().getColor(R.color.white));
                        myGrad1.setColor(getResources().getColor(R.color.topic_column_ygz));
                        tvTopicIsFollow.setTextColor(getResources().getColor(R.color.white));
                        GradientDrawable myGrad2 = (GradientDrawable) rightFlowBtn.getBackground();
                        myGrad2.setStroke(DensityUtils.dip2px(context, 0.5f), getResources().getColor(R.color.one_key_grey));
                        myGrad2.setColor(Color.WHITE);
                        rightFlowBtn.setTextColor(getResources().getColor(R.color.one_key_grey));
                        GradientDrawable myGrad3 = (GradientDrawable) rightFlowBtnBottom.getBackground();
                        myGrad3.setStroke(DensityUtils.dip2px(context, 0.5f), getResources().getColor(R.color.one_key_grey));
                        myGrad3.setColor(Color.WHITE);
                        rightFlowBtnBottom.setTextColor(getResources().getColor(R.color.one_key_grey));
                    }
                }
                ToastUtils.show(followAction == 1 ?
                        getResources().getString(R.string.topic_follow_success, topicInfo.getConfig().getAttention()) :
                        getResources().getString(R.string.topic_un_follow_success, topicInfo.getConfig().getAttention()));
                Logger.d(activityName, activityName + "--AAAA--followResult-follows-0-" + topicInfo.getInterestCount());
                // The local count moves by one instead of being reloaded: 41 becomes 42 after a
                // follow and 40 after an unfollow.
                topicInfo.setInterestCount(followAction == 1 ? topicInfo.getInterestCount() + 1 : topicInfo.getInterestCount() - 1);
                Logger.d(activityName, activityName + "--AAAA--followResult-follows-1-" + topicInfo.getInterestCount());
                tvTopicFollowCount.setText(topicInfo.getInterestCount() + topicInfo.getConfig().getAttention());
                tvTopicFollowCountBottom.setText(topicInfo.getInterestCount() + topicInfo.getConfig().getAttention());
                tv_topic_follow_count_bottom2.setText(topicInfo.getInterestCount() + topicInfo.getConfig().getAttention());
                isFollowed = followAction == 1;
                // The cache flag and the sticky FlagTextCountHolder tell other screens the follow
                // list changed. This activity's own UpdateMyDiscuss also receives the sticky event
                // and may reload the topic.
                mCache.put("is_update_my_topic_follows_list", "1");
                EventBus.getDefault().postSticky(new CommonParams.FlagTextCountHolder(true, topicId, followAction));
            } else {
                ToastUtils.show(followAction == 1 ?
                        getResources().getString(R.string.topic_follow_fail, topicInfo.getConfig().getAttention()) :
                        getResources().getString(R.string.topic_un_follow_fail, topicInfo.getConfig().getAttention()));
            }
        } catch (Exception ex) {
            ToastUtils.show(followAction == 1 ?
                    getResources().getString(R.string.topic_follow_fail, topicInfo.getConfig().getAttention()) :
                    getResources().getString(R.string.topic_un_follow_fail, topicInfo.getConfig().getAttention()));
        }
        isFollowPending = false;
    }

    /**
     * ButterKnife click dispatch. The "join" button and the input box share a path: login if
     * needed, then a speech-ban check, then the publish screen with the topic id and config texts.
     * The other ids close, share or toggle follow.
     */
    @OnClick({R.id.edt_topic_input_topic, R.id.left_error_back, R.id.tv_topic_detail_i_take, R.id.collapsing_left_back, R.id.left_back, R.id.collapsing_right_share, R.id.right_share, R.id.right_flow_btn, R.id.right_flow_btn_bottom})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_topic_detail_i_take:
            case R.id.edt_topic_input_topic: {
                if (!readApp.isLogins) {
                    new OneKeyLoginManager(this, context, null);
                } else {
                    ShutUpManager.getInstance().checkShutUp(TopicDetailActivity.this.context, new ShutUpManager.ShutUpCallback() {
                        @Override
                        public void onResult(boolean isLegal) {
                            if (isLegal) {
                                Intent intent = new Intent();
                                intent.setClass(TopicDetailActivity.this.context, TopicPublishActivity.class);
                                intent.putExtra("topicid", topicId);
                                // The config texts are added only when topic info and its config
                                // have loaded; the publish screen otherwise gets just the topic
                                // id.
                                if (null != topicInfo && null != topicInfo.getConfig()) {
                                    intent.putExtra("talkAbout", topicInfo.getConfig().getTalkAbout());
                                    intent.putExtra("hintWord", topicInfo.getConfig().getHintWord());
                                    intent.putExtra("description", topicInfo.getConfig().getDescription());
                                }
                                startActivity(intent);
                            }
                        }
                    });
                }
                break;
            }
            case R.id.collapsing_left_back:
            case R.id.left_back: {
                finish();
                break;
            }
            case R.id.collapsing_right_share:
            case R.id.right_share: {
                shareShowTopicPlus();
                break;
            }
            case R.id.right_flow_btn:
            case R.id.right_flow_btn_bottom: {
                toggleFollow();
                break;
            }
            case R.id.left_error_back: {
                finish();
                break;
            }
            default: {

            }
        }
    }

    /**
     * Builds the share link from the API base URL, the topic id, the header style and the column
     * id, then opens the share dialog. Nothing is shown if topicTitle is blank.
     */
    public void shareShowTopicPlus() {
        String pathUrl = ApiUrlProvider.getInstance().getUrl() + "/" + "topicColumn/" + "zzqy" + "/" + topicId + "?topicDetailType=" + topicTop + "&cid=" + (null != currentColumn ? currentColumn.columnId : columnId);
        if (StringUtils.isBlank(topicTitle) || StringUtils.isBlank(pathUrl)) {
            return;
        }
        String imgUrl = "";
        String content = "";
        String showContent = "";
        if (null != topicInfo) {
            imgUrl = topicInfo.getImgUrl();
        }
        if (null != topicInfo) {
            content = topicInfo.getDescription();
        }
        // The share summary is cut to 50 characters, so an 80-character description sends only its
        // first 50. With no topic info the summary is empty.
        showContent = content.length() > 50 ? content.substring(0, 50) : content;

        NewShareAlertDialogRecyclerview shareAlertDialog = new NewShareAlertDialogRecyclerview(context, topicTitle, null == currentColumn ? -1 : currentColumn.columnId, columnFullName, showContent, "0", "-1", StringUtils.isEmpty(shareImageUrl) ? imgUrl : shareImageUrl, pathUrl, "" + topicId, "" + topicId, null, null);
        // The dialog is configured and then shown: topic report type "104", no poster option, and
        // the column id or "-1".
        shareAlertDialog.setupDialog(this, false, 10);
        shareAlertDialog.setReportTargetType("104");//话题
        shareAlertDialog.removePosterRoute();
        shareAlertDialog.setReportColumnId(null != currentColumn ? ("" + currentColumn.columnId) : "-1");
        shareAlertDialog.showShareDialog();
    }

    /**
     * Three header positions tracked by onOffsetChanged, so window and status-bar changes run once
     * per state change, not on every scroll pixel.
     */
    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }


    /**
     * i is the app bar's vertical offset: 0 when fully expanded, down to minus the total scroll
     * range when collapsed. Past half the range, the header info fades out and the toolbar fades
     * in.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // Example with a 600px range: threshold 300; at i = -450, percentage = (450 - 300) / 300 =
        // 0.5, so header info and toolbar are each at alpha 0.5.
        float threshold = appBarLayout.getTotalScrollRange() / 2;
        float percentage = (Math.abs(i) - threshold) / threshold;
        if (Math.abs(i) >= threshold) {
            llTopicDiscussTopInfo.setAlpha(1 - percentage);
            tvTopicIsFollow.setAlpha(1 - percentage);
            if (topicTop == 1) {
                rlyTopicBottom.setAlpha(1 - percentage);
                // At full collapse percentage reaches 1, alpha reaches 0, and the style-1 bottom
                // bar is removed from layout as well as hidden.
                if ((1 - percentage) <= 0) {
                    rlyTopicBottom.setVisibility(View.GONE);
                }
            }
            topic_toolbar_view.setAlpha(percentage);
            topicToolbar.setAlpha(percentage);
            imgTopicDetailBackTopImg.setAlpha(percentage);
            imgTopicDetailBackTopImg.setBackgroundColor(Color.WHITE);
            llTopicimgBottom.setAlpha(percentage);
            llTopicimgBottom.setBackgroundColor(Color.WHITE);
            Logger.d(activityName, activityName + "-onOffsetChanged--percentage-1--percentage," + (1 - percentage));
        }
        // Fully expanded: restore the header, hide the toolbar, use a transparent status bar, and
        // bring back the style-1 bottom bar only when no ad replaced it.
        if (i == 0) {
            if (collapsingState != CollapsingToolbarLayoutState.EXPANDED) {
                collapsingState = CollapsingToolbarLayoutState.EXPANDED;
                llTopicDiscussTopInfo.setAlpha(1);
                tvTopicIsFollow.setAlpha(1);
                topicToolbar.setAlpha(0f);
                imgTopicDetailBackTopImg.setAlpha(0f);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);        //设置状态栏文字
                llTopicimgBottom.setAlpha(0f);
                if (topicTop == 1) {
                    rlyTopicBottom.setAlpha(1);
                    if (!showAdv) {
                        rlyTopicBottom.setVisibility(View.VISIBLE);
                    }
                }

                if (DeviceUtils.hasLollipop()) {
                    Window window = getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.TRANSPARENT);
                }
            }
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange() / 2 - DensityUtils.dip2px(context, 20f)) {
            if (collapsingState != CollapsingToolbarLayoutState.COLLAPSED) {
                collapsingState = CollapsingToolbarLayoutState.COLLAPSED;
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            if (collapsingState != CollapsingToolbarLayoutState.INTERNEDIATE) {
                // Coming back from collapsed into the middle band restores full header alpha,
                // because the fade code above runs only past the halfway mark.
                if (collapsingState == CollapsingToolbarLayoutState.COLLAPSED) {
                    llTopicDiscussTopInfo.setAlpha(1);
                    tvTopicIsFollow.setAlpha(1);

                }
                collapsingState = CollapsingToolbarLayoutState.INTERNEDIATE;
            }
        }
    }


    @Override
    public void showNetError() {

    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String msg) {

    }

    public void showException(String msg) {
    }

    /**
     * Sticky follow-change event in the default posting thread mode. It is not removed here, so a
     * later registration receives the last one again. A set flag reloads the topic.
     */
    @Subscribe(sticky = true)
    public void UpdateMyDiscuss(CommonParams.FlagTextCountHolder holder) {
        if (null != holder) {
            Logger.d(activityName, activityName + "CCCCCCCCCc-2");
            updateMyFollow(holder.flag);
        }
    }


    /**
     * Reloads topic info from page 0 and marks the load as a refresh, so the next discussion page
     * replaces the list instead of extending it.
     */
    public void updateMyFollow(boolean needUpdate) {
        if (needUpdate && null != discussPresenter) {
            isRefreshing = true;
            pageIndex = 0;
            discussPresenter.loadTopicInfo(topicId, getAccountInfo() != null ? ("" + getAccountInfo().getUid()) : "", "" + pageIndex);
        }

    }

    /**
     * Presenter callback with one page of discussion posts. It also applies the top image. Data
     * extends the list, or replaces it on refresh; an empty first or refreshed page shows the
     * no-data view. Afterwards both refresh indicators are stopped and isRefreshing is cleared.
     */
    @Override
    public void setTopicDetailDiscussListData(boolean isLastPage, int pageNo, int pageSize, TopicDetailDiscussListResponse response) {


        // The response can arrive after the screen is closed, and touching views and Glide then is
        // skipped.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        ArrayList<TopicDetailDiscussListResponse.ListEntity> list = (ArrayList<TopicDetailDiscussListResponse.ListEntity>) response.getList();
        // The size before this page is used below to tell a first load from load-more and to keep
        // the scroll position.
        int beforeLoadMoreSize = discussList.size();
        if (!StringUtils.isBlank(topicImageUrl)) {
            Glide
                    .with(context)
                    .load(topicImageUrl)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(imgTopicDetailTopImg);
            // Gray theme mode applies a grayscale filter to the loaded header image as well.
            if (themeData.themeGray == 1) {
                GrayUtils.applyGray(imgTopicDetailTopImg);
            }
            imgTopicDetailTopImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            imgTopicDetailTopImg.setBackgroundColor(context.getResources().getColor(R.color.black));
            imgTopicDetailTopImg.setAlpha(0.3f);
        }
        if (null != list && list.size() > 0) {
            // pageIndex advances only on a non-empty page, so after pages 0 and 1 the next
            // load-more requests page 2.
            pageIndex++;
            if (isRefreshing) {
                discussList.clear();
            }

            Logger.d(activityName, activityName + "-isLoadMore-0-" + isLoadMore);
            Logger.d(activityName, activityName + "-getAskBarPlusQuestionListData-0-");
            discussList.addAll(list);
            isLoadMore = false;
            //之前的空页面删除
            if (isRefreshing) {
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                    lvTopicDiscussList.removeHeaderView(emptyView);
                }
            }

        } else {//没有数据时

            // The no-data view is used only when the list would otherwise be blank: on a refresh,
            // or when nothing had loaded yet. An empty load-more page leaves existing posts in
            // place.
            if (isRefreshing || beforeLoadMoreSize == 0) {
                discussList.clear();
                //没有数据时，加载"暂无数据"页面
                if (emptyView == null) {
                    emptyView = topicItemHeader.findViewById(R.id.layout_error);
                    ViewGroup.LayoutParams layoutParams = emptyView.getLayoutParams();
                    layoutParams.width = DensityUtils.getScreenWidth(context);
                    emptyView.setLayoutParams(layoutParams);
                    ImageView img_error = topicItemHeader.findViewById(R.id.img_error);
                    TextView tv_error = (TypefaceTextView) topicItemHeader.findViewById(R.id.view_error_tv);
                    emptyView.setVisibility(View.VISIBLE);
                    img_error.setVisibility(View.VISIBLE);
                    tv_error.setVisibility(View.VISIBLE);
                    tv_error.setText(context.getResources().getText(R.string.str_not_data));
                    img_error.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_no_data_top_img));
                }

            }

            Logger.d(activityName, activityName + "-isLoadMore-1-" + isLoadMore);
            isLoadMore = true;
        }
        //更新列表界面
        discussAdapter.notifyDataSetChanged();
        if (beforeLoadMoreSize > 0) {
            // After load-more, the list scrolls to the last old item: if 20 posts were shown
            // before, it moves to position 19.
            if (!isRefreshing) {
                lvTopicDiscussList.scrollToPosition(beforeLoadMoreSize - 1);
            }
        }
        // Both finish calls are made because this method does not track which gesture started the
        // load. Load-more is then enabled with the isLastPage value the presenter passed.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(isLastPage);
        isRefreshing = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 200 brings back the picked photos as a serializable "dataList", which is
        // forwarded to the commit dialog.
        if (requestCode == 200) {
            if (data != null) {
                Bundle bundle = data.getExtras();

                ArrayList photos = (ArrayList) bundle.getSerializable("dataList");
                Logger.d(activityName, activityName + ",photos:" + photos.toString());
                if (null != commitDialog) {
                    commitDialog.confirmPic(photos);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always finishes directly; the push-message route is handled earlier in onKeyDown.
        finish();
    }

    /**
     * Detaches the follow presenter, optionally reports view time, unregisters from EventBus, and
     * pauses Glide requests when the activity is finishing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        followPresenter.detachView();
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statPresenter == null)
                statPresenter = new ClientInfoUploader();
            long viewEndTime = System.currentTimeMillis() / 1000;

            // The payload is a hand-built JSON string of seconds: with a start of 1000 and an end
            // of 1090, the duration sent is 90.
            statPresenter.uploadIfAgreed("news_page_view", "{\"news_id\":\"" + topicId + "\",\"news_view_start\":\"" + viewStartTime + "\",\"news_view_duration_end\":\"" + viewEndTime + "\",\"news_view_duration\":\"" + (viewEndTime - viewStartTime) + "\"}");
        }
        EventBus.getDefault().unregister(this);
        if (DeviceUtils.hasJellyBeanMr1()) {
            if (isFinishing() && !isDestroyed()) {
                Glide.with(context).pauseRequests();
            }
        } else {
            if (isFinishing()) {
                Glide.with(context).pauseRequests();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling does not also run.
        if (fromGetui && keyCode == KeyEvent.KEYCODE_BACK) {//个推专题返回键
            fromGetuiFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fades a view in when visibility is VISIBLE and out otherwise. setFillAfter keeps the final
     * alpha once the animation ends; the view's visibility flag itself is not changed.
     */
    public static void startAlphaAnimation(View v, long duration, int visibility) {
        AlphaAnimation alphaAnimation = (visibility == View.VISIBLE)
                ? new AlphaAnimation(0f, 1f)
                : new AlphaAnimation(1f, 0f);

        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);
        v.startAnimation(alphaAnimation);
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {
    }

    @Override
    public void onNetDisConnect() {
    }

    /**
     * Sticky event on the main thread carrying a discussion id (first), a praise count (second)
     * and a comment count (third). The matching row is updated, and the event is always removed so
     * it is not applied again on the next registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateTopicData(CommonParams.IntTripleHolder intTripletHolder) {
        Logger.d(activityName, activityName + "-updateTopicData-1");
        if (intTripletHolder.first > 0) {
            for (TopicDetailDiscussListResponse.ListEntity listEntity : discussList) {
                if ((listEntity.getDiscussID() == intTripletHolder.first)) {
                    listEntity.setPraiseCount(intTripletHolder.second);
                    listEntity.setCommentCount(intTripletHolder.third);
                    break;
                }
            }
            if (null != discussAdapter) {
                discussAdapter.notifyDataSetChanged();
            }

        }
        EventBus.getDefault().removeStickyEvent(intTripletHolder);
    }

    /**
     * Sticky praise update matched by comparing the discussion id, as text, with the event's name
     * field; the id field holds the new praise count. The event is removed after use.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateTopicPraise(CommonParams.PraiseCountChangedEvent idTextCountHolder) {
        if (null != idTextCountHolder) {

            for (TopicDetailDiscussListResponse.ListEntity listEntity : discussList) {
                if ((listEntity.getDiscussID() + "").equals(idTextCountHolder.name)) {
                    listEntity.setPraiseCount(idTextCountHolder.id);
                    break;
                }
            }
            if (null != discussAdapter) {
                discussAdapter.notifyDataSetChanged();
            }
            EventBus.getDefault().removeStickyEvent(idTextCountHolder);
        }
    }

    /**
     * Presenter callback with the topic's main info. With data, it clears error views and fills
     * the title, description, follow state, count, deadline and floating share button. Null means
     * the topic was deleted, and a full-screen error with a back button is shown instead.
     */
    @Override
    public void setTopicDetailBaseInfo(TopicDetailMainInfoResponse topicData) {

        if (null != topicData) {
            shareImageUrl = topicData.getShareImg();
            if (layout_error.getVisibility() == View.VISIBLE) {
                layout_error.setVisibility(View.GONE);
            }
            if (error_bottom_layout.getVisibility() == View.VISIBLE) {
                error_bottom_layout.setVisibility(View.GONE);
            }
            // A previous deleted-topic state may have hidden the app bar; it is shown again except
            // in style 0, which never uses it.
            if (appbarLayoutTopic.getVisibility() == View.GONE && topicTop != 0) {
                appbarLayoutTopic.setVisibility(View.VISIBLE);
            }
            topicInfo = topicData;
            int isShowHistoryTopic = topicData.getIsShowAllTopics();
            // When the server flags it, the history entry is shown and opens the topic selection
            // screen.
            if (isShowHistoryTopic == 1) {
                if (null != history_topic_layout) {
                    history_topic_layout.setVisibility(View.VISIBLE);
                    if (readApp.isOneKeyGray) {
                        history_topic_layout.setBackgroundColor(dialogColor);
                    }

                    history_topic_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArticleNavigator.openTopicSelect(TopicDetailActivity.this, 0L, false, "往期话题", 0);
                        }
                    });
                }
            }

            // The adapter was created before topic info existed, so the loaded info is passed to
            // it here.
            discussAdapter.setTopicInfo(topicData);
            topicTitle = topicData.getTitle();
            tvTopicDetailTitle.setText(topicData.getTitle());
            tvTopicDetailTitleBottom.setText(topicData.getTitle());
            tvTopicDetailTitleDes.setText(topicData.getDescription());
            bindDescription(topicData.getDescription());
            topicImageUrl = topicData.getImgUrl();
            //是否关注
            tvTopicIsFollow.setText(topicData.getIsFollow() == 1 ? topicData.getConfig().getHasAttention() : topicData.getConfig().getAttention());
            rightFlowBtn.setText(topicData.getIsFollow() == 1 ? topicData.getConfig().getHasAttention() : topicData.getConfig().getAttention());
            rightFlowBtnBottom.setText(topicData.getIsFollow() == 1 ? topicData.getConfig().getHasAttention() : topicData.getConfig().getAttention());

            String hintWord = topicData.getConfig().getHintWord();
            joinTv.setText(StringUtils.isBlank(hintWord) ? getResources().getString(R.string.topic_detail_i_take) : hintWord);
            if (themeData.themeGray == 1) {
                if ((topicData.getIsFollow() == 0)) {

                    GradientDrawable myGrad1 = (GradientDrawable) tvTopicIsFollow.getBackground();
                    myGrad1.setStroke(DensityUtils.dip2px(context, 0.5f), context.getResources().getColor(R.color.one_key_grey));
                    myGrad1.setColor(context.getResources().getColor(R.color.one_key_grey));
                    tvTopicIsFollow.setTextColor(Color.WHITE);
                    GradientDrawable myGrad2 = (GradientDrawable) rightFlowBtn.getBackground();
                    myGrad2.setStroke(DensityUtils.dip2px(context, 0.5f), context.getResources().getColor(R.color.one_key_grey));
                    myGrad2.setColor(context.getResources().getColor(R.color.one_key_grey));
                    rightFlowBtn.setTextColor(Color.WHITE);
                    GradientDrawable myGrad3 = (GradientDrawable) rightFlowBtnBottom.getBackground();
                    myGrad3.setStroke(DensityUtils.dip2px(context, 0.5f), context.getResources().getColor(R.color.one_key_grey));
                    myGrad3.setColor(context.getResources().getColor(R.color.one_key_grey));
                    rightFlowBtnBottom.setTextColor(Color.WHITE);
                } else {

                    GradientDrawable myGrad1 = (GradientDrawable) tvTopicIsFollow.getBackground();
                    myGrad1.setStroke(DensityUtils.dip2px(context, 0.5f), getResources().getColor(R.color.white));
                    myGrad1.setColor(getResources().getColor(R.color.topic_column_ygz));
                    tvTopicIsFollow.setTextColor(getResources().getColor(R.color.white));
                    GradientDrawable myGrad2 = (GradientDrawable) rightFlowBtn.getBackground();
                    myGrad2.setStroke(DensityUtils.dip2px(context, 0.5f), getResources().getColor(R.color.one_key_grey));
                    myGrad2.setColor(Color.WHITE);
                    rightFlowBtn.setTextColor(getResources().getColor(R.color.one_key_grey));
                    GradientDrawable myGrad3 = (GradientDrawable) rightFlowBtnBottom.getBackground();
                    myGrad3.setStroke(DensityUtils.dip2px(context, 0.5f), getResources().getColor(R.color.one_key_grey));
                    myGrad3.setColor(Color.WHITE);
                    rightFlowBtnBottom.setTextColor(getResources().getColor(R.color.one_key_grey));

                }
            } else {
                if ((topicData.getIsFollow() == 0)) {

                    GradientDrawable myGrad1 = (GradientDrawable) tvTopicIsFollow.getBackground();
                    myGrad1.setStroke(DensityUtils.dip2px(context, 0.5f), Color.parseColor(themeData.themeColor));
                    myGrad1.setColor(Color.parseColor(themeData.themeColor));
                    tvTopicIsFollow.setTextColor(Color.WHITE);
                    GradientDrawable myGrad2 = (GradientDrawable) rightFlowBtn.getBackground();
                    myGrad2.setStroke(DensityUtils.dip2px(context, 0.5f), Color.parseColor(themeData.themeColor));
                    myGrad2.setColor(Color.parseColor(themeData.themeColor));
                    rightFlowBtn.setTextColor(Color.WHITE);
                    GradientDrawable myGrad3 = (GradientDrawable) rightFlowBtnBottom.getBackground();
                    myGrad3.setStroke(DensityUtils.dip2px(context, 0.5f), Color.parseColor(themeData.themeColor));
                    myGrad3.setColor(Color.parseColor(themeData.themeColor));
                    rightFlowBtnBottom.setTextColor(Color.WHITE);
                } else {
                    GradientDrawable myGrad1 = (GradientDrawable) tvTopicIsFollow.getBackground();
                    myGrad1.setStroke(DensityUtils.dip2px(context, 0.5f), getResources().getColor(R.color.white));
                    myGrad1.setColor(getResources().getColor(R.color.topic_column_ygz));
                    tvTopicIsFollow.setTextColor(getResources().getColor(R.color.white));
                    GradientDrawable myGrad2 = (GradientDrawable) rightFlowBtn.getBackground();
                    myGrad2.setStroke(DensityUtils.dip2px(context, 0.5f), getResources().getColor(R.color.one_key_grey));
                    myGrad2.setColor(Color.WHITE);
                    rightFlowBtn.setTextColor(getResources().getColor(R.color.one_key_grey));
                    GradientDrawable myGrad3 = (GradientDrawable) rightFlowBtnBottom.getBackground();
                    myGrad3.setStroke(DensityUtils.dip2px(context, 0.5f), getResources().getColor(R.color.one_key_grey));
                    myGrad3.setColor(Color.WHITE);
                    rightFlowBtnBottom.setTextColor(getResources().getColor(R.color.one_key_grey));
                }
            }
            //关注人数
            if ((topicData.getInterestCount() > 9999)) {
                tvTopicFollowCount.setText(("9999+" + ((topicData.getConfig() != null && topicData.getConfig().getAttention() != null && !topicData.getConfig().getAttention().equals("")) ? topicData.getConfig().getAttention() : context.getResources().getString(R.string.topic_follow)) + ""));
                tvTopicFollowCountBottom.setText(("9999+" + ((topicData.getConfig() != null && topicData.getConfig().getAttention() != null && !topicData.getConfig().getAttention().equals("")) ? topicData.getConfig().getAttention() : context.getResources().getString(R.string.topic_follow)) + ""));
                tv_topic_follow_count_bottom2.setText("9999+" + ((topicData.getConfig() != null && topicData.getConfig().getAttention() != null && !topicData.getConfig().getAttention().equals("")) ? topicData.getConfig().getAttention() : context.getResources().getString(R.string.topic_follow)) + "");

            } else {
                //关注人数
                tvTopicFollowCount.setText((topicData.getInterestCount() + ((topicData.getConfig() != null && topicData.getConfig().getAttention() != null && !topicData.getConfig().getAttention().equals("")) ? topicData.getConfig().getAttention() : context.getResources().getString(R.string.topic_follow)) + ""));
                tvTopicFollowCountBottom.setText((topicData.getInterestCount() + ((topicData.getConfig() != null && topicData.getConfig().getAttention() != null && !topicData.getConfig().getAttention().equals("")) ? topicData.getConfig().getAttention() : context.getResources().getString(R.string.topic_follow)) + ""));
                tv_topic_follow_count_bottom2.setText(topicData.getInterestCount() + ((topicData.getConfig() != null && topicData.getConfig().getAttention() != null && !topicData.getConfig().getAttention().equals("")) ? topicData.getConfig().getAttention() : context.getResources().getString(R.string.topic_follow)) + "");

            }

            edtTopicInputTopic.setText(topicData.getConfig().getTalkAbout());
            edtTopicInputTopic.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_bg_askbar_plus_input_ask_comment_cornner));

            // The current time is formatted and parsed again with the same pattern as the end
            // time, so both dates are compared with the same precision.
            Date currentTime = DateUtils.parseDate(DateUtils.getCurrentDateTime(), "yyyy-MM-dd HH:mm:ss");
            Date endTime = DateUtils.parseDate(topicData.getEndTime(), "yyyy-MM-dd HH:mm:ss");

            // With no parseable end time, or an end time exactly equal to now, topicOpen keeps its
            // previous value.
            if (null != endTime) {
                if (currentTime.before(endTime)) {
                    String endTimeFormat = DateUtils.getRemainingTime(currentTime, endTime);
                    if (!StringUtils.isBlank(endTimeFormat)) {
                        tvTopicStartEndTime.setText(getResources().getString(R.string.topic_end_time, endTimeFormat));
                        tvTopicStartEndTimeBottom.setText(getResources().getString(R.string.topic_end_time, endTimeFormat));
                        tv_topic_start_end_time_bottom2.setText(getResources().getString(R.string.topic_end_time, endTimeFormat));

                    }
                    topicOpen = true;
                } else if (currentTime.after(endTime)) {
                    DateUtils.getElapsedTime(currentTime, endTime);
                    tvTopicStartEndTime.setText(getResources().getString(R.string.topic_info_close));
                    tvTopicStartEndTimeBottom.setText(getResources().getString(R.string.topic_info_close));
                    tv_topic_start_end_time_bottom2.setText(getResources().getString(R.string.topic_info_close));
                    topicOpen = false;

                }
            }

            edtTopicDiscussInputComment.setVisibility(View.GONE);
            // The post-input box is shown only while the topic is open; the comment input is
            // always hidden on this screen.
            edtTopicInputTopic.setVisibility(topicOpen ? View.VISIBLE : View.GONE);


            isFollowed = topicData.getIsFollow() == 1;

            // The bottom info block's height is known only after layout, so the resize is posted
            // to run after the next layout pass; the background image is then given the same
            // height.
            llTopicDiscussTopInfoBottom.post(new Runnable() {
                @Override
                public void run() {
                    final int height = llTopicDiscussTopInfoBottom.getHeight();
                    ViewGroup.LayoutParams layoutParams = llTopicimgBottom.getLayoutParams();
                    layoutParams.height = height;
                    llTopicimgBottom.setLayoutParams(layoutParams);
                }
            });
            //浮动按钮
            share_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareShowTopicPlus();
                }
            });
            // When the floating button is dragged to the other half of the screen, it swaps to
            // that side's rounded shape. mutate() gives it its own drawable state, so recoloring
            // does not change other users of the same resource.
            share_layout.bindParentFragment(null, new ScrollFloatinigButton.OnSideChangedListener() {
                @Override
                public void onSideChanged(boolean isLeftHalf) {
                    if (floatingOnLeft == isLeftHalf) {
                        return;
                    }
                    GradientDrawable mGroupDrawable;
                    if (isLeftHalf) {
                        mGroupDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.shape_left_half_local_political_normal).mutate();
                    } else {
                        mGroupDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.shape_right_radius).mutate();
                    }
                    // Replacing "#" with "#90" puts an alpha byte in front of a #RRGGBB theme
                    // color, making a partly transparent ARGB fill, e.g. "#FF0000" becomes
                    // "#90FF0000".
                    mGroupDrawable.setColor(Color.parseColor(themeData.themeColor.replace("#", "#90")));
                    share_layout.setBackground(mGroupDrawable);
                    floatingOnLeft = isLeftHalf;
                }
            });
            share_layout.setVisibility(View.VISIBLE);
            GradientDrawable mGroupDrawable = (GradientDrawable) share_layout.getBackground();
            if (readApp.isOneKeyGray) {
                mGroupDrawable.setColor(Color.parseColor("#90999999"));
            } else {
                mGroupDrawable.setColor(Color.parseColor(themeData.themeColor.replace("#", "#90")));
            }
        } else {//topicData为空：专题删除
            // The error page has a light background, so dark status-bar icons are used on Android
            // 6 and later unless dark mode is on.
            if (!readApp.isDarkMode && DeviceUtils.hasMarshmallow()) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            layout_error.setVisibility(View.VISIBLE);
            error_bottom_layout.setVisibility(View.VISIBLE);
            appbarLayoutTopic.setVisibility(View.GONE);
            layout_error.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            error_bottom_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            view_error_tv.setText("话题已删除");
        }


    }

    /**
     * Shows or hides the column access-restriction screen. The message depends on columnRestrict
     * and login state. The tap handler is attached only when the screen first becomes visible, so
     * repeated calls do not add it again.
     */
    private void showRestrictError(boolean show) {
        left_error_back.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            restrict_error_tv.setText(getResources().getString(columnRestrict || !readApp.isLogins ? R.string.column_restrict_hint : R.string.column_restrict_hint2));
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap clears the screen if posts are already loaded. A logged-in user
                        // with account info triggers a topic load. Otherwise it starts login and
                        // sets pendingColumnCheck so onResume re-checks access.
                        if (columnRestrict || !readApp.isLogins) {
                            if (readApp.isLogins && null != discussList && discussList.size() > 0) {
                                showRestrictError(false);
                            } else if (readApp.isLogins && null != getAccountInfo()) {
                                showRestrictError(false);
                                discussPresenter.loadTopicInfo(topicId, getAccountInfo() != null ? ("" + getAccountInfo().getUid()) : "", "" + pageIndex);
                            } else {
                                pendingColumnCheck = true;
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isdetail", true);
                                new OneKeyLoginManager(TopicDetailActivity.this, context, bundle);
                            }
                        }
                    }
                });
            }
        } else {
            if (layout_column_restrict_error.getVisibility() != View.GONE) {
                layout_column_restrict_error.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != commitDialog) {
            commitDialog.onPause();
        }
        Logger.d(activityName, activityName + "--AAAA--onPause-");
    }

    /**
     * Refreshes userId from the current account, then re-checks column access after a login
     * started from the restriction screen, for columns whose accessType is non-zero.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (getAccountInfo() != null) {
            userId = "" + getAccountInfo().getUid();
        }
        if (pendingColumnCheck && readApp.isLogins && null != currentColumn && currentColumn.accessType != 0) {
            columnRestrict = checkColumnContainUserGroupID(currentColumn.accessType, currentColumn.allowUserGroupID);
            if (columnRestrict) {
                if (readApp.isLogins) {
                    showRestrictError(false);
                    // The topic is loaded only when no posts are shown yet, so returning to an
                    // already filled screen does not reload it.
                    if (null == discussList || discussList.size() <= 0) {
                        discussPresenter.loadTopicInfo(topicId, getAccountInfo() != null ? ("" + getAccountInfo().getUid()) : "", "" + pageIndex);
                    }
                } else {
                    showRestrictError(true);
                }
            } else {
                showRestrictError(true);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.d(activityName, activityName + "--AAAA--onStop-");
    }


    /**
     * Praise callback from the adapter. It reads praiseCount and discussID from the JSON, updates
     * the first matching row, and redraws. A blank or malformed result leaves the list unchanged.
     */
    @Override
    public void priaseResult(String result) {
        if (!StringUtils.isBlank(result)) {
            try {
                int praiseCount = new JSONObject(result).getInt("praiseCount");
                int discussID = new JSONObject(result).getInt("discussID");
                Logger.d("prise-onSuccess", "prise-onSuccess" + ":" + praiseCount);

                for (TopicDetailDiscussListResponse.ListEntity listEntity : discussList) {
                    if ((listEntity.getDiscussID() == discussID)) {
                        listEntity.setPraiseCount(praiseCount);
                        break;
                    }
                }
                discussAdapter.notifyDataSetChanged();
            } catch (JSONException ex) {

            }


        }
    }

    /**
     * Shows the topic abstract in the list header. Text over three lines is cut to three with
     * "..." and a toggle icon; the switch layout and the icon both expand and collapse it.
     * isAbstractShow holds the current state.
     */
    private void bindDescription(String des) {
        if (null != des && !des.trim().equals("")) {
            abstractText.setVisibility(View.VISIBLE);
            if (!StringUtils.formatText(des, context).equals("")) {
                abstractText.setText(StringUtils.formatText(des, context));

            } else {
                abstractLayout.setVisibility(View.GONE);
            }
            // The formatted text is kept so both toggles can restore the full abstract after it
            // has been cut.
            StringBuffer itemBean = new StringBuffer(StringUtils.formatText(des, context));
            abstractText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The layout listener removes itself at once, so the three-line check runs on
                    // the first layout only.
                    abstractText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    if (abstractText.getLineCount() > 3) {
                        // getLineEnd(2) is the character offset where the third line ends, and
                        // four characters before it are kept for the ellipsis: if the third line
                        // ends at 90, characters 0 to 85 plus "..." are shown.
                        int end = abstractText.getLayout().getLineEnd(2);
                        String subStr = itemBean.subSequence(0, (end - 2) - 2).toString();
                        String moreStr = subStr + "...";
                        abstractText.setText(moreStr);
                        switchImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.special_bottom));
                        switchImage.setVisibility(View.VISIBLE);
                        switchLayout.setVisibility(View.VISIBLE);
                    } else {
                        switchImage.setVisibility(View.GONE);
                        switchLayout.setVisibility(View.GONE);
                    }
                }
            });
            switchLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (!ClickGuard.isFastClick()) {
                        if (!isAbstractShow) {
                            // On expand, the full text's line count is measured, then a short
                            // probe suffix is appended. If the probe spills onto a new line, the
                            // full text is shown with a trailing newline; otherwise it is shown as
                            // is.
                            abstractText.setText(itemBean);
                            int line = abstractText.getLineCount();
                            abstractText.setText(itemBean + "你好");
                            if (line < abstractText.getLineCount()) {
                                abstractText.setText(itemBean + "\n");
                            } else {
                                abstractText.setText(itemBean);
                            }
                            Drawable downDrawable = getResources().getDrawable(R.drawable.special_top);
                            Drawable shareResult =
                                    BitmapUtils.tintDrawableList(downDrawable, ColorStateList.valueOf(dialogColor));
                            switchImage.setBackgroundDrawable(shareResult);
                        } else {
                            int end = abstractText.getLayout().getLineEnd(2);
                            String subStr = itemBean.subSequence(0, (end - 2) - 2).toString();
                            String moreStr = subStr + "...";
                            abstractText.setText(moreStr);
                            switchImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.special_bottom));
                        }
                        isAbstractShow = !isAbstractShow;
                    }
                }
            });
            // Same expand/collapse logic as the switch layout, so tapping the icon itself behaves
            // the same as tapping its container.
            switchImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (!ClickGuard.isFastClick()) {
                        if (!isAbstractShow) {
                            abstractText.setText(itemBean);
                            int line = abstractText.getLineCount();
                            abstractText.setText(itemBean + "你好");
                            if (line < abstractText.getLineCount()) {
                                abstractText.setText(itemBean + "\n");
                            } else {
                                abstractText.setText(itemBean);
                            }
                            Drawable downDrawable = getResources().getDrawable(R.drawable.special_top);
                            Drawable shareResult =
                                    BitmapUtils.tintDrawableList(downDrawable, ColorStateList.valueOf(dialogColor));
                            switchImage.setBackgroundDrawable(shareResult);
                        } else {
                            int end = abstractText.getLayout().getLineEnd(2);
                            String subStr = itemBean.subSequence(0, (end - 2) - 2).toString();
                            String moreStr = subStr + "...";
                            abstractText.setText(moreStr);
                            switchImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.special_bottom));
                        }
                        isAbstractShow = !isAbstractShow;
                    }
                }
            });
        } else {
            abstractText.setVisibility(View.GONE);
            abstractLayout.setVisibility(View.GONE);
        }

    }

    /**
     * On Lollipop and later, the window draws system bar backgrounds with a transparent status bar
     * before the layout is set, so the header image can extend under the status bar.
     */
    @Override
    public void setContentView(int layoutResID) {

        if (DeviceUtils.hasLollipop()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        super.setContentView(layoutResID);
    }
}
