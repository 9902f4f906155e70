package com.torberio.activity.newsdetail;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.base.BaseWebview;
import com.torberio.activity.base.CommentBaseActivity;
import com.torberio.activity.bean.Column;
import com.zalratec.activity.common.EventMessages.FlagTextPairD;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.newsdetail.service.AudioService;
import com.torberio.activity.newsdetail.d.ArticleView;
import com.torberio.activity.newsdetail.d.AudioView;
import com.torberio.activity.pay.callback.PayCallback2;
import com.torberio.activity.pay.ui.PayUserListPopup;
import com.torberio.activity.util.StringUtils;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsDetailService extends Service {

    @SuppressLint("SetJavaScriptEnabled")
    public static class NewsDetailActivity extends CommentBaseActivity implements ArticleView, View.OnTouchListener,PayCallback2, AudioView {

        private Uri cameraImageUri;
        public int columnID;
        public String columnFullName;
        private String articleSource;
        private String newsTag;
        private int newsId;
        private String newsTitle;
        private int countPraise = 0;
        private int commentCount = 0;
        private int discussClosed = 0;
        private String articleVersion = "";
        private double lastDistance = 0;
        private double baseDistance = 0;
        /**
         * Same order and length as fontSizeCodes. Index 0..3 picks the matching label.
         */
        private String[] fontSizeLabels = {"\u5c0f", "\u4e2d", "\u5927", "\u8d85\u5927"};
        private String[] fontSizeCodes = {"sm", "md", "lg", "hg"};
        /**
         * Starts at 1, the "md" entry, which matches the cache fallback.
         */
        private int fontSizeIndex = 1;
        private String logoUrl="";
        private int isActive = 0;
        private boolean fromGetui, fontPopupDismissed = true;
        private String isUserSubscribe;
        public BaseWebview mWebView;

        /**
         * 语音文章相关
         */
        private boolean audioImageShown;
        private int audioImageScale;
        private boolean isAudioDetailsInto;
        boolean audioListState = false;

        private AudioService.AudioBinder audioBinder;

        private ServiceConnection audioServiceConnection;

        ArrayList<HashMap<String, String>> audioSegments = new ArrayList<>();

        Handler handler = new Handler();

        private String audioUrl;

        private String audioUrl2;

        Column column;

        private String newsAbstract;

        private String coverImageUrl;

        private Bitmap shareBitmap;

        private View rootView;

        /**
         * 设置字体大小
         */
        public static boolean firstInFontChangeDialog = true;

        private void showFontSizePopup() {
            // Stays false while the popup is showing and is reset only by the dismiss listener.
            fontPopupDismissed = false;
            PayUserListPopup ppp = new PayUserListPopup(this, readApp.screenHeight,newsId+"");
            ppp.showAtLocation(findViewById(R.id.newsdetail_rl), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            //监听popup消失记录
            ppp.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    fontPopupDismissed = true;
                }
            });
        }

        private void notifyMediaScanner() {
            // Asks the media scanner to index the file at cameraImageUri so it shows up in
            // galleries.
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(cameraImageUri);
            sendBroadcast(intent);
        }

        @Override
        protected void parseExtras(Bundle in) {
            if (in != null) {
                column = (Column) in.getSerializable("Column");
                columnID = in.getInt("column_id");
                articleSource = in.getString("column_url");
                // Defaults: type "0", isUserSubscribe "0", share_pic "" and audioRatio 1 when the
                // key is absent.
                newsTag = in.getString("type", "0");
                newsId = in.getInt("news_id");
                newsTitle = in.getString("news_title");
                newsAbstract = in.getString("news_abstract");
                coverImageUrl = in.getString("leftImageUrl");
                countPraise = in.getInt("countPraise");
                commentCount = in.getInt("countComment");
                discussClosed = in.getInt("discussClosed");
                articleVersion = in.getString("article_version");
                isActive = in.getInt("isactive");
                audioUrl = in.getString("article_audiourl");
                columnFullName = in.getString("columnFullName");
                logoUrl = in.getString("logourl");
                isUserSubscribe = in.getString("isUserSubscribe", "0");
                fromGetui = in.getBoolean("isFromGeTui", false);
                audioListState = in.getBoolean("audioListState");
                audioSegments = (ArrayList) in.getSerializable("dataList");
                audioUrl2 = in.getString("share_pic", "");
                audioImageShown = in.getBoolean("isAudio");
                audioImageScale = in.getInt("audioRatio", 1);
                isAudioDetailsInto = in.getBoolean("isAudioDetailsInto", false);
            }
            try {
                String magicWindowId = getIntent().getStringExtra("magic_window_id");
                // A non-empty magic_window_id, other than the literal text "null", overrides
                // news_id. Any exception in this block, such as a non-numeric id, is printed, and
                // the remaining steps are skipped.
                if (magicWindowId != null && !(magicWindowId.equalsIgnoreCase("null")) && magicWindowId.length() > 0)
                    newsId = Integer.parseInt(magicWindowId);
                commitBundle = in;
                commitBundle.putInt("newsid", newsId);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        /**
         * 收藏和取消收藏操作
         */
        public void collectOperator(boolean isPraise) {
            // Collecting needs a login. "6" collects and "7" cancels. Without a login, the login
            // flow opens instead.
            if (ReaderApplication.getInstace().isLogins) { //登录了才可以收藏
                if (isPraise) { //收藏
                    collectArticle("6");
                } else {   //取消收藏
                    collectArticle("7");
                }
            } else {  //未登录 弹登录框
                new OneKeyLoginManager(this, context, null);
            }
        }

        /**
         * 手势调整字体大小
         */
        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            // Masking drops the pointer-index bits so ACTION_POINTER_DOWN and ACTION_POINTER_UP
            // match whichever finger moved.
            int action = event.getAction() & MotionEvent.ACTION_MASK;
            switch (action) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    if (event.getPointerCount() == 2) {
                        // Starts a pinch only when the second finger lands. A third finger does
                        // not reset it.
                        lastDistance = spacing(event);
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    if (event.getPointerCount() == 2) {
                        // On ACTION_POINTER_UP the lifting finger still counts, so a count of 2
                        // means the pinch is ending and both points can still be measured.
                        baseDistance = spacing(event);
                        Logger.d("ACTION_POINTER_UP", lastDistance + " : " + baseDistance + " :" + (baseDistance - lastDistance));
                        String ss = mCache.getAsString("detailFontSize");
                        // The new version takes the level from fontSizeIndex. Otherwise it reads
                        // the cached level and falls back to "1" (md) when nothing is stored.
                        if (isNewVersion()) {
                            firstInFontChangeDialog = false;
                            ss = fontSizeIndex + "";
                        } else {
                            if (!StringUtils.isNotEmpty(ss)) ss = "1";
                        }
                        int size = Integer.parseInt(ss);
                        // The spread must change by more than 100 to count as a pinch. For
                        // example, fingers that start 200 apart and end 350 apart give +150, which
                        // is one step larger.
                        if (baseDistance - lastDistance > 100) {
                            if (size < 3) {
                                // Pre-increment so the new size indexes both fontSizeCodes and
                                // fontSizeLabels. The size < 3 check keeps it within the four
                                // entries.
                                applyTextZoom(fontSizeCodes[++size]);
                                ToastUtils.show(getResources().getString(R.string.detail_cur_fontsize) + fontSizeLabels[size]);
                                mCache.put("detailFontSize", size + "");
                                fontSizeIndex++;
                            } else if (size == 3) {
                                ToastUtils.show(getResources().getString(R.string.detail_cur_fontsize_big));
                            }
                            // This runs even when the size is already at its limit.
                            mWebView.loadUrl("javascript: swiperUpdateTranslate()", WebViewUtils.buildRefererHeader(mWebView.getUrl()));
                        } else if (baseDistance - lastDistance < -100) {
                            if (size > 0) {
                                applyTextZoom(fontSizeCodes[--size]);
                                ToastUtils.show(getResources().getString(R.string.detail_cur_fontsize) + fontSizeLabels[size]);
                                mCache.put("detailFontSize", size + "");
                                fontSizeIndex--;
                            } else if (size == 0) {
                                ToastUtils.show(getResources().getString(R.string.detail_cur_fontsize_smaill));
                            }
                            mWebView.loadUrl("javascript: swiperUpdateTranslate()", WebViewUtils.buildRefererHeader(mWebView.getUrl()));
                        }
                    }
                    break;
            }

            return super.dispatchTouchEvent(event);
        }
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void distroyWxBitmap(FlagTextPairD pairD) {
            // Acts only when both the captured view and the share bitmap exist. Clearing
            // shareBitmap makes later events return early.
            if (pairD == null )
                return;
            if (rootView == null || shareBitmap == null)
                return;
            // Drops the view's drawing cache before the bitmap is recycled.
            rootView.destroyDrawingCache();
            rootView.setDrawingCacheEnabled(false);
            if(shareBitmap!=null && !shareBitmap.isRecycled()){
                shareBitmap.recycle();
                shareBitmap = null;
            }
            // The event text, when present, is shown to the user after cleanup.
            if (!StringUtils.isEmpty(pairD.text)) ToastUtils.show(pairD.text);
        }
    }
}
