/*
 * start, loadClassList and loadTipOffList each issue one signedGet with a path, a URL built by
 * ApiUrls from the common headers, and an extra string. Each then turns the reply into view or
 * callback calls. Parse failures are printed and mapped to empty or error results rather than
 * thrown. The shared state is the optional view, the reporter id fixed at construction and one
 * Gson instance reused for every decode. None of the three calls requires another to have run
 * first.
 */
package com.torberio.activity.column.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torberio.activity.baoliao.ui.BaoliaoListFragment;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.home.model.TipOffClassBean;
import com.torberio.activity.home.model.TipOffListBean;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.util.StringUtils;
import com.zalratec.activity.common.ApiUrls;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 报料列表页的数据：报料分类、报料列表（可按分类、按记者）以及列表头部的滚动通知。
 * 请求都走 RequestManager.signedGet（签名 GET，回复按 nonce + deviceID 解密）。
 * view 可为空（只取分类时）。
 */
public class TipOffClassApi {

    /** 每页条数 */
    public static final int ROW_NUMBER = 20;

    /**
     * May be null; every reply path that touches it checks first.
     */
    private final BaoliaoListFragment view;
    /**
     * Sent with every list request and echoed back to the view in each onDataLoaded call.
     */
    private final int reporterId;
    private final Gson gson = new Gson();

    public TipOffClassApi(BaoliaoListFragment view, int reporterId) {
        this.view = view;
        this.reporterId = reporterId;
    }

    /**
     * 加载列表头部信息（滚动通知、是否受邀报料给记者）。
     */
    public void start() {
        HashMap<String, String> headers = ApiUrls.getCommonHeaders();
        // uid and sid come from the common header map; a missing key is passed on as null. The
        // extra argument is an empty string.
        RequestManager.getInstance().signedGet("/api/getTipOffMsgDy",
                ApiUrls.getTipOffMsgUrl(headers.get("uid"), headers.get("sid")), "",
                new ResultCallback<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (view == null || StringUtils.isEmpty(result)) {
                            return;
                        }
                        try {
                            JSONObject json = new JSONObject(result);
                            // switchRoll 为 0 时不滚动通知（与 TipOffPresenter.fetchTipOffMsg 一致）
                            boolean fixNotice = json.optInt("switchRoll") == 0;
                            // Only an isToUserReporter value of exactly 1 marks the invitation; a
                            // missing key counts as 0.
                            boolean isInceptor = json.optInt("isToUserReporter", 0) == 1;
                            // optString without a default gives an empty string when rollMsg is
                            // absent.
                            view.setHeaderInfo(json.optString("rollMsg"), fixNotice, isInceptor);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String result) {
                    }
                });
    }

    /**
     * 报料分类列表，type 见 ApiUrls.getTipOffClassifyUrl。
     */
    public void loadClassList(String type, final ResultCallback<ArrayList<TipOffClassBean>> callback) {
        HashMap<String, String> headers = ApiUrls.getCommonHeaders();
        if (callback != null) {
            // onStart is called synchronously before the request is sent, not from the network
            // callback, whose own onStart is empty.
            callback.onStart();
        }
        RequestManager.getInstance().signedGet("/api/getTipOffClassifyDy",
                ApiUrls.getTipOffClassifyUrl(headers.get("sid"), type), type,
                new ResultCallback<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        // The reply is parsed even when no callback was given.
                        ArrayList<TipOffClassBean> list = parseClassList(result);
                        if (callback == null) {
                            return;
                        }
                        // A null from parseClassList means an empty reply or a parse error. Both
                        // become onError with a null message, the same as a network error.
                        if (list == null) {
                            callback.onError(null);
                        } else {
                            callback.onSuccess(list);
                        }
                    }

                    @Override
                    public void onError(String result) {
                        if (callback != null) {
                            callback.onError(null);
                        }
                    }
                });
    }

    /** 同 loadClassList */
    public void getClassList(String type, ResultCallback<ArrayList<TipOffClassBean>> callback) {
        loadClassList(type, callback);
    }

    /**
     * 报料列表的一页。lastId 与 pageOffset 为上一页留下的游标（首页都是 "0"）。
     * 结果交给 view.onDataLoaded：首页为空时 data 为 null（显示占位提示）。
     */
    public void loadTipOffList(int classId, final String lastId, final String pageOffset) {
        HashMap<String, String> headers = ApiUrls.getCommonHeaders();
        // A null or empty lastId also counts as the first page, the same as "0".
        final boolean firstPage = "0".equals(lastId) || StringUtils.isEmpty(lastId);
        // The ids are concatenated as text for the extra argument. For example, classId 3,
        // reporterId 12, lastId "0" and pageOffset "0" give "31200".
        String extra = "" + classId + reporterId + lastId + pageOffset;
        RequestManager.getInstance().signedGet("/api/getTipOffsDy",
                ApiUrls.getTipOffsUrl(headers.get("sid"), classId, reporterId, lastId, pageOffset, ROW_NUMBER), extra,
                new ResultCallback<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (view == null) {
                            return;
                        }
                        TipOffListBean bean = null;
                        int nextId = 0;
                        String hint = null;
                        try {
                            JSONObject json = new JSONObject(result);
                            bean = gson.fromJson(result, TipOffListBean.class);
                            // The next cursor comes from lastFileID and defaults to 0. msg
                            // defaults to null so the empty-page hint can fall back to a fixed
                            // text.
                            nextId = json.optInt("lastFileID", 0);
                            hint = json.optString("msg", null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Invalid JSON leaves bean null and takes the same empty path as a reply
                        // with an empty list.
                        int size = (bean == null || bean.getList() == null) ? 0 : bean.getList().size();
                        if (size == 0) {
                            if (firstPage) {
                                // On the first page, the server's msg is used as the hint when
                                // present; otherwise a fixed default text is used.
                                view.onDataLoaded(reporterId, 0, false, null, StringUtils.isEmpty(hint) ? "暂无报料" : hint);
                            } else {
                                // Later pages pass an empty, non-null list with a fixed no-more
                                // text and hasMore false.
                                view.onDataLoaded(reporterId, 0, false, emptyList(), "没有更多了");
                            }
                            return;
                        }
                        // hasMore is true only for a full page: 20 items gives true, 19 gives
                        // false.
                        view.onDataLoaded(reporterId, nextId, size >= ROW_NUMBER, bean, null);
                    }

                    @Override
                    public void onError(String result) {
                        if (view == null) {
                            return;
                        }
                        if (firstPage) {
                            // On the first page, a non-empty error text from the network layer is
                            // shown. Later pages use a fixed text and pass hasMore true, unlike an
                            // empty successful page.
                            view.onDataLoaded(reporterId, 0, false, null, StringUtils.isEmpty(result) ? "加载失败，请稍后重试" : result);
                        } else {
                            view.onDataLoaded(reporterId, 0, true, emptyList(), "加载失败，请稍后重试");
                        }
                    }
                });
    }

    private TipOffListBean emptyList() {
        // Builds a new bean on each call from a fixed JSON literal, so its list is present and
        // empty.
        return gson.fromJson("{\"list\":[]}", TipOffListBean.class);
    }

    /**
     * Accepts either a bare JSON array or an object whose list field holds the array. An object
     * without list yields an empty list, not null. Null comes back only for an empty reply or any
     * parse exception.
     */
    private ArrayList<TipOffClassBean> parseClassList(String result) {
        if (StringUtils.isEmpty(result)) {
            return null;
        }
        try {
            String array;
            String trimmed = result.trim();
            if (trimmed.startsWith("[")) {
                array = trimmed;
            } else {
                JSONObject json = new JSONObject(trimmed);
                JSONArray list = json.optJSONArray("list");
                array = list == null ? "[]" : list.toString();
            }
            return gson.fromJson(array, new TypeToken<ArrayList<TipOffClassBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
