/*
 * Handles the reply to the paged activity-list request sent by ActiveListRequest. A successful
 * reply is decrypted with the request's nonce and device ID and checked for success and msg. Its
 * list field is then parsed into ActivitesListBean items. The presenter's resetList and
 * loadingMore flags, set by refreshList, reload or loadNextPage, decide whether the view receives
 * the items through getNextData or getNewData. Failures send an empty list through the same
 * choice. A rejected app token reloads the same page, counted against the presenter's shared
 * retryCount.
 */
package com.torberio.activity.activites.presenter;

import com.torberio.activity.ReaderApplication;
import com.torberio.activity.activites.bean.ActivitesListBean;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.util.StringUtils;
import com.galvovex.common.util.Logger;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ActiveListCallback implements Callback {
    /**
     * The request whose category and page are replayed on a retry, and whose presenter holds the
     * flags and the view.
     */
    final ActiveListRequest request;
    final String nonce;
    final String deviceId;

    ActiveListCallback(ActiveListRequest request, String nonce, String deviceId) {
        this.request = request;
        this.nonce = nonce;
        this.deviceId = deviceId;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        if (request.presenter.view != null) {
            // getNextData is chosen only when resetList is false and loadingMore is true, as
            // loadNextPage sets them. Example: refreshList leaves loadingMore as it was but sets
            // resetList to true, so its result still goes to getNewData.
            if (!request.presenter.resetList && request.presenter.loadingMore) {
                // An empty list is sent here rather than null, unlike the detail and status
                // callbacks.
                request.presenter.view.getNextData(new ArrayList<>());
            } else {
                request.presenter.view.getNewData(new ArrayList<>());
            }
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        // A null body is caught here before toString is called on it.
        if (response == null || !response.isSuccessful() || response.body() == null || response.body().toString() == null) {
            onFailure(null, null);
        } else {
            String res = response.body().toString();
            if (!StringUtils.isEmpty(res)) {
                try {
                    // Decrypt and JSON errors land in the outer catch, which logs only the message
                    // and reports an empty list.
                    res = StringUtils.decrypt(nonce, deviceId, res);
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.has("success") && jsonObject.has("msg")) {
                        if (!jsonObject.optBoolean("success")) {
                            String status = jsonObject.optString("msg");
                            // On a rejected app token, the cached token is dropped and the same
                            // page is reloaded with the presenter's current pageSize while
                            // retryCount is below 3. Once it reaches 3, it is handled as a failure.
                            if (status.contains("appToken")) {
                                //清除失效的appToken
                                CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                // The token is removed through CacheManager.getInstance with the
                                // application context, the same way the presenter's constructor
                                // obtains presenter.cache.
                                if (request.presenter.retryCount < 3) {
                                    // The retry takes category and page from this request but
                                    // pageSize from the presenter. loadActiveList stored this
                                    // request's page size there, unless a later list load changed
                                    // it.
                                    request.presenter.loadActiveList(request.category, request.page, request.presenter.pageSize);
                                    request.presenter.retryCount++;
                                } else {
                                    onFailure(null, null);
                                }
                            } else {
                                onFailure(null, null);
                            }
                        } else {
                            try {
                                // Only the list field is parsed, and the other fields of the reply
                                // are ignored here.
                                ArrayList<ActivitesListBean> responseBean = ActivitesListBean.arrayListFromData(jsonObject.optString("list"));
                                if (request.presenter.view != null) {
                                    if (!request.presenter.resetList && request.presenter.loadingMore) {
                                        request.presenter.view.getNextData(responseBean);
                                    } else {
                                        request.presenter.view.getNewData(responseBean);
                                    }
                                }
                            } catch (Exception e) {
                                // A parse error here is printed and handled as a failure.
                                e.printStackTrace();
                                onFailure(null, null);
                            }
                        }
                    } else {
                        // Without "success" and "msg", the call is cancelled and handled as a
                        // failure.
                        call.cancel();
                        onFailure(null, null);
                    }
                } catch (Exception e) {
                    // Logs the exception message under the JSON tag instead of printing the stack
                    // trace.
                    Logger.error("JSON", "JSON:" + e.getMessage());
                    onFailure(null, null);
                }
            } else {
                onFailure(null, null);
            }
        }
    }
}
