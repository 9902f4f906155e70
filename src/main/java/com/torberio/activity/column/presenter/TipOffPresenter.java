/*
 * Runs the tip-off submission screen. It fetches upload credentials and screen settings, uploads
 * local media to OSS, then posts a signed form that either creates a new tip-off or modifies an
 * existing one. detach() requests the credentials. On success, initOss stores them in static
 * fields and builds the OSS client, and fetchTipOffMsg then pushes the rolling message and feature
 * switches into the fragment. uploadAttachments or uploadPictures count each list entry as it is
 * found remote or finishes uploading, and call submit once the count equals the list size. submit
 * chooses the new or modify path from the modify flag. Both paths fetch an app token, sign the
 * fields, post them and report back through the fragment.
 */
package com.torberio.activity.column.presenter;

import android.app.Dialog;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.CommonParams;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.common.reminder.DownloadNotifier;
import com.torberio.activity.core.aliyun.OssUploader;
import com.torberio.activity.core.aliyun.PutObjectUtils;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.home.model.BaoliaoPostBean;
import com.torberio.activity.home.model.BaoliaoResponse;
import com.torberio.activity.home.model.UploadParamsResponse;
import com.torberio.activity.home.ui.HomeBaoliaoFragment;
import com.torberio.activity.network2.ApiClient;
import com.torberio.activity.network2.ApiService;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.util.FileTypeUtil;
import com.torberio.activity.util.GsonUtil;
import com.torberio.activity.util.StatisticsManager;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.BasePresenter;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reports every outcome to a single HomeBaoliaoFragment. Most callbacks check that the fragment is
 * non-null and added before touching it, because the responses arrive asynchronously.
 */
public class TipOffPresenter implements BasePresenter {
    /**
     * Created lazily by submit on the first submission, then reused for later posts.
     */
    private ApiService api;
    private HomeBaoliaoFragment fragment;
    private CacheManager cache;

    /**
     * These values are static, so every presenter instance shares them. They stay empty until
     * initOss copies a response into them. While accessKeyId is empty, both upload methods show
     * the error view instead of uploading.
     */
    private static String endpoint = "";
    private static String accessKeyId = "";
    private static String accessKeySecret = "";
    private static String bucket = "";
    private static String uploadDir = "";
    private static String uploadFile = "";
    private static String webRoot = "";
    private static String picRoot = "";
    private static String stsToken = "";
    private static String callbackBody = "";
    /**
     * Holds the last parsed credential response. detach re-applies it before asking the server for
     * fresh values.
     */
    private UploadParamsResponse uploadParams;
    private Call pendingCall;
    /**
     * Holds the most recent form post. Its callbacks check isCanceled, so cancelAll also stops
     * them from updating the fragment.
     */
    private Call postCall;
    /**
     * Stays null until initOss builds a client. It is handed to OssUploader and PutObjectUtils for
     * every local file.
     */
    private OSS oss;
    /**
     * Both upload methods use this counter and compare it against the list size. Upload callbacks
     * increment it, and submit runs at the moment it equals the size.
     */
    private int uploadedCount = 0;
    List<OssUploader> uploadTasks = new ArrayList<>();
    /**
     * Holds the task handle of each OssUploader started by uploadAttachments, so that cancelAll
     * can stop all of them.
     */
    List<OSSAsyncTask> asyncTasks = new ArrayList<>();
    /**
     * When true, submit takes the modify path, which also sends tipOffId and classifyId. Otherwise
     * the new path uses the bean's own classifyID.
     */
    public boolean modify;
    public String tipOffId = "";
    public int classifyId = 0;

    public TipOffPresenter(HomeBaoliaoFragment homeBaoliaoFragment) {
        this.fragment = homeBaoliaoFragment;
        // The cache is later used to drop the stored app token when the credential request reports
        // an appToken problem.
        this.cache = CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    //提交
    private void submit(BaoliaoPostBean bean) {
        // The attachment lists are serialised first because the signature and the form both read
        // bean.attachment, not attachmentBean.
        bean.attachment = GsonUtil.toJsonString(bean.attachmentBean);
        if (api == null) {
            api = ApiClient.createService(ApiService.class);
        }
        // Both branches first fetch an app token asynchronously, so submit returns before any post
        // is sent.
        if(modify){
            submitModify(bean);
        }else{
            submitNew(bean);
        }

    }

    //新增报料提交
    private void submitNew(BaoliaoPostBean bean){
        // The string delivered to onSuccess is used twice: as the base passed to buildUrl for the
        // signature, and as an argument of the form post.
        RequestManager.getInstance().fetchAppToken(new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String msg) {
                if(fragment != null){
                    fragment.showLoading();
                }
                // The headers are read once into this map. The same nonce must then be used for
                // signing, for the request and for decrypting the reply.
                final HashMap<String, String> headers = ApiUrls.getCommonHeaders();
                bean.sid = headers.get("sid");
                bean.userID = headers.get("uid");
                bean.deviceID = headers.get("deviceID");
                bean.source = headers.get("source");
                String tenant = headers.get("tenant");
                String nonce = headers.get("nonce");
                String time = headers.get("timeStamp");
                String sign = null;
                try {

                    // The signed text is a fixed concatenation: tenant, nonce, timestamp, three
                    // version headers, then the bean fields, deviceID and source. Reordering or
                    // adding fields changes the signature. A missing value is concatenated as the
                    // text null.
                    sign = SignUtils.sign(StringUtils.buildUrl(msg, "/api/" + "tipOffDy"),
                            tenant + nonce + time + headers.get("version") + headers.get("appVersion") + headers.get("resVersion")+
                                    bean.userID+ bean.userName + bean.phone + bean.topic + bean.content + bean.attachment + headers.get("deviceID") + headers.get("source"));

                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
                bean.sign = sign;

                // Keys go into a HashMap, so their order is not fixed. buildSignedParams builds
                // the query string from this map.
                HashMap<String, String> params = new HashMap<>();
                params.put("attachment",bean.attachment);
                params.put("content",bean.content);
                params.put("deviceID",bean.deviceID);
                params.put("phone",bean.phone);
                params.put("sid",bean.sid);
                params.put("sign",bean.sign);
                params.put("source",bean.source);
                params.put("topic",bean.topic);
                params.put("classifyID",bean.classifyID + "");
                params.put("userID",bean.userID);
                params.put("userName",bean.userName);
                // All three location fields are sent only when an address is present. The
                // coordinates are sent as their string form.
                if(!StringUtils.isEmpty(bean.locationAddress)){
                    params.put("location",bean.locationAddress);
                    params.put("longitude",bean.locationLongitude + "");
                    params.put("latitude",bean.locationLatitude + "");
                }
                // 记者ID
                params.put("reporterID",bean.reporterID);
                // 记者名字
                params.put("reporterName",bean.reporterName);
                String queryString = StringUtils.buildSignedParams(null, params);
                // The call is kept in postCall so that cancelAll can cancel it and the callbacks
                // can test whether it was cancelled.
                postCall = api.postFormWithUrl(queryString, tenant, msg, time, nonce,
                        headers.get("version"), getSubmitUrl(), params, WebViewUtils.buildUserAgent()
                        );
                postCall.enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            Object body = response.body();
                            // An empty body is turned into a JSONException, so it takes the same
                            // failure path as an unparseable reply.
                            if (body == null) {
                                throw new JSONException("empty response body");
                            }
                            String originalText = body.toString();
                            // The reply is decrypted with the same nonce and deviceID used in the
                            // request, and only then parsed as JSON.
                            String deflatedString = StringUtils.decryptResponse(nonce, headers.get("deviceID"), originalText);
                            JSONObject object = new JSONObject(deflatedString);
                            // getBoolean throws when success is missing or not a boolean, which
                            // routes the reply to onFailure.
                            boolean flag = object.getBoolean("success");
                            if (flag) {
                                // UI work is skipped when the post was cancelled or the fragment
                                // has gone. The statistics event is recorded only inside this
                                // guard.
                                if (!postCall.isCanceled() && fragment != null && fragment.isAdded()) {
                                    StatisticsManager.getInstance().recordEvent(bean.topic, bean.content, 6);
                                    BaoliaoResponse baoliaoResponse = new BaoliaoResponse();
                                    baoliaoResponse.msg = "";
                                    baoliaoResponse.success = flag;
                                    // The fragment receives a fresh response with success set and
                                    // an empty msg, not the server's own text.
                                    String responseData = new com.google.gson.Gson().toJson(baoliaoResponse);
                                    fragment.onSubmitResponse(responseData);
                                    fragment.hideLoading();
                                }
                                // The notifier is finished and its dialog dismissed even when the
                                // fragment is no longer attached.
                                DownloadNotifier.getInstance().finishProgress("提交成功");
                                DownloadNotifier.getInstance().dismissDialog();
                            } else {
                                if (!postCall.isCanceled() && fragment != null && fragment.isAdded()) {
                                    // On a rejected submission the fragment receives the decrypted
                                    // server text, and a sticky upload-failure event is posted, so
                                    // a subscriber that registers later still receives it.
                                    fragment.onSubmitResponse(deflatedString);
                                    fragment.showError("提交失败");
                                    // 通知上传失败
                                    org.greenrobot.eventbus.EventBus.getDefault()
                                            .postSticky(new CommonParams.UploadNotificationEvent(
                                                    true, ReaderApplication.getInstace().getResources()
                                                    .getString(R.string.base_upload_fail), false));
                                    showUploadError();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // onFailure is called directly to reuse its reporting path. The call
                            // is not cancelled here, so the fragment is still told as long as it
                            // is attached.
                            onFailure(call, e);
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        if (!call.isCanceled() && fragment != null && fragment.isAdded()) {
                            fragment.onSubmitResponse(msg);
                            fragment.showError("提交失败");
                            showUploadError();
                        }
                    }
                });


            }

            @Override
            public void onError(String msg) {
                // postCall may still be null, if no post has been made yet, or may hold an earlier
                // call, so both cases are checked before reporting the error.
                if((postCall == null || !postCall.isCanceled()) && fragment != null && fragment.isAdded()) {
                    fragment.onSubmitResponse(msg);
                    fragment.showError(msg);
                    showUploadError();
                }
            }
        });
    }

    /**
     * A fixed absolute URL is passed to the post, while the signature is built from the /api path
     * joined by buildUrl.
     */
    private String getSubmitUrl(){
        return "https://h5.platform.example/api/tipOffDy";
    }


    //修改报料提交
    private void submitModify(BaoliaoPostBean bean){
        RequestManager.getInstance().fetchAppToken(new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String msg) {
                if(fragment != null){
                    fragment.showLoading();
                }
                final HashMap<String, String> headers = ApiUrls.getCommonHeaders();
                bean.sid = headers.get("sid");
                bean.userID = headers.get("uid");
                bean.deviceID = headers.get("deviceID");
                bean.source = headers.get("source");
                String tenant = headers.get("tenant");
                String nonce = headers.get("nonce");
                String time = headers.get("timeStamp");
                String sign = null;
                try {

                    // This path string must match the one used by getModifyUrl, or the signature
                    // will not correspond to the request.
                    sign = SignUtils.sign(StringUtils.buildUrl(msg, "/api/" + "modiifyTipOff"),
                            tenant + nonce + time + headers.get("version") + headers.get("appVersion") + headers.get("resVersion")+
                                    tipOffId + bean.userID+ bean.userName + bean.phone + bean.topic + bean.content + bean.attachment + headers.get("deviceID") + headers.get("source"));

                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
                bean.sign = sign;

                HashMap<String, String> params = new HashMap<>();
                params.put("attachment",bean.attachment);
                params.put("content",bean.content);
                params.put("id",tipOffId);
                // This classifyID comes from the presenter field set for the edit, not from the
                // bean.
                params.put("classifyID",classifyId + "");
                params.put("deviceID",bean.deviceID);
                params.put("phone",bean.phone);
                params.put("sid",bean.sid);
                params.put("sign",bean.sign);
                params.put("source",bean.source);
                params.put("topic",bean.topic);
                params.put("userID",bean.userID);
                params.put("userName",bean.userName);
                String queryString = StringUtils.buildSignedParams(null, params);
                postCall = api.postFormWithUrl(queryString, tenant, msg, time, nonce,
                        headers.get("version"), getModifyUrl(), params, WebViewUtils.buildUserAgent()
                );
                // The reply handling matches submitNew: decrypt, parse success, then either report
                // success or report the rejection with a sticky failure event.
                postCall.enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            Object body = response.body();
                            if (body == null) {
                                throw new JSONException("empty response body");
                            }
                            String originalText = body.toString();
                            String deflatedString = StringUtils.decryptResponse(nonce, headers.get("deviceID"), originalText);
                            JSONObject object = new JSONObject(deflatedString);
                            boolean flag = object.getBoolean("success");
                            if (flag) {
                                if (!postCall.isCanceled() && fragment != null && fragment.isAdded()) {
                                    StatisticsManager.getInstance().recordEvent(bean.topic, bean.content, 6);
                                    BaoliaoResponse baoliaoResponse = new BaoliaoResponse();
                                    baoliaoResponse.msg = "";
                                    baoliaoResponse.success = flag;
                                    String responseData = new com.google.gson.Gson().toJson(baoliaoResponse);
                                    fragment.onSubmitResponse(responseData);
                                    fragment.hideLoading();
                                }
                                DownloadNotifier.getInstance().finishProgress("提交成功");
                                DownloadNotifier.getInstance().dismissDialog();
                            } else {
                                if (!postCall.isCanceled() && fragment != null && fragment.isAdded()) {
                                    fragment.onSubmitResponse(deflatedString);
                                    fragment.showError("提交失败");
                                    // 通知上传失败
                                    org.greenrobot.eventbus.EventBus.getDefault()
                                            .postSticky(new CommonParams.UploadNotificationEvent(
                                                    true, ReaderApplication.getInstace().getResources()
                                                    .getString(R.string.base_upload_fail), false));
                                    showUploadError();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onFailure(call, e);
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        if (!call.isCanceled() && fragment != null && fragment.isAdded()) {
                            fragment.onSubmitResponse(msg);
                            fragment.showError("提交失败");
                            showUploadError();
                        }
                    }
                });


            }

            @Override
            public void onError(String msg) {
                if((postCall == null || !postCall.isCanceled())&& fragment != null && fragment.isAdded()) {
                    fragment.onSubmitResponse(msg);
                    fragment.showError(msg);
                    showUploadError();
                }
            }
        });
    }

    /**
     * The modify URL, passed to postFormWithUrl just as getSubmitUrl is for new tip-offs.
     */
    private String getModifyUrl(){
        return "https://h5.platform.example/api/modiifyTipOff";
    }

    /**
     * Sorts each entry into covers or videos and submits once all of them are counted. For
     * example, with one remote video URL, a local a.jpg and a local b.mp4 (size 3): the remote
     * entry counts 1, the local cover counts 2 as its upload starts, and b.mp4 counts 3 when its
     * upload succeeds, which triggers submit. The cover's address is posted only if its upload
     * finished before that.
     */
    public void uploadAttachments(final BaoliaoPostBean bean, ArrayList<String> list, String type) {
        if (accessKeyId != null && accessKeyId.length() > 0) {
            // The attachment lists are rebuilt on every call, so addresses from an earlier attempt
            // are discarded.
            bean.attachmentBean = new BaoliaoPostBean.AttachmentBean();
            bean.attachmentBean.pics = new ArrayList<String>();
            bean.attachmentBean.videos = new ArrayList<String>();
            bean.attachmentBean.videoPics = new ArrayList<String>();

            if (list != null && list.size() > 0) {
                try {
                    // uploadTasks and uploadedCount are reset here. asyncTasks carries over
                    // from earlier calls.
                    uploadTasks.clear();
                    uploadedCount = 0;
                    for (int i = 0; i < list.size(); i++) {
                        final String path = list.get(i);
                        // Paths under four characters are skipped and add nothing to
                        // uploadedCount.
                        if (path.length() < 4) {
                            continue;
                        }
                        // A path that already contains a scheme is treated as uploaded. It is
                        // classed as a cover if .jpg or .png appears anywhere in it, and as a
                        // video otherwise.
                        if (path.contains("http://") || path.contains("https://")) {
                            uploadedCount++;
                            if(path.contains(".jpg") || path.contains(".png")){
                                bean.attachmentBean.videoPics.add(path);
                            }else{
                                bean.attachmentBean.videos.add(path);
                            }
                            // If every entry is remote, submit runs from here without any upload.
                            if (uploadedCount == list.size()) {
                                submit(bean);
                            }
                            continue;
                        }
                        String[] pathPieces = path.split("/");
                        // The file name is the text after the last slash. A path without a slash
                        // is used whole.
                        String fileName = pathPieces[pathPieces.length - 1];
                        // The key joins uploadDir, uploadFile, an underscore, the list index and
                        // the file name. For example, index 2 and b.mp4 give uploadDir +
                        // uploadFile + "_2b.mp4". The index keeps keys distinct when two files
                        // share a name.
                        String objectKey = uploadDir + uploadFile + "_" + i + fileName;
                        Logger.info("successLocation",path);
                        ObjectMetadata objectMetadata =  new ObjectMetadata();
                        String mIMEType = FileTypeUtil.getMIMETypeFromUrl(path);
                        Logger.debug("mIMEType","video-mIMEType:" + mIMEType);
                        // The content type is set only when a MIME type could be derived from the
                        // path. Otherwise the metadata is left without one.
                        if(!StringUtils.isBlank(mIMEType)){
                            objectMetadata.setContentType(mIMEType);
                        }

                        // A local cover is counted when its upload starts, so it never holds
                        // up the submit: a cover that fails would otherwise leave the form
                        // unsent. It is posted if it finishes first.
                        if (fileName.contains(".jpg") || fileName.contains(".png")) {
                            uploadedCount++;
                            if (uploadedCount == list.size()) {
                                submit(bean);
                            }
                        }
                        OssUploader uploader = new OssUploader(oss, bucket, objectKey, path);
                        // One uploader is created per local file, and it is kept in uploadTasks
                        // until the next call clears the list.
                        uploadTasks.add(uploader);
                        uploader.upload("",  objectMetadata, 0, fileName, null, new ResultCallback<String>() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(String success) {
                                // Only the exact string success is acted on. Any other value is
                                // ignored and counts nothing.
                                if (success.equals("success")) {

                                    // A .jpg or .png is stored as a cover under picRoot. Any other
                                    // name is stored as a video under webRoot.
                                    if (fileName.contains(".jpg") || fileName.contains(".png")) {
                                        // Stored addresses are the configured root, a slash and
                                        // the object key. Covers use picRoot and videos use
                                        // webRoot.
                                        String uploadedPath = picRoot + "/" + objectKey;
                                        bean.attachmentBean.videoPics.add(uploadedPath);
                                        Logger.info("successLocation",uploadedPath);
                                    }else {
                                        String uploadedPath = webRoot + "/" + objectKey;
                                        bean.attachmentBean.videos.add(uploadedPath);
                                        Logger.info("successLocation",uploadedPath);
                                        // Submission fires once every entry, remote, cover or
                                        // uploaded video, has been counted.
                                        uploadedCount++;
                                        if (uploadedCount == list.size()) {
                                            submit(bean);
                                            uploader.cancel();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError(String error) {
                                // A failed upload closes the waiting dialog and shows a toast. It
                                // does not increment uploadedCount.
                                showUploadError();
                            }
                        });
                        // The uploader's task handle is kept so that cancelAll can stop the
                        // upload.
                        OSSAsyncTask task = uploader.getTask();
                        asyncTasks.add(task);

                    }
                } catch (Exception e) {
                    showUploadError();
                    e.printStackTrace();
                }
            } else {
                // A null or empty list submits at once, with all three attachment lists empty.
                submit(bean);
            }
        } else {
            // Without credentials the fragment shows its error view. The fragment must be non-null
            // here, because there is no check.
            fragment.setErrorVisible(true);
            fragment.setProgressVisible(false);
        }

    }

    /**
     * Despite its name, this method loads OSS credentials. Any cached parameters are applied
     * first, so uploads can use them while the fresh request is in flight.
     */
    @Override
    public void detach() {

//        重新获取阿里云上传参数
        boolean hasCachedParams = false;
        if (uploadParams != null) {
            initOss(uploadParams);
            hasCachedParams = true; // 标记已从缓存初始化
        }
        HashMap<String, String> headers = ApiUrls.getCommonHeaders();

        // The shared retry counter is reset so that this request starts with a full set of
        // retries.
        RequestManager.getInstance().retryCount = 0;
        RequestManager.getInstance().signedGet("/ossApi/getOssAccessTokenInfoDy",
                ApiUrls.getOssAccessTokenInfoUrl(headers.get("sid"), headers.get("uid")),
                "", new ResultCallback<String>() {
            @Override
            public void onStart() {
                // The progress view is shown and the error view hidden while the credential
                // request runs.
                if (fragment != null) {
                    fragment.setProgressVisible(true);
                    fragment.setErrorVisible(false);
                }
            }

            @Override
            public void onSuccess(String msg) {
                if (fragment != null) {
                    fragment.setProgressVisible(false);
                    fragment.setErrorVisible(false);
                }
                // An empty reply only hides the progress view and leaves the earlier credentials
                // in place.
                if (msg != null && msg.length() > 0) {
                    try {
                        JSONObject json = new JSONObject(msg);
                        if (json.has("success") && json.has("msg")) {
                            if (!json.optBoolean("success")) {
                                // When the server rejects the app token, only the cached app_token
                                // entry is cleared. Any other rejection goes to onError, which
                                // hides both views.
                                if (json.optString("msg").contains("appToken")) {
                                    cache.clearKey("app_token");
                                } else {
                                    onError("");
                                }
                            } else {
                                try {
                                    String info = json.optString("info");
                                    // If parsing fails, uploadParams keeps its previous value, and
                                    // initOss reapplies that value, or does nothing if it is null.
                                    uploadParams = UploadParamsResponse.objectFromData(info);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                initOss(uploadParams);

                                // Screen settings are requested only after credentials load
                                // successfully, and no callback is passed.
                                fetchTipOffMsg(null);
                            }
                        } else {
                            onError("");
                        }
                    } catch (Exception e) {
                        // Any exception while parsing the reply is treated like a failed request.
                        onError("");
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String msg) {
                // A failed credential request hides both the progress and error views. It does not
                // show an error.
                if (fragment != null) {
                    fragment.setProgressVisible(false);
                    fragment.setErrorVisible(false);
                }
            }

        });
    }

    /**
     * Cancelling postCall makes its pending callbacks skip all fragment updates. Every handle in
     * asyncTasks is cancelled, including those left from earlier uploadAttachments calls.
     */
    public void cancelAll() {
        if (pendingCall != null && !pendingCall.isCanceled()) {
            pendingCall.cancel();
        }
        if (postCall != null) {
            postCall.cancel();
        }
        if (asyncTasks != null) {
            OSSAsyncTask task;
            for (int i = 0; i < asyncTasks.size(); i++) {
                task = asyncTasks.get(i);
                task.cancel();
            }
        }
    }

    /**
     * Applies the screen settings to the fragment, then passes the whole reply JSON to the
     * callback. The callback still receives the reply when the settings were not applied.
     */
    public void fetchTipOffMsg(final ResultCallback<JSONObject> callback) {
        HashMap<String, String> headers = ApiUrls.getCommonHeaders();
        RequestManager.getInstance().retryCount = 0;
        RequestManager.getInstance().signedGet("/api/getTipOffMsgDy",
                ApiUrls.getTipOffMsgUrl(headers.get("uid"), headers.get("sid")),
                "", new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String msg) {
                if (msg != null && msg.length() > 0) {
                    try {
                        JSONObject json = new JSONObject(msg);

                        // Settings are applied only when success is true and rollMsg is non-blank.
                        // getBoolean or getString throw when a key is missing, which skips both
                        // the settings and the callback.
                        if(fragment!=null&&json.getBoolean("success")&&!StringUtils.isBlank(json.getString("rollMsg"))){
                            //是否开启获取定位
                            int isOpenGetLocation = json.optInt("isOpenGetLocation",0);
                            //是否开启报料给记者,传入为1
                            int isToUserReporter = json.optInt("isToUserReporter",0);
                            // A switchRoll of 0 sends true and any other value sends false. For
                            // example, 1 gives false. A missing value defaults to 0.
                            int isVideo = json.optInt("switchRoll");
                            //滚动消息
                            fragment.applyConfig(json.getString("rollMsg"),isVideo == 0,isOpenGetLocation==1,isToUserReporter == 1);
                        }
                        if (callback != null) {
                            callback.onSuccess(json);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String msg) {
            }

        });
    }


    /**
     * Copies every credential field into the shared statics, then builds a new OSS client from
     * them. A null response changes nothing.
     */
    public void initOss(UploadParamsResponse response) {
        if(response!=null){
            endpoint = response.endpoint;
            // When no endpoint is given but a region is, the endpoint is built from the region. If
            // both are empty, the endpoint stays empty.
            if (StringUtils.isEmpty(endpoint) && !StringUtils.isEmpty(response.region)) {
                endpoint = "https://" + response.region + ".aliyuncs.com";
            }
            accessKeyId = response.accessKeyId;
            accessKeySecret = response.accessKeySecret;
            bucket = response.bucket;
            uploadDir = response.uploadDir;
            uploadFile = response.uploadFile;
            webRoot = response.webRoot;
            picRoot = response.picRoot;
            stsToken = response.stsToken;
            callbackBody = response.callbackBody;
            try{
                // The client signs requests with the temporary key, secret and security token from
                // the response. SDK logging is turned off before the client is built.
                OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, stsToken);
                OSSLog.disableLog();
                // 配置类如果不设置，会有默认配置
                ClientConfiguration conf = new ClientConfiguration();
                conf.setUserAgentMark(WebViewUtils.buildUserAgent());
                oss = new OSSClient(ReaderApplication.getInstace(), endpoint, credentialProvider, conf);
            }catch (Exception e){
                showUploadError();
            }
        }
    }

    /**
     * Cancels the fragment's waiting dialog, if there is one, and shows the upload-failure toast.
     * The fragment must be non-null.
     */
    public void showUploadError(){
        Dialog waitingDialog = fragment.waitingDialog;
        if(waitingDialog!=null){
            waitingDialog.cancel();
        }
        ToastUtils.show(ReaderApplication.getInstace().getString(R.string.upload_fail));
    }

    /**
     * Like uploadAttachments, but every local file counts only when its upload succeeds. A type
     * equal to picture, ignoring case, puts every address into pics. For other types, a .jpg goes
     * to videoPics and anything else to videos. A type containing pic sends the pic category to
     * PutObjectUtils, and any other type sends video.
     */
    public void uploadPictures(BaoliaoPostBean bean, ArrayList<String> list, String type) {
        if (accessKeyId != null && accessKeyId.length() > 0) {
            bean.attachmentBean = new BaoliaoPostBean.AttachmentBean();
            bean.attachmentBean.pics = new ArrayList<String>();
            bean.attachmentBean.videos = new ArrayList<String>();
            bean.attachmentBean.videoPics = new ArrayList<String>();
            // Only the counter is reset here. uploadTasks and asyncTasks are left untouched, so
            // cancelAll does not reach these uploads.
            uploadedCount = 0;
            if (list != null && list.size() > 0) {
                int i = 0;
                try {
                    for (; i < list.size(); i++) {
                        final String path = list.get(i);
                        if (path.length() < 4) {
                            continue;
                        }
                        String[] pathPieces = path.split("/");
                        String fileName = pathPieces[pathPieces.length - 1];
                        // The key is computed before the remote check, so it is built but not used
                        // for remote entries.
                        String objectKey = uploadDir + uploadFile + "_" + i + fileName;
                        if (path.contains("http://") || path.contains("https://")) {
                            uploadedCount++;
                            if ("picture".equalsIgnoreCase(type)) {
                                bean.attachmentBean.pics.add(path);
                            } else {
                                if(path.contains(".jpg") || path.contains(".png")){
                                    bean.attachmentBean.videoPics.add(path);
                                }else{
                                    bean.attachmentBean.videos.add(path);
                                }
                            }
                            if (uploadedCount == list.size()) {
                                submit(bean);
                            }
                            continue;
                        }
                        // The helper is fetched with the current client and bucket for each local
                        // file, and the callbackBody from initOss is passed along with the upload.
                        PutObjectUtils putObjectUtils = PutObjectUtils.getInstance(oss, bucket);
                        putObjectUtils.asyncPutObject("tipOff", type.contains("pic") ? "pic" : "video", callbackBody, objectKey, path, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                    @Override
                                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                        try {
                                            // The counter is incremented before the address is
                                            // stored, so a failure while storing still counts the
                                            // file.
                                            uploadedCount++;
                                            if ("picture".equalsIgnoreCase(type)) {
                                                bean.attachmentBean.pics.add(picRoot + "/" + objectKey);
                                            } else {
                                                if (fileName.contains(".jpg")) {
                                                    bean.attachmentBean.videoPics.add(picRoot + "/" + objectKey);
                                                }else {
                                                    bean.attachmentBean.videos.add(picRoot + "/" + objectKey);
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // This check runs outside the try, so submit can still
                                        // fire after a storage error.
                                        if (uploadedCount == list.size()) {
                                            submit(bean);
                                        }
                                    }

                                    @Override
                                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                        if (clientException != null) {
                                            clientException.printStackTrace();
                                        }
                                        // A failed upload closes the dialog and shows the toast.
                                        // The file is never counted.
                                        showUploadError();
                                    }
                                },
                                new OSSProgressCallback<PutObjectRequest>() {
                                    @Override
                                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                                        // Progress is only logged. Nothing is shown to the user.
                                        Logger.verbose("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);

                                    }
                                });
                    }
                } catch (Exception e) {
                    // An exception, such as a null type reaching contains, stops the loop. Uploads
                    // already started continue.
                    showUploadError();
                    e.printStackTrace();

                }
            } else {
                // A null or empty list submits immediately with empty attachment lists.
                submit(bean);
            }
        } else {
            // Missing credentials show the fragment's error view and hide its progress view.
            fragment.setErrorVisible(true);
            fragment.setProgressVisible(false);
        }

    }
}
