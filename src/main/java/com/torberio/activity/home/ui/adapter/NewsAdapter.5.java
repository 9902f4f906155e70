package com.torberio.activity.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.bean.Column;
import com.zalratec.activity.common.AppPaths;
import com.torberio.activity.common.reminder.AlarmScheduler;
import com.torberio.activity.common.reminder.ReminderBean;
import com.torberio.activity.common.reminder.ReminderDbHelper;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.home.ui.newsFragments.NewsViewPagerFragment;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.RoundAngleFrameLayout;
import com.galvovex.common.util.ScreenUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.view.CircleImageView;
import com.torberio.activity.view.RatioFrameLayout;
import com.torberio.activity.widget.RippleView;
import com.torberio.activity.widget.TypefaceTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class NewsAdapter extends BaseAdapter {

    private AliyunVodPlayerView playerView;
    private ViewHolderBig bigViewHolder;
    private View headerView = null;
    private View bigView = null;

    private final int viewType29 = 29;
    private final int viewType0 = 0;
    private final int viewType1 = 1;
    private final int viewType2 = 2;
    private final int viewTypeVideo = 3;
    private final int viewType4 = 4;
    private final int viewType5 = 5;
    private final int viewType6 = 6;
    private final int viewType7 = 7;
    private final int viewType8 = 8;

    private final int viewType16 = 16;
    private final int viewType18 = 18;
    private final int viewType19 = 19;
    private final int viewType20 = 20;

    private final int viewType9 = 9;
    private final int viewType10 = 10;
    private final int viewType11 = 11;
    private final int viewType12 = 12;
    private final int viewType13 = 13;
    private final int viewType14 = 14;
    private final int viewType15 = 15;
    private final int viewType21 = 21;
    private final int viewType22 = 22;
    private final int viewType23 = 23;
    private final int viewType24 = 24;
    private final int viewType25 = 25;
    private final int viewType26 = 26;


    private String articleListType;

    private Column column;
    public int columnIndex;
    public int columnId = 0;
    private ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String,String>>();
    private Drawable listThreeDrawable;
    private float listThreeRatio;
    private int listThreeImageWidth;
    private int listThreeImageHeight;
    private String webpImageSuffix2;
    private String imageSuffix2;


    private Drawable voicePlayIcon;

    private Drawable videoTagIcon;


    private ArrayList<HashMap<String, String>> extraNewsList = new ArrayList<>();

    private ArrayList<HashMap<String, String>> recommendList = new ArrayList<>();

    private ThemeData theme = (ThemeData) ReaderApplication.applicationContext;
    Context context;
    Activity activity;
    
    @Override
    public int getViewTypeCount() {
        // Android requires every value from getItemViewType to lie in 0 to getViewTypeCount() - 1,
        // so returning 29 leaves room for the highest declared type, 26, and anything up to 28.
        // Adding a type of 29 or above means raising this count.
        return viewType29;
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so an item's id changes whenever rows are inserted or
        // removed before it.
        return position;
    }

    public void release(){

    }

    public void refresh() {

    }

    private Drawable placeholderDefaultDrawable;


    /**
     * 直播/活动 常用的键名
     */
    private String liveStartLabel = "直播开始时间";
    private String liveStartLabelAlt = "直播开始时间";
    private String liveEndLabel = "直播结束时间";
    private String liveEndLabelAlt = "直播结束时间";
    private String activeStartKey = "活动开始时间";
    private String activeEndKey = "活动结束时间";
    private String voteStartKey = "投票开始时间";
    private String voteEndKey = "投票结束时间";
    private String askStartKey = "提问开始时间";
    private String askEndKey = "提问结束时间";

    public void setPlayerView(AliyunVodPlayerView playerView) {

        // A null player is ignored and the previous one is kept. Otherwise the layout is emptied
        // first so it never holds more than one player view.
        if(playerView != null) {
            this.playerView = playerView;
            // This relies on bigViewHolder having been bound already; a null holder throws here.
            bigViewHolder.player_layout.removeAllViews();
            bigViewHolder.player_layout.addView(this.playerView);
        }
    }

    public Account getLoginAccount() {
        // Returns null when the "login" cache entry is missing or only whitespace, so callers must
        // handle a null account.
        String cacheLogin = cacheHelper.getAsString("login");
        if (cacheLogin != null && !cacheLogin.trim().equals("")){
            return Account.objectFromData(cacheLogin);
        } else {
            return null;
        }

    }

    public AliyunVodPlayerView getPlayerView() {
        return playerView;
    }

    public View getHeaderView() {
        return headerView;
    }

    public View getFooterView() {
        return  bigView;
    }

    public NewsAdapter(Context context, ArrayList<HashMap<String, String>> list, int columnIndex, String articleListType, Column column) {
        // The cast requires the context to be an Activity. Passing any other Context throws
        // ClassCastException before any field is set.
        this.activity = (Activity) context;
        this.context = context;
        this.dataList = list;
        this.articleListType = articleListType;
        this.columnIndex = columnIndex;
        this.column = column;
        try {
            listStyle = 1;
        } catch (Exception e) {
        }
        splitArticleList(list);
        updateVisibilityFlags();
        // 根据左图比例选择图片后缀和占位图，主题下载了占位图时优先使用
        String leftImageShowNormalRatio = ReaderApplication.getInstace().configBean.NewsListSetting.leftImageShowNormalRatio;
        // The ratio is matched as exact text. Any value other than "1.3334" or "1.7778", such as
        // "1.78", falls through to the 4:3 branch.
        if (leftImageShowNormalRatio.equals("1.3334")) {
            // These OSS processing suffixes ask for a 240 by 180 fill-crop. 240 / 180 is about
            // 1.333, which matches the ratio checked above. The 16:9 branch uses 240 by 135, which
            // is about 1.778.
            webpImageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            imageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            placeholderResId = R.drawable.holder_43;
            ThemeData data = theme;
            String imageDir;
            // The theme's downloaded placeholder is used only when the theme names one and the
            // file exists on disk; otherwise the bundled drawable is used. imageDir is assigned
            // inside the condition, so it is read only in the branch where that condition passed.
            if (data != null && !StringUtils.isEmpty(data.placeholderImg)
                    && new File((imageDir = AppPaths.imageDir) + "/bitmap_md43.png").exists()) {
                placeholderDefaultDrawable = new BitmapDrawable(BitmapUtils.decodeFile(imageDir + "/bitmap_md43.png"));
            } else {
                placeholderDefaultDrawable = context.getResources().getDrawable(R.drawable.holder_43);
            }
        } else if (leftImageShowNormalRatio.equals("1.7778")) {
            webpImageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1/format,webp";
            imageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1";
            placeholderResId = R.drawable.holder_big_169;
            ThemeData data = theme;
            String imageDir;
            if (data != null && !StringUtils.isEmpty(data.placeholderImg)
                    && new File((imageDir = AppPaths.imageDir) + "/bitmap_md169.png").exists()) {
                placeholderDefaultDrawable = new BitmapDrawable(BitmapUtils.decodeFile(imageDir + "/bitmap_md169.png"));
            } else {
                placeholderDefaultDrawable = context.getResources().getDrawable(R.drawable.holder_43);
            }
        } else {
            webpImageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            imageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            placeholderResId = R.drawable.holder_43;
            ThemeData data = theme;
            String imageDir;
            if (data != null && !StringUtils.isEmpty(data.placeholderImg)
                    && new File((imageDir = AppPaths.imageDir) + "/bitmap_md43.png").exists()) {
                placeholderDefaultDrawable = new BitmapDrawable(BitmapUtils.decodeFile(imageDir + "/bitmap_md43.png"));
            } else {
                placeholderDefaultDrawable = context.getResources().getDrawable(R.drawable.holder_43);
            }
        }
        voicePlayIcon = context.getResources().getDrawable(R.drawable.icon_voice_play2);
        videoTagIcon = context.getResources().getDrawable(R.drawable.new_item_video_tag);
        Logger.d("NewsAdapter", "NewsAdapter-1-00000-");
        // The screen width is read only while the activity is alive. Once it is finishing or
        // destroyed, a fixed width of 1080 is used so the size arithmetic below still has a value.
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            displayWidth = ScreenUtils.getScreenWidth(context);
            Logger.d("NewsAdapter", "NewsAdapter-displayWith-" + displayWidth);
        } else {
            displayWidth = 1080;
        }
        // 三图样式：按配置比例选择图片后缀和占位图
        listThreeRatio = Float.valueOf(ReaderApplication.getInstace().configBean.NewsListSetting.listThreeArticalImageShowNormalRatio);
        String listThreeArticalImageShowNormalRatio = ReaderApplication.getInstace().configBean.NewsListSetting.listThreeArticalImageShowNormalRatio;
        if (listThreeArticalImageShowNormalRatio.equals("1.3334")) {
            webpImageSuffix2 = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            imageSuffix2 = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            listThreeDrawable = placeholder43;
        } else if (listThreeArticalImageShowNormalRatio.equals("1.7778")) {
            webpImageSuffix2 = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1/format,webp";
            imageSuffix2 = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1";
            listThreeDrawable = placeholder169Drawable;
        } else {
            webpImageSuffix2 = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            imageSuffix2 = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            listThreeDrawable = placeholder43;
        }
        // Three images share the width that is left after the margins. For example, at 1080 px
        // wide and a density of 3, 35 dp is 105 px, so each image is (1080 - 105) / 3 = 325 px.
        listThreeImageWidth = (displayWidth - DensityUtils.dp2px(context, imageMarginDp)) / 3;
        // The height follows the configured width-to-height ratio and is truncated by the int
        // cast. 325 / 1.7778 gives 182, and 325 / 1.3334 gives 243.
        listThreeImageHeight = (int) (listThreeImageWidth / listThreeRatio);
        Logger.d("NewsAdapter", "NewsAdapter-1-displayWith-" + listThreeImageWidth + "，listThreeImageHeightPx：" + listThreeImageHeight);
    }

    /**
     * ButterKnife binds each annotated field from the given view by id. The view must contain
     * every id in R, or bind fails.
     */
    static class ViewHolderMoreSpecial {
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        ViewHolderMoreSpecial(View view) {
            ButterKnife.bind(this, view);
        }
    }


    private String webpImageSuffix;

    private String imageSuffix;
    private int placeholderResId;

    private Drawable placeholder43;
    private Drawable placeholder169Drawable;

    private boolean showReadCount = true;

    private boolean showCommentCount = true;
    private boolean showPublishTime = true;
    private boolean isScrolling = false;
    private boolean isRefreshing = false;
    private boolean isFirstLoad = true;
    private String defaultTypeValue = "1";
    public CacheManager cacheHelper = CacheManager.getInstance(ReaderApplication.applicationContext);


    private String columnIdParam = "&columnId=";

    private int bigPicCount = 0;

    private int showColumns = 4;
	private int imageMarginDp = 35;
    private int lastVisibleIndex = 0;

	private int displayWidth;

    private boolean hasNewTop = false;
    private boolean hasNewRest = false;
    private boolean hasMore = false;
    private int lastClickedPosition = -1;
    private int highlightPosition = -1;

    private ViewHolderQuick quickHolder = null;

    private String searchText = "";
    private String lastKeyword = "";

    public class ItemClickListener implements View.OnClickListener {
        int itemPosition;
        TextView textView;
        HashMap<String, String> itemData;

        public ItemClickListener(TextView textView, HashMap<String, String> itemData, int itemPosition) {
            this.textView = textView;
            this.itemData = itemData;
            this.itemPosition = itemPosition;
        }

        @Override
        public void onClick(View view) {
            {setConfigMap(itemData);}
            setPosition(itemPosition);
            NewsViewPagerFragment.isLoginShown = true;
            // The title turns dark gray to mark the item as read. A null textView is allowed and
            // simply skips the recolor.
            if (textView !=null){
                textView.setTextColor(context.getResources().getColor(R.color.dark_gray));

            }

            handleItemClick(textView,itemData);
        }
    }

    public class ReminderClickListener implements View.OnClickListener {
        TextView textView;
        HashMap<String, String> itemData;
        Date alarmTime;

        public ReminderClickListener(TextView textView, HashMap<String, String> itemData) {
            this.textView = textView;
            this.itemData = itemData;
            // The start time is parsed once, when the listener is created, from the item's live
            // start entry in the "yyyy-MM-dd HH:mm" format. Editing the map afterwards does not
            // move the reminder.
            alarmTime = DateUtils.parseDate(itemData.get(liveStartLabel), "yyyy-MM-dd HH:mm");

        }

        @Override
        public void onClick(View view) {
            // 设置提醒标记
            ReminderBean dataEntity;

            dataEntity = new ReminderBean();
            // Integer.valueOf needs fileID and linkID to be present as integer text in the item
            // map. A missing or non-numeric value throws here.
            dataEntity.setFileId(Integer.valueOf(itemData.get("fileID")));
            dataEntity.setLinkID(Integer.valueOf(itemData.get("linkID")));
            dataEntity.setTitle(itemData.get("title"));
            dataEntity.setAlarm(alarmTime.getTime());

            //提醒时间提前2分钟
            long timeOffSet = 2 * 60 * 1000;
            // This toggles on the fileID. If no alarm exists for that id, one is scheduled and
            // recorded. Otherwise the record is deleted and the alarm is cancelled, so a second
            // tap undoes the first.
            if (!AlarmScheduler.isAlarmSet(context, Integer.valueOf(itemData.get("fileID")))) {
                // The alarm is scheduled two minutes before the start time, so a start of 20:00
                // fires at 19:58. The stored bean still carries the unshifted start time from
                // setAlarm above.
                AlarmScheduler.scheduleAt(context, dataEntity, alarmTime.getTime() - timeOffSet);
                ReminderDbHelper.getDefault().insertReminder(dataEntity);
                textView.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
                ToastUtils.show(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
            } else {
                ReminderDbHelper.getDefault().deleteReminder(dataEntity);
                AlarmScheduler.cancelAlarm(context, dataEntity);
                textView.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_add_alert));
                ToastUtils.show(ReaderApplication.getInstace().getResources().getString(R.string.special_cancle_alert));
            }
        }
    }


    /**
     * All of these ids must be present in the inflated row, because every field is a required
     * ButterKnife binding.
     */
    static class ViewHolderOneSubRec {


        @BindView(R.id.sa_img_news_round_image1)
        ImageView saImgNewsRoundImage1;
        @BindView(R.id.sa_img_news_raf1)
        RoundAngleFrameLayout saImgNewsRaf1;
        @BindView(R.id.sa_img_news_round_image2)
        ImageView saImgNewsRoundImage2;
        @BindView(R.id.sa_img_news_raf2)
        RoundAngleFrameLayout saImgNewsRaf2;
        @BindView(R.id.sa_img_news_round_image3)
        ImageView saImgNewsRoundImage3;
        @BindView(R.id.sa_img_news_raf3)
        RoundAngleFrameLayout saImgNewsRaf3;

        @BindView(R.id.tv_news_item_title)
        TypefaceTextView tvNewsItemTitle;
        @BindView(R.id.tv_news_item_publish_time)
        TypefaceTextView tvNewsItemPublishTime;
        @BindView(R.id.img_news_list_item_big_riv_image)
        ImageView imgNewsListItemBigRivImage;
        @BindView(R.id.fl_news_list_nomal_left_round_image)
        ImageView flNewsListNomalLeftRoundImage;
        @BindView(R.id.include_news_list_item_include_nomal)
        RelativeLayout includeNewsListItemIncludeNomal;
        @BindView(R.id.sa_img_news_raf)
        RoundAngleFrameLayout saImgNewsRaf;
        @BindView(R.id.include_news_list_item_include_big_image)
        RatioFrameLayout includeNewsListItemIncludeBigImage;
        @BindView(R.id.include_news_list_item_include_nomal_three_images)
        LinearLayout includeNewsListItemIncludeNomalThreeImages;
        @BindView(R.id.news_list_item_one_subscribe_recommend_article)
        LinearLayout newsListItemOneSubscribeRecommendArticle;

        @BindView(R.id.sub_col_item_iv)
        CircleImageView subColItemIv;
        @BindView(R.id.sub_col_item_name_iv)
        TypefaceTextView subColItemNameIv;
        @BindView(R.id.sub_col_item_des_iv)
        TypefaceTextView subColItemDesIv;
        @BindView(R.id.sub_col_item_dy_iv)
        TypefaceTextView subColItemDyIv;
        @BindView(R.id.sub_col_item_dy_rv)
        RippleView subColItemDyRv;

        @BindView(R.id.news_list_item_one_subscribe_recommend_layout)
        LinearLayout newsListItemOneSubscribeRecommendLayout;

        @BindView(R.id.sub_col_item_click)
        LinearLayout subColItemClick;

        ViewHolderOneSubRec(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolderRecComments {

        @BindView(R.id.rec_bg_img)
        ImageView rec_bg_img;
        @BindView(R.id.rec_comments_title)
        TypefaceTextView rec_comments_title;
        @BindView(R.id.rec_comments_flipper_1)
        ViewFlipper rec_comments_flipper_1;

        @BindView(R.id.linearlayout_1)
        LinearLayout linearlayout_1;
        @BindView(R.id.click_layout)
        LinearLayout click_layout;
        @BindView(R.id.rec_comments_parent_layout)
        LinearLayout rec_comments_parent_layout;


        ViewHolderRecComments(View view) {
            ButterKnife.bind(this, view);
        }
    }
    private int listStyle;


}
