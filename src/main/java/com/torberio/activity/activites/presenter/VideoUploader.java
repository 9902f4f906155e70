/*
 * Uploads a video to Alibaba Cloud OSS, optionally transcoding it first with VideoProcessor.
 * detach fetches temporary OSS credentials and upload settings from the server, and
 * applyUploadParams turns them into an OSSClient; the settings live in static fields, so all
 * instances share the latest ones. transcodeAndUpload either uploads the source directly or scales
 * it into targetPath on a worker thread, starting a delayed upload thread when progress reaches
 * 100. uploadToOss puts the file and reports percent progress, and then the final URL or a
 * failure, through the listeners given to the setters. Subclasses decide through needsTranscode
 * whether transcoding runs.
 */
package com.torberio.activity.activites.presenter;

import android.content.Context;
import android.net.Uri;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.hw.videoprocessor.VideoProcessor;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.core.aliyun.PutObjectUtils;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.home.model.UploadParamsResponse;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.util.FileTypeUtil;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.BasePresenter;

import java.util.HashMap;

import org.json.JSONObject;

public abstract class VideoUploader implements BasePresenter {

    /**
     * getClass returns the concrete subclass, so log lines carry the subclass name.
     */
    private String tag = this.getClass().getName();
    private OSS ossClient;
    /**
     * These settings are static yet assigned through this in applyUploadParams, so params applied
     * by any instance replace them for all instances, while ossClient stays per instance.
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
    private Context context;
    private String sourceUri;
    private String targetPath;
    private String remark = "";
    private CacheManager cache;
    /**
     * Last parsed params, kept across detach calls so a later detach can rebuild the client before
     * its own fetch returns.
     */
    private UploadParamsResponse uploadParams;
    private TranscodeProgressListener percentListener;
    private UploadProgressListener progressListener;
    private UploadCallback uploadCallback;
    /**
     * Worker that waits and then uploads after transcoding; a non-null value means an upload is
     * already scheduled for this instance.
     */
    Thread uploadThread;

    public VideoUploader(Context context, String sourceUri, String targetPath, String remark) {
        this.context = context;
        this.sourceUri = sourceUri;
        this.targetPath = targetPath;
        this.remark = remark;
        cache = CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    @Override
    public void detach() {
        // If params from an earlier fetch are held, the client is built from them at once, and it
        // is rebuilt from the new response when that arrives. Otherwise the client is built when
        // the response arrives.
        if (uploadParams != null) {
            applyUploadParams(uploadParams);
        }
        HashMap<String, String> params = ApiUrls.getCommonHeaders();
        RequestManager.getInstance().retryCount = 0;
        RequestManager.getInstance().signedGet("/ossApi/getOssAccessTokenInfoDy", ApiUrls.getOssAccessTokenInfoUrl(params.get("sid"), params.get("uid")), "", new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String jsonResult) {
                // A null or empty response is ignored without calling onError.
                if (jsonResult != null && jsonResult.length() > 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonResult);
                        if (jsonObject.has("success") && jsonObject.has("msg")) {
                            boolean success = jsonObject.optBoolean("success");
                            String errorMsg = jsonObject.optString("msg");
                            if (success) {
                                try {
                                    // If parsing "info" throws, uploadParams keeps its earlier
                                    // value and the next line reapplies that; with no earlier
                                    // value, applyUploadParams does nothing.
                                    String identity = jsonObject.optString("info");
                                    uploadParams = UploadParamsResponse.objectFromData(identity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                applyUploadParams(uploadParams);
                            } else if (errorMsg.contains("appToken")) {
                                // An expired appToken only clears the cached token; no new fetch
                                // starts here, so a later detach is needed to get params.
                                cache.remove("app_token");
                            } else {
                                // this.onError refers to the empty onError of this callback.
                                this.onError("");
                            }
                        } else {
                            this.onError("");
                        }
                    } catch (Exception ex) {
                        this.onError("");
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    public void applyUploadParams(UploadParamsResponse uploadParams) {
        if (uploadParams != null) {
            this.endpoint = uploadParams.endpoint;
            if (StringUtils.isEmpty(this.endpoint) && !StringUtils.isEmpty(uploadParams.region)) {
                endpoint = "https://" + uploadParams.region + ".aliyuncs.com";
            }
            this.accessKeyId = uploadParams.accessKeyId;
            this.accessKeySecret = uploadParams.accessKeySecret;
            this.bucket = uploadParams.bucket;
            this.uploadDir = uploadParams.uploadDir;
            this.uploadFile = uploadParams.uploadFile;
            this.webRoot = uploadParams.webRoot;
            this.picRoot = uploadParams.picRoot;
            this.stsToken = uploadParams.stsToken;
            this.callbackBody = uploadParams.callbackBody;
            try {
                // The client takes the access key, secret and STS token as one credential set, so
                // it is rebuilt each time new params are applied.
                OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(this.accessKeyId, this.accessKeySecret, this.stsToken);
                OSSLog.disableLog();
                ClientConfiguration conf = new ClientConfiguration();
                conf.setUserAgentMark(WebViewUtils.buildUserAgent());
                ossClient = new OSSClient(ReaderApplication.getInstace(), endpoint, credentialProvider, conf);
            } catch (Exception e) {
                // Any failure building the client only shows the upload_fail toast; ossClient
                // keeps its previous value.
                showUploadError();
            }
        }
    }

    /**
     * Returns whether the source must be scaled into targetPath before uploading; false uploads
     * sourceUri as it is.
     */
    public abstract boolean needsTranscode();

    public void transcodeAndUpload() {
        if (needsTranscode()) {
            // Clearing the old thread lets the progress == 100 check start a fresh upload.
            // Interrupting during the one-second sleep stops the old thread before it calls
            // uploadToOss.
            if (uploadThread != null) {
                uploadThread.interrupt();
                uploadThread = null;
            }
            // Progress values are forwarded to percentListener unchanged, and the value 100 is
            // what triggers the upload.
            VideoProcessor.setProgressListener(new VideoProcessor.ProgressListener() {
                @Override
                public void onProgress(int progress, float v) {
                    Logger.debug(tag, "press:" + progress + "     progres:" + v);
                    if (percentListener != null) {
                        percentListener.onTranscodeProgress(progress);
                    }
                    if (progress == 100) {
                        // The upload starts only when VideoProcessor.canceled is false and no upload thread exists.
                        // The same three static flags are set right after the worker below is
                        // started.
                        if (!com.hw.videoprocessor.VideoProcessor.canceled && uploadThread == null) {
                            com.hw.videoprocessor.VideoProcessor.stopRequested = false;
                            com.hw.videoprocessor.VideoProcessor.running = false;
                            com.hw.videoprocessor.VideoProcessor.canceled = false;

                            // The upload runs on its own thread so the progress callback returns
                            // at once; it uploads targetPath, the transcoded output, not
                            // sourceUri.
                            uploadThread = new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                        return;
                                    }
                                    uploadToOss(targetPath);
                                }
                            };
                            uploadThread.start();
                        }
                    }
                }
            });
            // Transcoding runs off the calling thread; the two zero arguments are passed to
            // scaleVideo as they stand.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Exceptions here are printed and reported to uploadCallback as a failure.
                        VideoProcessor.scaleVideo(context, Uri.parse(sourceUri), targetPath, 0, 0);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        if (uploadCallback != null) {
                            uploadCallback.onUploadFinished(false, "");
                        }
                    }
                }
            }).start();
            // These flags are set after the worker is started and mark transcoding as running; the
            // progress-100 handler sets running back to false.
            com.hw.videoprocessor.VideoProcessor.stopRequested = false;
            com.hw.videoprocessor.VideoProcessor.running = true;
            com.hw.videoprocessor.VideoProcessor.canceled = false;
        } else {
            // Without transcoding, the original sourceUri is uploaded at once from the calling
            // thread.
            uploadToOss(sourceUri);
        }
    }


    public void showUploadError() {
        ToastUtils.show(ReaderApplication.getInstace().getString(R.string.upload_fail));
    }

    public void setPercentListener(TranscodeProgressListener transcodePercentListener) {
        this.percentListener = transcodePercentListener;
    }

    public void setUploadCallback(UploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    public void setProgressListener(UploadProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Receives each transcoder progress value as reported; the value 100 also starts the upload.
     */
    public interface TranscodeProgressListener {
        void onTranscodeProgress(int progress);
    }

    /**
     * success true comes with webRoot, "/" and the object key; a transcoding exception or a failed
     * put passes false and an empty url.
     */
    public interface UploadCallback {
        void onUploadFinished(boolean success, String url);
    }

    /**
     * Receives the upload percent computed from currentSize and totalSize, e.g. 512 of 2048 bytes
     * gives 25.
     */
    public interface UploadProgressListener {
        void onUploadProgress(long progress);
    }

    public void uploadToOss(String sourceUri) {
        // Nothing is uploaded and no listener is called until applied params supply a non-empty
        // accessKeyId, so detach's fetch has to complete before an upload can start.
        if (accessKeyId != null && accessKeyId.length() > 0) {
            String fileName = "";
            if (!StringUtils.isEmpty(sourceUri)) {
                // The file name is the text after the last "/", e.g. "/storage/clip.mp4" gives
                // "clip.mp4"; an empty path leaves it empty.
                String[] allsrc = sourceUri.split("/");
                fileName = allsrc[allsrc.length - 1];
            }
            // The object key joins uploadDir, uploadFile and the file name with "_": uploadDir
            // "video/" and uploadFile "u1" give "video/u1_clip.mp4", and prefixing webRoot plus
            // "/" to that key gives the URL reported on success.
            String successLocation = uploadDir + uploadFile + "_" + fileName;
            Logger.debug("successLocation", successLocation);
            ObjectMetadata meta = new ObjectMetadata();
            String mimeType = FileTypeUtil.getMIMETypeFromUrl(sourceUri);
            if (!StringUtils.isBlank(mimeType)) {
                meta.setContentType(mimeType);
            }

            // PutObjectUtils is obtained with this instance's ossClient and the shared bucket;
            // completion and progress arrive through the two callbacks that follow.
            PutObjectUtils.getInstance(ossClient, bucket).asyncPutObject("userInfo", "video", callbackBody, successLocation, sourceUri, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                    String strSuccessLocaltion = webRoot + "/" + successLocation;
                    Logger.debug("log", strSuccessLocaltion);
                    if (uploadCallback != null) {
                        uploadCallback.onUploadFinished(true, strSuccessLocaltion);
                    }
                }

                @Override
                public void onFailure(PutObjectRequest putObjectRequest, ClientException e, ServiceException e1) {
                    Logger.debug("log", "PutObjectUtils onFailure:" + e);
                    if (uploadCallback != null) {
                        uploadCallback.onUploadFinished(false, "");
                    }
                }
            }, new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
                    Logger.info("log", "currentSize: " + currentSize + " totalSize: " + totalSize);
                    // Dividing as float keeps fractions that integer division would drop to 0.
                    // With totalSize 0, the quotient is NaN or infinite, and the cast turns NaN
                    // into 0 and infinity into Long.MAX_VALUE.
                    long progress = (long) (100 * ((float) currentSize / totalSize));
                    if (progressListener != null) {
                        progressListener.onUploadProgress(progress);
                    }
                }
            });
        }
    }
}
