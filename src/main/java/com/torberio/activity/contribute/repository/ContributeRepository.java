/*
 * Sends contribution-related requests and turns JSON replies shaped as success, msg and info into
 * beans or booleans for a ResultCallback. The three reads pass a path, URL and cache key to
 * RequestManager.signedGet. The two writes first fetch an app token, sign a fixed concatenation of
 * header and form values, post the form through postAuthForm, and decrypt the reply with the nonce
 * and deviceID. When a failed reply's msg contains "appToken", each method removes the cached
 * "app_token" and calls itself again with the same arguments. Only getArticleInfo and
 * submitContribute carry a retried flag that stops this after one repeat. Every method resets
 * RequestManager's retryCount to 0 before it sends.
 */
package com.torberio.activity.contribute.repository;

import android.content.Context;

import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.audio.bean.AudioArticleBean;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.creation.beans.CreationConfigBean;
import com.torberio.activity.creation.beans.CreationStatBean;
import com.torberio.activity.creation.beans.CreationSubmitBean;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.BasePresenter;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContributeRepository implements BasePresenter {
    private String text = "";
    private Context context;
    public CacheManager cacheManager;

    public ContributeRepository(Context context) {

        this.context = context;
        this.cacheManager = CacheManager.get(ReaderApplication.applicationContext);
    }

    /**
     * Public entry point; it starts with retried false so one token-driven repeat is allowed.
     */
    public void getArticleInfo(String aid, String restype, ResultCallback<AudioArticleBean> callback) {
        getArticleInfo(aid, restype, callback, false);
    }

    private void getArticleInfo(String aid, String restype, ResultCallback<AudioArticleBean> callback, boolean retried) {

        HashMap<String, String> header;
        header = ApiUrls.getCommonHeaders();
        RequestManager.getInstance().retryCount = 0;

        String sid = header.get("sid");
        // Plain concatenation, so aid "12" with restype "1" gives the key "121".
        String cacheKey = "" + aid + restype;
        RequestManager.getInstance().signedGet("/api/getContributeArticleInfo", ApiUrls.getContributeArticleInfoUrl(aid, sid, restype), cacheKey, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty reply returns without calling the callback at all, so the caller gets
                // neither onSuccess nor onError.
                if (StringUtils.isEmpty(result)) return;
                try {
                    JSONObject res = new JSONObject(result);
                    String msg = res.optString("msg", "");
                    // Success needs the key to be present and true. Only the "info" string is
                    // parsed into the bean.
                    if (res.has("success") && res.optBoolean("success")) {
                        AudioArticleBean contributeListBean = AudioArticleBean.objectFromData2(res.optString("info"));
                        if (callback != null) {
                            callback.onSuccess(contributeListBean);
                        }
                    } else {
                        // A failed reply whose msg mentions appToken drops the cached app_token
                        // and repeats the whole call once, so the next request runs without the dropped
                        // token.
                        if (!retried && res.has("success") && msg.contains("appToken")) {
                            CacheManager.get(ReaderApplication.applicationContext).remove("app_token");
                            getArticleInfo(aid, restype, callback, true);
                        } else {
                            // Routes to this listener's own onError, which passes null to the
                            // caller, so the server message does not reach the callback.
                            onError(msg);
                        }
                    }
                } catch (Exception e) {
                    // The callback's onSuccess runs inside this try, so an exception it throws
                    // also ends in onError.
                    Logger.d("JSON", "JSON:" + e.getMessage());
                    onError(e.getMessage());
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(String errorMsg) {
                if (callback != null) {
                    callback.onError(null);
                }
            }
        });
    }

    public void getContributeConfig(String cacheKey, ResultCallback<CreationConfigBean> callback) {

        HashMap<String, String> header;
        header = ApiUrls.getCommonHeaders();
        RequestManager.getInstance().retryCount = 0;

        String sid = header.get("sid");
        // The same string is used both as a URL parameter and as the request's cache key.
        RequestManager.getInstance().signedGet("/api/getContributeConfig", ApiUrls.getContributeConfigUrl(cacheKey, sid), cacheKey, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (StringUtils.isEmpty(result)) return;
                try {
                    JSONObject res = new JSONObject(result);
                    String msg = res.optString("msg", "");
                    if (res.has("success") && res.optBoolean("success")) {
                        CreationConfigBean contributeConfigBean = CreationConfigBean.objectFromData2(res.optString("info"));
                        if (callback != null) {
                            callback.onSuccess(contributeConfigBean);
                        }
                    } else {
                        // No flag limits this path, so every failed reply mentioning appToken
                        // starts another full request.
                        if (res.has("success") && msg.contains("appToken")) {
                            CacheManager.get(ReaderApplication.applicationContext).remove("app_token");
                            getContributeConfig(cacheKey, callback);
                        } else {
                            onError(msg);
                        }
                    }
                } catch (Exception e) {
                    Logger.d("JSON", "JSON:" + e.getMessage());
                    onError(e.getMessage());
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(String errorMsg) {
                if (callback != null) {
                    callback.onError(null);
                }
            }
        });
    }

    public void getUserContributeStat(String tag, ResultCallback<CreationStatBean> callback) {

        HashMap<String, String> header;
        header = ApiUrls.getCommonHeaders();
        RequestManager.getInstance().retryCount = 0;

        String sid = header.get("sid");
        // The tag is used both as a URL parameter and as the request's cache key.
        RequestManager.getInstance().signedGet("/api/getUserContributeStat", ApiUrls.getUserContributeStatUrl(tag, sid), tag, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (StringUtils.isEmpty(result)) return;
                try {
                    JSONObject res = new JSONObject(result);
                    String msg = res.optString("msg", "");
                    if (res.has("success") && res.optBoolean("success")) {
                        // Unlike the other two reads, the whole reply is parsed, not its "info"
                        // field.
                        CreationStatBean contributeStatBean = CreationStatBean.objectFromData2(result);
                        if (callback != null) {
                            callback.onSuccess(contributeStatBean);
                        }
                    } else {
                        if (res.has("success") && msg.contains("appToken")) {
                            CacheManager.get(ReaderApplication.applicationContext).remove("app_token");
                            getUserContributeStat(tag, callback);
                        } else {
                            onError(msg);
                        }
                    }
                } catch (Exception e) {
                    Logger.d("JSON", "JSON:" + e.getMessage());
                    onError(e.getMessage());
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(String errorMsg) {
                if (callback != null) {
                    callback.onError(null);
                }
            }
        });
    }

    /**
     * Works in two stages: it fetches a token, then signs and posts. Both failure paths give the
     * caller false.
     */
    public void operateUserContribute(int type, String aid, ResultCallback<Boolean> callback) {
        HashMap<String, String> header = ApiUrls.getCommonHeaders();
        String uid = header.get("uid");
        RequestManager.getInstance().retryCount = 0;
        RequestManager.getInstance().fetchAppToken(new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.show("操作失败，请稍后重试4" + errorMsg);
                if (callback != null) {
                    callback.onError(false);
                }
            }

            @Override
            public void onSuccess(String result) {
                // All header values come from the one map built at the start, so signing, posting
                // and decrypting use the same nonce and deviceID.
                String nonce2 = header.get("nonce");
                String deviceID = header.get("deviceID");
                String resVersion = header.get("resVersion");
                String url = "/api/operateUserContribute";
                // 按固定顺序拼接参数并签名
                String jsonData = StringUtils.getSignKey(result, url);
                String sign = null;
                try {
                    // The signed string is tenant, nonce, timeStamp, version, appVersion,
                    // resVersion, uid, aid, type, deviceID and source. The form below carries uid,
                    // aid, type, deviceID and source alongside it.
                    sign = SignUtils.sign(jsonData, header.get("tenant") + nonce2
                            + header.get("timeStamp") + header.get("version")
                            + header.get("appVersion") + resVersion + uid
                            + aid + type + header.get("deviceID")
                            + header.get("source"));

                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
                String requrl = ApiUrls.getOperateContributeUrl();
                HashMap<String, String> map = new HashMap<>();
                map.put("sid", header.get("sid"));
                map.put("uid", uid);
                map.put("aid", aid);
                map.put("deviceID", header.get("deviceID"));
                map.put("source", header.get("source"));
                map.put("type", type + "");
                map.put("sign", sign);
                // The token string delivered by fetchAppToken goes both into the signing key and
                // into the post.
                RequestManager.getInstance().postAuthForm(requrl, map, header, nonce2, result, new ResultCallback<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(String errorMsg) {
                        if (callback != null) {
                            ToastUtils.show("操作失败，请稍后重试3" + errorMsg);
                            callback.onError(false);
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (StringUtils.isEmpty(result)) return;

                        try {
                            // The reply is decrypted before it is parsed as JSON.
                            result = StringUtils.decrypt(nonce2, deviceID, result);

                            JSONObject resJsonOBJ = new JSONObject(result);
                            String msgRes = resJsonOBJ.optString("msg", "");
                            // A reply with no success key is treated as a failure.
                            if (resJsonOBJ.has("success")) {
                                boolean isSuccess = resJsonOBJ.optBoolean("success");
                                if (isSuccess) {
                                    // Shows the server's msg, or the default text when msg is
                                    // absent.
                                    String msg = resJsonOBJ.optString("msg", "操作成功");
                                    ToastUtils.show(msg);
                                    if (callback != null) {
                                        callback.onSuccess(isSuccess);
                                    }
                                } else {
                                    // The repeat goes through fetchAppToken again after the cached
                                    // token is removed. No flag bounds how often this happens.
                                    if (msgRes.contains("appToken")) {
                                        CacheManager.get(ReaderApplication.applicationContext).remove("app_token");
                                        operateUserContribute(type, aid, callback);
                                    } else {
                                        onError(msgRes);
                                    }
                                }

                            } else {
                                onError(msgRes);
                            }
                        } catch (Exception e) {
                            Logger.d("JSON", "JSON:" + e.getMessage());
                            onError(e.getMessage());
                        }
                    }
                });
            }
        });
    }

    public void submitContribute(boolean isThreeArticle, CreationSubmitBean submit, String labels, ResultCallback<Boolean> callback) {
        submitContribute(isThreeArticle, submit, labels, callback, false);
    }

    /**
     * The retried flag is true only on the call made after a token failure.
     */
    private void submitContribute(boolean isThreeArticle, CreationSubmitBean submit, String labels, ResultCallback<Boolean> callback, boolean retried) {
        HashMap<String, String> header = ApiUrls.getCommonHeaders();
        String uid = header.get("uid");
        RequestManager.getInstance().retryCount = 0;
        RequestManager.getInstance().fetchAppToken(new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.show(StringUtils.isBlank(errorMsg) ? "投稿失败，请稍后重试4" : errorMsg);
                if (callback != null) {
                    callback.onError(false);
                }
            }

            @Override
            public void onSuccess(String result) {
                String nonce2 = header.get("nonce");
                String deviceID = header.get("deviceID");
                String resVersion = header.get("resVersion");
                // The formatted content goes only into the form; it is not part of the signed
                // string.
                String text = StringUtils.formatContent(submit.content);
                String url = "/api/submitContributeArticle";
                String jsonData = StringUtils.getSignKey(result, url);

                // Empty or null pictures become "" so that concatenating them into the signature
                // adds nothing rather than the text "null".
                String NewsArticlePic1 = !StringUtils.isEmpty(submit.pic1) ? submit.pic1 : "";
                String NewsArticlePic2 = !StringUtils.isEmpty(submit.pic2) ? submit.pic2 : "";
                String NewsArticlePic3 = !StringUtils.isEmpty(submit.pic3) ? submit.pic3 : "";

                // "3" means the three-article form and "2" otherwise. The same value is signed and
                // sent as articleChannel.
                String channel = isThreeArticle ? "3" : "2";
                String sign = null;
                try {
                    // Labels, content, aid, isDarft, articleType and attachments are sent in the
                    // form but not covered by this signature.
                    sign = SignUtils.sign(jsonData, header.get("tenant") + nonce2
                            + header.get("timeStamp") + header.get("version")
                            + header.get("appVersion") + resVersion + uid
                            + submit.bigPic + submit.isThreeArticleImg + submit.title
                            + NewsArticlePic1 + NewsArticlePic2 + NewsArticlePic3
                            + submit.linkID + channel
                            + header.get("deviceID") + header.get("source"));
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
                String requrl = ApiUrls.getSubmitContributeUrl();

                HashMap<String, String> map = new HashMap<>();
                map.put("sid", header.get("sid"));
                map.put("articleChannel", channel);
                map.put("uid", uid);
                map.put("title", submit.title);
                map.put("aid", submit.aid + "");
                map.put("isDarft", submit.isDarft + "");
                map.put("bigPic", submit.bigPic + "");
                map.put("isThreeArticleImg", submit.isThreeArticleImg + "");

                // Blank labels are sent as an empty string, so the key is always present.
                if (!StringUtils.isBlank(labels)) {
                    map.put("labels", labels);
                } else {
                    map.put("labels", "");
                }

                // Video articles send type 2 and others send 0.
                map.put("articleType", (submit.isVideoArticle ? 2 : 0) + "");
                JSONArray jsonVideoArray = new JSONArray();
                JSONObject jsonVideo = new JSONObject();
                try {
                    // Non-video posts send "[]". Video posts send a one-element array with
                    // thumbTail, url, title and a type that is always 1 inside this branch.
                    if (!submit.isVideoArticle) {
                        map.put("attachments", "[]");
                    } else {
                        jsonVideo.put("thumbTail", submit.videoPicHttpPath);
                        jsonVideo.put("url", submit.videoHttpPath);
                        jsonVideo.put("title", submit.title);
                        jsonVideo.put("type", submit.isVideoArticle ? 1 : 0);

                        jsonVideoArray.put(jsonVideo);
                        map.put("attachments", jsonVideoArray.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Picture keys are only added when non-empty, while the signature above uses ""
                // for the missing ones.
                if (!StringUtils.isEmpty(submit.pic1))
                    map.put("pic1", submit.pic1);

                if (!StringUtils.isEmpty(submit.pic2))
                    map.put("pic2", submit.pic2);

                if (!StringUtils.isEmpty(submit.pic3))
                    map.put("pic3", submit.pic3);

                map.put("linkId", submit.linkID + "");
                map.put("content", text);
                map.put("deviceID", header.get("deviceID"));
                map.put("source", header.get("source"));
                map.put("sign", sign);
                RequestManager.getInstance().postAuthForm(requrl, map, header, nonce2, result, new ResultCallback<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(String errorMsg) {

                        if (callback != null) {
                            // The caller's onError and the toast both depend on the callback being
                            // non-null.
                            ToastUtils.show(StringUtils.isBlank(errorMsg) ? "投稿失败，请稍后重试3" : errorMsg);
                            callback.onError(false);
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (StringUtils.isEmpty(result)) return;
                        try {
                            result = StringUtils.decrypt(nonce2, deviceID, result);
                            JSONObject resJsonOBJ = new JSONObject(result);
                            String msgRes = resJsonOBJ.optString("msg", "");
                            if (resJsonOBJ.has("success")) {
                                boolean isSuccess = resJsonOBJ.optBoolean("success");
                                if (isSuccess) {
                                    String msg = resJsonOBJ.optString("msg", "上传成功");
                                    ToastUtils.show(msg);
                                    if (callback != null) {
                                        callback.onSuccess(isSuccess);
                                    }
                                } else {
                                    // On the first appToken failure the cached token is removed
                                    // and the submit is repeated once. A second failure goes to
                                    // onError.
                                    if (!retried && msgRes.contains("appToken")) {
                                        CacheManager.get(ReaderApplication.applicationContext).remove("app_token");
                                        submitContribute(isThreeArticle, submit, labels, callback, true);
                                    } else {
                                        onError(msgRes);
                                    }
                                }

                            } else {
                                onError(msgRes);
                            }
                        } catch (Exception e) {
                            Logger.d("JSON", "JSON:" + e.getMessage());
                            onError(e.getMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * Nothing is held that needs releasing, so detaching does nothing.
     */
    @Override
    public void detach() {

    }
}
