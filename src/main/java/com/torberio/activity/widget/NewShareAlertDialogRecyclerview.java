/*
 * Builds and runs a bottom share sheet for one piece of content, with a horizontal row of share
 * routes and a row of extra functions such as reporting and font size. The constructor derives a
 * channel code from the share type and fills both lists from the remote share configuration.
 * setupDialog then inflates the sheet and binds two adapters to those same lists, and
 * showShareDialog displays it. Every item click goes through handleShareChannel, which checks
 * privacy consent and dispatches on the item's title to a platform share, clipboard copy, mini
 * program, poster, font, report or block flow, then logs, dismisses and posts an event. Poster
 * images download asynchronously and are shown through callbacks that check the activity and
 * poster dialog are still alive.
 */
package com.torberio.activity.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.galvovex.common.util.GrayUtils;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.ShareFunctionBean2;
import com.torberio.activity.bean.ShareRouteBean;
import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.CommonParams;
import com.torberio.activity.config.ParamsListener;
import com.torberio.activity.config.ShareHelper;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.home.ui.ReportActivity;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.newsdetail.NewsDetailService;
import com.torberio.activity.socialHub.SocialHubHelper;
import com.torberio.activity.util.StatisticsManager;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.view.CircleImageView;
import com.torberio.activity.welcome.beans.ConfigResponse;
import com.torberio.activity.welcome.presenter.ClientInfoUploader;
import com.torberio.activity.widget.ruller.BubbleSeekBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NewShareAlertDialogRecyclerview {
    /**
     * Both flags must be true, and the static first-open flag set, before showFontSizeDialog
     * overwrites the cached size with the configured default.
     */
    private boolean fontSizeEnabled;
    private boolean fontSizeVisible;
    /**
     * Report defaults sent as extras to ReportActivity; the setters below replace them.
     */
    private String reportColumnId = "0";
    private String reportTargetType = "0";
    /**
     * Set only by setReportTargetId. When true, the report flow sends target "1" with
     * reportTargetId instead of target "2" with newsId.
     */
    private boolean hasReportTargetId = false;
    private String reportTargetId = "0";
    /**
     * Passed into the poster URL by showPosterDialog; it stays null unless setSourceId is called.
     */
    private String sourceId;
    /**
     * Copied into ShareHelper.sourceType before every share; setupDialog overwrites it.
     */
    public int shareSourceType = 0;
    /**
     * Backing lists for the two adapters, which read them by position; a change after setupDialog
     * only shows once the matching adapter is notified.
     */
    private ArrayList<ShareRouteBean> shareRoutes = new ArrayList<>();
    private List<ShareFunctionBean2> shareFunctions = new ArrayList<>();
    Context context;
    private shareDialogChannelAdapter shareRouteAdapter;
    private RecyclerView shareRouteRecycler;
    private RecyclerView functionRecycler;
    private shareDialogChannelAdapter functionAdapter;
    /**
     * Requires the application object to be a ThemeData. It supplies the theme color, the gray
     * mode flag and the app share config used for copied links.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    Activity activity;
    private String shareText;
    private int columnId;
    private String newsId;
    /**
     * Derived once from shareType in the constructor. It decides whether the poster and business
     * card routes are offered, and it is sent in the poster URL.
     */
    private String shareChannelCode;
    private String shareSlogan;
    /**
     * Sheet width in pixels, written whenever a dialog window is sized; the adapter divides it by
     * 4.5 to get each item's width.
     */
    private int dialogWidth;
    private String reportTitle;
    private String shareType;
    private String shareLink;
    private String columnName;
    private String shareImageUrl;
    private Bitmap shareBitmap;
    /**
     * Created by setupDialog and null until then, which the show and dismiss paths check.
     */
    Dialog shareDialog;
    private String linkId;
    /**
     * A single listener shared by both adapters. Each setItemClickListener call replaces it, so
     * the last adapter configured receives every click.
     */
    ItemClickListener itemClickListener;
    private ShareHelper shareManager;
    /**
     * When set, it takes over the mini program share instead of ShareHelper.shareMiniProgram.
     */
    private ParamsListener miniProgramShareHandler;
    /**
     * Created lazily on the first tracked click and reused afterwards.
     */
    ClientInfoUploader statisticsTracker;

    FontSizeChangeListener fontSizeChangeListener;

    /**
     * Copies the content fields, and when no slogan is given builds a default from two string
     * resources around a fixed label. Both lists are built before any view exists. They are
     * cleared first, so they hold only what this constructor adds.
     */
    public  NewShareAlertDialogRecyclerview(Context context, String reportTitle,
                                            int columnId, String columnName,
                                            String shareSlogan, String shareImageUrl,
                                            String shareType,
                                            String shareLink, String shareText,
                                            String newsId,String linkId, Bitmap shareBitmap,
                                            ParamsListener miniProgramShareHandler) {
        this.context=context;
        this.newsId =newsId;
        this.linkId=linkId;
        this.columnId=columnId;
        this.columnName=columnName;
        this.reportTitle=reportTitle;
        this.shareLink = shareLink;
        if(!StringUtils.isEmpty(shareSlogan)){
            this.shareSlogan = shareSlogan;
        }
        else {
            this.shareSlogan = context.getResources().getString(R.string.share_left_text) + "云端资讯" + context.getResources().getString(R.string.share_right_text);
        }
        this.shareImageUrl=shareImageUrl;
        this.shareText = shareText;
        this.shareType=shareType;
        this.shareBitmap=shareBitmap;
        this.miniProgramShareHandler = miniProgramShareHandler;

        // Worked mapping: shareType "11" gives code "4", "12" gives "3", "13" gives "5" and "6"
        // gives "2". Anything else, including null, gives "1".
        if("11".equals(shareType)){
            shareChannelCode = "4";
        }
        else if("12".equals(shareType)){
            shareChannelCode = "3";
        }
        else if("13".equals(shareType)){
            shareChannelCode = "5";
        }
        else if("6".equals(shareType)){ //直播
            shareChannelCode = "2";
        }
        else {
            shareChannelCode = "1";
        }
        shareRoutes.clear();
        shareFunctions.clear();
        // The mini program route comes first unless shareType is "-1" or the config switch is off.
        // At this point the report entry is the only function.
        if(!"-1".equals(shareType)
                && ReaderApplication.getInstace().configBean.ShareSetting.isShowWxMinProgram)  //微信小程序
            shareRoutes.add(new ShareRouteBean(R.drawable.share_wx_program_icon, "微信小程序", shareLink, shareText, reportTitle));
        shareFunctions.add(new ShareFunctionBean2(R.drawable.report_article_icon, "举报", reportTitle));
        //主要路由
        String[] shareChannels = ReaderApplication.getInstace().configBean.ShareSetting.news_share_channel.split(";");
        // The config string is a ";"-separated list of entries, each split on ",". Field 0 is
        // matched against the known route names, and field 2 must equal "1" to enable the route,
        // so every entry needs at least three fields. For example "QQ空间,x,1" adds the QQ空间 route,
        // while "QQ,x,0" adds nothing. Routes appear in config order.
        for (int i = 0; i < shareChannels.length;i++) {
            String[] channelFields = shareChannels[i].split(",");
            String channelName = channelFields[0];
            if (channelFields[2].equals("1")) {
                // Posters are left out when the channel code is "5"; that code gets the business
                // card route instead.
                if (channelName.contains("生成海报") && !"5".equals(shareChannelCode)) {
                    shareRoutes.add(new ShareRouteBean(R.drawable.create_poster_icon, "生成海报", shareLink, shareText, reportTitle));
                } else if (channelName.contains("微信朋友圈")) {
                    shareRoutes.add(new ShareRouteBean(R.drawable.share_wechatmements, "微信朋友圈", shareLink, shareText, reportTitle));
                }else if (channelName.contains("微信好友")) {
                    shareRoutes.add(new ShareRouteBean(R.drawable.share_wechat, "微信好友", shareLink, shareText, reportTitle));
                }  else if (channelName.contains("QQ空间")) {
                    shareRoutes.add(new ShareRouteBean(R.drawable.share_qzone, "QQ空间", shareLink, shareText, reportTitle));
                } else if (channelName.contains("QQ")) {
                    shareRoutes.add(new ShareRouteBean(R.drawable.share_qq, "QQ", shareLink, shareText, reportTitle));
                } else if (channelName.contains("新浪微博")) {
                    shareRoutes.add(new ShareRouteBean(R.drawable.share_sina, "新浪微博", shareLink, shareText, reportTitle));
                } else if (channelName.contains("短信")) {
                    shareRoutes.add(new ShareRouteBean(R.drawable.share_message, "短信", shareLink, shareText, reportTitle));
                } else if (channelName.contains("邮件")) {
                    shareRoutes.add(new ShareRouteBean(R.drawable.dialog_email, "邮件", shareLink, shareText, reportTitle));
                } else if (channelName.contains("复制链接")) {
                    // Unlike the other routes, this one is built with newsId in the slot that
                    // otherwise receives shareText.
                    shareRoutes.add(new ShareRouteBean(R.drawable.logo_share_copylink, "复制链接", shareLink, newsId, reportTitle));
                }
            }
        }

        // Codes "4" and "5" put the business card route at index 0, ahead of the mini program
        // route if that was added.
        if("4".equals(shareChannelCode) || "5".equals(shareChannelCode))
            shareRoutes.add(0, new ShareRouteBean(R.drawable.share_idcard, "名片分享", shareLink, shareText, reportTitle));

        // Records an opening of the sheet with type "3"; the poster flow later logs type "11"
        // through the same helper.
        shareManager = ShareHelper.getInstance(context);
        shareManager.logShare(columnName, newsId, shareImageUrl, "3");
    }

    /**
     * Replaces the share sheet with a second dialog built from the same layout, showing only the
     * font seek bar. The bar's four sections map to cached size indexes 0 to 3, and each real
     * change is passed to fontSizeChangeListener. Here nothing but the first-open default writes
     * to the cache.
     */
    private void showFontSizeDialog() {
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }


        // 1. 加载字号调节弹窗布局（复用share_popup_new.xml）
        View fontDialogView = LayoutInflater.from(context).inflate(R.layout.share_popup_new, null, false);
        // 2. 创建字号调节Dialog
        Dialog fontDialog = new Dialog(context, ReaderApplication.getInstace().isDarkMode? R.style.style_dialog_dark: R.style.style_dialog);
        fontDialog.setContentView(fontDialogView); // 关联布局
        fontDialog.show(); // 显示弹窗

        // 3. 适配弹窗窗口和布局（和分享弹窗逻辑一致）
        WindowManager.LayoutParams params = fontDialog.getWindow().getAttributes();
        fontDialog.getWindow().setGravity(Gravity.BOTTOM);
        fontDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        fontDialog.getWindow().setBackgroundDrawableResource(ReaderApplication.getInstace().isDarkMode? R.drawable.live_circle_bg_dark: R.drawable.live_circle_bg);
        // Sized like the share sheet at 95% of screen width, so a 1080 pixel screen gives 1026;
        // this also updates dialogWidth.
        params.width = (int) (ReaderApplication.getInstace().screenWidth * 0.95);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        fontDialog.getWindow().setAttributes(params);
        dialogWidth = params.width;

        // 4. 获取字号调节弹窗控件
        TextView fontDialogCancel = (TypefaceTextView) fontDialogView.findViewById(R.id.tv_cancle); // 取消按钮
        RecyclerView fontDialogShareRoute = (RecyclerView) fontDialogView.findViewById(R.id.recyclerview_shareroute); // 分享渠道RV
        RecyclerView fontDialogFunction = (RecyclerView) fontDialogView.findViewById(R.id.recyclerview_function); // 功能选项RV
        BubbleSeekBar fontSeekBar = (BubbleSeekBar) fontDialogView.findViewById(R.id.font_ruler_view); // 字号Seekbar

        // 5. 只显示字号调节Seekbar
        fontDialogShareRoute.setVisibility(View.GONE);
        // Both recyclers are hidden so the reused share layout shows only the font bar and the
        // cancel button.
        fontDialogFunction.setVisibility(View.GONE);
        fontSeekBar.setVisibility(View.VISIBLE);


        // 仅当开关开启且首次进入时，用配置的默认字号覆盖缓存
        CacheManager cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
        String fontSize = cacheManager.getString("detailFontSize");
        // Only the first opening replaces the cached value with the configured normal size, and
        // because the flag is static this counts across all instances. Later openings keep
        // whatever is cached.
        if (fontSizeEnabled && fontSizeVisible) {
            if (NewsDetailService.NewsDetailActivity.firstInFontChangeDialog) {
                NewsDetailService.NewsDetailActivity.firstInFontChangeDialog = false;
                int normal = ReaderApplication.getInstace().configBean.FenceSetting.font_size_normal_size;
                fontSize = normal + "";
                cacheManager.putString("detailFontSize", fontSize);
            }
        }
        // Falls back to index 1 when the cached value is missing or not numeric. The bar position
        // is the index plus one, so index 1 shows at position 2 and a cached "3" shows at position
        // 4.
        int progress = 1;
        if (StringUtils.isNumeric(fontSize)) {
            progress = Integer.valueOf(fontSize);
        }

        // The bar runs from 1 to 4 in 3 sections and steps only to section marks, giving the four
        // positions that match cached indexes 0 to 3.
        final float bubbleSeekMin = 1f;
        final float bubbleSeekMax = 4f;
        final int bubbleSize = 18;

        // 缓存的字号下标0-3对应Seekbar进度1-4
        fontSeekBar.getConfigBuilder()
                .min(bubbleSeekMin)
                .max(bubbleSeekMax)
                .progress(progress + 1)
                .sectionCount(3)
                .trackColor(ContextCompat.getColor(activity, R.color.gray_dddddd))
                .secondTrackColor(ContextCompat.getColor(activity, R.color.gray_dddddd))

                .thumbColor(ContextCompat.getColor(activity, R.color.gray_dddddd))
                .showSectionText()
                .sectionTextColor(Color.parseColor("#999999"))
                .sectionTextSize(18)
                .showThumbText()
                .touchToSeek()
                .thumbTextColor(Color.parseColor(!StringUtils.isBlank(themeData.themeColor)?themeData.themeColor:  ReaderApplication.getInstace().configBean.OverallSetting.theme_color))
                .thumbTextSize(bubbleSize)
                .bubbleColor(ContextCompat.getColor(activity, R.color.gray_dddddd))
                .bubbleTextSize(18)
                .showSectionMark()
                .seekStepSection()
                .autoAdjustSectionMark()
                .sectionTextPosition(2)
                .build();
        // A one-element array lets the anonymous listener keep mutable state. It starts at 0,
        // below the bar's minimum of 1, so the first value inside the bar's range passes the
        // check.
        float[] lastProgress=new float[]{0};
        fontSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressFinished(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }

            @Override
            public void onProgressActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            /**
             * 进度变化回调
             */
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Drops repeated callbacks for an unchanged position, so the listener hears only
                // about real changes.
                if (progressFloat==lastProgress[0]) {
                    return;
                }
                lastProgress[0] = progressFloat;
                int size = 2;
                // Maps the float position to an index: up to 1 gives 0, above 1 up to 2 gives 1,
                // above 2 up to 3 gives 2, and above 3 gives 3. For example 2.6 gives 2 and 3.0
                // also gives 2.
                if (progressFloat<= 1 ) {
                    size = 0;
                }
                else if (progressFloat > 1 &&  progressFloat<= 2) {
                    size = 1;
                }
                else if (progressFloat > 2 &&  progressFloat<= 3) {
                    size = 2;
                }
                else {
                    size = 3;
                }
                String s = bubbleSeekBar.sectionTexts[size];
                if (fontSizeChangeListener != null) {
                    fontSizeChangeListener.onFontSizeChanged(size);
                }
            }
        });

        // 6. 取消按钮：关闭弹窗
        fontDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closes only the font dialog; the share sheet was already dismissed and is not
                // reopened.
                fontDialog.dismiss();
            }
        });
    }






    /*-------------------- 根据分享路由，走不同分享逻辑处理 --------------------*/
    private void handleShareChannel(String shareTitle, String shareRouteTitle) {

        // Without privacy consent, every route except font settings and copy link is held back. A
        // BaseActivity host shows its consent dialog and this call returns; consent then only
        // initialises the SDKs, so the user must tap again to share. Without such a host only a
        // toast is shown and the code continues.
        if (!ReaderApplication.getInstace().isAgreePrivacy && !shareRouteTitle.contains("字体设置") && !shareRouteTitle.contains("复制链接")) {
            if (activity != null && activity instanceof BaseActivity) {
                ((BaseActivity)activity).showPrivacyDialog();
                ((BaseActivity) activity).setmOnPrivacyClickListener(new BaseActivity.OnPrivacyResultListener() {
                    @Override
                    public void onPrivacyResult(boolean agree) {
                        ((BaseActivity) activity).materialPrivacyDialog = null;
                        if (agree)
                            ((BaseActivity) activity).initSDKMethod();
                    }
                });
                return;
            }
            else
                ToastUtils.show("请先同意隐私政策");

        }

        // A missing share text is built by ShareHelper from newsId, which must then parse as an
        // integer or Integer.valueOf throws.
        if (StringUtils.isEmpty(shareText)){
            shareText= shareManager.buildShareContent(Integer.valueOf(newsId), context);
        }
        // The column passed to platform shares and to the copy statistics is rebuilt from the
        // constructor's id and name on each click.
        Column column = new Column();
        column.columnId  = columnId;
        column.columnName = columnName;
        shareManager.sourceType = shareSourceType;
        // Dispatches on the displayed route title, so these case labels must match the titles used
        // when the lists were built. An unmatched title triggers no action but still reaches the
        // logging and dismissal below.
        switch (shareRouteTitle){
            case "微信好友":
                shareManager.shareToPlatform(shareSlogan, shareTitle, "", shareLink,shareText,new Wechat(), newsId+"", column);
                // When the tracking switch is on, each tracked route uploads a news_share_click
                // event. Its JSON is concatenated by hand from newsId and a platform label, and
                // the uploader is created on first use.
                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                    if (statisticsTracker == null)
                        statisticsTracker = new ClientInfoUploader();

                    statisticsTracker.uploadIfAgreed("news_share_click", "{" +
                            "\"news_id\":\"" + newsId +"\"," +
                            "\"share_platform\":\"微信\"" +
                            "}");
                }
                break;
            case "微信朋友圈":
                shareManager.shareToPlatform(shareSlogan,shareTitle, "",shareLink, shareText,new WechatMoments() , newsId+"", column);
                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                    if (statisticsTracker == null)
                        statisticsTracker = new ClientInfoUploader();

                    statisticsTracker.uploadIfAgreed("news_share_click", "{" +
                            "\"news_id\":\"" + newsId +"\"," +
                            "\"share_platform\":\"微信朋友圈\"" +
                            "}");
                }
                break;
            case "QQ空间":
                shareManager.shareToPlatform(shareSlogan,shareTitle, "", shareLink,shareText, new QZone(), newsId+ "", column);
                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                    if (statisticsTracker == null)
                        statisticsTracker = new ClientInfoUploader();

                    statisticsTracker.uploadIfAgreed("news_share_click", "{" +
                            "\"news_id\":\"" + newsId +"\"," +
                            "\"share_platform\":\"QQ空间\"" +
                            "}");
                }
                break;
            case "QQ":
                shareManager.shareToPlatform(shareSlogan,shareTitle, "", shareLink,shareText,new QQ(), newsId + "", column);
                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                    if (statisticsTracker == null)
                        statisticsTracker = new ClientInfoUploader();

                    statisticsTracker.uploadIfAgreed("news_share_click", "{" +
                            "\"news_id\":\"" + newsId +"\"," +
                            "\"share_platform\":\"QQ\"" +
                            "}");
                }
                break;
            // Email shares send no click event.
            case "邮件":
                shareManager.shareToPlatform(shareSlogan,shareTitle, "",shareLink, shareText,new Email(), newsId+"", column);
                break;
            case "短信":
                // For SMS and Weibo the event is uploaded before the share call; for the other
                // tracked platforms it is uploaded after.
                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                    if (statisticsTracker == null)
                        statisticsTracker = new ClientInfoUploader();

                    statisticsTracker.uploadIfAgreed("news_share_click", "{" +
                            "\"news_id\":\"" + newsId +"\"," +
                            "\"share_platform\":\"短信\"" +
                            "}");
                }
                shareManager.shareToPlatform(shareSlogan,shareTitle, "",shareLink, shareText,new ShortMessage() , newsId+"", column);
                break;

            case "新浪微博":
                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                    if (statisticsTracker == null)
                        statisticsTracker = new ClientInfoUploader();

                    statisticsTracker.uploadIfAgreed("news_share_click", "{" +
                            "\"news_id\":\"" + newsId +"\"," +
                            "\"share_platform\":\"新浪\"" +
                            "}");
                }
                shareManager.shareToPlatform(shareSlogan,shareTitle, "",shareLink ,shareText, new SinaWeibo(), newsId+"", column);
                break;
            case "复制链接":
                String newstext = shareText;
                // With the app share switch set to "1", a non-blank prefix and suffix wrap the
                // title. Title T with prefix P and suffix S copies PTS, then a newline, then the
                // share text.
                ConfigResponse.appShareBean appShareBean = themeData.configresponse.theme.appShare;
                if (null != appShareBean && "1".equals(appShareBean.appShareSwitch)){
                    if (StringUtils.isBlank(appShareBean.titlePrefix)) {
                    }else {
                        shareTitle = appShareBean.titlePrefix + shareTitle;
                    }
                    if (StringUtils.isBlank(appShareBean.titleSuffix)) {
                    }else {
                        shareTitle = shareTitle + appShareBean.titleSuffix;
                    }


                }
                newstext = shareTitle+"\n"+ newstext;
                ClipboardManager systemService = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("云端资讯", newstext);
                // Puts plain text on the system clipboard; the label passed with it is not part of
                // the pasted text.
                systemService.setPrimaryClip(clip);
                ToastUtils.show(ReaderApplication.getInstace().getResources().getString(R.string.share_title_already_copy));
                StatisticsManager.getInstance().recordEvent(-1,"复制链接", newsId + "", column.getColumnId() + "", column.getColumnName(), shareTitle,shareText);
                break;
            case "微信小程序":
                shareToWechatMiniProgram();
                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                    if (statisticsTracker == null)
                        statisticsTracker = new ClientInfoUploader();

                    statisticsTracker.uploadIfAgreed("news_share_click", "{" +
                            "\"news_id\":\"" + newsId +"\"," +
                            "\"share_platform\":\"微信小程序\"" +
                            "}");
                }
                break;
            case "生成海报":
                // Poster and business card both open the poster dialog; only their event labels
                // differ.
                showPosterDialog();
                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                    if (statisticsTracker == null)
                        statisticsTracker = new ClientInfoUploader();

                    statisticsTracker.uploadIfAgreed("news_share_click", "{" +
                            "\"news_id\":\"" + newsId +"\"," +
                            "\"share_platform\":\"生成海报\"" +
                            "}");
                }
                break;
            case "名片分享":
                showPosterDialog();
                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                    if (statisticsTracker == null)
                        statisticsTracker = new ClientInfoUploader();

                    statisticsTracker.uploadIfAgreed("news_share_click", "{" +
                            "\"news_id\":\"" + newsId +"\"," +
                            "\"share_platform\":\"生成名片\"" +
                            "}");
                }
                break;
            case "字体设置":
                showFontSizeDialog();
                break;
            case "举报":
                // Report closes the sheet first, then opens ReportActivity either for the set
                // target id or for the article.
                if (shareDialog!=null){
                    shareDialog.dismiss();
                }
                if(hasReportTargetId)
                    openReportActivityWithTarget("1", reportTargetId);
                else
                    openReportActivity();
                break;
            case "拉黑":
                // Blocking needs a context and a logged-in user. Without a login only the one-key
                // login flow starts and no confirmation appears.
                if(context == null){
                    break;
                }
                //用户未登录
                if (!ReaderApplication.getInstace().isLogins) {
                    new OneKeyLoginManager(activity, context, null);
                    break;
                }
                //已登录，弹出拉黑确认对话框
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                View customView = LayoutInflater.from(context).inflate(R.layout.block_dialog_custom_view, null);
                dialog.setView(customView);
                final AlertDialog alertDialog = dialog.create();
                // Not cancelable, so only the two buttons close the confirmation.
                alertDialog.setCancelable(false);

                LinearLayout parent_layout = customView.findViewById(R.id.parent_layout);
                TextView title =customView.findViewById(R.id.title);
                TextView ok =  customView.findViewById(R.id.ok);
                TextView content =  customView.findViewById(R.id.content);
                TextView cancel =customView.findViewById(R.id.cancle);
                View line =customView.findViewById(R.id.view2);
                ok.setTextColor(ReaderApplication.getInstace().dialogColor);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                    }
                });
                cancel.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                title.setText("确定拉黑当前用户么？");
                content.setText("拉黑后，您和被拉黑用户将不能查看对方发布的任何内容和主页");

                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                        SocialHubHelper helper = new SocialHubHelper();
                        // reportTargetId is the user being blocked and stays "0" unless
                        // setReportTargetId was called. On success the host activity finishes,
                        // leaving the blocked content.
                        helper.updateBlockStatus(reportTargetId,"拉黑", new ResultCallback<String>() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onError(String errorMessage) {
                                ToastUtils.show(StringUtils.isBlank(errorMessage)?"拉黑失败":errorMessage);
                            }

                            @Override
                            public void onSuccess(String data) {
                                ToastUtils.show(StringUtils.isBlank(data)?"拉黑成功":data);
                                //拉黑成功后关闭当前页面
                                if(activity!=null)
                                    activity.finish();
                            }
                        });
                    }
                });
                alertDialog.show();//显示对话框

                // The width is set after show() to 80% of screen width, and the themed rounded
                // background replaces the default one.
                WindowManager.LayoutParams params2 = alertDialog.getWindow().getAttributes();
                params2.width = (int) (ReaderApplication.getInstace().screenWidth * 0.8);
                alertDialog.getWindow().setAttributes(params2);
                alertDialog.getWindow().setBackgroundDrawableResource(ReaderApplication.getInstace().isDarkMode? R.drawable.live_circle_bg_dark: R.drawable.live_circle_bg);

                break;

        }
        // Poster and business card are left out of the result record; the poster flow logs its own
        // share through logShare.
        if(!shareRouteTitle.equals("名片分享") && !shareRouteTitle.equals("生成海报")&& shareManager!=null)
            shareManager.recordShareResult(shareRouteTitle);

        // Every route closes the sheet if it is still showing, including the font route, which has
        // already replaced it.
        if (shareDialog!=null && shareDialog.isShowing()){
          shareDialog.dismiss();
        }
        // Posts an event with code 1000, the route title and "share" for every route except font
        // settings and report, including block and unmatched titles.
        if(!shareRouteTitle.contains("字体设置") && !shareRouteTitle.contains("举报"))
            org.greenrobot.eventbus.EventBus.getDefault().post(new CommonParams.IdTextPair(1000, shareRouteTitle, "share"));
    }
    /**
     * Requires the host activity to be a BaseActivity, and returns null before setupDialog has
     * supplied an activity.
     */
    public PosterAlertDialog getPosterAlertDialog() {
        if (activity != null) {
            return ((BaseActivity) activity).posterAlertDialog;
        }
        return null;
    }

    /**
     * Reports the article itself: target "2" with newsId, plus the report type, column and title
     * fields.
     */
    private void openReportActivity() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("target", "2");
        bundle.putString("targetID", newsId);
        bundle.putString("targetType", reportTargetType);
        bundle.putString("columnID", reportColumnId);
        bundle.putString("reportTitle", reportTitle);
        intent.putExtras(bundle);
        intent.setClass(context, ReportActivity.class);
        context.startActivity(intent);
    }

    /**
     * Sends the same extras as openReportActivity but with the caller's target and id; the report
     * route uses it with target "1" and reportTargetId.
     */
    private void openReportActivityWithTarget(String target, String targetId) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("target", target);
        bundle.putString("targetID", targetId);
        bundle.putString("targetType", reportTargetType);
        bundle.putString("columnID", reportColumnId);
        bundle.putString("reportTitle", reportTitle);
        intent.putExtras(bundle);
        intent.setClass(context, ReportActivity.class);
        context.startActivity(intent);
    }
    /**
     * Picks the mini program page from shareType. "3" and "6" pass newsId and linkId, "10" passes
     * only newsId as articleID, and any other type passes newsId and reportTitle. For example
     * shareType "3", newsId 42 and linkId 7 give pages/special/index?fileId=42&linkId=7.
     */
    private void shareToWechatMiniProgram(){
        String context1 = shareManager.buildShareLink(context,shareLink,shareLink);
        String h5MiniPage = "https://h5.newscloud.example/api/".replace("api/","")+"home_view?sid=SITE_ID";
        String galleryPath = "";
        if ("3".equals(shareType)) {  //专题
            galleryPath =("pages/special/index?fileId="+newsId + "&linkId="+linkId);
        }
        else if ("6".equals(shareType)) {  //直播详情
            galleryPath =("pages/liveDetail/index?fileId="+newsId + "&linkId="+linkId);
        }
        else if ("10".equals(shareType)) {  //电子报文章
            galleryPath =("pages/ePaperDetail/detail?articleID="+newsId);
        }
        else {
            galleryPath =("pages/detail/detail?id="+newsId + "&title="+reportTitle);
        }


        // Reapplies the default slogan in case shareSlogan became empty after construction.
        if (StringUtils.isEmpty(shareSlogan)){
            shareSlogan = context.getResources().getString(R.string.share_left_text) + "云端资讯" + context.getResources().getString(R.string.share_right_text);
        }
        // A supplied handler takes over the mini program share with the built parameters.
        // Otherwise ShareHelper shares directly, also passing the bitmap and the column.
        if (miniProgramShareHandler != null) {
            miniProgramShareHandler.onParamsReady(ReaderApplication.getInstace().configBean.thirdParam.wechat.miniProgramId, galleryPath, shareLink, context1, h5MiniPage,shareSlogan, reportTitle);
        }
        else {
            Column column = new Column();
            column.columnId  = columnId;
            column.columnName = columnName;
            ShareHelper.shareMiniProgram(context, ReaderApplication.getInstace().configBean.thirdParam.wechat.miniProgramId, galleryPath, shareLink, context1, h5MiniPage,  shareBitmap, shareSlogan , reportTitle,column, columnId+"");
        }
    }

    /*-------------------- 展示底部分享栏弹窗 --------------------*/

    public void showShareDialog() {
        // Does nothing until setupDialog has created the dialog, and does not show a dialog that
        // is already showing.
        if (shareDialog != null && !shareDialog.isShowing()){
            shareDialog.show();
        }
    }

    /**
     * Each call inserts another font settings function at index 0, ahead of report, and refreshes
     * the function row if it exists. The flags it stores decide the first-open default in
     * showFontSizeDialog.
     */
    public void enableFontSizeSetting(boolean fontSizeEnabled,boolean fontSizeVisible,  FontSizeChangeListener listener) {
        this.fontSizeEnabled = fontSizeEnabled;
        this.fontSizeVisible = fontSizeVisible;
        setFontSizeListener(listener);
        if (shareFunctions != null) {
            addFunction(new ShareFunctionBean2(R.drawable.dialog_font_size_change_icon, "字体设置", reportTitle), 0);
            if (functionAdapter != null) {
                functionAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * An index past the end is clamped to an append, so index 5 on a one-item list inserts at 1; a
     * negative index still throws. The adapter is not notified here.
     */
    public void addFunction(ShareFunctionBean2 shareFunction, int index) {
        if (index > shareFunctions.size()) {
            index = shareFunctions.size();
        }
        shareFunctions.add(index, shareFunction);
    }

    /**
     * Must run before showShareDialog, hideShareRouteList or any poster flow, since it creates the
     * dialog, the adapters and the activity reference they use. Each call builds a new dialog and
     * replaces the previous one without dismissing it.
     */
    public void setupDialog(Activity activity, boolean show, int sourceType) {
        this.activity = activity;
        this.shareSourceType = sourceType;
        View layout = LayoutInflater.from(context).inflate(R.layout.share_popup_new, null, false);
        shareDialog = new Dialog(context, ReaderApplication.getInstace().isDarkMode? R.style.style_dialog_dark: R.style.style_dialog);
        shareDialog.setContentView(layout);
        // With show false the dialog is only prepared, and showShareDialog displays it later.
        if(show)
        shareDialog.show();
        Window shareDialogWindow = shareDialog.getWindow();
        shareDialogWindow.setGravity(Gravity.BOTTOM);
        shareDialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        shareDialog.getWindow().setBackgroundDrawableResource(ReaderApplication.getInstace().isDarkMode? R.drawable.live_circle_bg_dark: R.drawable.live_circle_bg);
        WindowManager.LayoutParams params = shareDialog.getWindow().getAttributes();
        // Set to 95% of screen width and stored in dialogWidth before the adapters bind, so item
        // widths are derived from it.
        params.width = (int) (ReaderApplication.getInstace().screenWidth * 0.95);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        shareDialogWindow.setAttributes(params);
        dialogWidth = params.width;

        LinearLayout parent_layout = layout.findViewById(R.id.parent_layout);
        View splite_line = layout.findViewById(R.id.splite_line);

        TextView tvCancle = (TypefaceTextView) layout.findViewById(R.id.tv_cancle);
        shareRouteRecycler = (RecyclerView) layout.findViewById(R.id.recyclerview_shareroute);
        functionRecycler = (RecyclerView) layout.findViewById(R.id.recyclerview_function);

        if (ReaderApplication.getInstace().isDarkMode) {
            parent_layout.setBackgroundColor(context.getResources().getColor(R.color.card_bg_color_dark));
            tvCancle.setTextColor(context.getResources().getColor(R.color.title_text_color_dark));
            splite_line.setBackgroundColor(context.getResources().getColor(R.color.item_divider_color_dark));
        }

        // Adapter type 0 reads shareRoutes and type 1 reads shareFunctions; both read the outer
        // lists directly.
        shareRouteAdapter = new shareDialogChannelAdapter(0);

        shareRouteRecycler.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL, false));
        shareRouteRecycler.setAdapter(shareRouteAdapter);
        shareRouteAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view,int channelType, String sharetitle, String shareRoutetitle,int position) {
                handleShareChannel(sharetitle, shareRoutetitle);
            }
        });

        functionAdapter = new shareDialogChannelAdapter(1);
        functionRecycler.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL, false));
        functionRecycler.setAdapter(functionAdapter);
        // This replaces the listener set just above on the shared field. Both forward to
        // handleShareChannel, so clicks in either row still work.
        functionAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view,int channelType, String sharetitle, String shareRoutetitle,int position) {
                handleShareChannel(sharetitle, shareRoutetitle);
            }
        });


        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(shareDialog!=null){
                    shareDialog.dismiss();
                }
            }
        });

    }
    public Dialog getShareDialog(){ return shareDialog; }

    /**
     * Needs setupDialog first, since the recycler is assigned there.
     */
    public void hideShareRouteList() {
        shareRouteRecycler.setVisibility(View.GONE);
    }

    /**
     * Removes only the first "举报" entry, if there is one, and does not notify the function
     * adapter.
     */
    public void removeReportFunction(){
        if(shareFunctions==null||shareFunctions.size()<=0) return;
        for(int i=0;i<shareFunctions.size(); i++){
            ShareFunctionBean2 bean = shareFunctions.get(i);
            if(bean.shareFunctioTitle.equals("举报")){
                shareFunctions.remove(i);
                break;
            }

        }
    }

    /**
     * Removes only the first "生成海报" route, if there is one, without notifying the route adapter.
     */
    public void removePosterRoute(){
        if(shareRoutes==null||shareRoutes.size()<=0) return;
        for(int i=0;i<shareRoutes.size(); i++){
            ShareRouteBean bean = shareRoutes.get(i);
            if(bean.getShareRouteTitle().equals("生成海报")){
                shareRoutes.remove(i);
                break;
            }
        }
    }

    public void setReportColumnId(String id){
        reportColumnId = id;
    }
    public void setReportTargetType(String type){
        reportTargetType = type;
    }

    public void setFontSizeListener(FontSizeChangeListener listener) {
        fontSizeChangeListener = listener;
    }

    /**
     * Also switches the report flow to the target-id form, and makes this id the user blocked by
     * the block route.
     */
    public void setReportTargetId(String targetId){
        this.reportTargetId = targetId;
        this.hasReportTargetId = true;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    /*-------------------- 分享dialog对应的channel布局 --------------------*/
    public class shareDialogChannelAdapter extends RecyclerView.Adapter<shareDialogChannelAdapter.ViewHolder> {

        /**
         * ButterKnife.bind fills these fields through the generated binding class, which throws if
         * the item layout lacks any of the three ids.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.share_icon)
            // 控件
            CircleImageView share_icon;
            @BindView(R.id.share_name)
            TypefaceTextView share_name;

            @BindView(R.id.parent_layout)
            LinearLayout parent_layout;

            public ViewHolder(View itemView) {
                super(itemView);
                //绑定item视图元素
                ButterKnife.bind(this, itemView);
            }
        }
        /**
         * Computed once from dialogWidth at the first bind and reused, so later changes to
         * dialogWidth do not resize items.
         */
        private int itemWidth = 0;

        /**
         * 0:分享渠道
         * 1:功能选项（举报，字体等）
         */
        private int channelType = 0;
        public shareDialogChannelAdapter(int type) {
            channelType = type;
        }

        /**
         * Reads the item at this position from the list chosen by channelType and shows its title
         * and icon resource. It sets a width of dialogWidth / 4.5, so with dialogWidth 1026 each
         * item is 228 pixels and four and a half items fit across.
         */
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // 获取相关item数据
            String shareRoutetitle = "";
            int shareRouteImg = 0;
            if (channelType == 0) {
                ShareRouteBean shareRouteBean = shareRoutes.get(position);
                shareRoutetitle = shareRouteBean.getShareRouteTitle();
                shareRouteImg = shareRouteBean.getShareRouteImg();
            } else if(channelType == 1) {
                ShareFunctionBean2 shareFunctionBean = shareFunctions.get(position);
                shareRoutetitle = shareFunctionBean.shareFunctioTitle;
                shareRouteImg = shareFunctionBean.shareFunctioImg;
            }

            holder.share_name.setText(shareRoutetitle);
            if (ReaderApplication.getInstace().isDarkMode) {
                holder.share_name.setTextColor(context.getResources().getColor(R.color.title_text_color_dark));
            }
            Glide.with(context).load(shareRouteImg).centerCrop().into(holder.share_icon);
            // Applies a gray filter to the icon when the theme's themeGray flag is 1.
            if (themeData.themeGray == 1) {
                GrayUtils.applyGray(holder.share_icon);
            }


            if (itemWidth == 0) {
                itemWidth = (int) (dialogWidth / 4.5);
            }
            ViewGroup.LayoutParams layoutParams = holder.parent_layout.getLayoutParams();
            layoutParams.width = itemWidth;
            holder.parent_layout.setLayoutParams(layoutParams);
            String sharetitle = "";
            if (channelType == 0) {
                sharetitle = shareRoutes.get(position).getTitle();
            } else {
                sharetitle = shareFunctions.get(position).getTitle();
            }
            final String finalShareRoutetitle = shareRoutetitle;
            final String finalSharetitle = sharetitle;
            // The click sends the item's title field and its displayed route title;
            // handleShareChannel dispatches on the route title.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null)
                        itemClickListener.onItemClick(holder.itemView, channelType, finalSharetitle, finalShareRoutetitle, position);
                }
            });



        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.share_item_layout, parent, false);
            ViewHolder holder = new ViewHolder(v);
            return holder;
        }

        public void setItemClickListener(
                ItemClickListener itemClickListener) {
            NewShareAlertDialogRecyclerview.this.itemClickListener = itemClickListener;
        }

        @Override
        public int getItemCount() {
            // Counts the list matching channelType; a null list counts as empty.
            if (channelType == 0) {
                return shareRoutes != null ? shareRoutes.size() : 0;
            } else {
                return shareFunctions != null ? shareFunctions.size() : 0;
            }
        }
    }

    public static interface ItemClickListener {
        void onItemClick(View view,int channelType, String sharetitle, String shareRoutetitle,int position);
    }

    public interface FontSizeChangeListener{
        public void onFontSizeChanged(int fontsize);
    }

    /**
     * Handles the poster download result. Failure shows a toast and closes the share sheet and
     * poster dialog. Success hands off to the UI thread, but only while context and activity are
     * still set.
     */
    class PosterRequestCallback implements ResultCallback<String> {
        private final String posterUrl;

        private final String fileName;

        PosterRequestCallback(String fileName, String posterUrl) {
            this.fileName = fileName;
            this.posterUrl = posterUrl;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onError(String error) {
            ToastUtils.show("海报生成失败，请重试");
            if (shareDialog != null) {
                shareDialog.dismiss();
            }
            if (getPosterAlertDialog() != null) {
                getPosterAlertDialog().dismiss();
            }
        }


        //能显示的时候才显示，不然就放弃
        @Override
        public void onSuccess(String str) {
            if (context != null && activity != null) {
                // Posts to the UI thread, where the poster dialog can be updated, with the file
                // name and URL carried by the callback.
                activity.runOnUiThread(new PosterShowRunnable(this));
            }
        }


    }

    class PosterShowRunnable implements Runnable {
        private final PosterRequestCallback callback;

        PosterShowRunnable(PosterRequestCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            // Shows the saved file only if the poster dialog is still showing; a dialog closed
            // during the download gets nothing.
            if (getPosterAlertDialog() != null && getPosterAlertDialog().isShowing()) {
                getPosterAlertDialog().showPoster(callback.fileName, callback.posterUrl);
            }
        }
    }

    /**
     * Opens a new poster dialog on the host BaseActivity, which getPosterAlertDialog and the
     * callbacks later read, then requests the poster image. The file name is posterPage, then the
     * current time as yyyyMMdd_HHmmss, then .png.
     */
    private void showPosterDialog() {
        ((BaseActivity) activity).posterAlertDialog = new PosterAlertDialog(context, activity, 2, newsId, shareImageUrl);
        ((BaseActivity) activity).posterAlertDialog.show();
        if(shareManager!=null){
            shareManager.logShare(columnName, newsId, shareImageUrl, "11");
        }
        // The poster address combines the sid header, sourceId, newsId and the channel code
        // derived in the constructor.
        String shareUrl = ApiUrls.getSharePosterUrl(ApiUrls.getCommonHeaders().get("sid"), sourceId, newsId + "", shareChannelCode, "", "", "");

        SimpleDateFormat imageName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);

        Date now = new Date();
        String createTime = imageName.format(now);
        String fileName = String.format("%s%s.png", "posterPage", createTime);
        RequestManager.getInstance().downloadAndSave(shareUrl, com.galvovex.common.util.DeviceUtils.getImageDir(context) + "/" + fileName, new PosterRequestCallback(fileName, shareUrl));
    }
}
