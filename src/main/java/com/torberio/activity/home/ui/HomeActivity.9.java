package com.torberio.activity.home.ui;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.burning.foethedog.Rota3DSwithView;
import com.dm.mdstream.ActionBarConfig;
import com.dm.mdstream.MdStream;
import com.dm.mdstream.bridge.model.ShareChannel;
import com.dm.mdstream.bridge.model.ShareInfo;
import com.dm.mdstream.internal.ShareCallBack;
import com.dm.mdstream.ui.ActivityContext;
import com.google.gson.Gson;
import com.mob.moblink.SceneRestorable;
import com.torberio.activity.Local.LocalFragment;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.audio.manager.AudioPlayerManager;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.ConfigBean;
import com.torberio.activity.bean.NewColumn;
import com.zalratec.activity.common.ColumnCache;
import com.zalratec.activity.common.CommonParams;
import com.torberio.activity.common.reminder.ReminderBean;
import com.torberio.activity.home.model.HomeWxResponse;
import com.torberio.activity.home.ui.newsFragments.NewsColumnRvListFragment;
import com.torberio.activity.home.ui.newsFragments.NewsViewPagerFragment;
import com.torberio.activity.column.view.WxActivityView;
import com.torberio.activity.column.view.SunColumnsListView;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.config.ShareHelper;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.DrawableUtils;
import com.torberio.activity.view.DragGridView;
import com.torberio.activity.welcome.beans.ColumnClassifyResponse;
import com.torberio.activity.welcome.beans.ConfigResponse;
import com.torberio.activity.widget.NewShareAlertDialogRecyclerview;
import com.torberio.activity.widget.materialdialogs.DialogAction;
import com.torberio.activity.widget.materialdialogs.MaterialDialog;
import com.torberio.activity.widget.tabSlideLayout.TabSlideLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class HomeActivity extends BaseActivity implements View.OnClickListener, NavigationDrawerFragment.DrawerCallbacks,
        DragGridView.DragListener, WxActivityView, SunColumnsListView, SceneRestorable {

    /**
     * 底栏
     */
    public int currentIndex = 0;
    ImageView bottomImageK;
    TextView bottomTextJ;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer_layout;
    @BindView(R.id.img_wx_home_msg)
    ImageView imgWxHomeMsg;
    @BindView(R.id.roat_main)
    Rota3DSwithView rota3DSwithView;//3D翻转
    public NavigationDrawerFragment mNavigationDrawerFragment;
    @BindView(R.id.custom_gridview_above)
    public DragGridView customGridviewAbove; // 上面栏目
    @BindView(R.id.ll_column_custmer)
    public View popViewSubScribe;  //自定义栏目

    ValueCallback<Uri[]> filePathCallback;

    private HashMap<String, TabSlideLayout> tabSlideLayoutMap;
    ImageView bottomImageOTwo;
    public int LocationColumnPos;
    int statusBarHeight;
    private HashMap<String, NewsViewPagerFragment> newsFragmentMap;
    private HashMap<String, LocalFragment> localFragmentMap;
    private HashMap<String, HomeWebViewFragment> webViewFragmentMap;
    private HashMap<String, NewsColumnRvListFragment> newsColumnRvFragments;
    private ImageView bottomImageL;
    private ImageView bottomImageQ;
    private FragmentManager fragmentManager;
    private ConfigBean.TopOldSettingBean topOldSetting;
    private boolean hasLocationColumn;
    private boolean forceLocationColumn;

    private boolean isPageLoaded;
    private ArrayList<ColumnClassifyResponse.ColumnsBean> classifyColumns;
    private ColumnClassifyResponse.ColumnsBean defaultLocationColumn;
    private boolean isColumnLoaded;
    private String currentProvince;
    String currentUrl;
    private boolean isLoadingBlocked;
    private boolean hasWxMsg;
    private String cachedTopBgUrl;
    private String bottomTabStyle;
    private String defaultMineLabel;
    private String lastSelectedTag;
    private String lastLocationKey;
    private boolean isNewsPageVisible;
    private boolean hasNewMessage;
    private int currentColumnIndex;
    private ConfigResponse configResponse;
    private int currentColumnPos;
    private NewColumn currentColumn;
    private final int tabPositionFirst;

    @Override
    protected void initViews() {
        com.torberio.activity.util.StatisticsManager.getInstance().init();
        String ucTabOut;
        topOldSetting = readApp.configBean.TopOldSetting;
        // The top padding clears the header and status bar. At density 3, 46dp is 138px, and with
        // a 72px status bar the padding is 210px.
        if (readApp.configBean.FenceSetting.isScroll) {
            popViewSubScribe.setPadding(0, com.torberio.activity.util.DensityUtils.dp2px(context, 46.0F) + statusBarHeight, 0,
                    0);
        }
        // String.valueOf keeps this field non-null.
        cachedTopBgUrl = String.valueOf(readApp.configBean.TopNewSetting.UserOrTab);
        // 是否开启 3D 翻转效果
        if (!StringUtils.isEmpty(configResponse.shequHomeUrl) && readApp.configBean.FenceSetting.isOpen3DFanzhuan) {
            initRota3D();
            rota3DSwithView.setStop(true);
        } else {
            rota3DSwithView.setStop(true);
        }
        //配置 MdStream 的 actionbar
        if (readApp.configBean.OverallSetting.ManaSDK.mana_init_switch_flag && readApp.isAgreePrivacy) {
            ActionBarConfig actionBarConfig = new ActionBarConfig();
            actionBarConfig.setShowActionbarTitle(true);
            actionBarConfig.setUseActionbarShareIcon(true);
            actionBarConfig.setActionbarBackground(new ColorDrawable(dialogColor));
            actionBarConfig.setActionbarTitleColor(iconColor);
            actionBarConfig.setActionbarBackIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.dangmei_back, null));
            actionBarConfig.setActionbarShareIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.dangmei_share, null));

            MdStream.newBuilder().context(this).userId("").loggable(true).appKey(readApp.configBean.OverallSetting.ManaSDK.mana_appkey).actionBarConfig(actionBarConfig)
                    .streamDetailsActivityClass(MediumDetailsActivity.class)
                    .supportShareChannels(new ShareChannel[]{ShareChannel.QQ, ShareChannel.SINA_WEIBO, ShareChannel.WECHAT_FRIEND})
                    .shareCallBack(new ShareCallBack() {
                        @Override
                        public void onShare(ActivityContext context, ShareInfo shareInfo) {
                            // A null channel opens the full share dialog. "wechatFriend" is shared
                            // through the WechatMoments platform, and any unlisted channel does
                            // nothing.
                            String tagC1rcle = shareInfo.sChannel;
                            if (tagC1rcle == null) {
                                NewShareAlertDialogRecyclerview shareDialog = new NewShareAlertDialogRecyclerview(HomeActivity.this.context, shareInfo.shareTitle, -1, "", "",
                                        "0", "-1", shareInfo.shareImageUrl, shareInfo.shareWebUrl, "0", "0", null, null);
                                shareDialog.setupDialog(HomeActivity.this, false, 4);
                                shareDialog.setReportTargetType("0");
                                shareDialog.removePosterRoute();
                                shareDialog.showShareDialog();
                            } else if (tagC1rcle.equals("sinaWeibo")) {
                                ShareHelper.getInstance(ReaderApplication.getInstace().getApplicationContext()).shareToPlatform("",
                                        shareInfo.shareTitle, null, shareInfo.shareImageUrl, shareInfo.shareWebUrl,
                                        ShareSDK.getPlatform(SinaWeibo.NAME), "", null);
                            } else if (shareInfo.sChannel.equals("wechatFriend")) {
                                ShareHelper.getInstance(ReaderApplication.getInstace().getApplicationContext()).shareToPlatform("",
                                        shareInfo.shareTitle, null, shareInfo.shareImageUrl, shareInfo.shareWebUrl,
                                        ShareSDK.getPlatform(WechatMoments.NAME), "", null);
                            } else if (shareInfo.sChannel.equals("QQ")) {
                                ShareHelper.getInstance(ReaderApplication.getInstace().getApplicationContext()).shareToPlatform("",
                                        shareInfo.shareTitle, null, shareInfo.shareImageUrl, shareInfo.shareWebUrl,
                                        ShareSDK.getPlatform(QQ.NAME), "", null);
                            }
                        }
                    }).build();
        }
        readApp.isFirstOpen = true;
        readApp.isMoblink = true;
        //重新登记已保存的提醒
        List<ReminderBean> allReminders = com.torberio.activity.common.reminder.ReminderDbHelper.getDefault().getAllReminders();
        for (ReminderBean reminder : allReminders) {
            com.torberio.activity.common.reminder.AlarmScheduler.schedule(getApplicationContext(), reminder);
        }
        //通知消息开关关闭时弹窗提示
        if (!areNotificationsEnabled()) {
            new MaterialDialog.Builder(context).title(getResources().getString(R.string.discuss_getui_cancel_commit))
                    .cancelable(false).positiveText(getResources().getString(R.string.topic_discuss_commit_cancel_commit_ok)).positiveColor(dialogColor)
                    .negativeText(getResources().getString(R.string.topic_discuss_commit_cancel_commit_cancel))
                    .negativeColor(dialogColor).onPositive(new MaterialDialog.ButtonClickCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                openNotificationSettings();
                            }
                        }
                    }).onNegative(new MaterialDialog.ButtonClickCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    }).typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                    .show();
        }
        readApp.isExistsHome = true;
        // "1" is the enabled value for the tab-style, tab-out and drawer comparisons below.
        String home = "1";
        if (configResponse != null) {
            //默认显示
            bottomTabStyle = configResponse.getUcTabisShow();
            // An empty style becomes "0", while null stays null. Null then fails the "1" check and
            // is passed to the drawer setup as is.
            if (bottomTabStyle != null) {
                if ("".equals(bottomTabStyle)) {
                    bottomTabStyle = "0";
                }
            }
            if (home.equals(bottomTabStyle)) {
                currentProvince = configResponse.getUcTabPosition();
            } else {
                currentProvince = null;
            }
            defaultMineLabel = configResponse.getUcTabString();
            //默认图标
            lastSelectedTag = configResponse.getUcTabIcon();
            //默认图标
            lastLocationKey = configResponse.ucTabUncheckIcon;
            //标签 是否显示外部浏览器
            ucTabOut = configResponse.ucTabOut;
            // This is null-safe: a missing tab-out value means the external browser is not shown.
            isNewsPageVisible = ucTabOut != null && ucTabOut.equals(home);
        }

        //是否显示导航栏左边header,checkbox选中打开
        currentUrl = topOldSetting.TopOldSettingList.isShowToolsBarHeader;
        // 搜索按钮是否居左
        isLoadingBlocked = topOldSetting.tab_search_left;
        initHeaderUI(currentUrl, 0);
        customGridviewAbove.setDragGridViewItemClickListener(this);
        bottomTextJ.setVisibility(View.VISIBLE);

        popViewSubScribe.setVisibility(View.GONE);

        fragmentManager = getSupportFragmentManager();

        // 抽屉栏
        mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager()
                .findFragmentById(R.id.navigation_drawer);

        // Set up the drawer.
        mNavigationDrawerFragment.setUp(this, mToolbar, R.id.navigation_drawer,
                (DrawerLayout) findViewById(R.id.drawer_layout), readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config ? home : bottomTabStyle);

        if (themeData.themeGray == 1) {
            com.galvovex.common.util.GrayUtils.setGray(mNavigationDrawerFragment.loginHeadLeftBg);
        }
        // The calls keep this order: instance, then context, then offset, which takes the theme
        // color and whether gray mode is on.
        AudioPlayerManager.getInstance();
        AudioPlayerManager.initContext(HomeActivity.this);
        AudioPlayerManager.getInstance().setPlayerOffset(dialogColor, themeData.themeGray == 1);
    }

    /**
     * 获取当前新闻频道所对应的Fragment
     */
    public NewsViewPagerFragment getCurrentNewsViewPagerFragment() {
        NewsViewPagerFragment m_f = null;
        // Fragments are keyed by the column ID as text, and the result may be null.
        if (currentColumn != null) {
            m_f = newsFragmentMap.get(currentColumn.columnID + "");
        } else {
            if (newsFragmentMap.size() > 0) {
                m_f = newsFragmentMap.get(0);
            }
        }
        return m_f;
    }

    /**
     * Never returns null. It returns the live list, so callers' changes are kept.
     */
    public ArrayList<ColumnClassifyResponse.ColumnsBean> getHomeLocationColumns() {
        if (classifyColumns == null) {
            classifyColumns = new ArrayList<>();
        }
        return classifyColumns;
    }

    @Override
    public void getSunColumnsX(String content) {
        if (content == null || content.equals("")) {
            return;
        }
        ColumnClassifyResponse mColumnsBean = ColumnClassifyResponse.objectFromData(content);
        if (mColumnsBean == null || mColumnsBean.getColumns() == null || mColumnsBean.getColumn() == null) {
            // When the response lacks the column data, it retries loadCurrentColumn up to 3 times,
            // counting from 0. The counter is not reset here, so those 3 retries cover the whole
            // activity, and no retry happens while LocationColumnPos is negative.
            if (currentColumnIndex < 3) {
                currentColumnIndex++;
                if (LocationColumnPos >= 0) {
                    loadCurrentColumn();
                }
            }
            return;
        }
        // The location default is worked out only on the first usable response. Later responses
        // reuse classifyColumns and defaultLocationColumn unchanged.
        if (classifyColumns == null) {
            classifyColumns = new ArrayList<>();
            //根据ip地址定位默认栏目
            String mCurrentArea = null;
            String mCurrentCity = null;
            if (ReaderApplication.iplbsAddressBean != null) {
                mCurrentArea = ReaderApplication.iplbsAddressBean.getDistrict();
                mCurrentCity = ReaderApplication.iplbsAddressBean.getCity();
            }
            String remarkWord = mColumnsBean.getColumn().getKeyword();
            List<String> ignoreList = new ArrayList<>();
            // The keyword may be a JSON object whose "ignoreLocation" value is an array or its
            // text form. getString returns text either way, which is then parsed as an array. A
            // parse error is only logged, and any entries read before the error stay in the list.
            if (remarkWord.contains("ignoreLocation")) {
                //忽略列表
                try {
                    JSONObject jsonObject = new JSONObject(remarkWord);
                    String str = jsonObject.getString("ignoreLocation");
                    JSONArray mJSONArray = new JSONArray(str);
                    for (int k = 0; k < mJSONArray.length(); k++) {
                        ignoreList.add(mJSONArray.getString(k));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            for (int k = 0; k < mColumnsBean.getColumns().size(); k++) {
                if (mColumnsBean.getColumns().get(k).getIsHide() == 0) {
                    classifyColumns.add(mColumnsBean.getColumns().get(k));
                }
            }
            // Within one column the district is checked before the city, but the scan goes in list
            // order. An earlier column containing the city therefore wins over a later column
            // containing the district.
            for (int i = 0; i < mColumnsBean.getColumns().size(); i++) {
                if (mColumnsBean.getColumns().get(i).getIsHide() == 0) {
                    if (!StringUtils.isEmpty(mCurrentArea) &&
                            mColumnsBean.getColumns().get(i).getColumnName().contains(mCurrentArea)) {
                        defaultLocationColumn = mColumnsBean.getColumns().get(i);
                        isPageLoaded = true;
                        break;
                    } else if (!StringUtils.isEmpty(mCurrentCity) &&
                            mColumnsBean.getColumns().get(i).getColumnName().contains(mCurrentCity)) {
                        defaultLocationColumn = mColumnsBean.getColumns().get(i);
                        isPageLoaded = true;
                        break;
                    }
                }
            }
            // When no column name contains the district or city, the first column of the response
            // becomes the default.
            if (!isPageLoaded) {
                if (mColumnsBean.getColumns().size() > 0) {
                    defaultLocationColumn = mColumnsBean.getColumns().get(0);
                }
            } else {
                boolean isIgnore = false;
                for (int j = 0; j < ignoreList.size(); j++) {
                    // An ignore entry matches when it contains the chosen column's name, so an
                    // entry longer than the name still causes the column to be ignored.
                    if (ignoreList.get(j).contains(defaultLocationColumn.getColumnName())) {
                        isIgnore = true;
                        break;
                    }
                }
                if (isIgnore) {
                    isPageLoaded = false;
                    if (mColumnsBean.getColumns().size() > 0) {
                        defaultLocationColumn = mColumnsBean.getColumns().get(0);
                    }
                }
            }
        }

        // A forced location column keeps the application's homeLocationColumn from being replaced
        // by the response's column.
        if (!forceLocationColumn) {
            //首页定位栏目
            ReaderApplication.homeLocationColumn = mColumnsBean.getColumn();
        }

        // Hidden entries are removed from the response list in place. The index only advances when
        // nothing was removed, so runs of hidden items are not skipped. For example, [hidden,
        // hidden, shown] removes at index 0 twice and then keeps the last item.
        int i = 0;
        while (true) {
            if (i < mColumnsBean.getColumns().size()) {
                if (mColumnsBean.getColumns().get(i).getIsHide() == 1) {
                    mColumnsBean.getColumns().remove(i);
                } else {
                    i++;
                }
            } else {
                break;
            }
        }

        // The list is applied only after hidden entries have been removed.
        applyColumnList(mColumnsBean.getColumn(), mColumnsBean.getColumns());

    }

    /**
     * A cached layout for the key wins. Otherwise initNewsTabSlideLayout builds one for the given
     * position.
     */
    public TabSlideLayout getTabSlideLayout(String key, int position) {
        TabSlideLayout mTabDesignView = null;
        if (tabSlideLayoutMap.get(key) != null) {
            mTabDesignView = tabSlideLayoutMap.get(key);
        } else {
            mTabDesignView = initNewsTabSlideLayout(key, position);
        }
        return mTabDesignView;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getUserJiFenScore(CommonParams.UserInfoHolder params) {
        readApp.unReadSystemCount = params.interaction.getUnRedMsgReply();
        Account account = getAccountInfo();
        // Only positive values apply. The level is added to the score first, and a positive userId
        // then overwrites the score outright, so this order decides the final score. A positive
        // score sets the invite number.
        if (params.level > 0) {
            account.setScores(account.getScores() + params.level);
        }
        if (params.userId > 0) {
            account.setScores(params.userId);
        }
        if (params.score > 0) {
            account.setInviteNum(params.score);
        }
        account.setFaceUrl(params.faceUrl);
        account.setAddress(params.address);
        account.setNickName(params.nickName);
        // The user ID is cached as text before the account is saved.
        mCache.put("user_id", account.getUid() + "");
        updateAccountInfo(new Gson().toJson(account));
        mNavigationDrawerFragment.userInfoShown = false;
        int jiFen = account.getScores();
        // The score is shown followed by the mall's unit text.
        mNavigationDrawerFragment.tvUserScore.setText(jiFen + readApp.configBean.OverallSetting.scoreMallUnit);
        if (StringUtils.isEmpty(account.getNickName())) {
            // Without a nickname, the label is the prefix plus the last six characters of the
            // mobile number. For example, 13800001234 gives "示例用户001234".
            mNavigationDrawerFragment.titleNicknameLeft.setText("示例用户"
                    + account.getMobile().substring(account.getMobile().length() - 6, account.getMobile().length()));
        } else {
            mNavigationDrawerFragment.titleNicknameLeft.setText(account.getNickName());
        }
        if (readApp.isAuditingName) {
            mNavigationDrawerFragment.name_audit_tv.setVisibility(View.VISIBLE);
            GradientDrawable gradientDrawable = DrawableUtils.createRoundDrawable(com.torberio.activity.util.DensityUtils.dp2px(context, 8.0F), Color.parseColor("#999999"), true, 0);
            mNavigationDrawerFragment.name_audit_tv.setBackground(gradientDrawable);
        } else {
            mNavigationDrawerFragment.name_audit_tv.setVisibility(View.GONE);
        }
        // With themeData.isWiFi false, only the default avatar is shown and nothing is loaded.
        if (!themeData.isWiFi) {
            Drawable drawable1 = context.getResources().getDrawable(R.drawable.sub_normal_icon11);
            mNavigationDrawerFragment.loginHeadLeft.setImageDrawable(drawable1);
        } else {
            if (readApp.isAuditingPic) {
                mNavigationDrawerFragment.header_shadow_img.setVisibility(View.VISIBLE);
                mNavigationDrawerFragment.header_shadow_tv.setVisibility(View.VISIBLE);
            } else {
                mNavigationDrawerFragment.header_shadow_img.setVisibility(View.GONE);
                mNavigationDrawerFragment.header_shadow_tv.setVisibility(View.GONE);
            }
            Glide.with(context).load(account.getFaceUrl()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.sub_normal_icon11).into(mNavigationDrawerFragment.loginHeadLeft);
        }
        if (params.interaction != null) {
            mNavigationDrawerFragment.setInteraction(params.interaction);
            // There is no new message only when none of the tip-off, politics or comment reply
            // flags is 1 and the unread reply count is below 1. In that case the bottom bar is
            // rebuilt without interaction data and both badges are hidden.
            if (params.interaction.getTipoffReply() != 1 & params.interaction.getUnRedMsgReply() < 1 & params.interaction.getPoliticsReply() != 1 & params.interaction.getCommentReply() != 1) {
                hasNewMessage = false;
                buildBottomNavigation(ColumnCache.getInstance().columns, currentIndex, null);
                if (bottomImageL != null) {
                    bottomImageL.setVisibility(View.GONE);
                }
                if (bottomImageQ != null) {
                    bottomImageQ.setVisibility(View.GONE);
                }
            } else {
                hasNewMessage = true;
                buildBottomNavigation(ColumnCache.getInstance().columns, currentIndex, params.interaction);
                // The drawer-side badge appears only while bottomImageOTwo is already visible. The
                // bottom badge appears whenever it exists.
                if (bottomImageOTwo != null && bottomImageOTwo.getVisibility() == View.VISIBLE) {
                    if (bottomImageL != null) {
                        bottomImageL.setVisibility(View.VISIBLE);
                        if (themeData.themeGray == 1) {
                            com.galvovex.common.util.GrayUtils.setGray(bottomImageL);
                        }
                    }
                }
                if (bottomImageQ != null) {
                    bottomImageQ.setVisibility(View.VISIBLE);
                    if (themeData.themeGray == 1) {
                        com.galvovex.common.util.GrayUtils.setGray(bottomImageQ);
                    }
                }
            }
        } else {
            mNavigationDrawerFragment.setInteraction(null);
        }
        EventBus.getDefault().removeStickyEvent(params);
    }

    @Override
    public void getWxActivityData(HomeWxResponse activityResponse) {
        // Views are touched only while the activity is neither finishing nor destroyed.
        if (activityResponse != null && !this.isFinishing() &&!this.isDestroyed()) {
            if (activityResponse.isSuccess()) {

                ArrayList<HomeWxResponse.WxListEntity> wxList = activityResponse.getWxList();

                // Only the first entry with message position 0 is shown. When there is none, the
                // current message state is left as it is.
                if (wxList.size() > 0) {
                    for (int i = 0; i < wxList.size(); i++) {
                        HomeWxResponse.WxListEntity wxObj = wxList.get(i);
                        if (wxObj.getWxMsgPos()==0){
                            showWxMessage(wxObj);
                            break;
                        }
                    }
                }
            } else {
                // An unsuccessful response clears the message flag and hides the icon.
                hasWxMsg = false;
                imgWxHomeMsg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The position must be a valid index into the cached column list. The index and tab highlight
     * are set before the column is looked up and clicked.
     */
    public void goToHome(int position) {
        currentIndex = position;
        setBottomSelected(position);
        currentColumn = ColumnCache.getInstance().columns.get(currentIndex);
        performClickForScrollModel(currentColumn, currentIndex);
    }

}
