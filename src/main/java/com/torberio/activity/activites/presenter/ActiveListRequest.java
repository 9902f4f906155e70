/*
 * Builds and sends the signed, paged activity-list request once fetchAppToken provides a base URL.
 * The signing string combines header values with the presenter's pageSize and this request's page,
 * and is signed against the /activity/getActiveList path. The URL also carries category, the
 * presenter's groupId, uid and sid. This call is created through ArticleApi.doGet with the whole
 * header map, not through ApiService.getSigned. It is stored in presenter.listCall before
 * ActiveListCallback is attached.
 */
package com.torberio.activity.activites.presenter;

import com.torberio.activity.ReaderApplication;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.home.model.ArticleApi;
import com.torberio.activity.util.StringUtils;
import com.zalratec.activity.common.ApiUrls;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;

class ActiveListRequest implements ResultCallback<String> {
    final ActivitesPresenter presenter;
    /**
     * Page and category are captured at construction, so a retry from ActiveListCallback reloads
     * the same page and category.
     */
    final int page;
    final int category;

    ActiveListRequest(ActivitesPresenter presenter, int page, int category) {
        this.presenter = presenter;
        this.page = page;
        this.category = category;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(final String baseUrl) {
        HashMap commonMap = ApiUrls.getCommonHeaders();
        try {
            final String nonce = (String) commonMap.get("nonce");
            final String deviceId = (String) commonMap.get("deviceID");

            String resVersion = (String) commonMap.get("resVersion");
            // category and groupId go only into the URL, not into the signing string. pageSize is
            // read from the presenter when onSuccess runs, not at construction.
            String signBodyPrepared = commonMap.get("tenant")
                    + nonce + commonMap.get("timeStamp")
                    + commonMap.get("version")
                    + commonMap.get("appVersion")
                    + resVersion
                    + presenter.pageSize
                    + page
                    + commonMap.get("deviceID")
                    + commonMap.get("source");
            String path = StringUtils.joinPath(baseUrl, "/activity/getActiveList");
            String signedPrepared = SignUtils.sign(path, signBodyPrepared);

            String url = ApiUrls.getActiveListUrl(
                    (String) commonMap.get("sid"),
                    presenter.pageSize,
                    category,
                    (String) commonMap.get("uid"),
                    presenter.groupId,
                    page,
                    (String) commonMap.get("deviceID"),
                    (String) commonMap.get("source"),
                    signedPrepared);

            // The first argument is "1" when the application's olderVersion flag is set and "0"
            // otherwise.
            presenter.listCall = ArticleApi
                    .getInstance()
                    .doGet((ReaderApplication.getInstace().olderVersion ? "1" : "0"), url,
                            commonMap, baseUrl, nonce);
            // listCall holds only the most recent list call, and cancelRequests cancels that one.
            presenter.listCall.enqueue(new ActiveListCallback(this, nonce, deviceId));
        } catch (GeneralSecurityException e) {
            // A signing error is only printed, and the view receives nothing in this case.
            e.printStackTrace();
        }
    }

    /**
     * A base-URL failure reports an empty list through the method the flags select.
     */
    @Override
    public void onError(String msg) {
        if (presenter.view != null) {
            if (!presenter.resetList && presenter.loadingMore) {
                presenter.view.getNextData(new ArrayList<>());
            } else {
                presenter.view.getNewData(new ArrayList<>());
            }
        }
    }
}
