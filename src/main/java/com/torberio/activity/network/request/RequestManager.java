/*
 * Sends the reader app's HTTP requests through one shared Retrofit service and reports results to
 * ResultCallback or LoadCallback objects. Signed endpoints first get an app token from
 * fetchAppToken, which uses a cached copy when it can and otherwise fetches one from the server.
 * They then build an HMAC-style signature with SignUtils, send the request, decrypt the body with
 * the request's nonce and deviceID, and pass the decoded text on. When a failure message mentions
 * appToken, the cached token is deleted and the request is repeated while the shared retryCount is
 * below 3. Plain GET and POST helpers skip signing and return the body text as it is. Most GET
 * calls are also recorded in pendingCalls, keyed by their URL.
 */
package com.torberio.activity.network.request;

import android.app.Activity;

import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.base.BaseActivity;
import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.AppPaths;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.LoadCallback;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network2.ApiClient;
import com.torberio.activity.network2.ApiService;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.util.StringUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.security.GeneralSecurityException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lazily created singleton. All request methods share the api service, the token cache and the
 * retryCount counter, so a retry started by one request changes how many retries any later request
 * may make.
 */
public class RequestManager {
    /**
     * volatile is what makes the double-checked locking in getInstance correct, because other
     * threads cannot see a partly built instance.
     */
    private static volatile RequestManager instance;
    /**
     * Maps a request URL to the Retrofit Call that was enqueued for it. A second request to the
     * same URL replaces the earlier entry, and nothing in this class removes entries.
     */
    HashMap<String, Call> pendingCalls = new HashMap<>();
    /**
     * Refers to the same map as pendingCalls. It is assigned once in the constructor.
     */
    private WeakReference<HashMap<String, Call>> weakPendingCalls;

    /**
     * Counts token-related retries across every signed request. signedPost is the only method that
     * resets it to 0, so getArticles, getColumns and signedGet continue from whatever value
     * earlier requests left.
     */
    public int retryCount = 0;
    /**
     * Persistent key-value cache holding the "app_token" entry that fetchAppToken reads and writes
     * and that the retry paths remove.
     */
    public CacheManager cache;
    /**
     * Retrofit service used for every request. Each method checks it for null and builds it again
     * before use, so it also works if the field was cleared.
     */
    ApiService api;

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each building an instance.
     */
    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to get an instance. It needs
     * ReaderApplication.applicationContext to be set already, because the cache is opened here.
     */
    private RequestManager() {
        cache = CacheManager.get(ReaderApplication.applicationContext);
        this.api = ApiClient.createService(ApiService.class);

        this.weakPendingCalls = new WeakReference<HashMap<String, Call>>(pendingCalls);

    }

    // 下载文件
    public void downloadFile(final boolean byHeader, final String url, final String destinationDir, final boolean saveAsChildDir, final ResultCallback callback) {
        // Builds a Referer value from the download URL. It is sent with the user agent string a
        // WebView would use.
        String referer = StringUtils.buildReferer(url, null);
        // The whole body is fetched before onResponse runs. The save step below reads it from
        // response.body().
        api.getRawBody(referer, url, WebViewUtils.buildUserAgent()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure is reported with an empty message. The Throwable is not passed
                // on.
                callback.onError("");
            }

            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                // Each of these checks ends with onError and returns early, so the saving thread
                // below always has a body stream to read.
                if (response == null || response.body() == null || response.body().byteStream() == null) {
                    callback.onError("");
                    return;
                }
                Logger.d("downloadFile", "downloadFile-onResponse-" + response.body().byteStream());

                // The stream is read and written on a new thread, and the callback is then called
                // from that thread. Callers that touch UI must switch threads themselves.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        File file;
                        // byHeader selects AppPaths.saveStreamByHeader instead of saveStreamToDir.
                        // Both write into destinationDir, and saveAsChildDir is passed to both
                        // unchanged.
                        if (byHeader) {
                            file = AppPaths.saveStreamByHeader(destinationDir, response.body().byteStream(), saveAsChildDir);
                        } else {
                            file = AppPaths.saveStreamToDir(destinationDir, response.body().byteStream(), saveAsChildDir);
                        }
                        // A non-null File counts as success only if it also exists on disk.
                        // Success passes its path to onSuccess.
                        if (file != null && file.exists()) {
                            Logger.d("downloadFile", "-downloadFile-0" + file.getAbsolutePath());
                            callback.onSuccess(file.getPath());
                        } else {
                            Logger.d("downloadFile", "-downloadFile-1");
                            callback.onError("");
                        }
                    }
                }).start();
            }
        });
    }

    // 下载文件,判断存储空间
    public void downloadAndSave(final String url, final String destinationPath, ResultCallback callback) {
        // The storage check comes first. When it fails, no request is sent at all.
        if (AppPaths.hasStorageSpace()) {
            String extra = StringUtils.buildReferer(url, null);
            api.getRawBody(extra, url, WebViewUtils.buildUserAgent()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (callback != null) {
                        callback.onError("");
                    }
                }

                @Override
                public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                    // A missing response or body goes through this callback's own onFailure, so it
                    // reaches callback.onError("") the same way a network failure does.
                    if (response == null || response.body() == null) {
                        this.onFailure(null, null);
                    } else {
                        Logger.d("downloadFile", "downloadFile-onResponse-" + response.body().byteStream());
                        // Unlike downloadFile, the stream is saved to the exact destinationPath
                        // rather than into a directory. The callback is called from this worker
                        // thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                File file = AppPaths.saveStreamToPath(destinationPath, response.body().byteStream());
                                if (callback != null) {
                                    if (file != null && file.exists()) {
                                        Logger.d("downloadFile", "-downloadFile-0" + file.getAbsolutePath());
                                        callback.onSuccess(file.getPath());
                                    } else {
                                        Logger.d("downloadFile", "-downloadFile-1");
                                        callback.onError("");
                                    }
                                }
                            }
                        }).start();
                    }
                }
            });
        } else {
            // Only a toast reports the lack of storage space here; callback is not called in this
            // branch.
            ToastUtils.show(ReaderApplication.getInstace().getResources().getString(R.string.down_fail));
        }
    }


    /**
     * Gets a token and hands it to callback.onSuccess. When a non-blank token is cached, onSuccess
     * runs at once on the caller's thread. Otherwise a signed POST is sent and onSuccess or
     * onError runs later from the Retrofit callback. The callers below depend on this difference
     * to tell whether their Call[] slot is filled before they return.
     */
    public void fetchAppToken(final ResultCallback callback) {
        // onStart is called before the cache lookup, so it runs even when the token comes from the
        // cache.
        if (callback != null) {
            callback.onStart();
        }
        // A blank or missing cache entry falls through to the network request below.
        String cacheToken = cache.getAsString("app_token");
        if (!StringUtils.isBlank(cacheToken)) {
            if (callback != null) {
                callback.onSuccess(cacheToken);
                Logger.d("AppTokenMsg:", "result cache!");
            }
        } else {
            // The header map supplies the nonce and timeStamp. The same values must be used both
            // in the signature and in the request headers, so the map is read once and reused.
            HashMap<String, String> requestHeaders = ApiUrls.getCommonHeaders();
            try {
                String nonce = requestHeaders.get("nonce");
                String deviceID = requestHeaders.get("deviceID");
                // The signing key is the deviceID itself. The signed text joins tenant, nonce,
                // timeStamp, version, appVersion, resVersion, deviceID and source in exactly this
                // order with no separators, and changing the order changes the signature.
                String signedKey = SignUtils.sign(deviceID, requestHeaders.get("tenant") + nonce + requestHeaders.get("timeStamp") +
                        requestHeaders.get("version") + requestHeaders.get("appVersion") + requestHeaders.get("resVersion") +
                        deviceID + requestHeaders.get("source"));
                // These form fields go in the POST body. The signature goes in as the sign field,
                // next to the sid, deviceID and source it was computed with.
                final HashMap<String, String> appTokenParams = new HashMap<>();
                appTokenParams.put("sid", requestHeaders.get("sid"));
                appTokenParams.put("deviceID", deviceID);
                appTokenParams.put("source", requestHeaders.get("source"));
                appTokenParams.put("sign", signedKey);


                String urlParams = "https://h5.service.example/api/getAppToken?";
                // If api is null it is rebuilt here as well. getInstance always builds it in the
                // constructor, so this only matters when the field is set to null elsewhere.
                if (api == null) {
                    api = ApiClient.createService(ApiService.class);
                }
                // Here the Referer is built from the form parameters rather than from a URL, which
                // is why null is passed as the URL.
                String referer = StringUtils.buildReferer(null, appTokenParams);
                api.postSignedForm(referer, urlParams,
                        appTokenParams, requestHeaders.get("tenant"), requestHeaders.get("timeStamp"), nonce, requestHeaders.get("version"),
                        requestHeaders.get("UserAgent")).enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        // An unsuccessful HTTP status goes to onError with the response's status
                        // message. A successful one continues and parses the JSON body.
                        if (response == null || !response.isSuccessful()) {
                            Logger.e("AppTokenMsg:", "result is failure! onFail");
                            Logger.e("AppTokenMsg:", "result is failure! onFail的msg:" + response.message());
                            if (callback != null) {
                                callback.onError(response.message());
                            }
                            return;
                        }

                        // The body's toString() is taken as the JSON text. It is parsed directly
                        // and is not decrypted the way the other signed responses are.
                        String resultBody = response.body().toString();
                        if (!StringUtils.isBlank(resultBody)) {
                            try {
                                JSONObject resultJson = new JSONObject(resultBody);
                                // A missing success key reads as false, so a body without it goes
                                // to the failure branch and gets onError("").
                                if (resultJson.optBoolean("success")) {
                                    String returnAppToken = resultJson.optString("authtoken");
                                    int expiresInTime = resultJson.optInt("expires_in");
                                    // 缓存时间略短于有效期
                                    cache.put("app_token", returnAppToken, (int) (expiresInTime * 0.98));
                                    Logger.d("AppTokenMsg:", "result is successful!");

                                    if (callback != null) {
                                        callback.onSuccess(returnAppToken);
                                    }
                                } else {
                                    // The server's msg is only written to the log. The caller gets
                                    // an empty error message.
                                    String failureMsg = resultJson.optString("msg");
                                    Logger.e("AppTokenMsg:", failureMsg);
                                    if (callback != null) {
                                        callback.onError("");
                                    }
                                }
                            } catch (Exception e) {
                                // Covers JSON parse errors and any exception thrown while caching
                                // the token. All of them end as onError("").
                                Logger.e("AppTokenMsg:", e.getMessage());
                                if (callback != null) {
                                    callback.onError("");
                                }
                            }
                        } else {
                            Logger.e("AppTokenMsg:", "result is blank!");
                            if (callback != null) {
                                callback.onError("");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable e) {
                        // Transport failures are the only case where the exception's message is
                        // passed on, as "" + message, so a null message becomes the text "null".
                        Logger.e("AppTokenMsg:", "result is failure!");
                        Logger.e("AppTokenMsg:", "result is failure! msg：" + e.getMessage());
                        if (callback != null) {
                            callback.onError("" + e.getMessage());
                        }
                    }
                });
            } catch (GeneralSecurityException e) {
                // Thrown by SignUtils.sign. No request is sent, and the caller gets onError("").
                e.printStackTrace();
                if (callback != null) {
                    Logger.e("AppTokenMsg:", "GeneralSecurityException result is failure! msg：" + e.getMessage());
                    callback.onError("");
                }
            }
        }
    }

    /**
     * Fetches a page of articles for a column. It first gets a token, then signs and sends a GET,
     * and decrypts the reply. The returned array's first slot holds the Call only when the token
     * came from the cache. Otherwise the slot is filled later, after this method has returned.
     */
    public Call[] getArticles(Activity activity, final int kind, final String column, final int p, final int size, final ResultCallback callback) {
        // A one-element array is used because the anonymous callback can only write to an
        // effectively final variable, and this lets the Call escape to the caller.
        final Call[] call = new Call[1];
        // getInstance() returns this same singleton, so this is the same as calling
        // this.fetchAppToken.
        getInstance().fetchAppToken(new ResultCallback<String>() {
                                        @Override
                                        public void onStart() {
                                        }

                                        @Override
                                        public void onSuccess(String returnAppToken) {
                                            // A fresh header map is read, so each attempt,
                                            // including a retry, gets its own nonce and timestamp.
                                            HashMap<String, String> requestHeaders = ApiUrls.getCommonHeaders();
                                            try {
                                                String nonce = requestHeaders.get("nonce");
                                                String deviceID = requestHeaders.get("deviceID");
                                                String resVersion = requestHeaders.get("resVersion");
                                                // The key comes from the token and the endpoint path
                                                // "/api/getArticlesDy". The signed text adds column,
                                                // p and size between resVersion and deviceID. With p
                                                // = 2 and size = 20 they appear as "...column220..."
                                                // with no separators.
                                                String signKey = SignUtils.sign(StringUtils.buildSignKey(returnAppToken, "/api/getArticlesDy"), requestHeaders.get("tenant") + nonce +
                                                        requestHeaders.get("timeStamp") + requestHeaders.get("version") + requestHeaders.get("appVersion") + resVersion +
                                                        column + p + size + requestHeaders.get("deviceID") + requestHeaders.get("source"));

                                                // The signature travels in the URL query string that
                                                // ApiUrls builds. The token, timeStamp and nonce
                                                // travel as headers through getSigned.
                                                String urlParams = ApiUrls.getArticlesDyUrl(kind, requestHeaders.get("sid"), column, p, size, requestHeaders.get("deviceID"),
                                                        requestHeaders.get("uid"), requestHeaders.get("source"), signKey);
                                                Logger.d("simpleGetRequest urlParams ", urlParams);
                                                // The caller's onStart fires only after a token is
                                                // available and the signature is built. If getting
                                                // the token fails, onError is called without onStart
                                                // ever being called.
                                                if (callback != null) {
                                                    callback.onStart();
                                                }
                                                if (api == null) {
                                                    api = ApiClient.createService(ApiService.class);
                                                }
                                                String referer = StringUtils.buildReferer(urlParams, null);
                                                // Same service method as getColumns and signedGet.
                                                // The app token is passed as the fourth argument.
                                                Call articlesCall = api.getSigned(referer, urlParams, requestHeaders.get("tenant"), returnAppToken, requestHeaders.get("timeStamp"),
                                                        nonce, requestHeaders.get("version"), requestHeaders.get("UserAgent"));
                                                // The response is decrypted with the nonce and
                                                // deviceID that were used for this request's
                                                // signature. That is why they are captured from the
                                                // header map above rather than read again.
                                                articlesCall.enqueue(new Callback() {
                                                    @Override
                                                    public void onResponse(Call call, Response response) {
                                                        // Calling onFailure(null, null) sends an HTTP error
                                                        // to the same onError("") path as a transport
                                                        // failure.
                                                        if (response == null || !response.isSuccessful()) {
                                                            onFailure(null, null);
                                                            return;
                                                        }
                                                        // An empty body is the only case reported with the
                                                        // text "no return value : ".
                                                        if (response.body() == null || response.body().toString() == null) {
                                                            if (callback != null) {
                                                                callback.onError("no return value : ");
                                                            }
                                                            return;
                                                        }

                                                        String extra = response.body().toString();
                                                        if (!StringUtils.isBlank(extra)) {
                                                            // Decryption happens before parsing. A decrypted
                                                            // text that is not a JSON object makes the
                                                            // JSONObject constructor throw, and the catch below
                                                            // turns that into onError("").
                                                            String decodeResult = StringUtils.decrypt(nonce, deviceID, extra);
                                                            try {
                                                                JSONObject json = new JSONObject(decodeResult);
                                                                // A body that has both success and msg is treated as
                                                                // a status envelope. Any other JSON object, such as
                                                                // the article data itself, goes to onSuccess as the
                                                                // decrypted text.
                                                                if (json.has("success") && json.has("msg")) {
                                                                    boolean success = json.optBoolean("success");
                                                                    if (success) {
                                                                        onFailure(null, null);
                                                                    } else {
                                                                        String msg = json.optString("msg");
                                                                        // When msg equals the fixed tenant-expiry text and
                                                                        // activity is a BaseActivity, a dialog is shown and
                                                                        // the method returns without calling the callback. A
                                                                        // null activity or any other kind falls through to
                                                                        // the checks below.
                                                                        if ("租户已到期".equals(msg)) {
                                                                            if (activity != null && activity instanceof BaseActivity) {
                                                                                ((BaseActivity) activity).showTenantExpireDialog("404");
                                                                                return;
                                                                            }
                                                                        }
                                                                        // A msg that mentions appToken means the token was
                                                                        // refused. The cache entry is removed first, so the
                                                                        // repeated getArticles call has to fetch a new token
                                                                        // from the server.
                                                                        if (msg.contains("appToken")) {
                                                                            CacheManager.get(ReaderApplication.applicationContext).remove("app_token");
                                                                            // The retry calls getArticles again with the same
                                                                            // arguments and callback, and retryCount is raised
                                                                            // only after that call has started the next attempt.
                                                                            // Once the count reaches 3, the failure goes to the
                                                                            // caller.
                                                                            if (retryCount < 3) {
                                                                                getArticles(activity, kind, column, p, size, callback);
                                                                                retryCount++;
                                                                            } else {
                                                                                onFailure(null, null);
                                                                            }
                                                                        } else {
                                                                            onFailure(null, null);
                                                                        }
                                                                    }
                                                                } else {
                                                                    // The decrypted text is passed on, not the parsed
                                                                    // object, so callers parse it again themselves.
                                                                    if (callback != null) {
                                                                        callback.onSuccess(decodeResult);
                                                                    }
                                                                }
                                                            } catch (Exception e) {
                                                                Logger.d("JSON", "JSON:" + e.getMessage());
                                                                onFailure(null, null);
                                                            }
                                                        } else {
                                                            onFailure(null, null);
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(Call call, Throwable t) {
                                                        if (callback != null) {
                                                            callback.onError("");
                                                        }
                                                    }
                                                });
                                                // Recorded under the final URL, which includes the
                                                // signature. The same column and page sent again
                                                // later gets a new key, because the nonce and
                                                // timestamp differ.
                                                pendingCalls.put(urlParams, articlesCall);
                                                // On a cache hit this runs before getArticles
                                                // returns. On a miss it runs later, on the token
                                                // request's callback thread.
                                                call[0] = articlesCall;
                                            } catch (GeneralSecurityException e) {
                                                e.printStackTrace();
                                                if (callback != null) {
                                                    callback.onError("");
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError(String msg) {
                                            // The token error's message is dropped, and the caller
                                            // gets an empty message.
                                            if (callback != null) {
                                                callback.onError("");
                                            }
                                        }
                                    }
        );
        return call;
    }

    /**
     * Same sequence as getArticles, for a column listing at "/api/getColumnsDy". The signed text
     * has only column between resVersion and deviceID, and there are no paging values.
     */
    public Call[] getColumns(final String column, final String version, final ResultCallback callback) {
        final Call[] call = new Call[1];
        getInstance().fetchAppToken(new ResultCallback<String>() {
                                        @Override
                                        public void onStart() {
                                        }

                                        @Override
                                        public void onSuccess(String returnAppToken) {
                                            HashMap<String, String> requestHeaders = ApiUrls.getCommonHeaders();
                                            try {
                                                String nonce = requestHeaders.get("nonce");
                                                String deviceID = requestHeaders.get("deviceID");
                                                String resVersion = requestHeaders.get("resVersion");
                                                // The version argument is not part of the signed
                                                // text. It only chooses which URL builder is used
                                                // below.
                                                String signKey = SignUtils.sign(StringUtils.buildSignKey(returnAppToken, "/api/getColumnsDy"), requestHeaders.get("tenant") + nonce +
                                                        requestHeaders.get("timeStamp") + requestHeaders.get("version") + requestHeaders.get("appVersion") + resVersion +
                                                        column + requestHeaders.get("deviceID") + requestHeaders.get("source"));

                                                String urlParams;
                                                // A blank version uses the URL without a version
                                                // parameter. Any other value is passed to
                                                // getColumnsDyWithVersionUrl.
                                                if (StringUtils.isBlank(version)) {
                                                    urlParams = ApiUrls.getColumnsDyUrl(requestHeaders.get("sid"), column, requestHeaders.get("deviceID"), requestHeaders.get("uid"), requestHeaders.get("source"), signKey);
                                                } else {
                                                    urlParams = ApiUrls.getColumnsDyWithVersionUrl(requestHeaders.get("sid"), column, requestHeaders.get("deviceID"), version, requestHeaders.get("uid"), requestHeaders.get("source"), signKey);
                                                }

                                                Logger.d("simpleGetRequest urlParams ", urlParams);

                                                if (callback != null) {
                                                    callback.onStart();
                                                }
                                                if (api == null) {
                                                    api = ApiClient.createService(ApiService.class);
                                                }
                                                String referer = StringUtils.buildReferer(urlParams, null);
                                                Call columnsCall = api.getSigned(referer, urlParams, requestHeaders.get("tenant"), returnAppToken, requestHeaders.get("timeStamp"),
                                                        nonce, requestHeaders.get("version"), requestHeaders.get("UserAgent"));
                                                columnsCall.enqueue(new Callback() {
                                                    @Override
                                                    public void onResponse(Call call, Response response) {
                                                        if (response == null || !response.isSuccessful()) {
                                                            onFailure(null, null);
                                                            return;
                                                        }
                                                        if (response.body() == null || response.body().toString() == null) {
                                                            if (callback != null) {
                                                                callback.onError("no return value : ");
                                                            }
                                                            return;
                                                        }
                                                        String extra = response.body().toString();
                                                        if (!StringUtils.isBlank(extra)) {
                                                            try {
                                                                // Unlike getArticles, decryption happens inside the
                                                                // try here, so an exception thrown while decrypting
                                                                // also ends as onError("").
                                                                String decodeResult = StringUtils.decrypt(nonce, deviceID, extra);
                                                                JSONObject json = new JSONObject(decodeResult);
                                                                if (json.has("success") && json.has("msg")) {
                                                                    boolean success = json.optBoolean("success");
                                                                    if (success) {
                                                                        onFailure(null, null);
                                                                    } else {
                                                                        String msg = json.optString("msg");
                                                                        // A message mentioning appToken drops the cached
                                                                        // token and repeats the whole columns request while
                                                                        // the shared retryCount is below 3.
                                                                        if (msg.contains("appToken")) {
                                                                            CacheManager.get(ReaderApplication.applicationContext).remove("app_token");
                                                                            if (retryCount < 3) {
                                                                                getColumns(column, version, callback);
                                                                                // Raised after the repeated getColumns call has been
                                                                                // started, in the same order as getArticles.
                                                                                retryCount++;
                                                                            } else {
                                                                                onFailure(null, null);
                                                                            }
                                                                        } else {
                                                                            onFailure(null, null);
                                                                        }
                                                                    }
                                                                } else {
                                                                    if (callback != null) {
                                                                        callback.onSuccess(decodeResult);
                                                                    }
                                                                }
                                                            } catch (Exception e) {
                                                                Logger.d("JSON", "JSON:" + e.getMessage());
                                                                onFailure(null, null);
                                                            }
                                                        } else {
                                                            onFailure(null, null);
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(Call call, Throwable t) {
                                                        if (callback != null) {
                                                            callback.onError("");
                                                        }
                                                    }
                                                });
                                                // The caller gets the Call only through call[0].
                                                // That slot is filled before return only when the
                                                // token came from the cache.
                                                pendingCalls.put(urlParams, columnsCall);
                                                call[0] = columnsCall;
                                            } catch (GeneralSecurityException e) {
                                                e.printStackTrace();
                                                if (callback != null) {
                                                    callback.onError("");
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError(String msg) {
                                            if (callback != null) {
                                                callback.onError("");
                                            }
                                        }
                                    }
        );
        return call;
    }

    /**
     * Unsigned GET for a complete path. No token or decryption is involved, and a successful body
     * goes to onSuccess as its raw toString() text.
     */
    public Call simpleGet(String path, final ResultCallback callback) {
        String urlParams = path;
        Logger.d("simpleGetRequest urlParams ", urlParams);
        if (callback != null) {
            callback.onStart();
        }
        if (this.api == null) {
            this.api = ApiClient.createService(ApiService.class);
        }
        String referer = StringUtils.buildReferer(path, null);
        // getWithToken is used here, while simpleGetRaw uses getWithReferer. The two differ only
        // in which ApiService method builds the request.
        Call call = api.getWithToken(referer, path, WebViewUtils.buildUserAgent());
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // The checks run in order: missing response or bad status, then empty body, then
                // success. Each branch checks callback for null, so a null callback is allowed.
                if (response == null || !response.isSuccessful()) {
                    if (callback != null) {
                        callback.onError("");
                    }
                } else if (response.body() == null || response.body().toString() == null) {
                    if (callback != null) {
                        callback.onError("no return value : ");
                    }
                } else if (callback != null) {
                    callback.onSuccess(response.body().toString());
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onError("");
                }
            }
        });
        // Keyed by the path that was passed in. Requesting the same path again replaces the stored
        // Call.
        pendingCalls.put(path, call);
        return call;
    }

    /**
     * Same request as simpleGet, but results go to a LoadCallback. A successful body arrives
     * through onCache(true, ...), and every failure arrives through onNetwork(false, ...).
     */
    public Call simpleGetWithCache(String path, final LoadCallback callback) {
        String urlParams = path;
        Logger.d("simpleGetRequest urlParams ", urlParams);
        if (callback != null) {
            callback.onStart();
        }
        if (this.api == null) {
            this.api = ApiClient.createService(ApiService.class);
        }
        String referer = StringUtils.buildReferer(path, null);
        Call call = api.getWithToken(referer, path, WebViewUtils.buildUserAgent());
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response == null || !response.isSuccessful()) {
                    if (callback != null) {
                        callback.onNetwork(false, "");
                    }
                } else if (response.body() == null || response.body().toString() == null) {
                    if (callback != null) {
                        callback.onNetwork(false, "no return value : ");
                    }
                } else if (callback != null) {
                    // Network data is delivered through onCache with the flag set to true. No
                    // cache lookup happens in this method.
                    callback.onCache(true, response.body().toString());
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onNetwork(false, "");
                }
            }
        });
        pendingCalls.put(path, call);
        return call;
    }

    /**
     * Unsigned GET that is identical to simpleGet apart from the service method getWithReferer.
     */
    public Call simpleGetRaw(String path, final ResultCallback callback) {
        String urlParams = path;
        Logger.d("simpleGetRequest urlParams ", urlParams);
        if (callback != null) {
            callback.onStart();
        }
        if (this.api == null) {
            this.api = ApiClient.createService(ApiService.class);
        }

        String referer = StringUtils.buildReferer(path, null);
        // The Referer is built from the path, the same way as in simpleGet.
        Call call = api.getWithReferer(referer, path, WebViewUtils.buildUserAgent());
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response == null || !response.isSuccessful()) {
                    if (callback != null) {
                        callback.onError("");
                    }
                } else if (response.body() == null || response.body().toString() == null) {
                    if (callback != null) {
                        callback.onError("no return value : ");
                    }
                } else if (callback != null) {
                    callback.onSuccess(response.body().toString());
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onError("");
                }
            }
        });
        pendingCalls.put(path, call);
        return call;
    }

    // 鉴权post
    public Call[] signedPost(final String urlParams, final String signedKeyPath, final HashMap<String, String> params, final String extra, final ResultCallback<String> callback) {
        final Call[] call = new Call[1];
        // Before the first attempt the shared counter is set back to 0, so this request gets its
        // full three token retries.
        this.retryCount = 0;
        // SignedPostCallback does the signing and posting once the token arrives. Its retry
        // callback repeats the process by passing the same SignedPostCallback to fetchAppToken
        // again.
        RequestManager.getInstance().fetchAppToken(new RequestManager.SignedPostCallback(signedKeyPath, extra, params, urlParams, callback));
        return call;
    }

    // 鉴权get
    public Call[] signedGet(final String signedKeyPath, final String urlParams, final String extra, final ResultCallback callback) {
        // Signed GET that uses a caller-given signing path and query string. extra is the
        // request-specific text inserted into the signature.
        final Call[] call = new Call[1];
        // With a cached token, SignedGetCallback.onSuccess runs synchronously and fills call[0]
        // before the next line. With no cached token, call[0] is still null at that point.
        RequestManager.getInstance().fetchAppToken(new RequestManager.SignedGetCallback(signedKeyPath, urlParams, extra, callback, call));
        // Stores whatever call[0] holds at this moment under the URL without the signature. The
        // signed URL used by the actual request is not what is stored.
        this.pendingCalls.put(urlParams, call[0]);
        return call;
    }

    /**
     * Lower-level signed GET. The caller supplies the referer, the nonce, the header map and the
     * value sent as signedKey, and the body is returned undecrypted.
     */
    public Call[] getWithHeaders(final String referer, final String nonce, final String urlParams, final HashMap<String, String> requestHeaders, final String signedKey, final ResultCallback callback) {
        final Call[] call = new Call[1];
        Logger.e("simpleGetRequest urlParams ", urlParams);
        if (callback != null) {
            callback.onStart();
        }
        if (this.api == null) {
            this.api = ApiClient.createService(ApiService.class);
        }

        // signedKey goes in the same position where the other getSigned calls pass the app token.
        // timeStamp, tenant, version and user agent come from requestHeaders, which must therefore
        // hold those keys.
        Call getCall = api.getSigned(referer, urlParams, requestHeaders.get("tenant"), signedKey, requestHeaders.get("timeStamp"),
                nonce, requestHeaders.get("version"), requestHeaders.get("UserAgent"));
        getCall.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response == null || !response.isSuccessful()) {
                    if (callback != null) {
                        callback.onError("");
                    }
                } else if (response.body() == null || response.body().toString() == null) {
                    if (callback != null) {
                        callback.onError("no return value : ");
                    }
                } else if (callback != null) {
                    callback.onSuccess(response.body().toString());
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onError("");
                }
            }
        });
        pendingCalls.put(urlParams, getCall);
        call[0] = getCall;
        return call;
    }

    /**
     * Unsigned form POST. These POST helpers return the Call but do not record it in pendingCalls.
     */
    public Call postForm(String path, HashMap params, final ResultCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        if (this.api == null) {
            this.api = ApiClient.createService(ApiService.class);
        }

        // The Referer is built from the form parameters, and no URL is passed.
        String referer = StringUtils.buildReferer(null, params);
        Call call = api.postForm(referer, path, params, WebViewUtils.buildUserAgent());
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // A bad status and an empty body are combined into one branch, so both report "no
                // return value : ". Only a transport failure gives an empty message.
                if (response == null || !response.isSuccessful() || response.body() == null || response.body().toString() == null) {
                    if (callback != null) {
                        callback.onError("no return value : ");
                    }
                } else if (callback != null) {
                    callback.onSuccess(response.body().toString());
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onError("");
                }
            }
        });
        return call;
    }

    /**
     * Same as postForm, but the request is built with ApiService.postFormSimple.
     */
    public Call postSimple(String path, HashMap params, final ResultCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        if (this.api == null) {
            this.api = ApiClient.createService(ApiService.class);
        }

        String referer = StringUtils.buildReferer(null, params);
        // postFormSimple is the only difference from postForm. Any difference in headers or
        // encoding is decided by the ApiService definition.
        Call call = api.postFormSimple(referer, path, params, WebViewUtils.buildUserAgent());
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response == null || !response.isSuccessful() || response.body() == null || response.body().toString() == null) {
                    if (callback != null) {
                        callback.onError("no return value : ");
                    }
                } else if (callback != null) {
                    callback.onSuccess(response.body().toString());
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onError("");
                }
            }
        });
        return call;
    }


    /**
     * Same as postForm, but the request is built with ApiService.postWithReferer.
     */
    public Call postReferer(String path, HashMap params, final ResultCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        if (this.api == null) {
            this.api = ApiClient.createService(ApiService.class);
        }

        String referer = StringUtils.buildReferer(null, params);
        // The referer built from the parameters is passed as the first argument, as in the other
        // POST helpers.
        Call call = api.postWithReferer(referer, path, params, WebViewUtils.buildUserAgent());
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response == null || !response.isSuccessful() || response.body() == null || response.body().toString() == null) {
                    if (callback != null) {
                        callback.onError("no return value : ");
                    }
                } else if (callback != null) {
                    callback.onSuccess(response.body().toString());
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onError("");
                }
            }
        });
        return call;
    }

    /**
     * Signed form POST. The caller must supply the nonce and header map that were used to sign
     * params, since tenant, timeStamp and version are read from requestHeaders here.
     */
    public Call postAuthForm(final String urlParams, final HashMap params, final HashMap<String, String> requestHeaders, final String nonce, final String signedKey, final ResultCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        if (this.api == null) {
            this.api = ApiClient.createService(ApiService.class);
        }

        String referer = StringUtils.buildReferer(null, params);
        // signedKey goes in the header position next to tenant. The caller decides what it holds.
        Call call = api.postAuthForm(referer, urlParams, params, requestHeaders.get("tenant"),
                signedKey, requestHeaders.get("timeStamp"),
                nonce, requestHeaders.get("version"), requestHeaders.get("UserAgent"));

        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response == null || !response.isSuccessful() || response.body() == null || response.body().toString() == null) {
                    if (callback != null) {
                        callback.onError("no return value : ");
                    }
                } else if (callback != null) {
                    callback.onSuccess(response.body().toString());
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onError("");
                }
            }
        });
        return call;
    }

    /**
     * Token callback for signedPost. It keeps the request's inputs in fields, so the same instance
     * can be given to fetchAppToken again and build a new signed POST with a new nonce on each
     * retry.
     */
    class SignedPostCallback implements ResultCallback<String> {
        final String signedKeyPath;
        final String extra;
        final HashMap params;
        final String urlParams;
        final ResultCallback callback;

        SignedPostCallback(final String signedKeyPath, final String extra, final HashMap params, final String urlParams, final ResultCallback callback) {
            this.signedKeyPath = signedKeyPath;
            this.extra = extra;
            this.params = params;
            this.urlParams = urlParams;
            this.callback = callback;
        }

        @Override
        public void onStart() {
            // No action needed
        }

        /**
         * Runs once for each token received. Each run reads new headers, signs, adds the auth
         * fields to params and posts.
         */
        @Override
        public void onSuccess(String returnAppToken) {
            // Reading the headers again here gives each attempt a new nonce and timestamp.
            HashMap<String, String> requestHeaders = ApiUrls.getCommonHeaders();
            String nonce = requestHeaders.get("nonce");
            String deviceID = requestHeaders.get("deviceID");
            String resVersion = requestHeaders.get("resVersion");
            String signedKey = null;
            try {
                // Signed text: tenant, nonce, timeStamp, version, appVersion, resVersion, extra,
                // deviceID and source, joined in that order. The key comes from the token and
                // signedKeyPath. If signing throws, signedKey stays null and the POST is still
                // sent.
                signedKey = SignUtils.sign(StringUtils.buildSignKey(returnAppToken, signedKeyPath),
                        requestHeaders.get("tenant") + nonce +
                                requestHeaders.get("timeStamp") + requestHeaders.get("version") + requestHeaders.get("appVersion") +
                                resVersion + extra + requestHeaders.get("deviceID") + requestHeaders.get("source"));
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
            // These put calls change the caller's params map. Each retry overwrites sid, deviceID,
            // source and sign with new values.
            params.put("sid", requestHeaders.get("sid"));
            params.put("deviceID", requestHeaders.get("deviceID"));
            params.put("source", requestHeaders.get("source"));
            params.put("sign", signedKey);
            // uid is filled in only when the caller left it empty. The cast assumes that any uid
            // value already in params is a String.
            if (StringUtils.isEmpty((String) params.get("uid"))) {
                params.put("uid", requestHeaders.get("uid"));
            }

            // The app token goes in postAuthForm's signedKey argument, and the computed signature
            // travels as the sign form field. The retry callback keeps this attempt's nonce and
            // deviceID so it can decrypt the reply.
            RequestManager.getInstance().postAuthForm(urlParams, params, requestHeaders, nonce, returnAppToken, new SignedPostRetryCallback(this, nonce, deviceID));
        }

        // 解析结果,appToken失效时重试
        class SignedPostRetryCallback implements ResultCallback<String> {
            /**
             * Refers back to the SignedPostCallback that started the attempt. A retry hands this
             * object to fetchAppToken again to repeat the whole signed POST.
             */
            final SignedPostCallback postCallback;
            final String nonce;
            final String deviceId;

            SignedPostRetryCallback(SignedPostCallback outerInstance, final String nonce, final String deviceId) {
                this.postCallback = outerInstance;
                this.nonce = nonce;
                this.deviceId = deviceId;
            }

            @Override
            public void onStart() {
                // No action needed
            }

            /**
             * Receives the raw body from postAuthForm and decrypts it with this attempt's nonce
             * and deviceId. The parsed envelope decides between success, retry and error.
             */
            @Override
            public void onSuccess(String extra) {
                if (!StringUtils.isBlank(extra)) {
                    try {
                        // Any exception thrown while decrypting or parsing JSON goes to the catch,
                        // which reports e.getMessage() as the error.
                        String decodeResult = StringUtils.decrypt(nonce, deviceId, extra);
                        JSONObject json = new JSONObject(decodeResult);
                        String msg = json.optString("msg", "");
                        // A reply without a success key is treated as an error and reports msg,
                        // which is "" when absent. The signed GET path instead treats such a reply
                        // as data.
                        if (json.has("success")) {
                            if (!json.optBoolean("success")) {
                                // Retries only when msg mentions appToken and fewer than 3 retries
                                // have been used. The counter goes up before the new attempt
                                // starts.
                                if (msg.contains("appToken")) {
                                    if (retryCount < 3) {
                                        retryCount++;
                                        CacheManager.get(ReaderApplication.applicationContext).remove("app_token");
                                        // The cached token was just removed, so this fetch goes to
                                        // the server and then runs SignedPostCallback.onSuccess
                                        // again.
                                        RequestManager.getInstance().fetchAppToken(postCallback);
                                        return;
                                    }
                                }
                                // The retry limit was reached, or msg is about something else: the
                                // server's msg goes to the caller.
                                onError(msg);
                            } else {
                                // callback here is the enclosing SignedPostCallback's field,
                                // because this is a non-static inner class.
                                if (callback != null) {
                                    callback.onSuccess(decodeResult);
                                }
                            }
                        } else {
                            onError(msg);
                        }
                    } catch (Exception e) {
                        // Only the exception message reaches the caller. The decrypted text is not
                        // passed on.
                        Logger.d("JSON", "JSON:" + e.getMessage());
                        onError(e.getMessage());
                    }
                }
            }

            /**
             * Goes through postCallback.callback, which is the same callback signedPost received.
             */
            @Override
            public void onError(String msg) {
                if (postCallback.callback != null) {
                    postCallback.callback.onError(msg);
                }
            }
        }

        /**
         * A token failure reaches here, and its message is passed to the caller unchanged.
         */
        @Override
        public void onError(String msg) {
            if (callback != null) {
                callback.onError(msg);
            }
        }
    }

    /**
     * Token callback for signedGet. It signs and builds the final query string, then stores the
     * enqueued Call in the shared calls array so that signedGet's caller can reach it.
     */
    class SignedGetCallback implements ResultCallback<String> {
        final String signedKeyPath;
        final String urlParams;
        final String extra;
        final ResultCallback callback;
        /**
         * The same array signedGet returns. Writing calls[0] here is how the Call reaches the
         * caller.
         */
        final Call[] calls;

        SignedGetCallback(final String signedKeyPath, final String urlParams,
                          final String extra,
                          final ResultCallback callback, final Call[] calls) {
            this.signedKeyPath = signedKeyPath;
            this.urlParams = urlParams;
            this.extra = extra;
            this.callback = callback;
            this.calls = calls;
        }

        @Override
        public void onStart() {
            // No action needed
        }

        /**
         * If signing throws, this method only prints the stack trace, and the caller gets no
         * callback.
         */
        @Override
        public void onSuccess(String returnAppToken) {
            HashMap<String, String> requestHeaders = ApiUrls.getCommonHeaders();
            try {
                String nonce = requestHeaders.get("nonce");
                String deviceID = requestHeaders.get("deviceID");
                String resVersion = requestHeaders.get("resVersion");
                String signedKey;
                String realUrlParams;

                // The signing path gets a leading slash when it lacks one. For example, "api/getX"
                // becomes "/api/getX" before it is passed to buildSignKey.
                String apiPath = signedKeyPath;
                if (!apiPath.startsWith("/")) {
                    apiPath = "/" + apiPath;
                }
                // User info requests sign one more value: the single-login flag, written as "1" or
                // "0", placed between extra and deviceID. The same flag is sent as the
                // isSingleLogin query parameter.
                if (urlParams.contains("getUserBaseInfoDy")) {
                    signedKey = SignUtils.sign(StringUtils.buildSignKey(returnAppToken, apiPath), requestHeaders.get("tenant") + nonce +
                            requestHeaders.get("timeStamp") + requestHeaders.get("version") + requestHeaders.get("appVersion") + resVersion +
                            extra + (ReaderApplication.getInstace().configBean.UserCenterSetting.isSingleLogin ? "1" : "0") + requestHeaders.get("deviceID") + requestHeaders.get("source"));
                    // urlParams must already contain a query string, because these parameters are
                    // appended with "&". sid is added only in this branch.
                    realUrlParams = urlParams + "&sid=" + requestHeaders.get("sid") + "&isSingleLogin=" + (ReaderApplication.getInstace().configBean.UserCenterSetting.isSingleLogin ? "1" : "0") + "&deviceID=" + requestHeaders.get("deviceID") + "&source=" + requestHeaders.get("source") + "&sign=" + signedKey;
                } else {
                    // For all other paths, the signed text matches signedPost's layout: the
                    // headers around extra.
                    String valueSign = requestHeaders.get("tenant") + nonce + requestHeaders.get("timeStamp") + requestHeaders.get("version") + requestHeaders.get("appVersion") + resVersion + extra + requestHeaders.get("deviceID") + requestHeaders.get("source");
                    Logger.e("test55", "签名之前:" + valueSign);
                    // The signing key comes from the token and the normalised path. The log line
                    // after it does not include the key.
                    String secretKey = StringUtils.buildSignKey(returnAppToken, apiPath);
                    Logger.e("test55", "签名密码:");
                    signedKey = SignUtils.sign(secretKey, valueSign);
                    realUrlParams = urlParams + "&deviceID=" + requestHeaders.get("deviceID") + "&source=" + requestHeaders.get("source") + "&sign=" + signedKey;
                }

                Logger.d("simpleGetRequest urlParams ", realUrlParams);

                // onStart runs only after the token is available and the URL is signed, which is
                // the same ordering as in getArticles.
                if (callback != null) {
                    callback.onStart();
                }
                if (api == null) {
                    api = ApiClient.createService(ApiService.class);
                }
                String referer = StringUtils.buildReferer(realUrlParams, null);
                // The Call is written into calls[0] before it is enqueued, so the caller's array
                // holds it even if the request finishes quickly.
                calls[0] = api.getSigned(referer, realUrlParams, requestHeaders.get("tenant"), returnAppToken, requestHeaders.get("timeStamp"),
                        nonce, requestHeaders.get("version"), requestHeaders.get("UserAgent"));
                // The response callback gets this attempt's nonce and deviceID for decryption. It
                // also gets the header map, which the user info branch reads.
                calls[0].enqueue(new SignedGetResponseCallback(nonce, deviceID, requestHeaders));
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
        }

        /**
         * Handles the reply to a signed GET. It decrypts the body and then decides among passing
         * data through, reporting msg and retrying after a token refresh.
         */
        class SignedGetResponseCallback implements Callback {
            final String nonce;
            final String deviceId;
            final HashMap headers;

            SignedGetResponseCallback(final String nonce, final String deviceId, final HashMap headers) {
                this.nonce = nonce;
                this.deviceId = deviceId;
                this.headers = headers;
            }

            @Override
            public void onResponse(Call call, Response response) {
                // An unsuccessful status reports an empty message without reading the body.
                if (response == null || !response.isSuccessful()) {
                    if (callback != null) {
                        callback.onError("");
                    }
                    return;
                }
                if (response.body() == null || response.body().toString() == null) {
                    if (callback != null) {
                        callback.onError("no return value : ");
                    }
                    return;
                }
                // Blank bodies fail early here. Without this check, an empty string would be
                // decrypted and then fail while parsing.
                String resultBody = response.body().toString();
                if (StringUtils.isBlank(resultBody)) {
                    if (callback != null) {
                        callback.onError("");
                    }
                    return;
                }
                try {
                    // Decrypted with the nonce and deviceID that were sent with this request.
                    // Values from a newer header map would not match.
                    String decodeResult = StringUtils.decrypt(nonce, deviceId, resultBody);
                    // Text that starts with "[{" is a JSON array and goes directly to onSuccess.
                    // Anything else is parsed as an object, and empty text makes JSONObject throw,
                    // which the catch reports as onError("").
                    if (StringUtils.isEmpty(decodeResult) || !decodeResult.startsWith("[{")) {
                        JSONObject json = new JSONObject(decodeResult);
                        // An object without both success and msg is treated as data and passed
                        // through unchanged.
                        if (!json.has("success") || !json.has("msg")) {
                            if (callback != null) {
                                callback.onSuccess(decodeResult);
                            }
                            return;
                        }
                        boolean success = json.optBoolean("success");
                        if (success) {
                            // For user info requests, a successful reply also updates the
                            // application's deviceIDSource before the result is delivered.
                            if (urlParams.contains("getUserBaseInfoDy")) {
                                try {
                                    // deviceIDSource becomes a fixed prefix followed by this
                                    // request's nonce and deviceID from the header map, joined
                                    // with no separator.
                                    ReaderApplication.getInstace().deviceIDSource = "DEVICE_ID_SALT_PLACEHOLDER"
                                            + ((String) headers.get("nonce")) + (String) headers.get("deviceID");

                                    // Parses the same decrypted text again. A success value of
                                    // false here reports msg, which becomes "" when blank.
                                    JSONObject dataJson = new JSONObject(decodeResult);
                                    if (!dataJson.optBoolean("success", true)) {
                                        String msg = dataJson.optString("msg");
                                        if (callback != null) {
                                            callback.onError(StringUtils.isBlank(msg) ? "" : msg);
                                        }
                                    } else {
                                        if (callback != null) {
                                            callback.onSuccess(decodeResult);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (callback != null) {
                                        callback.onError("");
                                    }
                                }
                            } else {
                                if (callback != null) {
                                    callback.onSuccess(decodeResult);
                                }
                            }
                        } else {
                            String msg = json.optString("msg");
                            // As in the other signed paths, a msg mentioning appToken removes the
                            // cached token. If retries remain, the whole signedGet starts again
                            // with the original unsigned urlParams.
                            if (msg.contains("appToken")) {
                                CacheManager.get(ReaderApplication.applicationContext).remove("app_token");
                                if (retryCount < 3) {
                                    // This goes back through signedGet, so a new SignedGetCallback
                                    // and a new Call[] are created. The array the original caller
                                    // holds is not updated by the retry.
                                    signedGet(signedKeyPath, urlParams, extra, callback);
                                    retryCount++;
                                } else {
                                    if (callback != null) {
                                        callback.onError(StringUtils.isBlank(msg) ? "" : msg);
                                    }
                                }
                            } else {
                                if (callback != null) {
                                    callback.onError(StringUtils.isBlank(msg) ? "" : msg);
                                }
                            }
                        }
                    } else {
                        // Reached only when the decrypted text starts with "[{". The array text is
                        // delivered without being parsed.
                        if (callback != null) {
                            callback.onSuccess(decodeResult);
                        }
                    }
                } catch (Exception e) {
                    // Covers JSON errors and any failure inside decrypt. Both are reported as
                    // onError("").
                    Logger.d("JSON", "JSON:" + e.getMessage());
                    if (callback != null) {
                        callback.onError("");
                    }
                }
            }

            /**
             * Transport failures report an empty message. No retry is attempted.
             */
            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onError("");
                }
            }
        }

        /**
         * A token fetch failure reaches the caller as an empty message. The original message is
         * dropped.
         */
        @Override
        public void onError(String msg) {
            if (callback != null) {
                callback.onError("");
            }
        }
    }
}
