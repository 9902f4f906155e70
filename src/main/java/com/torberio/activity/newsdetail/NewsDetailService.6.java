package com.torberio.activity.newsdetail;

import android.annotation.SuppressLint;
import android.app.Service;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.galvovex.common.util.Logger;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.analytics.NewsAnalytics;
import com.torberio.activity.config.ApiUrlProvider;
import com.torberio.activity.base.CommentBaseActivity;
import com.torberio.activity.common.event.WxBitmapEvent;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.newsdetail.bean.NewsSimpleDetail;
import com.torberio.activity.newsdetail.model.AudioDurationEvent;
import com.torberio.activity.newsdetail.service.AudioService;
import com.torberio.activity.newsdetail.d.ArticleView;
import com.torberio.activity.newsdetail.d.AudioView;
import com.torberio.activity.pay.callback.PayCallback2;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DensityUtils;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.NewShareAlertDialogRecyclerview;
import com.torberio.activity.widget.TypefaceTextView;

public class NewsDetailService extends Service {

    /**
     * Article detail screen that builds its top bar, loading and error states, audio bar, sharing,
     * collecting and commenting from the config. Every config color string below goes through
     * Color.parseColor, which throws on malformed input.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static class NewsDetailActivity extends CommentBaseActivity implements ArticleView, View.OnTouchListener, PayCallback2, AudioView {
        public String articleType = "0";

        @Override
        public void setContentView(int layoutResId) {
            // The theme must be set before super.setContentView inflates the layout, otherwise the
            // inflated views miss its attributes.
            setTheme(R.style.EdgeEffectTheme);
            super.setContentView(layoutResId);
            // The application object is used as ThemeData, so it must implement that type or this
            // cast throws.
            if (themeData == null) {
                themeData = (ThemeData) ReaderApplication.applicationContext;
            }

            //如果客户端配置允许开启客户端详情顶部可定制化，则进行顶部配置，否则走以前逻辑
            if (readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
                img_right_share.setVisibility(View.VISIBLE);

                if (readApp.configBean.DetailsSetting.DetailTopSetting.isChangeImageColor) {
                    if (readApp.configBean.DetailsSetting.DetailTopSetting.isChangeLogoImageColor) {
                        Drawable drawable1 = context.getResources().getDrawable(R.drawable.detail_top_img);
                        tvHomeImg.setImageDrawable(BitmapUtils.tintDrawable(drawable1, Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                    }
                    Drawable drawable = context.getResources().getDrawable(R.drawable.new_title_imagebtn_back);
                    mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(drawable, Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));

                    Drawable drawable2 = context.getResources().getDrawable(R.drawable.share_img);
                    img_right_share.setImageDrawable(BitmapUtils.tintDrawable(drawable2, Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                }


                GradientDrawable gradientDrawable = new GradientDrawable();
                GradientDrawable gradientDrawable2 = new GradientDrawable();

                if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
                    gradientDrawable.setColor(dialogColor);

                    // The color is parsed before the enable flag is checked, so detailToolbarColor
                    // must be a valid color string whenever this branch runs. A parsed 0, fully
                    // transparent black, counts as unset and falls back to dialogColor.
                    int detailTopBg = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);
                    if (detailTopBg != 0 && readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {
                        mToolbar.setBackgroundColor(detailTopBg);
                        mLineV.setBackgroundColor(detailTopBg);
                        if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                            StatusBarUtils.setStatusBarColor(this, dialogColor);
                        } else {
                            StatusBarUtils.setStatusBarColor(this, detailTopBg);
                        }

                    } else {
                        StatusBarUtils.setStatusBarColor(this, dialogColor);
                        mToolbar.setBackgroundColor(dialogColor);
                    }

                } else {
                    // The same rule applies here, but the fallback is the toolbar_bg color.
                    int detailtop = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);
                    if (detailtop != 0 && readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {
                        mToolbar.setBackgroundColor(detailtop);
                        mLineV.setBackgroundColor(detailtop);
                        if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                            StatusBarUtils.setStatusBarColor(this, dialogColor);
                        } else {
                            StatusBarUtils.setStatusBarColor(this, detailtop);
                        }

                    } else {
                        gradientDrawable.setColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                        mToolbar.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));

                    }
                    StatusBarUtils.setStatusBarColor(this, Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                    // Gray mode must follow the toolbar_bg status bar color so that it wins.
                    if (themeData.themeGray == 1) {
                        gradientDrawable.setColor(dialogColor);
                        StatusBarUtils.setStatusBarColor(this, dialogColor);
                    }
                }
                gradientDrawable2.setColor(getResources().getColor(R.color.icon_selector_press));

                // Gray mode replaces every icon tint and toolbar color set above with white icons
                // on grey. Moving this earlier would let the configured colors show instead.
                if (themeData.themeGray == 1) {
                    mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.new_title_imagebtn_back), context.getResources().getColor(R.color.white)));

                    img_right_share.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.share_img), context.getResources().getColor(R.color.white)));

                    tvHomeImg.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.detail_top_img), context.getResources().getColor(R.color.white)));
                    mToolbar.setBackgroundColor(getResources().getColor(R.color.one_key_grey));
                    mLineV.setBackgroundColor(getResources().getColor(R.color.one_key_grey));
                } else {
                    if (mLeftIv != null) {
                        int headnav = Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg);
                        int whitecor = getResources().getColor(R.color.white);
                        if (readApp.configBean.DetailsSetting.DetailTopSetting.isChangeImageColor) {
                            if (readApp.configBean.DetailsSetting.DetailTopSetting.isChangeLogoImageColor) {
                                Drawable drawable1 = context.getResources().getDrawable(R.drawable.detail_top_img);
                                tvHomeImg.setImageDrawable(BitmapUtils.tintDrawable(drawable1, Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                            }
                            Drawable drawable = context.getResources().getDrawable(R.drawable.new_title_imagebtn_back);
                            mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(drawable, Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));

                            Drawable drawable2 = context.getResources().getDrawable(R.drawable.share_img);
                            img_right_share.setImageDrawable(BitmapUtils.tintDrawable(drawable2, Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                        } else {
                            mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.new_title_imagebtn_back), context.getResources().getColor(R.color.gray_888888)));

                            img_right_share.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.share_img), context.getResources().getColor(R.color.gray_888888)));

                        }

                    }
                }
                // The toolbar does not pad itself for the status bar. The content view is offset
                // by the status bar height at the end of this method.
                topToolbar.setFitsSystemWindows(false);

                topToolbar.setVisibility(View.VISIBLE);
                backBtn.setVisibility(View.GONE);
                tv_title.setVisibility(View.GONE);
                if (readApp.configBean.DetailsSetting.DetailTopSetting.isShowImageView) {
                    tvHomeImg.setVisibility(View.VISIBLE);
                } else {
                    tvHomeImg.setVisibility(View.GONE);
                }
            }else{
                topToolbar.setVisibility(View.GONE);
                backBtn.setVisibility(View.VISIBLE);
                tv_title.setVisibility(View.VISIBLE);
                tvHomeImg.setVisibility(View.GONE);
                StatusBarUtils.initStatusBar(this);
                StatusBarUtils.updateStatusBar(this);
            }
            if(readApp.configBean.DetailsSetting.news_details_show_publish_dialog){
                // 只有开关开启之后对样式进行微调
                ViewGroup.LayoutParams layoutParams = comment_publish_layout1.getLayoutParams();
                // The left margin reads the backBtn visibility chosen above, so this block must
                // run after the toolbar branch. It is 0 when the back button shows and 8dp
                // otherwise. Layout params of any other type are left unchanged.
                if(layoutParams instanceof LinearLayout.LayoutParams){
                    ((LinearLayout.LayoutParams)layoutParams).leftMargin = backBtn.getVisibility() == View.VISIBLE ? 0: DensityUtils.dp2px(context, 8);
                    ((LinearLayout.LayoutParams)layoutParams).rightMargin = DensityUtils.dp2px(context, 4);
                    ((LinearLayout.LayoutParams)layoutParams).weight = 2.5F;
                    comment_publish_layout1.setLayoutParams(layoutParams);
                }

                ViewGroup.LayoutParams layoutParams1 = img_back.getLayoutParams();
                // A 24dp square, e.g. 72px at density 3.
                int w = DensityUtils.dp2px(context, 24);
                layoutParams1.width = w;
                layoutParams1.height = w;
                img_back.setPadding(DensityUtils.dp2px(context, 5),0,0,0);
                img_back.setLayoutParams(layoutParams1);
            }
            DensityUtils.offsetByStatusBar(vNewsDetailContent, readApp.staBarHeight);
        }

        @Override
        public void setLoading(final boolean isLoading) {
            // When loading ends without the custom toolbar, the status bar turns white. While
            // loading, the toolbar colors are reapplied by the same rules as setContentView,
            // except that the jrnsh setting is not consulted.
            if (!isLoading) {
                if (!readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
                    StatusBarUtils.setStatusBarColorRes(this, R.color.white);
                }
            } else {
                StatusBarUtils.updateStatusBar(this);
                if (readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
                    if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
                        int detailtop = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);
                        if (detailtop != 0 && readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {
                            mToolbar.setBackgroundColor(detailtop);
                            mLineV.setBackgroundColor(detailtop);
                            StatusBarUtils.setStatusBarColor(this, detailtop);

                        } else {
                            StatusBarUtils.setStatusBarColor(this, dialogColor);
                            mToolbar.setBackgroundColor(dialogColor);
                            mLineV.setBackgroundColor(dialogColor);

                        }

                    } else {
                        int detailtop = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);
                        if (detailtop != 0 && readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {
                            mToolbar.setBackgroundColor(detailtop);
                            mLineV.setBackgroundColor(detailtop);
                            StatusBarUtils.setStatusBarColor(this, detailtop);
                        } else {
                            StatusBarUtils.setStatusBarColor(this, Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                            mToolbar.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                            mLineV.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                        }
                    }
                    if (themeData.themeGray == 1) {
                        StatusBarUtils.setStatusBarColor(this, dialogColor);
                        mToolbar.setBackgroundColor(getResources().getColor(R.color.one_key_grey));
                        mLineV.setBackgroundColor(getResources().getColor(R.color.one_key_grey));
                    }
                }
            }

            // This may be called off the UI thread, so the indicator is updated on it. It is
            // re-tinted with dialogColor on each call.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    nfProgressBar.setIndicatorColor(dialogColor);
                    nfProgressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);

                }
            });
        }

        /**
         * Indices 0 to 3 are valid here. The default fontSizeIndex of 1 selects "md".
         */
        private String[] fontSizeCodes = {"sm", "md", "lg", "hg"};
        private int fontSizeIndex = 1;// 默认中号
        private boolean isFirstLoad = true;

        @Override
        public void setPlayerPause(boolean playState) {
            // Set for both play and pause, so any call to this method marks the audio bar as
            // active.
            audioActive = true;
            if (playState) {
                // iconVoice must hold an AnimationDrawable, otherwise this cast throws.
                voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                voiceAnimation.start();
                isFirstLoad = true;
                AudioDurationEvent audioDurationEvent = new AudioDurationEvent();
                audioDurationEvent.flag = 1;

                // While playing, the real duration shows when no binder is bound yet or when the
                // bound service's current audio is this article. The ids are compared as text, so
                // newsId 123 must match the id "123". Audio from another article shows "0".
                if (audioBinder == null || (audioBinder.getService().getCurrentAudio().getId().equals("" + newsId))) {
                    audioDurationEvent.isCurPlaying = true;
                    audioDurationEvent.duration = AudioService.formattedDuration;
                } else {
                    audioDurationEvent.isCurPlaying = false;
                    audioDurationEvent.duration = "0";
                }
                loadAudioDuration(audioDurationEvent);
                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
            } else {
                voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                voiceAnimation.stop();
                isFirstLoad = false;
                AudioDurationEvent audioDurationEvent = new AudioDurationEvent();
                audioDurationEvent.flag = 1;
                audioDurationEvent.isCurPlaying = false;
                // When paused, the branches are the reverse of the playing case. This article's
                // audio shows "0", and every other case keeps the static
                // AudioService.formattedDuration.
                if (audioBinder != null && (audioBinder.getService().getCurrentAudio().getId().equals("" + newsId))) {
                    audioDurationEvent.duration = "0";
                } else {
                    audioDurationEvent.duration = AudioService.formattedDuration;
                }
                loadAudioDuration(audioDurationEvent);
                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
            }
        }

        @Override
        public void showError(final boolean isError, final Throwable t) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Saturation 0 turns the error image grayscale, and only in gray mode.
                    layoutError.setVisibility(isError ? View.VISIBLE : View.GONE);
                    if (isError) {
                        if (themeData.themeGray == 1) {//开灰色模式
                            ColorMatrix cm = new ColorMatrix();
                            cm.setSaturation(0);
                            ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
                            errorIv.setColorFilter(f);// 灰色
                        }
                    }
                }
            });
        }

        @Override
        public void showContentLayout(boolean isShow) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLayoutNewDetal.setVisibility(View.VISIBLE);
                }
            });
        }

        @BindView(R.id.layout_newdetail)
        FrameLayout mLayoutNewDetal;

        @BindView(R.id.lldetail_back)
        public LinearLayout backBtn;
        @BindView(R.id.comment_publish_layout1)
        RelativeLayout comment_publish_layout1;
        @BindView(R.id.img_btn_detail_collect)
        public ImageButton collectBtn;
        @BindView(R.id.img_btn_detail_collect_cancle)
        public ImageButton collectCancleBtn;
        @BindView(R.id.ll_layout_error)
        public LinearLayout layoutError;
        @BindView(R.id.iv_no_network)
        ImageView errorIv;
        @BindView(R.id.nf_progress_bar)
        AVLoadingIndicatorView nfProgressBar;

        @BindView(R.id.icon_iv_voice)
        ImageView iconVoice;
        @BindView(R.id.voice_tv_acticletitle)
        public TypefaceTextView voiceArticleTitle;
        @BindView(R.id.voice_btn_play_pause)
        ImageView voiceBtnPlayPause;
        AnimationDrawable voiceAnimation;

        @BindView(R.id.top_toolbar)
        View topToolbar;
        @BindView(R.id.tv_home_title)
        TextView tv_title;
        @BindView(R.id.tv_home_img)
        ImageView tvHomeImg;
        @BindView(R.id.img_back)
        ImageView img_back;
        @BindView(R.id.img_right_share)
        ImageView img_right_share;
        @BindView(R.id.iv_left)
        ImageView mLeftIv;
        @BindView(R.id.v_news_detail_content)
        View vNewsDetailContent;
        private View rootView;

        private NewsAnalytics analyticsTracker;

        public int columnID;
        public String columnFullName;
        private String columnName, coverImageUrl;
        private String newsTitle;
        private String newsAbstract;
        private String newsTag;
        private int newsId;
        private boolean audioActive;//是否有音频播放
        private boolean audioImageShown;//是否播放图文并茂音频
        private String isUserSubscribe;
        private Bitmap shareBitmap;
        private AudioService.AudioBinder audioBinder;
        private String audioUrl2;
        private int audioPosition;

        private NewsSimpleDetail newsDetail;

        /**
         * A null detail keeps the previously set title, cover, id and column.
         */
        public void setNewsSimpleDetail(NewsSimpleDetail newsDetail) {
            this.newsDetail = newsDetail;
            if (newsDetail != null) {
                newsTitle = newsDetail.title;
                coverImageUrl = newsDetail.pic1;
                newsId = newsDetail.fileID;
                columnID = newsDetail.columnID;
            }
        }

        private boolean isFontDialogShown=false;
        public void shareShow() {
            if (newsTitle != null && !newsTitle.equals("")) {
                if (readApp.configBean.ShareSetting.isShowWxMinProgram) {
                    // With mini-program sharing on, nothing is shared until the font dialog flag
                    // is set. A null or empty title is already rejected one level up.
                    if (!isFontDialogShown) {
                        return;
                    }
                    //重新执行分享的时候，先销毁截屏图像
                    distroyWxBitmap(new WxBitmapEvent(false,""));

                    shareBitmap = Bitmap.createBitmap(getWindow().getDecorView().getRootView().getWidth(), getWindow().getDecorView().getRootView().getHeight(), Bitmap.Config.ARGB_8888);
                    rootView = getWindow().getDecorView().getRootView();
                    //设置缓存
                    rootView.setDrawingCacheEnabled(true);
                    rootView.buildDrawingCache();
                    shareBitmap = rootView.getDrawingCache();
                }
                Logger.log("NewsDetailShareShow", newsTitle + columnName);
                String shareContentUrl;
                if (audioImageShown) {
                    String ratio;
                    // The ratio is "1" when the list ratio string contains "1.3" and "2"
                    // otherwise. It only changes the shared page name.
                    if (ReaderApplication.getInstace().configBean.NewsListSetting.listThreeArticalImageShowNormalRatio.contains("1.3")) {
                        ratio = "1";
                    } else {
                        ratio = "2";
                    }
                    // Audio-with-images articles share a static page. "api/" is stripped from the
                    // base, then newsId 123, column 45 and ratio 1 give
                    // audioInfo/123_45_1_zzqy.html.
                    shareContentUrl = "https://h5.newsapp.example/api/".replace("api/", "") + "audioInfo/" + newsId + "_" + columnID + "_" + ratio + "_zzqy.html";
                } else {
                    // A null isUserSubscribe is joined in as the text "null".
                    shareContentUrl = ApiUrlProvider.getInstance().getBaseUrl() + "/news_detail" + "?newsid=" + newsId + "_" + "zzqy" + "&isUserSubscribe=" + isUserSubscribe;
                }
                // The screenshot is cropped to its height minus the status bar height, e.g. 1920 -
                // 72 = 1848 rows. With no screenshot the height passed is 0. A non-empty audioUrl2
                // replaces the cover image.
                NewShareAlertDialogRecyclerview culturalHouseAlertDialog = new NewShareAlertDialogRecyclerview(context, newsTitle, columnID, columnFullName, newsAbstract, newsTag, "0", StringUtils.isEmpty(audioUrl2) ? coverImageUrl : audioUrl2, shareContentUrl, "" + newsId, newsId + "", BitmapUtils.compressBitmap(BitmapUtils.cropBitmap(shareBitmap, shareBitmap == null ? 0 : (shareBitmap.getHeight() - getStatusBarHeight()), true)), null);
                culturalHouseAlertDialog.init(this, false, 4);

                //调整字体大小的回调
                culturalHouseAlertDialog.showFontSizeView(true, isNewVersion(), new NewShareAlertDialogRecyclerview.FontSizeChangeListener() {
                    @Override
                    public void onFontSizeChanged(int newFontSize) {
                        Logger.log("init data ", "" + newFontSize);
                        // Only the upper end is clamped, so 5 becomes 3 ("hg"). Callers must pass
                        // a value of 0 or more.
                        if (newFontSize >= fontSizeCodes.length) {
                            newFontSize = fontSizeCodes.length - 1;
                        }
                        applyTextZoom(fontSizeCodes[newFontSize]);
                        fontSizeIndex = newFontSize;
                        // The index is cached, not the code, e.g. "2" for "lg". Whatever reads
                        // "detailFontSize" must index the same four-entry array.
                        mCache.put("detailFontSize", "" + newFontSize);
                    }
                });
                // Audio-with-images articles are reported as type "22". Otherwise articleType is
                // used, which is "0" unless set.
                culturalHouseAlertDialog.setArticleType(audioImageShown ? "22" : articleType);
                if (audioPosition == 1) {
                    culturalHouseAlertDialog.setAudioStyle();
                }
                culturalHouseAlertDialog.show();
                // The tracker is only touched when this flag is on, so it must be set up whenever
                // the flag is true.
                if (readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                    analyticsTracker.onShare();
                }
            }
        }

        /**
         * Exactly one of the two buttons is visible. The cancel button's background is rebuilt
         * from a tinted bitmap on every call.
         */
        public void showCollectBtn(boolean isCollect) {
            collectBtn.setVisibility(isCollect ? View.GONE : View.VISIBLE);
            collectCancleBtn.setVisibility(isCollect ? View.VISIBLE : View.GONE);
            Drawable drawable = getResources().getDrawable(R.drawable.ic_img_detail_bottom_collect_press);
            Bitmap sourcBitmap = BitmapUtils.drawableToBitmap(drawable);
            Bitmap tempBitmap = BitmapUtils.tintBitmap(sourcBitmap, dialogColor);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(tempBitmap);
            collectCancleBtn.setBackgroundDrawable(bitmapDrawable);
        }

        boolean audioListState = false;
        Handler handler = new Handler();

        public void showCommitDialog() {
            // Commenting needs a login unless the config allows comments from users who are not
            // logged in.
            if (readApp.isLogins || readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment) {
                // An account with uType above 0 and no mobile number is sent to phone binding
                // instead of the comment box when binding is mandatory.
                if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                    Bundle b=new Bundle();
                    b.putBoolean("isBingPhone",true);
                    b.putBoolean("isChangePhone", false);
                    new OneKeyLoginManager(this, context, b,true);
                    return;
                }
                showCommentComit(false);
                // The comment sheet may not exist yet, so it is only shown when present.
                if (mMyBottomSheetDialog != null) {
                    mMyBottomSheetDialog.showDialog();

                }
            } else {
                new OneKeyLoginManager(this, context, null);
            }
        }

        @Override
        public void showAudio(String columnName, String newsUrlName) {
            audioActive = true;
            // The parameter shadows the columnName field, which this method leaves unchanged.
            voiceArticleTitle.setText(columnName);
        }
    }
}
