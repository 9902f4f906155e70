/*
 * Starts asynchronous single-file uploads to one fixed OSS bucket. Both asyncPutObject overloads
 * and upload end in the seven-argument asyncPutObject. That method sets the content type from the
 * local path, builds the PutObjectRequest, and attaches callback parameters and variables only
 * when parseCallback accepts the body. It then hands the request to the OSS client and returns the
 * running task. Results come back only through the completed callback, and progress through the
 * optional progress callback.
 */
package com.torberio.activity.core.aliyun;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.torberio.activity.util.FileTypeUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 简单上传：把本地文件上传为 bucket 里的 objectKey。
 * <p>
 * 服务端下发的 callbackBody 是 OSS 上传回调的参数（JSON 对象，含 callbackUrl 等）时随请求发送，
 * 同时带上回调变量 x:appid（业务，如 "tipOff"）与 x:type（"pic"、"video" 等），服务端据此登记上传结果。
 */
public class PutObjectUtils {

    /**
     * Fixed per instance, and every request built here targets this client and bucket.
     */
    private final OSS oss;
    private final String bucket;

    private PutObjectUtils(OSS oss, String bucket) {
        this.oss = oss;
        this.bucket = bucket;
    }

    /**
     * Builds a fresh wrapper on each call; nothing is cached, so two calls with the same arguments
     * give two separate objects.
     */
    public static PutObjectUtils getInstance(OSS oss, String bucket) {
        return new PutObjectUtils(oss, bucket);
    }

    /**
     * Same as the full overload with no progress callback.
     */
    public OSSAsyncTask<PutObjectResult> asyncPutObject(String appId, String type, String callbackBody, String objectKey,
                                                        String localPath, OSSCompletedCallback<PutObjectRequest, PutObjectResult> completed) {
        return asyncPutObject(appId, type, callbackBody, objectKey, localPath, completed, null);
    }

    public OSSAsyncTask<PutObjectResult> asyncPutObject(String appId, String type, String callbackBody, String objectKey,
                                                        String localPath, OSSCompletedCallback<PutObjectRequest, PutObjectResult> completed,
                                                        OSSProgressCallback<PutObjectRequest> progress) {
        ObjectMetadata meta = new ObjectMetadata();
        // The MIME type comes from the local path through FileTypeUtil, so the stored object's
        // Content-Type follows the file's extension rather than its bytes.
        meta.setContentType(FileTypeUtil.getMIMETypeFromUrl(localPath));
        PutObjectRequest request = new PutObjectRequest(bucket, objectKey, localPath, meta);
        // An empty map means no usable callback, so the request is sent with no callback
        // parameters and no x: variables at all.
        Map<String, String> callbackParam = parseCallback(callbackBody);
        if (!callbackParam.isEmpty()) {
            request.setCallbackParam(callbackParam);
            Map<String, String> vars = new HashMap<>();
            // A null appId or type is sent as an empty string, so the variables map never holds
            // null values.
            vars.put("x:appid", appId == null ? "" : appId);
            vars.put("x:type", type == null ? "" : type);
            request.setCallbackVars(vars);
        }
        // With no progress listener set, only the completion callback reports on the upload.
        if (progress != null) {
            request.setProgressCallback(progress);
        }
        // Returns at once; the SDK calls completed later on success or failure, and the returned
        // task lets the caller cancel or wait on the upload.
        return oss.asyncPutObject(request, completed);
    }

    /**
     * Same as asyncPutObject with a progress callback; the arguments are passed straight through.
     */
    public OSSAsyncTask<PutObjectResult> upload(String appId, String type, String callbackBody, String objectKey,
                                                String localPath, OSSCompletedCallback<PutObjectRequest, PutObjectResult> completed,
                                                OSSProgressCallback<PutObjectRequest> progress) {
        return asyncPutObject(appId, type, callbackBody, objectKey, localPath, completed, progress);
    }

    /**
     * Turns a JSON object string into flat string pairs, or returns an empty map when the body is
     * null, not an object, malformed or lacks callbackUrl.
     */
    private static Map<String, String> parseCallback(String callbackBody) {
        Map<String, String> map = new HashMap<>();
        // Leading spaces are allowed: " {\"callbackUrl\":\"u\"}" passes this check, while
        // "callbackUrl=u" or a JSON array returns the empty map at once.
        if (callbackBody == null || !callbackBody.trim().startsWith("{")) {
            return map;
        }
        try {
            JSONObject json = new JSONObject(callbackBody);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                // optString turns non-string values into text, so {"callbackUrl":"u","n":5} yields
                // n -> "5".
                map.put(k, json.optString(k));
            }
        } catch (Exception e) {
            // A parse error drops every pair read so far, so a bad body never yields a partial
            // callback.
            map.clear();
        }
        // Without callbackUrl the pairs are discarded: {"callbackBody":"b"} gives an empty map,
        // and the request then carries no callback.
        return map.containsKey("callbackUrl") ? map : new HashMap<String, String>();
    }
}
