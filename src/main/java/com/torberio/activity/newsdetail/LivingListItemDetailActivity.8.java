package com.torberio.activity.newsdetail;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.torberio.activity.base.CommentBaseActivity;
import com.torberio.activity.newsdetail.adapter.ChannelAdapter;
import com.torberio.activity.newsdetail.adapter.ChannelBottomAdapter;
import com.torberio.activity.newsdetail.bean.LivingResponse;
import com.torberio.activity.newsdetail.bean.SeeLiving;
import com.torberio.activity.newsdetail.model.LiveExtParamsBean;
import com.torberio.activity.newsdetail.model.LivingResponseEvent;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.DensityUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Live detail screen with the player, a bottom or top line list, and header images. Line data is
 * refreshed through the callbacks below.
 */
public class LivingListItemDetailActivity extends CommentBaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener , com.torberio.activity.pay.callback.PayCallback, com.torberio.activity.newsdetail.e.ArticleView {

    RecyclerView bottomChannelRecyclerView;
    private String headerImgType;

    @BindView(com.torberio.activity.R.id.layout_live_refresh)
    RelativeLayout layoutLiveRefresh;

    @BindView(com.torberio.activity.R.id.player_layout)
    RelativeLayout player_layout;
    @BindView(com.torberio.activity.R.id.channel_recyclerView)
    RecyclerView channelRecyclerView;


    private int isPlayBack;

    /** 直播头部图 */
    @BindView(com.torberio.activity.R.id.see_list_item_detail__living_fragment__header_bg)
    ImageView ivLiveHeader;
    @BindView(com.torberio.activity.R.id.see_list_item_detail__living_fragment__header_bg0)
    ImageView ivLiveHeader0;
    @BindView(com.torberio.activity.R.id.live_state_text)
    TextView liveStateText;
    @BindView(com.torberio.activity.R.id.btn_refresh_start)
    TextView btnRefreshStart;
    @BindView(com.torberio.activity.R.id.tv_refresh_alert)
    TextView tvRefreshAlert;
    @BindView(com.torberio.activity.R.id.alivc_error_back_small)
    ImageView alivc_error_back_small;

    ChannelBottomAdapter channelBottomAdapter;
    private int closeTheStory;
    private Bitmap blurBitmap;
    private SeeLiving seeLiving;

    @BindView(com.torberio.activity.R.id.zoom_bg)
    View zoomBg;


    View pauseOverlay;
    /** 播放器 */
    AliyunVodPlayerView playerView;

    @BindView(com.torberio.activity.R.id.loading_bar)
    MaterialProgressBar loading_bar;

    ChannelAdapter channelAdapter;

    private LivingPagerAdapter pagerAdapter;

    @BindView(com.torberio.activity.R.id.iv_header_top)
    View ivHeaderTop;
    @BindView(com.torberio.activity.R.id.iv_header_top0)
    ImageView ivHeaderTop0;

    /**
     * Shared by the 5 s hide timers and the 3 s auto switch; a non-null value blocks new
     * schedules.
     */
    Timer timer;
    TimerTask timerTask;
    private boolean isLiveLoaded;
    LivingResponse.MainEntity.liveStreamArray currentLiveStream;
    String channelName;

    /**
     * Page count and order come straight from fragments.
     */
    private class LivingPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

        public LivingPagerAdapter(androidx.fragment.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public int h() {
            return fragments.size();
        }

        @Override
        public Fragment y(int position) {
            return fragments.get(position);
        }
    }

    /**
     * Cached lines; currentChannelIndex indexes into this list, and it is replaced with new list
     * objects when lines are refreshed.
     */
    public ArrayList<LivingResponse.MainEntity.liveStreamArray> liveStreamArray = new ArrayList<>();

    /**
     * A value of 1 swaps the cover overlay for the pause overlay before each play.
     */
    int playerMode = 0;


    /**
     * Chooses the bottom line list (true) or the top one (false).
     */
    boolean isBottomChannel = true;
    boolean isRefreshing = false;
    /**
     * Set when the playing line was removed or replaced; cleared once the switch notice has been
     * shown.
     */
    boolean isLoadingMore = false;
    /**
     * hasBanner and hasCover follow line status 4 and 3; status 2 clears both.
     */
    boolean hasBanner = false;
    boolean hasCover = false;
    String currentPlayUrl = "";
    LivingResponseEvent livingEvent = null;// 当前直播数据
    /**
     * Puts the adapters in hidden mode and keeps the bottom list from being shown on refresh.
     */
    boolean channelHidden = false;
    /**
     * When set, the code leaves the top list's visibility alone instead of hiding it.
     */
    boolean isChannelHidden = false;
    int currentChannelIndex = 0;
    /**
     * Set once the direct header branch has run; it gates the rebuild when the live starts.
     */
    private boolean hasLiveStream = false;
    private boolean isDetailLoaded = false;

    /**
     * Handles the extended live data. A photo live, or one with no lines or no playback, only
     * rebuilds the header. A live that has not started only sets the header type. A disabled
     * stream stops playback. Otherwise the cached lines are diffed against the response, and
     * playback follows the playing line's status.
     */
    @Override
    public void getLiveExtParamsData(LiveExtParamsBean liveExtParamsBean) {
        if (liveExtParamsBean != null) {

            if (liveExtParamsBean.liveStream != null) {
                isPlayBack = liveExtParamsBean.liveStream.isPlayBack;
            }

            // No message and not a photo live selects header type "2", the same value used when
            // the live has not started.
            if (StringUtils.isEmpty(liveExtParamsBean.msg) && liveExtParamsBean.liveStream.isPhotoLive != 1) {
                headerImgType = "2";
            }
            /** 图文直播、没有回放或没有线路时，直接按新数据设置头部信息 */
            if (liveExtParamsBean.liveStream != null && liveExtParamsBean.liveStream.isPhotoLive == 1
                    || liveExtParamsBean.liveStream != null && liveExtParamsBean.liveStream.isPhotoLive == 0&&liveExtParamsBean.liveStream.isPlayBack == 0
                    || liveExtParamsBean.liveStream != null && liveExtParamsBean.liveStreamArray == null
                    || liveExtParamsBean.liveStream != null && liveExtParamsBean.liveStreamArray.size() == 0) {

                hasLiveStream = true;
                LivingResponse.MainEntity.LiveStream liveStream = new LivingResponse.MainEntity.LiveStream();
                liveStream.rtmpUrl = liveExtParamsBean.liveStream.getRtmpUrl();
                liveStream.hlsUrl = liveExtParamsBean.liveStream.getHlsUrl();
                liveStream.playbackUrl = liveExtParamsBean.liveStream.getPlaybackUrl();
                liveStream.streamID = liveExtParamsBean.liveStream.getStreamID();
                liveStream.title = liveExtParamsBean.liveStream.getTitle();
                liveStream.disabled = liveExtParamsBean.liveStream.isDisabled();
                liveStream.pushUrl = liveExtParamsBean.liveStream.getPushUrl();
                liveStream.liveLineImage = liveExtParamsBean.liveStream.getLiveLineImage();
                // livingEvent starts null, so it must be assigned before this callback runs.
                livingEvent.liveStream = liveStream;

                ArrayList<LivingResponse.MainEntity.liveStreamArray> streamArrays = new ArrayList<>();

                if (liveExtParamsBean.liveStreamArray != null) {
                    for (int i = 0; i < liveExtParamsBean.liveStreamArray.size(); i++) {
                        LivingResponse.MainEntity.liveStreamArray liveStream1 = new LivingResponse.MainEntity.liveStreamArray();
                        liveStream1.liveLineID = liveExtParamsBean.liveStreamArray.get(i).getLiveLineID();
                        liveStream1.liveLineSort = liveExtParamsBean.liveStreamArray.get(i).getLiveLineSort();
                        liveStream1.liveLineName = liveExtParamsBean.liveStreamArray.get(i).getLiveLineName();
                        liveStream1.playStatus = liveExtParamsBean.liveStreamArray.get(i).getPlayStatus();
                        liveStream1.rtmpUrl = liveExtParamsBean.liveStreamArray.get(i).getRtmpUrl();
                        liveStream1.hlsUrl = liveExtParamsBean.liveStreamArray.get(i).getHlsUrl();
                        liveStream1.playbackUrl = liveExtParamsBean.liveStreamArray.get(i).getPlaybackUrl();
                        liveStream1.converts = liveExtParamsBean.liveStreamArray.get(i).getConverts();
                        liveStream1.defaultConvert = liveExtParamsBean.liveStreamArray.get(i).getDefaultConvert();
                        liveStream1.liveLineStatus = liveExtParamsBean.liveStreamArray.get(i).getLiveLineStatus();//线路状态
                        liveStream1.disabled = liveExtParamsBean.liveStreamArray.get(i).isDisabled();
                        liveStream1.liveLineImage = liveExtParamsBean.liveStreamArray.get(i).getLiveLineImage();
                        streamArrays.add(liveStream1);
                    }
                }

                // A photo live, or a main stream with line status 1, gets an empty line list even
                // when lines were sent, so no line switching is offered.
                if (liveExtParamsBean.liveStreamArray == null
                        || liveExtParamsBean.liveStreamArray.size() == 0
                        || liveExtParamsBean.liveStream.isPhotoLive == 1
                        || liveExtParamsBean.liveStream.getLiveLineStatus() == 1
                ) {
                    livingEvent.liveStreamArray = new ArrayList<>();
                } else {
                    livingEvent.liveStreamArray = streamArrays;
                }

                liveStreamArray.clear();
                if (livingEvent.liveStreamArray != null) {
                    liveStreamArray.addAll(livingEvent.liveStreamArray);
                }

                setHeaderInfo(livingEvent);
                // The lines were rebuilt, so the selection restarts at the first line.
                currentChannelIndex = 0;
                return;
            }

            /** 直播未开始 */
            if (liveExtParamsBean.liveStream!= null && liveExtParamsBean.liveStream.isStartLive == 0) {
                headerImgType = "2";

                return;
            }

            /** 直播已开始，重新设置直播数据 */
            if (hasLiveStream && liveExtParamsBean.liveStream!= null && liveExtParamsBean.liveStream.isStartLive == 1) {
                LivingResponse.MainEntity.LiveStream liveStream = new LivingResponse.MainEntity.LiveStream();
                liveStream.rtmpUrl = liveExtParamsBean.liveStream.getRtmpUrl();
                liveStream.hlsUrl = liveExtParamsBean.liveStream.getHlsUrl();
                liveStream.playbackUrl = liveExtParamsBean.liveStream.getPlaybackUrl();
                liveStream.streamID = liveExtParamsBean.liveStream.getStreamID();
                liveStream.title = liveExtParamsBean.liveStream.getTitle();
                liveStream.disabled = liveExtParamsBean.liveStream.isDisabled();
                liveStream.pushUrl = liveExtParamsBean.liveStream.getPushUrl();
                liveStream.liveLineImage = liveExtParamsBean.liveStream.getLiveLineImage();
                livingEvent.liveStream = liveStream;

                ArrayList<LivingResponse.MainEntity.liveStreamArray> streamArrays = new ArrayList<>();

                for (int i = 0; i < liveExtParamsBean.liveStreamArray.size(); i++) {
                    LivingResponse.MainEntity.liveStreamArray liveStream1 = new LivingResponse.MainEntity.liveStreamArray();
                    liveStream1.liveLineID = liveExtParamsBean.liveStreamArray.get(i).getLiveLineID();
                    liveStream1.liveLineSort = liveExtParamsBean.liveStreamArray.get(i).getLiveLineSort();
                    liveStream1.liveLineName = liveExtParamsBean.liveStreamArray.get(i).getLiveLineName();
                    liveStream1.playStatus = liveExtParamsBean.liveStreamArray.get(i).getPlayStatus();
                    liveStream1.rtmpUrl = liveExtParamsBean.liveStreamArray.get(i).getRtmpUrl();
                    liveStream1.hlsUrl = liveExtParamsBean.liveStreamArray.get(i).getHlsUrl();
                    liveStream1.playbackUrl = liveExtParamsBean.liveStreamArray.get(i).getPlaybackUrl();
                    liveStream1.converts = liveExtParamsBean.liveStreamArray.get(i).getConverts();
                    liveStream1.defaultConvert = liveExtParamsBean.liveStreamArray.get(i).getDefaultConvert();
                    liveStream1.liveLineStatus = liveExtParamsBean.liveStreamArray.get(i).getLiveLineStatus();
                    liveStream1.disabled = liveExtParamsBean.liveStreamArray.get(i).isDisabled();
                    liveStream1.liveLineImage = liveExtParamsBean.liveStreamArray.get(i).getLiveLineImage();
                    streamArrays.add(liveStream1);
                }

                if (liveExtParamsBean.liveStreamArray == null
                        || liveExtParamsBean.liveStreamArray.size() == 0
                        || liveExtParamsBean.liveStream.isPhotoLive == 1
                        || liveExtParamsBean.liveStream.getLiveLineStatus() == 1
                ) {
                    livingEvent.liveStreamArray = new ArrayList<>();
                } else {
                    livingEvent.liveStreamArray = streamArrays;
                }

                liveStreamArray.clear();
                if (livingEvent.liveStreamArray != null) {
                    liveStreamArray.addAll(livingEvent.liveStreamArray);
                }
                setHeaderInfo(livingEvent);
                currentChannelIndex = 0;
                isRefreshing =true;
            }


            /** 隐藏直播封面图 */
            if (ivLiveHeader.getVisibility() == View.VISIBLE) {
                ivLiveHeader.setVisibility(View.GONE);
            }
            if (ivLiveHeader0.getVisibility() == View.VISIBLE) {
                ivLiveHeader0.setVisibility(View.GONE);
            }


            // For a disabled stream, playback stops and the refresh layout shows the pause alert
            // with its button hidden. INVISIBLE keeps the player's space in the layout.
            // isLiveLoaded is set and the line diff below is skipped.
            if(liveExtParamsBean.liveStream .disabled){
                isDetailLoaded = true;
                if (playerView != null) {
                    playerView.stop();
                }
                btnRefreshStart.setVisibility(View.GONE);
                tvRefreshAlert.setText(getResources().getString(com.torberio.activity.R.string.special_alert_pause));
                btnRefreshStart.setText(getResources().getString(com.torberio.activity.R.string.live_click_refresh));
                layoutLiveRefresh.setVisibility(View.VISIBLE);
                if(player_layout.getVisibility() !=View.INVISIBLE){
                    player_layout.setVisibility(View.INVISIBLE);// 隐藏播放器
                }
                isLiveLoaded = true;
                return;
            }
            // isDetailLoaded is set on the disabled path and is not cleared in this method, so
            // every later enabled response starts by dropping the cached lines.
            if (isDetailLoaded) {// 清空数据
                liveStreamArray.clear();
            }
            /** 隐藏刷新 */
            if (layoutLiveRefresh.getVisibility() == View.VISIBLE&&!channelHidden) {
                layoutLiveRefresh.setVisibility(View.GONE);
                livingEvent.isFromFragmentRefresh=false;
                layoutLiveRefresh.setVisibility(View.GONE);
                livingEvent.liveStream.disabled = false;
                setHeaderInfo(livingEvent);
            }else{
                layoutLiveRefresh.setVisibility(View.GONE);
                livingEvent.liveStream.disabled = false;
                if(player_layout.getVisibility() ==View.INVISIBLE){
                    player_layout.setVisibility(View.VISIBLE);// 显示播放器
                }
            }


            List<LiveExtParamsBean.LiveStreamArrayBean>  streamArrays = liveExtParamsBean.getLiveStreamArray();
            /** 设置线路数 */
            if (playerView != null) {
                // The player gets 0 lines when the response has no list.
                if (streamArrays==null){
                    playerView.setOnChannelCount(0);
                }else{
                    playerView.setOnChannelCount(streamArrays.size());
                }
            }

            // 比较新旧线路数据，不一致时更新线路列表和播放状态
            Boolean isSameImages = true;
            if(liveStreamArray.size() == streamArrays.size()){
                for (int i = 0; i < liveStreamArray.size(); i++) {
                    LivingResponse.MainEntity.liveStreamArray liveArray =liveStreamArray.get(i);
                    LiveExtParamsBean.LiveStreamArrayBean streamArray = streamArrays.get(i);
                    if (!liveArray.liveLineImage.equals(streamArray.liveLineImage)){
                        isSameImages = false;
                    }
                }
            }

            if(liveStreamArray.size()>=0 && streamArrays.size()>0){
                //正在播放的直播状态
                boolean isSamePlayStatus = (liveStreamArray.get(currentChannelIndex).playStatus == streamArrays.get(currentChannelIndex).playStatus);
                //正在播放的直播地址
                boolean isSameRtmpUrl = (streamArrays.get(currentChannelIndex).getRtmpUrl().equals(liveStreamArray.get(currentChannelIndex).getRtmpUrl()));
                //正在播放的回播地址
                boolean isSamePlaybackUrl = ((streamArrays.get(currentChannelIndex).getPlaybackUrl()==null?"":streamArrays.get(currentChannelIndex).getPlaybackUrl()))
                        .equals((liveStreamArray.get(currentChannelIndex).getPlaybackUrl()==null?"":liveStreamArray.get(currentChannelIndex).getPlaybackUrl()));
                //正在播放的线路状态
                Boolean isSameLiveStatus = liveStreamArray.get(currentChannelIndex).getLiveLineStatus() ==streamArrays.get(currentChannelIndex).getLiveLineStatus();
                //正在播放的线路排序
                Boolean isSameLiveLineSort = liveStreamArray.get(currentChannelIndex).getLiveLineSort() ==streamArrays.get(currentChannelIndex).getLiveLineSort();
                //当前线路数
                Boolean isSameNumberList = liveStreamArray.size() == streamArrays.size();
                // Any difference in the playing line, the line count or the images triggers an
                // update. Identical data leaves the list, the selection and playback untouched.
                if (!(isSameImages
                        && isSameNumberList
                        && isSamePlayStatus
                        && isSameRtmpUrl
                        && isSamePlaybackUrl
                        && isSameLiveStatus
                        && isSameLiveLineSort
                        )){
                    //数据不一致，隐藏信息等待赋值
                    ivHeaderTop0.setVisibility(View.GONE);
                    ivHeaderTop.setVisibility(View.GONE);
                    // With the same count, entries are updated in place and matched by position,
                    // not by ID. IDs are compared as strings; +"" turns the new ID into one.
                    if (liveStreamArray.size()==streamArrays.size()){//线路数量一致
                        ArrayList<LivingResponse.MainEntity.liveStreamArray> liveArray = this.liveStreamArray;
                        for (int i = 0; i < streamArrays.size() ; i++) {
                            LiveExtParamsBean.LiveStreamArrayBean streamArray = streamArrays.get(i);
                            if (liveArray.get(i).getLiveLineID().equals(streamArray.getLiveLineID()+"")){
                                liveArray.get(i).setLiveLineName(streamArray.getLiveLineName());//线路名称
                                liveArray.get(i).setRtmpUrl(streamArray.getRtmpUrl());//直播地址
                                liveArray.get(i).setPlaybackUrl(streamArray.getPlaybackUrl()==null?"":streamArray.getPlaybackUrl());//点播地址
                                liveArray.get(i).setLiveLineStatus(streamArray.getLiveLineStatus());//线路状态
                                liveArray.get(i).setLiveLineID(streamArray.getLiveLineID()+"");//线路 id
                                liveArray.get(i).setLiveLineImage(streamArray.getLiveLineImage());//线路封面图片地址
                                liveArray.get(i).setPlayStatus(streamArray.getPlayStatus());//线路播放状态
                                liveArray.get(i).setLiveLineSort(streamArray.getLiveLineSort());//线路 排序
                                // Status 4 sets hasBanner, 3 sets hasCover, and 2 clears both.
                                // Other values leave the flags as they were. The loop result is
                                // overwritten below by the playing line.
                                if (liveArray.get(i).getLiveLineStatus() == 4) {
                                    hasBanner = true;
                                } else if (liveArray.get(i).getLiveLineStatus() == 3) {
                                    hasCover = true;
                                }else if (liveArray.get(i).getLiveLineStatus() == 2) {
                                    hasBanner = false;
                                    hasCover = false;
                                }
                            }else{
                                liveArray.get(i).setLiveLineName(streamArray.getLiveLineName());//线路名称
                                liveArray.get(i).setRtmpUrl(streamArray.getRtmpUrl());//直播地址
                                liveArray.get(i).setPlaybackUrl(streamArray.getPlaybackUrl()==null?"":streamArray.getPlaybackUrl());//点播地址
                                liveArray.get(i).setLiveLineStatus(streamArray.getLiveLineStatus());//线路状态
                                liveArray.get(i).setLiveLineID(streamArray.getLiveLineID()+"");//线路 id
                                liveArray.get(i).setLiveLineImage(streamArray.getLiveLineImage());//线路封面图片地址
                                liveArray.get(i).setPlayStatus(streamArray.getPlayStatus());//线路播放状态
                                liveArray.get(i).setLiveLineSort(streamArray.getLiveLineSort());//线路 排序
                                //正在播放的线路被替换时，切换到下一条线路
                                if (currentChannelIndex == i){
                                    // When the playing line is replaced, the selection moves to
                                    // the next index and wraps at the end. With 3 lines, index 2
                                    // goes to 0 and index 1 goes to 2. The loop keeps running, so
                                    // a moved index can be matched again at a later i and move
                                    // once more.
                                    if (currentChannelIndex ==streamArrays.size()-1){
                                        currentChannelIndex =0;
                                    }else{
                                        currentChannelIndex++;
                                    }
                                }
                            }
                        }
                        // The flags end up following the line at currentChannelIndex, after any
                        // move made above.
                        if (streamArrays.get(currentChannelIndex).getLiveLineStatus() == 4) {
                            hasBanner = true;
                            hasCover = false;
                        } else if (streamArrays.get(currentChannelIndex).getLiveLineStatus() == 3) {
                            hasCover = true;
                            hasBanner = false;
                        }else if (streamArrays.get(currentChannelIndex).getLiveLineStatus() == 2) {
                            hasBanner = false;
                            hasCover = false;
                        }

                        currentPlayUrl = getPlayUrl(currentChannelIndex);
                        // liveStreamArray becomes a new list object holding the same entries, so
                        // any earlier reference to the old list no longer follows this field.
                        liveStreamArray = new ArrayList<>();
                        liveStreamArray.addAll(liveArray);
                        if (channelAdapter!=null) {
                            channelAdapter.setSelectedPosition(currentChannelIndex);
                        }
                        if (channelBottomAdapter!=null) {
                            channelBottomAdapter.setSelectedPosition(currentChannelIndex);
                        }

                        if (isBottomChannel) {
                            if (bottomChannelRecyclerView!=null && !channelHidden) {
                                bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                            }
                        }else{
                            if (!isChannelHidden){
                                channelRecyclerView.setVisibility(View.GONE);//顶部
                            }
                        }

                    } else if (liveStreamArray.size()>streamArrays.size()) {//线路条数大于新接口数据的线路条数,按返回数据替换集合

                        // Stays -1 unless the slot being played received a different line ID.
                        int streamCh = -1;//正在播放的线路 id 发生变化时的下标
                        ArrayList<LivingResponse.MainEntity.liveStreamArray> liveArray = this.liveStreamArray;
                        for (int i = 0; i < streamArrays.size(); i++) {
                            LiveExtParamsBean.LiveStreamArrayBean streamArray = streamArrays.get(i);
                            //根据liveLineID进行list对象赋值
                            if (liveArray.get(i).getLiveLineID().equals(streamArray.getLiveLineID()+"")){
                                liveArray.get(i).setLiveLineName(streamArray.getLiveLineName());//线路名称
                                liveArray.get(i).setRtmpUrl(streamArray.getRtmpUrl());//直播地址
                                liveArray.get(i).setPlaybackUrl(streamArray.getPlaybackUrl()==null?"":streamArray.getPlaybackUrl());//点播地址
                                liveArray.get(i).setLiveLineStatus(streamArray.getLiveLineStatus());//线路状态
                                liveArray.get(i).setLiveLineID(streamArray.getLiveLineID()+"");//线路 id
                                liveArray.get(i).setLiveLineImage(streamArray.getLiveLineImage());//线路封面图片地址
                            }else{
                                if (currentChannelIndex == i) {
                                    streamCh = i;
                                }
                                liveArray.get(i).setLiveLineName(streamArray.getLiveLineName());//线路名称
                                liveArray.get(i).setRtmpUrl(streamArray.getRtmpUrl());//直播地址
                                liveArray.get(i).setPlaybackUrl(streamArray.getPlaybackUrl()==null?"":streamArray.getPlaybackUrl());//点播地址
                                liveArray.get(i).setLiveLineStatus(streamArray.getLiveLineStatus());//线路状态
                                liveArray.get(i).setLiveLineID(streamArray.getLiveLineID()+"");//线路 id
                                liveArray.get(i).setLiveLineImage(streamArray.getLiveLineImage());//线路封面图片地址
                            }

                            // The flags come from index 0 because currentChannelIndex is reset to
                            // 0 after this loop.
                            if (i==0){
                                if (liveArray.get(i).getLiveLineStatus() == 4) {
                                    hasBanner = true;
                                    hasCover = false;
                                } else if (liveArray.get(i).getLiveLineStatus() == 3) {
                                    hasCover = true;
                                    hasBanner = false;
                                }else if (liveArray.get(i).getLiveLineStatus() == 2) {
                                    hasBanner = false;
                                    hasCover = false;
                                }
                            }
                        }

                        // isLoadingMore marks that the playing line is gone or was replaced. It
                        // drives the automatic switch to the first line further down.
                        if (currentChannelIndex>=streamArrays.size()){//正在播放的数据被删除
                            isLoadingMore = true;
                        }else{
                            if (streamCh!=-1){//正在播放的数据发生变化--重新播放数据
                                isLoadingMore = true;
                            }
                        }
                        currentChannelIndex = 0;
                        // The count is taken before the loop because liveArray is the same list
                        // object as liveStreamArray and shrinks with each removal. Removing at
                        // index streamArrays.size() each time cuts off the tail. For example, 5
                        // old lines and 3 new ones give num 2, so index 3 is removed twice and
                        // indices 0 to 2 remain.
                        int num = liveStreamArray.size()-streamArrays.size();
                        // 删除多出的线路
                        for (int i = 0; i < num; i++) {
                            liveArray.remove(streamArrays.size());
                        }

                        currentPlayUrl = getPlayUrl(currentChannelIndex);
                        liveStreamArray = new ArrayList<>();
                        liveStreamArray.addAll(liveArray);
                        //刷新线路列表
                        if (isBottomChannel) {
                            // The adapter is rebuilt because the line count changed and
                            // liveStreamArray is a new list.
                            channelBottomAdapter = new ChannelBottomAdapter(context, liveStreamArray);
                            channelBottomAdapter.setChannelName(channelName);
                            bottomChannelRecyclerView.setAdapter(channelBottomAdapter);
                            // With channelHidden, the bottom list uses a 60 dp left margin and 40
                            // dp item spacing; otherwise both are 10 dp.
                            if(channelHidden){
                                channelBottomAdapter.setChannelHidden(true);
                                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bottomChannelRecyclerView.getLayoutParams();
                                params.leftMargin = DensityUtils.dpToPx(context, 60.0F);
                                bottomChannelRecyclerView.setLayoutParams(params);
                                channelBottomAdapter.setItemSpacing(DensityUtils.dpToPx(context, 40.0F));
                            }else{
                                channelBottomAdapter.setChannelHidden(false);
                                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bottomChannelRecyclerView.getLayoutParams();
                                params.leftMargin = DensityUtils.dpToPx(context, 10.0F);
                                bottomChannelRecyclerView.setLayoutParams(params);
                                channelBottomAdapter.setItemSpacing(DensityUtils.dpToPx(context, 10.0F));
                            }
                            channelBottomAdapter.setOnItemClickListener(new ChannelBottomAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    // Tapping the line that is already selected does nothing.
                                    if (position != currentChannelIndex) {
                                        currentChannelIndex = position;
                                        currentPlayUrl = getPlayUrl(currentChannelIndex);
                                        if (channelBottomAdapter != null) {
                                            channelBottomAdapter.setSelectedPosition(currentChannelIndex);
                                        }
                                        zoomBg.setVisibility(View.VISIBLE);
                                        loading_bar.setSupportIndeterminateTintList(ColorStateList.valueOf(dialogColor));
                                        if (loading_bar.getVisibility() != View.VISIBLE) {
                                            loading_bar.setVisibility(View.VISIBLE);
                                        }
                                        if (position==currentChannelIndex){
                                            if (liveStreamArray.get(currentChannelIndex).getLiveLineStatus() == 4) {
                                                hasBanner = true;
                                                hasCover = false;
                                            } else if (liveStreamArray.get(currentChannelIndex).getLiveLineStatus() == 3) {
                                                hasCover = true;
                                                hasBanner = false;
                                            }else if (liveStreamArray.get(currentChannelIndex).getLiveLineStatus() == 2) {
                                                hasBanner = false;
                                                hasCover = false;
                                            }
                                        }

                                        // isLoadingMore is cleared here, so this notice shows only
                                        // on the first line tap after a line was removed.
                                        if (isLoadingMore){//原线路已结束，切换到线路一
                                            zoomBg.setVisibility(View.VISIBLE);
                                            if (loading_bar.getVisibility() != View.VISIBLE) {
                                                loading_bar.setVisibility(View.VISIBLE);
                                            }
                                            if (playerView!=null) {
                                                playerView.playingUrl = "";//重置播放地址
                                            }
                                            liveStateText.setText("当前线路已结束，将自动切换到线路一继续播放");
                                            startAutoHideTimer();
                                            if (playerView!=null) {
                                                playerView.stop();
                                            }
                                            loading_bar.setVisibility(View.GONE);
                                            // For playerMode 1 the cover overlay is dropped, and
                                            // the pause overlay is removed before it is re-added
                                            // so it is attached only once.
                                            if (playerMode == 1) {
                                                playerView.removeOverlay(playerView.coverView);
                                                playerView.removeOverlay(pauseOverlay);
                                                playerView.addOverlay(pauseOverlay);
                                            }
                                            isLoadingMore = false;
                                            liveStateText.setText("");
                                            liveStateText.setVisibility(View.GONE);
                                            liveStateText.setOnClickListener(null);
                                        }
                                        if (hasBanner) {
                                            playerView.stop();
                                            zoomBg.setVisibility(View.VISIBLE);
                                            loading_bar.setVisibility(View.GONE);
                                            playerView.playingUrl = "";//重置播放地址
                                            liveStateText.setText("当前线路已暂停播放，请切换到其他线路观看直播");
                                            startAutoHideTimer();
                                        } else if (hasCover) {//播放回看
                                            if (playerView != null) {
                                                playerView.stop();
                                                loading_bar.setVisibility(View.GONE);
                                                if (liveStreamArray.get(currentChannelIndex).liveLineStatus==3) {
                                                    String playbackUrl = liveStreamArray.get(currentChannelIndex).getPlaybackUrl()==null?"":liveStreamArray.get(currentChannelIndex).getPlaybackUrl();
                                                    if (playbackUrl.equals("")) {
                                                        liveStateText.setText("播放错误");
                                                        setBackVS();
                                                        startAutoHideTimer();
                                                        releasePlayer();
                                                    } else {
                                                        liveStateText.setText("");
                                                        liveStateText.setVisibility(View.GONE);
                                                        liveStateText.setOnClickListener(null);
                                                        if (loading_bar.getVisibility() != View.VISIBLE) {
                                                            loading_bar.setVisibility(View.VISIBLE);
                                                        }
                                                        if (playerView != null) {
                                                            if (playerMode == 1) {
                                                                playerView.removeOverlay(playerView.coverView);
                                                                playerView.removeOverlay(pauseOverlay);
                                                                playerView.addOverlay(pauseOverlay);
                                                            }
                                                            playerView.startPlay(playbackUrl, livingEvent.liveTitle);
                                                        } else {
                                                            // With no player yet, .mp4 playback URLs go to
                                                            // initPlayer(true) and anything else to
                                                            // initPlayer(false).
                                                            if (playbackUrl.contains(".mp4")) {
                                                                initPlayer(true);
                                                            } else {
                                                                initPlayer(false);
                                                            }
                                                        }
                                                    }
                                                } else {//文案提示
                                                    liveStateText.setText("当前线路已结束，请切换到其他线路观看直播");
                                                    setBackVS();
                                                    startAutoHideTimer();
                                                }
                                                playerView.playingUrl = "";//重置播放地址
                                                zoomBg.setVisibility(View.VISIBLE);
                                            } else {
                                                if (!TextUtils.isEmpty(currentPlayUrl)) {
                                                    liveStateText.setText("");
                                                    liveStateText.setVisibility(View.GONE);
                                                    liveStateText.setOnClickListener(null);
                                                    if (loading_bar.getVisibility() != View.VISIBLE) {
                                                        loading_bar.setVisibility(View.VISIBLE);
                                                    }
                                                    if (playerView != null) {
                                                        if (playerMode == 1) {
                                                            playerView.removeOverlay(playerView.coverView);
                                                            playerView.removeOverlay(pauseOverlay);
                                                            playerView.addOverlay(pauseOverlay);
                                                        }
                                                        playerView.startPlay(currentPlayUrl, livingEvent.liveTitle);
                                                    } else {

                                                        initPlayer(true);
                                                    }
                                                } else {
                                                    loading_bar.setVisibility(View.GONE);
                                                    liveStateText.setText("播放错误");
                                                    setBackVS();
                                                    startAutoHideTimer();
                                                    releasePlayer();

                                                    // With an empty play URL, tapping the mask shows the
                                                    // top list and hides it after 5 s unless either
                                                    // hidden flag is set.
                                                    zoomBg.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {

                                                            channelRecyclerView.setVisibility(View.VISIBLE);
                                                            /** 开启定时器，5 秒后隐藏线路列表 */
                                                            timerTask = new TimerTask() {
                                                                @Override
                                                                public void run() {
                                                                    runOnUiThread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            if (!isChannelHidden && !channelHidden) {
                                                                                channelRecyclerView.setVisibility(View.GONE);
                                                                            }
                                                                        }
                                                                    });
                                                                    // 执行一次后取消定时器
                                                                    timer.cancel();
                                                                    timer = null;
                                                                    timerTask.cancel();
                                                                    timerTask = null;
                                                                }
                                                            };
                                                            // A timer is created only when none is pending, so
                                                            // taps inside the 5 s window do not restart the
                                                            // countdown.
                                                            if (timer == null) {
                                                                timer = new Timer();
                                                                timer.schedule(timerTask, 5000, 5000);
                                                            }
                                                        }
                                                    });
                                                }
                                            }
                                        } else {
                                            if (playerView != null) {
                                                playerView.stop();
                                            }
                                            if (loading_bar.getVisibility() != View.VISIBLE) {
                                                loading_bar.setVisibility(View.VISIBLE);
                                            }
                                            zoomBg.setVisibility(View.VISIBLE);
                                            if (isBottomChannel) {
                                                if (bottomChannelRecyclerView!=null && !channelHidden) {
                                                    bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                                                }
                                            }else{
                                                //顶部
                                                if (!isChannelHidden){
                                                    channelRecyclerView.setVisibility(View.GONE);
                                                }
                                            }
                                            liveStateText.setText("");
                                            liveStateText.setVisibility(View.GONE);
                                            liveStateText.setOnClickListener(null);
                                            if (playerMode == 1) {
                                                playerView.removeOverlay(playerView.coverView);
                                                playerView.removeOverlay(pauseOverlay);
                                                playerView.addOverlay(pauseOverlay);
                                            }

                                            playerView.startPlay(currentPlayUrl, livingEvent.liveTitle);
                                        }
                                    }
                                    // streamArrays here is the response captured when this
                                    // listener was built, not the current list. In hidden mode, a
                                    // status 3 line with no play URL shows the small back button.
                                    // With more than one line the lists and line switching are
                                    // enabled; with one line they are hidden and switching is off.
                                    if (channelHidden){
                                        if (currentLiveStream!=null&& currentLiveStream.liveLineStatus==3) {
                                            if (currentPlayUrl.equals("")) {
                                                if (streamArrays.size()>1) {
                                                    alivc_error_back_small.setVisibility(View.VISIBLE);
                                                    if (bottomChannelRecyclerView != null) {
                                                        bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                                                    }
                                                    if (channelRecyclerView != null) {
                                                        channelRecyclerView.setVisibility(View.VISIBLE);
                                                    }
                                                    if (playerView!=null && playerView.getmControlView() != null) {
                                                        playerView.getmControlView().lineSwitchEnabled = true;
                                                    }
                                                }else{
                                                    alivc_error_back_small.setVisibility(View.VISIBLE);
                                                    if (bottomChannelRecyclerView != null) {
                                                        bottomChannelRecyclerView.setVisibility(View.GONE);
                                                    }
                                                    if (!isChannelHidden && channelRecyclerView != null) {
                                                        channelRecyclerView.setVisibility(View.GONE);
                                                    }
                                                    if (playerView!=null && playerView.getmControlView() != null) {
                                                        playerView.getmControlView().lineSwitchEnabled = false;
                                                    }
                                                }
                                            }else{
                                                alivc_error_back_small.setVisibility(View.GONE);
                                            }
                                        }else{
                                            //顶部
                                            if (bottomChannelRecyclerView != null) {
                                                bottomChannelRecyclerView.setVisibility(View.GONE);
                                            }
                                            if (!isChannelHidden && channelRecyclerView != null) {
                                                channelRecyclerView.setVisibility(View.GONE);
                                            }
                                            if (playerView!=null && playerView.getmControlView() != null) {
                                                playerView.getmControlView().lineSwitchEnabled = false;
                                            }
                                        }
                                    }
                                }
                            });

                            if (channelBottomAdapter!=null) {
                                channelBottomAdapter.setSelectedPosition(currentChannelIndex);
                            }
                        }else {
                            channelAdapter = new ChannelAdapter(context, liveStreamArray);
                            channelAdapter.setChannelName(channelName);
                            channelRecyclerView.setAdapter(channelAdapter);
                            if(channelHidden){
                                channelAdapter.setChannelHidden(true);
                            }else {
                                channelAdapter.setChannelHidden(false);
                            }
                            channelAdapter.setOnItemClickListener(new ChannelAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    if (position != currentChannelIndex) {
                                        currentChannelIndex = position;
                                        currentPlayUrl = getPlayUrl(currentChannelIndex);
                                        if (channelAdapter!=null) {
                                            channelAdapter.setSelectedPosition(currentChannelIndex);
                                        }
                                        zoomBg.setVisibility(View.VISIBLE);
                                        loading_bar.setSupportIndeterminateTintList(ColorStateList.valueOf(dialogColor));
                                        if (loading_bar.getVisibility() != View.VISIBLE) {
                                            loading_bar.setVisibility(View.VISIBLE);
                                        }
                                        if (position==currentChannelIndex){
                                            if (liveStreamArray.get(currentChannelIndex).getLiveLineStatus() == 4) {
                                                hasBanner = true;
                                                hasCover = false;
                                            } else if (liveStreamArray.get(currentChannelIndex).getLiveLineStatus() == 3) {
                                                hasCover = true;
                                                hasBanner = false;
                                            }else if (liveStreamArray.get(currentChannelIndex).getLiveLineStatus() == 2) {
                                                hasBanner = false;
                                                hasCover = false;
                                            }
                                        }

                                        if (hasBanner) {
                                            if (playerView != null) {
                                                playerView.stop();
                                            }
                                            zoomBg.setVisibility(View.VISIBLE);
                                            loading_bar.setVisibility(View.GONE);
                                            if (playerView!=null) {
                                                playerView.playingUrl = "";//重置播放地址
                                            }
                                            liveStateText.setText("当前线路已暂停播放，请切换到其他线路观看直播");
                                            startAutoHideTimer();
                                        } else if (hasCover) {//播放回看
                                            if (playerView != null) {
                                                playerView.stop();
                                            }
                                            loading_bar.setVisibility(View.GONE);

                                            if (liveStreamArray.get(currentChannelIndex).liveLineStatus==3) {
                                                String playbackUrl = liveStreamArray.get(currentChannelIndex).getPlaybackUrl()==null?"":liveStreamArray.get(currentChannelIndex).getPlaybackUrl();
                                                if (playbackUrl.equals("")) {

                                                    liveStateText.setText("播放错误");
                                                    setBackVS();
                                                    startAutoHideTimer();
                                                    releasePlayer();
                                                } else {
                                                    if (loading_bar.getVisibility() != View.VISIBLE) {
                                                        loading_bar.setVisibility(View.VISIBLE);
                                                    }
                                                    if (playerView != null) {
                                                        if (playerMode == 1) {
                                                            playerView.removeOverlay(playerView.coverView);
                                                            playerView.removeOverlay(pauseOverlay);
                                                            playerView.addOverlay(pauseOverlay);
                                                        }
                                                        playerView.startPlay(playbackUrl, livingEvent.liveTitle);
                                                    } else {
                                                        if (playbackUrl.contains(".mp4")) {
                                                            initPlayer(true);
                                                        } else {
                                                            initPlayer(false);
                                                        }
                                                    }
                                                }
                                            } else {
                                                liveStateText.setText("当前线路已结束，请切换到其他线路观看直播");
                                                startAutoHideTimer();
                                            }

                                            if (playerView!=null) {
                                                playerView.playingUrl = "";//重置播放地址
                                            }
                                            zoomBg.setVisibility(View.VISIBLE);
                                        } else if (isLoadingMore){//原线路已结束，切换到线路一
                                            zoomBg.setVisibility(View.VISIBLE);
                                            if (loading_bar.getVisibility() != View.VISIBLE) {
                                                loading_bar.setVisibility(View.VISIBLE);
                                            }
                                            if (playerView!=null) {
                                                playerView.playingUrl = "";//重置播放地址
                                            }
                                            liveStateText.setText("当前线路已结束，将自动切换到线路一继续播放");
                                            startAutoHideTimer();
                                            if (playerView!=null) {
                                                playerView.stop();
                                            }
                                            loading_bar.setVisibility(View.GONE);
                                            if (playerMode == 1 && playerView!=null) {
                                                playerView.removeOverlay(playerView.coverView);
                                                playerView.removeOverlay(pauseOverlay);
                                                playerView.addOverlay(pauseOverlay);
                                            }
                                            if (playerView!=null) {
                                                playerView.startPlay(currentPlayUrl, livingEvent.liveTitle);
                                            }
                                        } else {
                                            if (loading_bar.getVisibility() != View.VISIBLE) {
                                                loading_bar.setVisibility(View.VISIBLE);
                                            }
                                            zoomBg.setVisibility(View.VISIBLE);
                                            if (isBottomChannel) {
                                                if (bottomChannelRecyclerView!=null && !channelHidden) {
                                                    bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                                                }
                                            }else{
                                                if (!isChannelHidden){
                                                    channelRecyclerView.setVisibility(View.GONE);//顶部
                                                }
                                            }
                                            liveStateText.setText("");
                                            liveStateText.setVisibility(View.GONE);
                                            liveStateText.setOnClickListener(null);
                                            if (playerMode == 1 && playerView!=null) {
                                                playerView.removeOverlay(playerView.coverView);
                                                playerView.removeOverlay(pauseOverlay);
                                                playerView.addOverlay(pauseOverlay);
                                            }
                                            if (playerView!=null) {
                                                playerView.startPlay(currentPlayUrl, livingEvent.liveTitle);
                                            }
                                        }
                                    }
                                    if (channelHidden){
                                        if (currentLiveStream!=null&& currentLiveStream.liveLineStatus==3) {
                                            if (currentPlayUrl.equals("")) {
                                                if (streamArrays.size()>1) {
                                                    alivc_error_back_small.setVisibility(View.VISIBLE);
                                                    if (bottomChannelRecyclerView != null) {
                                                        bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                                                    }
                                                    if (channelRecyclerView != null) {
                                                        channelRecyclerView.setVisibility(View.VISIBLE);
                                                    }
                                                    if (playerView!=null && playerView.getmControlView() != null) {
                                                        playerView.getmControlView().lineSwitchEnabled = true;
                                                    }
                                                }else{
                                                    alivc_error_back_small.setVisibility(View.VISIBLE);
                                                    if (bottomChannelRecyclerView != null) {
                                                        bottomChannelRecyclerView.setVisibility(View.GONE);
                                                    }
                                                    if (!isChannelHidden && channelRecyclerView != null) {
                                                        channelRecyclerView.setVisibility(View.GONE);
                                                    }
                                                    if (playerView!=null && playerView.getmControlView() != null) {
                                                        playerView.getmControlView().lineSwitchEnabled = false;
                                                    }
                                                }
                                            }else{
                                                alivc_error_back_small.setVisibility(View.GONE);
                                            }
                                        }else{
                                            //顶部
                                            if (bottomChannelRecyclerView != null) {
                                                bottomChannelRecyclerView.setVisibility(View.GONE);
                                            }
                                            if (!isChannelHidden && channelRecyclerView != null) {
                                                channelRecyclerView.setVisibility(View.GONE);
                                            }
                                            if (playerView!=null && playerView.getmControlView() != null) {
                                                playerView.getmControlView().lineSwitchEnabled = false;
                                            }
                                        }
                                    }
                                }
                            });

                            if (channelAdapter!=null) {
                                channelAdapter.setSelectedPosition(currentChannelIndex);
                            }

                        }
                        if (isBottomChannel) {
                            if (bottomChannelRecyclerView!=null && !channelHidden) {
                                bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                            }
                        }else{
                            if (!isChannelHidden){
                                channelRecyclerView.setVisibility(View.GONE);//顶部
                            }
                        }


                    }else if (liveStreamArray.size()<streamArrays.size()){//线路条数小于新接口数据的线路条数
                        ArrayList<LivingResponse.MainEntity.liveStreamArray> liveArray = this.liveStreamArray;

                        for (int i = 0; i < streamArrays.size(); i++) {
                            LiveExtParamsBean.LiveStreamArrayBean streamArray = streamArrays.get(i);
                            // True while i is inside the old list; past its end, new entries are
                            // appended. With 2 old lines and 4 new ones, indices 0 and 1 are
                            // updated and 2 and 3 are added.
                            if ((liveArray.size()-1)>=i){
                                if (liveArray.get(i).getLiveLineID().equals(streamArray.getLiveLineID()+"")){
                                    liveArray.get(i).setLiveLineName(streamArray.getLiveLineName());//线路名称
                                    liveArray.get(i).setRtmpUrl(streamArray.getRtmpUrl());//直播地址
                                    liveArray.get(i).setPlaybackUrl(streamArray.getPlaybackUrl()==null?"":streamArray.getPlaybackUrl());//点播地址
                                    liveArray.get(i).setLiveLineStatus(streamArray.getLiveLineStatus());//线路状态
                                    liveArray.get(i).setLiveLineID(streamArray.getLiveLineID()+"");//线路 id
                                    liveArray.get(i).setLiveLineImage(streamArray.getLiveLineImage());//线路封面图片地址
                                }else{
                                    liveArray.get(i).setLiveLineName(streamArray.getLiveLineName());//线路名称
                                    liveArray.get(i).setRtmpUrl(streamArray.getRtmpUrl());//直播地址
                                    liveArray.get(i).setPlaybackUrl(streamArray.getPlaybackUrl()==null?"":streamArray.getPlaybackUrl());//点播地址
                                    liveArray.get(i).setLiveLineStatus(streamArray.getLiveLineStatus());//线路状态
                                    liveArray.get(i).setLiveLineID(streamArray.getLiveLineID()+"");//线路 id
                                    liveArray.get(i).setLiveLineImage(streamArray.getLiveLineImage());//线路封面图片地址
                                }
                            }else{
                                LivingResponse.MainEntity.liveStreamArray list = new LivingResponse.MainEntity.liveStreamArray();
                                list.setLiveLineName(streamArray.getLiveLineName());//线路名称
                                list.setRtmpUrl(streamArray.getRtmpUrl());//直播地址
                                list.setPlaybackUrl(streamArray.getPlaybackUrl()==null?"":streamArray.getPlaybackUrl());//点播地址
                                list.setLiveLineStatus(streamArray.getLiveLineStatus());//线路状态
                                list.setLiveLineID(streamArray.getLiveLineID()+"");//线路 id
                                liveArray.add(list);
                            }
                            // currentChannelIndex is not reset in this branch, so the flags follow
                            // the line that is still selected.
                            if (i==currentChannelIndex){
                                if (liveArray.get(i).getLiveLineStatus() == 4) {
                                    hasBanner = true;
                                    hasCover = false;
                                } else if (liveArray.get(i).getLiveLineStatus() == 3) {
                                    hasCover = true;
                                    hasBanner = false;
                                }else if (liveArray.get(i).getLiveLineStatus() == 2) {
                                    hasBanner = false;
                                    hasCover = false;
                                }
                            }
                        }

                        currentPlayUrl = getPlayUrl(currentChannelIndex);
                        liveStreamArray = new ArrayList<>();
                        liveStreamArray.addAll(liveArray);
                        //刷新线路列表
                        if (isBottomChannel) {
                            createBottomChannelAdapter();
                        }else{
                            createChannelAdapter();
                        }
                        if (isBottomChannel) {
                            if (bottomChannelRecyclerView!=null && !channelHidden) {
                                bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                            }
                        }else{
                            if (!isChannelHidden){
                                channelRecyclerView.setVisibility(View.GONE);//顶部
                            }
                        }


                    }
                    /**
                     * 点击遮罩时弹出线路列表
                     */
                    zoomBg.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (isBottomChannel) {
                                if (bottomChannelRecyclerView!=null) {
                                    bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (playerMode==1) {
                                    channelRecyclerView.setVisibility(View.GONE);
                                }else{
                                    channelRecyclerView.setVisibility(View.VISIBLE);
                                }
                            }



                            /** 开启定时器，5 秒后恢复线路列表状态 */
                            timerTask = new TimerTask() {

                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (isBottomChannel) {
                                                if (bottomChannelRecyclerView!=null) {
                                                    if (!channelHidden) {
                                                        bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                                                    }
                                                    // The list's click listener is removed when the
                                                    // timer fires.
                                                    bottomChannelRecyclerView.setOnClickListener(null);
                                                }
                                            }else {
                                                if (!isChannelHidden){
                                                    channelRecyclerView.setVisibility(View.GONE);
                                                }
                                                channelRecyclerView.setOnClickListener(null);
                                            }
                                        }
                                    });
                                    // 执行一次后取消定时器
                                    timer.cancel();
                                    timer = null;
                                    timerTask.cancel();
                                    timerTask = null;
                                }
                            };
                            if (timer == null) {
                                timer = new Timer();
                                timer.schedule(timerTask, 5000, 5000);
                            }

                        }
                    });
                    // When the playing line was removed or replaced, playback stops, the notice
                    // shows, and the new lines go to AutoSwitchLineTask after 3000 ms. The task is
                    // scheduled only when no timer is pending.
                    if(isLoadingMore){//没有选中的正在播放的切换到第一个
                        loading_bar.setVisibility(View.GONE);
                        liveStateText.setText("当前线路已结束，将自动切换到线路一继续播放");
                        startAutoHideTimer();
                        if (playerView!=null) {
                            playerView.stop();
                        }
                        zoomBg.setVisibility(View.VISIBLE);
                        if (playerView!=null) {
                            playerView.playingUrl = "";//重置播放地址
                        }

                        timerTask = new AutoSwitchLineTask(this,streamArrays);
                        if (timer == null) {
                            timer = new Timer();
                            timer.schedule(timerTask, 3000, 3000);
                        }

                    }else {

                        if (hasBanner) {
                            loading_bar.setVisibility(View.GONE);
                            liveStateText.setText("当前线路已暂停播放，请切换到其他线路观看直播");
                            startAutoHideTimer();

                            if (playerView!=null) {
                                playerView.stop();
                            }

                            zoomBg.setVisibility(View.VISIBLE);
                            if (playerView!=null) {
                                playerView.playingUrl = "";//重置播放地址
                            }
                        } else if (hasCover) {
                            loading_bar.setVisibility(View.GONE);
                            // Status and playback URL are read from the response entry at
                            // currentChannelIndex.
                            if(streamArrays.get(currentChannelIndex).getLiveLineStatus() == 3) {
                                String playbackUrl = streamArrays.get(currentChannelIndex).getPlaybackUrl() == null ? "" : streamArrays.get(currentChannelIndex).getPlaybackUrl();
                                if (playbackUrl.equals("")) {

                                    liveStateText.setText("播放错误");
                                    setBackVS();
                                    startAutoHideTimer();
                                    releasePlayer();
                                } else {
                                    if (loading_bar.getVisibility() != View.VISIBLE) {
                                        loading_bar.setVisibility(View.VISIBLE);
                                    }
                                    if (playerView != null) {
                                        if (playerMode == 1) {
                                            playerView.removeOverlay(playerView.coverView);
                                            playerView.removeOverlay(pauseOverlay);
                                            playerView.addOverlay(pauseOverlay);
                                        }
                                        playerView.startPlay(playbackUrl, livingEvent.liveTitle);
                                    } else {
                                        if (playbackUrl.contains(".mp4")) {
                                            initPlayer(true);
                                        } else {
                                            initPlayer(false);
                                        }
                                    }
                                }
                            }else{//文案提示
                                liveStateText.setText("当前线路已结束，请切换到其他线路观看直播");
                                startAutoHideTimer();
                            }

                            if (playerView!=null) {
                                playerView.stop();
                                playerView.playingUrl = "";//重置播放地址
                            }
                            zoomBg.setVisibility(View.VISIBLE);
                        } else {
                            liveStateText.setText("");
                            liveStateText.setVisibility(View.GONE);
                            liveStateText.setOnClickListener(null);
                            if (playerView != null) {
                                loading_bar.setSupportIndeterminateTintList(ColorStateList.valueOf(dialogColor));
                                loading_bar.setVisibility(View.VISIBLE);
                                if (playerMode == 1) {
                                    playerView.removeOverlay(playerView.coverView);
                                    playerView.removeOverlay(pauseOverlay);
                                    playerView.addOverlay(pauseOverlay);
                                }
                                // Normal playback hides the mask. startPlay is skipped only for a
                                // null URL; an empty one is still passed.
                                zoomBg.setVisibility(View.GONE);
                                if (currentPlayUrl!=null) {
                                    playerView.startPlay(currentPlayUrl, livingEvent.liveTitle);
                                }
                            } else {
                                initPlayer(false);
                            }
                        }
                    }
                }
            }
        }
        // Runs for a null bean and after the diff, but not after the early returns above. Those
        // paths leave the player's line count as it was.
        if(playerView!=null) {
            playerView.setOnChannelCount(liveStreamArray != null ? liveStreamArray.size() : 0);
        }
    }
}
