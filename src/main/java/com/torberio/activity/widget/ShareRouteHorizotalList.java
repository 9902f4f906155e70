/*
 * Builds a horizontal row of share targets, with one tappable cell per ShareRouteBean, and picks
 * each tap's action by the route's title. The full constructors store the article identifiers,
 * host dialog and route indexes, then call initView to inflate the row. A tap first runs the
 * privacy/SDK gate on the BaseActivity. Then, only if sourceId and subId are non-empty, it records
 * a share stat and either shares through ShareHelper, copies a link to the clipboard, or calls
 * generatePoster. generatePoster's download result goes to PosterCallback and then
 * PosterShowRunnable. The two AttributeSet constructors never call initView, so they leave the row
 * empty.
 */
package com.torberio.activity.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.ShareRouteBean;
import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.config.ApiUrlProvider;
import com.torberio.activity.config.ShareHelper;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.StatisticsManager;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.view.CircleImageView;
import com.torberio.activity.welcome.beans.ConfigResponse;
import com.torberio.activity.welcome.presenter.ClientInfoUploader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ShareRouteHorizotalList extends LinearLayout {
    private LinearLayout contextLayout, homeLayout;
    /**
     * 文章id
     */
    private String articleId;
    /**
     * Dialog that hosts this row; generatePoster dismisses it before opening the poster dialog. It
     * is package-visible so PosterCallback can dismiss it on error.
     */
    Dialog dialog;
    /**
     * context and activity are package-visible so PosterCallback can check them before posting to
     * the UI thread; both stay null after the AttributeSet constructors.
     */
    Context context;
    Activity activity;
    private List<ShareRouteBean> shareRoutes;
    private String sourceId, subId,newsId;
    private ShareHelper sharePresenter;
    /**
     * Any value other than 1 makes initView add a 4dp bottom padding to the home layout.
     */
    private int paddingMode = 1;
    /**
     * Application context cast to ThemeData; it supplies the gray-theme flag and the app-share
     * title prefix and suffix used when copying a link.
     */
    private ThemeData themeData= (ThemeData) ReaderApplication.applicationContext;;

    /**
     * Created lazily on the first tracked click while forced tracking is on, then reused for later
     * clicks.
     */
    ClientInfoUploader statPresenter;
    /**
     * -1 makes the copy-link action use the route's own URL; any other value builds a local detail
     * URL from articleId and routeSubIndex. Both indexes are also passed to
     * ShareHelper.getShareUrl for platform shares.
     */
    int routeIndex=-1;
    public Column column;

    private String shareTitle;
    /**
     * Cache that holds the login JSON read by getAccountInfo.
     */
    private CacheManager cacheHelper = CacheManager.getInstance(ReaderApplication.applicationContext);
    /**
     * Stays 0 in the short constructor; only the full constructor sets it.
     */
    int routeSubIndex;
    /**
     * 构造函数，规定了item的显示样式
     *  @param articleId  文章id
     * @param shareRoutes 渠道
     * @param sourceId 文章标题
     * @param subId 扩展字段
     */
    public ShareRouteHorizotalList( String articleId,Dialog dialog,Activity activity,Context context, List<ShareRouteBean> shareRoutes, String sourceId, String subId,String newsId) {
        // Short form: routeIndex stays -1, routeSubIndex stays 0 and column stays null, so
        // copy-link uses each route's own URL. The title is built from the left and right string
        // resources around "云端资讯".
        super(context);
        this.articleId = articleId;
        this.dialog = dialog;
        this.activity=activity;
        this.context = context;
        this.shareRoutes = shareRoutes;
        this.sourceId = sourceId;
        this.subId = subId;
        this.newsId = newsId;
        shareTitle = getResources().getString(R.string.share_left_text) + "云端资讯"+ getResources().getString(R.string.share_right_text);
        initView();
    }
    public ShareRouteHorizotalList( String articleId,Dialog dialog,Activity activity,Context context, List<ShareRouteBean> shareRoutes, String sourceId, String subId,String newsId,
                                    int routeIndex,int routeSubIndex,String shareTitle, Column column) {
        // Like the short form, but a non-empty shareTitle replaces the default title, and the
        // route indexes and column feed share URLs and statistics.
        super(context);
        this.column  = column ;
        this.articleId = articleId;
        this.dialog = dialog;
        this.activity=activity;
        this.context = context;
        this.shareRoutes = shareRoutes;
        this.sourceId = sourceId;
        this.subId = subId;
        this.newsId = newsId;
        this.routeIndex = routeIndex;
        this.routeSubIndex = routeSubIndex;
        if (!StringUtils.isEmpty(shareTitle)) {
            this.shareTitle = shareTitle;
        }else {
            this.shareTitle = getResources().getString(R.string.share_left_text) + "云端资讯"+ getResources().getString(R.string.share_right_text);
        }
        // initView runs last because the row contents and click handlers read the fields set
        // above.
        initView();
    }
    /**
     * Inflation constructors only call super: context, routes and handlers stay unset, and
     * initView is never called, so no cells appear.
     */
    public ShareRouteHorizotalList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareRouteHorizotalList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * 获取账号的接口
     *
     * @return
     */
    public Account getAccountInfo() {
        // Returns null when no login JSON is cached or the cached value is only whitespace;
        // otherwise it parses the JSON into an Account.
        String dataloginJson = cacheHelper.getString("login");
        if (dataloginJson != null && !dataloginJson.trim().equals(""))
            return Account.objectFromData(dataloginJson);
        return null;
    }
    /**
     * 显示分享渠道
     */
    private void initView() {
        // Inflated with a null parent, so the XML root's layout params take effect only once
        // addView attaches it below.
        View itemView =  LayoutInflater.from(context).inflate(R.layout.video_list_sihare_item, null);
        // ShareHelper singleton built from the application context. The click handler uses it for
        // share stats, share URLs and platform sharing.
        sharePresenter = ShareHelper.getInstance(ReaderApplication.getInstace().getApplicationContext());
        homeLayout = itemView.findViewById(R.id.video_share_item_home_lay);
        contextLayout = itemView.findViewById(R.id.video_share_context_lay);

        if(paddingMode != 1){
            homeLayout.setPadding(0,0,0, DensityUtils.dip2px(context,4));
        }

        //夜间
        if (ReaderApplication.getInstace().isDarkMode) {
            // In dark mode both this row and the inner content layout use the dark card colour;
            // each cell's title text is recoloured separately below.
            setBackgroundColor(context.getResources().getColor(R.color.card_bg_color_dark));
            contextLayout.setBackgroundColor(context.getResources().getColor(R.color.card_bg_color_dark));
        }
        addView(itemView);
        // Forced horizontal so the route cells sit side by side, whatever the XML sets.
        contextLayout.setOrientation(LinearLayout.HORIZONTAL);
        // A null or empty route list leaves the inflated row with no cells.
        if (null != shareRoutes && shareRoutes.size() > 0) {
            for (int i = 0; i < shareRoutes.size(); i++) {
                // One cell per route, appended in list order, so cell i maps to
                // shareRoutes.get(i).
                final View colItem = View.inflate(context, R.layout.video_list_share_col_item, null);
                contextLayout.addView(colItem);
                CircleImageView shareIv = (CircleImageView) colItem.findViewById(R.id.share_col_item_iv);
                TextView shareColNameTv = (TextView) colItem.findViewById(R.id.share_col_item_name_iv);
                LinearLayout itemLay = colItem.findViewById(R.id.share_col_item_lay);
                final LinearLayout itemHomeLay = colItem.findViewById(R.id.shape_col_item_home_lay);

                // Copied into a final local so the listener reads the route for this cell's index
                // when it is tapped.
                final int position = i;
                // A null or empty route title shows an empty label rather than "null".
                shareColNameTv.setText(StringUtils.isEmpty(shareRoutes.get(i).getShareRouteTitle())?"": shareRoutes.get(i).getShareRouteTitle());
                //夜间模式
                if(ReaderApplication.getInstace().isDarkMode){
                    shareColNameTv.setTextColor(context.getResources().getColor(R.color.title_text_color_dark));
                }
                // Glide keeps only the transformed image in its disk cache, not the source
                // download.
                Glide.with(context).load(shareRoutes.get(i).getShareRouteImg())
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(shareIv);  //CircleImageView图片
                // When themeGray is 1, the icon is rendered in grayscale.
                if(themeData.themeGray ==1){
                    GrayUtils.setGray(shareIv);
                }
                /*
                 * 点击时如果sdk未初始化，先处理隐私协议或初始化sdk
                 * **/
                itemLay.setOnClickListener(new OnClickListener() {
                    public void onClick(View arg0) {
                        // Gate for the case where privacy is not agreed and the SDK is not
                        // initialized. The BaseActivity shows the privacy dialog and the tap ends;
                        // the listener only clears materialPrivacyDialog, so the user must tap
                        // again to share. If activity is not a BaseActivity, the tap falls through
                        // to the share logic.
                        if (!ReaderApplication.getInstace().isAgreePrivacy && !ReaderApplication.getInstace().isInitedSDK) {
                            if(activity!=null  &&  activity instanceof BaseActivity) {
                                ((BaseActivity) activity).showPrivacyDialog();
                                ((BaseActivity) activity).setmOnPrivacyClickListener(new BaseActivity.OnPrivacyResultListener() {
                                    @Override
                                    public void onPrivacyResult(boolean isAgree) {
                                        ((BaseActivity) activity).materialPrivacyDialog = null;
                                    }
                                });
                                return;
                            }
                        }else  if (ReaderApplication.getInstace().isAgreePrivacy && !ReaderApplication.getInstace().isInitedSDK) {
                            // Privacy agreed but SDK not initialized: the SDK is initialized and
                            // the phone-state permission is checked, then this tap ends without
                            // sharing. If activity is not a BaseActivity, execution falls through
                            // to the share logic.
                            if(activity!=null  &&  activity instanceof BaseActivity) {
                                ((BaseActivity) activity).initSDKMethod();
                                ((BaseActivity) activity).checkReadPhoneStatusPermissions(); //取手机状态
                                return;
                            }
                        }
                        // Route behind the tapped cell, looked up by the captured position.
                        ShareRouteBean sharePlatform = shareRoutes.get(position);
                        Logger.log("itemLay", "点击了谁：" + sharePlatform.getShareRouteTitle());
                        // Every action, including copy-link and poster, requires non-empty
                        // sourceId and subId; otherwise the tap only logs. sourceId serves as the
                        // share text and as the copied title.
                        if (sourceId != null && !sourceId.equals("") && null != subId && !subId.equals("")) {
                            // Records a share stat of type "3" for each tap that passes the check,
                            // before the branch runs; the poster branch records one more with type
                            // "11".
                            sharePresenter.uploadShareStat(sourceId, "" + newsId, "0", "3");
                            // The action is chosen by the route's display title. A null title maps
                            // to "", and a title that matches no case does nothing after the stat
                            // upload.
                            switch (sharePlatform.getShareRouteTitle() == null ? "" : sharePlatform.getShareRouteTitle()) {
                                case "微信朋友圈":
                                    // Shares the title, sourceId as text and the route's pic1
                                    // image, with a URL from getShareUrl built from newsId parsed
                                    // as an int plus both route indexes.
                                    sharePresenter.shareToPlatform(shareTitle, sourceId, "", sharePlatform.getPic1(),
                                            sharePresenter.getShareUrl(Integer.valueOf(newsId), context, routeIndex, routeSubIndex),
                                            ShareSDK.getPlatform(WechatMoments.NAME),  newsId,column);
                                    // When forced tracking is on, a news_share_click event is
                                    // logged with JSON holding newsId and the platform label; each
                                    // branch repeats this block with its own label.
                                    if(ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce){
                                        if(statPresenter==null){
                                            statPresenter= new ClientInfoUploader();
                                        }
                                        long timestamp= System.currentTimeMillis()/1000;
                                        statPresenter.uploadIfAgreed("news_share_click","{\"news_id\":\""+newsId+"\",\"share_platform\":\"微信朋友圈\"}");
                                    }
                                    break;
                                case "短信":
                                    // Same share call as above, targeting the ShortMessage
                                    // platform.
                                    sharePresenter.shareToPlatform(shareTitle, sourceId, "", sharePlatform.getPic1(),
                                            sharePresenter.getShareUrl(Integer.valueOf(newsId), context, routeIndex, routeSubIndex),
                                            ShareSDK.getPlatform(ShortMessage.NAME), newsId,column);
                                    if(ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce){
                                        if(statPresenter==null){
                                            statPresenter= new ClientInfoUploader();
                                        }
                                        long timestamp= System.currentTimeMillis()/1000;
                                        statPresenter.uploadIfAgreed("news_share_click","{\"news_id\":\""+newsId+"\",\"share_platform\":\"短信\"}");
                                    }
                                    break;
                                case "邮件":
                                    // Same share call, targeting the Email platform.
                                    sharePresenter.shareToPlatform(shareTitle, sourceId, "", sharePlatform.getPic1(),
                                            sharePresenter.getShareUrl(Integer.valueOf(newsId), context, routeIndex, routeSubIndex),
                                            ShareSDK.getPlatform(Email.NAME), newsId,column);
                                    if(ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce){
                                        if(statPresenter==null){
                                            statPresenter= new ClientInfoUploader();
                                        }
                                        long timestamp= System.currentTimeMillis()/1000;
                                        statPresenter.uploadIfAgreed("news_share_click","{\"news_id\":\""+newsId+"\",\"share_platform\":\"邮件\"}");
                                    }
                                    break;
                                case "新浪微博":
                                    // Same share call, targeting the SinaWeibo platform.
                                    sharePresenter.shareToPlatform(shareTitle, sourceId, "", sharePlatform.getPic1(),
                                            sharePresenter.getShareUrl(Integer.valueOf(newsId), context, routeIndex, routeSubIndex),
                                            ShareSDK.getPlatform(SinaWeibo.NAME), newsId,column);
                                    if(ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce){
                                        if(statPresenter==null){
                                            statPresenter= new ClientInfoUploader();
                                        }
                                        long timestamp= System.currentTimeMillis()/1000;
                                        statPresenter.uploadIfAgreed("news_share_click","{\"news_id\":\""+newsId+"\",\"share_platform\":\"新浪微博\"}");
                                    }
                                    break;
                                case "QQ空间":
                                    // Same share call, targeting the QZone platform.
                                    sharePresenter.shareToPlatform(shareTitle, sourceId, "", sharePlatform.getPic1(),
                                            sharePresenter.getShareUrl(Integer.valueOf(newsId), context, routeIndex, routeSubIndex),
                                            ShareSDK.getPlatform(QZone.NAME), newsId,column);
                                    if(ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce){
                                        if(statPresenter==null){
                                            statPresenter= new ClientInfoUploader();
                                        }
                                        long timestamp= System.currentTimeMillis()/1000;
                                        statPresenter.uploadIfAgreed("news_share_click","{\"news_id\":\""+newsId+"\",\"share_platform\":\"QQ空间\"}");
                                    }
                                    break;
                                case "生成海报":
                                    // Dismisses the share dialog and starts the poster download;
                                    // the click event is logged right away, before the download
                                    // finishes.
                                    generatePoster();
                                    if(ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce){
                                        if(statPresenter==null){
                                            statPresenter= new ClientInfoUploader();
                                        }
                                        long timestamp= System.currentTimeMillis()/1000;
                                        statPresenter.uploadIfAgreed("news_share_click","{\"news_id\":\""+newsId+"\",\"share_platform\":\"生成海报\"}");
                                    }
                                    break;
                                case "微信好友":
                                    // Same share call, targeting the Wechat platform.
                                    sharePresenter.shareToPlatform(shareTitle, sourceId, "", sharePlatform.getPic1(),
                                            sharePresenter.getShareUrl(Integer.valueOf(newsId), context, routeIndex, routeSubIndex),
                                            ShareSDK.getPlatform(Wechat.NAME), newsId,column);
                                    if(ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce){
                                        if(statPresenter==null){
                                            statPresenter= new ClientInfoUploader();
                                        }
                                        long timestamp= System.currentTimeMillis()/1000;                                                          statPresenter.uploadIfAgreed("news_share_click","{\"news_id\":\""+newsId+"\",\"share_platform\":\"微信好友\"}");
                                    }
                                    break;
                                case "QQ":
                                    // Same share call, targeting the QQ platform.
                                    sharePresenter.shareToPlatform(shareTitle, sourceId, "", sharePlatform.getPic1(),
                                            sharePresenter.getShareUrl(Integer.valueOf(newsId), context, routeIndex, routeSubIndex),
                                            ShareSDK.getPlatform(QQ.NAME),  newsId,column);
                                    if(ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce){
                                        if(statPresenter==null){
                                            statPresenter= new ClientInfoUploader();
                                        }
                                        long timestamp= System.currentTimeMillis()/1000;
                                        statPresenter.uploadIfAgreed("news_share_click","{\"news_id\":\""+newsId+"\",\"share_platform\":\"QQ\"}");
                                    }
                                    break;
                                case "复制链接":
                                    String artShareUrl=null;
                                    // Example: with routeIndex -1 the link is
                                    // sharePlatform.getUrl(). With routeIndex 2, articleId "88"
                                    // and routeSubIndex 1, the link is the base URL +
                                    // "/detailsvd/88_1_zzqy.html".
                                    if (routeIndex == -1) {
                                        artShareUrl = sharePlatform.getUrl();
                                    } else {
                                        // 本地分享使用本地地址
                                        artShareUrl  = ApiUrlProvider.getInstance().getUrl() + "/detailsvd/" + articleId + "_" + routeSubIndex + "_zzqy.html";
                                    }
                                    // Copy-link is reported through StatisticsManager instead of
                                    // the tracking uploader; with a null column, the id and name
                                    // are sent as empty strings.
                                    StatisticsManager.getInstance().onShareEvent(-1,"复制链接",""+newsId,column==null?"":""+column.getColumnId(),column==null?"":column.getColumnName(),sourceId,artShareUrl);
                                    // This local shadows the shareTitle field, so the copied title
                                    // starts from sourceId rather than from the constructor's
                                    // title.
                                    String shareTitle  = sourceId;
                                    ConfigResponse.appShareBean appShareBean = themeData.configresponse.theme.appShare;
                                    // Prefix and suffix apply only when appShareSwitch is "1", and
                                    // blank ones are skipped. For example, prefix "[" with suffix
                                    // "]" and sourceId "Title" gives "[Title]".
                                    if(appShareBean!=null && "1".equals(appShareBean.appShareSwitch)){
                                        if(!StringUtils.isBlank(appShareBean.titlePrefix)){
                                            shareTitle  = appShareBean.titlePrefix+shareTitle;
                                        }
                                        if(!StringUtils.isBlank(appShareBean.titleSuffix)){
                                            shareTitle  = shareTitle+appShareBean.titleSuffix;
                                        }
                                    }
                                    ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                    // The clipboard text is the title, a newline, then the URL,
                                    // under the label "云端资讯".
                                    ClipData clipData = ClipData.newPlainText("云端资讯"
                                            , shareTitle+"\n"+ artShareUrl);
                                    clipboardManager.setPrimaryClip(clipData);
                                    // Confirms the copy with a toast from the string resources.
                                    ToastUtils.show(ReaderApplication.getInstace().getResources().getString(R.string.share_title_already_copy));
                                    break;
                            }
                        }
                    }
                });
            }
        }
    }

    private void generatePoster() {
        // The share dialog closes first so the poster dialog takes its place.
        if (null != dialog) {
            dialog.dismiss();
        }
        // Shown before the download starts; PosterShowRunnable fills it only if it is still
        // showing when the file arrives.
        final PosterAlertDialog posterDialog = new PosterAlertDialog(context, activity, 2, articleId, "1");
        posterDialog.show();
        // 统计海报请求
        if (null != sharePresenter) {
            // Counts the poster request as stat type "11", in addition to the type "3" stat
            // uploaded on the click.
            sharePresenter.uploadShareStat(sourceId, newsId + "", "0", "11");
        }
        // The "sid" common header value is passed as the account argument to the poster URL
        // builder.
        String account = ApiUrls.getCommonHeaders().get("sid");
        String requestPoster = ApiUrls.getSharePosterUrl(account, "", articleId, "1", "", "", "");
        // The name is stamped to the second with yyyyMMdd_HHmmss, so two requests in the same
        // second get the same path.
        String fileName = "posterPage" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".png";
        // Saves into the device image directory. PosterCallback gets the poster dialog, file name
        // and request URL so it can show the result or dismiss both dialogs on error.
        RequestManager.getInstance().downloadAndSave(requestPoster, com.galvovex.common.util.DeviceUtils.getImageDir(context) + "/" + fileName, new PosterCallback(this, posterDialog, fileName, requestPoster));
    }
}
