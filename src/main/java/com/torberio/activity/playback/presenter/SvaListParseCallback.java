/*
 * Interprets the getSvaListDy reply for a TvcastProgrammePresenter. A reply without braces is
 * decrypted with the request's nonce and device id. A JSON array becomes programme items for the
 * view, while a JSON object is read as a status message that leads either to an appToken retry
 * through the presenter or to the empty state. It reaches the presenter, cid, page and tag through
 * the SvaListCallback it holds.
 */
package com.torberio.activity.playback.presenter;

import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.tvcast.bean.TvcastProgrammeBean;
import com.torberio.activity.util.CommonUtils;

import java.util.ArrayList;

import org.json.JSONObject;

class SvaListParseCallback implements ResultCallback<String> {
    final SvaListCallback callback;
    final String nonce;
    final String deviceId;
    /**
     * When true, an array reply is accepted but not parsed or shown.
     */
    final boolean flag;

    SvaListParseCallback(SvaListCallback callback, String nonce, String deviceId, boolean flag) {
        this.callback = callback;
        this.nonce = nonce;
        this.deviceId = deviceId;
        this.flag = flag;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String result) {
        if (result != null) {
            if (!CommonUtils.isEmpty(result)) {
                // 不是 json 时先解密
                if (!result.contains("{") && !result.contains("}")) {
                    result = CommonUtils.decrypt(nonce, deviceId, result);
                }
                if (result.startsWith("[")) {
                    // An array reply ends any appToken retry run.
                    callback.presenter.retryCount = 0;
                    try {
                        if (!this.flag) {
                            ArrayList<TvcastProgrammeBean.SvaListBean> svaListBeans = TvcastProgrammeBean.SvaListBean.arrayTvcastListBeanFromData(result);
                            if (null != callback.presenter.view) {
                                // An empty array shows the empty state rather than an empty list.
                                if (svaListBeans.size() > 0) {
                                    callback.presenter.view.initTvcastListData(svaListBeans, callback.page);
                                } else {
                                    callback.presenter.view.emptyData();
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A parse failure shows the empty state.
                        onError("");
                        e.printStackTrace();
                    }
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // An object lacking success or msg is ignored, and the view keeps its
                        // current state.
                        if (jsonObject.has("success") && jsonObject.has("msg")) {
                            if (!jsonObject.optBoolean("success")) {
                                String msg = jsonObject.optString("msg");
                                // A msg mentioning appToken drops the cached token and restarts at
                                // getAppToken with the same cid, page and tag, at most 3 times in a
                                // row; after that the empty state is shown.
                                if (msg.contains("appToken")) {
                                    callback.presenter.cacheManager.remove("app_token");
                                    if (callback.presenter.retryCount < 3) {
                                        callback.presenter.loadSvaList(callback.cid, callback.page, callback.tag);
                                        callback.presenter.retryCount++;
                                    } else {
                                        callback.presenter.retryCount = 0;
                                        onError(msg);
                                    }
                                } else {
                                    onError(msg);
                                }
                            } else {
                                // A success object where an array was expected also counts as no
                                // data.
                                onError("");
                            }
                        }
                    } catch (Exception e) {
                        onError("");
                        e.printStackTrace();
                    }
                }
            } else {
                // Empty text, like null, goes to the empty state.
                onError("");
            }
        } else {
            onError("");
        }
    }

    @Override
    public void onError(String s) {
        // Skipped once cancelRequests has cleared the view.
        if (null != callback.presenter.view) {
            callback.presenter.view.emptyData();
        }
    }
}
