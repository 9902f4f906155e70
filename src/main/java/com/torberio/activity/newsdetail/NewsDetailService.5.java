package com.torberio.activity.newsdetail;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.analytics.NewsAnalytics;
import com.torberio.activity.base.BaseAppCompatActivity;
import com.torberio.activity.base.BaseWebview;
import com.torberio.activity.base.CommentBaseActivity;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.EventResponse;
import com.zalratec.activity.common.AnalyticsService;
import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.ArticleNavigator;
import com.zalratec.activity.common.MapUtils;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.newsdetail.model.EventReporter;
import com.torberio.activity.newsdetail.model.PriseNewsRepository;
import com.torberio.activity.newsdetail.notification.AudioContentManager;
import com.torberio.activity.newsdetail.notification.AudioNotificationManager;
import com.torberio.activity.newsdetail.presenter.NewsDetailPresenter;
import com.torberio.activity.newsdetail.service.AudioService;
import com.torberio.activity.newsdetail.d.ArticleView;
import com.torberio.activity.newsdetail.d.AudioView;
import com.torberio.activity.pay.callback.PayCallback2;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StatisticsManager;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.ClientInfoUploader;
import com.torberio.activity.widget.TypefaceTextView;
import java.net.URLEncoder;
import java.util.HashMap;
import org.greenrobot.eventbus.EventBus;

/**
 * Holds the article page activity, which stops this service when it is destroyed.
 */
public class NewsDetailService extends Service {

   /**
    * Article page shown in a web view with JavaScript enabled. It also listens for audio and
    * payment results.
    */
   @SuppressLint({"SetJavaScriptEnabled"})
   public static class NewsDetailActivity extends CommentBaseActivity implements ArticleView, View.OnTouchListener, PayCallback2, AudioView {
      private static String abstractText = "";
      public static boolean firstInFontChangeDialog = true;
      public String articleType = "0";
      public String columnFullName;
      public int columnID;
      @BindView(com.torberio.activity.R.id.tv_detail_comment_num)
      public TypefaceTextView commentNumTV;
      @BindView(com.torberio.activity.R.id.comment_publish_layout1)
      RelativeLayout comment_publish_layout1;
      @BindView(com.torberio.activity.R.id.img_btn_comment_publish)
      public ImageButton commontBtn;
      Column column;
      private AudioService.LocalBinder audioBinder;
      private ServiceConnection audioConnection;
      @BindView(com.torberio.activity.R.id.fl_newsdetail_webview_contaner)
      FrameLayout flNewsDetailWebViewContaner;
      public BaseWebview mWebView;
      @BindView(com.torberio.activity.R.id.tv_detail_praise_num)
      public TypefaceTextView praiseNumTV;
      private String isUserSubscribe;
      private boolean audioActive;
      private boolean audioImageShown;
      private int audioImageScale;
      private boolean fromGetui;
      private int newsId;
      private int audioPosition;
      private String newsTag;
      private boolean isAppreciating = false;
      private boolean isPraised = false;
      private String newsTitle;
      private int discussClosed = 0;
      private int isActive = 0;
      private boolean isCommentEnabled = false;
      float scrollPercent = 0.0F;
      long questionStartTime;
      private String questionTimeLabel = "\u63d0\u95ee\u5f00\u59cb\u65f6\u95f4";
      ClientInfoUploader presenter;

      @BindView(com.torberio.activity.R.id.audioProgressBar)
      ProgressBar audioProgressBar;

      private NewsAnalytics analyticsTracker;
      boolean audioListState = false;
      Handler handler = new Handler();
      private NewsDetailPresenter contentManager;

      public void onClickArticleTitle(HashMap<String, String> paramHashMap) {
         if (paramHashMap == null) {
            return;
         }
         // Types "0" and "7" both open a news detail, and "4" and "8" both open a link. Any other
         // type does nothing, and a null map returns before any lookup.
         String str1 = MapUtils.getString(paramHashMap, "articleType");
         int i = this.columnID;
         String str2 = (String) paramHashMap.get(this.questionTimeLabel);
         // This check must stay ahead of the plain "4" branch. Type "4" opens an ask item only
         // when the entry under questionTimeLabel is present, not empty and not the text "null";
         // otherwise it falls through to the link branch.
         if (str1.equalsIgnoreCase("4") && str2 != null && !"null".equalsIgnoreCase(str2) && str2.length() > 0) {
            ArticleNavigator.openAskItem(this.context, paramHashMap);
         }
         else if (str1.equalsIgnoreCase("0")) {
            ArticleNavigator.openNewsDetail(this.context, paramHashMap, i);
         }
         else if (str1.equalsIgnoreCase("2")) {
            ArticleNavigator.openVideoNews(this.context, paramHashMap, this.column);
         }
         else if (str1.equalsIgnoreCase("1")) {
            ArticleNavigator.openImageNews(this.context, paramHashMap, i);
         }
         else if (str1.equalsIgnoreCase("3")) {
            ArticleNavigator.openSpecialNews(this.context, paramHashMap);
         }
         else if (str1.equalsIgnoreCase("4")) {
            ArticleNavigator.openNewsLink(this.context, paramHashMap, str1, this.column);
         }
         else if (str1.equalsIgnoreCase("6")) {
            ArticleNavigator.openLivingNews(this.context, paramHashMap, this.column);
         }
         else if (str1.equals("7")) {
            ArticleNavigator.openNewsDetail(this.context, paramHashMap, i);
         }
         else if (str1.equals("8")) {
            ArticleNavigator.openNewsLink(this.context, paramHashMap, str1, this.column);
         }
      }

      @Override
      public void onConfigurationChanged(Configuration paramConfiguration) {
         super.onConfigurationChanged(paramConfiguration);
         int i = paramConfiguration.orientation;
      }

      @Override
      protected void onDestroy() {
         super.onDestroy();
         // Clears the ids that onResume set, so the notification and audio managers no longer
         // treat this article as current.
         AudioNotificationManager.getInstance().currentId = "";
         AudioContentManager.getInstance().lastNewsId = "";
         if (this.analyticsTracker != null && this.readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics)
            this.analyticsTracker.trackPageExit();
         this.commitDataShowAnalysis(this.columnFullName, "" + this.columnID, "" + this.newsId, true, this.newsTitle, 4);
         if (ReaderApplication.getInstace().mWebView != null) {
            ReaderApplication.getInstace().mWebView.removeAllViews();
            ReaderApplication.getInstace().mWebView.destroy();
            ReaderApplication.getInstace().mWebView = null;
         }
         // Static flag, reset to true for the next page.
         firstInFontChangeDialog = true;
         Logger.log("newsDetailService", "newsDetailService:" + this.isCommentEnabled);

         if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (this.presenter == null) {
               this.presenter = new ClientInfoUploader();
            }

            long questionTime = System.currentTimeMillis() / 1000;

            // Both timestamps are epoch seconds, so the duration is only right if
            // questionStartTime is in seconds too. A start of 1000 and an end of 1090 sends "90".
            this.presenter.uploadIfAgreed("news_page_view", "{\"news_id\":\"" + this.newsId
                    + "\",\"news_view_start\":\""
                    + this.questionStartTime
                    + "\",\"news_view_duration_end\":\""
                    + questionTime
                    + "\",\"news_view_duration\":\""
                    + (questionTime - this.questionStartTime)
                    + "\"}");
         }

         if (this.contentManager != null) {
            this.contentManager.detach();
         }
         // While audio is active the shared audio map data is kept; otherwise it is dropped with
         // the page.
         if (!this.audioActive)
            this.readApp.audioMapData = null;

         if (this.mWebView != null) {
            this.mWebView.release();
            this.onDestroyWebView(this.flNewsDetailWebViewContaner, this.mWebView);
         }

         this.commitDataBackAnalysis(this.columnFullName, "" + this.columnID);

         // The listener is removed before unbinding so the service stops calling back into this
         // destroyed activity. audioConnection is set once onResume has bound the service.
         if (this.audioConnection != null) {
            this.audioBinder.getService().removeListener(this);
            this.audioBinder = null;
            this.unbindService(this.audioConnection);
         }
         EventBus.getDefault().unregister(this);
         this.stopService(new Intent(this, NewsDetailService.class));
      }

      @Override
      public boolean onKeyDown(int keyCode, KeyEvent event) {
         // A page opened from a push leaves through fromGetuiFinish, and the back key is consumed.
         if (this.fromGetui && keyCode == KeyEvent.KEYCODE_BACK) {
            this.fromGetuiFinish();
            return true;
         }
         return super.onKeyDown(keyCode, event);
      }

      @Override
      protected void onPause() {
         super.onPause();
         // Without a column, the column id and name are sent as empty strings.
         StatisticsManager.getInstance().recordReadProgress("" + this.columnID, this.column != null ? "" + this.column.getColumnId() : "", this.column != null ? "" + this.column.getColumnName() : "", this.newsTitle, "", this.scrollPercent);
      }

      @Override
      protected void onResume() {

         super.onResume();
         // These ids mark this article as the current one for audio. onDestroy clears them.
         AudioNotificationManager.getInstance().currentId = "" + this.newsId;
         AudioContentManager.getInstance().lastNewsId = "" + this.newsId;
         // 只要不是语音朗读的页面，开启音频服务
         if (!AudioContentManager.getInstance().speaking) {
            // The service is started and bound only once per activity. Later resumes reuse the
            // binder, which stays null until onServiceConnected runs.
            if (this.audioConnection == null) {
               Intent intent = new Intent(this.context, AudioService.class);
               AudioService.enqueueAudio(this.context, intent);
               // Flag 1 is Context.BIND_AUTO_CREATE, so binding creates the service if it is not
               // running.
               this.bindService(intent, this.audioConnection = new ServiceConnection() {
                  @Override
                  public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                     NewsDetailActivity.this.audioBinder = (AudioService.LocalBinder) iBinder;
                     // 需要接收事件返回的时候，添加一个监听器
                     NewsDetailActivity.this.audioBinder.getService().addListener(NewsDetailActivity.this);
                     // getCurrentItem() 表示当前播放的音频
                     if (NewsDetailActivity.this.audioBinder.getService().getCurrentItem() != null && !"".equalsIgnoreCase(NewsDetailActivity.this.audioBinder.getService().getCurrentItem().getTitle())) {
                        Logger.log("layoutVoice visible", "onPageFinished" + NewsDetailActivity.this.audioBinder.getService().getCurrentItem().getTitle() + "A");
                        NewsDetailActivity.this.audioActive = true;
                        NewsDetailActivity.this.audioBinder.getService().updateListeners();
                     }
                  }

                  @Override
                  public void onServiceDisconnected(ComponentName componentName) {

                  }
               }, 1);
            } else {
               if (this.audioBinder != null) {
                  if (this.audioBinder.getService().getCurrentItem() != null && !"".equalsIgnoreCase(this.audioBinder.getService().getCurrentItem().getTitle())) {
                     Logger.log("layoutVoice visible", "onPageFinished" + this.audioBinder.getService().getCurrentItem().getTitle() + "A");
                     this.audioActive = true;
                     this.audioBinder.getService().updateListeners();
                  }
               }
            }
         }
         // mWebView is used here without a null check, so it must already exist.
         this.mWebView.onResume();
         this.mWebView.resumeTimers();
      }

      public void payCallback(boolean b, String s) {
         Logger.log(BaseAppCompatActivity.activityName, "payCallback:" + s);
         if (this.mWebView != null) {
            this.isAppreciating = false;
            // The result string goes as-is inside single quotes in the JavaScript call. Without a
            // web view nothing happens and isAppreciating keeps its value.
            this.mWebView.loadUrl("javascript: appreciateResult('" + s + "')", WebViewUtils.buildRefererHeader(this.mWebView.getUrl()));
         }
      }

      public void priseOperator(boolean isPrised) {
         // true sends the praise event; false only shows the already-praised toast.
         if (isPrised) {
            EventReporter.getInstance().reportEvent("" + this.newsId, this.newsTag, "2", "0", new ResultCallback<EventResponse>() {
               @Override
               public void onError(EventResponse response) {
               }

               @Override
               public void onStart() {
               }

               @Override
               public void onSuccess(EventResponse response) {
                  // isPraised, the count and the button change only on success. Errors are
                  // ignored.
                  NewsDetailActivity.this.isPraised = PriseNewsRepository.getInstance().savePrise(NewsDetailActivity.this.context, "" + NewsDetailActivity.this.newsId);
                  StatisticsManager.getInstance().recordArticleAction("" + NewsDetailActivity.this.columnID, NewsDetailActivity.this.column != null ? "" + NewsDetailActivity.this.column.getColumnId() : "", NewsDetailActivity.this.column != null ? NewsDetailActivity.this.column.getColumnName() : "", NewsDetailActivity.this.newsTitle, "", 4);
                  ToastUtils.show(NewsDetailActivity.this.getResources().getString(com.torberio.activity.R.string.prise_sucess));
                  NewsDetailActivity.this.praiseNumTV.setText(response.getCountPraise() + "");
                  NewsDetailActivity.this.showPriseBtn(true);
                  AnalyticsService.getInstance().trackArticleLike(NewsDetailActivity.this.columnFullName, NewsDetailActivity.this.newsId + "");
               }
            });
            // This analytics call fires as soon as the request is sent, not after it succeeds.
            if (this.analyticsTracker != null && this.readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics)
               this.analyticsTracker.trackPraise();
         } else {
            ToastUtils.show(getResources().getString(com.torberio.activity.R.string.had_prise));
         }
      }

      @Override
      public void refreshView(Object mode) {
         String localTemplateUrl = "file://" + ReaderApplication.getInstace().getApplicationContext().getFilesDir() + "/FounderReader/localClientTemplate/";

         // Types "65" and "70" use fixed local templates without the query built below.
         if (!StringUtils.isEmpty(this.articleType) && this.articleType.equals("65")) {
            abstractText = localTemplateUrl + "food_template.html";
         }
         else if (!StringUtils.isEmpty(this.articleType) && this.articleType.equals("70")) {
            abstractText = localTemplateUrl + "content_template_gift.html";
         }
         else {
            Account account = this.getAccountInfo();
            String juBaoOpenID = "";
            if (account != null) {
               juBaoOpenID = new StringBuilder().append("&uid=").append(account.getUid()).append("&uname=").append(StringUtils.isEmpty(account.getFullName()) ? "" : account.getFullName()).toString();
            }
            String netStatus = NetworkUtils.isWifiConnected(this.context) ? "WIFI" : "no";
            String themeColor = "";
            // A null or empty theme color sends an empty themeColor value.
            if (this.themeData.themeColor != null && !this.themeData.themeColor.equals("")) {
               themeColor = this.themeData.themeColor.substring(1, this.themeData.themeColor.length());
            }
            // The voice button shows when either the Xunfei setting or the details setting is "1".
            int shouldShowVoice = ("1".equalsIgnoreCase(this.readApp.configBean.OverallSetting.XunfeiSDK.isShowSpeechTSS) || "1".equalsIgnoreCase(this.readApp.configBean.DetailsSetting.isShowSpeechTSS)) ? 1 : 0;
            String isVideoFullScreen = "1";
            String isSystemPlayer = "1";
            // Both flags are fixed at "1", so this always sends "1,1".
            String thirdType = isVideoFullScreen + "," + isSystemPlayer;
            String baseUrl = "https://h5.newsapp.example/api/".replace("/api/", "");
            baseUrl = URLEncoder.encode(baseUrl);
            // discussClosed is only ever set to 1 and never reset. Once comments close, later
            // refreshes keep passing discussClosed=1.
            if (this.checkCloseAllComment()) {
               this.discussClosed = 1;
               // 8 - 4 is 4, View.INVISIBLE, so the comment button keeps its space. The count and
               // the publish layout use GONE (8) and give up theirs.
               this.commontBtn.setVisibility(8 - 4);
               this.commentNumTV.setVisibility(8);
               if (this.readApp.configBean.DetailsSetting.news_details_show_publish_dialog)
                  this.comment_publish_layout1.setVisibility(8);
            }
            abstractText = localTemplateUrl + "news_detail.html?"
                    + "sid=" + "zzqy"
                    + "&cid=" + this.columnID
                    + "&isactive=" + this.isActive
                    + "&showvoice=" + shouldShowVoice
                    + "&netStatus=" + netStatus
                    + juBaoOpenID
                    + "&deviceID=" + ApiUrls.getDeviceId()
                    // 主题色去除开头的#
                    + "&themeColor=" + themeColor
                    + "&themeGray=" + this.themeData.themeGray
                    + "&themeDark=" + (this.themeData.isDarkMode ? 1 : 0)
                    + "&placeVoice=" + this.themeData.placeVoice
                    + (StringUtils.isEmpty(this.readApp.configBean.OverallSetting.font_name) ? "" : "&fontName=" + this.readApp.configBean.OverallSetting.font_name)
                    + "&thirdType=" + thirdType
                    + "&baseUrl=" + baseUrl
                    + "&aid=" + this.newsId
                    + "&rememberAppShareLocation=" + this.themeData.rememberAppShareLocation
                    + "&discussClosed=" + this.discussClosed
                    + "&relPicRatio=" + StringUtils.getRelPicRatio()
                    + "&isUserSubscribe=" + this.isUserSubscribe;
         }

         // This parameter and the video button position are appended to the template URL whichever
         // branch built it.
         if (this.audioImageShown) {
            abstractText = abstractText + "&audioImageScale=" + this.audioImageScale;
         }

         abstractText = abstractText + "&videoPlayBtnLocation=" + this.readApp.configBean.FenceSetting.video_icon_position;

         Logger.log("TEMPLATE_URL", "" + abstractText);

         // Posting runs the load on the web view's queue after work already pending. abstractText
         // is static, so the runnable loads whatever value it holds when it runs.
         this.mWebView.post(new Runnable() {
            @Override
            public void run() {
               try {
                  // getUrl() is null before any page is loaded. The equals calls below then throw,
                  // and the catch performs the load instead.
                  String currentLoadUrl = NewsDetailActivity.this.mWebView.getUrl();
                  // 模板加载逻辑
                  if (NewsDetailActivity.this.articleType.equals("65") || NewsDetailActivity.this.articleType.equals("70") || NewsDetailActivity.this.audioImageShown) {
                     NewsDetailActivity.this.mWebView.loadUrl(NewsDetailActivity.abstractText, WebViewUtils.buildRefererHeader(NewsDetailActivity.this.mWebView.getUrl()));
                  } else if (NewsDetailActivity.this.readApp.mWebView != null && !currentLoadUrl.equals("about:blank") && !currentLoadUrl.equals("")) {
                     // 已有加载的页面，不重复加载模板
                  } else {
                     NewsDetailActivity.this.mWebView.loadUrl(NewsDetailActivity.abstractText, WebViewUtils.buildRefererHeader(NewsDetailActivity.this.mWebView.getUrl()));
                  }
               } catch (Exception e) {
                  e.printStackTrace();
                  NewsDetailActivity.this.mWebView.loadUrl(NewsDetailActivity.abstractText, WebViewUtils.buildRefererHeader(NewsDetailActivity.this.mWebView.getUrl()));
               }
            }
         });
      }

      // 向右滑动事件
      @Override
      public void rightMoveEvent() {
         // 推送后打开
         if (this.fromGetui) {
            this.fromGetuiFinish();
         } else {
            this.finish();
         }
      }

      @Override
      public void setAudioProgressBar(int progress) {
         // Progress is ignored while audioActive is false. The maximum is always applied.
         if (this.audioActive)
            this.audioProgressBar.setProgress(progress);
      }

      @Override
      public void setAudioProgressBarMax(int max) {
         this.audioProgressBar.setMax(max);
      }

   }


}
