/*
 * Submits a political inquiry form and uploads video or audio files to object storage through the
 * OSS SDK, reporting progress and results to a PoliticalActionView. detach() fetches upload
 * credentials, and configureOss() copies them into static fields and builds ossClient, so
 * uploadFile() does anything only after that has run. The static fields are shared by every
 * instance of the presenter. submitPolitical() fetches an app token, signs and posts the form,
 * decrypts the reply and reports the outcome through showLoading2. release() nulls the view and
 * cancels the last submit call.
 */
package com.torberio.activity.political.presenter;

import android.content.Context;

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
import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.core.aliyun.PutObjectUtils;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.home.model.UploadParamsResponse;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.network2.ApiClient;
import com.torberio.activity.network2.ApiService;
import com.torberio.activity.political.view.PoliticalActionView;
import com.torberio.activity.util.FileTypeUtil;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.BasePresenter;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PoliticalSubmitPresenter implements BasePresenter {

    /**
     * Set to null by release(), and every callback checks it first, so replies that arrive
     * afterwards leave the UI alone.
     */
    private PoliticalActionView view;
    private Context context;
    /**
     * Only the latest submit request is kept, so release() cancels that one alone.
     */
    Call call = null;
    private CacheManager cacheManager;
    /**
     * 储存结构体,参数
     */
    private UploadParamsResponse uploadParams;
    /**
     * Built by configureOss() and null until credentials have been applied at least once; it is
     * passed as-is to PutObjectUtils.
     */
    private OSS ossClient;

    /**
     * These fields are static, so configureOss() on any instance overwrites them for all
     * presenters, and uploadFile() reads whichever values were written last.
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

    public PoliticalSubmitPresenter(Context context, PoliticalActionView view) {
        this.context = context;
        this.view = view;

        cacheManager =  CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    /**
     * Starts credential setup. If an earlier fetch on this instance left uploadParams, the client
     * is rebuilt at once, then fresh credentials are requested. finalIsOSSClient records whether
     * that rebuild happened, so the fresh reply configures the client only when it was not already
     * built here.
     */
    @Override
    public void detach() {

        boolean isOSSClient = false;
        if (uploadParams != null) {
            configureOss(uploadParams);
            isOSSClient = true;
        }
        final boolean finalIsOSSClient = isOSSClient;

        HashMap<String, String> mRequestHeaders = ApiUrls.getCommonHeaders();

        // Resets the shared RequestManager retry counter before this signed GET, so earlier calls
        // do not use up its retries.
        RequestManager.getInstance().retryCount = 0;
        RequestManager.getInstance().signedGet("/ossApi/getOssAccessTokenInfoDy", ApiUrls.getOssAccessTokenInfoUrl(mRequestHeaders.get("sid"), mRequestHeaders.get("uid")), "", new ResultCallback<String>() {
            // This body is empty, so the onError("") calls below have no effect beyond ending that
            // branch.
            @Override
            public void onError(String e) {
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String str) {
                if (str != null && str.length() > 0) {
                    try {
                        JSONObject responseObj = new JSONObject(str);
                        if (responseObj.has("success") && responseObj.has("msg")) {
                            if (!responseObj.optBoolean("success")) {
                                // A failure whose msg mentions appToken removes the cached
                                // "app_token" entry, and any other failure goes to onError.
                                if (responseObj.optString("msg").contains("appToken")) {
                                    cacheManager.remove("app_token");
                                } else {
                                    onError("");
                                }
                            } else {

                                try {
                                    String info = responseObj.optString("info");
                                    // If parsing throws, uploadParams keeps its earlier value, and
                                    // configureOss() below still runs with it; when that value is
                                    // null, nothing is configured.
                                    uploadParams = UploadParamsResponse.objectFromData(info);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                if (!finalIsOSSClient) {
                                    configureOss(uploadParams);
                                }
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
        });
    }

    /***
     * 释放资源
     */
    public void release() {
        if (view != null) {
            view = null;
        }

        if (call != null) {
            call.cancel();
        }
    }

    /**
     * OSS 初始化
     */
    public void configureOss(UploadParamsResponse uploadParams) {
        if (uploadParams != null) {
            endpoint = uploadParams.endpoint;

            if (StringUtils.isEmpty(endpoint) && !StringUtils.isEmpty(uploadParams.region))
                endpoint = "https://" + uploadParams.region + ".aliyuncs.com";

            accessKeyId = uploadParams.accessKeyId;
            accessKeySecret = uploadParams.accessKeySecret;
            bucket = uploadParams.bucket;
            uploadDir = uploadParams.uploadDir;
            uploadFile = uploadParams.uploadFile;
            webRoot = uploadParams.webRoot;
            picRoot = uploadParams.picRoot;
            stsToken = uploadParams.stsToken;
            callbackBody = uploadParams.callbackBody;

            try {
                //用token来生成OSSCredentialProvider
                OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, stsToken);
                //关闭sdk的日志
                OSSLog.disableLog();

                ClientConfiguration conf = new ClientConfiguration();
                conf.setUserAgentMark(WebViewUtils.buildUserAgent());

                //用上面的参数初始化一个OSSClient实例
                ossClient = new OSSClient(ReaderApplication.getInstace(), endpoint, credentialProvider, conf);

            } catch (Exception ex) {
                // Any exception while building the client shows the upload_fail toast, and the
                // static fields keep the values just copied.
                showUploadError();
            }
        }
    }

    /**
     * 显示上传错误信息
     */
    public void showUploadError() {
        ToastUtils.show(ReaderApplication.getInstace().getString(R.string.upload_fail));
    }

    /***
     * 提交问政
     */
    public void submitPolitical(HashMap<String, String> params) {

        RequestManager.getInstance().fetchAppToken(new ResultCallback<String>() {

            @Override
            public void onError(String e) {

                if (view != null) {
                    view.hideLoading();
                    view.showLoading2(false);
                }
            }

            @Override
            public void onStart() {

                if (view != null) {
                    view.showLoading();
                }
            }

            @Override
            public void onSuccess(String str) {

                HashMap<String, String> mRequestHeaders = ApiUrls.getCommonHeaders();
                String nonce = mRequestHeaders.get("nonce");
                String deviceID = mRequestHeaders.get("deviceID");
                String resVersion = mRequestHeaders.get("resVersion");

                String sign = null;
                try {
                    // The signed text joins nine form fields between uid and deviceID in a fixed
                    // order. String concatenation turns a missing key into "null", so an absent
                    // isAnonymous contributes the four characters "null" to the signed text.
                    sign = SignUtils.sign(StringUtils.buildSignKey(str , "/politics/submitPolitical"),
                            mRequestHeaders.get("tenant") + nonce + mRequestHeaders.get("timeStamp")
                                    + mRequestHeaders.get("version") + mRequestHeaders.get("appVersion") + resVersion + mRequestHeaders.get("uid")
                                    + params.get("groupID") + params.get("regionID") + params.get("acceptDep")
                                    + params.get("title") + params.get("content") + params.get("userName")
                                    + params.get("phone") + params.get("isSecrecy") + params.get("isAnonymous")
                                    + mRequestHeaders.get("deviceID") + mRequestHeaders.get("source")
                    );
                } catch (GeneralSecurityException generalSecurityException) {

                    generalSecurityException.printStackTrace();
                }

                params.put("sid", mRequestHeaders.get("sid"));
                params.put("uid", mRequestHeaders.get("uid"));
                params.put("deviceID", mRequestHeaders.get("deviceID"));
                params.put("source", mRequestHeaders.get("source"));
                params.put("sign", sign);

                ApiService userService = ApiClient.createService(ApiService.class);


                String queryStr = StringUtils.buildQueryString(null, params);


                // The token string from fetchAppToken is used both in the signing key and as an
                // argument to postAuthForm, as in the search request.
                call = userService.postAuthForm(queryStr, ApiUrls.getSubmitPoliticalUrl(), params, mRequestHeaders.get("tenant"), str, mRequestHeaders.get("timeStamp"), nonce, mRequestHeaders.get("version"), WebViewUtils.buildUserAgent());
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {


                        if (view != null) {
                            view.hideLoading();
                            view.showLoading2(false);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        if (response != null && response.isSuccessful()) {
                            String responseStr = response.body().toString();

                            if (!StringUtils.isNullOrEmpty(responseStr)) {


                                try {
                                    // Decrypts with the nonce and deviceID taken from the same
                                    // header snapshot that was sent, captured by this closure.
                                    String res = StringUtils.decrypt(nonce, deviceID, responseStr);

                                    JSONObject object = new JSONObject(res);
                                    // Only an explicit success true reports showLoading2(true),
                                    // while false or a missing success field reports false.
                                    if (object.optBoolean("success")) {
                                        if (view != null) {
                                            view.hideLoading();
                                            view.showLoading2(true);
                                        }
                                    } else {
                                        if (view != null) {
                                            view.hideLoading();
                                            view.showLoading2(false);
                                        }
                                    }

                                } catch (Exception ex) {
                                    Logger.d("JSON", "JSON:" + ex.getMessage());
                                    // Decrypt or parse errors, empty bodies and unsuccessful
                                    // responses all reuse onFailure(null, null), which only hides
                                    // loading and reports false.
                                    onFailure(null, null);
                                }
                            } else {
                                onFailure(null, null);
                            }
                        } else {
                            onFailure(null, null);
                        }


                    }
                });

            }
        });
    }

    /***
     * 异步上传文件(type=1:上传视频;type=2:上传音频)
     * successLocationUrl
     */
    public void uploadFile(String successLocationUrl, final int type) {
        // Requires the static accessKeyId written by configureOss(). Without it the method returns
        // without telling the view anything.
        if (accessKeyId != null && accessKeyId.length() > 0) {

            // For type 2, a null path is replaced by "/mp3". Any other type needs a non-null path
            // because split runs on it.
            if (successLocationUrl == null && type == 2)
                successLocationUrl = "/mp3";

            String imgName = successLocationUrl;
            String[] strs = imgName.split("/");
            // The object name is the last path segment, and type 2 keeps only the extension. For
            // "/sdcard/a/rec.mp3", type 1 gives the key uploadDir+uploadFile+"_rec.mp3", and type
            // 2 gives uploadDir+uploadFile+"_.mp3".
            imgName = strs[strs.length - 1];

            if (type == 2) {
                String filename = "";
                String[] types = successLocationUrl.split("\\.");
                if (types[types.length - 1] != null)
                    filename = "." + types[types.length - 1];

                imgName = filename;
            }

            String finalOnlyKey = uploadDir + uploadFile + "_" + imgName;
            Logger.i("successLocation", successLocationUrl);

            ObjectMetadata metadata = new ObjectMetadata();
            String contentType = FileTypeUtil.getMIMETypeFromUrl(successLocationUrl);
            if (!StringUtils.isNullOrEmpty(contentType))
                metadata.setContentType(contentType);

            // type 1 selects the "video" category and any other value selects "audio". The static
            // callbackBody and bucket come from the last configureOss() call.
            PutObjectUtils.getInstance(ossClient, bucket).asyncPutObject("politics", type == 1 ? "video" : "audio", callbackBody, finalOnlyKey, successLocationUrl, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // The public URL joins webRoot and the same key, so webRoot "w" with key "k"
                    // yields "w/k".
                    String reportItemURL = webRoot + "/" + finalOnlyKey;
                    Logger.i("log", reportItemURL);

                    if (view != null) {

                        // Type 1 URLs go to showError2, which takes the video URL; any other type goes to showMessage.
                        if (type == 1)
                            view.showError2(reportItemURL);
                        else
                            view.showMessage(reportItemURL);
                    }

                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    // A failed upload is only logged, so the view gets no notice and any progress
                    // display stays where it was.
                    Logger.i("log", "PutObjectUtils onFailure:" + clientException);
                }
            }, new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

                    Logger.v("log", "currentSize: " + currentSize + " totalSize: " + totalSize);

                    // The percentage uses float division truncated to a long, so 512 of 2048 bytes
                    // gives 25, and type tells the view which upload the number belongs to.
                    long uploadProgress = (long) (((float) currentSize / (float) totalSize) * 100);
                    if (view != null)
                        view.updateCount(uploadProgress, type);
                }
            });
        }
    }
}
