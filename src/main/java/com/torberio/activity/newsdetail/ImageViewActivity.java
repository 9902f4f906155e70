/*
 * Shows a news image gallery in a full-screen pager, with a caption panel, a page counter and a
 * bottom bar for comment, praise, collect, share and image download. Pages come from the presenter
 * callbacks getImageViewData and getArticleStatCount when detailSource is "from_activity" or
 * "from_event", and from extras or a sticky NewsImageGroup event otherwise. Either way they end up
 * in imageEntities, the list the pager adapter reads. setupViewPager or setupDetailPager installs
 * a fresh adapter and listener, and onPageSelected then keeps the caption, title and
 * currentImageUrl in step with the shown page, which download, share and collect rely on.
 * setButtonBarInvisible toggles the bars, or opens the advertisement when the current page is one.
 */
package com.torberio.activity.newsdetail;

import android.Manifest;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.config.ApiUrlProvider;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.AdvBean;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.EventResponse;
import com.torberio.activity.comment.ui.CommentActivity;
import com.zalratec.activity.common.AnalyticsService;
import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.AppPaths;
import com.zalratec.activity.common.ArticleParser;
import com.zalratec.activity.common.CommonParams;
import com.zalratec.activity.common.ReadStatusHelper;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.jifenMall.CreditActivity;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.newsdetail.bean.ArticalStatCountBean;
import com.torberio.activity.newsdetail.bean.ImageViewDetailResponse;
import com.torberio.activity.newsdetail.bean.NewsDetailResponse;
import com.torberio.activity.newsdetail.fragments.ImageViewerFragment;
import com.torberio.activity.newsdetail.model.EventReporter;
import com.torberio.activity.newsdetail.model.NewsCollectManager;
import com.torberio.activity.newsdetail.model.NewsImageGroup;
import com.torberio.activity.newsdetail.model.PriseNewsRepository;
import com.torberio.activity.newsdetail.living.ImageDetailPresenter;
import com.torberio.activity.newsdetail.e.ImageDetailView;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.MediaScanUtil;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StatisticsManager;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.ImageViewPager;
import com.torberio.activity.widget.NewShareAlertDialogRecyclerview;
import com.torberio.activity.widget.TypefaceTextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 图片浏览 activity
 */
public class ImageViewActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ImageDetailView {

    private String tag = "ImageViewActivity";

    /**
     * Whether the header, caption and bottom bar are shown; setButtonBarInvisible reads it to
     * choose the hide or show branch and flips it on each non-advertisement toggle.
     */
    private boolean barsVisible = true;

    /**
     * Pager whose adapter is replaced whole by setupViewPager or setupDetailPager; this activity
     * is registered as its page-change listener.
     */
    @BindView(R.id.image_viewpager)
    ImageViewPager imageViewpager;
    /**
     * Counter in the form "current/total", e.g. "3/10", rewritten by both setup methods and by
     * onPageSelected, and hidden and shown along with the bars.
     */
    @BindView(R.id.tv_page_header)
    TypefaceTextView tvPageHeade;
    /**
     * Split counter: this view holds only "current/" and tvPageHeaderSum the total; setupViewPager
     * writes both, while onPageSelected rewrites only this one.
     */
    @BindView(R.id.tv_page_header_single)
    TypefaceTextView tvPageHeaderSingle;
    @BindView(R.id.tv_page_header_sum)
    TypefaceTextView tvPageHeaderSum;
    @BindView(R.id.tv_img_detail_title)
    TypefaceTextView tvImgDetailTitle;
    /**
     * Label shown beside the title only on advertisement pages, holding the entry's adSubscript;
     * initViews tints its text to dialogColor.
     */
    @BindView(R.id.tv_img_detail_title_ad)
    TextView tvImgDetailTitleAd;

    @BindView(R.id.tv_img_detail_content)
    TypefaceTextView tvImgDetailContent;
    @BindView(R.id.text_image_scrollview)
    ScrollView textImageScrollview;
    /**
     * Error panel; it is also a click target, and a tap reruns initData to retry loading.
     */
    @BindView(R.id.layout_error)
    View layoutError;
    @BindView(R.id.view_error_iv)
    ImageView errorIv;
    /**
     * Collect button; it and imgBtnDetailCollectCancle are shown one at a time by showCollectBtn,
     * the cancel one meaning the article is already collected.
     */
    @BindView(R.id.img_btn_detail_collect)
    ImageButton imgBtnDetailCollect;
    @BindView(R.id.img_btn_comment_publish)
    ImageButton imgBtnCommentPublish;
    @BindView(R.id.img_btn_detail_share)
    ImageButton imgBtnDetailShare;
    /**
     * Praise button; it and imgDetailPraiseCancle are swapped by showPriseBtn, and both route to
     * togglePraise on click.
     */
    @BindView(R.id.img_detail_praise)
    ImageButton imgDetailPraise;
    /**
     * Download button; onPageSelected and setButtonBarInvisible make it INVISIBLE for URLs
     * containing ".svg" or ".SVG".
     */
    @BindView(R.id.img_btn_detail_photo_download_news)
    ImageButton imgBtnDetailPhotoDownload;

    /**
     * Panel holding the download button; only setButtonBarInvisible shows it, when the bars are
     * hidden, and loading or data arrival sets it GONE again.
     */
    @BindView(R.id.layout_detail_download_image)
    RelativeLayout layoutDetailDownloadImage;
    /**
     * Back button in the bottom bar; initViews hides it when the toolbar is pinned to the top and
     * the source is "from_activity", since img_left_navagation_back then does the same job.
     */
    @BindView(R.id.lldetail_back)
    LinearLayout llDetailBack;
    @BindView(R.id.img_btn_commont_viewer)
    ImageButton imgBtnCommontViewer;
    @BindView(R.id.tv_detail_comment_num)
    public TypefaceTextView commentNumTV;//评论数量
    @BindView(R.id.tv_detail_praise_num)
    TypefaceTextView tvDetailPraiseNum;
    @BindView(R.id.ll_detail_bottom)
    LinearLayout llDetailBottom;

    /**
     * Loading indicator; setProgressVisible tints it before changing its visibility.
     */
    @BindView(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    /**
     * Caption block under the image; hidden during loading and by setButtonBarInvisible, and shown
     * once data arrives.
     */
    @BindView(R.id.content_botom)
    LinearLayout contentBotom;
    @BindView(R.id.img_left_navagation_back)
    ImageView img_left_navagation_back;
    @BindView(R.id.share_parent_layout)
    LinearLayout share_parent_layout;
    @BindView(R.id.layout_praise)
    LinearLayout layout_praise;
    /**
     * Spacers that fill the bottom bar when items close: getImageViewData shows blank_view1 for
     * one closed item among share and praise, and both spacers for two.
     */
    @BindView(R.id.blank_view1)
    View blank_view1;
    @BindView(R.id.blank_view2)
    View blank_view2;


    /**
     * The list the pager adapter reads for its count and pages. The server path takes the
     * response's images and appends at most one advertisement; the extras path rebuilds it from
     * detailImages. Each change to it in this class is followed by setupViewPager or
     * setupDetailPager, which install a fresh adapter.
     */
    private ArrayList<ImageViewDetailResponse.ImagesEntity> imageEntities = new ArrayList<>();
    private String newsTitle, fullNodeName;
    public String columnFullName = "";
    private String newsAbstract;
    /**
     * newsId starts from extras and can be replaced by the magic_window_id extra or the sticky
     * NewsImageGroup event; it keys the event reports, collect and praise calls and the comment
     * screen.
     */
    private int newsId, columnId, parentColumnId;
    private ImagePagerAdapter pagerAdapter;
    Column column;
    /**
     * Presenter that loads the gallery and stat counts and calls back into getImageViewData and
     * getArticleStatCount; released in onDestroy.
     */
    private ImageDetailPresenter detailPresenter;
    /**
     * Set only in getImageViewData when the response has at least one image; non-advertisement
     * pages prefer its title over fallbackTitle, and shareShow does nothing while it is null.
     */
    private ImageViewDetailResponse detailResponse;
    /**
     * Starts from the countPraise extra, is replaced by the server count in getArticleStatCount,
     * and goes up by one locally when a praise request fails.
     */
    private int praiseCount;
    /**
     * URL of the page on screen; download uses it, share uses it when no share_pic was passed, and
     * collect fills it from the first response image when empty.
     */
    private String currentImageUrl;
    private String sharePic;
    private String contentUrl;

    /**
     * Page to open on, set by the sticky event. getImageViewData falls back to page 0 when it is
     * at or past the list size.
     */
    private int startIndex = 0;

    /**
     * Counts onPageScrolled callbacks while the last page is showing. It is reset to 0 when the
     * data arrives, a pager is set up again or the screen resumes.
     */
    private int scrollCount;

    private String collectIcon = "";
    private boolean praised = false;                    //是否点过赞
    /**
     * 1 closes comments for this article: the comment button and count turn invisible and
     * onPageScrolled no longer opens comments. It starts from extras and is replaced by the
     * response value.
     */
    private int discussClosed = 0;
    private int commentCount = 0;

    @BindView(R.id.collect_parent_layout)
    FrameLayout collect_parent_layout;
    @BindView(R.id.comment_publish_layout)
    LinearLayout comment_publish_layout;

    @BindView(R.id.img_btn_detail_collect_cancle)
    ImageButton imgBtnDetailCollectCancle;
    @BindView(R.id.img_detail_praise_cancle)
    ImageButton imgDetailPraiseCancle;
    /**
     * A value of 1 hides the praise block; after a failed praise request it also keeps the count
     * hidden.
     */
    private int thumbsClosed;
    /**
     * A value of 1 hides the share block in getImageViewData.
     */
    private int shareClosed;
    /**
     * Line cap for non-advertisement titles in onPageSelected, while advertisement titles get 1;
     * setupViewPager replaces the default 20 with the measured line count when opening on page 0.
     */
    private int maxTitleLines = 20;//图集标题最大行数
    /**
     * Chooses the data path in initData and the bottom-bar rules: "from_activity" and "from_event"
     * load through the presenter and "from_epaper" hides the bottom actions; the sticky event can
     * overwrite it.
     */
    private String detailSource = "from_activity";
    private ThemeData themeData;
    /**
     * Images handed in by extras or the sticky event; initData turns them into imageEntities
     * unless the source is "from_event".
     */
    private ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> detailImages;
    com.torberio.activity.welcome.presenter.ClientInfoUploader maidianPresenter;
    /**
     * Seconds since the epoch taken in initViews; onDestroy reports the end time minus this as the
     * view duration.
     */
    long startTime;
    /**
     * Stat counts passed in extras; when present they take precedence over counts the presenter
     * returns.
     */
    private ArticalStatCountBean articleStats;
    private boolean fromGetui; // 通过个推进入的详情页
    private String fallbackTitle; // 无法获取标题时的标题
    /**
     * Rebuilt by initAnimations on every bar toggle, so each toggle starts from new animation
     * objects.
     */
    private Animation slideInFromTop;
    private Animation slideOutToTop;
    private Animation slideInFromBottom;
    private Animation slideOutToBottom;
    private Call pendingCall;

    //    分享
    private Bitmap shareBitmap;
    private View rootView;


    public ImageViewActivity() {
        // Casts the application object to ThemeData, which requires
        // ReaderApplication.applicationContext to be set and of that type before the activity is
        // constructed.
        themeData = (ThemeData) ReaderApplication.applicationContext;

    }

    @Override
    protected boolean shouldHideNavigationBar() {
        return false;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.image_view_activity;
    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.ImageViewThemeDark;
    }

    @Override
    protected int getLightThemeRes() {
        return R.style.ImageViewTheme;
    }

    /**
     * Network changes and the left and right move events need no handling on this screen, so these
     * overrides are empty.
     */
    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType netType) {

    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.tuji);
    }

    /**
     * Copies the launch extras into fields; a missing int key yields 0 and a missing string null,
     * except where a default is given. scrollCount is also reset here so the comment auto-open
     * counter starts fresh.
     */
    @Override
    protected void parseExtras(Bundle extras) {
        if (extras != null) {
            column = (Column) (extras.getSerializable("Column"));

            columnId = extras.getInt("column_id");
            newsId = extras.getInt("news_id");
            newsTitle = extras.getString("news_title");
            newsAbstract = extras.getString("news_abstract");
            fullNodeName = extras.getString("fullNodeName");
            parentColumnId = extras.getInt("theParentColumnId");
            praiseCount = extras.getInt("countPraise");
            contentUrl = extras.getString("contentUrl");
            discussClosed = extras.getInt("discussClosed");
            commentCount = extras.getInt("countComment");
            columnFullName = extras.getString("columnFullName");
            collectIcon = extras.getString("COLLECT_ICON", "");
            fromGetui = extras.getBoolean("isFromGeTui", false);
            sharePic = extras.getString("share_pic", "");
            detailSource = extras.getString("isNewDetailStr", "from_activity");
            articleStats = (ArticalStatCountBean) extras.getSerializable("articalStatCountBean");
            detailImages = (ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean>) extras.getSerializable("detailImgBeanArray");

        }
        scrollCount = 0;
        // 若从magicwindow进入详情页，直接获取来源文章的id
        Intent mIntent = getIntent();
        try {
            String strEntityID = mIntent.getStringExtra("magic_window_id");
            // Checks for null, then the literal "null" in any case, then emptiness, before
            // parsing. For example "1234" sets newsId to 1234; "abc" throws NumberFormatException,
            // which is caught below, so newsId keeps its extras value.
            if (strEntityID != null && !strEntityID.equalsIgnoreCase("null") && strEntityID.length() > 0) {
                newsId = Integer.parseInt(strEntityID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 微信分享后通知销毁分享的view
     *
     * @param cloaseShare
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void distroyWxBitmap(CommonParams.ShareBitmapRecycleEvent cloaseShare) {
        // Acts only while a screenshot is pending. Destroying the drawing cache before disabling
        // it frees the cache shareBitmap came from; the bitmap is then recycled and set to null,
        // and any non-empty event text is shown as a toast. shareShow also calls this directly
        // with empty text to clear an old screenshot.
        if (cloaseShare != null && rootView != null && shareBitmap != null) {
            rootView.destroyDrawingCache();
            rootView.setDrawingCacheEnabled(false);
            if (shareBitmap != null && !shareBitmap.isRecycled()) {
                shareBitmap.recycle();
                shareBitmap = null;
            }
            if (!StringUtils.isEmpty(cloaseShare.text)) {
                ToastUtils.show(cloaseShare.text);
            }
        }
    }

    @Override
    protected void initViews() {
        // Registering delivers any pending sticky NewsImageGroup event at once, which fills
        // newsId, detailSource, startIndex and detailImages; the isRegistered check prevents
        // EventBus from rejecting a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        layoutDetailDownloadImage.setVisibility(View.GONE);
        startTime = System.currentTimeMillis() / 1000;
        detailPresenter = new ImageDetailPresenter(this);
        // Copies the configured theme color into themeData when present; an exception anywhere in
        // the chained config lookup is caught and printed so view setup continues.
        try {
            String themeColor = readApp.configresponse.theme.themeColor;
            if (themeColor != null) {
                themeData.themeColor = themeColor;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With the toolbar pinned to the top, the top back arrow shows; the "from_activity" source
        // then hides only the bottom back button, and other sources hide the whole bottom bar.
        if (readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {/*详情页顶置*/
            img_left_navagation_back.setVisibility(View.VISIBLE);
            if ("from_activity".equals(detailSource)) {
                llDetailBack.setVisibility(View.GONE);
            } else {
                llDetailBottom.setVisibility(View.GONE);
            }
        } else {
            img_left_navagation_back.setVisibility(View.GONE);
            llDetailBack.setVisibility(View.VISIBLE);
        }
        commentNumTV.setTextColor(dialogColor);
        tvDetailPraiseNum.setTextColor(dialogColor);

        // Tints the icon bitmap with dialogColor and passes the original drawable plus three
        // copies of the tinted one to createStateListDrawable for the button background.
        Bitmap bitmap = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal));
        bitmap = BitmapUtils.tintBitmap(bitmap, dialogColor);
        BitmapDrawable snapshotCommonetNomalDrawable = new BitmapDrawable(bitmap);
        imgBtnCommentPublish.setBackgroundDrawable(BitmapUtils.createStateListDrawable(context,
                getResources().getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal), snapshotCommonetNomalDrawable, snapshotCommonetNomalDrawable, snapshotCommonetNomalDrawable));

        bitmap = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal));
        bitmap = BitmapUtils.tintBitmap(bitmap, dialogColor);
        BitmapDrawable shareNomalDrawable = new BitmapDrawable(bitmap);
        imgBtnDetailShare.setBackgroundDrawable(BitmapUtils.createStateListDrawable(context,
                getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal), shareNomalDrawable, shareNomalDrawable, shareNomalDrawable));


        //描绘图片详情标题颜色
        tvImgDetailTitleAd.setTextColor(dialogColor);
    }

    /**
     * Presenter callback with praise, collect and comment counts. Counts passed in extras replace
     * the result; otherwise the result is cached in articleStats for later calls. A nonzero
     * isPraise or isCollect marks the article as praised or collected, and for logged-out users
     * the locally stored state then overrides both buttons.
     */
    @Override
    public void getArticleStatCount(ArticalStatCountBean result) {
        if (articleStats != null) {
            result = articleStats;
        } else {
            articleStats = result;
        }
        if (result != null) {
            praised = result.getIsPraise() == 0 ? false : true;
            showPriseBtn(result.getIsPraise() == 0 ? false : true);
            showCollectBtn(result.getIsCollect() == 0 ? false : true);
            praiseCount = result.getCountPraise();
            // INVISIBLE keeps the space of the comment button and count when this article's or all
            // comments are closed. Otherwise the count shows only if the isShowDiscussCount switch
            // is "1" and the count is above 0, formatted by StringUtils.formatCount.
            if (discussClosed == 1 || checkCloseAllComment()) {
                imgBtnCommentPublish.setVisibility(View.INVISIBLE);
                commentNumTV.setVisibility(View.INVISIBLE);
            } else {
                imgBtnCommentPublish.setVisibility(View.VISIBLE);
                if ("1".equals(readApp.configBean.DetailsSetting.isShowDiscussCount)) {
                    //后台开关展示评论数量
                    if (result.getCountDiscuss() > 0) {
                        commentNumTV.setText(StringUtils.formatCount(Float.valueOf(result.getCountDiscuss())));
                        commentNumTV.setVisibility(View.VISIBLE);
                    } else {
                        commentNumTV.setVisibility(View.GONE);
                    }
                } else {
                    commentNumTV.setVisibility(View.GONE);
                }
            }
            // The praise count is visible only above 0, though its text is set in every case.
            tvDetailPraiseNum.setVisibility(result.getCountPraise() > 0 ? View.VISIBLE : View.GONE);
            tvDetailPraiseNum.setText(String.valueOf(result.getCountPraise()));

            // For an article not yet praised by this user but praised by others, the praise button
            // gets a dialogColor-tinted background and its foreground image is cleared.
            if (!praised && result.getCountPraise() > 0) {
                Bitmap bitmap = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_nomal));
                bitmap = BitmapUtils.tintBitmap(bitmap, dialogColor);

                BitmapDrawable dianzanDrawable = new BitmapDrawable(bitmap);
                imgDetailPraise.setImageDrawable(null);
                imgDetailPraise.setBackgroundDrawable(BitmapUtils.createStateListDrawable(context,
                        getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_nomal), dianzanDrawable, dianzanDrawable, dianzanDrawable));
            }

            // 若用户已登录则不恢复缓存
            if (readApp.isLogins == false) {
                restoreCollectState();
                restorePraiseState();
            }
        }
    }

    /**
     * Presenter callback with the gallery. With at least one image, the response is kept, the
     * closed flags are applied to the bar, one unexpired advertisement is picked at random and
     * appended as the last page, and the pager is built at startIndex. With no images but with
     * advertisements, the first unexpired one is appended to whatever imageEntities already holds.
     * Each path ends by reporting the data-show analysis.
     */
    @Override
    public void getImageViewData(ImageViewDetailResponse result) {
        scrollCount = 0;
        if (result != null && result.getImages() != null && result.getImages().size() > 0) {
            detailResponse = result;
            imageEntities = result.getImages();
            discussClosed = detailResponse.getDiscussClosed();
            shareClosed = detailResponse.getShareClosed();
            thumbsClosed = detailResponse.getThumbsClosed();
            // Counts how many of share and praise are closed so that the matching number of
            // spacers fills their place.
            int count = 0;
            if (shareClosed == 1) {
                share_parent_layout.setVisibility(View.GONE);
                count++;
            }
            if (thumbsClosed == 1) {
                layout_praise.setVisibility(View.GONE);
                count++;
            }
            if (count == 1) {
                blank_view1.setVisibility(View.VISIBLE);
            } else if (count == 2) {
                blank_view1.setVisibility(View.VISIBLE);
                blank_view2.setVisibility(View.VISIBLE);
            }

            //图集广告
            if (result.adv != null && result.adv.size() > 0) {
                ArrayList<ImageViewDetailResponse.ImagesEntity> advEntity = new ArrayList<>();
                for (final AdvBean iterator : result.adv) {
                    // ArticleParser.isNotExpired judges the advertisement's endTime; expired ones
                    // are skipped.
                    if (!ArticleParser.isNotExpired(iterator.endTime)) {
                        continue;
                    }
                    // Each advertisement becomes an ImagesEntity with imageType 1, which the
                    // title, tap and page code treat as an advertisement page; the link fields set
                    // here drive setButtonBarInvisible.
                    ImageViewDetailResponse.ImagesEntity advEntitys = new ImageViewDetailResponse.ImagesEntity();
                    advEntitys.setImageUrl(iterator.imgUrl);
                    advEntitys.advTitle = iterator.title;
                    advEntitys.advID = iterator.advID;
                    advEntitys.contentUrl = iterator.contentUrl;
                    advEntitys.type = iterator.type + "";
                    advEntitys.imageType = 1;
                    advEntitys.adSubscript = iterator.adSubscript;
                    //原生广告的跳转类型
                    advEntitys.adArticleType = iterator.adArticleType;
                    advEntitys.adLinkType = iterator.adLinkType;
                    advEntitys.articleID = iterator.articleID;
                    advEntitys.articleLinkID = iterator.articleLinkID;
                    advEntity.add(advEntitys);
                }
                if (advEntity.size() > 0) {
                    Random random = new Random();
                    // nextInt(n) returns 0 to n-1, so with 3 advertisements the index is 0, 1 or 2
                    // and the chosen one becomes the last page.
                    int index = random.nextInt(advEntity.size());
                    if (index > advEntity.size() - 1) {
                        index = advEntity.size() - 1;
                    }
                    Logger.d(activityName, activityName + "cur-pos:" + index);
                    ImageViewDetailResponse.ImagesEntity itemArticleAdvEntity = advEntity.get(index);
                    imageEntities.add(itemArticleAdvEntity);
                }
            }
            // An opening page outside the list falls back to page 0; for example startIndex 5 with
            // 4 entries opens page 0, while startIndex 2 opens page 2.
            if (startIndex != 0) {
                //startIndex图片位置数量与imageEntities长度存在不相等的情况
                if (imageEntities.size() > startIndex) {
                    currentImageUrl = imageEntities.get(startIndex).getImageUrl();
                    setupViewPager(startIndex);
                } else {
                    currentImageUrl = imageEntities.get(0).getImageUrl();
                    setupViewPager(0);
                }
            } else {
                currentImageUrl = imageEntities.get(0).getImageUrl();
                setupViewPager(0);
            }
            setProgressVisible(View.GONE);
            layoutError.setVisibility(View.GONE);
            contentBotom.setVisibility(View.VISIBLE);

            // The bottom bar shows for "from_activity"; for other sources it hides only when the
            // toolbar is pinned to the top. setButtonBarInvisible repeats this rule when showing
            // the bars.
            if ("from_activity".equals(detailSource)) {
                llDetailBottom.setVisibility(View.VISIBLE);
            } else if (readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
                llDetailBottom.setVisibility(View.GONE);
            } else {
                llDetailBottom.setVisibility(View.VISIBLE);
            }
            layoutDetailDownloadImage.setVisibility(View.GONE);
        } else {
            // No images: only the first unexpired advertisement is appended (the loop breaks after
            // one), so a list already filled from detailImages gains one page.
            if (result != null) {//异常
                //图集广告
                if (result.adv != null && result.adv.size() > 0) {
                    for (final AdvBean iterator : result.adv) {
                        if (!ArticleParser.isNotExpired(iterator.endTime)) {
                            continue;
                        }
                        ImageViewDetailResponse.ImagesEntity advEntity = new ImageViewDetailResponse.ImagesEntity();
                        advEntity.setImageUrl(iterator.imgUrl);
                        advEntity.advTitle = iterator.title;
                        advEntity.advID = iterator.advID;
                        advEntity.contentUrl = iterator.contentUrl;
                        advEntity.type = iterator.type + "";
                        advEntity.imageType = 1;
                        //原生广告的跳转类型
                        advEntity.adArticleType = iterator.adArticleType;
                        advEntity.adLinkType = iterator.adLinkType;
                        advEntity.articleID = iterator.articleID;
                        advEntity.articleLinkID = iterator.articleLinkID;
                        imageEntities.add(advEntity);
                        break;
                    }
                    // If nothing was appended and the list is still empty, the pager is not
                    // rebuilt and only the error panel is set GONE.
                    if (imageEntities.isEmpty()) {
                        layoutError.setVisibility(View.GONE);
                    } else if (startIndex != 0) {
                        //startIndex图片位置数量与imageEntities长度存在不相等的情况
                        if (imageEntities.size() > startIndex) {
                            currentImageUrl = imageEntities.get(startIndex).getImageUrl();
                            setupViewPager(startIndex);
                        } else {
                            currentImageUrl = imageEntities.get(0).getImageUrl();
                            setupViewPager(0);
                        }
                    } else {
                        currentImageUrl = imageEntities.get(0).getImageUrl();
                        setupViewPager(0);
                    }
                    setProgressVisible(View.GONE);
                    layoutError.setVisibility(View.GONE);
                    contentBotom.setVisibility(View.VISIBLE);
                    llDetailBottom.setVisibility(View.VISIBLE);
                    layoutDetailDownloadImage.setVisibility(View.GONE);
                } else {
                    layoutError.setVisibility(View.GONE);
                }
            } else {
                layoutError.setVisibility(View.GONE);
            }
        }
        // Reports with false here; onDestroy reports the same values with true.
        commitDataShowAnalysis(columnFullName, columnId + "", newsId + "", false, newsTitle, 4);
    }

    /**
     * 接收粘性事件传递的图集数据
     *
     * @param event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getNewDetailImgData(NewsImageGroup event) {
        // Copies the event's fields as the event names them: getType into newsId, getNewsId into
        // detailSource, getTitle into fallbackTitle, getImageCount into startIndex, getImages into
        // detailImages and index into columnId. Removing the sticky event stops it from reaching a
        // later registration.
        newsId = event.getType();
        detailSource = event.getNewsId();
        fallbackTitle = event.getTitle();
        startIndex = event.getImageCount();
        detailImages = event.getImages();
        columnId = event.index;
        EventBus.getDefault().removeStickyEvent(event);
    }

    public void showException(String msg) {
    }

    @Override
    public void showNetError() {
    }

    @Override
    public void showError(String msg) {
        // Hides the progress bar and shows the error panel, whose tap retries through initData. In
        // gray theme mode (themeGray 1) a color matrix with zero saturation turns the error image
        // gray.
        setProgressVisible(View.GONE);
        layoutError.setVisibility(View.VISIBLE);
        if (themeData.themeGray == 1) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0.0F);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            errorIv.setColorFilter(filter);
        }
    }

    @Override
    public void showLoading() {
        // Hides content, bottom bar, error and download panels while the progress bar shows.
        // Comment visibility follows the rules in getArticleStatCount, using the commentCount
        // extra because no stats have arrived yet.
        setProgressVisible(View.VISIBLE);
        contentBotom.setVisibility(View.GONE);
        llDetailBottom.setVisibility(View.GONE);
        layoutError.setVisibility(View.GONE);
        layoutDetailDownloadImage.setVisibility(View.GONE);

        if (discussClosed == 1 || checkCloseAllComment()) {
            imgBtnCommentPublish.setVisibility(View.INVISIBLE);
            commentNumTV.setVisibility(View.INVISIBLE);
        } else {
            imgBtnCommentPublish.setVisibility(View.VISIBLE);
            if ("1".equals(readApp.configBean.DetailsSetting.isShowDiscussCount)) {
                //后台开关展示评论数量
                if (commentCount > 0) {
                    commentNumTV.setVisibility(View.VISIBLE);
                } else {
                    commentNumTV.setVisibility(View.GONE);
                }
            } else {
                commentNumTV.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void hideLoading() {
        setProgressVisible(View.GONE);
    }

    @Override
    protected void initData() {
        // Chooses the data path by detailSource. "from_activity" asks the presenter for the
        // gallery, using the sid header, and for stat counts, and then also builds pages from
        // detailImages below because it is not "from_event". "from_event" only loads through the
        // presenter and hides the bottom actions. Other sources, "from_epaper" included, use
        // detailImages alone.
        HashMap<String, String> headers = ApiUrls.getCommonHeaders();
        if ("from_activity".equals(detailSource)) {
            detailPresenter.loadImageViewDetail(newsId, columnId, headers.get("sid"));
            detailPresenter.loadArticleStatCount(String.valueOf(newsId));
        } else if ("from_epaper".equals(detailSource)) {
            hideBottomViews();
        }
        // A separate if rather than else-if, so "from_activity" also runs the else branch below.
        if ("from_event".equals(detailSource)) {
            detailPresenter.loadImageViewDetail(newsId, columnId, headers.get("sid"));
            hideBottomViews();
        } else {
            setProgressVisible(View.GONE);
            // Each detail image becomes one page; an entry with an empty URL still becomes a page
            // with no URL or summary set, so page indexes match detailImages indexes.
            if (detailImages != null && detailImages.size() > 0) {
                imageEntities = new ArrayList<>();
                for (int i = 0; i < detailImages.size(); i++) {
                    ImageViewDetailResponse.ImagesEntity entity = new ImageViewDetailResponse.ImagesEntity();
                    String imageUrl = detailImages.get(i).imageUrl;

                    String summary = detailImages.get(i).summary;
                    if (imageUrl != null && !imageUrl.equals("")) {
                        entity.setImageUrl(imageUrl);
                        if (summary != null && !summary.equals("")) {
                            entity.setSummary(summary);
                        }
                    }

                    imageEntities.add(entity);
                }
            }
            // Runs even without detail images, in which case the pager shows whatever
            // imageEntities already holds.
            setupDetailPager(startIndex);

        }

        //未读过的文章上报阅读事件
        if (!ReadStatusHelper.isNewsRead(context, Integer.valueOf(newsId))) {
            // Only articles that ReadStatusHelper does not yet list as read report this event.
            EventReporter.getInstance().reportEvent(newsId + "", "0", "0", "0", null);
        }
        commitJifenUserBehavior(newsId);
        markReadStatus(newsId);
        //    设置文章评论数量
        if (commentCount > 0) {
            // Shows the extras comment count as plain digits; getArticleStatCount may later
            // replace it with the formatted server count.
            commentNumTV.setText(commentCount + "");
        }
    }

    @OnClick({R.id.layout_error, R.id.img_btn_commont_viewer, R.id.img_left_navagation_back, R.id.img_btn_detail_photo_download_news, R.id.lldetail_back, R.id.img_detail_praise, R.id.img_detail_praise_cancle,
               R.id.img_btn_comment_publish, R.id.img_btn_detail_collect, R.id.img_btn_detail_collect_cancle, R.id.img_btn_detail_share})
    public void onClick(View v) {
        // ClickGuard.isFastClick drops rapid repeat taps before any branch runs.
        if (ClickGuard.isFastClick()) {
            return;
        }
        switch (v.getId()) {
//            收藏
            case R.id.img_btn_detail_collect:
                toggleCollect(true);
                break;
            case R.id.img_btn_detail_collect_cancle:
                toggleCollect(false);
                break;
            case R.id.img_btn_comment_publish:
                Intent intent = new Intent();
                // Publish opens the comment screen in input mode. Logged-out users go to login
                // unless the config allows comments without login; logged-in accounts with a
                // positive uType and no mobile number must bind a phone first when isMustBingPhone
                // is on, and the return ends the click there.
                if (readApp.isLogins == false && readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment == false) {//用户未登录且不允许未登录评论
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isdetail", true);
                    bundle.putBoolean("isRedirectLogin", true);
                    new OneKeyLoginManager(ImageViewActivity.this, context, bundle);
                } else {
                    if ((getAccountInfo() != null && getAccountInfo().getuType() > 0) && StringUtils.isEmpty(getAccountInfo().getMobile())
                            && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isBingPhone", true);
                        bundle.putBoolean("isChangePhone", false);
                        new OneKeyLoginManager(ImageViewActivity.this, context, bundle, true);
                        return;
                    }
                    intent.setClass(context, CommentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isInput", true);
                    bundle.putInt("newsid", newsId);
                    bundle.putString("topic", newsTitle);
                    bundle.putSerializable("Column", column);
                    bundle.putInt("sourceType", 0);//默认0  新闻
                    bundle.putInt("articleType", 1);
                    bundle.putString("columnFullName", columnFullName);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;

            //点击评论按钮 跳转评论界面
            case R.id.img_btn_commont_viewer:
                // Opens the comment list without input. Unlike the publish branch, this tests
                // getAccountInfo rather than readApp.isLogins to decide whether the user is logged
                // in.
                if (getAccountInfo() != null || readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment) {//用户已登录,或允许未登录评论
                    intent = new Intent(context, CommentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isInput", false);
                    bundle.putInt("newsid", newsId);
                    bundle.putString("topic", newsTitle);
                    bundle.putSerializable("Column", column);
                    bundle.putInt("sourceType", 0);//默认0  新闻
                    bundle.putInt("articleType", 1);
                    bundle.putString("columnFullName", columnFullName);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {//未登录
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isdetail", true);
                    bundle.putBoolean("isRedirectLogin", true);
                    new OneKeyLoginManager(ImageViewActivity.this, context, bundle);
                }
                break;

            //点击页面刷新
            case R.id.layout_error:
                initData();
                break;
            // Both back buttons fall through to the same branch; when fromGetui is set,
            // fromGetuiFinish runs instead of finish.
            case R.id.img_left_navagation_back:
                //顶置
            case R.id.lldetail_back:

                if (fromGetui) {
                    fromGetuiFinish();
                } else {
                    finish();
                }
                break;
            case R.id.img_detail_praise_cancle:
            case R.id.img_detail_praise:
                togglePraise();
                break;
            case R.id.img_btn_detail_share:
                shareShow();
                break;
            case R.id.img_btn_detail_photo_download_news:
                //下载图片
                String permissionInfo = readApp.configBean.OverallSetting.isAuthorityDenied ?
                        context.getResources().getString(R.string.storage)
                        : String.format(context.getResources().getString(R.string.storage_denied), "示例新闻");
                final String storageMessage = permissionInfo;
                showPermissionDialog(
                        permissionInfo
                        , new ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean result) {
                                downloadImage();
                            }

                            @Override
                            public void onError(Boolean result) {
                                onPermissionsGoSetting(storageMessage);
                            }

                            @Override
                            public void onStart() {

                            }
                        },
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
        }
    }

    /**
     * 隐藏底部操作栏
     */
    private void hideBottomViews() {
        // INVISIBLE rather than GONE keeps each item's space, so the bar layout does not shift.
        comment_publish_layout.setVisibility(View.INVISIBLE);
        layout_praise.setVisibility(View.INVISIBLE);
        share_parent_layout.setVisibility(View.INVISIBLE);
        collect_parent_layout.setVisibility(View.INVISIBLE);
    }

    /**
     * 切换收藏与取消收藏状态
     * @param isCollect
     */
    private void toggleCollect(boolean isCollect) {
        // isDestroyed exists from API 17, hence the version check before it; a destroyed activity
        // ignores the tap.
        if (DeviceUtils.isJellyBeanMr1OrAbove() && isDestroyed()) {
            return;
        }
        // Logged-out users are sent to login. Collecting submits "6" once a title is known, either
        // from the response or from fallbackTitle with a positive newsId; uncollecting submits "7"
        // and removes the local collect record.
        if (ReaderApplication.getInstace().isLogins) {
            if (isCollect) {//收藏文章
                if (currentImageUrl != null && currentImageUrl.length() > 0) {

                } else {
                    // With no current URL, the first response image's URL is taken.
                    if (detailResponse != null && detailResponse.getImages() != null && detailResponse.getImages().size() > 0) {
                        if (detailResponse.getImages() != null && detailResponse.getImages().size() > 0) {
                            currentImageUrl = detailResponse.getImages().get(0).getImageUrl();
                        }
                    }
                }

                if (detailResponse != null && detailResponse.getTitle() != null) {

                    submitCollect("6");
                } else if (!StringUtils.isEmpty(fallbackTitle) && newsId > 0) {
                    int currentPosition = imageViewpager.getCurrentItem();
                    final String description = detailImages != null && currentPosition < detailImages.size() ? detailImages.get(currentPosition).imageUrl : null;
                    submitCollect("6");
                }
            } else {
                submitCollect("7");
                NewsCollectManager.getInstance().cancelCollect("" + newsId);
            }
        } else {
            new OneKeyLoginManager(ImageViewActivity.this, context, null);
        }
    }

    /**
     * 点赞
     */
    private void togglePraise() {
        // Praise is one-way: an already praised article only shows a toast. The request reports
        // "2" for newsId; a successful reply shows the server's countPraise, while a failure or
        // unsuccessful reply still saves the praise locally, switches the button and raises
        // praiseCount by one.
        if (!praised) {
            EventReporter.getInstance().reportEvent(newsId + "", "0", "2", "0", new ResultCallback<EventResponse>() {

                @Override
                public void onError(EventResponse result) {
                    praised = PriseNewsRepository.getInstance().savePrise(context, newsId + "");
                    showPriseBtn(praised);
                    ToastUtils.show(getResources().getString(R.string.prise_sucess));
                    tvDetailPraiseNum.setText((++praiseCount) + "");
                    // The count is revealed only when praise is not closed for the article.
                    if (tvDetailPraiseNum.getVisibility() != View.VISIBLE && thumbsClosed != 1) {
                        tvDetailPraiseNum.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(EventResponse result) {
                    if (result != null && result.isSuccess()) {
                        praised = PriseNewsRepository.getInstance().savePrise(context, newsId + "");
                        showPriseBtn(result.isSuccess());
                        ToastUtils.show(getResources().getString(R.string.prise_sucess));
                        StatisticsManager.getInstance().reportPraise("" + columnId,
                                column != null ? "" + column.getColumnId() : "",
                                column != null ? column.getColumnName() : "", newsTitle, "", 4);
                        try {
                            int countPraise = result.getCountPraise();
                            tvDetailPraiseNum.setText(countPraise + "");
                            if (tvDetailPraiseNum.getVisibility() != View.VISIBLE) {
                                tvDetailPraiseNum.setVisibility(View.VISIBLE);
                            }
                            showPriseBtn(true);
                            AnalyticsService.getInstance().trackArticleLike(columnFullName, "" + newsId);//点赞成功
                        } catch (Exception e) {
                            // An exception while showing the server count falls back to the local
                            // path in onError.
                            onError(null);
                        }
                    }else {
                        onError(null);
                    }
                }


            });
        } else {
            ToastUtils.show(getResources().getString(R.string.had_prise));
        }
    }

    /**
     * Builds the pager for the extras and event path. The offscreen limit equals the number of
     * detail images, so every page stays loaded. Caption and title come from the first entry
     * whatever the opening page is, while the counter uses startIndex; for example startIndex 2
     * with 5 entries shows "3/5".
     */
    private void setupDetailPager(int startIndex) {
        pagerAdapter = new ImagePagerAdapter();
        imageViewpager.setAdapter(pagerAdapter);
        if (detailImages != null && detailImages.size() > 0) {
            imageViewpager.setOffscreenPageLimit(detailImages.size());
        }
        // Removing the listener before adding it keeps repeated setups from registering this
        // activity twice.
        imageViewpager.removeOnPageChangeListener(this);
        imageViewpager.addOnPageChangeListener(this);
        imageViewpager.setCurrentItem(startIndex);
        // Moves the caption scroll view back near its top, so the new page's text starts at the
        // beginning.
        textImageScrollview.scrollTo(1, 1);
        if (imageEntities != null && imageEntities.size() > 0) {
            ImageViewDetailResponse.ImagesEntity imagesEntity = imageEntities.get(0);
            tvImgDetailContent.setText(imagesEntity.getSummary());
            if (imagesEntity.imageType == 1 && StringUtils.isNotEmpty(imagesEntity.advTitle)) {
                tvImgDetailTitleAd.setVisibility(View.VISIBLE);
                tvImgDetailTitleAd.setText(imagesEntity.adSubscript);
                tvImgDetailTitle.setText(imagesEntity.advTitle);
            } else {
                tvImgDetailTitle.setText(detailResponse != null ? detailResponse.getTitle() : fallbackTitle);
                tvImgDetailTitleAd.setVisibility(View.GONE);
            }
            tvPageHeade.setText(this.startIndex + 1 + "/" + imageEntities.size());

        }
        tvPageHeaderSingle.setText((this.startIndex + 1) + "/");
        scrollCount = 0;
    }

    /**
     * Rebuilds the pager for the server path with count as the opening page, and skips
     * setCurrentItem when count is out of range. Caption and title follow the entry at count, and
     * the three counter views are rewritten; for example count 2 with 6 entries gives "3/6", "3/"
     * and "6".
     */
    private void setupViewPager(int count) {
        pagerAdapter = new ImagePagerAdapter();
        imageViewpager.setAdapter(pagerAdapter);
        if (imageEntities.size() > 0) {
            imageViewpager.setOffscreenPageLimit(imageEntities.size());
        }
        imageViewpager.removeOnPageChangeListener(this);
        imageViewpager.addOnPageChangeListener(this);
        if (count < imageEntities.size()) {
            imageViewpager.setCurrentItem(count);
        }

        // Sets page 0's summary first; the branches below replace it with the opening page's
        // summary when that entry exists.
        if (imageEntities != null && imageEntities.size() > 0) {
            tvImgDetailContent.setText(imageEntities.get(0).getSummary());
        }
        String currentPageStr = "";
        if (count == 0) {
            currentPageStr = "1/";
            if (imageEntities != null && imageEntities.size() > 0) {
                ImageViewDetailResponse.ImagesEntity imagesEntity = imageEntities.get(0);
                tvImgDetailContent.setText(imagesEntity.getSummary());
                if (imagesEntity.imageType == 1 && StringUtils.isNotEmpty(imagesEntity.advTitle)) {
                    tvImgDetailTitleAd.setVisibility(View.VISIBLE);
                    tvImgDetailTitleAd.setText(imagesEntity.adSubscript);
                    tvImgDetailTitle.setText(imagesEntity.advTitle);
                } else {
                    tvImgDetailTitle.setText(detailResponse != null ? detailResponse.getTitle() : fallbackTitle);
                    tvImgDetailTitleAd.setVisibility(View.GONE);
                    // 记录标题实际行数
                    tvImgDetailTitle.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                        @Override
                        public boolean onPreDraw() {
                            maxTitleLines = tvImgDetailTitle.getLineCount();
                            tvImgDetailTitle.getViewTreeObserver().removeOnPreDrawListener(this);
                            return false;
                        }

                    });
                }
            }

        } else {
            currentPageStr = (count + 1) + "/";
            if (imageEntities != null && count < imageEntities.size()) {
                ImageViewDetailResponse.ImagesEntity imagesEntity = imageEntities.get(count);
                if (imagesEntity != null) {
                    tvImgDetailContent.setText(imagesEntity.getSummary());
                    if (imagesEntity.imageType == 1 && StringUtils.isNotEmpty(imagesEntity.advTitle)) {
                        tvImgDetailTitleAd.setVisibility(View.VISIBLE);
                        tvImgDetailTitleAd.setText(imagesEntity.adSubscript);
                        tvImgDetailTitle.setText(imagesEntity.advTitle);
                    } else {
                        tvImgDetailTitle.setText(detailResponse != null ? detailResponse.getTitle() : fallbackTitle);
                        tvImgDetailTitleAd.setVisibility(View.GONE);
                    }
                }
            }
        }
        tvPageHeade.setText(currentPageStr + imageEntities.size());
        tvPageHeaderSingle.setText("" + currentPageStr);
        tvPageHeaderSum.setText("" + imageEntities.size());
        scrollCount = 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus, reports the exit analysis and, when isOpenForce is on,
        // uploads a news_page_view record built by string concatenation with start, end and
        // duration in seconds; for example a start of 1000 and an end of 1045 give a duration of
        // 45. The presenter is released last.
        EventBus.getDefault().unregister(this);
        commitDataShowAnalysis(columnFullName, columnId + "", newsId + "", true, newsTitle, 4);
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (maidianPresenter == null) {
                maidianPresenter = new com.torberio.activity.welcome.presenter.ClientInfoUploader();
            }
            long endTime = System.currentTimeMillis() / 1000;
            maidianPresenter.uploadIfAgreed("news_page_view", "{\"news_id\":\"" + newsId + "\",\"news_view_start\":\"" + startTime + "\",\"news_view_duration_end\":\"" + endTime + "\",\"news_view_duration\":\"" + (endTime - startTime) + "\"}");
        }
        if (pendingCall != null) {//取消图集详情页异步请求
            pendingCall.cancel();
            pendingCall = null;
        }
        commitDataBackAnalysis(columnFullName, newsId +"");
        if (detailPresenter != null) {
            detailPresenter.release();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With fromGetui set, the back key goes through fromGetuiFinish and is consumed; other
        // keys and cases go to the base class.
        if (fromGetui && keyCode == KeyEvent.KEYCODE_BACK) {
            fromGetuiFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fragment-state adapter over imageEntities: one ImageViewerFragment per entry, with the entry
     * passed as the serializable "imgEntity" argument. The count is read from the list each time.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ImagePagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public int getCount() {
            return imageEntities.size();
        }

        /**
         * Returning POSITION_NONE for added fragments makes notifyDataSetChanged recreate them
         * instead of keeping old pages.
         */
        @Override
        public int getItemPosition(Object object) {
            final Fragment fragment = (Fragment) object;
            if (fragment.isAdded()) {
                return POSITION_NONE;
            } else {
                return super.getItemPosition(object);
            }
        }

        @Override
        public Fragment getItem(int position) {

            Fragment fragment = new ImageViewerFragment();
            Bundle args = new Bundle();
            args.putSerializable("imgEntity", imageEntities.get(position));
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Scroll state changes are only logged.
        Logger.i("onPageScrollStateChanged", state + " :  : ");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Logger.i("onPageScrolled", position + " : " + positionOffset + " : " + positionOffsetPixels);
        // This fires many times during one drag, so scrollCount counts callbacks, not swipes. On
        // the 4th callback on the last page, comments open, unless they are closed for the article
        // or all comments are closed.
        if (imageEntities != null && position == imageEntities.size() - 1) {

            if (scrollCount == 3 && discussClosed != 1 && checkCloseAllComment() == false) {
                Intent intent = new Intent(context, CommentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isInput", false);
                bundle.putInt("newsid", newsId);
                bundle.putString("topic", newsTitle);
                bundle.putSerializable("Column", column);
                bundle.putInt("sourceType", 0);//默认0  新闻
                bundle.putInt("articleType", 1);
                intent.putExtras(bundle);
                startActivity(intent);
            }
            scrollCount++;
        }
        // ViewPager reports the leftmost visible page here, so during a drag currentPosition can
        // lag the page being dragged in; setButtonBarInvisible reads it to find the tapped entry.
        currentPosition = position;
    }
    private int currentPosition = 0;

    @Override
    public void onPageSelected(int position) {
        // Refreshes counter, caption and title for the selected page. Advertisement pages show the
        // label and a one-line title; other pages restore the gallery title and maxTitleLines.
        tvPageHeade.setText((position + 1) + "/" + imageEntities.size());
        tvPageHeaderSingle.setText((position + 1) + "/");

        ImageViewDetailResponse.ImagesEntity imagesEntity = imageEntities.get(position);
        tvImgDetailContent.setText(imagesEntity.getSummary());
        if (imagesEntity.imageType == 1 && StringUtils.isNotEmpty(imagesEntity.advTitle)) {
            tvImgDetailTitleAd.setVisibility(View.VISIBLE);
            tvImgDetailTitleAd.setText(imagesEntity.adSubscript);
            tvImgDetailTitle.setText(imagesEntity.advTitle);
            tvImgDetailTitle.setMaxLines(1);
        } else {
            tvImgDetailTitle.setText(detailResponse != null ? detailResponse.getTitle() : fallbackTitle);
            tvImgDetailTitleAd.setVisibility(View.GONE);
            tvImgDetailTitle.setMaxLines(maxTitleLines);
        }
        // Updating currentImageUrl here is what keeps download, share and collect on the page the
        // user sees.
        currentImageUrl = imageEntities.get(position).getImageUrl();
        textImageScrollview.scrollTo(1, 1);

        if (currentImageUrl != null && !currentImageUrl.equals("")) {
            // Only ".svg" and ".SVG" match; other letter cases such as ".Svg" leave the download
            // button visible.
            if (currentImageUrl.contains(".svg") || currentImageUrl.contains(".SVG")) {
                imgBtnDetailPhotoDownload.setVisibility(View.INVISIBLE);
            } else {
                imgBtnDetailPhotoDownload.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        scrollCount = 0;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the page duration on every pause, with column id and name when column is set and
        // a fixed 1.0F value.
        StatisticsManager.getInstance().reportPageDuration("" + columnId,
                column != null ? "" + column.getColumnId() : "",
                column != null ? "" + column.getColumnName() : "", newsTitle, "", 1.0F);
    }

    /**
     * 点击广告图时跳转广告，否则隐藏或显示控件
     */
    public void setButtonBarInvisible() {
        Logger.v("imageType:", currentPosition + "");
        // An entry counts as an advertisement only with imageType 1 and a non-empty advTitle; when
        // currentPosition is past the list, the tap toggles the bars.
        if (!(imageEntities.size() > currentPosition && imageEntities.get(currentPosition).imageType == 1 && StringUtils.isNotEmpty(imageEntities.get(currentPosition).advTitle))) {
            // Fresh animations are built and old ones cleared before each toggle, so a tap during
            // a running slide starts over cleanly.
            initAnimations();
            tvPageHeade.clearAnimation();
            contentBotom.clearAnimation();

            layoutDetailDownloadImage.clearAnimation();
            textImageScrollview.clearAnimation();
            // Hiding: header, caption and bottom bars go away and the download panel slides up.
            // setAnimation attaches each 300 ms slide, which starts when the view next draws.
            if (barsVisible) {
                tvPageHeade.setVisibility(View.GONE);
                textImageScrollview.setVisibility(View.INVISIBLE);
                contentBotom.setVisibility(View.GONE);
                llDetailBottom.setVisibility(View.GONE);
                layoutDetailDownloadImage.setVisibility(View.VISIBLE);
                if (currentImageUrl != null && !currentImageUrl.equals("")) {
                    if (currentImageUrl.contains(".svg") || currentImageUrl.contains(".SVG")) {
                        imgBtnDetailPhotoDownload.setVisibility(View.INVISIBLE);
                    } else {
                        imgBtnDetailPhotoDownload.setVisibility(View.VISIBLE);
                    }
                }
                barsVisible = false;

                contentBotom.setAnimation(slideOutToBottom);
                layoutDetailDownloadImage.setAnimation(slideInFromBottom);
                textImageScrollview.setAnimation(slideOutToBottom);
                tvPageHeade.setAnimation(slideOutToTop);
            } else {
                // Showing reverses the hide, applying the same bottom-bar rule as getImageViewData
                // and sliding the download panel out.
                tvPageHeade.setVisibility(View.VISIBLE);
                textImageScrollview.setVisibility(View.VISIBLE);
                contentBotom.setVisibility(View.VISIBLE);
                if ("from_activity".equals(detailSource)) {
                    llDetailBottom.setVisibility(View.VISIBLE);
                } else if (readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
                    llDetailBottom.setVisibility(View.GONE);
                } else {
                    llDetailBottom.setVisibility(View.VISIBLE);
                }
                layoutDetailDownloadImage.setVisibility(View.GONE);
                barsVisible = true;

                contentBotom.setAnimation(slideInFromBottom);
                layoutDetailDownloadImage.setAnimation(slideOutToBottom);
                textImageScrollview.setAnimation(slideInFromBottom);
                tvPageHeade.setAnimation(slideInFromTop);
            }
        } else {
            // Advertisement tap: rapid repeat taps are dropped, then adLinkType chooses the
            // target. Type 1 opens a link page carrying the advertisement title, id and images, or
            // CreditActivity when the link contains the string checked below; type 2 builds extras
            // for getActivityFromLinkType.
            ImageViewDetailResponse.ImagesEntity imagesEntity = imageEntities.get(currentPosition);
            Logger.v("imageType:", imagesEntity.advTitle);
            if (ClickGuard.isFastClick()) {
                return;
            }
            Intent intent = new Intent();
            String link = imagesEntity.contentUrl;
            if (imagesEntity.adLinkType == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("news_title", imagesEntity.advTitle);
                bundle.putString("article_type", "" + 8);
                bundle.putInt("news_id", imagesEntity.advID);
                String leftImageUrl = imagesEntity.getImageUrl();
                String share_pic = imagesEntity.getSharePic();
                bundle.putString("leftImageUrl", leftImageUrl);
                bundle.putString("share_pic", share_pic);
                intent.putExtras(bundle);
                if (link != null && link.toLowerCase() != null && link.contains("duiba")) {//点击的广告是积分商城
                    Account account = ReaderApplication.getInstace().getAccountInfo();
                    if (account != null) {
                        // A logged-in user's uid is appended to the link; for example uid 42 turns
                        // "...?a=1" into "...?a=1&uid=42".
                        link += "&uid=" + account.getUid();
                    }
                    intent.putExtra("url", link);
                    Logger.i("duiba url", link);
                    intent.setClass(context, CreditActivity.class);
                    context.startActivity(intent);
                } else if (!StringUtils.isEmpty(link)) {
                    intent.setClass(context, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                    context.startActivity(intent);
                }
            } else if (imagesEntity.adLinkType == 2) {
                int articleType = imagesEntity.adArticleType;
                int linkArticleId = imagesEntity.articleLinkID;
                int articleId = imagesEntity.articleID;
                String title = imagesEntity.advTitle;

                Bundle extras = new Bundle();
                // Article types 6 and 3 use articleLinkID as id, type 20 uses it as aid, and other
                // types use articleID for both. For example type 20 with articleID 7 and
                // articleLinkID 9 gives id 7 and aid 9, while type 6 gives id 9 and aid 7.
                if (articleType == 6 || articleType == 3) {
                    extras.putInt("id", linkArticleId);
                } else {
                    extras.putInt("id", articleId);
                }
                if (articleType == 20) {
                    extras.putInt("aid", linkArticleId);
                } else {
                    extras.putInt("aid", articleId);
                }
                extras.putString("ti", title);
                extras.putInt("ty", articleType);
                extras.putString("link", link);
                // getActivityFromLinkType can return null, in which case nothing opens.
                intent = getActivityFromLinkType(extras);
                if (intent != null) {
                    context.startActivity(intent);
                }
            }
        }
    }

    private void initAnimations() {
        // Four 300 ms slides measured in each view's own height: in-from-top moves Y from -1 to 0
        // and out-to-top from 0 to -1, while the bottom pair uses +1 in the same way.
        slideInFromTop = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        slideInFromTop.setDuration(300);

        slideOutToTop = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
        slideOutToTop.setDuration(300);

        slideInFromBottom = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        slideInFromBottom.setDuration(300);

        slideOutToBottom = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
        slideOutToBottom.setDuration(300);
    }

    public void shareShow() {
        // Does nothing until the gallery response has arrived. With the mini program option on,
        // the old screenshot is cleared and the window's drawing cache becomes shareBitmap. The
        // dialog is built once and reused, so later taps show it with the title, picture and
        // screenshot from the first tap.
        if (detailResponse != null) {
            if (readApp.configBean.ShareSetting.isShowWxMinProgram) {
                distroyWxBitmap(new CommonParams.ShareBitmapRecycleEvent(false, ""));
                shareBitmap = Bitmap.createBitmap(getWindow().getDecorView().getRootView().getWidth(), getWindow().getDecorView().getRootView().getHeight(), Bitmap.Config.ARGB_8888);
                rootView = getWindow().getDecorView().getRootView();
                rootView.setDrawingCacheEnabled(true);
                rootView.buildDrawingCache();
                shareBitmap = rootView.getDrawingCache();
            }

            // The base URL plus the path and newsId; for example newsId 88 ends in
            // "newsid=88_zzqy".
            String contentUrl = ApiUrlProvider.getInstance().getUrl() + "/news_detail?newsid=" + newsId + "_zzqy";
            if (shareAlertDialog == null) {
                // The share picture is the share_pic extra when set, else the current page's URL;
                // cropBitmap receives the bitmap height minus the status bar height, or 0 without
                // a bitmap, before compression.
                shareAlertDialog = new NewShareAlertDialogRecyclerview(context,
                        detailResponse.getTitle(),
                        column != null ? column.columnId : -1,
                        "",
                        newsAbstract,
                        "0",
                        "0",
                        !StringUtils.isEmpty(sharePic) ? sharePic : currentImageUrl,
                        contentUrl, newsId + "", newsId + "",
                        BitmapUtils.compressBitmap(BitmapUtils.cropBitmap(shareBitmap, shareBitmap != null ? (shareBitmap.getHeight() - getStatusBarHeight()) : 0, true)), null
                );
                shareAlertDialog.setupDialog(this, false, 4);
                shareAlertDialog.setReportTargetType("0");//图集的Type定义为0
                // Poster sharing is removed when isShowNewsPoster is false.
                if (readApp.configBean.DetailsSetting.isShowNewsPoster == false) {
                    shareAlertDialog.removePosterRoute();
                }
                shareAlertDialog.showShareDialog();
            } else {
                shareAlertDialog.showShareDialog();
            }

        }
    }

    /**
     * 设置进度条显示状态
     */
    public void setProgressVisible(int visible) {

        // Tints the bar gray in gray mode, else with the theme color, before setting the
        // visibility. With themeData or its themeColor null the visibility is left unchanged, and
        // a color string Color.parseColor cannot read makes it throw.
        if (themeData != null) {
            String themeColorStr = themeData.themeColor;
            if (themeColorStr != null) {
                if (themeData.themeGray == 1) {
                    contentInitProgressbar.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.one_key_grey)));
                } else {
                    contentInitProgressbar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(themeColorStr)));
                }
                contentInitProgressbar.setVisibility(visible);
            }
        }
    }

    /**
     * 显示点赞按钮状态
     *
     * @param bShow true已点赞，false未点赞
     */
    public void showPriseBtn(boolean bShow) {
        // True shows the cancel (already praised) button and hides the plain one; the cancel
        // button gets the pressed praise icon tinted in dialogColor.
        imgDetailPraise.setVisibility(bShow ? View.GONE : View.VISIBLE);
        imgDetailPraiseCancle.setVisibility(bShow ? View.VISIBLE : View.GONE);
        Bitmap bitmap = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_press));
        bitmap = BitmapUtils.tintBitmap(bitmap, dialogColor);

        BitmapDrawable dianzanDrawable = new BitmapDrawable(bitmap);
        imgDetailPraiseCancle.setBackgroundDrawable(dianzanDrawable);
    }

    /**
     * 显示collect按钮
     *
     */
    public void showCollectBtn(boolean bShow) {
        // Same swap for collect: true shows the cancel (already collected) button with the pressed
        // collect icon tinted in dialogColor.
        imgBtnDetailCollect.setVisibility(bShow ? View.GONE : View.VISIBLE);
        imgBtnDetailCollectCancle.setVisibility(bShow ? View.VISIBLE : View.GONE);
        Bitmap bitmap = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_collect_press));
        bitmap = BitmapUtils.tintBitmap(bitmap, dialogColor);
        BitmapDrawable dianzanDrawable = new BitmapDrawable(bitmap);
        imgBtnDetailCollectCancle.setBackgroundDrawable(dianzanDrawable);
    }

    /**
     * 提交收藏动作
     *
     * @param value =6, 收藏文章或收藏图片；=7, 删除文章或删除图片
     */
    private void submitCollect(final String value) {
        EventReporter.getInstance().reportEvent(newsId + "", "0", value, "0", new ResultCallback<EventResponse>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(EventResponse result) {
                // For "6", the button follows isSuccess and the toast reports success or failure;
                // for "7", the button is reset and the cancel toast shown whatever isSuccess says.
                // onError does nothing, so a failed request leaves the buttons as they were.
                boolean collectSuccess = result.isSuccess();
                if ("6".equalsIgnoreCase(value)) {
                    StatisticsManager.getInstance().reportCollect(true, "" + columnId,
                            column != null ? "" + column.getColumnId() : "",
                            column != null ? column.getColumnName() : "",
                            newsTitle, "", 4);
                    showCollectBtn(collectSuccess);
                    // 第三方数据统计
                    AnalyticsService.getInstance().trackArticleFavorite(columnFullName, "" + newsId);
                    ToastUtils.show(collectSuccess ? getResources().getString(R.string.collect_success) : getResources().getString(R.string.collect_fail));
                } else if ("7".equalsIgnoreCase(value)) {
                    StatisticsManager.getInstance().reportCollect(false, "" + columnId,
                            column != null ? "" + column.getColumnId() : "",
                            column != null ? column.getColumnName() : "", newsTitle, "", 4);
                    showCollectBtn(false);
                    ToastUtils.show(getResources().getString(R.string.collect_cancle));
                }
            }

            @Override
            public void onError(EventResponse result) {

            }

        });
    }

    /**
     * 恢复收藏状态
     */
    private void restoreCollectState() {
        // Reads the local collect record for newsId; in this class it is called only from
        // getArticleStatCount for logged-out users.
        boolean collected = NewsCollectManager.getInstance().isCollected("" + newsId);
        showCollectBtn(collected);
    }

    /**
     * 恢复点赞状态
     */
    private void restorePraiseState() {
        // The local praise record replaces praised. A praised article shows its count even at 0;
        // otherwise the count shows only above 0.
        boolean praised = PriseNewsRepository.getInstance().isPrised("" + newsId);
        this.praised = praised;
        showPriseBtn(praised);
        if (praised) {
            tvDetailPraiseNum.setText("" + praiseCount);
            tvDetailPraiseNum.setVisibility(View.VISIBLE);
        } else {
            tvDetailPraiseNum.setText("" + praiseCount);
            if (praiseCount > 0) {
                tvDetailPraiseNum.setVisibility(View.VISIBLE);
            } else {
                tvDetailPraiseNum.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 图片下载
     */
    private void downloadImage() {
        Logger.d(activityName, activityName + "-downloadImage-" + "imageUrl:" + currentImageUrl);
        // Nothing happens for an empty URL. The file is named after the last path segment, e.g.
        // ".../a/b/pic.jpg" gives "pic.jpg"; a query string would stay in the name.
        if (currentImageUrl != null && !currentImageUrl.equals("")) {
            ToastUtils.show(getResources().getString(R.string.setting_down));
            String[] s = currentImageUrl.split("/");
            String fileName = s[s.length - 1];

            // RequestManager downloads and saves the image and passes back the saved path. Toasts
            // are posted through runOnUiThread so they run on the main thread whatever thread the
            // callback uses.
            RequestManager.getInstance().downloadAndSave(currentImageUrl, fileName, new ResultCallback<String>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String result) {

                    Logger.d(activityName, activityName + "-downloadImage-result:" + result);
                    // A null or empty saved path ends the callback with no toast at all.
                    if (result != null && !result.equals("")) {
                        try {
                            File file = new File(result);

                            // Android Q and above go through saveImageToGallery; older versions
                            // insert into MediaStore, which can throw FileNotFoundException. A
                            // FileNotFoundException is logged and shows a failure toast.
                            if (DeviceUtils.isAndroidQOrAbove()) {
                                AppPaths.saveImageToGallery(file.getName(), file.getAbsolutePath(), context);
                                MediaScanUtil.scanFile(context, file.getAbsolutePath());
                            } else {
                                MediaStore.Images.Media.insertImage(context.getContentResolver(),
                                        file.getAbsolutePath(), file.getName(), file.getName());
                                MediaScanUtil.notifyMediaScanner(context, file.getAbsolutePath());
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.show(getResources().getString(R.string.setting_down_success));
                                }
                            });
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.show(getResources().getString(R.string.down_fail_2));
                                }
                            });
                        }
                    }
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(getResources().getString(R.string.down_fail_2));
                        }
                    });
                }
            });
        }
    }
}
