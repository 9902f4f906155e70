/*
 * Builds the horizontal row of action buttons shown in a share dialog, one inflated cell per
 * ShareFunctionBean, and dispatches each cell's click by its title string. The "点赞" and "收藏" cells
 * read local state when built, and the "收藏" cell also asks SmallVideoPresenter for article stats,
 * whose answer arrives in getArticleStatCount and recolours collectIcon. itemMap, isPraised,
 * isCollected and collectIcon are shared fields set by the last matching bean in the list, and
 * collectArticle and praiseArticle act on that bean's fileID. Each of the four handled titles
 * dismisses the dialog held by the first bean, so element 0 must carry the dialog.
 */
package com.torberio.activity.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.analytics.NewsAnalytics;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.EventResponse;
import com.torberio.activity.bean.ShareFunctionBean;
import com.zalratec.activity.common.AnalyticsService;
import com.zalratec.activity.common.ArticleNavigator;
import com.zalratec.activity.common.CommonParams;
import com.zalratec.activity.common.PermissionUtils;
import com.torberio.activity.config.ApiUrlProvider;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.home.ui.ReportActivity;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.newsdetail.bean.ArticalStatCountBean;
import com.torberio.activity.newsdetail.model.EventReporter;
import com.torberio.activity.newsdetail.model.NewsCollectManager;
import com.torberio.activity.newsdetail.model.PriseNewsRepository;
import com.torberio.activity.smallVideo.SmallVideoListPlayerActivity;
import com.torberio.activity.smallVideo.presenter.SmallVideoPresenter;
import com.torberio.activity.smallVideo.view.ArticleView;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.view.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 分享框功能横向列表
 *
 */
public class ShareFunctionHorizotalList extends LinearLayout implements ArticleView {


    private Activity activity;
    private Context context;
    //列表数据
    private List<ShareFunctionBean> shareList;

    //列表总容器
    private LinearLayout homeLayout;
    //列表内容容器
    private LinearLayout contextLayout;

    //显示模式
    private int displayMode=1;

    /**
     * Set only while building a "点赞" or "收藏" cell and null if the list has neither; collectArticle
     * and praiseArticle read fileID, pic1 and title from it.
     */
    private HashMap<String,String> itemMap;

    private boolean isPraised;
    private boolean isCollected;
    /**
     * Gets this view as its callback target, so stat results come back through
     * getArticleStatCount.
     */
    SmallVideoPresenter collectPresenter;
    CircleImageView collectIcon;

    private CacheManager cacheStore =CacheManager.getInstance(ReaderApplication.applicationContext);
    /**
     * Casts the application context, which therefore has to implement ThemeData.
     */
    private ThemeData themeData= (ThemeData) ReaderApplication.applicationContext;
    /**
     * Tint applied to the collect and praise icons when they are in the selected state.
     */
    int themeColor;
    //评论跳转标记，-1 时走默认跳转
    int commentPosition =-1;
    //自定义举报栏目id
    private String columnId="0";
    /**
     * Report fields default to "" and "0" and are read only when the report cell is clicked, so
     * the setters take effect up to that click.
     */
    private String targetType="";
    /**
     * Fields are assigned before initViews because building the cells reads shareList and
     * commentPosition; this constructor leaves commentPosition at -1.
     */
    public ShareFunctionHorizotalList(Activity act, Context context, List<ShareFunctionBean> shareFunctionList){
        super(context);
        activity=act;
        this.context=context;
        shareList=shareFunctionList;
        initViews();
    }

    public ShareFunctionHorizotalList(Activity act, Context context, List<ShareFunctionBean> shareFunctionList,int commentPosition){
        super(context);
        activity=act;
        this.context=context;
        shareList=shareFunctionList;
        this.commentPosition =commentPosition;
        initViews();
    }

    private void initViews(){
        // Created before the loop because the "收藏" cell calls loadArticleStatCount while cells are
        // still being built.
        collectPresenter=new SmallVideoPresenter(this);

        // Inflating with a null parent drops the root's XML layout params, so addView below gives
        // it default ones.
        View shareView = LayoutInflater.from(context).inflate(R.layout.video_list_sihare_item,null);

        homeLayout=(LinearLayout)shareView.findViewById(R.id.video_share_item_home_lay);
        contextLayout=(LinearLayout)shareView.findViewById(R.id.video_share_context_lay);
        // themeGray 1 picks the grey color, 0 parses themeData's color and any other value parses
        // the configured theme color; parseColor throws IllegalArgumentException on a malformed
        // string.
        if(themeData.themeGray==1){
            themeColor = getResources().getColor(R.color.one_key_grey);
        }else if(themeData.themeGray==0){
            themeColor = Color.parseColor(themeData.themeColor);
        }else {
            themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
        }
        if (ReaderApplication.getInstace().isDarkMode){
            setBackgroundColor(context.getResources().getColor(R.color.card_bg_color_dark));
            contextLayout.setBackgroundColor(context.getResources().getColor(R.color.card_bg_color_dark));
        }
        addView(shareView);


        contextLayout.setOrientation(LinearLayout.HORIZONTAL);
        // A null or empty list builds no cells, leaving itemMap and collectIcon null.
        if(shareList!=null&&shareList.size()>0){
            for(int i = 0;i < shareList.size();i++){
                View sCoView = View.inflate(context,	R.layout.video_list_share_col_item, null);
                contextLayout.addView(sCoView);
                final CircleImageView fuctionImg = (CircleImageView)sCoView.findViewById(R.id.share_col_item_iv);
                TextView functionTitle = (TextView)sCoView.findViewById(R.id.share_col_item_name_iv);
                LinearLayout functionLay=(LinearLayout)sCoView.findViewById(R.id.share_col_item_lay);
                LinearLayout homeLayout=(LinearLayout)sCoView.findViewById(R.id.shape_col_item_home_lay);

                if (ReaderApplication.getInstace().isDarkMode){
                    functionTitle.setTextColor(context.getResources().getColor(R.color.title_text_color_dark));
                }

                // The displayed title is null-safe, but the equals calls below need a non-null
                // title or they throw.
                functionTitle.setText(!StringUtils.isEmpty(shareList.get(i).shareFunctioTitle)?shareList.get(i).shareFunctioTitle:"");
                fuctionImg.setImageResource(shareList.get(i).shareFunctioImg);

                if(shareList.get(i).shareFunctioTitle.equals("点赞")){
                    String aid;
                    itemMap = shareList.get(i).getItemMap();
                    // String.valueOf turns a missing fileID into the text "null", which is then
                    // used as the lookup key.
                    aid=String.valueOf(itemMap.get("fileID"));
                    //点赞按钮
                    isPraised= PriseNewsRepository.getInstance().isPrised(aid);
                    updatePraiseIcon(isPraised, fuctionImg);
                }else{
                    // For the "收藏" cell this branch resets the image to the bean's own resource.
                    fuctionImg.setImageResource(shareList.get(i).shareFunctioImg);
                }

                if(shareList.get(i).shareFunctioTitle.equals("收藏")){
                    String aid;
                    itemMap = shareList.get(i).getItemMap();
                    aid=String.valueOf(itemMap.get("fileID"));
                    //收藏按钮
                    isCollected= NewsCollectManager.getInstance().isCollected(aid);
                    collectIcon=fuctionImg;
                    collectPresenter.loadArticleStatCount(aid);
                }else{
                    // For the "点赞" cell this branch also runs and replaces the drawable set by
                    // updatePraiseIcon with the bean's image, while any colour filter set there
                    // stays.
                    fuctionImg.setImageResource(shareList.get(i).shareFunctioImg);
                }

                // Copied into a final local so the listener reads this cell's bean when clicked.
                final int position = i;
                functionLay.setOnClickListener(new OnClickListener(){

                    @Override
                    public void onClick(View notUse) {
                        String shareFunctioTitle =shareList.get(position).shareFunctioTitle ;
                        switch (shareFunctioTitle){
                            case "收藏":
                                // A logged-out user gets the one-key login flow instead of a
                                // collect request, and the dialog is dismissed in both cases.
                                if (ReaderApplication.getInstace().isLogins){
                                    collectArticle(!isCollected,fuctionImg);
                                }else{
                                    //一键登陆
                                    new OneKeyLoginManager(activity,getContext(),null);
                                }
                                shareList.get(0).getDialog().dismiss();
                                break;
                            case "点赞":
                                // isPraised is not changed after a successful praise in this
                                // class, so a cell built as already praised passes false and only
                                // shows the already-praised toast.
                                praiseArticle(!isPraised,fuctionImg);
                                shareList.get(0).getDialog().dismiss();
                                break;
                            case "评论":
                                // A set commentPosition opens SmallVideoListPlayerActivity with a
                                // one-entry list made from pic1 and fileID at position 0; -1 hands
                                // the item to ArticleNavigator instead.
                                if(commentPosition != -1) {
                                    shareList.get(0).getDialog().dismiss();
                                    HashMap<String, String> itemMap = shareList.get(position).getItemMap();
                                    Intent intent = new Intent(context, SmallVideoListPlayerActivity.class);
                                    Bundle mBundle = new Bundle();

                                    ArrayList<HashMap<String, String>> dataMapList = new ArrayList<>();
                                    dataMapList.add(new HashMap<String, String>());
                                    HashMap<String, String> map = dataMapList.get(0);
                                    map.put("videoImgUrl", itemMap.get("pic1"));
                                    map.put("fileID", itemMap.get("fileID"));

                                    mBundle.putSerializable("dataMapList", dataMapList);
                                    mBundle.putInt("currentPostion", 0);
                                    mBundle.putString("aid", itemMap.get("fileID"));
                                    mBundle.putString("columnID", itemMap.get("columnID"));
                                    intent.putExtras(mBundle);

                                    activity.startActivity(intent);
                                }else {
                                    //评论跳转
                                    shareList.get(0).getDialog().dismiss();
                                    HashMap<String, String> itemMap = shareList.get(position).getItemMap();
                                    ArticleNavigator.openVideoNews(context, itemMap,null);
                                }
                                break;
                            // The report screen gets target "2", the fileID as targetID, the
                            // configured targetType and columnId, and the item's title.
                            case "举报":
                                shareList.get(0).getDialog().dismiss();
                                HashMap<String, String> itemMap = shareList.get(position).getItemMap();
                                String videoId = String.valueOf(itemMap.get("fileID"));
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putString("target", "2");
                                bundle.putString("targetID", videoId);
                                bundle.putString("targetType", targetType);
                                bundle.putString("columnID", columnId);
                                bundle.putString("reportTitle", itemMap.get("title"));
                                intent.putExtras(bundle);
                                intent.setClass(context, ReportActivity.class);
                                context.startActivity(intent);
                                break;
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns null when the cached "login" string is absent or blank; otherwise it parses the
     * cached account. The result serves as the logged-in check for server stats and supplies the
     * uid for analytics.
     */
    public Account getAccountInfo(){

        Account loginBean ;
        String logintuple = cacheStore.getAsString("login");
        if (logintuple == null ||  logintuple.trim().equals("") ) {
            loginBean = null;
        }else{
            loginBean = Account.objectFromData(logintuple);
        }
        return loginBean;
    }


    @Override
    public void getArticle(HashMap<String, String> listItem, String aid) {

    }

    @Override
    public void getArticleStatCount(ArticalStatCountBean entity, String aid) {
        if(getAccountInfo()!=null){
            isCollected=entity.getIsCollect()==1;
        }
        updateCollectIcon(isCollected,collectIcon);
    }


    /**
     * 收藏操作
     */
    public void collectArticle(boolean post,CircleImageView imageView) {
        // isCollected flips before the request returns and then follows the server result, or is
        // reset on error. The icon follows the server result only when onSuccess runs.
        if (post) {
            // The first reportEvent passes a callback, so the icon and toast wait for the result;
            // the analytics call below runs right after sending, before any result.
            isCollected = true;
            EventReporter.getInstance().reportEvent(String.valueOf(itemMap.get("fileID")), "0",
                    "6", "0",
                    new ResultCallback<EventResponse>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(EventResponse response) {
                            boolean result = response.isSuccess();
                            isCollected = result;
                            updateCollectIcon(result,imageView);
                            ToastUtils.show(result?getResources().getString(R.string.collect_success):getResources().getString(R.string.collect_fail));
                        }

                        @Override
                        public void onError(EventResponse errorResponse) {
                            isCollected = false;
                        }
                    });
            AnalyticsService.getInstance().trackArticleFavorite("新闻",
                    String.valueOf(itemMap.get("fileID")));

        } else {
            // The un-collect request passes no callback, so the icon and toast change at once
            // whatever the server returns.
            isCollected = false;
            EventReporter.getInstance().reportEvent(String.valueOf(itemMap.get("fileID")), "0",
                    "7", "0", null);
            updateCollectIcon(false,imageView);
            ToastUtils.show(getResources().getString(R.string.collect_cancle));
        }
    }

    public void praiseArticle(boolean post,CircleImageView imageView){
        final String aid=String.valueOf(itemMap.get("fileID"));

        // Without storage permission nothing is posted: the collect state and item fields are
        // handed to a BaseActivity so the praise can be restored on return, and permission is
        // requested with code 126.
        if (!PermissionUtils.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if(activity!=null&& activity instanceof BaseActivity){
                //保存点赞参数，临时存入首页，用于从设置返回恢复
                ((BaseActivity)activity).setVideoListCollectParm(isCollected,itemMap.get("pic1"),String.valueOf(itemMap.get("fileID")),itemMap.get("title"));
            }
            PermissionUtils.requestPermission(activity, ReaderApplication.getInstace().configBean.OverallSetting.isAuthorityDenied?context.getResources().getString(R.string.storage_1):String.format(context.getResources().getString(R.string.storage_denied),"云读新闻"), 126, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }else {
            if(post) {
                EventReporter.getInstance().reportEvent("" + aid, "0", "2", "0",
                        new ResultCallback<EventResponse>() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(EventResponse response) {

                                // The id is stored locally and the event posted only when
                                // isSuccess() is true; the toast shows either result.
                                boolean result = response.isSuccess();
                                ToastUtils.show(result ? getResources().getString(R.string.prise_sucess) :
                                        getResources().getString(R.string.prise_failed));
                                if (result) {
                                    PriseNewsRepository.getInstance().savePrise(getContext(),""+aid);
                                    EventBus.getDefault().post(new CommonParams.NewsPraisedEvent(true,aid));
                                }
                            }

                            @Override
                            public void onError(EventResponse errorResponse) {
                            }
                        });
                // Analytics runs only when the config enables it; userId is empty unless the user
                // is logged in and an account is cached, and the detail URL is the base URL plus
                // the aid.
                if(ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.use_news_analytics){
                    Account accountInfo=getAccountInfo();
                    String userId=(ReaderApplication.getInstace().isLogins && accountInfo!=null)?String.valueOf(accountInfo.getUid()):"";
                    String news_detial_url=ApiUrlProvider.getInstance().getUrl()+"/news_detail?newsid="+aid+"_zzqy";
                    NewsAnalytics newsAnalytics=NewsAnalytics.getInstance(getContext());
                    newsAnalytics.setBaseParams(userId,"","","",aid,StringUtils.isEmpty(news_detial_url)?"":news_detial_url, ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.news_analytics_organization_id);
                    newsAnalytics.sendPraise();
                }
            }else{
                ToastUtils.show(getResources().getString(R.string.had_prise));
            }
        }
    }


    /**
     * 更新收藏按钮的样式
     *
     */
    public void updateCollectIcon(boolean isCollect,CircleImageView imageView) {
        // The drawable is reset on each call, then tinted with themeColor or cleared, so the icon
        // always reflects isCollect.
        imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.share_wechat_cicle_icon));
        if (isCollect) {
            imageView.setColorFilter(themeColor);
        } else {
            imageView.clearColorFilter();
        }
    }

    /**
     * 更新点赞按钮的样式
     *
     */
    public void updatePraiseIcon(boolean isCollect,CircleImageView imageView) {
        // With false no filter is cleared, so a tint set earlier on this view stays.
        imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.dialog_praise));
        if (isCollect) {
            imageView.setColorFilter(themeColor);
        }
    }

    public void setCustomReportColumnID(String customColumnId){
        columnId=customColumnId;
    }

    public void setCustomReportTargetType(String customTargetType){
        targetType=customTargetType;
    }

    /**
     * The XML constructors skip initViews, so such an instance has no cells and its presenter and
     * lists stay null.
     */
    public ShareFunctionHorizotalList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareFunctionHorizotalList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
