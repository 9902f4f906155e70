/*
 * Drives a live-report screen by repeatedly loading the live list, comments and an audio article
 * into a NewsDetailView2. startPolling runs each load once and then repeats them on a Timer every
 * refreshInterval milliseconds. The live list takes a token fetch, a signed request built by
 * LiveListRequest, and a LiveListCallback that decrypts the reply, replays on appToken errors up
 * to three times and passes data to handleLiveResponse. Paging cursors (lastFileId, pageIndex,
 * lastCommentId, rowNumber) live on the presenter and are updated from each reply before the next
 * tick. destroy cancels the pending call, detaches the view and stops the timer.
 */
package com.torberio.activity.newsdetail.living;

import android.content.Context;

import com.galvovex.common.util.Logger;
import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.audio.bean.AudioArticleParentBean;
import com.torberio.activity.audio.presenter.AudioArticlePresenter;
import com.torberio.activity.column.callback.SuccessCallback;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.comment.bean.NewsComment;
import com.torberio.activity.comment.presenter.CommentListPresenter;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.network2.ApiClient;
import com.torberio.activity.network2.ApiService;
import com.torberio.activity.newsdetail.bean.LivingResponse;
import com.torberio.activity.newsdetail.bean.SeeLiving;
import com.torberio.activity.newsdetail.e.NewsDetailView2;
import com.torberio.activity.util.StringUtils;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveReportPresenter {
    int retryCount;
    /**
     * Cursor sent with the next live-list request, taken from the first entry of the last
     * non-empty list.
     */
    int lastFileId;
    int pageIndex;
    public int type;
    /**
     * Used both as the first delay and as the period, so ticks come at 3000 ms, 6000 ms, and so
     * on.
     */
    private int refreshInterval = 3000;
    public TimerTask refreshTask;
    public Timer refreshTimer;
    private NewsDetailView2 view;
    Call currentCall;
    public boolean polling;
    public SeeLiving liveInfo;
    /**
     * When set, each tick calls it with liveInfo's linkID and fileId, so liveInfo must be set
     * before polling starts.
     */
    public LivingPresenter liveListener;
    private CommentListPresenter commentRepository = null;
    private int lastCommentId;
    /**
     * Must be set before the first loadAudioArticle, which uses it to build the audio loader.
     */
    public Context context;
    private AudioArticlePresenter audioLoader;
    private int rowNumber = 0;
    public LiveReportPresenter(NewsDetailView2 view) {
        this.view = view;
    }
    //1 评论列表
    private void loadComments(final String newsId) {
        // The comment loader is created on first use and reused, so paging state stays with this
        // presenter.
        if (commentRepository == null) {
            commentRepository = new CommentListPresenter(null);
        }
        // lastCommentId and rowNumber are the paging cursor. With five comments and
        // getLastFileID() of 0, the cursor becomes the fifth comment's ID.
        commentRepository.loadComments(newsId, 1, lastCommentId + "", rowNumber, 1, false, new ResultCallback<NewsComment>() {
            @Override
            public void onSuccess(NewsComment result) {
                if (result != null) {
                if (result.getList().size() > 0) {
                    if (result.getLastFileID() > 0) {
                        lastCommentId = result.getLastFileID();
                    } else {
                        lastCommentId = result.getList().get(result.getList().size() - 1).getCommentID();
                    }
                    if (result.getRowNumber() > 0) {
                        rowNumber = result.getRowNumber();
                    }
                }
                if (view!=null) {
                // The list is handed to the view even when empty, as long as a result arrived.
                view.getCommentListData(result.getList());
                }
                }
            }

            @Override
            public void onError(NewsComment error) {

            }

            @Override
            public void onStart() {
            }
        });

    }
    //2 跑数据
    final void loadLiveList(final String newsId, final String linkId, final int therefore){
        // Cancelling the previous call keeps a slow reply from overlapping the next tick or a
        // replay.
        if (currentCall != null) {
            currentCall.cancel();
        }
        RequestManager.getInstance().fetchAppToken(new LiveListRequest(this, linkId, newsId, therefore));
    }

    final void handleLiveResponse(String responseData) {
        if (view != null) {
            if (!StringUtils.isEmpty(responseData)) {
            // handleLiveResponse also receives strings from onError, and an empty one makes the
            // view get null.
            LivingResponse liveDigitalResponse = LivingResponse.objectFromData(responseData);
                liveDigitalResponse.getMain();
                ArrayList<LivingResponse.MainEntity> listBeans = (ArrayList) liveDigitalResponse.getList();
                if (listBeans != null && listBeans.size() > 0) {
                    // If the first entry has fileID 120, the next request sends lastFileId 120
                    // with pageIndex 0.
                    lastFileId = listBeans.get(0).getFileID();
                    pageIndex = 0;
                }
                view.getReportListData(liveDigitalResponse);
            } else {
                view.getReportListData(null);
            }
        }
    }
    public void destroy() {
        if (currentCall != null) {
            currentCall.cancel();
        }
        if (view != null) {
            view = null;
        }
        // Stopping the timer last means a tick already running sees a null view and skips UI
        // updates.
        stopPolling(true);
    }


    /**
     * Carries the IDs and type from loadLiveList so that LiveListCallback can replay the same
     * request.
     */
    static class LiveListRequest implements com.torberio.activity.digital.callback.ResultCallback<String> {

        final String articleId;
        final String newsId;
        final LiveReportPresenter presenter;
        final int type;

        LiveListRequest(LiveReportPresenter presenter, String linkId,
                        String newsId, int therefore) {
            this.presenter = presenter;
            this.articleId = linkId;
            this.newsId = newsId;
            this.type = therefore;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(final String ucCode) {
            String sign = null;

            final HashMap<String, String> mapValues = ApiUrls.getCommonHeaders();
            String nonce=mapValues.get("nonce");//nonce用于解密
            String deviceID=mapValues.get("deviceID");//deviceID用于解密

            String timestamp = mapValues.get("timeStamp");
            String version = mapValues.get("version");
            String resVersion=mapValues.get("resVersion");
            String appVersion = mapValues.get("appVersion");
            String  tenant=mapValues.get("tenant");

            try {
                // pageIndex and lastFileId are read at signing time, so the signature covers the
                // cursor from the last handled reply.
                String rawString = tenant+nonce+timestamp+version+appVersion+resVersion+articleId+newsId+presenter.pageIndex+presenter.lastFileId+type+mapValues.get("deviceID")+mapValues.get("source");
                sign = SignUtils.sign(StringUtils.appendPath(ucCode, "/api/getLiveListDy"), rawString);

            } catch (GeneralSecurityException e) {
                // If signing fails, sign stays null and the request is still built and sent.
                e.printStackTrace();
            }

            String encryptUrl;
             String commitReportUrl = ApiUrls.getLiveListUrl( newsId,presenter.lastFileId, presenter.pageIndex, articleId,type, 1, mapValues.get("deviceID"), mapValues.get("source"), sign);
            encryptUrl = StringUtils.encrypt(commitReportUrl, null);
            ApiService apiService = ApiClient.createService(ApiService.class);
            presenter.currentCall = apiService.getSigned(encryptUrl, commitReportUrl, tenant, ucCode, timestamp, nonce, version, mapValues.get("UserAgent"));//跑数据
            presenter.currentCall.enqueue(new LiveListCallback(this, nonce, deviceID));
        }

        @Override
        public void onError(String ucCode) {
            // Passes the error string on as response data; LiveListCallback's failures pass "" so
            // the view gets null.
            presenter.handleLiveResponse(ucCode);
        }
    }

    /**
     * Reads one live-list reply and decides between showing data, replaying after an appToken
     * error, and reporting failure.
     */
    static class LiveListCallback implements Callback {

        final String deviceID;
        final String nonce;
        final LiveListRequest request;

        LiveListCallback(LiveListRequest request, String nonce, String deviceID) {
            this.request = request;
            this.nonce = nonce;
            this.deviceID = deviceID;

        }

        @Override
        public void onFailure(Call call, Throwable t) {
            request.onError("");
        }

        @Override
        public void onResponse(Call call, Response response) {
            if (response != null && response.isSuccessful()) {
                String cryptKey = response.body().toString();
                // An empty body does nothing: neither data nor failure reaches the view.
                if (!StringUtils.isEmpty(cryptKey)) {//有数据执行这些
                    try {
                        String serviceResult = StringUtils.decrypt(nonce, deviceID, cryptKey);
                        JSONObject object = new JSONObject(serviceResult);
                        if (object.has("success") && object.has("msg")) {
                            boolean isSuccess = object.optBoolean("success");

                            if (!isSuccess) {//请求未成功
                                // The cached token is cleared so the replay fetches a fresh one.
                                // After three replays, appToken errors are dropped silently.
                                if (object.optString("msg").contains("appToken")) {//token失效时清除缓存并重试
                                    CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                    if (request.presenter.retryCount < 3) {
                                        request.presenter.loadLiveList(request.newsId, request.articleId,request.type);
                                        request.presenter.retryCount++;
                                    }
                                } else {
                                    onFailure(null, null);
                                }
                            } else if (object.has("main")) {
                                request.presenter. handleLiveResponse(serviceResult);
                            } else {
                                onFailure(null, null);
                            }
                        } else if (object.has("main")) {
                            request.presenter.handleLiveResponse(serviceResult);
                        } else {
                            onFailure(null, null);
                        }
                    } catch (Exception e) {
                        Logger.d("JSON", "JSON" + ":" + e.getMessage());
                        onFailure(null, null);
                    }
                }
            } else {
                onFailure(null, null);
            }
        }
    }
    //音频
    public void  loadAudioArticle(String ArticleId) {
        if (audioLoader == null) {
            audioLoader = new AudioArticlePresenter(context);
        }
        // Integer.valueOf throws NumberFormatException on a non-numeric ID. The type field chooses
        // the article type.
        audioLoader.loadArticle(Integer.valueOf(ArticleId), type, new SuccessCallback<AudioArticleParentBean>() {
            @Override
            public void onSuccess(AudioArticleParentBean result) {
                if (result != null && result.data != null) {
                    if (view != null) {
                        view.getArticleData(result);
                    }
                }
            }
        });
    }

    /**
     * A second call while the timer exists only sets polling; the task, timer and initial loads
     * are created once per start.
     */
    public void startPolling(final String newsId, final String linkId,int therefore) {
        polling = true;
        if (refreshTimer == null) {
            refreshTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's background thread, so these loads and the view calls
                    // they make happen off the caller's thread.
                    loadLiveList(newsId, linkId,therefore);
                    loadComments(newsId);
                    loadAudioArticle(linkId);
                      if ( liveListener!= null) {
                          liveListener.requestLivingExtParams(true,liveInfo.linkID, liveInfo.fileId,null);
                    }

                }
            };
        }

        if (refreshTimer == null) {
            // The first loads run at once on the caller's thread, and the first tick follows after
            // refreshInterval.
            loadLiveList(newsId, linkId,therefore);
            loadComments(newsId);
            loadAudioArticle(linkId);
            refreshTimer = new Timer();
            // 延迟执行，间隔 refreshInterval 毫秒
            refreshTimer.schedule(refreshTask, refreshInterval, refreshInterval);
        }
    }

    public void stopPolling(boolean reset) {
        // Both are nulled because a cancelled Timer cannot be scheduled again; the next
        // startPolling builds new ones.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }

    }

}
