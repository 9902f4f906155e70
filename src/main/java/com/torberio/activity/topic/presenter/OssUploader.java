/*
 * Publishes media posts and prepares images for upload, using an OSS client built from credentials
 * the server issues. Construction starts fetchUploadParams, whose reply is parsed into
 * uploadParams and passed to initOss, which fills the static connection fields and builds the
 * per-instance client; both upload methods report a failure and refetch while that client is
 * missing. uploadSocialPost and uploadTopicPost send each local file as an object named from
 * uploadDir, uploadFile and its index, and when a non-.jpg file lands they create a social post or
 * submit a topic discussion, reporting through EventBus, DownloadNotifier and the optional
 * UploadSuccessView. compressImages and compressImagesOrdered compress paths one at a time through
 * a chain of callbacks that share idle, finished and compressedPaths, while commitPhotos hands a
 * path map to a shared uploader and retries on failure.
 */
package com.torberio.activity.topic.presenter;

import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.galvovex.common.util.Logger;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.CommonParams;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.common.reminder.DownloadNotifier;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.home.model.UploadParamsResponse;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.socialHub.SocialHubHelper;
import com.torberio.activity.socialHub.api.SocialHubPresenter;
import com.torberio.activity.socialHub.bean.CreatSocialPostBean;
import com.torberio.activity.topic.callback.TopicView;
import com.torberio.activity.topic.callback.UploadImagesView;
import com.torberio.activity.topic.callback.UploadSuccessView;
import com.torberio.activity.topicPlus.bean.TopicBean;
import com.torberio.activity.upload.TopicDetailPresenter;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.FileTypeUtil;
import com.torberio.activity.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Each instance runs its own parameter fetch and owns its client, task lists and compression
 * state, while the connection settings below are static and shared by all instances.
 */
public class OssUploader {
    /**
     * Because these fields are static, initOss on any instance overwrites them for every instance,
     * while oss itself stays per instance; the upload methods read uploadDir, uploadFile, bucket,
     * webRoot and picRoot from here when they name and publish objects.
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
    private OSS oss;
    /**
     * Holds the upload wrappers of the latest upload call; both upload methods clear it before
     * they add new ones.
     */
    List<com.torberio.activity.core.aliyun.OssUploader> ossTasks = new ArrayList<com.torberio.activity.core.aliyun.OssUploader>();
    /**
     * finished and idle drive the one-at-a-time compression chain: idle is false while an entry is
     * in flight, and finished turns true once compressedPaths holds an entry for every input key,
     * which stops further chaining.
     */
    private boolean finished = false;
    private boolean idle = true;
    /**
     * Holds the last parsed server reply; when it is present, fetchUploadParams rebuilds the
     * client from it at once instead of waiting for the network.
     */
    private UploadParamsResponse uploadParams;
    /**
     * Maps each input key to the path to upload, which is either the compressed cache file or the
     * original value; comparing its size with the input size decides when a run is complete.
     */
    public LinkedHashMap<String, String> compressedPaths = new LinkedHashMap<String, String>();
    /**
     * Collects the network tasks of every upload call on this instance; unlike ossTasks it is not
     * cleared, so cancelUploads reaches all of them.
     */
    List<OSSAsyncTask> asyncTasks = new ArrayList<OSSAsyncTask>();

    private UploadImagesView progressListener;// 进度监听器
    private Context context;
    UploadSuccessView listener;
    /**
     * commitPhotos tells this callback of a final failure once its retries are used up; it may be
     * null.
     */
    private ResultCallback complete;
    private boolean started = false;

    /**
     * attachJson and videoPicUrl are instance fields so that the asynchronous callbacks of
     * uploadSocialPost can hand the cover URL to the video's post; videoPicUrl is not cleared
     * between calls.
     */
    private String attachJson = "";
    private String videoPicUrl = "";

    /**
     * Fetching starts at once. oss stays null until the server answers and initOss runs; an
     * upload started without a client reports a failed upload and fetches again.
     */
    public OssUploader(Context ctx, ResultCallback complete) {
        this.context = ctx;
        // cache is set before the fetch begins because the fetch's reply handler removes app_token
        // from it.
        this.cache = CacheManager.getInstance(ReaderApplication.applicationContext);
        fetchUploadParams();
    }

    /**
     * Delegates with a null ResultCallback, so complete stays null and commitPhotos has nobody to
     * tell of a final failure.
     */
    public OssUploader(Context ctx, UploadImagesView listener) {
        this(ctx, listener, null);
    }

    /**
     * progressListener may be null; each use of it below checks for that first.
     */
    public OssUploader(Context ctx, UploadImagesView listener, ResultCallback complete) {
        this.context = ctx;
        this.progressListener = listener;
        // A screen that also implements UploadSuccessView is told when its post is through.
        if (listener instanceof UploadSuccessView) this.listener = (UploadSuccessView) listener;
        this.complete = complete;
        this.cache = CacheManager.getInstance(ReaderApplication.applicationContext);
        fetchUploadParams();
    }

    /**
     * Does nothing for null params, so a failed parse in fetchUploadParams leaves the client as it
     * was. Values are copied into the static fields before the client is built, so those fields
     * change even if construction then throws.
     */
    public void initOss(UploadParamsResponse params) {
        if (params != null) {
            endpoint = params.endpoint;
            if (StringUtils.isEmpty(endpoint)) {
                if (!StringUtils.isEmpty(params.region)) {
                    endpoint = "https://" + params.region + ".aliyuncs.com";
                }
            }
            accessKeyId = params.accessKeyId;
            accessKeySecret = params.accessKeySecret;
            bucket = params.bucket;
            uploadDir = params.uploadDir;
            uploadFile = params.uploadFile;
            webRoot = params.webRoot;
            picRoot = params.picRoot;
            stsToken = params.stsToken;
            callbackBody = params.callbackBody;
            try {
                // The credentials are the temporary STS token trio sent by the server.
                OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, stsToken);
                OSSLog.disableLog();
                ClientConfiguration conf = new ClientConfiguration();
                conf.setUserAgentMark(WebViewUtils.buildUserAgent());
                // The client is bound to the application instance rather than to ctx; if anything
                // in this block throws, oss keeps its earlier value and a failed upload is
                // announced.
                oss = new OSSClient(ReaderApplication.getInstace(), endpoint, credentialProvider,conf);
            } catch (Exception e) {
                notifyUploadFailed();
            }
        }
    }

    /**
     * With cached params the client is rebuilt at once, and the network reply only refreshes
     * uploadParams for a later call; without them the client is built when the reply arrives. For
     * example, the first call on a new instance has uploadParams null, so finalB is false and a
     * good reply triggers initOss.
     */
    public void fetchUploadParams() {

        boolean b = false;
        if (uploadParams != null) {
            initOss(uploadParams);
            b = true;
        }

        // sid and uid are taken from the common headers and used to build the token URL.
        HashMap<String, String> map = ApiUrls.getCommonHeaders();
        // Resets the shared request manager's retryCount before this request is sent.
        RequestManager.getInstance().retryCount = 0;
        // b is copied into a final local so that the anonymous callback can read it.
        final boolean finalB = b;
        RequestManager.getInstance().signedGet("/ossApi/getOssAccessTokenInfoDy", ApiUrls.getOssAccessTokenInfoUrl(map.get("sid"), map.get("uid")), "", new ResultCallback<String>() {

            @Override
            public void onStart() {

            }

            // onError is empty, so every failure path below ends without a report and leaves oss
            // and uploadParams unchanged.
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onSuccess(String response) {
                // A null or empty reply is ignored.
                if (response != null && response.length() > 0) {

                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        // The reply counts as an error unless it has both a success key and a msg
                        // key.
                        if (jsonObj.has("success") && jsonObj.has("msg")) {
                            boolean flag = jsonObj.optBoolean("success");

                            if (flag) {
                                try {
                                    String info = jsonObj.optString("info");
                                    // If parsing throws, uploadParams keeps its previous value,
                                    // and initOss below receives that value, which may be null.
                                    uploadParams = UploadParamsResponse.objectFromData(info);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // With cached params the client was already rebuilt above, so here
                                // only the stored params change.
                                if (!finalB) {
                                    initOss(uploadParams);
                                }

                            } else {
                                String msg = jsonObj.optString("msg");
                                // A message that mentions appToken drops the cached app_token and
                                // does not call onError.
                                if (msg.contains("appToken")) {
                                    cache.remove("app_token");
                                } else {
                                    onError("");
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
            }
        });

    }

    /**
     * Closes the upload's progress dialog and its notification, then posts two events carrying
     * the same upload_fail text.
     */
    public void notifyUploadFailed() {
        DownloadNotifier.getInstance().dismissDialogWithMessage(ReaderApplication.getInstace().getResources().getString(R.string.upload_fail));
        DownloadNotifier.getInstance().finishWithMessage(ReaderApplication.getInstace().getResources().getString(R.string.upload_fail), "提交失败");
        org.greenrobot.eventbus.EventBus.getDefault().post(new CommonParams.UploadFinishedEvent(true, ReaderApplication.getInstace().getResources().getString(R.string.upload_fail), false));
        org.greenrobot.eventbus.EventBus.getDefault().post(new CommonParams.UploadNotificationEvent(true, ReaderApplication.getInstace().getResources().getString(R.string.upload_fail), false));
    }


    /**
     * Expects a video and optionally a .jpg cover in uploadFilesPaths, and creates the post from
     * the callback of the non-.jpg file. tag is the text passed to DownloadNotifier and carried by
     * the success event. A null or empty list starts nothing and reports nothing.
     */
    public void uploadSocialPost(final String tag, final String videoSize, final String videoLength, final String videoRatio, final CreatSocialPostBean socialPost, ArrayList<String> uploadFilesPaths) {
        // 上传逻辑
        // 上传参数没取到（没有 oss）时报上传失败，并重新获取，供下次提交
        if (oss == null) {
            notifyUploadFailed();
            fetchUploadParams();
            return;
        }
        // fileUrl is reassigned for each file; objectName below keeps each iteration's value for
        // its own callback.
        String fileUrl = "";
        if (uploadFilesPaths != null && uploadFilesPaths.size() > 0) {
            ossTasks.clear();
            for (int i = 0; i < uploadFilesPaths.size(); i++) {
                String url = uploadFilesPaths.get(i);
                // Paths shorter than four characters are skipped, but i still advances, so later
                // object names keep their position in the list.
                if (url.length() >= 4) {
                    String[] str = url.split("/");
                    String fileName = str[str.length - 1];
                    // For example, uploadDir "d/", uploadFile "u", i = 1 and path "/x/v.mp4" give
                    // fileName "v.mp4" and the object name "d/u_1v.mp4".
                    fileUrl = uploadDir + uploadFile + "_" + i + fileName;
                    Logger.info("successTopicLocation", url);

                    // Each file gets new metadata, and a content type is set only when one can be
                    // derived from the path.
                    ObjectMetadata meta = new ObjectMetadata();
                    String mIMEType = FileTypeUtil.getMIMETypeFromUrl(url);
                    Logger.debug("mIMEType", "video-mIMEType:" + mIMEType);
                    if (!StringUtils.isBlank(mIMEType)) {
                        meta.setContentType(mIMEType);
                    }
                    // One wrapper per file holds the client, the bucket, the object name and the
                    // local path.
                    final com.torberio.activity.core.aliyun.OssUploader ossTask = new com.torberio.activity.core.aliyun.OssUploader(oss, bucket, fileUrl, url);
                    ossTasks.add(ossTask);
                    final String objectName = fileUrl;
                    ossTask.upload("", meta, 0, fileName, null, new ResultCallback<String>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onError(String msg) {
                            // Only the file that creates the post reports a failure; a cover
                            // (.jpg) that fails only leaves the post without its picture.
                            if (!fileName.contains(".jpg")) {
                                notifyUploadFailed();
                            }
                        }

                        @Override
                        public void onSuccess(String response) {
                            // Any other response is ignored: no post is created and no failure is
                            // reported.
                            if (response.equals("success")) {
                                // The test is contains, not endsWith, so any file name with .jpg
                                // in it is treated as the cover.
                                if (fileName.contains(".jpg")) {
                                    // The cover's public URL is picRoot, a slash and the object
                                    // name; for example, picRoot "p" and object "d/u_0c.jpg" give
                                    // "p/d/u_0c.jpg".
                                    String fileUrl = picRoot + "/" + objectName;
                                    videoPicUrl = fileUrl;
                                    Logger.info("successTopicLocation", fileUrl);

                                } else {
                                    // The video's URL uses webRoot instead. The cover URL is read
                                    // at this moment, so the post carries the cover only if the
                                    // .jpg upload has already finished.
                                    String fileUrl = webRoot + "/" + objectName;
                                    Logger.info("successTopicLocation", fileUrl);
                                    attachJson = "[{\"src\":\"" + fileUrl + "\",\"pic\":\"" + videoPicUrl + "\"}]";
                                    SocialHubHelper socialHubHelper = new SocialHubHelper();
                                    // SocialHubHelper builds the attach JSON from the video URL,
                                    // the cover URL and the passed length, size and ratio.
                                    attachJson = socialHubHelper.buildVideoJson(fileUrl, videoPicUrl, videoLength, videoSize, videoRatio);
                                }
                                // Each non-.jpg file that lands creates a post, so one video and
                                // one cover give one post.
                                if (!fileName.contains(".jpg")) {
                                    socialPost.attach = attachJson;
                                    socialPost.attachType = "2";
                                    SocialHubPresenter socialHubPresenter = new SocialHubPresenter(ReaderApplication.getInstace());
                                    socialHubPresenter.createSocialPost(new ResultCallback<String>() {
                                        @Override
                                        public void onStart() {
                                        }

                                        @Override
                                        public void onError(String msg) {
                                            // A failed post creation reports the same failure as a
                                            // failed upload.
                                            notifyUploadFailed();
                                        }

                                        @Override
                                        public void onSuccess(String response) {
                                            // On success the tag text is posted as an event, the
                                            // notification finishes, the dialog closes, and the
                                            // screen is told if it implements UploadSuccessView.
                                            org.greenrobot.eventbus.EventBus.getDefault().post(new CommonParams.FlagTextFlagHolder(true, tag, true));
                                            DownloadNotifier.getInstance().finishWithMessage(tag, "提交成功");
                                            DownloadNotifier.getInstance().dismissDialogWithMessage(tag);

                                            if (listener != null) {
                                                listener.onUploadSuccess();
                                            }
                                        }
                                    }, socialPost);
                                    // Runs right after the post request is issued, before that
                                    // request answers.
                                    ossTask.cancel();
                                }
                            }
                        }
                    });

                    // Each task is kept so that cancelUploads can stop it later.
                    OSSAsyncTask task = ossTask.getTask();
                    asyncTasks.add(task);
                }
            }
        }
    }

    /**
     * Names and uploads the files as uploadSocialPost does, but the resulting URLs fill a
     * TopicBean, and the non-.jpg file triggers submitDiscuss. discussId must be set on this
     * instance before the call, because it is copied into the topic here and into the presenter
     * below.
     */
    public void uploadTopicPost(final String tag, final String topicId, final String uid, final String content, final String publishstatus, ArrayList<String> uploadFilesPaths) {
        // 上传逻辑
        // 上传参数没取到（没有 oss）时报上传失败，并重新获取，供下次提交
        if (oss == null) {
            notifyUploadFailed();
            fetchUploadParams();
            return;
        }
        // The topic is built once, before any upload, and the upload callbacks fill it in; it
        // holds the cover at submit time only if the .jpg upload finished first.
        final TopicBean topic = new TopicBean();
        topic.setTopicID(topicId);
        topic.discussID = discussId;
        topic.setDiscussContent(content);
        topic.setUid(uid);
        topic.setPublishstatus(publishstatus);

        String fileUrl = "";
        if (uploadFilesPaths != null && uploadFilesPaths.size() > 0) {
            ossTasks.clear();
            for (int i = 0; i < uploadFilesPaths.size(); i++) {
                String url = uploadFilesPaths.get(i);
                if (url.length() >= 4) {
                    String[] str = url.split("/");
                    String fileName = str[str.length - 1];
                    fileUrl = uploadDir + uploadFile + "_" + i + fileName;
                    Logger.info("successTopicLocation", url);

                    ObjectMetadata meta = new ObjectMetadata();
                    String mIMEType = FileTypeUtil.getMIMETypeFromUrl(url);
                    Logger.debug("mIMEType", "video-mIMEType:" + mIMEType);
                    if (!StringUtils.isBlank(mIMEType)) {
                        meta.setContentType(mIMEType);
                    }
                    final com.torberio.activity.core.aliyun.OssUploader ossTask = new com.torberio.activity.core.aliyun.OssUploader(oss, bucket, fileUrl, url);
                    ossTasks.add(ossTask);
                    final String objectName = fileUrl;
                    ossTask.upload("", meta, 0, fileName, null, new ResultCallback<String>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onError(String msg) {
                            // Only the file that creates the post reports a failure; a cover
                            // (.jpg) that fails only leaves the post without its picture.
                            if (!fileName.contains(".jpg")) {
                                notifyUploadFailed();
                            }
                        }

                        @Override
                        public void onSuccess(String response) {

                            // As in uploadSocialPost, only a "success" response is acted on.
                            if (response.equals("success")) {
                                if (fileName.contains(".jpg")) {
                                    String fileUrl = picRoot + "/" + objectName;

                                    Logger.info("successTopicLocation", fileUrl);
                                    topic.setVideoPics(fileUrl);
                                } else {
                                    String fileUrl = webRoot + "/" + objectName;
                                    Logger.info("successTopicLocation", fileUrl);
                                    // The video URL goes into the topic, which is then submitted
                                    // below.
                                    topic.setVideos(fileUrl);
                                }
                                if (!fileName.contains(".jpg")) {

                                    // The presenter gets an empty TopicView; results come back
                                    // through the callback passed to submitDiscuss instead.
                                    TopicDetailPresenter topicDetailPresenter = new TopicDetailPresenter(new TopicView() {
                                    });
                                    topicDetailPresenter.discussId = discussId;

                                    topicDetailPresenter.submitDiscuss(topic, content, uid, publishstatus, topicId, uploadFilesPaths, new ResultCallback<String>() {
                                        @Override
                                        public void onStart() {

                                        }

                                        @Override
                                        public void onError(String msg) {
                                            // 提交失败
                                            org.greenrobot.eventbus.EventBus.getDefault().postSticky(new CommonParams.UploadNotificationEvent(
                                                    true, "上传失败", false));

                                            // A failed submit posts its own UploadNotificationEvent
                                            // event first, then notifyUploadFailed closes the
                                            // dialog and posts its pair.
                                            notifyUploadFailed();

                                        }

                                        @Override
                                        public void onSuccess(String status) {
                                            // A blank reply does nothing. The reply must be JSON
                                            // with a success flag: success false does nothing, and
                                            // unparseable JSON is routed to onError, which posts
                                            // the sticky failure event and calls
                                            // notifyUploadFailed.
                                            if (!StringUtils.isBlank(status.toString())) {
                                                try {
                                                    String data = status;
                                                    JSONObject jsonObject = new JSONObject(data);
                                                    boolean success = jsonObject.optBoolean("success");
                                                    String msg = jsonObject.optString("msg");
                                                    if (success) {
                                                        org.greenrobot.eventbus.EventBus.getDefault().post(new CommonParams.FlagTextFlagHolder(true, tag, true));
                                                        DownloadNotifier.getInstance().finishWithMessage(tag, "提交成功");
                                                        DownloadNotifier.getInstance().dismissDialogWithMessage(tag);

                                                        if (listener != null) {
                                                            listener.onUploadSuccess();
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    onError(e.getMessage());
                                                }
                                            }
                                        }
                                    });

                                    // As in uploadSocialPost, the wrapper is cancelled right after
                                    // submitDiscuss is called.
                                    ossTask.cancel();
                                }
                            }
                        }
                    });

                    // Each task is kept so that cancelUploads can stop it later.
                    OSSAsyncTask task = ossTask.getTask();
                    asyncTasks.add(task);
                }
            }
        }
    }


    /**
     * Shared by every commitPhotos call on this instance and only ever incremented here, so
     * retries used by one call carry into the next.
     */
    private int retryCount = 0;

    /**
     * Hands the key-to-path map to the shared uploader and reports progress as the percentage of
     * entries returned. Each attempt, retries included, starts with a fresh commitPhotosResult, so
     * partial results from a failed attempt are dropped.
     */
    public void commitPhotos(final String topicId, final String tag, final LinkedHashMap<String, String> uploadFilesPathsOld) {
        final LinkedHashMap<String, String> commitPhotosResult = new LinkedHashMap<String, String>();
        com.zalratec.activity.common.OssUploader uploader = com.zalratec.activity.common.OssUploader.getInstance();

        uploader.uploadImages(topicId, tag, uploadFilesPathsOld, new ResultCallback<LinkedHashMap<String, String>>() {

            @Override
            public void onStart() {
                if (progressListener != null) {
                    progressListener.onStartUploadedImages();
                }
            }

            @Override
            public void onError(LinkedHashMap<String, String> msg) {
                Logger.debug("commitPublishPhotos", "-commitPublishPhotos-onFail-" + msg);
                if (progressListener != null) {
                    // For example, 2 of 4 entries gives 50. An empty input map gives 0/0 = NaN,
                    // which the int cast turns into 0.
                    float progress = (float) commitPhotosResult.size() / uploadFilesPathsOld.size() * 100;
                    progressListener.onUploadImagesProgress((int) progress);
                }
                // Failures are retried while retryCount is 0 to 3, so up to four retries follow
                // the first attempt, and the next failure falls to the else branch. The listener
                // is shown 1 just before each retry.
                if (retryCount <= 3) {
                    if (progressListener != null) {
                        progressListener.onUploadImagesProgress(1);
                    }
                    retryCount++;
                    commitPhotos(topicId, tag, uploadFilesPathsOld);
                } else {
                    // Adding an empty map leaves the result unchanged. If the result already has
                    // as many entries as the input, the end is reported as a success; otherwise
                    // complete receives onError(false).
                    commitPhotosResult.putAll(new LinkedHashMap<String, String>());
                    if (commitPhotosResult.size() == uploadFilesPathsOld.size()) {
                        Logger.debug("commitPublishPhotos", "-commitPublishPhotos-onSuccess-all-" + String.valueOf(commitPhotosResult));
                        if (progressListener != null) {
                            progressListener.onEndUploadedImages(commitPhotosResult);
                        }
                    } else if (complete != null) {
                        complete.onError(false);
                    }
                }
            }

            @Override
            public void onSuccess(LinkedHashMap<String, String> msg) {
                // Results may arrive over several onSuccess calls; they are merged, and the end is
                // reported whenever the merged size equals the input size.
                commitPhotosResult.putAll(msg);
                Logger.debug("commitPublishPhotos", "-commitPublishPhotos-onSuccess-" + msg);
                Logger.debug("commitPublishPhotos", "-commitPublishPhotos-onSuccess-" + msg);
                Logger.debug("commitPublishPhotos", "-commitPublishPhotos-in-size-" + uploadFilesPathsOld.toString());
                Logger.debug("commitPublishPhotos", "-commitPublishPhotos-out-size-" + commitPhotosResult.toString());

                if (progressListener != null) {
                    float progress = (float) commitPhotosResult.size() / uploadFilesPathsOld.size() * 100;
                    progressListener.onUploadImagesProgress((int) progress);
                }
                if (commitPhotosResult.size() == uploadFilesPathsOld.size()) {

                    Logger.debug("commitPublishPhotos", "-commitPublishPhotos-onSuccess-all-" + String.valueOf(commitPhotosResult));

                    if (progressListener != null) {
                        progressListener.onEndUploadedImages(commitPhotosResult);
                    }

                }

            }
        });
    }

    /**
     * Starts the chain with the first entry only; each later entry is started by the handler that
     * finishes the one before it. An empty map starts nothing, so complete hears neither success
     * nor error. The entry order follows the map's own iteration order, which a plain HashMap does
     * not fix.
     */
    private void startCompression(HashMap<String, String> uploadFilesPaths, final ResultCallback<LinkedHashMap<String, String>> complete) {
        Logger.debug("lubanCompress", "lubanCompress-in-0-uploadFilesPaths" + uploadFilesPaths.toString());

        if (uploadFilesPaths.size() > 0) {
            Iterator<Map.Entry<String, String>> iterator = uploadFilesPaths.entrySet().iterator();

            // The guards stop a second start while a run is in flight or after it has finished.
            if (!finished && idle && iterator.hasNext()) {
                idle = false;
                Map.Entry<String, String> entry = iterator.next();
                String key = entry.getKey();
                String value = entry.getValue();
                Logger.debug("lubanCompress", "lubanCompress-in-0-1");
                compressImage(iterator, uploadFilesPaths.size(), key, value, complete);
            }
        }
    }

    /**
     * Local paths (not blank, not starting with "http") are decoded and compressed, and the result
     * is written to a cache file. Any other value is recorded unchanged. The success handler, the
     * error handler and the unchanged branch each start the next entry.
     */
    private synchronized void compressImage(final Iterator<Map.Entry<String, String>> iterator, final int effectiveSize, final String key, final String value, final ResultCallback<LinkedHashMap<String, String>> complete) {
        Logger.debug("lubanCompress", "lubanCompress-in-1");

        // Blank values and values starting with "http" (which covers "https") are treated as
        // remote and kept unchanged.
        if (!StringUtils.isBlank(value) && !value.startsWith("http") && !value.startsWith("https")) {
            Bitmap bitmap = BitmapUtils.decodeFile(value);
            // A picture that cannot be decoded gives null; compressing it then fails and its
            // original path is kept.
            int width = bitmap != null ? bitmap.getWidth() : 0;
            int height = bitmap != null ? bitmap.getHeight() : 0;
            // Compression runs on the io scheduler and its results are delivered on the main
            // thread, so entries started from the success or error handler run on the main thread,
            // decoding included.
            com.lengyue524.taishan.Taishan.get().load(new com.lengyue524.taishan.BitmapSource(bitmap)).putGear(com.lengyue524.taishan.Taishan.THIRD_GEAR).asObservable().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).doOnError(new rx.functions.Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // 压缩失败时保留原路径
                    LinkedHashMap<String, String> uploadedFilesPathsTemp = new LinkedHashMap<String, String>();
                    uploadedFilesPathsTemp.put(key, value);
                    // The original path is recorded as this key's result, so a failed compression
                    // still counts toward completion.
                    compressedPaths.putAll(uploadedFilesPathsTemp);
                    // For example, the second of three entries gives 2 / 3 * 100 = 66.7, which is
                    // reported as 66.
                    float progress = (float) compressedPaths.size() / effectiveSize * 100;
                    if (progressListener != null) {
                        progressListener.onCompressImagesProgress((int) progress);
                    }
                    // The sizes match only after the last entry, because keys are unique and
                    // compressedPaths was cleared when the run started.
                    if (compressedPaths.size() == effectiveSize) {
                        Logger.debug("commitPublishPhotos", "-CompressImageForLuban-2:" + String.valueOf(compressedPaths));
                        complete.onSuccess(compressedPaths);
                        finished = true;
                    }
                    // idle is reset before the check so the next entry can claim it; once finished
                    // is true, the chain stops.
                    idle = true;
                    if (!finished && idle && iterator.hasNext()) {
                        idle = false;
                        Map.Entry<String, String> entry = iterator.next();
                        compressImage(iterator, effectiveSize, entry.getKey(), entry.getValue(), complete);
                    }
                }
            }).onErrorResumeNext(new rx.functions.Func1<Throwable, rx.Observable<? extends byte[]>>() {
                @Override
                public rx.Observable<? extends byte[]> call(Throwable throwable) {// 若有异常，采用该监听处理
                    // The error was already handled in doOnError. Resuming with an empty stream
                    // means the subscriber, which has no error action, sees neither a value nor an
                    // error; otherwise RxJava would raise OnErrorNotImplementedException.
                    return rx.Observable.empty();
                }
            }).subscribe(new rx.functions.Action1<byte[]>() {
                @Override
                public void call(byte[] bytes) {

                    // The compressed bytes go to a file in the app cache directory, named by the
                    // current time in milliseconds.
                    File fileOne = com.lengyue524.taishan.FileUtils.writeFile(context.getCacheDir() + File.separator + System.currentTimeMillis(), bytes);

                    LinkedHashMap<String, String> uploadedFilesPathsTemp = new LinkedHashMap<String, String>();
                    uploadedFilesPathsTemp.put(key, fileOne.getAbsolutePath()); // 记录压缩前后的路径
                    compressedPaths.putAll(uploadedFilesPathsTemp);
                    float progress = (float) compressedPaths.size() / effectiveSize * 100;
                    if (progressListener != null) {
                        progressListener.onCompressImagesProgress((int) progress);
                    }
                    Logger.debug("commitPublishPhotos", "-CompressImageForLuban-lubanCompress-00:" + effectiveSize);
                    Logger.debug("commitPublishPhotos", "-CompressImageForLuban-lubanCompress-01:" + String.valueOf(compressedPaths));
                    // As in the error path, the third of three entries gives 100 and completes the
                    // run.
                    if (compressedPaths.size() == effectiveSize) {
                        Logger.debug("commitPublishPhotos", "-CompressImageForLuban-lubanCompress-1:" + String.valueOf(compressedPaths));
                        complete.onSuccess(compressedPaths);
                        finished = true;
                    }
                    idle = true;
                    if (!finished && idle && iterator.hasNext()) {
                        idle = false;
                        Map.Entry<String, String> entry = iterator.next();
                        String key = entry.getKey();
                        String value = entry.getValue();
                        Logger.debug("lubanCompress", "lubanCompress-in-0-1=====>" + value);
                        compressImage(iterator, effectiveSize, key, value, complete);
                    }
                }
            });
        } else {
            // 网络图片或空路径不压缩，直接记录原路径
            LinkedHashMap<String, String> uploadedFilesPathsTemp = new LinkedHashMap<String, String>();
            uploadedFilesPathsTemp.put(key, value);
            // Recording happens synchronously here and the next entry starts by direct recursion,
            // so a run of remote or blank values nests calls on the current thread.
            compressedPaths.putAll(uploadedFilesPathsTemp);
            float progress = (float) compressedPaths.size() / effectiveSize * 100;
            if (progressListener != null) {
                progressListener.onCompressImagesProgress((int) progress);
            }

            if (compressedPaths.size() == effectiveSize) {
                Logger.debug("commitPublishPhotos", "-CompressImageForLuban-2:" + String.valueOf(compressedPaths));
                complete.onSuccess(compressedPaths);
                finished = true;
            }
            idle = true;
            if (!finished && idle && iterator.hasNext()) {
                idle = false;
                Map.Entry<String, String> entry = iterator.next();
                compressImage(iterator, effectiveSize, entry.getKey(), entry.getValue(), complete);
            }
        }
    }

    /**
     * Resets the shared flags and map, then starts the chain from a new thread, which only kicks
     * it off while later entries continue in the callbacks. Starting a second run on this instance
     * resets the state of any run still in progress.
     */
    public void compressImages(final HashMap<String, String> uploadFilesPaths) {
        idle = true;
        finished = false;
        compressedPaths.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final LinkedHashMap<String, String> commitCompersseResult = new LinkedHashMap<String, String>();
                startCompression(uploadFilesPaths, new ResultCallback<LinkedHashMap<String, String>>() {
                    // done makes onEndCompressImages fire once per run even if both onSuccess and
                    // onError arrive; it is set only when a progressListener is present.
                    boolean done = false;

                    @Override
                    public void onStart() {
                        if (progressListener != null) {
                            progressListener.onStartCompressImages();
                        }
                    }

                    @Override
                    public synchronized void onError(LinkedHashMap<String, String> msg) {
                        if (progressListener != null) {
                            if (!done) {
                                // Copying into commitCompersseResult gives the listener a map
                                // separate from compressedPaths, which the next run clears.
                                commitCompersseResult.putAll(msg);
                                done = true;
                                Logger.debug("commitPublishPhotos", "-compressImages-onSuccess-all-" + String.valueOf(commitCompersseResult));
                                progressListener.onEndCompressImages(commitCompersseResult);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(LinkedHashMap<String, String> msg) {
                        if (progressListener != null) {
                            if (!done) {
                                commitCompersseResult.putAll(msg);
                                done = true;
                                Logger.debug("commitPublishPhotos", "-compressImages-onSuccess-all-" + String.valueOf(commitCompersseResult));
                                progressListener.onEndCompressImages(commitCompersseResult);
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Cancels every task collected in asyncTasks from all upload calls so far; the list itself is
     * kept.
     */
    public void cancelUploads() {
        if (asyncTasks != null) {
            for (int i = 0; i < asyncTasks.size(); i++) {
                OSSAsyncTask task = asyncTasks.get(i);
                task.cancel();
            }
        }
    }

    /**
     * Identical to startCompression except that it takes a LinkedHashMap, so entries are
     * compressed and recorded in insertion order and compressedPaths keeps that order.
     */
    private void startCompressionOrdered(LinkedHashMap<String, String> uploadFilesPaths, final ResultCallback<LinkedHashMap<String, String>> complete) {
        Logger.debug("lubanCompress", "lubanCompress-in-0-uploadFilesPaths" + uploadFilesPaths.toString());

        if (uploadFilesPaths.size() > 0) {
            Iterator<Map.Entry<String, String>> iterator = uploadFilesPaths.entrySet().iterator();

            if (!finished && idle && iterator.hasNext()) {
                idle = false;
                Map.Entry<String, String> entry = iterator.next();
                String key = entry.getKey();
                String value = entry.getValue();
                Logger.debug("lubanCompress", "lubanCompress-in-0-1=====>" + value);
                compressImage(iterator, uploadFilesPaths.size(), key, value, complete);
            }
        }
    }

    /**
     * Keeps the LinkedHashMap insertion order. Like compressImages, it clears compressedPaths, so
     * entries of an earlier run do not count toward the effectiveSize check.
     */
    public void compressImagesOrdered(final LinkedHashMap<String, String> uploadFilesPaths) {
        idle = true;
        finished = false;
        compressedPaths.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final LinkedHashMap<String, String> commitCompersseResult = new LinkedHashMap<String, String>();
                // The end callback behaves as in compressImages: one report per run, and only when
                // a progress listener is present.
                startCompressionOrdered(uploadFilesPaths, new ResultCallback<LinkedHashMap<String, String>>() {
                    boolean done = false;

                    @Override
                    public void onStart() {
                        if (progressListener != null) {
                            progressListener.onStartCompressImages();
                        }
                    }

                    @Override
                    public synchronized void onError(LinkedHashMap<String, String> msg) {
                        if (progressListener != null) {
                            if (!done) {
                                commitCompersseResult.putAll(msg);
                                done = true;
                                Logger.debug("commitPublishPhotos", "-compressImages-onSuccess-all-" + String.valueOf(commitCompersseResult));
                                progressListener.onEndCompressImages(commitCompersseResult);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(LinkedHashMap<String, String> msg) {
                        if (progressListener != null) {
                            if (!done) {
                                commitCompersseResult.putAll(msg);
                                done = true;
                                Logger.debug("commitPublishPhotos", "-compressImages-onSuccess-all-" + String.valueOf(commitCompersseResult));
                                progressListener.onEndCompressImages(commitCompersseResult);
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Set by the caller before uploadTopicPost; it is copied into the TopicBean and into the
     * TopicDetailPresenter of each submit.
     */
    public String discussId = "";

    /**
     * Each constructor obtains it with the application context; fetchUploadParams uses it to drop
     * app_token.
     */
    private CacheManager cache;
}
