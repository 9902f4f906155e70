/*
 * Runs a paged keyword search over political items and delivers each page to a SearchDataView.
 * search() asks RequestManager for an app token, SearchCallback then signs and posts the search
 * form, and its nested SearchResponseCallback decrypts the reply, parses the items and the paging
 * cursor, and either re-issues the search or hands the page to the view. All callbacks share the
 * view and the latest Call through the presenter's fields, so once cancel() nulls the view, every
 * later callback skips its UI work. retryCount is presenter-wide state that counts consecutive
 * empty pages.
 */
package com.torberio.activity.political.presenter;

import android.content.Context;

import com.galvovex.common.util.Logger;
import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.network2.ApiClient;
import com.torberio.activity.network2.ApiService;
import com.torberio.activity.political.model.PoliticalBean;
import com.torberio.activity.political.view.SearchDataView;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.BasePresenter;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PoliticalSearchPresenter implements BasePresenter {
     /**
      * Set to null by cancel(), and every callback checks it before touching the UI, so results
      * that arrive late are dropped.
      */
     SearchDataView view;
     private Context context;
    /**
     * Holds only the most recent request, because each token success overwrites it, so cancel()
     * aborts that request alone.
     */
    Call call = null;
    /**
     * Counts consecutive automatic re-searches after empty pages, and is reset to 0 whenever a
     * page is handed to the view.
     */
    public int retryCount = 0;

    public PoliticalSearchPresenter(Context context, SearchDataView view) {
        this.context = context;
        this.view = view;
    }
    /**
     * Does nothing, so any teardown goes through cancel().
     */
    @Override
    public void detach() {

    }


    public void cancel() {
        if (view != null) {
            view = null;
        }

        if (call != null) {
            call.cancel();
        }
    }
    /**
     * keyword must be non-null because trim() is called on it, and a blank keyword such as "   "
     * only shows the input_key message and sends no request. RowNumber and LastFileID form the
     * paging cursor, and flag is passed unchanged to loadSearchDataView.
     */
    public void search(String keyword, int RowNumber , int LastFileID ,boolean flag) {

        if (!keyword.trim().equals(""))
        {
            RequestManager.getInstance().fetchAppToken(new SearchCallback(RowNumber, LastFileID, keyword, flag));
        } else {
            if (view != null) {

                view.showError(ReaderApplication.getInstace().getResources().getString(R.string.input_key));

            }
        }
    }

    /**
     * Carries the search arguments across the asynchronous token fetch, so each fetch searches
     * with its own cursor.
     */
    class SearchCallback implements ResultCallback<String> {
        final int RowNumber;
        final int LastFileID;
        final String keyword;
        final boolean flag;

        SearchCallback(int RowNumber , int LastFileID, String keyword, boolean flag) {
            this.RowNumber = RowNumber;
            this.LastFileID = LastFileID;
            this.keyword = keyword;
            this.flag = flag;
        }

        @Override
        public void onError(String e) {
            if (view != null) {
                view.hideLoading();
                // When the token fetch fails, the view gets an empty list, haveMore false and a
                // zero cursor, and the last argument is always true rather than flag.
                view.loadSearchDataView(false, 0, 0, new ArrayList<> (), true);
            }
        }
        @Override
        public void onStart() {
            if (view != null) {
                view.showLoading();
            }
        }
        /**
         * url is the string delivered by fetchAppToken. It both seeds the signing key and is
         * passed to postAuthForm.
         */
        public void onSuccess(String url) {

            HashMap<String, String> mRequestHeaders = ApiUrls.getCommonHeaders();
            String nonce = mRequestHeaders.get("nonce");
            String deviceID = mRequestHeaders.get("deviceID");
            String resVersion = mRequestHeaders.get("resVersion");

            String sign = null;
            try {
                // The key comes from the token string plus the endpoint path. The signed text
                // joins the headers and the cursor in a fixed order, so RowNumber 20 and
                // LastFileID 345 appear as "...20345..." between uid and deviceID, and reordering
                // or adding a field changes the signature.
                sign = SignUtils.sign(StringUtils.buildSignKey(url , "/politics/search"),
                        mRequestHeaders.get("tenant") + nonce + mRequestHeaders.get("timeStamp") +
                                mRequestHeaders.get("version") + mRequestHeaders.get("appVersion") + resVersion +
                                mRequestHeaders.get("uid") + RowNumber + LastFileID +
                                mRequestHeaders.get("deviceID") + mRequestHeaders.get("source")
                );
            } catch (GeneralSecurityException generalSecurityException) {

                generalSecurityException.printStackTrace();
            }

            HashMap<String, String> params = new HashMap<>();
            params.put("sid", mRequestHeaders.get("sid"));
            params.put("keyword", keyword);
            // The form's version is always "1", while the signed text uses the version header.
            params.put("version", "1");
            params.put("rowNumber", RowNumber + "");
            params.put("lastFileID", LastFileID + "");
            params.put("deviceID", mRequestHeaders.get("deviceID"));
            params.put("source", mRequestHeaders.get("source"));
            params.put("uid", mRequestHeaders.get("uid"));
            params.put("sign", sign);

            ApiService userService = ApiClient.createService(ApiService.class);


            String queryStr = StringUtils.buildQueryString(null, params);


            call = userService.postAuthForm(queryStr, ApiUrls.getPoliticsSearchUrl(),params, mRequestHeaders.get("tenant"), url, mRequestHeaders.get("timeStamp"), nonce, mRequestHeaders.get("version"), WebViewUtils.buildUserAgent());
            // nonce and deviceID are captured from this request's header snapshot so that the
            // reply can be decrypted with the same values.
            call.enqueue(new SearchResponseCallback(nonce , deviceID));

        }

        class SearchResponseCallback implements Callback {
            final String nonce;
            final  String deviceID;

            SearchResponseCallback(String nonce , String deviceID) {
                this.nonce = nonce;
                this.deviceID = deviceID;
            }

            @Override
            public void onFailure(Call call, Throwable t) {


                if (view != null) {
                    view.hideLoading();
                    view.loadSearchDataView(false, 0, 0, new ArrayList<> (), true);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    // Callback is raw, so the body is an Object, and toString() yields the
                    // encrypted payload that is passed to decrypt.
                    String responseStr = response.body().toString();

                    if (!StringUtils.isNullOrEmpty(responseStr)) {

                        try {
                            String res = StringUtils.decrypt(nonce, deviceID, responseStr);

                            PoliticalBean politicalBean = PoliticalBean.objectFromData(res);
                            ArrayList<PoliticalBean.PoliticalListchildBean> mPoliticalBean = politicalBean.getList();


                            JSONObject object = new JSONObject(res);

                            // Missing fields default to haveMore true and a cursor of -1. A -1
                            // cursor fails the positive-cursor test below, so the page is
                            // delivered and no retry happens.
                            boolean haveMore = object.optBoolean("haveMore", true);
                            int rowNumber = object.optInt("rowNumber", -1);
                            int lastFileID = object.optInt("lastFileID", -1);

                            if (view != null) {

                                // An empty page that still has more results is retried up to three times
                                if (retryCount < 3 && haveMore && rowNumber > 0 && lastFileID > 0 && mPoliticalBean != null && mPoliticalBean.size() == 0) {
                                    // The retry goes back through the token fetch using the
                                    // server's cursor. Retries happen while retryCount is 0, 1 or
                                    // 2, and on the fourth consecutive empty page retryCount is 3,
                                    // so that empty page is delivered and the count returns to 0.
                                    search(keyword,rowNumber,lastFileID,flag);
                                    retryCount++;
                                }
                                else {
                                    retryCount = 0;
                                    view.hideLoading();
                                    view.loadSearchDataView(haveMore, rowNumber, lastFileID, mPoliticalBean, flag);
                                }
                            }

                        }  catch (Exception ex) {
                            Logger.d("JSON", "JSON:" + ex.getMessage());
                            // Decrypt or parse errors, empty bodies and unsuccessful responses all
                            // reuse onFailure(null, null). That method reads only the view, so the
                            // null arguments are never touched.
                            onFailure(null, null);
                        }
                    } else {
                        onFailure(null, null);
                    }
                }else {
                    onFailure(null, null);
                }


            }


        }
    }

}
