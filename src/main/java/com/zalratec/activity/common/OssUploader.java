/*
 * Wraps Alibaba Cloud OSS uploads behind one lazily created shared instance. refreshUploadParams
 * fetches upload parameters (STS credentials, bucket, directories, public URL root) from a signed
 * endpoint and passes them to initClient, which copies them into static fields and builds the OSS
 * client. The upload methods read those fields, and uploadImages and uploadAvatar refuse to run
 * while no access key has been stored. Each upload goes through PutObjectUtils and reports a
 * public URL built as picRoot, a slash and the object key. uploadImages sends files one at a time
 * by calling uploadNext again from each success callback, while the size and length limits come
 * from the application's config response or built-in defaults.
 */
package com.zalratec.activity.common;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.galvovex.common.util.Logger;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.core.aliyun.PutObjectUtils;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.home.model.UploadParamsResponse;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.util.StringUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 阿里云上传文件封装
 */
public class OssUploader {
    /**
     * Kept volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile OssUploader instance = null;

    /**
     * These settings are copied from the latest UploadParamsResponse by initClient; being static,
     * every call sees the values from the most recent initClient, and they stay empty strings
     * before the first one.
     */
    private static String endpoint="";
    private static String accessKeyId="";
    private static String accessKeySecret="";
    private static String stsToken="";
    private static String callbackBody="";
    private static String bucket="";
    private static String uploadDir="";
    private static String uploadFile="";
    private static String webRoot="";
    private static String picRoot="";
    /**
     * Null until initClient succeeds; passed to PutObjectUtils on every upload.
     */
    private OSS ossClient;
    /**
     * Counter mixed into object keys by uploadNext so files in one batch get distinct keys; reset
     * to 0 at the start of each uploadImages call and shared by every chain on the singleton.
     */
    int uploadIndex = 0;

    /**
     * Last parameters parsed from the token endpoint; when present, refreshUploadParams rebuilds
     * the client from them before sending its request.
     */
    private UploadParamsResponse uploadParams;

    /**
     * Set true by refreshUploadParams once parameters are in place and false when client creation
     * or an upload fails; refreshUploadParams returns it.
     */
    private boolean uploading = false;

    /**
     * Used only to drop the cached app_token when the token endpoint rejects it.
     */
    private CacheManager userCache;

    private OssUploader() {
        userCache = CacheManager.getInstance(ReaderApplication.getInstace());
    }

    public static OssUploader getInstance() {
        if (instance == null) {
            synchronized (OssUploader.class) {
                if (instance == null) {
                    instance = new OssUploader();
                }
            }
        }
        return instance;
    }

    public int getArticleMaxLength(){
        // The fallback of 50000 applies only while the application has no config response;
        // otherwise the configured limit is returned unchanged.
        int len = 50000;

        if (ReaderApplication.getInstace().configresponse != null){
            len = ReaderApplication.getInstace().configresponse.getArticleMaxWordLen();
        }

        return len;
    }

    public String getUploadHint() {
        String strHint = ReaderApplication.getInstace().getResources().getString(
                R.string.baoliao_img_upload);
        try{
            // The video limit is in KB (default 512000), so dividing by 1024 gives MB; the
            // division runs on longs before the cast, so any fraction is dropped, e.g. 1500 KB
            // becomes 1 MB.
            float video_xz = (float) (getVideoMaxSize() / 1024);
            String strMax = "";
            // Below 1024 MB the limit is shown in MB, otherwise in GB: the default 500 gives
            // 500.00MB and 2048 gives 2.00GB; the .00 pattern prints no leading zero for values
            // under one.
            if (video_xz < 1024){
                strMax = new DecimalFormat(".00").format(video_xz) + "MB";
            } else {
                strMax = new DecimalFormat(".00").format(video_xz/1024) + "GB";
            }
            // If configBean or its DetailsSetting is missing, the exception is caught and the
            // resource string read above is returned instead.
            strHint = "支持上传图片（不超过9张）或1个小于" + strMax + "且不超过" + ReaderApplication.getInstace().configBean.DetailsSetting.upload_video_max_minute + "分钟的视频";
        }catch (Exception ex){
            ex.printStackTrace();
        }

        return strHint;
    }

    public long getImageMaxSize() {
        // Units are KB: the default 10240 is 10 MB, and the configured value is multiplied by
        // 1024, so a setting of 20 becomes 20480.
        long max = 1024 * 10;//10M
        if (ReaderApplication.getInstace().configresponse != null) {
            max = ReaderApplication.getInstace().configresponse.getUploadImageMaxSize();
            max = max * 1024;
        }
        return max;
    }
    public long getVideoMaxSize(){
        // Same KB convention as getImageMaxSize: the default 512000 is 500 MB, and a setting of
        // 300 becomes 307200.
        long max = 1024 * 500;//500M
        if (ReaderApplication.getInstace().configresponse != null) {
            max = ReaderApplication.getInstace().configresponse.getUploadVideoMaxSize();
            max = max * 1024;
        }
        return max;
    }

    public void initClient(UploadParamsResponse param){
        // A null parameter leaves all settings and the existing client untouched.
        if(param != null){
            endpoint = param.endpoint;
            // An explicit endpoint takes precedence; only when it is empty and a region is given
            // is a host built from the region.
            if(StringUtils.isEmpty(endpoint) && !StringUtils.isEmpty(param.region)){
                endpoint = "https://" + param.region + ".aliyuncs.com";
            }
            accessKeyId = param.accessKeyId;
            accessKeySecret = param.accessKeySecret;
            bucket = param.bucket;
            uploadDir = param.uploadDir;
            uploadFile = param.uploadFile;
            webRoot = param.webRoot;
            picRoot = param.picRoot;
            stsToken = param.stsToken;
            callbackBody = param.callbackBody;
            try {
                OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, stsToken);
                OSSLog.disableLog();
                ClientConfiguration conf = new ClientConfiguration();
                conf.setUserAgentMark(WebViewUtils.buildUserAgent());
                ossClient = new OSSClient(ReaderApplication.getInstace(), endpoint,credentialProvider, conf);
            }catch (Exception ex){
                // On failure the previous ossClient, if any, stays in place while the static
                // settings above have already been overwritten.
                uploading = false;
            }
        }
    }

    public boolean refreshUploadParams(final ResultCallback callback){
        // True when earlier parameters are cached; then the client is rebuilt from them and the
        // caller is told success at once, and parameters fetched below are only stored for the
        // next call.
        final boolean initailizing = uploadParams != null;
        if(initailizing){
            initClient(uploadParams);
            uploading = true;
            callback.onSuccess(true);
        }
        HashMap<String,String> headers = ApiUrls.getCommonHeaders();
        RequestManager.getInstance().retryCount = 0;
        RequestManager.getInstance().signedGet("/ossApi/getOssAccessTokenInfoDy",
                ApiUrls.getOssAccessTokenInfoUrl(headers.get("sid"), headers.get("uid")), "",
                new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // A null or empty response body ends here with no callback at all.
                        if (result != null && result.length() > 0) {
                            try {
                                JSONObject jsonObj = new JSONObject(result);
                                if (jsonObj.has("success")
                                        && jsonObj.has("msg")) {
                                    // A rejection whose message mentions appToken only clears the
                                    // cached app_token and reports nothing; any other rejection
                                    // goes to onError, which reports false to the caller.
                                    if (!jsonObj.optBoolean("success")) {
                                        if (jsonObj.optString("msg").contains("appToken")) {
                                            userCache.remove("app_token");
                                        } else {
                                            onError("");
                                        }
                                    } else {
                                        try {
                                            String info = jsonObj.optString("info");//json对象
                                            // If parsing throws, uploadParams keeps its previous
                                            // value (possibly null) and uploading is still set
                                            // true below; initClient ignores a null argument.
                                            uploadParams = UploadParamsResponse.objectFromData(info);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                            uploading = false;
                                        }
                                        // Only a first fetch builds the client and notifies the
                                        // caller here; a caller already told success from the
                                        // cache can still receive onError if this request fails.
                                        if (!initailizing) {
                                            initClient(uploadParams);
                                            callback.onSuccess(true);
                                        }
                                        uploading = true;
                                    }
                                } else {
                                    onError("");
                                }
                            } catch (Exception ex) {
                                onError("");
                                ex.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(String result) {
                        callback.onError(false);
                    }

                    @Override
                    public void onStart() {
                    }
                });
        // Reflects the flag at the moment of return: true straight away in the cached case,
        // otherwise only what earlier calls or an already handled reply have set.
        return uploading;
    }

    public void uploadDocumentImage(final String appID,final String picpath,String postfix,final String uid, final ResultCallback<LinkedHashMap<String, String>> callback, final ProgressListener listener) {
        //替换目录
        final String imageDir = uploadDir.replace("upload","document");

        // Paths shorter than four characters, like paths starting with http, are skipped without
        // any callback.
        if (picpath.length() >= 4) {
            // Example: imageDir a/document/, uploadFile f and postfix 1.jpg give the key
            // a/document/f_1.jpg.
            final String uploadPath = imageDir + uploadFile + "_" + postfix;
            Logger.debug("uploadPath", "uploadPath-> " + uploadPath);
            final LinkedHashMap<String, String> uploadedMap = new LinkedHashMap<String, String>();
            if (!picpath.startsWith("http")) {
                PutObjectUtils.getInstance(ossClient, bucket)
                        .upload(appID, uid, callbackBody, uploadPath, picpath, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                            @Override
                            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                Logger.debug("PutObject", "UploadSuccess");
                                Logger.debug("getUploadFilePath", request.getUploadFilePath());
                                Logger.debug("ETag", result.getETag());
                                Logger.debug("RequestId", result.getRequestId());
                                Logger.debug("getStatusCode", "" + result.getStatusCode());
                                // Only status 200 reports success; any other status finishes
                                // without a callback.
                                if (result.getStatusCode() == 200) {
                                    try {
                                        String resultimagePath = picRoot + "/" + uploadPath;
                                        // The result map holds one entry, the local path mapped to
                                        // the public URL.
                                        uploadedMap.put(picpath, resultimagePath);
                                        Logger.info("uploadUserHead", "uploadUserHead-resultImagePath:" + resultimagePath);
                                        callback.onSuccess(uploadedMap);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                // 请求异常
                                // 本地异常如网络异常等
                                if (callback != null) {
                                    // Each non-null exception triggers its own onError, so one
                                    // failure can produce two error calls.
                                    if (clientException != null) {
                                        clientException.printStackTrace();
                                        callback.onError(new LinkedHashMap<String, String>());
                                    }
                                    if (serviceException != null) {
                                        // 服务异常
                                        Logger.error("ErrorCode", serviceException.getErrorCode());
                                        Logger.error("RequestId", serviceException.getRequestId());
                                        Logger.error("HostId", serviceException.getHostId());
                                        Logger.error("RawMessage", serviceException.getRawMessage());
                                        callback.onError(new LinkedHashMap<String, String>());
                                    }
                                }
                                uploading = false;
                            }
                        }, new OSSProgressCallback<PutObjectRequest>() {
                            @Override
                            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                                Logger.debug("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                                if (listener != null) {
                                    // This is the only upload that forwards byte progress, and the
                                    // listener may be null.
                                    listener.onProgress2(currentSize, totalSize);
                                }
                            }
                        });
            }
        }
    }


    public void uploadImages(final String appID,final String uid, LinkedHashMap<String,String> pathMap, final ResultCallback<LinkedHashMap<String,String>> callback) {

        // No stored access key means initClient has not set credentials, so an empty map is
        // reported and nothing is sent.
        if (accessKeyId==null || accessKeyId.length() <= 0){
            if(callback != null){
                callback.onError(new LinkedHashMap<String, String>());
            }
            return;
        }
        uploadIndex = 0;
        final LinkedHashMap<String,String> resultMap = new LinkedHashMap<String,String>();
        if (pathMap != null && pathMap.size() > 0) {
            Iterator<Map.Entry<String, String>> it = pathMap.entrySet().iterator();
            if (it.hasNext()) {
                // Starts the chain; every later file is started from the previous file's success
                // callback, so uploads run strictly one after another.
                uploadNext(appID, uid, it, resultMap, callback);
            }
        }
    }

    private void uploadNext(final String appID,final String uid,Iterator it,final LinkedHashMap<String,String> resultMap,final ResultCallback<LinkedHashMap<String,String>> callback){
        if (it.hasNext()) {
            // pathMap maps name to local path; resultMap stores the reverse, path to name, so a
            // finished request can be traced back to its name.
            Map.Entry<String, String> entry = (Map.Entry<String, String>) it.next();
            final String fname = entry.getKey().toString();
            final String picpath = entry.getValue().toString();
            resultMap.put(picpath, fname);
            // An empty path ends the chain with onError, and files after it are never sent.
            if (!StringUtils.isEmpty(picpath)) {
                String[] pathSegs = picpath.split("/");
                String filename = pathSegs[pathSegs.length - 1];

                Logger.debug("uploadPath", "uploadPath-dis-> " + filename);
                if(!StringUtils.isEmpty(filename) && filename.indexOf(".") != -1 && filename.length() < 6){
                    pathSegs = picpath.split("/");
                    if(pathSegs.length > 2) {
                        filename = pathSegs[pathSegs.length - 1];
                    }
                }

                // Example: uploadDir d/, uploadFile f, index 0 and filename a.jpg give
                // d/f_0a.jpg.png; the index keeps keys distinct within a batch even when file
                // names repeat.
                final String uploadPath = uploadDir + uploadFile + "_" + uploadIndex + filename + ".png";
                // Incremented before the http check, so pass-through URLs also use up an index.
                uploadIndex++;
                Logger.debug("uploadPath", "uploadPath-> " + uploadPath);
                final LinkedHashMap<String,String> uploadedMap = new LinkedHashMap<String,String>();

                if (!picpath.startsWith("http")) {
                    PutObjectUtils.getInstance(ossClient, bucket)
                            .upload(appID, uid, callbackBody, uploadPath, picpath, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                @Override
                                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                    Logger.debug("PutObject", "UploadSuccess");
                                    Logger.debug("getUploadFilePath", request.getUploadFilePath());
                                    Logger.debug("ETag", result.getETag());
                                    Logger.debug("RequestId", result.getRequestId());
                                    Logger.debug("getStatusCode", "" + result.getStatusCode());
                                    if (result.getStatusCode() == 200) {
                                        try {
                                            String resultimagePath = picRoot + "/" + uploadPath;
                                            // The name is looked up by the request's local file
                                            // path, so the entry is keyed by the original pathMap
                                            // key only when that path equals picpath.
                                            uploadedMap.put(resultMap.get(request.getUploadFilePath()),resultimagePath);
                                            Logger.info("uploadUserHead", "uploadUserHead-resultImagePath:" + resultimagePath);
                                            // The caller gets one onSuccess per file, each with a
                                            // single-entry map, and no separate call marks the end
                                            // of the batch.
                                            callback.onSuccess(uploadedMap);
                                            // The next file starts only after this one succeeded;
                                            // a non-200 status or a failure ends the chain.
                                            uploadNext(appID, uid, it, resultMap, callback);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }else{
                                        if(callback != null){
                                            callback.onError(new LinkedHashMap<String, String>());
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                    // 请求异常
                                    // 本地异常如网络异常等
                                    if (callback != null) {
                                        if (clientException != null) {
                                            clientException.printStackTrace();
                                            callback.onError(new LinkedHashMap<String, String>());
                                        }
                                        if (serviceException != null) {
                                            // 服务异常
                                            Logger.error("ErrorCode", serviceException.getErrorCode());
                                            Logger.error("RequestId", serviceException.getRequestId());
                                            Logger.error("HostId", serviceException.getHostId());
                                            Logger.error("RawMessage", serviceException.getRawMessage());
                                            callback.onError(new LinkedHashMap<String, String>());
                                        }
                                    }
                                    uploading = false;
                                }
                            }, new OSSProgressCallback<PutObjectRequest>() {
                                @Override
                                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                                    Logger.debug("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                                }
                            });
                } else {
                    // Paths that are already remote are not uploaded; they are returned as they
                    // are, keyed by name, and the chain moves on.
                    uploadedMap.put(fname,picpath);
                    callback.onSuccess(uploadedMap);
                    uploadNext(appID, uid, it, resultMap, callback);
                }
            } else {
                if(callback != null){
                    callback.onError(new LinkedHashMap<String, String>());
                }
            }
        }
    }

    public void uploadAvatar( final int mode, final String imagePath, final ResultCallback callback) {

        // Here the error carries the init_fail string rather than an empty map.
        if (accessKeyId==null || accessKeyId.length() <= 0){
            if(callback != null){
                callback.onError(ReaderApplication.getInstace().getString(R.string.init_fail));
            }
            return;
        }
        if (imagePath.length() >= 4) {
            String[] pathSegs = imagePath.split("/");
            String filename = pathSegs[pathSegs.length-1];

            // No separator is added: uploadDir d/, uploadFile f and a path ending in a.jpg give
            // the key d/fa.jpg.
            final String  objectPath= uploadDir+uploadFile+filename;

            // Unlike the other uploads, the first two arguments to upload are fixed to userInfo
            // and pic.
            PutObjectUtils.getInstance(ossClient, bucket)
                    .upload("userInfo","pic", callbackBody, objectPath, imagePath, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>(){
                        @Override
                        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                            Logger.debug("PutObject", "UploadSuccess");
                            Logger.debug("ETag", result.getETag());
                            Logger.debug("RequestId", result.getRequestId());
                            // No status code is checked here; the caller receives the public URL
                            // as a String.
                            try {
                                String resultimagePath = picRoot + "/" + objectPath;
                                Logger.info("uploadUserHead", "uploadUserHead-resultImagePath:" + resultimagePath);
                                callback.onSuccess(resultimagePath);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                            // 请求异常
                            // 本地异常如网络异常等
                            if(callback != null) {
                                // Only mode 1 reports failures as errors carrying the exception
                                // message; any other mode turns a failure into onSuccess with a
                                // string of four spaces.
                                if (mode == 1) {
                                    if (clientException != null) {
                                        clientException.printStackTrace();
                                        callback.onError(clientException.getMessage());
                                    }
                                    if (serviceException != null) {
                                        // 服务异常
                                        Logger.error("ErrorCode", serviceException.getErrorCode());
                                        Logger.error("RequestId", serviceException.getRequestId());
                                        Logger.error("HostId", serviceException.getHostId());
                                        Logger.error("RawMessage", serviceException.getRawMessage());
                                        callback.onError(serviceException.getMessage());
                                    }
                                } else {
                                    callback.onSuccess("    ");
                                }
                            }
                            // Cleared on every failure, whatever the mode.
                            uploading = false;
                        }
                    }, new OSSProgressCallback<PutObjectRequest>() {
                        @Override
                        public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                            Logger.debug("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                        }
                    });
        }

    }

    /**
     * Receives byte counts during uploadDocumentImage, the only method here that calls it.
     */
    public interface ProgressListener {
        void onProgress2(long currentSize, long totalSize);
    }
}
