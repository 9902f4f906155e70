package com.torberio.activity.newsdetail;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnTouch;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.audio.manager.AudioPlayerManager;
import com.torberio.activity.base.BaseWebview;
import com.torberio.activity.base.CommentBaseActivity;
import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.CommonParams;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.home.model.BaoLiaoReporterBean;
import com.torberio.activity.home.ui.ReportActivity;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.newsdetail.bean.ArticleStatDyBean;
import com.torberio.activity.newsdetail.bean.NewsContentItem;
import com.torberio.activity.newsdetail.bean.NewsDetailResponse;
import com.torberio.activity.newsdetail.service.AudioService;
import com.torberio.activity.newsdetail.notification.AudioContentManager;
import com.torberio.activity.newsdetail.d.ArticleView;
import com.torberio.activity.pay.callback.PayCallback2;
import com.torberio.activity.socialHub.ReporterViewPagerDetailsActivity;
import com.torberio.activity.socialHub.SocialHubHelper;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.TypefaceTextView;
import com.torberio.activity.widget.materialdialogs.MaterialDialog;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsDetailService extends Service {
    /**
     * Detail screen driven by page JavaScript through JsBridge. It handles the text-to-speech
     * text, the reward dialog and the praise buttons. JavaScript is enabled on its WebView, hence
     * the suppressed lint warning.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static class NewsDetailActivity extends CommentBaseActivity implements ArticleView, OnTouchListener, PayCallback2, com.torberio.activity.newsdetail.d.AudioView {
        @BindView(R.id.layout_voice)
        LinearLayout layoutVoice;
        /**
         * A comma-separated list that the page can replace through getJsTag.
         */
        public String jsTag = ",link,mate,style,script,.article-tag__list";
        public boolean touch = true;
        Handler handler = new Handler();
        com.torberio.activity.welcome.presenter.ClientInfoUploader presenter;
        private AudioService.LocalBinder audioBinder;
        private ServiceConnection audioConnection;
        private boolean audioActive;
        private NewsDetailResponse detailResponse;
        private int countPraise = 0;//点赞数量
        private int praiseStatus;
        @BindView(R.id.img_detail_praise)
        public ImageButton praiseBtn;
        @BindView(R.id.img_detail_praise_cancle)
        public ImageButton praiseCancleBtn;
        @BindView(R.id.tv_detail_praise_num)
        public TypefaceTextView praiseNumTV;

        private int isActive = 0;
        private boolean isAppreciating = false;
        private boolean isVoicePaused = false;
        public BaseWebview mWebView;
        private String payAmount = "0.66";
        Pattern amountPattern;
        boolean audioListState = false;
        private List<String> pendingUrls = new ArrayList<>();
        private static String lastTag = "";

        //region JsBridge
        public class JsBridge {

            @JavascriptInterface
            public void getTTSText(String istts) {
                // JavascriptInterface methods are called on the WebView's bridge thread, so the
                // shared audio lists and views are changed on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.d(activityName, activityName + "-get Js TTS Text-" + istts);
                        String regEx = "[;。？！?!]";
                        Pattern r2 = Pattern.compile(regEx);
                        AudioContentManager.getInstance().extraTexts = istts.split("&&");
                        for (int i = 0; i < AudioContentManager.getInstance().extraTexts.length; i++) {
                            String txtcontent = AudioContentManager.getInstance().extraTexts[i];
                            Logger.d(activityName, activityName + "-str---------tts:" + txtcontent);
                            Matcher m2 = r2.matcher(txtcontent);
                            // String.split drops the punctuation, so each piece gets back, in
                            // order, the mark the matcher finds next. For example "好。走！" splits to
                            // "好" and "走", which become "好。" and "走！". A final piece with no mark
                            // after it stays as it is.
                            String[] strttsSingles_last = r2.split(txtcontent);
                            if (strttsSingles_last.length > 0) {
                                for (int j = 0; j < strttsSingles_last.length; j++) {
                                    // find() moves forward on every call, so the j-th successful
                                    // find gives the mark that ended the j-th piece.
                                    if (m2.find()) {
                                        strttsSingles_last[j] += m2.group();
                                    }
                                }
                            }
                            for (int x = 0; x < strttsSingles_last.length; x++) {
                                String strttsSingle = null;
                                if (strttsSingles_last[x] != null) {
                                    strttsSingle = strttsSingles_last[x].trim();
                                }
                                if (strttsSingle != null && !StringUtils.isBlank(strttsSingle.trim())) {
                                    Logger.d(activityName, activityName + "-strttsSingle------:" + strttsSingle);
                                    // The paragraph index i is stored as text, so every sentence
                                    // from one "&&" paragraph shares a tag.
                                    NewsContentItem itemSingle = new NewsContentItem(i + "", strttsSingle);
                                    // contentTexts and contentItems are always appended together,
                                    // so one index points to the same sentence in both. Nothing
                                    // here clears them, so a second call adds to what is already
                                    // there.
                                    AudioContentManager.getInstance().contentTexts.add(strttsSingle);
                                    AudioContentManager.getInstance().contentItems.add(itemSingle);
                                }
                            }
                            if (!StringUtils.isBlank(txtcontent)) {
                                Logger.d(activityName, activityName + "-strtts:" + txtcontent);
                                // The whole paragraph, not its sentences, goes to pendingTexts,
                                // and only when it is not blank.
                                AudioContentManager.getInstance().pendingTexts.add(txtcontent);
                            }
                        }
                        for (String c : AudioContentManager.getInstance().pendingTexts
                                ) {
                            Logger.d(activityName, activityName + "-tts-content:" + c);
                        }

                    }
                });

            }


            @JavascriptInterface
            public void pauseTtsPlay() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Other players are stopped first. A bound audio service is paused. If
                        // there is no active audio, playback is stopped outright.
                        AudioPlayerManager.stopAll(false);
                        isVoicePaused = true;
                        if (audioActive) {
                            if (audioBinder != null)
                                audioBinder.getService().togglePauseIfStarted(true);
                        }else stopVoicePlayback();
                    }
                });
            }

            @JavascriptInterface
            public void androidTouch(final boolean istouch) {
                // touch holds the opposite of the page's flag, so it is true when the page reports
                // it is not taking the touch.
                touch = !istouch;
            }

            @JavascriptInterface
            public void getJsonStr(String isStr) {
                if (!StringUtils.isEmpty(isStr)) {
                    parseResponse(isStr);
                }
            }

            @JavascriptInterface
            public void getJsTag(String isJsTag) {
                // An empty tag list from the page keeps the current jsTag.
                if (!StringUtils.isEmpty(isJsTag)) {
                    jsTag = isJsTag;
                }
            }

            @JavascriptInterface
            public void getTTSTextNew(String[] istts) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.d(activityName, activityName + "-get Js TTS Text-" + istts);
                        if (istts != null && istts.length > 0) {
                            for (int i = 0; i < istts.length; i++) {
                                // The size is checked on every pass. With 1 text already pending
                                // and 3 passed in, only the first two are added, and adding stops
                                // when the size reaches 3. pendingUrls always receives all of
                                // them.
                                if (AudioContentManager.getInstance().pendingTexts.size() != istts.length) {
                                    AudioContentManager.getInstance().pendingTexts.add(istts[i]);
                                }
                                pendingUrls.add(istts[i]);
                            }

                        }
                    }
                });


            }
            @JavascriptInterface
            public void jumpIndexOrReport(final String jsonType, final String jsonStr){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HashMap<String, String> loginUser = ApiUrls.getUserInfoMap();
                            org.json.JSONObject jsonObject = new org.json.JSONObject(jsonStr);
                            // A missing userID falls back to the logged-in uid. Type "0" then
                            // opens the user's own page, and any other type opens nothing.
                            String userID = jsonObject.optString("userID",loginUser.get("uid"));
                            // Only "0" opens the user page. Every other type opens the report
                            // screen, and only for a user other than the one logged in.
                            if("0".equals(jsonType)){
                                SocialHubHelper.openUserPage(context,userID,4,0);
                            }else{
                                if(!userID.equals(loginUser.get("uid"))){
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("target", "1");
                                    bundle.putString("targetID", userID);
                                    bundle.putString("targetType", "0");
                                    bundle.putString("columnID", "0");
                                    bundle.putString("reportTitle", "");
                                    intent.putExtras(bundle);
                                    intent.setClass(context, ReportActivity.class);
                                    context.startActivity(intent);
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }
            @JavascriptInterface
            public void jumpReportDetail(String reportStr){
                // Unlike the methods above, this runs on the bridge thread and starts the activity
                // from there. An empty string is ignored.
                try {
                    if(StringUtils.isEmpty(reportStr))return;
                    BaoLiaoReporterBean reporterBean = BaoLiaoReporterBean.objectFromData(reportStr);
                    Intent intent = new Intent();
                    intent.putExtra("currentReporterBean", reporterBean);
                    intent.setClass(context, ReporterViewPagerDetailsActivity.class);
                    context.startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }
        //endregion


        //region lifeCycleRelative


        @Override
        protected void initWithBundle(Bundle args) {

        }

        @Override
        protected int getLightThemeRes() {
            return R.style.TopicDetailTheme;
        }

        @Override
        protected int getDarkThemeRes() {
            return R.style.TopicDetailTheme_Dark;
        }

        @Override
        protected boolean isExitAnimationEnabled() {
            return true;
        }

        @Override
        protected boolean isEnterAnimationEnabled() {
            return true;
        }

        @Override
        protected boolean isToolbarEnabled() {
            return false;
        }

        @Override
        protected String getTitleText() {
            return null;
        }

        //endregion

        @Override
        protected int getContentLayoutId() {
            return R.layout.activity_newdetail;
        }

        @Override
        protected int getLegacyLayoutId() {
            return R.layout.activity_newdetail_older;
        }

        public void onItemClick(View view) {

        }

        @Override
        protected boolean shouldHideNavigationBar() {
            return false;
        }

        //region stop audio
        @Override
        public void stopandKillAudio() {
            // Once this is false, a pause request from the page stops playback rather than pausing
            // the service.
            audioActive = false;
            layoutVoice.setVisibility(View.GONE);
        }
        //endregion


        @OnTouch({R.id.img_detail_bottom_music})
        public boolean onTouchEvent(View v) {
            // Returning true consumes every touch on the music button, so no further touch
            // handling runs for it.
            return true;
        }
        //region subFreshH5ForNewshub

        @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
        public void subFreshH5(CommonParams.TextFlagPair textThemeMsg) {
            if(textThemeMsg.flag){
                if(mWebView!=null){
                    isAppreciating = false;
                    mWebView.loadUrl("javascript: subChangeTog()", WebViewUtils.buildRefererHeader(mWebView.getUrl()));
                }
            }

        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void updateH5FollowStatus(CommonParams.ImageUrlHolder userHolder){
            if(userHolder!=null){
                // imageUrl is placed into the call with no quotes, so it must already be a valid
                // JavaScript expression, such as a number.
                mWebView.loadUrl("javascript: userReportChangeFollow("+userHolder.imageUrl+")", WebViewUtils.buildRefererHeader(mWebView.getUrl()));
            }
        }
        //endregion

        //region showpayPenal


        public void showPayDialog() {
            MaterialDialog.Builder builder;
            builder = new MaterialDialog.Builder(context)
                    .customView(R.layout.home_pay_view2, false)
                    .cancelable(false);
            builder.typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface());
            final MaterialDialog dialog = builder.show();
            // praiseAmount must parse as a number, because Double.parseDouble below throws on an
            // empty or non-numeric string.
            payAmount = detailResponse != null ? detailResponse.praiseAmount : "";
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.md_transparent));
            }

            View view = dialog.getCustomView();
            if (view != null) {
                ImageView payIv = view.findViewById(R.id.pay_view_iv);
                EditText textViewamount2 = view.findViewById(R.id.pay_view_amount_tv2);
                final EditText textViewamount = view.findViewById(R.id.pay_view_amount_tv);
                Double amount = Double.parseDouble(payAmount);
                // The default is shown with exactly two decimals, for example 0.5 as "0.50" and 5
                // as "5.00".
                textViewamount.setText("" + new BigDecimal(amount).setScale(2, BigDecimal.ROUND_HALF_UP));
                textViewamount.setFilters(new InputFilter[]{new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        String textSource = source.toString();
                        String dstTextSource = dest.toString();
                        if (TextUtils.isEmpty(textSource)) {
                            return "";
                        }
                        amountPattern = Pattern.compile("([0-9]|\\.)*");
                        Matcher matcher = amountPattern.matcher(source);
                        //已经输入小数点的情况下，只能输入数字
                        if (dstTextSource.contains(".")) {
                            if (!matcher.matches()) {
                                return "";
                            } else {
                                // A second decimal point is refused.
                                if (".".equals(source)) {
                                    return "";
                                }
                                //验证输入金额的大小
                                double sumText = Double.parseDouble(dstTextSource + textSource);
                                if (sumText > 10000) {
                                    return dest.subSequence(dstart, dend);
                                }
                            }
                            //验证小数位精度是否正确
                            int index = dstTextSource.indexOf(".");
                            double currentData = 0;
                            int maxlength = 10;
                            int currentlength = dend - index;
                            if (dest.toString() != null && dest.toString().length() > 0 && dest.toString().contains(".")) {
                                String[] oldTexts = dest.toString().split("\\.");
                                // The cursor is after the point, and two decimals are already
                                // there, so no more digits are accepted.
                                if (dstart > dest.toString().indexOf(".")) {//小数点后的精度
                                    if (oldTexts.length > 1) {
                                        if (oldTexts[oldTexts.length - 1].length() >= 2) {//判断输入位置的小数位精度是否够2位
                                            return "";//输入位置为2个精度后，不允许再输入
                                        }
                                    }
                                } else {//小数点前的金额
                                    if (dend > 0) {
                                        // Estimates the integer part with the typed text inserted,
                                        // and refuses it if it goes above 10000.
                                        currentData = Double.parseDouble(oldTexts[0].substring(0, dend - 1) + textSource + oldTexts[0].substring(dend - 1, oldTexts[0].length()));
                                    }
                                    if (currentData > 10000) {
                                        return "";
                                    }

                                }
                            }
                            if (currentlength > maxlength) {
                                return dest.subSequence(dstart, dend);
                            }
                        } else {//不包含小数点的整数
                            //如果第一个字符是"."则前面加上0
                            if (source.equals(".") && dest.toString().length() == 0) {
                                return "0.";
                            }
                            double currentData = 0;
                            if (dest.toString() != null && dest.toString().length() > 0) {
                                currentData = Double.parseDouble(dest.toString());
                            }
                            if (currentData > 10000) {
                                return "";
                            }
                            String[] oldTexts = dest.toString().split("\\.");
                            if (dstart > dest.toString().indexOf(".")) {
                                if (oldTexts.length > 1) {
                                    if (oldTexts[oldTexts.length - 1].length() >= 2) {
                                        return "";//输入位置为2个精度后，不允许再输入
                                    }
                                }
                                if (source.equals(".")) {
                                    //如果旧值在最后面，则不允许输入.
                                    int t = dest.toString().length() - dstart;
                                    if (t > 2) {
                                        return "";//输入位置为2个精度后，不允许再输入
                                    }
                                }
                            } else if (currentData > 10000) {
                                return dest.subSequence(dstart, dend);
                            }
                        }

                        // Length and value are checked again on the combined text for both
                        // branches. "9999" followed by "9" gives 99999, which is refused.
                        if ((dstTextSource + textSource).length() > 10) {
                            return dest.subSequence(dstart, dend);
                        } else {
                            double sumText = Double.parseDouble(dstTextSource + textSource);
                            if (sumText > 10000) {
                                return dest.subSequence(dstart, dend);
                            }

                        }

                        // For a plain insertion dstart equals dend, so this returns just the typed
                        // text.
                        return (dest.subSequence(dstart, dend) + textSource);
                    }
                }});
                ImageView closeIv = view.findViewById(R.id.pay_view_close_iv);

                closeIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                final TextView sureTv = view.findViewById(R.id.pay_view_sure_tv);
                sureTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        payAmount = textViewamount.getText().toString().trim();

                        if (StringUtils.isBlank(payAmount)) {
                            ToastUtils.show(context.getResources().getString(R.string.pay_no_amount_tip));
                            return;
                        } else {
                            if (payAmount.contains(",")) {
                                payAmount.replaceAll("\\,", "");
                                // Commas are removed by splitting and joining, so "1,234.5"
                                // becomes "1234.5".
                                String[] s = payAmount.split("\\,");
                                String amountNew = "";
                                for (String a : s) {
                                    amountNew += a;
                                }
                                payAmount = amountNew;

                            }
                            Double temp = Double.valueOf(payAmount);

                            // Zero or less shows the no-amount tip. Anything above 9999.99 returns
                            // with no message and leaves the dialog open.
                            if (temp <= 0) {
                                ToastUtils.show(context.getResources().getString(R.string.pay_no_amount_tip));
                                return;
                            } else if (temp <= 9999.99 && temp > 0) {
                                //金额有效，继续
                            } else {
                                return;
                            }
                        }
                        // The dialog closes only for an amount within range. A logged-out user is
                        // then sent into the login flow, which is marked as coming from the detail
                        // page.
                        dialog.dismiss();
                        if (getAccountInfo() == null) {
                            Bundle extras = new Bundle();
                            extras.putBoolean("isdetail", true);
                            extras.putBoolean("isRedirectLogin", true);
                            OneKeyLoginManager loginManager = new OneKeyLoginManager(NewsDetailActivity.this, context, extras);
                        }

                    }
                });


                TextView cancleTv = view.findViewById(R.id.pay_view_cancel_tv);
                cancleTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                // Gray theme: saturation 0 turns the pay icon grayscale, and both amount fields
                // use the grey text color.
                if(themeData.themeGray == 1) {
                    ColorMatrix matrix = new ColorMatrix();
                    matrix.setSaturation(0);
                    payIv.setColorFilter(new ColorMatrixColorFilter(matrix));
                    textViewamount.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                    textViewamount2.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                }

                cancleTv.setTextColor(dialogColor);//初始化皮肤
                sureTv.setTextColor(dialogColor);
            }

            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    }
                    // Returning false leaves every key, including back, to the dialog's default
                    // handling.
                    return false;
                }
            });


        }
        //endregion

        public void getArticleStatDy(ArticleStatDyBean response) {

        }

        public void showPriseBtn(boolean isPrise) {
            // The count label is made visible only when it is hidden and praiseStatus is not 1.
            if (praiseNumTV.getVisibility() == View.VISIBLE || praiseStatus == 1) {

            } else {
                praiseNumTV.setVisibility(View.VISIBLE);
            }
            // Exactly one of the two buttons is visible. The cancel button shows the pressed icon
            // tinted with dialogColor.
            praiseBtn.setVisibility(isPrise ? View.GONE : View.VISIBLE);
            praiseCancleBtn.setVisibility(isPrise ? View.VISIBLE : View.GONE);
            Bitmap bitmap = BitmapUtils.drawableToBitmap(
                    getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_press));
            bitmap = BitmapUtils.tintBitmap(bitmap, dialogColor);
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            praiseCancleBtn.setBackgroundDrawable(drawable);
        }

        //region 网络请求相关


        @Override
        public void showError(String msg) {

        }

        @Override
        public void showException(String msg) {

        }

        @Override
        public void showNetError() {

        }

        @Override
        public void showLoading() {

        }

        @Override
        public void hideLoading() {

        }

        @Override
        public void onNetDisConnect() {

        }

        @Override
        public void onNetConnected(NetworkUtils.NetType type) {

        }


        @Override
        public void showToast(final String msg) {
            // Posted to the UI thread, so callers on any thread can show a toast.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(msg);
                }
            });

        }

        @Override
        public void initAudioList(boolean audioListState, ArrayList<HashMap<String, String>> audioList) {


        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Returning false leaves touches to the views' own handling.
            return false;
        }


        /**
         * 开启播放
         */
        public void ttsPlayController() {

            // Nothing happens unless playable. While speaking, each call switches between pause
            // and resume. Otherwise playback starts over from the first sentence.
            if(AudioContentManager.getInstance().playable){
                if(AudioContentManager.getInstance().speaking){
                    if(AudioContentManager.getInstance().playing){
                        Logger.d(activityName, activityName + "--tts - pause");
                        AudioContentManager.getInstance().pause();
                    }else {
                        Logger.d(activityName, activityName + "--tts - resume");
                        AudioContentManager.getInstance().resume();
                    }
                }else{
                    Logger.d(activityName, activityName + "--tts - start paly");
                    AudioContentManager.getInstance().currentIndex = 0;
                    // currentIndex was just set to 0, so only an empty contentTexts takes this
                    // branch. The voice bar is then hidden, audio is stopped and a toast is shown.
                    if (AudioContentManager.getInstance().currentIndex > AudioContentManager.getInstance().contentTexts.size() || AudioContentManager.getInstance().contentTexts.size() <= 0) {
                        layoutVoice.setVisibility(View.GONE);
                        AudioContentManager.getInstance().stop();
                        ToastUtils.show(getResources().getString(R.string.detail_nothave_playcontent));
                    } else {
                        Logger.d(activityName, activityName + ",currentTTSContent:" + AudioContentManager.getInstance().currentText);
                        AudioContentManager.getInstance().play();
                    }
                }
            }

        }



    }
}
