package com.torberio.activity.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.bean.Column;
import com.torberio.activity.common.reminder.AlarmScheduler;
import com.torberio.activity.common.reminder.ReminderBean;
import com.torberio.activity.common.reminder.ReminderDbHelper;
import com.torberio.activity.config.ShareHelper;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.home.ui.newsFragments.NewsColumnRvListFragment;
import com.torberio.activity.subscribe.adapter.SubRecommendGridAdapter;
import com.torberio.activity.subscribe.ui.SubNewsVerticalList;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.widget.HeaderActionListener;
import com.torberio.activity.widget.NewHeaderView;
import com.torberio.activity.widget.PreferenceUtils;
import com.torberio.activity.widget.TypefaceButton;
import com.torberio.activity.widget.TypefaceTextView;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Maps each integer view type to a layout and holder, and keeps the state for list video autoplay
 * and the header tabs.
 */
public class RvNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SubRecommendGridAdapter.OnSubscribeClickListener {

    private Boolean isBooleanTrue = false;
    private Context context;
    private ArrayList<HashMap<String, String>> itemList = new ArrayList<>();
    public int columnCount;

    private String articleTypeKey;

    private Column column;

    private boolean hasHeaderBanner = false;

    private HeaderViewHolder currentHeaderHolder;

    public int headerSelection = 0;

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {

    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        NewHeaderView headerView;

        public HeaderViewHolder(View headerView) {
            super(headerView);
            // The item view must be a NewHeaderView, or this cast throws.
            this.headerView = (NewHeaderView) headerView;
        }
    }

    Activity activity;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 0:
                // The header never gets more columns than there are items. For example,
                // columnCount 4 with 2 items gives 2.
                int headerColumns = Math.min(columnCount, itemList.size());
                NewHeaderView headerView = new NewHeaderView(context, headerColumns, headerSelection,
                        hasHeaderBanner, column, new HeaderActionListener() {
                }, activity);
                // Only the most recently created header holder is kept; creating a new header
                // replaces this reference.
                currentHeaderHolder = new HeaderViewHolder(headerView);
                return currentHeaderHolder;
            case 1:
            case 4:
            case 3:
            case 5:
            case 6:
            case 29:
                // The olderVersion flag selects the alternate "_older" layouts. These view types
                // all share the normal item layout and holder.
                view = LayoutInflater.from(context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.item_sub_home_nomal_older : R.layout.item_sub_home_nomal, parent, false);
                return new NewsItemViewHolder(view);
            case 2:
                view = LayoutInflater.from(context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.item_sub_home_nomal_image_older : R.layout.item_sub_home_nomal_image, parent, false);
                return new ViewHolderImageNomal(view);
            case 7:
                view = LayoutInflater.from(context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.item_sub_home_active_older :R.layout. item_sub_home_active, parent, false);
                return new ViewHolderBig(view);
            case 8:
                view = LayoutInflater.from(context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.news_list_ad_item_older : R.layout.news_list_ad_item, parent, false);
                return new ViewHolderAd(view);
            case 30:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                view = LayoutInflater.from(context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.item_sub_home_big_older : R.layout.item_sub_home_big, parent, false);
                return new ViewHolderBig(view);
            case 15:
                view = LayoutInflater.from(context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.news_list_active_item_older : R.layout.news_list_active_item, parent, false);
                return new ViewHolderBig(view);
            //专栏
            case 16:
                // The column-style types 16, 20/33, 22/25, 23 and 32 inflate the same layout and
                // differ only in their holder.
                view = LayoutInflater.from(context).inflate(R.layout.news_list_subcolumn_item, parent, false);
                return new ViewHolderSubColumn(view);
            //推荐
            case 17:
                view = LayoutInflater.from(context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.item_sub_home_rec_older : R.layout.item_sub_home_rec, parent, false);
                return new ViewHolderRec(view);
            case 18:
                // When isBooleanTrue is set, the quick item is still created for its view type but
                // given height 0, so it takes no space in the list.
                if (!isBooleanTrue) {
                    view = LayoutInflater.from(context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.news_list_quick_item_older : R.layout.news_list_quick_item, parent, false);
                    return new ViewHolderQuick(view);
                } else {
                    view = LayoutInflater.from(context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.news_list_quick_item_older : R.layout.news_list_quick_item, parent, false);
                    ViewHolderQuick quickHolder = new ViewHolderQuick(view);
                    view.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, 0));
                    return quickHolder;

                }

            case 19:
                view = LayoutInflater.from(context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.news_list_special_item_older : R.layout.news_list_special_item, parent, false);
                return new ViewHolderSpecial(view);
            case 33:
            case 20:
                view = LayoutInflater.from(context).inflate(R.layout.news_list_subcolumn_item, parent, false);
                return new ViewHolderRecSub(view);

            case 21: // 关注模式 单栏单订阅号
                Logger.debug("zzz", "TYPES_21");
                view = LayoutInflater.from(context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout. news_list_item_single_subscribe_older : R.layout.news_list_item_single_subscribe, parent, false);
                return new ViewHolderSingleSub(view);
            case 22:
            case 25:
                Logger.debug("zzz", "TYPES_22");
                view = LayoutInflater.from(context).inflate(R.layout.news_list_subcolumn_item, parent, false);
                return new ViewHolderSingleSpecial(view);
            case 23:
                view = LayoutInflater.from(context).inflate(R.layout.news_list_subcolumn_item, parent, false);
                return new ViewHolderMoreSpecial(view);
            case 24:
                view = LayoutInflater.from(context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.news_list_item_one_subscribe_recommend_older : R.layout.news_list_item_one_subscribe_recommend, parent, false);
                return new ViewHolderOneSubRec(view);
            case 26:
                view = LayoutInflater.from(context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.rec_comments_item_layout_older : R.layout.rec_comments_item_layout, parent, false);
                return new ViewHolderRecComments(view);
            case 27:
                view = LayoutInflater.from(context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.sub_mark_ranking_layout_older : R.layout.sub_mark_ranking_layout, parent, false);
                return new ViewHolderSubMarkRanking(view);
            case 28:
                view = LayoutInflater.from(context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.sub_news_ranking_parent_layout_older : R.layout.sub_news_ranking_parent_layout, parent, false);
                return new ViewHolderSubNewsRanking(view);
            case 31:
                view = LayoutInflater.from(context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.count_down_layout_older : R.layout.count_down_layout, parent, false);
                return new ViewHolderCountDown(view);
            case 32:
                view = LayoutInflater.from(context).inflate(R.layout.news_list_subcolumn_item, parent, false);
                return new ViewHolderSmallVideoSpecial(view);
            // Unknown view types fall back to the normal item, so an unexpected code still
            // renders.
            default:
                view = LayoutInflater.from(context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.item_sub_home_nomal_older : R.layout.item_sub_home_nomal, parent, false);
                return new NewsItemViewHolder(view);
        }
    }


    public boolean isVideoPlaying() {
        // This is false until a player view has been assigned.
        return videoPlayerView != null && videoPlayerView.isPlaying();
    }

    /**
     * ButterKnife binds the fields in the constructor, so the inflated layout must contain every
     * bound id.
     */
    static class ViewHolderCountDown extends RecyclerView.ViewHolder {
        @BindView(R.id.countDown_img)
        ImageView countDownImg;
        @BindView(R.id.countDown_text_left)
        TextView countDownTextLeft;
        @BindView(R.id.countDown_text_count)
        TextView countDownTextCount;
        @BindView(R.id.countDown_text_right)
        TextView countDownTextRight;
        @BindView(R.id.countdownbg_img)
        ImageView countDownbgImg;

        public ViewHolderCountDown(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ViewHolderSubNewsRanking extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TypefaceButton title;
        @BindView(R.id.list_layout)
        SubNewsVerticalList list_layout;
        @BindView(R.id.view_nomal_line)
        View viewNomalLine;
        @BindView(R.id.see_ranking_layout)
        RelativeLayout see_ranking_layout;
        @BindView(R.id.see_ranking_list)
        TypefaceTextView see_ranking_list;

        ViewHolderSubNewsRanking(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

    static class ViewHolderRecComments extends RecyclerView.ViewHolder {
        @BindView(R.id.rec_comments_title)
        TypefaceTextView rec_comments_title;
        @BindView(R.id.rec_comments_flipper_1)
        ViewFlipper rec_comments_flipper_1;
        @BindView(R.id.linearlayout_1)
        LinearLayout linearlayout_1;
        @BindView(R.id.rec_comments_parent_layout)
        LinearLayout rec_comments_parent_layout;
        @BindView(R.id.click_layout)
        LinearLayout click_layout;

        ViewHolderRecComments(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ViewHolderSubColumn extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        public ViewHolderSubColumn(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * This holder also binds column_gallery and splite_column_line, so news_list_subcolumn_item
     * must contain them, even though the other holders on that layout bind only ll_gallery.
     */
    static class ViewHolderRecSub extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;
        @BindView(R.id.column_gallery)
        RecyclerView columnGallery;
        @BindView(R.id.splite_column_line)
        View spliteColumnLine;

        ViewHolderRecSub(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    //关注  单栏    单个订阅号
    static class ViewHolderSingleSub extends RecyclerView.ViewHolder {
        @BindView(R.id.item_single_sub_title_tv)
        TypefaceTextView singleSubTv;
        @BindView(R.id.item_single_sub_title_civ)
        ImageView itemSingleSubTitleCiv;
        @BindView(R.id.rl_news_item_single_subscribe_more)
        RelativeLayout singleSubMore;

        ViewHolderSingleSub(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolderSingleSpecial extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        ViewHolderSingleSpecial(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolderMoreSpecial extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        ViewHolderMoreSpecial(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    //小视频专题
    static class ViewHolderSmallVideoSpecial extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        ViewHolderSmallVideoSpecial(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    private AliyunVodPlayerView videoPlayerView;

    public RvNewsAdapter(Context context, ArrayList<HashMap<String, String>> newsColumnArrayList, int columnCount, Column column, String columnParam, Boolean isBooleanTrue, RecyclerView recyclerView, NewsColumnRvListFragment columnFragment, String typeName) {
        itemPaddingLeft = 32;
        itemPaddingTop = 0;
        imageWidth = 1;
        imageHeight = 2;
        sourceColor = 3;
        viewType4 = 4;
        viewType5 = 5;
        viewType6 = 6;
        cornerRadius2 = 7;
        viewType8 = 8;
        imageHeight2 = 16;
        moreButtonId = 17;
        closeButtonId = 18;
        marginTop = 19;
        coverImageId = 20;
        viewType9 = 9;
        marginBottom = 10;
        viewType11 = 11;
        durationTextId = 12;
        viewType13 = 13;
        viewType14 = 14;
        viewType15 = 15;
        viewType21 = 21;
        itemSpacing = 22;
        viewType23 = 23;
        titleSize = 24;
        viewType25 = 25;
        subtitleSize = 26;
        dividerColor = 27;
        iconSize = 28;
        fontSize = 29;
        maxLines = 30;
        viewType31 = 31;
        viewType32b = 32;
        cornerRadius = 33;
        // These defaults are written first; articleList, sourceKey and columnParam are overwritten
        // by the constructor arguments further down.
        this.articleList = new ArrayList<>();
        hiddenVideoList = new ArrayList<>();
        sourceKey = "";
        channelName = "&columnId=";
        this.columnParam = "";
        defaultFlag = 1;
        bigPicFlag = 0;
        showColumns = 4;
        // These labels double as keys into each item's map; ReminderClickListener reads the start
        // time under liveStartLabel. itemKey holds the same text as liveStartLabel.
        liveStartLabel = "直播开始时间";
        itemKey = "直播开始时间";
        liveEndLabel = "直播结束时间";
        liveEndLabelAlt = "直播结束时间";
        activeStartKey = "活动开始时间";
        activeEndKey = "活动结束时间";
        voteStartKey = "投票开始时间";
        voteEndKey = "投票结束时间";
        articleId = "提问开始时间";
        askEndKey = "提问结束时间";
        cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
        //显示文章阅读数
        showReadCount = true;
        showLiveReadCount = true;
        showPublishTime = true;
        defaultTypeCode = "1";
        autoPlayEnabled = false;
        imageOnLeft = true;
        horizontalPadding = 35;
        // The application object must be a ThemeData, or this cast throws.
        themeData = (ThemeData) ReaderApplication.applicationContext;
        pendingTag = null;
        isLoadingFlag = false;
        isRefreshingFlag = false;
        pageCounter = 0;
        shareRouteList = new ArrayList<>();
        shareFunctionList = new ArrayList<>();
        isSharingFlag = false;
        // -1 means no item is playing.
        playingPosition = -1;
        bigPlayIndex = -1;
        pendingPlayIndex = 0;
        bottomViewHeight = 0;
        lastVisibleHolder = null;
        autoPlayEnabled2 = true;
        isFullScreenFlag = false;
        holderByPosition = new HashMap<>();
        isPausedFlag = false;
        showTitle = false;
        // configBean and its FenceSetting must already be loaded, or this chain throws
        // NullPointerException.
        imageLayoutStyle = ReaderApplication.getInstace().configBean.FenceSetting.video_icon_position;
        headerOffset = -1;
        // once scrolling settles, snap to the next video item and start playing it
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);
                // State 0 is RecyclerView.SCROLL_STATE_IDLE. The listener removes itself at the
                // end, so the snap and autoplay run once per registration; it must be added again
                // for the next snap.
                if (newState == 0) {
                    Logger.debug("视频列表",
                            "新视频pos: " + RvNewsAdapter.this.layoutManager.findFirstVisibleItemPosition());
                    // The offset is half of bottomViewHeight. For example, 400 px puts the next
                    // item 200 px from the top. The jump happens first and the smooth scroll after
                    // it, both to currentVideoPosition + 1.
                    RvNewsAdapter.this.layoutManager.scrollToPositionWithOffset(RvNewsAdapter.this.currentVideoPosition + 1,
                            RvNewsAdapter.this.bottomViewHeight / 2);
                    RvNewsAdapter.this.recyclerView.smoothScrollToPosition(RvNewsAdapter.this.currentVideoPosition + 1);
                    RvNewsAdapter.this.hideShareButtons();
                    RvNewsAdapter.this.setPlayIndex(RvNewsAdapter.this.currentVideoPosition);
                    RvNewsAdapter.this.autoPlayAt(RvNewsAdapter.this.playingPosition);
                    RvNewsAdapter.this.recyclerView.removeOnScrollListener(RvNewsAdapter.this.scrollListener);
                }
            }
        };
        // The context must be an Activity, or this cast throws ClassCastException.
        this.activity = (Activity) context;
        this.sourceKey = typeName;
        this.context = context;
        this.articleList = newsColumnArrayList;
        this.columnCount = columnCount;
        this.column = column;
        this.columnParam = columnParam;
        this.isBooleanTrue = isBooleanTrue;
        this.recyclerView = recyclerView;
        this.columnFragment = columnFragment;

        // The autoplay preference is stored as a string and defaults to "true" when unset.
        // Boolean.valueOf yields true only for "true", ignoring case, so any other stored value
        // disables autoplay.
        this.autoPlayEnabled2 = Boolean.valueOf(PreferenceUtils.getString(context, "isautoplay_cache_", "true"));

        // A starting video is searched for only when autoplay is on and there are items; otherwise
        // playingPosition stays -1.
        if (autoPlayEnabled2 && this.articleList.size() > 0) {
            playingPosition = findPlayableIndex(0, 0);
        }

        // The RecyclerView must already have a LinearLayoutManager, or this cast throws. The
        // scroll listener above reads this field only when it fires, so assigning it after the
        // listener is built is fine.
        layoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
        shareHelper = ShareHelper.getInstance(ReaderApplication.getInstace().getApplicationContext());

        // This runs after articleList has been replaced by the caller's list, so it works on the
        // supplied items.
        splitVisibleVideos(articleList);
        initSettings();
    }

    // Sets or cancels a reminder for the item's start time
    public class ReminderClickListener implements View.OnClickListener {
        TextView alertView;
        HashMap<String, String> itemData;
        Date startTime;

        public ReminderClickListener(TextView alertView, HashMap<String, String> itemData) {
            this.alertView = alertView;
            this.itemData = itemData;
            // The start time is parsed once, with the pattern "yyyy-MM-dd HH:mm", when the
            // listener is built. Later changes to the map do not move the reminder.
            startTime = DateUtils.parseDate(itemData.get(RvNewsAdapter.this.liveStartLabel), "yyyy-MM-dd HH:mm");
        }

        @Override
        public void onClick(View view) {
            ReminderBean bean = new ReminderBean();
            bean.setFileId(Integer.valueOf(itemData.get("fileID")));
            bean.setLinkID(Integer.valueOf(itemData.get("linkID")));
            bean.setTitle(itemData.get("title"));
            // startTime is dereferenced without a check, so an item whose start label failed to
            // parse cannot be clicked safely.
            bean.setAlarm(startTime.getTime());
            // Whether a reminder exists is decided by fileID alone, so the same button both sets
            // and cancels it. A missing or non-numeric fileID or linkID makes Integer.valueOf
            // throw NumberFormatException.
            if (!AlarmScheduler.isAlarmSet(RvNewsAdapter.this.context, Integer.valueOf(itemData.get("fileID")))) {
                // remind two minutes before the start
                AlarmScheduler.setAlarm(RvNewsAdapter.this.context, bean, startTime.getTime() - 120000L);
                ReminderDbHelper.getInstance().insert(bean);
                alertView.setText(ReaderApplication.getInstace().getResources()
                        .getString(R.string.special_alert_start));
                ToastUtils.show(ReaderApplication.getInstace().getResources()
                        .getString(R.string.special_alert_start));
            } else {
                // The database row is removed before the alarm is cancelled; both steps use the
                // same bean, built from the clicked item.
                ReminderDbHelper.getInstance().delete(bean);
                AlarmScheduler.cancelAlarm(RvNewsAdapter.this.context, bean);
                alertView.setText(ReaderApplication.getInstace().getResources()
                        .getString(R.string.special_add_alert));
                // The toast reports the cancellation, while the label switches back to the "add
                // alert" text for the next click.
                ToastUtils.show(ReaderApplication.getInstace().getResources()
                        .getString(R.string.special_cancle_alert));
            }
        }
    }

}
