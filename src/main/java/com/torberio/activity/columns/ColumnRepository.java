/*
 * Singleton that fetches the app configuration and the column list from signed server endpoints,
 * keeps the results in two caches, and installs a client template from a bundled asset or a
 * download. Each network entry point first asks RequestManager for an app token and passes it a
 * listener class. On success, that listener builds a signature from one snapshot of the common
 * headers, enqueues a Retrofit call and stores it on the repository. It then hands the response to
 * a matching Callback class, which decrypts, validates, caches and reports to the caller's
 * ResultCallback. When a server message mentions appToken, the stored token is removed and the
 * whole fetch starts again, bounded by counters kept on the singleton.
 */
package com.torberio.activity.columns;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import com.galvovex.common.util.Logger;
import com.zalratec.activity.common.AppPaths;
import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.ConfigCallBackBean;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.core.cache.CacheManager;
import com.zalratec.activity.common.ColumnCache;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.network2.ApiClient;
import com.torberio.activity.network2.ApiService;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.beans.ColumnsResponse;
import com.torberio.activity.welcome.beans.ConfigResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.util.HashMap;

import org.json.JSONObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ColumnRepository {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile ColumnRepository instance;

    /**
     * The first null test keeps the common path free of locking, and the second test inside the
     * lock stops two threads that both saw null from each creating an instance.
     */
    public static ColumnRepository getInstance() {
        if (instance == null) {
            synchronized (ColumnRepository.class) {
                if (instance == null) {
                    instance = new ColumnRepository();
                }
            }
        }
        return instance;
    }

    /**
     * The pending config request, set by ConfigFetchListener and cleared only by cancelCalls; each
     * new config fetch overwrites the reference.
     */
    Call callConfig;

    //首次调用接口失败后，再次请求次数
    public int callCountConfig=0;
    /**
     * Retry counter for the appToken failure path of both column loaders, so loadColumns and
     * fetchColumns draw on one shared limit of three. It is reset to zero after a valid column
     * list arrives or when the limit is reached.
     */
    int callCountColumns=0;

    /* 栏目管理-列表 */
    Call callColumns;

    /**
     * 栏目管理-服务器切片缓存
     */
    public CacheManager appCache;
    /**
     * Holds column data and the per-app change flag; appCache above holds the template name, the
     * last good config, the theme color and is where the token is removed.
     */
    public ColumnCache dataCache;

    /**
     * Retrofit service for the config request; ConfigFetchListener rebuilds it on every config
     * fetch.
     */
    ApiService api;
    /**
     * Private so that getInstance is the only way to get an instance; both caches are opened on
     * the application context rather than on an activity.
     */
    private ColumnRepository(){
        appCache = CacheManager.get(ReaderApplication.applicationContext);
        dataCache = ColumnCache.get(ReaderApplication.applicationContext);
        api= ApiClient.createService(ApiService.class);
    }

    // 保存栏目数据（仅保存，不回调）
    public static void saveColumns(String contentAppID,ColumnsResponse result){
        // The key joins the content app ID with the app's version name, for example ID 12 under
        // version name 3.1 gives cache_allColumns_12_3.1, so a different version name reads and
        // writes a different slot. All four column accessors below build this same key.
        getInstance().dataCache.putObject("cache_allColumns_" + contentAppID+"_"+ReaderApplication.getInstace().appVersionName,result);
    }

    // 取消请求（如果还在进行就取消）
    public void cancelCalls() {
        if (callConfig != null) {
            callConfig.cancel();
            callConfig = null;
        }
        if (callColumns != null) {
            callColumns.cancel();
            callColumns = null;
        }
    }

    /**
     * Callers treat a null or empty result as no cache: loadColumns uses it to decide whether to
     * report cached data first, and ColumnsResponseCallback uses it as the baseline for change
     * detection.
     */
    public String getColumnsJson(String contentAppID){
        return dataCache.getString("cache_allColumns_" + contentAppID+"_"+ReaderApplication.getInstace().appVersionName);
    }
    // 获取栏目数据
    public ColumnsResponse getColumns(String contentAppID){
        // The cast expects the object form written by saveColumns; fetchColumns passes the result
        // to ColumnsCacheCallback as the list it compares with the server's.
        return (ColumnsResponse) dataCache.getObject("cache_allColumns_" + contentAppID+"_"+ReaderApplication.getInstace().appVersionName);
    }
    // 保存栏目数据（仅保存，不回调）
    public void saveColumnsJson(String contentAppID,String result){
        // Called by ColumnsResponseCallback with the decrypted server JSON after every valid
        // column response, whether or not the list changed.
        dataCache.putString("cache_allColumns_" + contentAppID+"_"+ReaderApplication.getInstace().appVersionName,result);
    }

    // 判断模板文件是否已下载
    public boolean isTemplateReady(String fileName) {
        // The template counts as ready only when all three conditions hold: the stored name
        // exists, it equals the name taken from the download URL, and the unpacked directory
        // exists. A different URL or a missing directory sends downloadTemplate down the install
        // path.
        String tempFileName = appCache.getAsString("cache_Template_Name_");
        File file = AppPaths.getFile(null, "FounderReader", "localClientTemplate", AppPaths.basePath);
        return tempFileName != null && tempFileName.equals(fileName) && file.exists();
    }

    // -------- network --------

    public Call downloadTemplate(String url, ResultCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        String fileName = "";
        if (url != null) {
            // The name is everything after the last slash, so a/b/tpl.zip gives tpl.zip; a URL
            // with no slash gives the whole string, because lastIndexOf returns -1 and the
            // substring starts at 0.
            fileName = (String) url.subSequence(url.lastIndexOf("/") + 1, url.length());
        }
        Call downloadTemplateFile = null;
        if (isTemplateReady(fileName)) {
            if (callback != null) {
                callback.onSuccess(null);
            }
        } else {
            AssetManager assetManager = ReaderApplication.getInstace().getAssets();
            InputStream localStream = null;
            FileOutputStream localOutputStream = null;
            try {
                // Copies the asset in 1 KB chunks into localTemplate.zip in the internal directory
                // and then unzips it. An IOException anywhere in this block is only printed, and
                // the download below still starts.
                localStream = assetManager.open("template/localClientTemplate.zip");
                //为解压文件命名
                String localFileName = "localTemplate.zip";
                File sdCardFile = new File(AppPaths.getInternalDir(ReaderApplication.getInstace()), localFileName);
                localOutputStream = new FileOutputStream(sdCardFile);
                byte[] buffer = new byte[1024];
                int byteRead = 0;
                while ((byteRead = localStream.read(buffer)) != -1) {
                    localOutputStream.write(buffer, 0, byteRead);
                }
                localOutputStream.flush();

                //解压文件
                AppPaths.unzip(ReaderApplication.getInstace(), AppPaths.getTemplateZipPath(), 0, null);

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing happens in finally so a failed copy or unzip does not leave the streams
                // open; each close has its own try so a failure closing one cannot skip the other.
                if (localOutputStream != null) {
                    try {
                        localOutputStream.flush();
                        localOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (localStream != null) {
                    try {
                        localStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // This runs whether or not the asset copy succeeded. The template name is recorded
            // only after the downloaded file has been saved, so isTemplateReady keeps returning
            // false until then.
            downloadTemplateFile = NetworkApiManager.getInstance().getTemplateFile(url, fileName);
            downloadTemplateFile.enqueue(new TemplateDownloadCallback(this, callback, fileName));
        }
        return downloadTemplateFile;
    }

    /**
     * Bridges the download result back to the caller. A body with a stream is saved on a new
     * thread because writing and unzipping are blocking work; a missing body and a transport
     * failure both call onError with an empty message straight away.
     */
    static class TemplateDownloadCallback implements Callback<ResponseBody> {
        final ColumnRepository repository;
        final ResultCallback callback;
        final String fileName;
        TemplateDownloadCallback(ColumnRepository repository, ResultCallback callback, String fileName) {
            this.repository = repository;
            this.callback = callback;
            this.fileName = fileName;
        }

        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (response!=null && response.body()!=null && response.body().byteStream()!=null) {
                Logger.debug("downloadTemplateFile", "downloadTemplateFile-onResponse-" + response.body().byteStream());
                // The response is passed on unread, and TemplateSaveTask reads its body stream on
                // the new thread.
                new Thread(new TemplateSaveTask(this, response)).start();

            } else {
                if (callback != null) {
                    callback.onError("");
                }
            }
        }

        public void onFailure(Call<ResponseBody> call, Throwable t) {
            if (callback != null) {
                callback.onError("");
            }
        }
    }

    /**
     * Saves and unzips on its own thread; onSuccess and onError are handed back on the main
     * thread, because the callers update views in them.
     */
    static class TemplateSaveTask implements Runnable {
        /**
         * Through the listener the task reaches the caller's callback, the repository whose cache
         * records the template name, and the file name to record.
         */
        final TemplateDownloadCallback listener;
        final Response response;

        TemplateSaveTask(TemplateDownloadCallback listener, Response response) {
            this.listener = listener;
            this.response = response;
        }

        /**
         * Posts to a Handler bound to the main Looper, so the result reaches the callback on the
         * UI thread even though run() executes on a worker thread.
         */
        private void deliver(final boolean success) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (success) {
                        listener.callback.onSuccess(null);
                    } else {
                        listener.callback.onError("");
                    }
                }
            });
        }

        @Override
        public void run() {
            // Writes the body stream to localTemplate.zip; a null file or one that does not exist
            // is reported as failure.
            File file = AppPaths.saveStream("localTemplate.zip", ((ResponseBody) response.body()).byteStream(), true);
            if (file != null && file.exists()) {
                // When no callback was given, the file is still saved, but the name is not
                // recorded and nothing is unzipped.
                if (listener.callback != null) {
                    getInstance().appCache.getAsString("newsTemplateDown");
                    // Stores the name that isTemplateReady compares against on later calls.
                    listener.repository.appCache.put("cache_Template_Name_", listener.fileName);
                    // 解压文件
                    AssetManager assetManager = ReaderApplication.getInstace().getAssets();
                    InputStream newsStream = null;
                    try {
                        // Opens the font named in the app's overall settings so that it can be
                        // passed to unzip. If opening fails the exception is printed, the stream
                        // stays null, and unzip receives null, as it does in the bundled-asset
                        // path.
                        newsStream = assetManager.open("fonts/" + ReaderApplication.getInstace().configBean.OverallSetting.font_name);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // unzip reports failure as -1; any other return value is treated as success
                    // and delivered as onSuccess(null).
                    int size = AppPaths.unzip(ReaderApplication.getInstace(), AppPaths.getTemplateZipPath(), 0, newsStream);
                    if (newsStream != null) {
                        try {
                            newsStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (size != -1) {
                        deliver(true);
                    } else {
                        if (listener.callback != null) {
                            deliver(false);
                        }
                    }
                }
            } else {
                if (listener.callback != null) {
                    deliver(false);
                }
            }
        }
    }

    // 获取配置文件
    public void fetchConfig(ResultCallback<ConfigCallBackBean> callback){
        // The token request comes first. The caller's onStart is only called by
        // ConfigFetchListener once a token result string has arrived.
        RequestManager.getInstance().fetchAppToken(new ConfigFetchListener(this, callback));
    }

    /**
     * Receives the token-fetch outcome for fetchConfig and carries the caller's callback through
     * the rest of the chain, including the retries started from ConfigResponseCallback.
     */
    static class ConfigFetchListener implements ResultCallback<String> {
        final ColumnRepository repository;
        final ResultCallback callback;
        ConfigFetchListener(ColumnRepository repository, ResultCallback callback) {
            this.repository = repository;
            this.callback = callback;
        }
        @Override
        public void onStart() {
        }
        @Override
        public void onSuccess(String result) {
            if (callback != null) {
                callback.onStart();
            }
            // The headers are read once, so the nonce and timestamp that are signed are the same
            // values sent with the request and later used to decrypt the response.
            final HashMap headers = ApiUrls.getCommonHeaders();
            String nonce = (String) headers.get("nonce");
            final String deviceID = (String) headers.get("deviceID");
            String resVersion = (String) headers.get("resVersion");
            String configUrl = StringUtils.joinUrl(result, "/api/getConfigDy");
            try {
                // The signed string joins tenant, nonce, timestamp, version, app version, resource
                // version, device ID and source in that order; changing the order or any value
                // changes the signature.
                String signature = SignUtils.sign(configUrl, headers.get("tenant") + nonce + headers.get("timeStamp") + headers.get("version") + headers.get("appVersion") + resVersion + deviceID + headers.get("source"));
                // The service is recreated on each fetch before the signed call is built.
                repository.api = ApiClient.createService(ApiService.class);
                // 配置文件接口
                String configUrlWithVersion = NetworkApiManager.getInstance().configUrl((String) headers.get("sid"), (String) headers.get("uid"), (String) headers.get("deviceID"), (String) headers.get("source"), signature);
                String token = StringUtils.getToken(configUrlWithVersion, null);
                // Kept on the repository so that cancelCalls can reach the request.
                repository.callConfig = repository.api.getSigned(token, configUrlWithVersion, (String) headers.get("tenant"), result, (String) headers.get("timeStamp"), (String) headers.get("nonce"), (String) headers.get("version"), (String)headers.get("UserAgent"));
                // cached is false, so a failure falls back to the stored config and a success is
                // reported to the caller.
                repository.callConfig.enqueue(new ConfigResponseCallback(this, nonce, deviceID, false));
            } catch (GeneralSecurityException e) {
                // A signing failure is only printed; the caller has already had onStart and
                // receives neither onSuccess nor onError.
                e.printStackTrace();
            }
        }

        /**
         * When the token fetch fails, fetchConfig runs again while the shared counter is below
         * three. Traced from zero, it retries at 0, 1 and 2, and once the counter reaches 3 the
         * caller gets onError(null).
         */
        @Override
        public void onError(String result) {
            // 请求失败时重试，最多三次
            if(repository.callCountConfig <3){
                Logger.info("log","第一次失败，再次请求一次.");
                repository.fetchConfig(callback);
                repository.callCountConfig++;
            } else if (callback != null) {
                callback.onError(null);
            }
        }
    }

    /**
     * Turns the raw config response into one of four outcomes: report a 404 or 405 code, cache and
     * report a valid config, retry after clearing the token, or fall back to the last stored
     * config.
     */
    static class ConfigResponseCallback implements Callback {
        final ConfigFetchListener listener;
        final String nonce;
        final String deviceID;
        /**
         * When true, the caller is notified neither of success nor of failure; ConfigFetchListener
         * always passes false.
         */
        final boolean cached;
        ConfigResponseCallback(ConfigFetchListener listener, String nonce, String deviceID, boolean cached) {
            this.listener = listener;
            this.nonce = nonce;
            this.deviceID = deviceID;
            this.cached = cached;
        }

        /**
         * Every failure path in onResponse also ends here with null arguments, so a bad reply is
         * handled the same way as a network error.
         */
        public void onFailure(Call call, Throwable t) {
            // 请求失败时使用缓存的配置
            if (!cached && listener.callback != null) {
                String config = listener.repository.appCache.getAsString("cache_config");
                // A missing or empty value, or the literal string null, gives onError(null).
                // Otherwise the stored JSON is parsed and reported as a success with its own code.
                // A parse exception is only printed, and the caller then gets no result.
                if (config == null || "null".equalsIgnoreCase(config) || config.length() <= 0) {
                    listener.callback.onError(null);
                } else {
                    try {
                        ConfigResponse configResponse = ConfigResponse.objectFromData(config);
                        ConfigCallBackBean configCallBackBean = new ConfigCallBackBean();
                        configCallBackBean.configResponse = configResponse;
                        configCallBackBean.code = configResponse.code;
                        listener.callback.onSuccess(configCallBackBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        public void onResponse(Call call, Response response) {
            if (response != null && response.isSuccessful()) {
                // The body's string form is the encrypted payload; it is decrypted with the nonce
                // and device ID that signed this request.
                String configJson = response.body().toString();
                if (!StringUtils.isBlank(configJson)) {
                    try {
                        String configJsonNew = StringUtils.decrypt(nonce, deviceID, configJson); //解密
                        ConfigResponse configResponse = ConfigResponse.objectFromData(configJsonNew);
                        if (configResponse != null) {
                            // 404、405 不缓存。
                            if ("404".equals(configResponse.code) || "405".equals(configResponse.code)) {
                                // These two codes are reported as successes carrying the code.
                                // They are neither written to cache_config nor set on the
                                // application object.
                                ConfigCallBackBean configCallBackBean = new ConfigCallBackBean();
                                configCallBackBean.configResponse = configResponse;
                                configCallBackBean.code = configResponse.code;
                                listener.callback.onSuccess(configCallBackBean);
                            } else {
                                // A failure with a message either clears the stored token and
                                // restarts fetchConfig while the counter allows, or, for any other
                                // message or once the limit is reached, goes through onFailure to
                                // the stored config.
                                if (!configResponse.success && !StringUtils.isBlank(configResponse.msg)) {
                                    if (!configResponse.success) {
                                        if (configResponse.msg.contains("appToken")) {
                                            listener.repository.appCache.remove("app_token");
                                            // appToken 失效时清除后重新请求，最多三次
                                            if (listener.repository.callCountConfig < 3) {
                                                Logger.info("log", "第一次失败，再次请求一次.");
                                                listener.repository.fetchConfig(listener.callback);
                                                listener.repository.callCountConfig++;
                                            } else {
                                                onFailure(null, null);
                                            }
                                        } else {
                                            onFailure(null, null);
                                        }
                                    } else {
                                        onFailure(null, null);
                                    }
                                } else {
                                    // A success, or a failure without a message, is kept as valid
                                    // config: the decrypted JSON becomes the onFailure fallback,
                                    // and the theme color is stored separately when it is not
                                    // blank.
                                    listener.repository.appCache.put("cache_config", configJsonNew);
                                    ConfigResponse.ThemeBean theme = configResponse.theme;
                                    if (theme != null && !StringUtils.isBlank(theme.themeColor)) {
                                        String themeColor = configResponse.theme.themeColor;
                                        // 保存主题颜色到缓存
                                        listener.repository.appCache.put("cache_config_theme_color", themeColor);
                                    }
                                    // Set on the application object even when cached is true and
                                    // the caller is not told.
                                    ReaderApplication.getInstace().configresponse = configResponse;
                                    if (!cached && listener.callback != null) {
                                        ConfigCallBackBean configCallBackBean = new ConfigCallBackBean();
                                        configCallBackBean.configResponse = configResponse;
                                        configCallBackBean.code = configResponse.code;
                                        listener.callback.onSuccess(configCallBackBean);
                                    }
                                }
                            }
                        } else {
                            onFailure(null, null);
                        }
                    }catch (Exception e){
                        // Any exception from decrypting or parsing is handled like a failed
                        // request, so the stored config is offered instead.
                        onFailure(null,null);
                        e.printStackTrace();
                    }
                } else {
                    onFailure(null, null);
                }
            } else {
                onFailure(null, null);
            }
        }
    }

    // cached 为 true 且有本地缓存时，先回调缓存数据，服务器数据只更新缓存
    public void loadColumns(Activity activity, boolean cached, String contentAppID,ResultCallback callback) {
        // The listener keeps every argument so that an appToken retry can call loadColumns again
        // with the same ones.
        RequestManager.getInstance().fetchAppToken(new ColumnsFetchListener(this, contentAppID, callback, cached,activity));
    }

    /**
     * Token step of loadColumns. It signs the column URL, reports cached JSON immediately when
     * asked to, then enqueues the server request whose response refreshes the cache.
     */
    static class ColumnsFetchListener implements ResultCallback<String> {
        final ColumnRepository repository;
        final String columnKey;
        final ResultCallback callback;
        final boolean cached;
        final Activity activity;
        ColumnsFetchListener(ColumnRepository repository, String columnKey, ResultCallback callback, boolean cached, Activity activity) {
            this.repository = repository;
            this.columnKey = columnKey;
            this.callback = callback;
            this.cached = cached;
            this.activity = activity;
        }
        @Override
        public void onStart() {
        }
        @Override
        public void onSuccess(String result) {
            try {
                final HashMap headers = ApiUrls.getCommonHeaders();
                String nonce = (String) headers.get("nonce");
                String deviceID = (String) headers.get("deviceID");
                String resVersion = (String) headers.get("resVersion");
                String columnsurl = StringUtils.joinUrl(result, "/api/getColumnsDy");
                // Unlike the config signature, this one inserts the content app ID between the
                // resource version and the device ID.
                String signature = SignUtils.sign(columnsurl, headers.get("tenant") + nonce + headers.get("timeStamp") + headers.get("version") + headers.get("appVersion") + resVersion + columnKey + headers.get("deviceID") + headers.get("source"));
                // 栏目接口
                String columnsUrlWithVersion = ApiUrls.getColumnsDyWithVersionUrl((String) headers.get("sid"), columnKey, (String) headers.get("deviceID"), ReaderApplication.getInstace().configBean.EngineerSetting.version, (String) headers.get("uid"), (String) headers.get("source"), signature);
                // onStart comes after signing, so a signing exception leaves the caller with no
                // callback at all.
                if (callback != null) {
                    callback.onStart();
                }
                boolean hasCache = false;
                // 如果缓存，读取本地栏目缓存并先回调
                String localColumnsStr = repository.getColumnsJson(columnKey);
                // Cached JSON is reported first only when the caller asked for it and the stored
                // string is non-empty. hasCache then makes the response callback silent toward the
                // caller on both success and failure.
                if (localColumnsStr != null && localColumnsStr.length() > 0 && cached) {
                    hasCache = true;
                    if (callback != null) {
                        callback.onSuccess(localColumnsStr);
                    }
                }
                String token = StringUtils.getToken(columnsUrlWithVersion, null);
                // Stored for cancelCalls; the token result string, the headers and the nonce are
                // passed to the request along with the signed URL.
                repository.callColumns = NetworkApiManager.getInstance().getAllColumns(token, columnsUrlWithVersion, headers, nonce, result);
                repository.callColumns.enqueue(new ColumnsResponseCallback(this, nonce, deviceID, hasCache));
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onError(String result) {
            // Token failures are reported once, without the retry that fetchConfig uses.
            if (callback != null) {
                callback.onError("");
            }
        }
    }

    /**
     * Handles the loadColumns response. It decrypts the body, handles a server status reply, flags
     * whether the server's column list differs from the stored one, and stores the new JSON.
     */
    static class ColumnsResponseCallback implements Callback {
        final ColumnsFetchListener listener;
        final String nonce;
        final String deviceID;
        /**
         * True when cached JSON was already reported; it suppresses both onSuccess and onError
         * toward the caller.
         */
        final boolean cached;
        ColumnsResponseCallback(ColumnsFetchListener listener, String nonce, String deviceID, boolean cached) {
            this.listener = listener;
            this.nonce = nonce;
            this.deviceID = deviceID;
            this.cached =cached;
        }
        public void onFailure(Call call, Throwable t) {
            if (!cached && listener.callback != null) {
                listener.callback.onError("");
            }
        }
        public void onResponse(Call call, Response response) {
            if (response != null && response.isSuccessful()) {
                if (response.body() != null && response.body().toString() != null) {
                    String columnsJson = response.body().toString();
                    if (!StringUtils.isBlank(columnsJson)) {
                        try {
                            String columnsStrJsonNew = StringUtils.decrypt(nonce, deviceID, columnsJson); //解密
                            JSONObject jsonObject = new JSONObject(columnsStrJsonNew);
                            // A body that has both a success key and a msg key is treated as a
                            // status reply; anything else is parsed as column data.
                            if (jsonObject.has("success") && jsonObject.has("msg")) {
                                boolean success = jsonObject.optBoolean("success");
                                if (!success) {
                                    String msg = jsonObject.optString("msg");
                                    // For an expired-tenant message with a BaseActivity available,
                                    // the dialog is shown and nothing is passed to the callback.
                                    // Without such an activity, the message goes on to the checks
                                    // below.
                                    if("租户已到期".equals(msg)){
                                        if(listener.activity!=null && listener.activity instanceof BaseActivity){
                                            ((BaseActivity)listener.activity).showTenantExpireDialog("404");
                                            // 弹窗后，不传入栏目缓存。
                                            return;
                                        }
                                    }

                                    if (msg.contains("appToken")) {
                                        CacheManager.get(ReaderApplication.applicationContext).remove("app_token");
                                        // Clears the token and repeats the whole load with the
                                        // same arguments, at most three times in a row.
                                        if (listener.repository.callCountColumns < 3) {
                                            listener.repository.callCountColumns++;
                                            listener.repository.loadColumns(listener.activity, listener.cached, listener.columnKey, listener.callback);
                                        } else {
                                            // Reaching the limit resets the counter before
                                            // reporting, so the next load starts with three fresh
                                            // tries.
                                            listener.repository.callCountColumns = 0;
                                            onFailure(null, null);
                                        }
                                    } else {
                                        // Any other failure message goes to onFailure, which
                                        // informs the caller only when no cached JSON was
                                        // reported.
                                        onFailure(null, null);
                                    }
                                } else {
                                    // A reply with both keys and success set to true is also
                                    // treated as a failure.
                                    onFailure(null, null);
                                }
                            } else {
                                //如果本地有栏目缓存
                                String localColumnsStr = listener.repository.getColumnsJson(listener.columnKey);
                                //本地缓存存在的话，检测服务器切翻是否有变化
                                if (!StringUtils.isBlank(localColumnsStr)) {
                                    // Both sides are parsed only to compare them. The flag stored
                                    // under serverColumnChange_ plus the app ID becomes 1 when the
                                    // lists differ and 0 when they match. It is left untouched
                                    // when either side or either column list is null.
                                    ColumnsResponse columnsResponseLocal = ColumnsResponse.objectFromData(localColumnsStr);
                                    ColumnsResponse columnsResponseServer = ColumnsResponse.objectFromData(columnsStrJsonNew);
                                    //如果本地，服务器的栏目切翻都存在
                                    if (columnsResponseLocal != null && columnsResponseServer != null && columnsResponseLocal.columns != null && columnsResponseServer.columns != null) {
                                        //如果本地和服务器栏目数据数量一样的话，再次检测栏目切翻数据是否有变化
                                        if (columnsResponseLocal.columns.size() == columnsResponseServer.columns.size()) {
                                            // i is declared outside the loop so that the log below
                                            // shows where it stopped, for example 2 : 5 when the
                                            // third of five columns differed and 5 : 5 when none
                                            // did.
                                            int i = 0;
                                            for (; i < columnsResponseLocal.columns.size(); i++) {
                                                NewColumn column = columnsResponseLocal.columns.get(i);
                                                NewColumn newColumn = columnsResponseServer.columns.get(i);
                                                // isColumn_version_equals becomes true only when
                                                // both versions are non-blank and differ, and a true
                                                // value marks the lists as changed.
                                                boolean isColumn_version_equals=false;
                                                // Columns are compared by position. A change is
                                                // marked by a differing version, a name that differs
                                                // ignoring case, or a differing ID, default switch
                                                // position or fixed position. A keyword that is
                                                // blank on one side only, or present on both sides
                                                // but unequal, also counts, so reordering the same
                                                // columns counts as a change too.
                                                if(!StringUtils.isBlank(column.version) && !StringUtils.isBlank(newColumn.version)){
                                                    if (!column.version.equals(newColumn.version)) {
                                                        isColumn_version_equals=true;
                                                    }
                                                }
                                                //检测每一个栏目version，id，columnName，keyword等字段有没有出现不一样的时候
                                                if (isColumn_version_equals || !column.columnName.equalsIgnoreCase(newColumn.columnName) || column.columnID!=newColumn.columnID || column.defaultSwitchPostion!=newColumn.defaultSwitchPostion || column.fixedPosition!=newColumn.fixedPosition || !StringUtils.isBlank(column.keyword) && StringUtils.isBlank(newColumn.keyword) || StringUtils.isBlank(column.keyword) && !StringUtils.isBlank(newColumn.keyword) || !StringUtils.isBlank(column.keyword) && !StringUtils.isBlank(newColumn.keyword) && !column.keyword.equals(newColumn.keyword)) {
                                                    listener.repository.dataCache.putString("serverColumnChange_"+listener.columnKey, "1");
                                                    break;
                                                }
                                            }
                                            Logger.info("onResponse",i+" : "+ columnsResponseLocal.columns.size());
                                            // The flag is read back and set to 0 unless it is
                                            // already 1. A 1 stored by an earlier response
                                            // therefore also survives a matching list, since only
                                            // the stored value is tested.
                                            String color = ColumnRepository.getInstance().dataCache.getString("serverColumnChange_"+listener.columnKey);
                                            if(!"1".equals(color)){
                                                listener.repository.dataCache.putString("serverColumnChange_"+listener.columnKey, "0");
                                            }
                                        } else {
                                            // Different list sizes count as a change without any
                                            // item being compared.
                                            listener.repository.dataCache.putString("serverColumnChange_"+listener.columnKey, "1");
                                        }
                                    }
                                } else {
                                    Logger.debug("loadColumns", "没有本地栏目缓存 " + listener.columnKey);
                                }
                                //添加本地缓存
                                listener.repository.callCountColumns = 0;
                                // After the token retry counter is reset, the new JSON is stored
                                // whatever the comparison found, so the next load compares against
                                // this response.
                                listener.repository.saveColumnsJson(listener.columnKey, columnsStrJsonNew);
                                // Reported only when no cached JSON went to the caller earlier in
                                // this load.
                                if (!cached && listener.callback != null) {
                                    listener.callback.onSuccess(columnsStrJsonNew);
                                }
                            }
                        } catch (Exception e) {
                            // Decrypt errors, JSON errors and comparison errors, such as a null
                            // column name, are logged and treated as a failed request.
                            Logger.debug("JSON", "JSON:" + e.getMessage());
                            onFailure(null, null);
                        }
                    } else {
                        onFailure(null, null);
                    }
                }
            } else {
                onFailure(null, null);
            }
        }
    }

    // 加载栏目数据，与本地栏目缓存比较后回调并重新缓存。
    public void fetchColumns(Activity activity, boolean cached, String contentAppID, ResultCallback<ColumnsResponse> callback){
        // Like loadColumns, except that the caller receives a parsed ColumnsResponse. When nothing
        // changed, the caller receives the cached object rather than the new one.
        RequestManager.getInstance().fetchAppToken(new ColumnsCacheListener(this, contentAppID, callback,activity,cached));
    }
    /**
     * Token step of fetchColumns. It signs the same column request as ColumnsFetchListener, reads
     * the cached object as the baseline and enqueues the request.
     */
    static class ColumnsCacheListener implements ResultCallback<String> {
        final ColumnRepository repository;
        final String columnKey;
        final ResultCallback callback;
        final Activity activity;
        final boolean cached;
        ColumnsCacheListener(ColumnRepository repository, String columnKey, ResultCallback callback,Activity activity,boolean cached) {
            this.repository = repository;
            this.columnKey = columnKey;
            this.callback = callback;
            this.activity = activity;
            this.cached =cached;
        }
        @Override
        public void onStart() {
        }
        @Override
        public void onSuccess(String result) {
            try {
                final HashMap headers = ApiUrls.getCommonHeaders();
                String nonce = (String) headers.get("nonce");
                String deviceID = (String) headers.get("deviceID");
                String resVersion = (String) headers.get("resVersion");
                String columnsurl = StringUtils.joinUrl(result, "/api/getColumnsDy");
                String signature = SignUtils.sign(columnsurl, headers.get("tenant") + nonce + headers.get("timeStamp") + headers.get("version") + headers.get("appVersion") + resVersion + columnKey + headers.get("deviceID") + headers.get("source"));

                // 栏目接口
                String columnsUrlWithVersion = ApiUrls.getColumnsDyWithVersionUrl((String) headers.get("sid"), columnKey, (String) headers.get("deviceID"), ReaderApplication.getInstace().configBean.EngineerSetting.version, (String) headers.get("uid"), (String) headers.get("source"), signature);
                if (callback != null) {
                    callback.onStart();
                }
                //如果本地有栏目缓存
                ColumnsResponse localColumns = repository.getColumns(columnKey);
                // The cached object is read before the request is sent, so the comparison uses the
                // state at request time rather than at response time.
                String token = StringUtils.getToken(columnsUrlWithVersion, null);
                repository.callColumns = NetworkApiManager.getInstance().getAllColumns(token, columnsUrlWithVersion, headers, nonce, result);
                // Passes cached as false, so this callback always reports to the caller;
                // listener.cached instead decides whether items are compared at all.
                repository.callColumns.enqueue(new ColumnsCacheCallback(this, nonce, deviceID, localColumns,false));
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onError(String result) {
            // A token failure is reported with an empty message, whereas ColumnsCacheCallback
            // reports its failures with null.
            if (callback != null) {
                callback.onError("");
            }
        }
    }
    /**
     * Handles the fetchColumns response. Status replies follow the same tenant and appToken rules
     * as ColumnsResponseCallback, and a column list is compared with the cached object to choose
     * which object to store and report.
     */
    static class ColumnsCacheCallback implements Callback {
        final ColumnsCacheListener listener;
        final String nonce;
        final String deviceID;
        final ColumnsResponse cachedColumns;
        final boolean cached;
        ColumnsCacheCallback(ColumnsCacheListener listener, String nonce, String deviceID, ColumnsResponse cachedColumns, boolean cached) {
            this.listener = listener;
            this.nonce = nonce;
            this.deviceID = deviceID;
            this.cachedColumns = cachedColumns;
            this.cached =cached;
        }
        /**
         * Reports onError(null) for transport failures and for every failure handled in
         * onResponse, without checking cached.
         */
        public void onFailure(Call call, Throwable t) {
            if (listener.callback != null) {
                listener.callback.onError(null);
            }
        }
        public void onResponse(Call call, Response response) {
            if (response != null && response.isSuccessful()) {
                if (response.body() != null && response.body().toString() != null) {
                    String columnsJson = response.body().toString();
                    if (!StringUtils.isBlank(columnsJson)) {
                        try {
                            String columnsStrJsonNew = StringUtils.decrypt(nonce, deviceID, columnsJson); //解密
                            JSONObject jsonObject = new JSONObject(columnsStrJsonNew);
                            if (jsonObject.has("success") && jsonObject.has("msg")) {
                                boolean success = jsonObject.optBoolean("success");
                                if (!success) {
                                    String msg = jsonObject.optString("msg");
                                    if("租户已到期".equals(msg)){
                                        if(listener.activity!=null && listener.activity instanceof BaseActivity){
                                            ((BaseActivity)listener.activity).showTenantExpireDialog("404");
                                            // 弹窗后，不传入栏目缓存。
                                            return;
                                        }
                                    }
                                    if (msg.contains("appToken")) {
                                        CacheManager.get(ReaderApplication.applicationContext).remove("app_token");
                                        // Uses the same counter as loadColumns, so retries from
                                        // both loaders count toward one limit of three.
                                        if (listener.repository.callCountColumns < 3) {
                                            listener.repository.callCountColumns++;
                                            listener.repository.fetchColumns(listener.activity, listener.cached, listener.columnKey, listener.callback);
                                        } else {
                                            listener.repository.callCountColumns = 0;
                                            onFailure(null, null);
                                        }
                                    } else {
                                        onFailure(null, null);
                                    }
                                } else {
                                    onFailure(null, null);
                                }
                            } else {
                                // A valid list has arrived, so the token retry counter is cleared
                                // here before the comparison.
                                ColumnsResponse columnsResponseServer = ColumnsResponse.objectFromData(columnsStrJsonNew);
                                // equal stays true only when a cached object exists, both column
                                // lists are non-null, the caller passed cached as true, the sizes
                                // match and no pair differs. Every other case makes the server
                                // data win.
                                boolean equal=true;
                                listener.repository.callCountColumns = 0;
                                //本地缓存存在的话，检测服务器切翻是否有变化
                                if (cachedColumns != null) {
                                    //如果本地，服务器的栏目切翻都存在
                                    if (cachedColumns != null && columnsResponseServer != null && cachedColumns.columns != null && columnsResponseServer.columns != null) {
                                        //如果本地和服务器栏目数据数量一样的话，再次检测栏目切翻数据是否有变化
                                        if (cachedColumns.columns.size() == columnsResponseServer.columns.size() && listener.cached) {
                                            for (int i = 0; i < cachedColumns.columns.size(); i++) {
                                                NewColumn column = cachedColumns.columns.get(i);
                                                NewColumn newColumn = columnsResponseServer.columns.get(i);
                                                //检测每一个栏目的version和标签数量有没有出现不一样的时候
                                                if (null != column && null != newColumn) {
                                                    // A pair differs when its versions differ, with two
                                                    // nulls counting as equal, or when its tag counts
                                                    // differ. For example, versions 3 and 3 with 2 and 3
                                                    // tags end the loop with equal set to false. A pair
                                                    // with a null column on either side is skipped
                                                    // rather than counted as a difference.
                                                    if(!(column.version == null ? newColumn.version == null : column.version.equals(newColumn.version))  || column.getMyTags().size() != newColumn.getMyTags().size()){
                                                        equal=false;
                                                        break;
                                                    }
                                                }
                                            }
                                        } else {
                                            equal=false;
                                        }
                                    } else {
                                        equal=false;
                                    }
                                } else {
                                    equal=false;
                                    Logger.debug("loadColumns", "没有本地栏目缓存 " + listener.columnKey);
                                }
                                ColumnsResponse columnsResponse;
                                // For changed or uncompared data, the server JSON is parsed into a
                                // fresh object marked serviceData and stored. If parsing gives
                                // null, nothing is stored and null is reported.
                                if(!equal){
                                    columnsResponse = ColumnsResponse.objectFromData(columnsStrJsonNew);
                                    if(columnsResponse!=null){
                                        columnsResponse.serviceOrLocalData = "serviceData";
                                        saveColumns(listener.columnKey, columnsResponse);
                                    }
                                }else{
                                    // For unchanged data, the cached object is reused, marked
                                    // localData and written back under the same key.
                                    columnsResponse = cachedColumns;
                                    cachedColumns.serviceOrLocalData = "localData";
                                    //再次缓存数据
                                    saveColumns(listener.columnKey, columnsResponse);
                                }
                                // cached is always false for this callback, so whichever object
                                // was chosen is reported whenever a callback was given.
                                if (!cached && listener.callback != null) {
                                    listener.callback.onSuccess(columnsResponse);
                                }
                            }
                        } catch (Exception e) {
                            // Exceptions from decrypting, parsing or comparing are logged and
                            // reported through onFailure as onError(null).
                            Logger.debug("JSON", "JSON:" + e.getMessage());
                            onFailure(null, null);
                        }
                    } else {
                        onFailure(null, null);
                    }
                }
            } else {
                onFailure(null, null);
            }
        }
    }

}
