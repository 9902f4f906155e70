package com.torberio.activity.newsdetail;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import com.galvovex.common.util.Logger;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.analytics.NewsAnalytics;
import com.torberio.activity.config.ApiUrlProvider;
import com.torberio.activity.base.CommentBaseActivity;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.ConfigBean;
import com.torberio.activity.comment.ui.CommentActivity;
import com.zalratec.activity.common.ReadStatusHelper;
import com.torberio.activity.digital.helper.ClickGuard;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.newsdetail.notification.AudioContentManager;
import com.torberio.activity.newsdetail.bean.ArticalStatCountBean;
import com.torberio.activity.newsdetail.bean.NewsDetailResponse;
import com.torberio.activity.newsdetail.model.DetailEvent;
import com.torberio.activity.newsdetail.model.EventReporter;
import com.torberio.activity.newsdetail.model.NewsCollectManager;
import com.torberio.activity.newsdetail.model.PriseNewsRepository;
import com.torberio.activity.newsdetail.presenter.NewsDetailPresenter;
import com.torberio.activity.newsdetail.service.AudioService;
import com.torberio.activity.newsdetail.d.ArticleView;
import com.torberio.activity.newsdetail.d.AudioView;
import com.torberio.activity.pay.contract.PayView;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.TypefaceTextView;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Service that only hosts the news detail activity below; it adds no behaviour of its own.
 */
public class NewsDetailService extends Service {

    /**
     * 新闻详情页
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static class NewsDetailActivity extends CommentBaseActivity implements ArticleView, View.OnTouchListener, PayView, AudioView {

        @BindView(R.id.blank_view1)
        View blank_view1;
        @BindView(R.id.blank_view2)
        View blank_view2;

        @BindView(R.id.tv_detail_comment_num)
        public TypefaceTextView commentNumTV;//评论数
        @BindView(R.id.tv_detail_praise_num)
        public TypefaceTextView praiseNumTV;//点赞数

        @BindView(R.id.img_detail_praise)
        public ImageButton praiseBtn;//点赞
        @BindView(R.id.img_btn_comment_publish)
        public ImageButton commontBtn;//评论按钮
        @BindView(R.id.tv_detail_share_count_num)
        TextView tv_detail_share_count_num;//分享数量

        @BindView(R.id.layout_voice)
        LinearLayout layoutVoice;//播放条

        @BindView(R.id.comment_publish_layout1)
        RelativeLayout comment_publish_layout1;//评论框
        @BindView(R.id.share_parent_layout)
        LinearLayout share_parent_layout;//分享按钮
        @BindView(R.id.layout_praise)
        LinearLayout layout_praise;//点赞按钮
        @BindView(R.id.voice_btn_play_pause)
        ImageView voiceBtnPlayPause;//播放暂停按钮

        @BindView(R.id.layout_error)
        public LinearLayout layoutError; //内容加载失败

        public RelativeLayout layout_firsttips;
        @BindView(R.id.icon_iv_voice)
        ImageView iconVoice;

        Runnable firstTipsRunnable;

        private int newsId;//新闻id
        private String newsTag;//新闻sourceType 稿件类型

        private int countPraise = 0;//点赞数
        private String articleSource;

        /**
         * getArticle forces this to 1 when the app config hides all like buttons, whatever the
         * server sent.
         */
        private int praiseStatus; // 新闻点赞开关是否打开 0（打开） 1（关闭）

        private int countShare = 0; // 分享数
        /**
         * Holds the server's shareClosed flag; 1 hides the share button and counts toward
         * bottomViewType.
         */
        private int audioPosition; // 新闻分享开关是否打开 0（打开） 1（关闭）

        private NewsDetailPresenter contentManager;
        private NewsDetailResponse detailResponse;//新闻详情

        private String ipAddress = "";
        private String ip = "";
        private String newsTitle;
        private int ipSwitch;
        private boolean isPraised = false;
        private NewsAnalytics analyticsTracker;

        /**
         * Once set to 1 it is never read from the server again, so a closed discussion stays
         * closed for the life of this activity.
         */
        private int discussClosed = 0;//评论开关
        public String articleType = "0";//文章类型
        Column column;
        public int columnID;// 栏目id
        public String columnFullName;
        private HashMap<String, String> articleParams;
        private boolean fromGetui;//是否是从个推 进来的

        /**
         * 语音新闻音频是否处于播放状态
         */
        private boolean audioActive;

        /**
         * Stays null until the audio service is bound, so every use checks it first.
         */
        private AudioService.LocalBinder audioBinder;
        private boolean audioImageShown;
        private int audioImageScale;

        AnimationDrawable voiceAnimation;
        private boolean hasLoadError = false;//加载内容是否出错

        private String articleVersion = "";//文章版本

        /**
         * At most one of these two callbacks is expected to be pending; onActivityResult tries the
         * single-Uri one first.
         */
        private ValueCallback<Uri> fileCallback;
        private ValueCallback<Uri[]> filePathCallback;

        public boolean touch = true;
        private Handler uiHandler = new Handler();

        private ArticalStatCountBean statCount;

        boolean audioListState = false;
        Handler handler = new Handler();

        /**
         * 文章详情数据
         *
         * @param module
         */
        @Override
        public void getArticle(HashMap module) {

            // Server data can arrive after the user has left the page, so late results are dropped
            // instead of touching views.
            if (module == null || isFinishing() || context == null) {
                return;
            }

            Object shareClosedObj = module.get("shareClosed");
            Object thumbsClosedObj = module.get("thumbsClosed");
            Object atticleTypeObj = module.get("articleType");
            Object discussClosedObj = module.get("discussClosed");
            Object countDiscussobj = module.get("countDiscuss");
            ipAddress = (String) module.get("ipAddress");
            ip = (String) module.get("ip");
            Object ipSwitchObj = module.get("ipSwitch");
            // The cast below needs the map value to be a boxed Integer; the numeric check only
            // filters null, blank and non-numeric text.
            if (ipSwitchObj != null && !StringUtils.isBlank(ipSwitchObj.toString()) && StringUtils.isNumeric(ipSwitchObj.toString())) {
                ipSwitch = (int) module.get("ipSwitch");
            }
            // Here and below, the null and empty checks keep the previous field value when the key
            // is missing; a present value must be an Integer or the cast throws.
            if (shareClosedObj != null && !"".equalsIgnoreCase(shareClosedObj.toString())) {
                audioPosition = (int) module.get("shareClosed");
            }
            if (thumbsClosedObj != null && !"".equalsIgnoreCase(thumbsClosedObj.toString())) {
                praiseStatus = (int) module.get("thumbsClosed");
            }

            // The discussClosed == 0 guard means a later response can close comments but never
            // reopen them.
            if (discussClosedObj != null && !"".equalsIgnoreCase(discussClosedObj.toString()) && discussClosed == 0) {
                discussClosed = (int) module.get("discussClosed");
            }
            int countDiscuss = 0;
            if (countDiscussobj != null && !"".equalsIgnoreCase(countDiscussobj.toString())) {
                countDiscuss = (int) module.get("countDiscuss");
            }
            // The app-wide switch overrides the per-article value.
            if (checkCloseAllComment()) {
                discussClosed = 1;
            }
            // Counts hidden bottom buttons (share, praise), 0 to 2, to decide how many blank
            // spacers fill their place.
            int bottomViewType = 0;
            ConfigBean.DetailsSettingBean DetailsSetting = readApp.configBean.DetailsSetting;
            if (DetailsSetting.news_details_hide_all_like_button) {
                praiseStatus = 1;

            }
            if (discussClosed == 1) {
                commontBtn.setVisibility(View.INVISIBLE);
                commentNumTV.setVisibility(View.GONE);
                if (readApp.configBean.DetailsSetting.news_details_show_publish_dialog) {
                    comment_publish_layout1.setVisibility(View.GONE);
                }


            } else {
                //如果文章评论没有关闭，评论数量 不为0，则显示文章评论行数，不然不显示

                if (("1").equals(DetailsSetting.isShowDiscussCount)) {
                    // The count is shown only when the config value is "1" and there is at least
                    // one comment; the text is still set so it is correct if shown later.
                    if(countDiscuss > 0) {
                        commentNumTV.setVisibility(View.VISIBLE);
                    }else{
                        commentNumTV.setVisibility(View.GONE);
                    }
                } else {
                    commentNumTV.setVisibility(View.GONE);
                }


                commentNumTV.setText(StringUtils.formatCount(countDiscuss));
            }


            if (atticleTypeObj != null && !"".equalsIgnoreCase(atticleTypeObj.toString())) {
                // Stored as text, for example 3 becomes "3"; gotoCommentActivity parses it back
                // with Integer.valueOf.
                articleType = ((int) module.get("articleType")) + "";
            }
            if (audioPosition == 1) {

                // 开关，0显示 1隐藏
                bottomViewType++;
                share_parent_layout.setVisibility(View.GONE);
            }
            if (praiseStatus == 1) {
                bottomViewType++;
                layout_praise.setVisibility(View.GONE);
            }


            // Example: shareClosed = 1 and thumbsClosed = 0 give 1, so one spacer; both hidden
            // give 2, so both spacers.
            if (bottomViewType == 1) {
                blank_view1.setVisibility(View.VISIBLE);
            } else if (bottomViewType == 2) {
                blank_view1.setVisibility(View.VISIBLE);
                blank_view2.setVisibility(View.VISIBLE);
            }


        }


        /**
         * 新闻统计点赞 分享 收藏
         *
         * @param statCount 1.是否点赞：0|1:已点赞/未点赞。2.是否收藏：0|1:已收藏/未收藏。3.分享点赞数。
         *                  4.文章讨论数：默认0。
         */
        @Override
        public void getArticleStatCount(ArticalStatCountBean statCount) {
            if (statCount == null) return;
            this.statCount = statCount;
            countPraise = statCount.getCountPraise();
            countShare = statCount.getCountShareClick();

            //点赞图标
            int isPraiseItem = statCount.getIsPraise();//是否点赞
            // Server value first; for logged-out users it is replaced below by the locally stored
            // praise state.
            isPraised = isPraiseItem != 0;
            showPriseBtn(statCount.getIsPraise() != 0);
            showCollectBtn(statCount.getIsCollect() != 0);

            // When not praised but others have praised, the normal icon is tinted with dialogColor
            // and used for every pressed/selected state.
            if (isPraised != true && countPraise > 0) {
                Bitmap BitmapOriginal = BitmapUtils.tintBitmap(BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_nomal)), dialogColor);
                BitmapDrawable bitmapDrawableSelect = new BitmapDrawable(BitmapOriginal);
                praiseBtn.setImageDrawable(null);
                praiseBtn.setBackgroundDrawable(BitmapUtils.newSelector(context, getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_nomal)
                        , bitmapDrawableSelect, bitmapDrawableSelect, bitmapDrawableSelect));
            }

            // Zero praises hides the number rather than showing "0".
            praiseNumTV.setVisibility(countPraise > 0 ? View.VISIBLE : View.GONE);
            praiseNumTV.setText(StringUtils.formatCount(countPraise));
            // The share count appears only when enabled in config and above zero; it is never
            // hidden again here.
            if (readApp.configBean.DetailsSetting.news_details_show_share_count && countShare > 0) {
                tv_detail_share_count_num.setVisibility(View.VISIBLE);
                tv_detail_share_count_num.setText(StringUtils.formatCount(countShare));
            }


            //未登录时，点赞 收藏数处理
            if (!readApp.isLogins) {
                //收藏图标
                boolean isCollected = NewsCollectManager.getInstance().isCollected(newsId + "");
                showCollectBtn(isCollected);

                //未登录时，点赞状态
                isPraised = PriseNewsRepository.getInstance().isPrised(newsId + "");
                showPriseBtn(isPraised);

                //未登录时点赞总数显示
                praiseNumTV.setVisibility(countPraise > 0 ? View.VISIBLE : View.GONE);
            }


        }

        @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
        public void getData(DetailEvent event) {
            // A refresh event reloads the page; any other event, including null, only checks
            // whether a phone number must be bound.
            if (event != null && event.refresh) {
                refreshDetail();
            } else {
                Account accountInfo = getAccountInfo();
                //如果是手机用户且没有设置手机号码，显示设置手机号码页面
                if (accountInfo != null && accountInfo.getuType() > 0
                        && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone
                        && StringUtils.isEmpty(accountInfo.getMobile())) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBingPhone", true);
                    bundle.putBoolean("isChangePhone", false);
                    new OneKeyLoginManager(this, context, bundle, true);
                }
            }
        }

        public boolean isNewVersion() {
            // Only editorVersion "2" counts as the new editor format; a missing response counts as
            // old.
            return detailResponse != null && "2".equals(detailResponse.editorVersion);
        }

        /**
         * 滑动事件回调：打开评论页
         */
    @Override
    public void leftMoveEvent() {
        // The swipe opens comments only when discussion is open and touch handling is enabled.
        if(discussClosed != 1 && touch) {
            gotoCommentActivity(false);
        }
    }

        @Override
        public void onBackPressed() {
            // super already finishes the activity; the cached article.js is then deleted so the
            // next open rebuilds it.
            super.onBackPressed();
            // Example: <filesDir>/NewsClientApp/localClientTemplate/android/article.js.
            String cacheFolder = ReaderApplication.getInstace().getFilesDir() + File.separator + "NewsClientApp" + File.separator + "localClientTemplate/android";
            Logger.log("folderName: ", cacheFolder + "/article.js");
            // A failed or impossible delete is ignored; leaving the page must not fail because of
            // the cache.
            try {
                File file = new File(cacheFolder + "/article.js");
                Logger.log("delete", file.delete()+"");
            } catch (Exception e) {

            }
            finish();

        }

        //评论详情
        public void gotoCommentActivity(boolean isInput) {
            Intent intent = new Intent();
            // Logged-out users go to login unless the config allows commenting without login.
            if (!readApp.isLogins && !readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment) {
                //判断没有登录，显示登录页面

                new OneKeyLoginManager(this, context, null);
                return;
            }
            // Same bind-phone rule as getData: users with uType > 0 and no mobile must set a
            // number first.
            if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                //如果是手机用户且没有设置手机号码，显示设置手机号码页面
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBingPhone", true);
                bundle.putBoolean("isChangePhone", false);
                new OneKeyLoginManager(this, context, bundle, true);
                return;
            }
            intent.setClass(context, CommentActivity.class);
            Bundle b2 = new Bundle();
            b2.putBoolean("isInput", isInput);
            b2.putInt("newsid", newsId);
            b2.putString("topic", newsTitle);
            b2.putSerializable("Column", column);
            int sourceType = 0;
            // A non-numeric or null newsTag falls back to sourceType 0.
            if (StringUtils.isNumeric(newsTag)) {
                sourceType = Integer.valueOf(newsTag);
            }
            b2.putInt("sourceType", sourceType);
            if(detailResponse !=null){
                //判断当前稿件是否有活动
                int articleTypes = 0;
                // An article with both activity start and end times is passed as type 7,
                // overriding articleType.
                if(!StringUtils.isBlank(detailResponse.活动开始时间)  &&  !StringUtils.isBlank(detailResponse.活动结束时间)){
                    articleTypes = 7;
                }else {
                    // articleType starts as "0" and getArticle only writes integer text, so this
                    // parse expects a number.
                    articleTypes = Integer.valueOf(articleType);
                }
                b2.putInt("articleType", articleTypes);


            }
            // articleType is sent only when detailResponse exists; the column name is always sent,
            // even if null.
            b2.putString("columnFullName",columnFullName);

            intent.putExtras(b2);
            startActivity(intent);
        }

    /**
     * Ids listed here without a matching case reach default and do nothing.
     */
    @OnClick({R.id.layout_error, 2131298014, 2131297462, 2131297458, 2131297459, 2131297456, 2131297457, 2131297476,
            2131297477, 2131296894, 2131299684, 2131297408, 2131300048, 2131300049, 2131300051, 2131297489,
            2131297520})
    public void onClick(View v) {
            switch (v.getId()) {
                case R.id.voice_layout_controller:
                    // Each guarded case returns on a fast repeat tap, so one burst of taps
                    // triggers only a single action.
                    if(ClickGuard.isFastClick()) {
                        return;
                    }
                    if (audioActive) {
                        if (this.audioBinder != null) {
                            this.audioBinder.getService().stopAudio(true);
                        }
                    }else {
                        layoutVoice.setVisibility(View.GONE);
                        AudioContentManager.getInstance().stop();

                    }
                    break;


                //播放 打开语音播放
                case R.id.voice_tv_acticletitle:
                    if(ClickGuard.isFastClick()) {
                        return;
                    }
                    /**
                     * 如果当前新闻正在播放 则不处理
                     */
                    if(this.audioBinder == null || this.audioBinder.getService().getCurrentItem() == null || (this.audioBinder.getService().getCurrentItem() != null && !(this.audioBinder.getService().getCurrentItem().getNewsId().equals("" + newsId)))) {
                        Logger.log("voiceArticleClick ", newsId + "");

                        //如果 articleParams == null？ 在点击的时候直接组装返回
                        if (articleParams == null && AudioService.newsDetail != null) {
                            articleParams = new HashMap<>();
                            articleParams.put("fileID", AudioService.newsDetail.fileId + "");
                            articleParams.put("title", AudioService.newsDetail.title + "");
                            articleParams.put("abstract", AudioService.newsDetail.attAbstract + "");
                            articleParams.put("version", AudioService.newsDetail.version + "");
                            articleParams.put("countPraise", AudioService.newsDetail.countPraise + "");
                            articleParams.put("音频文件", AudioService.newsDetail.音频文件 + "");
                            articleParams.put("voiceTitle", AudioService.newsDetail.音频标题 + "");
                            if (AudioService.newsDetail.getRelated() != null) {
                                articleParams.put("articleType", "0");
                            }
                        }
                        onClickArticleTitle(articleParams);
                    }
                    break;

                case R.id.layout_error:// 内容加载失败
                    if(ClickGuard.isFastClick()) {
                        return;
                    }
                    // Loading state and error flag are reset before reloading so a new failure can
                    // show the error layout again.
                    setLoading(true);
                    hasLoadError = false;
                    layoutError.setVisibility(View.GONE);

                    loadData();
                    break;

                case R.id.icon_iv_voice:
                    if(ClickGuard.isFastClick()) {
                        return;
                    }
                    //  如果打开了新闻语音播放列表 去控制播放
                    if (audioActive) {
                        if (this.audioBinder != null) {
                            this.audioBinder.getService().togglePlayPause();
                        }
                    } else {
                        // The icon is switched to the opposite of the current playing state,
                        // because ttsPlayController below flips that state.
                        if (detailResponse != null && AudioContentManager.getInstance().playable && AudioContentManager.getInstance().speaking) {
                            if (AudioContentManager.getInstance().playing) {
                                // Requires iconVoice to hold an AnimationDrawable, otherwise the
                                // cast throws.
                                voiceAnimation = ((AnimationDrawable) iconVoice.getDrawable());
                                voiceAnimation.stop();
                                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
                            } else {
                                voiceAnimation = ((AnimationDrawable) iconVoice.getDrawable());
                                voiceAnimation.start();
                                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
                            }
                        }

                        ttsPlayController();
                    }
                    break;
                case R.id.tv_detail_tts_play_pause_resume:
                    if(ClickGuard.isFastClick()) {
                        return;
                    }
                    ttsPlayController();
                    break;
                case R.id.voice_layout_controller_play_pause:

                    if(ClickGuard.isFastClick()) {
                        return;
                    }
                    //  如果打开了新闻语音播放列表 去控制播放
                    playVideoAudio();
                    if (audioActive) {
                        if (this.audioBinder != null) {
                            this.audioBinder.getService().togglePlayPause();
                        }
                    } else {
                        if (detailResponse != null && AudioContentManager.getInstance().playable && AudioContentManager.getInstance().speaking) {
                            if (AudioContentManager.getInstance().playing) {
                                voiceAnimation = ((AnimationDrawable) iconVoice.getDrawable());
                                voiceAnimation.stop();
                                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
                            } else {
                                voiceAnimation = ((AnimationDrawable) iconVoice.getDrawable());
                                voiceAnimation.start();
                                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
                            }
                        }



                        ttsPlayController();
                    }
                    break;

                case R.id.img_btn_detail_share:
                    if(ClickGuard.isFastClick()) {
                        return;
                    }
                    shareShow();
                    break;
                case R.id.img_right_share:
                    shareShow();
                    break;

                case R.id.img_detail_praise:


                    if(ClickGuard.isFastClick()) {
                        return ;
                    }

                    // Praising is one-way here; a second tap on an already praised article does
                    // nothing.
                    if (!isPraised) {
                        priseOperator(true);
                    }
                    break;
                case R.id.img_detail_praise_cancle:
                    if(ClickGuard.isFastClick()) {
                        return;
                    }
                    priseOperator(false);
                    break;

                case R.id.img_btn_commont_viewer:
                    if(ClickGuard.isFastClick()) {
                        return ;
                    }
                    gotoCommentActivity(false);
                    break;

                // Deliberate fall-through: when the config says the publish box goes to the
                // comment list, it behaves like the comment button.
                case R.id.comment_publish_layout1:
                    if(!readApp.configBean.DetailsSetting.news_details_publish_dialog_goto_comment_list){
                        showCommitDialog();
                        break;
                    }
                    // 配置为跳转评论列表时，按评论按钮处理
                case R.id.img_btn_comment_publish:
                    if(ClickGuard.isFastClick()) {
                        return;
                    }
                    gotoCommentActivity(true);
                    break;

                case R.id.img_btn_detail_collect:
                    if(ClickGuard.isFastClick()) {
                        return;
                    }
                    collectOperator(true);

                    break;
                case R.id.img_btn_detail_collect_cancle:
                    if(ClickGuard.isFastClick()) {
                        return;
                    }
                    collectOperator(false);

                    break;
                case 2131297489:
                    finish();
                    break;
                case R.id.lldetail_back:

                    if(ClickGuard.isFastClick()) {
                        return;
                    }

                    // Arrivals from a push notification leave through fromGetuiFinish instead of a
                    // plain finish.
                    if (fromGetui) {
                        fromGetuiFinish();
                    } else {
                        finish();
                    }

                    break;
                default:
                    break;

            }
    }

        public void hideFirstTips() {
            layout_firsttips.setVisibility(View.GONE);
            // The "1" cache entry records that the first-use tips were dismissed.
            mCache.put("1", "1");
            // Cancels the pending tips runnable so it cannot act on the layout after it was
            // hidden.
            uiHandler.removeCallbacks(firstTipsRunnable);
        }
        /**
         * 刷新页面
         */
        @Override
        protected void initData() {
            setLoading(true);
            showContentLayout(false);
            // Reward points are committed only when audioImageShown is false.
            if (!audioImageShown) {
                //积分
                commitJifenUserBehavior(newsId);

            }
            markReadStatus(newsId);


            //新闻统计
            if (readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                String uid = "";
                Account account = getAccountInfo();
                // uid stays empty for logged-out users, and analytics runs with no user id.
                if (readApp.isLogins && account != null) {
                    uid = String.valueOf(account.getUid());
                }

                // Example: newsId 123 gives <base url>/news_detail?newsid=123_zzqy.
                String pageurl = ApiUrlProvider.getInstance().getUrl() + "/news_detail?newsid=" + newsId + "_zzqy";
                analyticsTracker = NewsAnalytics.getInstance(context);
                analyticsTracker.initPage(uid, "", "", "", String.valueOf(newsId), StringUtils.isEmpty(pageurl) ? "" : pageurl, readApp.configBean.OverallSetting.MaidianSDK.news_analytics_organization_id);
                analyticsTracker.onPageStart();


            }



            // The open event is reported for unread articles, or on every open when the config
            // asks for each view to be counted.
            if (!ReadStatusHelper.isRead(context, newsId) || readApp.configBean.DetailsSetting.news_details_every_add_count) {
                //数据中心点击打开上报
                EventReporter.getInstance().reportEvent(newsId + "", newsTag, "0", "0", null);
            }

            loadData();
        }

    //加载文章内容
    public void loadData() {
        // The presenter is created once; later changes to columnID, articleSource or
        // articleVersion do not reach it, though newsId and columnID are passed again to
        // loadArticle.
        if (contentManager == null) {
            contentManager = new NewsDetailPresenter(columnID, newsId, articleSource, articleVersion);
            contentManager.attachView(this);
        }

        // Both the stats request and the article request go out on every load, including retries
        // from the error layout.
        contentManager.start();
        contentManager.loadArticleStatCount(String.valueOf(newsId));

        contentManager.loadArticle(newsId, columnID);


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 安装apk隐式跳转返回
        if (requestCode == 10001) {
            if (!StringUtils.isEmpty(mCache.getAsString("download_new_version_path"))) {
                installApk(mCache.getAsString("download_new_version_path"));
            }
        } else {
            // 选择文件返回
            if (resultCode == RESULT_OK) {
                // 1234 is the file chooser request; any other code with RESULT_OK throws
                // IllegalStateException.
                switch (requestCode) {
                    case 1234:
                        if (fileCallback != null) {
                            onFileChooserResult(resultCode, data);
                        } else if (filePathCallback != null) {
                            onFileChooserResultArray(resultCode, data);
                        } else {
                            Toast.makeText(this, "发生错误", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        throw new IllegalStateException("Unexpected value: " + requestCode);
                }

            } else if(resultCode != RESULT_OK){
                // 不选择了，那么需要将以前设置的所有内容设置为空
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
                if (fileCallback != null) {
                    fileCallback.onReceiveValue(null);
                    fileCallback = null;
                }

            }
        }

    }


    }


}
