/*
 * Uploads a tip-off's media files to an OSS bucket and then submits the tip-off form. detach
 * prepares the OSS settings: it builds the client from cached upload parameters and refreshes them
 * with a signed token-info request. initOss copies those settings into static fields and creates
 * the client. uploadMedia starts one OssUploader per file and records each public location; once
 * every video has finished it calls submitTipOff, or calls it at once when there are no files.
 * Outcomes are announced as EventBus upload events, and cancelRequests stops the form post and the
 * stored OSS tasks.
 */
package com.torberio.activity.column.presenter;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.google.gson.Gson;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.CommonParams;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.common.reminder.DownloadNotifier;
import com.torberio.activity.core.aliyun.OssUploader;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.home.model.BaoliaoPostBean;
import com.torberio.activity.home.model.BaoliaoResponse;
import com.torberio.activity.home.model.UploadParamsResponse;
import com.torberio.activity.network2.ApiClient;
import com.torberio.activity.network2.ApiService;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.util.FileTypeUtil;
import com.torberio.activity.util.GsonUtil;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.BasePresenter;
import com.galvovex.common.util.Logger;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TipOffUploadPresenter implements BasePresenter {
    /**
     * These fields are static, so every instance shares the values last written by initOss.
     * uploadDir and uploadFile build object keys, and webRoot and picRoot prefix the public
     * locations.
     */
    private static String uploadEndpoint = "", accessKeyId = "", accessKeySecret = "",
            bucket = "", uploadDir = "", uploadFile = "", webRoot = "", picRoot = "", stsToken = "", callbackBody = "";
    /**
     * Holds one uploader per accepted file of the latest uploadMedia call. The list is cleared at
     * the start of each call that has files.
     */
    List<OssUploader> mediaTasks = new ArrayList<>();
    /**
     * OSS tasks started by uploadMedia, each cancelled by cancelRequests.
     */
    List<OSSAsyncTask> ossTasks = new ArrayList<>();
    /**
     * The client built by the last initOss on any path. uploadMedia hands it to every OssUploader
     * it creates.
     */
    private OSS ossClient;
    private Call uploadCall;
    private Call postCall;
    private ApiService tipOffApi;
    /**
     * Upload parameters from the last successful token-info reply. If they are present when detach
     * runs, the client is built from them straight away.
     */
    private UploadParamsResponse uploadParams;
    private CacheManager cacheStore;
    /**
     * isModify, tipOffId and classifyId are set by the caller before uploadMedia. isModify
     * switches both the signed path and the submit URL to the modify endpoint, and adds tipOffId
     * to the form and to the signed string.
     */
    public boolean isModify;
    public String tipOffId = "";
    public int classifyId = 0;

    public TipOffUploadPresenter() {
        cacheStore = CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    /**
     * Builds the OSS client from cached parameters when they exist, then requests fresh token
     * info. The ossInit flag, captured before the request, keeps the reply from building a second
     * client when one was already built from the cache. uploadParams is still replaced by the new
     * values in that case.
     */
    @Override
    public void detach() {

        boolean ossInited = false;
        if (uploadParams != null) {
            initOss(uploadParams);
            ossInited = true;
        }
        HashMap<String, String> headers = ApiUrls.getCommonHeaders();
        RequestManager.getInstance().retryCount = 0;
        final boolean ossInit = ossInited;
        RequestManager.getInstance().signedGet("/ossApi/getOssAccessTokenInfoDy", ApiUrls.getOssAccessTokenInfoUrl(headers.get("sid"), headers.get("uid")), "", new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                if (data == null || data.length() <= 0) {
                    return;
                }
                try {
                    JSONObject baseJSON = new JSONObject(data);
                    // Only a reply carrying both success and msg is processed. Anything else goes
                    // to onError, which is empty here, so nothing is reported.
                    if (baseJSON.has("success") && baseJSON.has("msg")) {
                        boolean isSuccess = baseJSON.optBoolean("success");
                        if (!isSuccess) {
                            String msg = baseJSON.optString("msg");
                            // An appToken failure only clears the cached token; this request is
                            // not retried.
                            if (msg.contains("appToken")) {
                                cacheStore.remove("app_token");
                            } else {
                                onError("");
                            }
                        } else {
                            try {
                                String info = baseJSON.optString("info");
                                // The token data is a JSON string under info. If parsing throws,
                                // uploadParams keeps its earlier value, and initOss ignores a null
                                // value.
                                uploadParams = UploadParamsResponse.objectFromData(info);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (!ossInit) {
                                initOss(uploadParams);
                            }
                        }
                    } else {
                        onError("");
                    }

                } catch (Exception e) {
                    onError("");
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {

            }
        });

    }

    /**
     * Cancels the form post and every stored OSS task. The submit callbacks check isCanceled, so a
     * cancellation is not announced as an upload failure.
     */
    public void cancelRequests() {

        if (uploadCall != null && !(uploadCall.isCanceled())) {
            uploadCall.cancel();
        }
        if (postCall != null) {
            postCall.cancel();
        }
        if (ossTasks != null) {
            for (int i = 0; i < ossTasks.size(); i++) {
                ossTasks.get(i).cancel();
            }
        }
    }

    /**
     * Names the same endpoint as the path signed in submitTipOff, since the signature is computed
     * over that path.
     */
    private String getSubmitUrl() {
        if (isModify) {
            return "https://h5.portal.example/api/modiifyTipOff";
        }
        return "https://h5.portal.example/api/tipOffDy";
    }

    /**
     * Copies the parameters into the static fields and builds a client with STS credentials. When
     * endpoint is empty but region is set, the endpoint becomes the region's aliyuncs.com host
     * over https; region r1 gives host r1.aliyuncs.com. A null argument changes nothing, and an
     * exception while building the client is announced as an upload failure.
     */
    public void initOss(UploadParamsResponse oss) {
        if (oss != null) {
            uploadEndpoint = oss.endpoint;
            if (StringUtils.isEmpty(uploadEndpoint) && !StringUtils.isEmpty(oss.region)) {
                uploadEndpoint = "https://" + oss.region + ".aliyuncs.com";
            }

            accessKeyId = oss.accessKeyId;
            accessKeySecret = oss.accessKeySecret;
            bucket = oss.bucket;
            uploadDir = oss.uploadDir;
            uploadFile = oss.uploadFile;
            webRoot = oss.webRoot;
            picRoot = oss.picRoot;
            stsToken = oss.stsToken;
            callbackBody = oss.callbackBody;
            try {
                OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, stsToken);
                OSSLog.disableLog();
                ClientConfiguration conf = new ClientConfiguration();
                // The user-agent mark comes from WebViewUtils.buildUserAgent, the same value sent
                // with the tip-off form post.
                conf.setUserAgentMark(WebViewUtils.buildUserAgent());
                ossClient = new OSSClient(ReaderApplication.getInstace(), uploadEndpoint, credentialProvider, conf);
            } catch (Exception e) {
                notifyUploadFailed();
            }
        }
    }

    /**
     * Posts the upload-failed text both as an UploadFinishedEvent and as an UploadNotificationEvent.
     */
    public void notifyUploadFailed() {
        CommonParams.UploadFinishedEvent b = new CommonParams.UploadFinishedEvent(true, ReaderApplication.getInstace().getResources().getString(R.string.upload_fail), false);
        EventBus.getDefault().post(b);
        CommonParams.UploadNotificationEvent c = new CommonParams.UploadNotificationEvent(true, ReaderApplication.getInstace().getResources().getString(R.string.upload_fail), false);
        EventBus.getDefault().post(c);
    }

    /**
     * Serialises the attachment bean to JSON first, because that string is both signed and posted.
     * After fetchAppToken yields the base URL, the post is filled from the common headers, signed
     * and sent as a form. Its decoded reply is then announced through EventBus.
     */
    private void submitTipOff(BaoliaoPostBean postBean) {
        postBean.attachment = GsonUtil.toJsonString(postBean.attachmentBean);
        final BaoliaoPostBean post = postBean;
        if (tipOffApi == null) {
            tipOffApi = ApiClient.createService(ApiService.class);
        }
        RequestManager.getInstance().fetchAppToken(new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String baseUrl) {
                HashMap<String, String> headers = ApiUrls.getCommonHeaders();
                post.sid = headers.get("sid");
                post.userID = headers.get("uid");
                post.deviceID = headers.get("deviceID");
                post.source = headers.get("source");
                String timestamp = headers.get("timeStamp");
                String netToken = headers.get("tenant");
                String nonce = headers.get("nonce");
                String sign = null;
                String appId = "";
                try {
                    String path = "/api/tipOffDy";
                    if (isModify) {
                        path = "/api/modiifyTipOff";
                        // appId is empty for a new tip-off and equals tipOffId when modifying, so
                        // it only adds to the signed string in the modify case.
                        appId += tipOffId;
                    }
                    String reqUrl = StringUtils.buildUrl(baseUrl, path);
                    // The signed order is tenant, nonce, timestamp, version, appVersion,
                    // resVersion, appId, userID, userName, phone, topic, content, attachment,
                    // deviceID and source. The form below carries the same values.
                    String reqBody = netToken + nonce + timestamp + headers.get("version") +
                            headers.get("appVersion") + headers.get("resVersion") + appId + post.userID + post.userName +
                            post.phone + post.topic + post.content + post.attachment + headers.get("deviceID") + headers.get("source");
                    sign = SignUtils.sign(reqUrl, reqBody);
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
                post.sign = sign;
                HashMap<String, String> bodyMap = new HashMap<>();
                bodyMap.put("attachment", post.attachment);
                bodyMap.put("content", post.content);
                bodyMap.put("deviceID", post.deviceID);
                bodyMap.put("phone", post.phone);
                bodyMap.put("sid", post.sid);
                if (isModify) {
                    bodyMap.put("id", tipOffId);
                }
                // classifyID is sent as text, so 0 becomes "0". It is not part of the signed
                // string.
                bodyMap.put("classifyID", classifyId + "");
                bodyMap.put("sign", post.sign);
                bodyMap.put("source", post.source);
                bodyMap.put("topic", post.topic);
                bodyMap.put("userID", post.userID);
                bodyMap.put("userName", post.userName);
                // encodedContent is built from the same map that is posted as the form body.
                String encodedContent = StringUtils.buildQuery(null, bodyMap);
                postCall = tipOffApi.postFormWithUrl(encodedContent, headers.get("tenant"), baseUrl, headers.get("timeStamp"),
                        headers.get("nonce"), headers.get("version"), getSubmitUrl(), bodyMap, WebViewUtils.buildUserAgent());
                postCall.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable throwable) {
                        // A cancelled call, as after cancelRequests, is not reported as a failure.
                        if (!call.isCanceled()) {
                            notifyUploadFailed();
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            String reBodyStr = response.body().toString();
                            // The reply is decoded with the same nonce and device ID that were
                            // sent in the request headers.
                            String reData = StringUtils.decodeResponse(nonce, headers.get("deviceID"), reBodyStr);
                            JSONObject resultJSON = new JSONObject(reData);
                            // A reply without success raises JSONException, which is only printed,
                            // and no event is posted.
                            boolean isSuccess = resultJSON.getBoolean("success");
                            if (isSuccess) {
                                if (!postCall.isCanceled()) {
                                    BaoliaoResponse resp = new BaoliaoResponse();
                                    resp.msg = "";
                                    resp.success = isSuccess;
                                    Gson gson = new Gson();
                                    gson.toJson(resp);
                                }
                                // The completion event is posted whether or not the call was
                                // cancelled. The progress notification is then finished and its
                                // dialog dismissed.
                                EventBus.getDefault().post(new CommonParams.UploadFinishedEvent(true,
                                        ReaderApplication.getInstace().getResources().getString(R.string.ask_submint_success),
                                        true));
                                DownloadNotifier.getInstance().finishProgress("提交成功");
                                DownloadNotifier.getInstance().dismissDialog();
                            } else {
                                if (!postCall.isCanceled()) {
                                    // A rejected submission first posts a sticky notification
                                    // event, so subscribers that register later still receive it,
                                    // and then the regular failure events.
                                    CommonParams.UploadNotificationEvent c = new CommonParams.UploadNotificationEvent(true, ReaderApplication.getInstace().getResources().getString(R.string.base_upload_fail), false);
                                    EventBus.getDefault().postSticky(c);
                                    notifyUploadFailed();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(String message) {
                // postCall is still null when the token fetch fails before any post was made, so
                // that failure is always reported.
                if (postCall == null || !postCall.isCanceled()) {
                    notifyUploadFailed();
                }
            }
        });
    }

    /**
     * Resets the attachment lists, then uploads each file path of at least four characters. Each
     * object key is uploadDir, uploadFile, an underscore, the list index and the file name, so
     * index 2 with clip.mp4 gives a key ending in _2clip.mp4. With a null or empty list the form
     * is submitted at once without attachments.
     */
    public void uploadMedia(BaoliaoPostBean postBean, ArrayList<String> urlFilePath, String type) {


        postBean.attachmentBean = new BaoliaoPostBean.AttachmentBean();
        postBean.attachmentBean.pics = new ArrayList<>();
        postBean.attachmentBean.videos = new ArrayList<>();
        postBean.attachmentBean.videoPics = new ArrayList<>();
        if (urlFilePath != null && urlFilePath.size() > 0) {
            mediaTasks.clear();
            // expectedVideos counts paths whose last segment lacks .jpg. It applies the same
            // length rule as the upload loop, so it equals the number of non-jpg uploads started.
            int videoCount = 0;
            for (String path : urlFilePath) {
                String[] parts = path.split("/");
                // For example, a.jpg and b.mp4 give a count of 1, so the b.mp4 upload triggers the
                // submission.
                if (path.length() >= 4 && !parts[parts.length - 1].contains(".jpg")) {
                    videoCount++;
                }
            }
            final int expectedVideos = videoCount;
            int urlLen = urlFilePath.size();
            for (int j = 0; j < urlLen; j++) {
                final String fileLocation = urlFilePath.get(j);
                if (fileLocation.length() < 4) {
                    continue;
                }
                final String[] segments = fileLocation.split("/");
                final String fileName = segments[segments.length - 1];
                final String objectKey = uploadDir + uploadFile + "_" + j + fileName;

                Logger.info("successLocation", fileLocation);
                final BaoliaoPostBean post = postBean;
                ObjectMetadata meta = new ObjectMetadata();
                String mIMEType = FileTypeUtil.getMIMETypeFromUrl(fileLocation);

                Logger.debug("mIMEType", "video-mIMEType:" + mIMEType);
                if (!StringUtils.isBlank(mIMEType)) {
                    meta.setContentType(mIMEType);
                }

                final OssUploader dymTask = new OssUploader(ossClient, bucket, objectKey, fileLocation);
                mediaTasks.add(dymTask);
                dymTask.upload("", meta, 0, fileName, null, new ResultCallback<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (result.equals("success")) {
                            boolean allVideosDone;
                            // Upload callbacks can finish concurrently, so adding to the lists and
                            // reading the video count share one lock on the post.
                            synchronized (post) {
                            // Files named .jpg are recorded as video covers under picRoot; every
                            // other file is recorded as a video under webRoot.
                            if (fileName.contains(".jpg")) {
                                String httpLocation = picRoot + "/" + objectKey;
                                post.attachmentBean.videoPics.add(httpLocation);
                                Logger.info("successLocation", httpLocation);
                            } else {
                                String httpLocation = webRoot + "/" + objectKey;
                                post.attachmentBean.videos.add(httpLocation);
                                Logger.info("successLocation", httpLocation);
                            }
                            allVideosDone = post.attachmentBean.videos.size() == expectedVideos;
                            }
                            // Submission is triggered once the video (not its cover image) has been uploaded
                            if (!fileName.contains(".jpg")) {
                                // Only the upload that completes the last video submits, carrying
                                // whatever attachments have finished by then.
                                if (allVideosDone) {
                                    submitTipOff(post);
                                }
                                dymTask.cancel();
                            }
                        }
                    }

                    @Override
                    public void onError(String message) {
                        // Each failing file posts its own set of failure events.
                        notifyUploadFailed();
                    }

                });
                // Each started task is kept so cancelRequests can cancel it.
                OSSAsyncTask task = dymTask.getTask();
                ossTasks.add(task);
            }
        } else {
            submitTipOff(postBean);
        }

    }


}
