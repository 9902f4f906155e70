package com.torberio.activity.home.ui.newsFragments;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;
import com.galvovex.common.util.Logger;
import com.google.gson.Gson;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.adv.bean.ColumenAdvBean;
import com.torberio.activity.splashdialog.AdColumnDialog;
import com.torberio.activity.splashdialog.AdDialogProvider;
import com.torberio.activity.advert.ColumnAdvLoader;
import com.torberio.activity.base.AppBaseFragment;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.bean.RecSubColumn;
import com.torberio.activity.column.presenter.LocationPresenter;
import com.torberio.activity.column.view.ColumnDataView;
import com.torberio.activity.column.view.SunColumnsListView;
import com.torberio.activity.columntag.ColumnTagManager;
import com.zalratec.activity.common.AnalyticsService;
import com.zalratec.activity.common.CommonParams;
import com.torberio.activity.flyCard.FlyCardUtils;
import com.torberio.activity.home.ui.HomeActivityNew;
import com.torberio.activity.home.ui.adapter.CustomAboveColumnAdapter;
import com.torberio.activity.home.ui.adapter.NewsAdapter;
import com.torberio.activity.newsdetail.notification.AudioNotificationManager;
import com.torberio.activity.newsdetail.service.AudioService;
import com.torberio.activity.newsdetail.d.AudioView;
import com.torberio.activity.subscribe.adapter.SubAdapter;
import com.torberio.activity.tvcast.ui.TvCastDetailsFragment;
import com.torberio.activity.tvcast.ui.TvCastParentFragment;
import com.torberio.activity.util.StatisticsManager;
import com.torberio.activity.welcome.beans.ColumnsResponse;
import com.torberio.activity.welcome.presenter.ClientInfoUploader;
import com.torberio.activity.widget.TwoLineColumnRecyclerView;
import com.torberio.activity.widget.tabSlideLayout.TabSlideLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsViewPagerFragment extends AppBaseFragment implements ColumnDataView, ViewPager.OnPageChangeListener, CustomAboveColumnAdapter.EditModeListener,SunColumnsListView, AudioView {

    /**
     * When null, the floating notice icon is never made visible.
     */
    ColumenAdvBean.ListBean adListBean;
    public int previousPosition;
    public SubAdapter subAdapter;
    private ArrayList<ColumnsResponse.ChannelBean> channelBeans;
    private HashMap<Integer, ArrayList<NewColumn>> columnsByGroup;

    @BindView(R.id.btn_check_home_location)
    Button btn_check_home_location;

    @BindView(R.id.img_Floating_home_msg)
    ImageView imgFloatingHomeMsg;

    public boolean locationRequested = false;
    public String locationName = "";
    public ArrayList<HashMap<String, String>> columnMaps = new ArrayList<>();
    private String askStartTimeLabel = "提问开始时间";

    public NewsAdapter newsAdapter;
    public int attId = 0;
    private String parentColumnName = "";
    private int currentPosition = 0;
    String currentColumnName = "";
    public ArrayList<NewColumn> currentItems = new ArrayList<>();
    public NewColumn currentColumn;
    public NewColumn currentColumn2;
    private NewColumn currentColumn3;
    private LocationPresenter columnPresenter;
    private ArrayList<NewColumn> allColumns = new ArrayList<>();//全部的
    private boolean hasExtraColumn = false;
    boolean dataLoaded = false;
    MainHandler handler;
    private boolean isInitialized = true;

    int lastIndex = 0;
    private boolean hasTabFragment = false;

    public void updateColumns2(ArrayList<NewColumn> items) {

        try {
            if (((HomeActivityNew) activity).aboveAdapter.unfoldColumn != null) {

                // A deep copy is made so that removing and inserting columns leaves the caller's
                // list untouched.
                ArrayList<NewColumn> needChangeColumns = (ArrayList<NewColumn>) ColumnTagManager.deepCopy(items);

                int findPos = -1;
                for (int i = 0; i < needChangeColumns.size(); i++) {
                    //1.先看有没有可展示的标签
                    if ("关注".equals(needChangeColumns.get(i).columnStyle) && needChangeColumns.get(i).getMyTags().size() > 0 && needChangeColumns.get(i).isColumnUnfoldStyle()) {
                        findPos = i;
                        break;
                    }
                }

                if (findPos != -1) {
                    needChangeColumns.remove(findPos);
                    ArrayList<NewColumn.myTagsBean> myTags = ColumnTagManager.getInstance().getMyTags();
                    for (int i = 0; i < myTags.size(); i++) {
                        NewColumn item = ColumnTagManager.toNewColumn(myTags.get(i), ColumnTagManager.getInstance().currentColumn.defaultShow);
                        // Every tag is inserted at the same index, so the tags end up in reverse
                        // order. Tags A, B, C at findPos 2 give C, B, A at indexes 2, 3, 4.
                        needChangeColumns.add(findPos, item);
                    }
                }

                // currentItems is replaced only for parents that are not of the "新闻icon" style,
                // and currentItems is cached in either case. This relies on currentColumn3 having
                // been set by onColumnDataLoaded.
                if (!"新闻icon".equals(currentColumn3.columnStyle)) {
                    currentItems = TwoLineColumnRecyclerView.sortColumns(needChangeColumns);
                }

                prefCache.saveColumns(getMyColumnsCacheKey(), currentItems);
            } else {
                currentItems = items;
            }
        } catch (Exception e) {
            // Any exception is logged and swallowed. currentItems keeps whatever it held at that
            // point.
            e.printStackTrace();
        }
    }

    /**
     * This is the index of the last real page selection and never points at a fly-card column.
     */
    public int columnIndexA;
    public boolean useHomeLocation;// 是否使用首页自带的定位功能

    @Override
    public void onColumnDataLoaded(NewColumn parentColumn, ArrayList<NewColumn> displayColumns, ArrayList<NewColumn> allColumns, ArrayList<ColumnsResponse.ChannelBean> channelBeans, HashMap<Integer, ArrayList<NewColumn>> columnsByGroup, int newsCount, boolean hasExtraColumn) {
        this.hasExtraColumn = hasExtraColumn;
        this.currentColumn3 = parentColumn;
        currentItems = displayColumns;
        this.channelBeans = channelBeans;
        this.columnsByGroup = columnsByGroup;

        if (!"新闻icon".equals(parentColumn.columnStyle)) {
            currentItems = TwoLineColumnRecyclerView.sortColumns(currentItems);
        }

        String recSettingState = dataCache.getString("recSettingState");
        // A missing setting or "0" means recommendations are shown. Any other stored value removes
        // the recommend columns. A missing setting only flags that one exists.
        boolean showCommend = "0".equals(recSettingState) || recSettingState == null;
        if (!showCommend) {
            if (recSettingState != null) {
                for (int i = 0; i < currentItems.size(); i++) {
                    if ("推荐".equalsIgnoreCase(currentItems.get(i).columnStyle)) {
                        app.hasRecColumn = true;
                        currentItems.remove(i);
                    }
                }
            }
        } else if (recSettingState == null) {
            for (int i = 0; i < currentItems.size(); i++) {
                if ("推荐".equalsIgnoreCase(currentItems.get(i).columnStyle)) {
                    app.hasRecColumn = true;
                }
            }
        }

        for (int i = 0; i < currentItems.size(); i++) {
            NewColumn column = currentItems.get(i);
            if ("1".equals(column.leftSlideFixed)) {
                // This is the first column whose leftSlideFixed is "1". If there is none,
                // currentColumn keeps its earlier value.
                currentColumn = column;
                break;
            }
        }

        if (currentItems != null) {
            // This assumes at least one column, because get(0) throws on an empty list.
            currentColumn2 = currentItems.get(0);
        }

        this.allColumns = allColumns;
        // With unread news the fragment list is not refreshed here. dataLoaded is cleared so the
        // check below skips the refresh while the sub-column request is made.
        if (newsCount > 0) {
            hasMsgCount = true;
            dataLoaded = false;
            columnPresenter = new LocationPresenter(this);
            columnPresenter.requestSunColumns("" + newsCount);
        }

        if (!hasMsgCount || dataLoaded) {
            boolean isLayer3 = activity instanceof HomeActivityNew;
            refreshFragmentList(false);
        }
        updateHomeLocationTab();

    }

    @OnClick({R.id.btn_check_home_location,R.id.icon_iv_voice,R.id.voice_layout_controller,R.id.voice_layout_controller_play_pause,R.id.voice_tv_acticletitle})
    public void onClick(View view) {

        // All audio controls need a connected binder. Taps made before onServiceConnected are
        // ignored.
        switch (view.getId()) {
            case R.id.btn_check_home_location:
                showHomeLocationDialog();
                break;

            case R.id.voice_layout_controller_play_pause:

                if(audioBinder != null){
                    audioBinder.getService().togglePlayPause();
                }
                break;
            case R.id.voice_tv_acticletitle:
                if(audioBinder != null){
                    HashMap<String,String>map = audioBinder.getService().getAudioMapData();
                    openArticleByType(map);
                }

                break;
            case R.id.icon_iv_voice:
                if(audioBinder != null){
                    audioBinder.getService().togglePlayPause();
                }

                break;
            case R.id.voice_layout_controller:{
                if(audioBinder != null){
                    // Tapping the whole controller stops playback, while the icon and the button
                    // only toggle it.
                    audioBinder.getService().stopAudio(true);
                }

            }
            break;

        }
    }
    private ServiceConnection audioServiceConnection;
    private AudioService.LocalBinder audioBinder;
    private Intent audioIntent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        audioIntent = new Intent(context, AudioService.class);
        // The service is started as well as bound. Under Android rules it therefore keeps running
        // after unbindService in onDestroy.
        activity.startService(audioIntent);

        audioServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                audioBinder = (AudioService.LocalBinder) service;
                // This registers the fragment as the AudioView that receives progress and
                // play-state callbacks.
                audioBinder.getService().addListener(NewsViewPagerFragment.this);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // 断开连接
            }
        };

        activity.bindService(audioIntent, audioServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            detachSameIdFragments();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Pending delayed messages 1, 2 and 3 are dropped so they cannot run after destroy.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // The listener is removed before the binder reference is cleared. Nothing here runs if the
        // service never connected.
        if (audioServiceConnection != null && audioBinder != null) {
            audioBinder.getService().removeListener(this);
            audioBinder = null;
            activity.unbindService(audioServiceConnection);
        }

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        boolean isHasLocationPower = false;
        if(currentColumn3 != null) {
            int accessType = currentColumn3.accessType;
            String allowUserGroupID = currentColumn3.allowUserGroupID;
            if (useHomeLocation && ReaderApplication.homeLocationColumn != null) {
                accessType=ReaderApplication.homeLocationColumn.accessType;
                allowUserGroupID=ReaderApplication.homeLocationColumn.allowUserGroupID;
            }

            // A non-zero accessType means access is restricted, so the location tab is refreshed.
            // The home location column's values take priority when it is in use.
            if (accessType != 0) {
                updateHomeLocationTab();
            }
        }

        //根据hidden和index的值来判断
        int index = 0;
        int LocationColumnPos = -1;
        if (!hidden) {
            if (activity instanceof HomeActivityNew) {
                //判断当前是否存在定位
                int locationflag = -1;
                if(activity != null && activity instanceof HomeActivityNew){
                    LocationColumnPos = ((HomeActivityNew) activity).LocationColumnPos;
                    locationflag = ((HomeActivityNew) activity).currentIndex;
                }
                // This fragment is the location tab when the home activity's current index equals
                // LocationColumnPos.
                if(locationflag == LocationColumnPos){
                    useHomeLocation = true;
                    isHasLocationPower = true;
                }
            }
            if (isHasLocationPower) {
                if (firstVisible) {
                    //显示定位按钮
                    btn_check_home_location.setVisibility(View.VISIBLE);
                    btn_check_home_location.setText(app.configBean.ListFunctionSetting.HomeLocationButtonName);
                }
            }
        }

        // TV cast children receive the hidden state, the home tab index (-1 outside the home
        // activity) and the pager position.
        if (hasTabFragment&&(getCurrentFragment() instanceof TvCastParentFragment || getCurrentFragment() instanceof TvCastDetailsFragment)) {
            if (getActivity() instanceof HomeActivityNew) {
                index = ((HomeActivityNew) getActivity()).currentIndex;
            } else {
                index = -1;
            }
            EventBus.getDefault().post(new CommonParams.SettingsHolder("广播电视", hidden, index, getCurrentPosition()));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Logger.d(logTag, logTag + "-onPageScrollStateChanged-");
        // State 0 is ViewPager's idle state. isAdShown stays true while the pager scrolls and
        // clears once scrolling settles, and message 1 is sent 200 ms later.
        if (state == 0) {
            isAdShown = false;
            if(handler  != null){
                Message message = new Message();
                message.what = 1;
                handler.sendMessageDelayed(message, 200);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Logger.d(logTag, logTag + "-onPageScrolled-");

        isAdShown = true;

    }

    @Override
    public void onPageSelected(final int position) {
        View currentView2 = null;
        if (activity instanceof HomeActivityNew) {
            HomeActivityNew activity = (HomeActivityNew) this.activity;
            currentView2 = activity.getTabSlideLayout("" + attId, currentIndex);
        }

        // A fly-card column is never kept as the current page. The reader opens, both positions
        // fall back to columnIndexA (the last real selection), and the tab strip is moved back
        // without animation. columnIndexA is left unchanged, so the fly-card index is never
        // recorded as selected.
        if (FlyCardUtils.isFlyCardStyle(currentItems.get(position).columnStyle)) {
            //飞阅直接跳转阅读器并返回栏目fragment
            FlyCardUtils.openFlyCard(context, currentItems.get(position).columnID + "");

            currentPosition = previousPosition = columnIndexA;
            if (currentView2 instanceof TabSlideLayout || currentView2 instanceof RelativeLayout) {
                TabSlideLayout tabLayout = currentView2.findViewById(R.id.main_tab_layout);
                tabLayout.selectTab(currentPosition, false);
            } else if (currentView2 instanceof TwoLineColumnRecyclerView) {
                ((TwoLineColumnRecyclerView) currentView2).updateSelection(null, position, currentColumn2);
            }
            if (handler != null) {
                Message message = new Message();
                message.what = 3;
                handler.sendMessageDelayed(message, 1000);
            }
            return;
        }
        // previousPosition holds the page that was current before this selection and is used for
        // tracking below.
        previousPosition = columnIndexA;
        columnIndexA = position;

        Logger.d(logTag, logTag + "-onPageSelected-news-columns-position-" + position);

        // Top-bar effects apply only on home tab 0 and when top_style_type is not 3. Only the page
        // at followBannerScrollIndex counts as the banner page.
        if (isEnabled && activity instanceof HomeActivityNew && app.configBean.TopNewSetting.top_style_type != 3) {
            if (((HomeActivityNew) activity).currentIndex == 0) {
                HomeActivityNew activity = (HomeActivityNew) this.activity;
                activity.inIndex0Page = position == app.followBannerScrollIndex;
                if (position == app.followBannerScrollIndex) {
                    isAdvShowing = false;
                    if (ReaderApplication.getInstace().bannerInWindowsVisiable) {
                        ((HomeActivityNew) activity).setTopRedImgAlpha(((HomeActivityNew) activity).lastRedImgAlpha != -1f ? ((HomeActivityNew) activity).lastRedImgAlpha + 0.01f : 0f, true);
                    } else {
                        ((HomeActivityNew) activity).setTopRedImgAlpha(1f, true);
                    }
                    ((HomeActivityNew) activity).setTopColumnsBgAlpha(1f, true);
                    if (app.configBean.TopNewSetting.follow_banner_change) {
                        ((HomeActivityNew) activity).setTopBigBgImg(((HomeActivityNew) activity).topBigImgUrl, 0);
                    }
                } else {
                    // isAdvShowing ensures the top background is swapped only once after leaving
                    // the banner page. Returning to the banner page resets it.
                    if (!isAdvShowing) {
                        if (app.configBean.TopNewSetting.follow_banner_change) {
                            isAdvShowing = true;
                            ((HomeActivityNew) activity).setTopBigBgImg("", position);
                        }
                    }
                    if (((HomeActivityNew) activity).TopBgisLoadSuccess) {
                        //透明图标慢慢变实
                        ((HomeActivityNew) activity).setTopRedImgAlpha(1f, false);
                    }
                }
            }
        }

        if (currentItems != null && currentItems.size() > currentPosition && currentItems.get(currentPosition) != null) {
            currentColumn2 = currentItems.get(position);
            if (currentColumn2 != null) {
                StatisticsManager.getInstance().recordColumnVisit(currentColumn2.columnName, parentColumnName, true);
                StatisticsManager.getInstance().clearColumnRecord(currentColumn2.columnName, parentColumnName);
                StatisticsManager.getInstance().recordColumnClick(currentColumn2.columnName, currentColumn2.columnStyle, currentColumn2.columnID + "", true);
                StatisticsManager.getInstance().recordColumnClick(currentColumn2.columnName, currentColumn2.columnStyle, currentColumn2.columnID + "", false);

                // On the first selection only a visit start is recorded. On a switch, the previous
                // column's visit is ended before the new one starts.
                if (currentColumnName.equals("")) {
                    StatisticsManager.getInstance().recordColumnVisit(currentColumn2.columnName, parentColumnName, true);
                } else if (!currentColumnName.equals(currentColumn2.columnName)) {
                    StatisticsManager.getInstance().recordColumnVisit(currentColumnName, parentColumnName, false);
                    StatisticsManager.getInstance().recordColumnVisit(currentColumn2.columnName, parentColumnName, true);
                }
                currentColumnName = currentColumn2.columnName;

                //检测加载新的要展示的插页广告
                AdColumnDialog adColumnDialog = AdDialogProvider.getInstance(context, activity);
                // An interstitial is loaded only when no dialog is showing, the column style
                // carries ads, advMap has no entry for this column id, and the activity grants
                // permission.
                if (!adColumnDialog.isDialogShowing()) {
                    Boolean isAdShowed = ReaderApplication.getInstace().advMap.get(String.valueOf(currentColumn2.getColumnID()));
                    if (ColumnAdvLoader.isAdvColumn(currentColumn2.columnStyle)) {
                        if (isAdShowed == null) {
                            if (((BaseActivity) getActivity()).checkAdvDialogHasPermission(currentColumn2, currentColumn3)) {
                                adColumnDialog.loadAd(String.valueOf(currentColumn2.getColumnID()));
                            }
                        }
                    }
                }


                if (currentView2 != null && currentView2 instanceof TwoLineColumnRecyclerView) {
                    ((TwoLineColumnRecyclerView) currentView2).updateSelection(null, position, currentColumn2);
                }
            }

            //埋点：顶部栏目点击
            if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                // The uploader is created lazily and reused afterwards.
                if (columnPresenter2 == null)
                    columnPresenter2 = new ClientInfoUploader();
                columnPresenter2.uploadIfAgreed("click_event", "{\"top_tab_name\":\""
                        + currentColumn2.getColumnName() + "\",}");
            }

            //只有新闻,新闻icon,直播,地方,视频,活动栏目显示通告框
            if (currentColumn2.columnStyle.equals("新闻") || currentColumn2.columnStyle.equals("新闻icon")
                    || currentColumn2.columnStyle.equals("直播")
                    || currentColumn2.columnStyle.equals("地方")
                    || currentColumn2.columnStyle.equals("视频")
                    || currentColumn2.columnStyle.equals("活动")
            ) {
                // For the listed styles the notice is shown only when adListBean exists. Otherwise
                // its visibility is left as it was.
                if (adListBean != null) {
                    imgFloatingHomeMsg.setVisibility(View.VISIBLE);
                }
            } else {
                imgFloatingHomeMsg.setVisibility(View.GONE);
            }

            if ("问政".equalsIgnoreCase(currentColumn2.columnStyle)||"活动".equalsIgnoreCase(currentColumn2.columnStyle)) {
                animateHeaderIn();
            }

            if ("政情".equalsIgnoreCase(currentColumn2.columnStyle)) {
                animateHeaderIn();
            }

            if (useHomeLocation && app.configBean.ListFunctionSetting.isAutoCheckLocationColumn) {
                setLocationButtonVisible(true);
            }

            // Analytics and the 500 ms message 2 fire only when the page index actually changed.
            if (currentPosition != position) {
                currentPosition = position;
                Logger.d(logTag, logTag + "-onPageSelected-news-columns-" + currentColumn2.columnName);

                final NewColumn currentColumn=currentColumn2;

                final NewColumn lastColumn = currentItems.get(previousPosition);
                AnalyticsService.getInstance().trackElementClick(currentColumn.fullColumn, lastColumn.fullColumn);

                if (handler != null) {
                    Message message = new Message();
                    message.what = 2;
                    handler.sendMessageDelayed(message, 500);
                }
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The visit is recorded only for the current parent column and not on a double click. This
        // pairs with the start recorded in onResume.
        if (parentColumnName.equals(app.theParentColumnName) && !isDoubleClick() && currentColumn2 != null) {
            StatisticsManager.getInstance().recordColumnVisit(currentColumn2.columnName, parentColumnName, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onUserVisible();

        if (parentColumnName.equals(app.theParentColumnName) && !isDoubleClick() && currentColumn2 != null) {
            StatisticsManager.getInstance().recordColumnVisit(currentColumn2.columnName, parentColumnName, true);
        }
    }

    /**
     * The event is sticky, so it can arrive on registration. first is a column id, and a second of
     * "0" marks that column unsubscribed. The stored recSubs JSON is rewritten.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshList(CommonParams.FlagTwoTextHolderB event) {
        if (event != null && event.flag) {

            if (columnMaps != null) {
                for (int i = 0; i < columnMaps.size(); i++) {
                    if (columnMaps.get(i).containsKey("recID") && columnMaps.get(i).containsKey("recSubs")) {
                        List<RecSubColumn.RecSubsBean> listRecSubsBean = RecSubColumn.RecSubsBean.arrayRecSubsBeanFromData(columnMaps.get(i).get("recSubs").toString());
                        for (int j = 0; j < listRecSubsBean.size(); j++) {
                            if (event.first == null || !event.first.equals("" + listRecSubsBean.get(j).getColumnID())) {
                                continue;
                            }
                            listRecSubsBean.get(j).setIsSubscribed(!event.second.equals("0"));
                        }
                        columnMaps.get(i).put("recSubs", new Gson().toJson(listRecSubsBean));
                    }
                }
            }

            // Only one adapter is refreshed, and newsAdapter takes priority.
            if (newsAdapter != null) {
                newsAdapter.notifyDataSetChanged();
            } else if (subAdapter != null) {
                subAdapter.notifyDataSetChanged();
            }
        }
    }

    boolean hasPendingRefresh;

    @Override
    public void setAudioProgressBarMax(int progress) {
        audioProgressBar.setMax(progress);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshTabTitle(CommonParams.FiveTextHolder event) {
        if (event != null) {
            // Only "top_tab" events rename a local column.
            if (event.third.equals("top_tab")) {
                updateLocalColumn(event.first, event.second, event.fifth);
            }
        }
    }

    boolean hasMsgCount;

    //语音播报动画
    AnimationDrawable voiceAnimation;

    //音频
    @BindView(R.id.audioProgressBar)
    ProgressBar audioProgressBar;

    @BindView(R.id.icon_iv_voice)
    ImageView voiceImage;

    @BindView(R.id.voice_btn_play_pause)
    ImageView voiceBtnPlayPause;

    ClientInfoUploader columnPresenter2;

    @Override
    public void setAudioProgressBar(int progress) {
        audioProgressBar.setProgress(progress);

    }

    // 更新悬浮图标的播放状态
    @Override
    public void setPlayerPause(boolean isPause) {
        AudioNotificationManager.getInstance().updateFloatingView(isPause);
        // true starts the voice animation and shows the pause icon, and false does the reverse.
        // The icon's drawable must be an AnimationDrawable, otherwise the cast throws.
        if (isPause) {
            this.voiceAnimation = (AnimationDrawable) voiceImage.getDrawable();
            voiceAnimation.start();
            isInitialized = true;
            voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
        } else {
            this.voiceAnimation = (AnimationDrawable) voiceImage.getDrawable();
            voiceAnimation.stop();
            isInitialized = false;
            voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
        }
    }

    int currentIndex;
    public boolean isEnabled = true;
    private boolean isAdShown = false;
    private boolean isAdvShowing = false;
}
