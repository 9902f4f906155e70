/*
 * Presenter for social-circle network calls, all made through the RequestManager singleton, with
 * results sent back through ResultCallback. The read calls build a URL from the ApiUrls common
 * headers and pass it to signedGet with an endpoint path and a cache key, then parse the plain
 * JSON reply into a string, a list or a bean. The write calls first call fetchAppToken; in its
 * success callback they read fresh headers, sign a concatenation of header and form values with a
 * key built from the token and the endpoint path, send the form with postAuthForm, and decrypt the
 * reply before reading success and msg. Every method first sets RequestManager.retryCount to 0.
 * The single tokenRetries field is shared by all four write methods, so their appToken restarts
 * count against one counter.
 */
package com.torberio.activity.socialHub.api;

import android.content.Context;

import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.ReaderApplication;
import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.socialHub.bean.CategoryBean;
import com.torberio.activity.socialHub.bean.CreatSocialPostBean;
import com.torberio.activity.socialHub.bean.SocialDetailBean;
import com.torberio.activity.util.StatisticsManager;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.BasePresenter;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements BasePresenter with an empty detach.
 */
public class SocialHubPresenter implements BasePresenter {
    private Context context;
    private int pageNum = 0;
    public int totalCount = 0;
    /**
     * Built from the application context in the constructor. The write methods do not use this
     * field: they call CacheManager.getInstance directly when they drop the cached token.
     */
    public CacheManager cacheManager;
    /**
     * Counts the appToken restarts of the write calls below, at most three in a row; a success or
     * the failure reported after the third restart sets it back to 0.
     */
    private int tokenRetries = 0;

    public SocialHubPresenter(Context context) {
        this.context = context;
        // Uses ReaderApplication.applicationContext rather than the Context passed in.
        cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    /**
     * Nothing is released here, and the presenter keeps no request handles that it could cancel.
     */
    @Override
    public void detach() {
    }

    /**
     * 创建社群
     *
     * @param callback
     * @param title
     * @param description
     * @param circleAvatar
     * @param imgUrl
     */
    public void createSocialCircle(final ResultCallback<String> callback, final String title, final String description, final String circleAvatar, final String imgUrl) {
        // Resets a public counter on the shared RequestManager before each request. Every method
        // in this class does the same, so the reset also affects any other caller's value.
        RequestManager.getInstance().retryCount = 0;
        // The token arrives as the onSuccess argument. It is used twice: as input to buildSignKey
        // and as an argument to postAuthForm.
        RequestManager.getInstance().fetchAppToken(new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            // If no token is obtained, the caller only gets onError(""). The message itself goes
            // to ToastUtils.show here.
            @Override
            public void onError(String error) {
                ToastUtils.show(StringUtils.isBlank(error) ? "创建圈子失败，请稍后重试5" : error);
                if (callback != null) {
                    callback.onError("");
                }
            }

            @Override
            public void onSuccess(String result) {
                // Headers are read inside the token callback, so each call and each restart signs
                // with its own nonce and timeStamp.
                HashMap<String, String> headers = ApiUrls.getCommonHeaders();

                String nonce = headers.get("nonce");

                String deviceId = headers.get("deviceID");

                String resVersion = headers.get("resVersion");
                //发送请求
                String url;
                HashMap<String, String> params = new HashMap<>();

                String uid = headers.get("uid");
                String tenant = headers.get("tenant");
                String version = headers.get("version");
                String timeStamp = headers.get("timeStamp");
                String appVersion = headers.get("appVersion");
                String source = headers.get("source");
                // The encoded title and description go into both the signature and the form, so
                // the signed text matches the text that is sent.
                String titleNew = StringUtils.encode(title);
                String descriptionNew = StringUtils.encode(description);
                String sign = null;
                try {
                    // The key comes from the token plus this endpoint path. The data is the values
                    // joined in a fixed order: tenant, nonce, timeStamp, version, appVersion,
                    // resVersion, uid, title, description, circleAvatar, imgUrl, deviceID, source.
                    // A null value is joined as the text "null" by Java string concatenation, for
                    // example a null imgUrl.
                    sign = SignUtils.sign(
                            StringUtils.buildSignKey(result, "/socialCircle/creatSocialCircle"),
                            tenant + nonce + timeStamp + version + appVersion + resVersion + uid + titleNew
                                    + descriptionNew + circleAvatar + imgUrl + deviceId + source);
                } catch (GeneralSecurityException e) {
                    // On a signing failure, sign stays null and the form is still posted with a
                    // null sign entry, which HashMap accepts.
                    e.printStackTrace();
                }

                // sid and uid come from the same header map that was signed, so these values match
                // the signature.
                params.put("sid", headers.get("sid"));
                params.put("uid", headers.get("uid"));
                params.put("title", titleNew);
                params.put("description", descriptionNew);
                params.put("circleAvatar", circleAvatar);
                params.put("imgUrl", imgUrl);
                params.put("deviceID", headers.get("deviceID"));
                params.put("source", headers.get("source"));
                params.put("sign", sign);
                url = ApiUrls.getCreateSocialCircleUrl();
                // The headers, nonce and token all travel with the form. The reply is decrypted
                // below with that same nonce.
                RequestManager.getInstance().postAuthForm(url, params, headers, nonce, result, new ResultCallback<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(String error) {
                        if (callback != null) {
                            // The toast is inside the null check, so with a null callback a post
                            // failure shows no message at all.
                            ToastUtils.show(StringUtils.isBlank(error) ? "创建圈子失败，请稍后重试4" : error);
                            callback.onError("");
                        }
                    }

                    @Override
                    public void onSuccess(String result) {

                        // An empty reply ends the flow here: the caller gets neither onSuccess nor
                        // onError.
                        if (StringUtils.isEmpty(result)) {
                            return;
                        }

                        try {
                            // The reply is decrypted with the nonce and deviceID of this request's
                            // headers. Any failure to decrypt or parse falls through to the catch
                            // below.
                            String info = StringUtils.decrypt(nonce, deviceId, result);
                            JSONObject jsonObj = new JSONObject(info);
                            boolean success = false;
                            // A reply without a success key calls this inner onError with an empty
                            // string, which shows the default failure toast.
                            if (jsonObj.has("success")) {
                                // optBoolean returns false for a missing or non-boolean value, so
                                // such a reply takes the failure branch.
                                success = jsonObj.optBoolean("success");
                                if (success) {
                                    tokenRetries = 0;
                                    StatisticsManager.getInstance().recordEvent(title, description, 10);
                                    // The server's msg is shown when present; otherwise a default
                                    // success text is used.
                                    ToastUtils.show(jsonObj.optString("msg", "创建成功，申请已提交至后台审核"));

                                    if (callback != null) {
                                        // The caller receives the text "true", built by
                                        // concatenating the boolean with an empty string.
                                        callback.onSuccess(success + "");
                                    }
                                } else {
                                    String msg = jsonObj.optString("msg", "");
                                    // A failure whose msg mentions appToken drops the cached token
                                    // and restarts the whole method, at most three times in a row.
                                    // The restart fetches a new token, new headers and a new
                                    // signature.
                                    if (msg.contains("appToken")) {
                                        CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                        if (tokenRetries < 3) {
                                            // Trace: appToken failures seen with the counter at 0,
                                            // 1 and 2 each restart the method and raise the
                                            // counter. The next one, seen at 3, resets the counter
                                            // and reports msg.
                                            createSocialCircle(callback, title, description, circleAvatar, imgUrl);
                                            tokenRetries++;
                                        } else {
                                            tokenRetries = 0;
                                            // This onError belongs to the inner post callback, so
                                            // msg becomes the toast (or the default text if msg is
                                            // blank) and the caller gets onError("").
                                            onError(msg);
                                        }
                                    } else {
                                        // A failure that does not mention appToken is reported
                                        // once, with no restart and without changing tokenRetries.
                                        onError(msg);
                                    }
                                }
                            } else {
                                onError("");
                            }
                        } catch (Exception e) {
                            // Exceptions from decrypt or JSON parsing are only logged at debug
                            // level, then reported as an empty error.
                            Logger.d("JSON", "JSON:" + e.getMessage());
                            onError("");
                        }
                    }


                });
            }
        });
    }

    /**
     * 删除动态
     *
     * @param aid
     * @param callback
     */
    public void deleteSocialPost(String aid, final ResultCallback<String> callback) {

        // The headers supply only the sid and uid for the URL and the cache key. The first
        // signedGet argument is the endpoint path.
        HashMap<String, String> headers = ApiUrls.getCommonHeaders();

        RequestManager.getInstance().retryCount = 0;
        // The cache key is the uid joined with the post id. For example, uid "u1" and aid "42"
        // give "u142"; a missing uid gives "null42".
        String cacheKey = headers.get("uid") + aid;
        RequestManager.getInstance().signedGet("/socialCircle/deleteSocialCirclePost", ApiUrls.deleteSocialCirclePostUrl(headers.get("sid"), aid, headers.get("uid")), cacheKey, new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    // Request errors reach the caller as null, so their text is not passed on.
                    callback.onError(null);
                }
            }

            @Override
            public void onSuccess(final String result) {
                // An empty or null reply returns without notifying the caller.
                if (result == null || result.length() <= 0) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The success value is passed on as text, for example "true". It is an empty
                    // string when the key is missing.
                    String success = jsonObject.optString("success");

                    if (null != callback) {
                        callback.onSuccess(success);
                    }
                } catch (Exception e) {
                    // Parse failures are printed and then reported through onError.
                    e.printStackTrace();
                    // Routes to this callback's onError, so the caller still receives null rather
                    // than the exception message.
                    onError(e.getMessage());
                }
            }
        });
    }


    /**
     * 删除圈子
     *
     * @param cid
     * @param callback
     */
    public void deleteSocialCircle(String cid, final ResultCallback<String> callback) {

        HashMap<String, String> headers = ApiUrls.getCommonHeaders();

        RequestManager.getInstance().retryCount = 0;
        String cacheKey = headers.get("uid") + cid;
        // The cache key is the uid joined with the circle id, built the same way as for post
        // deletion.
        RequestManager.getInstance().signedGet("/socialCircle/deleteSocialCircle", ApiUrls.deleteSocialCircleUrl(headers.get("sid"), cid, headers.get("uid")), cacheKey, new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    // Unlike post deletion, the request error text is passed to the caller
                    // unchanged.
                    callback.onError(error);
                }
            }

            @Override
            public void onSuccess(final String result) {
                if (result == null || result.length() <= 0) {
                    return;
                }
                try {
                    JSONObject jsObj = new JSONObject(result);
                    String success = jsObj.optString("success");

                    if (null != callback) {
                        callback.onSuccess(success);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The caller receives the JSON exception message through the onError above.
                    onError(e.getMessage());
                }
            }
        });
    }

    /**
     * 获取地区列表
     *
     * @param callback
     */
    public void loadAreaList(final String cid, final ResultCallback<ArrayList<CategoryBean>> callback) {

        HashMap<String, String> headers = ApiUrls.getCommonHeaders();

        RequestManager.getInstance().retryCount = 0;
        // The circle id alone is the cache key, so it does not vary with the user.
        RequestManager.getInstance().signedGet("/socialCircle/getAreaList", ApiUrls.getSocialCircleAreaListUrl(headers.get("sid"), cid), cid, new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onError(null);
                }
            }

            @Override
            public void onSuccess(final String result) {
                if (result == null || result.length() <= 0) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString yields the array's JSON text, or an empty string when "list" is
                    // missing. That text is handed to CategoryBean.arrayListFromData.
                    String list = jsonObject.optString("list");

                    if (null != callback) {
                        // Parsing happens only when a callback exists, so with a null callback the
                        // list is never built.
                        ArrayList<CategoryBean> distList = CategoryBean.arrayListFromData(list);
                        callback.onSuccess(distList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(e.getMessage());
                }
            }
        });
    }

    /**
     * 获取该站点的社群信息;主要拿到模块名称
     *
     * @param callback
     */
    public void loadCircleSetting(final ResultCallback<String> callback) {

        HashMap<String, String> headers = ApiUrls.getCommonHeaders();

        RequestManager.getInstance().retryCount = 0;
        // The uid alone is the cache key for the circle setting.
        RequestManager.getInstance().signedGet("/socialCircle/getCircleSetting", ApiUrls.getCircleSettingUrl(headers.get("sid"), headers.get("uid")), headers.get("uid"), new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            // Failures are dropped: the caller's callback is never told about them.
            @Override
            public void onError(String error) {

            }

            @Override
            public void onSuccess(final String result) {
                if (result == null || result.length() <= 0) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    JSONObject info = jsonObject.optJSONObject("info");
                    // When "info" is absent or not an object, nothing happens: there is no
                    // callback and no application field is updated.
                    if (info != null) {
                        String name = info.optString("moduleName");

                        if (callback != null) {
                            // The caller gets moduleName, or an empty string when it is missing.
                            callback.onSuccess(name);
                        }

                        // These application-wide fields are set after callback.onSuccess returns,
                        // so code in the callback that reads them still sees their earlier values.
                        ReaderApplication.getInstace().soCialAuditType = info.optString("auditType");

                        ReaderApplication.getInstace().createDeclare = info.optString("createDeclare");
                        ReaderApplication.getInstace().publishDeclare = info.optString("publishDeclare");
                    }
                } catch (JSONException e) {
                    // Parse failures are printed only, and the caller is not notified.
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 获取社群信息
     *
     * @param cid
     * @param callback
     */
    public void loadSocialDetail(String cid, final ResultCallback<SocialDetailBean> callback) {

        HashMap<String, String> headers = ApiUrls.getCommonHeaders();

        RequestManager.getInstance().retryCount = 0;
        String cacheKey = headers.get("uid") + cid;
        // The cache key is the uid joined with the circle id.
        RequestManager.getInstance().signedGet("/socialCircle/getSocialInfo", ApiUrls.getSocialInfoUrl(headers.get("sid"), cid, headers.get("uid")), cacheKey, new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onError(null);
                }
            }

            @Override
            public void onSuccess(final String result) {
                if (result == null || result.length() <= 0) {
                    return;
                }
                try {
                    // The whole reply text is parsed by SocialDetailBean.objectFromData, not just
                    // one field of it.
                    SocialDetailBean bean = SocialDetailBean.objectFromData(result);

                    if (null != callback) {
                        callback.onSuccess(bean);
                    }
                } catch (Exception e) {
                    // Any exception is printed only, so on a parse failure the callback gets
                    // neither onSuccess nor onError.
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 获取公告信息
     *
     * @param noticeID
     * @param callback
     */
    public void loadNoticeInfo(final String noticeID, final ResultCallback<SocialDetailBean.infoBean> callback) {

        HashMap<String, String> headers = ApiUrls.getCommonHeaders();

        RequestManager.getInstance().retryCount = 0;

        // The notice id alone is the cache key.
        RequestManager.getInstance().signedGet("/socialCircle/getSocialCircleNoticeInfo", ApiUrls.getSocialCircleNoticeInfo(headers.get("sid"), noticeID, headers.get("uid")), noticeID, new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onError(null);
                }
            }

            @Override
            public void onSuccess(final String result) {
                if (result == null || result.length() <= 0) {
                    return;
                }
                try {
                    JSONObject jsObj = new JSONObject(result);
                    // The "info" value is taken as text (an empty string if it is missing) and
                    // parsed by objectFromData2.
                    String info = jsObj.optString("info");
                    SocialDetailBean.infoBean bean = SocialDetailBean.objectFromData2(info);

                    if (null != callback) {
                        callback.onSuccess(bean);
                    }
                } catch (Exception e) {
                    // Exceptions are printed only, and the caller is not notified.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 创建或者是删除公告信息
     *
     * @param aid
     * @param type
     * @param callback
     */
    public void operateCircleNotice(final String aid, final String type, final String noticeId, final String title, final String description, final ResultCallback<String> callback) {
        // Same token, sign and post flow as createSocialCircle, for the notice endpoint.
        RequestManager.getInstance().retryCount = 0;
        RequestManager.getInstance().fetchAppToken(new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(String error) {
                // A blank error is replaced by a default failure text, chosen by whether type
                // equals "delete". Any other type, including null, gets the publish text.
                if (StringUtils.isBlank(error)) {
                    if ("delete".equals(type)) {
                        error = "删除公告失败，请稍后重试";
                    } else {
                        error = "发布公告失败，请稍后重试4";
                    }
                }
                ToastUtils.show(error);
                if (callback != null) {
                    callback.onError("");
                }
            }

            @Override
            public void onSuccess(String result) {
                // Headers are read again on each run, so a restart signs with a fresh nonce and
                // timeStamp.
                HashMap<String, String> headers = ApiUrls.getCommonHeaders();

                String nonce = headers.get("nonce");

                String deviceId = headers.get("deviceID");

                String resVersion = headers.get("resVersion");
                //发送请求
                String url;
                HashMap<String, String> params = new HashMap<>();

                String uid = headers.get("uid");
                String tenant = headers.get("tenant");
                String version = headers.get("version");
                String timeStamp = headers.get("timeStamp");
                String appVersion = headers.get("appVersion");
                String source = headers.get("source");
                String titleNew = StringUtils.encode(title);
                String descriptionNew = StringUtils.encode(description);

                String sign = null;
                try {
                    // The signed order is tenant, nonce, timeStamp, version, appVersion,
                    // resVersion, aid, type, uid, noticeId, title, description, deviceID, source.
                    // The description is signed in that position but sent under the "content" key.
                    sign = SignUtils.sign(
                            StringUtils.buildSignKey(result, "/socialCircle/operateSocialCircleNotice"),
                            tenant + nonce + timeStamp + version + appVersion + resVersion + aid + type + uid + noticeId + titleNew
                                    + descriptionNew + deviceId + source);
                } catch (GeneralSecurityException e) {
                    // If signing fails, the form is sent with a null sign.
                    e.printStackTrace();
                }
                params.put("sid", headers.get("sid"));
                params.put("uid", headers.get("uid"));
                params.put("title", titleNew);
                // The noticeId is sent as given; a null value is put into the map as null.
                params.put("noticeID", noticeId);
                params.put("content", descriptionNew);
                params.put("type", type);
                params.put("aid", aid);
                params.put("deviceID", headers.get("deviceID"));
                params.put("source", headers.get("source"));
                params.put("sign", sign);
                url = ApiUrls.getSocialCircleNoticeOperateUrl();
                RequestManager.getInstance().postAuthForm(url, params, headers, nonce, result, new ResultCallback<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(String error) {
                        if (callback != null) {
                            if (StringUtils.isBlank(error)) {
                                if ("delete".equals(type)) {
                                    error = "删除公告失败，请稍后重试";
                                } else {
                                    error = "发布公告失败，请稍后重试3";
                                }
                            }
                            ToastUtils.show(error);
                            callback.onError("");
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        // An empty reply returns without any callback.
                        if (StringUtils.isEmpty(result)) {
                            return;
                        }

                        try {
                            String data = StringUtils.decrypt(nonce, deviceId, result);
                            JSONObject jsonObj = new JSONObject(data);
                            boolean success;
                            if (jsonObj.has("success")) {
                                success = jsonObj.optBoolean("success");
                                // msg is read before the branch so that both the success toast and
                                // the appToken check can use it.
                                String msg = jsonObj.optString("msg", "");
                                if (success) {
                                    tokenRetries = 0;
                                    if (!StringUtils.isBlank(msg)) {
                                        ToastUtils.show(msg);
                                    } else {
                                        // Without a server msg, the toast joins a type-based verb
                                        // with a success word.
                                        ToastUtils.show(("delete".equals(type) ? "删除" : "发布") + "成功");
                                    }

                                    if (callback != null) {
                                        callback.onSuccess(success + "");
                                    }
                                } else {
                                    // An appToken failure drops the cached token and restarts with
                                    // the same arguments, limited by the shared tokenRetries
                                    // counter.
                                    if (msg.contains("appToken")) {
                                        CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                        if (tokenRetries < 3) {
                                            operateCircleNotice(aid, type, noticeId, title, description, callback);
                                            tokenRetries++;
                                        } else {
                                            tokenRetries = 0;
                                            onError(msg);
                                        }
                                    } else {
                                        onError(msg);
                                    }
                                }
                            } else {
                                // A reply with no success key reports an empty error, which
                                // becomes the type-based default toast.
                                onError("");
                            }
                        } catch (Exception e) {
                            Logger.d("JSON", "JSON:" + e.getMessage());
                            onError("");
                        }
                    }
                });
            }
        });
    }


    /**
     * 发布内容的动态
     *
     * @param callback
     * @param bean
     */
    public void createSocialPost(final ResultCallback<String> callback, CreatSocialPostBean bean) {
        // A null bean is replaced by a new CreatSocialPostBean, so the fields below are read from
        // that object.
        if (bean == null) {
            bean = new CreatSocialPostBean();
        }
        RequestManager.getInstance().retryCount = 0;
        // aid is read once here, before any token request, and reused for both the signature and
        // the form.
        final String aid = bean.aid;
        // A final copy is needed because bean is reassigned above, and the anonymous callbacks can
        // only capture effectively final locals. Restarts reuse this same object.
        final CreatSocialPostBean finalBean1 = bean;
        RequestManager.getInstance().fetchAppToken(new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(String error) {
                ToastUtils.show(StringUtils.isBlank(error) ? "动态发布失败，请稍后重试4" : error);
                if (callback != null) {
                    callback.onError("");
                }
            }

            @Override
            public void onSuccess(String result) {
                HashMap<String, String> headers = ApiUrls.getCommonHeaders();

                String nonceStr = headers.get("nonce");

                String deviceId = headers.get("deviceID");

                String resVersion = headers.get("resVersion");
                //发送请求
                String url;
                HashMap<String, String> params = new HashMap<>();

                String uid = headers.get("uid");
                String tenant = headers.get("tenant");
                String version = headers.get("version");
                String timeStamp = headers.get("timeStamp");
                String appVersion = headers.get("appVersion");
                String source = headers.get("source");
                // The content is encoded once and used in both the signature and the form.
                String newConet = StringUtils.encode(finalBean1.content);
                String sign = null;
                try {
                    // attach and attachType are always signed, even when attach is blank and left
                    // out of the form. gpsPosition, takePhotoTime, takePhotoPosition, categoryID
                    // and areaID are sent but not signed.
                    sign = SignUtils.sign(
                            StringUtils.buildSignKey(result, "/socialCircle/creatSocialPost"),
                            tenant + nonceStr + timeStamp + version + appVersion + resVersion + uid + newConet
                                    + aid + finalBean1.attach
                                    + finalBean1.attachType + deviceId + source);
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }


                params.put("sid", headers.get("sid"));
                params.put("uid", headers.get("uid"));
                params.put("content", newConet);
                params.put("aid", aid);
                // The optional photo and location fields are added only when they are not blank.
                if (!StringUtils.isBlank(finalBean1.gpsPosition)) {
                    params.put("gpsPosition", finalBean1.gpsPosition);
                }

                if (!StringUtils.isBlank(finalBean1.takePhotoTime)) {
                    params.put("takePhotoTime", finalBean1.takePhotoTime);
                }

                if (!StringUtils.isBlank(finalBean1.takePhotoPosition)) {
                    params.put("takePhotoPosition", finalBean1.takePhotoPosition);
                }

                // categoryID, areaID and attachType are always put, even when null.
                params.put("categoryID", finalBean1.categoryID);
                params.put("areaID", finalBean1.areaID);
                if (!StringUtils.isBlank(finalBean1.attach)) {
                    params.put("attach", finalBean1.attach);
                }
                params.put("attachType", finalBean1.attachType);
                params.put("deviceID", headers.get("deviceID"));
                params.put("source", headers.get("source"));
                params.put("sign", sign);
                url = ApiUrls.getCreateSocialPostUrl();
                RequestManager.getInstance().postAuthForm(url, params, headers, nonceStr, result, new ResultCallback<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(String error) {
                        if (callback != null) {
                            ToastUtils.show(StringUtils.isBlank(error) ? "动态发布失败，请稍后重试3" : error);
                            callback.onError("");
                        }
                    }

                    @Override
                    public void onSuccess(String result) {

                        // An empty reply returns without notifying the caller.
                        if (StringUtils.isEmpty(result)) {
                            return;
                        }

                        try {
                            String data = StringUtils.decrypt(nonceStr, deviceId, result);
                            JSONObject jsonObj = new JSONObject(data);
                            boolean success = false;
                            // msg is read before the success check. That way a reply that lacks
                            // success still reports its msg, unlike the other write methods, which
                            // report "".
                            String msg = jsonObj.optString("msg", "");
                            if (jsonObj.has("success")) {
                                success = jsonObj.optBoolean("success");
                                if (success) {
                                    tokenRetries = 0;
                                    // The toast shows the server msg, or a default success text
                                    // when msg is absent.
                                    ToastUtils.show(jsonObj.optString("msg", "发布成功"));
                                    if (callback != null) {
                                        callback.onSuccess(success + "");
                                    }
                                } else {
                                    if (msg.contains("appToken")) {
                                        CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                        if (tokenRetries < 3) {
                                            // The restart reuses finalBean1, so the same content,
                                            // aid and attachments are signed again with a new
                                            // token and new headers.
                                            createSocialPost(callback, finalBean1);
                                            tokenRetries++;
                                        } else {
                                            tokenRetries = 0;
                                            onError(msg);
                                        }
                                    } else {
                                        onError(msg);
                                    }
                                }
                            } else {
                                onError(msg);
                            }
                        } catch (Exception e) {
                            Logger.d("JSON", "JSON:" + e.getMessage());
                            // The exception message is passed to onError. If it is blank, the
                            // default failure toast is used.
                            onError(e.getMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * 关注或取消关注用户
     *
     * @param uid
     * @param butUid
     * @param type
     * @param callback
     */
    public void followUser(final String uid, final String butUid, final String type, final ResultCallback<String> callback) {

        // The uid parameter is used in place of the header uid inside this method: it is signed
        // and sent as from_uid, while the form's uid entry still comes from the headers.
        RequestManager.getInstance().retryCount = 0;
        RequestManager.getInstance().fetchAppToken(new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(String error) {
                // A blank error is replaced by a text chosen by whether type equals "follow".
                if (StringUtils.isBlank(error)) {
                    if ("follow".equals(type)) {
                        error = "关注";
                    } else {
                        error = "取消关注失败，请稍后重试4";
                    }
                }
                ToastUtils.show(error);
                if (callback != null) {
                    callback.onError("");
                }
            }

            @Override
            public void onSuccess(String result) {
                HashMap<String, String> headers = ApiUrls.getCommonHeaders();

                String nonce = headers.get("nonce");

                String deviceId = headers.get("deviceID");

                String resVersion = headers.get("resVersion");
                //发送请求
                String url;
                HashMap<String, String> params = new HashMap<>();

                String tenant = headers.get("tenant");
                String version = headers.get("version");
                String timeStamp = headers.get("timeStamp");
                String appVersion = headers.get("appVersion");
                String source = headers.get("source");

                String sign = null;
                try {
                    // Signed over tenant, nonce, timeStamp, version, appVersion, resVersion, the
                    // uid parameter, butUid, type, deviceID and source, with a key built from the
                    // token and "/api/userFollow".
                    sign = SignUtils.sign(
                            StringUtils.buildSignKey(result, "/api/userFollow"),
                            tenant + nonce + timeStamp + version + appVersion + resVersion + uid + butUid + type + deviceId + source);
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }

                params.put("sid", headers.get("sid"));
                params.put("uid", headers.get("uid"));
                params.put("from_uid", uid);
                params.put("to_uid", butUid);
                params.put("type", type);
                params.put("deviceID", headers.get("deviceID"));
                params.put("source", headers.get("source"));
                params.put("sign", sign);
                // The follow URL comes from ApiUrls. The form carries from_uid, to_uid and type
                // next to the header sid and uid.
                url = ApiUrls.getUserFollowUrl();
                RequestManager.getInstance().postAuthForm(url, params, headers, nonce, result, new ResultCallback<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(String error) {
                        if (callback != null) {
                            // The error text is shown with ",4" appended. A null error shows as
                            // "null,4" through string concatenation.
                            ToastUtils.show(error + ",4");
                            callback.onError("");
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (StringUtils.isEmpty(result)) {
                            return;
                        }

                        try {
                            String data = StringUtils.decrypt(nonce, deviceId, result);
                            JSONObject jsonObj = new JSONObject(data);
                            boolean success;
                            if (jsonObj.has("success")) {
                                success = jsonObj.optBoolean("success");
                                // The reply's "type" value is read here, or an empty string when
                                // it is missing. On success it goes to the caller instead of the
                                // success flag.
                                String resultType = jsonObj.optString("type", "");
                                if (success) {
                                    tokenRetries = 0;
                                    // The toast text depends only on whether the requested type
                                    // equals "follow", not on the type the server returned.
                                    ToastUtils.show(("follow".equals(type) ? "关注" : "取消关注") + "成功");

                                    if (callback != null) {
                                        callback.onSuccess(resultType);
                                    }
                                } else {
                                    String msg = jsonObj.optString("msg", "");
                                    if (msg.contains("appToken")) {
                                        CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                        if (tokenRetries < 3) {
                                            // An appToken failure drops the cached token and
                                            // restarts with the same arguments, counted against
                                            // the tokenRetries field shared with the other write
                                            // methods.
                                            followUser(uid, butUid, type, callback);
                                            tokenRetries++;
                                        } else {
                                            tokenRetries = 0;
                                            onError(msg);
                                        }
                                    } else {
                                        onError(msg);
                                    }
                                }
                            } else {
                                onError("");
                            }
                        } catch (Exception e) {
                            Logger.d("JSON", "JSON:" + e.getMessage());
                            // Any decrypt or parse exception is logged, then reported through the
                            // inner onError, which shows "null,4" when a callback is present.
                            onError("");
                        }
                    }
                });
            }
        });
    }
}
