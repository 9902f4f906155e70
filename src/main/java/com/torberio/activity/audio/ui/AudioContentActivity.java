/*
 * Shows an audio column's detail screen: a header built from launch extras (cover image, backdrop,
 * title, formatted play count) above a two-page pager holding an introduction fragment and an
 * audio list fragment. applyTopLayout and initViewPager read the fields that parseExtras fills, so
 * the extras must be parsed before initViews runs. The tab row and the pager stay in step through
 * updateTabState, which runs on tab clicks and again from onPageSelected. Other clicks open a
 * share dialog or hand the list fragment's articles to the download queue screen, and onDestroy
 * can report how long the page was open.
 */
package com.torberio.activity.audio.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.galvovex.common.util.GrayUtils;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.home.ui.adapter.ColumnPagerAdapter;
import com.torberio.activity.audio.download.DownloadConfirmCallback;
import com.torberio.activity.audio.download.DownloadQueeActivity;
import com.torberio.activity.audio.manager.AudioPlayerManager;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.NetworkUtils;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.ClientInfoUploader;
import com.torberio.activity.widget.NewShareAlertDialogRecyclerview;
import com.torberio.activity.widget.PreferenceUtils;
import com.torberio.activity.widget.ViewPagerSlide;

import java.util.ArrayList;

/**
 * Registers itself as the pager's page-change listener in initViewPager, so a swipe reaches
 * onPageSelected and recolors the tabs the same way a tab click does.
 */
public class AudioContentActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.left_back)
    ImageView left_back;
    @BindView(R.id.bg_img_details)
    ImageView bg_img_details;
    @BindView(R.id.left_img)
    ImageView left_img;
    @BindView(R.id.click_count)
    TextView click_count;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.share_btn)
    ImageView share_btn;
    @BindView(R.id.download_btn)
    ImageView download_btn;
    @BindView(R.id.intro_layout)
    LinearLayout intro_layout;
    @BindView(R.id.audio_layout)
    LinearLayout audio_layout;

    @BindView(R.id.intro_tv)
    TextView intro_tv;
    @BindView(R.id.audio_tv)
    TextView audio_tv;

    @BindView(R.id.intro_line)
    View intro_line;
    @BindView(R.id.audio_line)
    View audio_line;

    @BindView(R.id.top_layout)
    FrameLayout top_layout;
    @BindView(R.id.top_center_layout)
    LinearLayout top_center_layout;
    @BindView(R.id.viewpager)
    ViewPagerSlide vpNews;
    @BindView(R.id.tab_parent_layout)
    RelativeLayout tab_parent_layout;
    private int currentPage;
    /**
     * Cover shape selector: 1 gives a 120x90 dp cover with the holder_big_43 placeholder, and any
     * other value gives 120x68 dp with holder_big_169. parseExtras always overwrites this default.
     */
    private int ratio = 1;
    /**
     * Only the value 1 makes applyTopLayout show the share button; any other value hides it with
     * GONE.
     */
    private int allowShare = 1;//分享Y分享图标显示
    /**
     * 0 opens the introduction page and 1 opens the audio list; the value is used both as the
     * pager's start item and as the initial tab state.
     */
    private int introOrAudioPage = 1;//默认进入音频页面
    private String topImgUrl;
    private String topTitle;
    private String clickCount, total;
    private String description;
    /**
     * Resolved once in initViews and used to color both tab underlines.
     */
    private int themeColorValue;
    String columnId, parentColumnId;
    String columnName;
    /**
     * Whole seconds since the epoch when initViews ran; onDestroy subtracts it from the end time
     * to get the reported duration.
     */
    long viewStartTime;
    ClientInfoUploader statsPresenter;
    /**
     * The application object cast to ThemeData; its themeGray, themeColor and isWiFi values choose
     * the theme color and decide whether header images load from the network.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;

    @Override
    protected int getContentLayoutId() {
        return R.layout.audio_content_details_layout;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    protected void parseExtras(Bundle bundle) {
        // A missing ratio extra yields 0, which applyTopLayout handles like any value other than
        // 1, giving the shorter cover.
        ratio = bundle.getInt("ratio", 0);
        allowShare = bundle.getInt("allowShare", 1);
        introOrAudioPage = bundle.getInt("introOrAudioPage", 1);
        topTitle = bundle.getString("topTitle");
        total = bundle.getString("total", "0");
        clickCount = bundle.getString("clickCount");
        topImgUrl = bundle.getString("topImgUrl");
        description = bundle.getString("description");
        columnId = bundle.getString("columnID");
        // Falls back to columnID when no parent is given, so column 12 then produces 12_12 in the
        // share link and 12-12 in the report id.
        parentColumnId = bundle.getString("parentColumnID", columnId);
        columnName = bundle.getString("columnName");
        // When no topImgUrl extra is present, the colLifeBg extra supplies the header image.
        if(StringUtils.isEmpty(topImgUrl))
            topImgUrl = bundle.getString("colLifeBg");
        showColRead = bundle.getInt("ShowColRead");
        showColPubTime = bundle.getInt("ShowColPubTime");
    }

    @Override
    protected void initViews() {
        StatusBarUtils.initStatusBar(this);
        viewStartTime = System.currentTimeMillis() / 1000;
        // themeGray 1 uses the grey color resource, 0 parses the app's theme color string, and any
        // other value falls back to theme_color from the global config.
        if (themeData.themeGray == 1) {
            themeColorValue = getResources().getColor(R.color.one_key_grey);
        } else if (themeData.themeGray == 0) {
            themeColorValue = Color.parseColor(themeData.themeColor);
        } else
            themeColorValue = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
        // applyTopLayout colors the tab underlines with themeColorValue, so the color must be
        // resolved before it runs.
        applyTopLayout();
        initViewPager();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {

    }

    @Override
    public void onNetDisConnect() {

    }


    /**
     * The generated binding routes clicks on these five views here, and the handler dispatches on
     * the view id.
     */
    @OnClick({R.id.left_back, R.id.intro_layout, R.id.audio_layout, R.id.share_btn, R.id.download_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back://返回键
                onBackPressed();
                break;
            case R.id.intro_layout://介绍
                // The tab state is set directly. selectPage then moves the pager, and
                // onPageSelected applies the same state again if the page actually changes.
                updateTabState(0);
                selectPage(0);
                break;
            case R.id.audio_layout://音频
                updateTabState(1);
                selectPage(1);
                break;
            case R.id.share_btn:
                // This local ratio shadows the field. It is 1 when the configured image ratio
                // string contains "1.3" and 2 otherwise, and it only feeds the share link.
                int ratio = (ReaderApplication.getInstace().configBean.NewsListSetting.listThreeArticalImageShowNormalRatio).contains("1.3") ? 1 : 2;
                // The api/ segment is stripped from the base address, then audioList/ and
                // columnId_parentColumnId_ratio are appended with a fixed suffix; column 12,
                // parent 3 and ratio 1 give audioList/12_3_1_zzqy.html.
                String link = "https://h5.newsapp.example/api/".replace("api/", "") + "audioList/" + columnId + "_" + parentColumnId + "_" + ratio + "_zzqy.html";
                // The dialog opens only when a title was passed in.
                if (!StringUtils.isEmpty(topTitle) && !StringUtils.isEmpty(link)) {
                    if(StringUtils.isEmpty(topImgUrl)) topImgUrl = "";
                    // A non-numeric columnId is passed as -1 in the numeric id slot.
                    NewShareAlertDialogRecyclerview shareDialogRecyclerview = new NewShareAlertDialogRecyclerview(context, topTitle, StringUtils.isNumeric(columnId) ? Integer.valueOf(columnId) : -1,columnName, description, "0", "-1", topImgUrl, link, "0", "0", null, null);
                    shareDialogRecyclerview.setupDialog(this, false, 4);
                    shareDialogRecyclerview.setReportTargetType("220");
                    // The report id joins the column and parent ids with a hyphen.
                    shareDialogRecyclerview.setReportColumnId(columnId + "-" + parentColumnId);
                    shareDialogRecyclerview.showShareDialog();
                }
                break;
            case R.id.download_btn:
                // Download works from the list fragment's current articles; a null or empty list
                // makes the click do nothing.
                if(detailsListFragment!=null){
                    ArrayList articles = detailsListFragment.articles;
                    if (articles != null && articles.size()>0 ) {
                        //无网络
                        if(!NetworkUtils.isConnected(context)){
                            String noNetStr = getResources().getString(R.string.audio_intro_network_hint);
                            ToastUtils.show(noNetStr);
                            return;
                        }else{//有网络的情况
                            // Boolean.valueOf is true only for the text "true" in any case, so a
                            // missing preference counts as false. Being on WiFi overrides it to
                            // true on the next line.
                            boolean connectWiFi = Boolean.valueOf(PreferenceUtils.getString(context, "not_wifi_status_download_cache_"));
                            if (NetworkUtils.isWifi(context)) {
                                connectWiFi = true;
                            }

                            // The cache is created lazily on the application object. The article
                            // list travels through it under downloadingListCacheKey, while the
                            // intent carries only the fromAudioColumnPage flag.
                            if(readApp.mAcacheAudioDownloadArgs == null)
                                readApp.mAcacheAudioDownloadArgs = CacheManager.get(this);

                            if(!connectWiFi){
                                // 非WiFi下先确认再下载
                                ReaderApplication.getInstace().downloadManager.confirmDownload(context, "2", new DownloadConfirmCallback() {
                                    @Override
                                    public void onConfirm(boolean confirm) {
                                        // Nothing is cached and no screen starts when the user
                                        // declines.
                                        if (confirm) {
                                            readApp.mAcacheAudioDownloadArgs.put("downloadingListCacheKey", articles);
                                            Intent intent = new Intent(context, DownloadQueeActivity.class);
                                            intent.putExtra("fromAudioColumnPage", true);
                                            startActivity(intent);
                                        }
                                    }
                                });
                            }else{
                                // This is the same hand-off as the confirmed branch: cache the
                                // articles, then open the queue screen.
                                readApp.mAcacheAudioDownloadArgs.put("downloadingListCacheKey", articles);
                                Intent intent=new Intent(context, DownloadQueeActivity.class);
                                intent.putExtra("fromAudioColumnPage",true);
                                startActivity(intent);
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Index 0 highlights the introduction tab and any other value highlights the audio tab. The
     * active tab shows its underline in a dark title color, or the dark-mode title color when
     * readApp.isDarkMode is set. The other tab turns grey and hides its underline with INVISIBLE,
     * so the line keeps its space.
     */
    private void updateTabState(int tabIndex) {
        if (tabIndex == 0) {
            intro_line.setVisibility(View.VISIBLE);
            audio_line.setVisibility(View.INVISIBLE);
            intro_tv.setTextColor(readApp.isDarkMode ? getResources().getColor(R.color.title_text_color_dark) : Color.parseColor("#333333"));
            audio_tv.setTextColor(Color.parseColor("#888888"));
        } else {
            intro_line.setVisibility(View.INVISIBLE);
            audio_line.setVisibility(View.VISIBLE);
            audio_tv.setTextColor(readApp.isDarkMode ? getResources().getColor(R.color.title_text_color_dark) : Color.parseColor("#333333"));
            intro_tv.setTextColor(Color.parseColor("#888888"));
        }
    }

    /**
     * Kept so the download button can read the list fragment's articles.
     */
    private AudioDetailsListFragment detailsListFragment;
    /**
     * Filled by parseExtras and forwarded unchanged to the audio list fragment.
     */
    private int showColRead,showColPubTime;
    /**
     * Builds the pages in a fixed order, introduction at index 0 and audio list at 1. The tab
     * clicks, updateTabState and introOrAudioPage all rely on this index scheme.
     */
    private void initViewPager() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        titles.add("简介");
        titles.add("音频");
        AudioIntroFragment audioIntroFragment = new AudioIntroFragment();
        Bundle args = new Bundle();
        args.putString("columnID", columnId);
        args.putString("description", description);
        audioIntroFragment.setArguments(args);
        fragments.add(audioIntroFragment);
        detailsListFragment = new AudioDetailsListFragment();
        Bundle args2 = new Bundle();
        args2.putString("columnID", columnId);
        args2.putString("clickCount", clickCount);
        args2.putString("total", total);
        args2.putInt("ratio", ratio);
        args2.putInt("ShowColPubTime",showColPubTime);
        args2.putInt("ShowColRead", showColRead);
        detailsListFragment.setArguments(args2);
        fragments.add(detailsListFragment);

        ColumnPagerAdapter adapter = new ColumnPagerAdapter(getSupportFragmentManager(), fragments, titles);
        vpNews.setAdapter(adapter);
        vpNews.addOnPageChangeListener(this);
        // The start page comes from the extras, 0 for the introduction and 1 for the audio list.
        // ViewPager clamps an index past the last page to the last page.
        vpNews.setCurrentItem(introOrAudioPage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 上报页面浏览时长
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter == null) {
                statsPresenter = new ClientInfoUploader();
            }
            long viewEndTime = System.currentTimeMillis() / 1000;
            // Duration in whole seconds; a start of 1000 and an end of 1045 give 45.
            long useTime = viewEndTime - viewStartTime;
            // The JSON is built by hand with every value quoted as a string, for example
            // {"news_id":"12","news_view_start":"1000",...}. A null columnId is appended as the
            // text null.
            StringBuffer contents = new StringBuffer();
            contents.append("{\"");
            contents.append("news_id").append("\":\"").append(columnId).append("\",\"");
            contents.append("news_view_start").append("\":\"").append(viewStartTime).append("\",\"");
            contents.append("news_view_duration_end").append("\":\"").append(viewEndTime).append("\",\"");
            contents.append("news_view_duration").append("\":\"").append(useTime).append("\"}");
            statsPresenter.uploadIfAgreed("news_page_view", contents.toString());
        }
    }


    /**
     * Only moves the pager. The tab colors follow through onPageSelected when the page actually
     * changes.
     */
    private void selectPage(int position) {
        vpNews.setCurrentItem(position);
    }

    /**
     * Sizes the header and moves its controls below the status bar, then loads the images and
     * fills in the texts from the extras.
     */
    private void applyTopLayout() {
        ViewGroup.LayoutParams top_layoutParams = top_layout.getLayoutParams();
        // Header height is half the screen width plus the status bar height; a 1080 px wide screen
        // with a 72 px bar gives 612 px.
        top_layoutParams.height = StatusBarUtils.getScreenWidth(context) / 2 + readApp.staBarHeight;
        top_layout.setLayoutParams(top_layoutParams);
        FrameLayout.LayoutParams top_center_layoutParams = (FrameLayout.LayoutParams) top_center_layout.getLayoutParams();
        // Pushes the centered header content, and the back button below, under the status bar
        // rather than behind it.
        top_center_layoutParams.topMargin = readApp.staBarHeight;
        top_center_layout.setLayoutParams(top_center_layoutParams);
        share_btn.setVisibility(allowShare == 1 ? View.VISIBLE : View.GONE);
        ViewGroup.LayoutParams left_imgParams = left_img.getLayoutParams();
        // The cover is 120 dp wide. Ratio 1 makes it 90 dp high, a 4:3 box; any other ratio makes
        // it 68 dp high.
        left_imgParams.width = DensityUtils.dp2px(context, 120);
        if (ratio == 1)
            left_imgParams.height = DensityUtils.dp2px(context, 90);
        else
            left_imgParams.height = DensityUtils.dp2px(context, 68);
        left_img.setLayoutParams(left_imgParams);
        FrameLayout.LayoutParams left_backParams = (FrameLayout.LayoutParams) left_back.getLayoutParams();
        left_backParams.topMargin = readApp.staBarHeight;
        left_back.setLayoutParams(left_backParams);

        // Network images load only when themeData.isWiFi is set and a URL exists. Otherwise the
        // placeholder drawable is set directly.
        if (themeData.isWiFi && !StringUtils.isEmpty(topImgUrl)) {
            // AudioPlayerManager.blurImageSuffix is appended to the header URL, and the result
            // cross-fades over the column placeholder.
            Glide.with(context)
                    .load(topImgUrl + AudioPlayerManager.blurImageSuffix)
                    .priority(Priority.HIGH)
                    .placeholder(R.drawable.holder_audio_column_top_bg)
                    .transition(DrawableTransitionOptions.withCrossFade(AudioPlayerManager.imageCacheSize))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(bg_img_details);
        } else {
            bg_img_details.setImageDrawable(getResources().getDrawable(R.drawable.holder_audio_column_top_bg));
        }
        if (themeData.isWiFi && !StringUtils.isEmpty(topImgUrl)) {
            // The cover URL gets an image-processing query string appended, and its placeholder
            // matches the ratio chosen above.
            Glide.with(context)
                    .load(topImgUrl+"?x-oss-process=image/resize,m_lfit,w_720,limit_1/auto-orient,1/format,webp")
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .transition(DrawableTransitionOptions.withCrossFade(AudioPlayerManager.imageCacheSize))
                    .placeholder(ratio == 1 ? R.drawable.holder_big_43 : R.drawable.holder_big_169)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(left_img);
        } else {
            left_img.setImageDrawable(getResources().getDrawable(ratio == 1 ? R.drawable.holder_big_43 : R.drawable.holder_big_169));
        }
        // Grey mode also greys both image views, but only in the WiFi case, where network images
        // may have loaded.
        if (themeData.themeGray == 1 && themeData.isWiFi) {
            GrayUtils.applyGray(bg_img_details);
            GrayUtils.applyGray(left_img);
        }
        // mutate gives this drawable its own state, so the white tint does not spread to other
        // uses of the same icon resource.
        Drawable drawable = getResources().getDrawable(R.drawable.audio_small_icon2).mutate();
        drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        // setCompoundDrawables draws nothing without bounds, so the bounds are set to the icon's
        // own minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        click_count.setCompoundDrawables(drawable, null, null, null);
        // clickCount is parsed with Float.valueOf, so a missing or non-numeric extra throws here
        // before formatCount turns the value into display text.
        String countStr = StringUtils.formatCount(Float.valueOf(clickCount));
        click_count.setText(countStr);
        title.setText(topTitle);
        intro_line.setBackgroundColor(themeColorValue);
        audio_line.setBackgroundColor(themeColorValue);
        // Colors the tabs to match the start page that initViewPager selects.
        updateTabState(introOrAudioPage);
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
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        updateTabState(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
