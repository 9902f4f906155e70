/*
 * Turns the string delivered by RequestManager.fetchAppToken into a signed request for one page of
 * the user block list. onSuccess builds a plain signature string from the common headers, the app
 * version, the page size and the page. It signs that string with a key built from the delivered
 * string and the endpoint path, builds the URL, and enqueues the call with a
 * UserBlockResponseCallback. The Call is kept on the presenter for cancelRequests, and token or
 * signing errors reach the view as an empty list.
 */
package com.torberio.activity.systemMsg.loader;

import com.torberio.activity.ReaderApplication;
import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.home.model.ArticleApi;
import com.torberio.activity.digital.callback.ResultCallback;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;

class UserBlockCallback implements ResultCallback<String> {
	final UserBlockListPresenter presenter;
	/**
	 * Fixed at construction, so a token retry asks for this same page even if presenter.page has
	 * changed.
	 */
	final int page;

	UserBlockCallback(UserBlockListPresenter presenter, int page) {
		this.presenter = presenter;
		this.page = page;
	}

	@Override
	public void onError(String msg) {
		// Like a failed request: only a plain load-more (loadingMore set, reloading clear) goes to
		// getNextData. Any other state replaces the list.
		if (presenter.view != null) {
			if (presenter.reloading || !presenter.loadingMore) {
				presenter.view.getNewData(new ArrayList<>());
			} else {
				presenter.view.getNextData(new ArrayList<>());
			}
		}
	}

	@Override
	public void onSuccess(String s) {
		// The same headers map feeds the signature and getRequest, so the nonce, timestamp and
		// device ID match.
		HashMap<String, String> headers = ApiUrls.getCommonHeaders();
		try {
			//存nonce
			String nonce = headers.get("nonce");
			String deviceID = headers.get("deviceID");
			String resVesion = headers.get("resVersion");
			String appVersion = ReaderApplication.getInstace().configBean.EngineerSetting.appVersion;
			String aSign = "";
			String tenant = headers.get("tenant");
			// Fields are joined with no separator; page size 20 and page 2 add "202", and a
			// missing header adds "null".
			String plainSign = tenant + nonce + headers.get("timeStamp") +
					headers.get("version") + appVersion + resVesion +
					headers.get("uid") + presenter.pageSize + page + headers.get("deviceID") + headers.get("source");
			String fileStr = StringUtils.buildSignKey(s, "/api/getUserBlockList");
			aSign = SignUtils.sign(fileStr, plainSign);
			// The URL takes page before pageSize, while the signature string has pageSize before
			// page.
			String url = ApiUrls.getUserBlockListUrl(headers.get("sid"), headers.get("uid"), page,
					presenter.pageSize, headers.get("deviceID"),
					headers.get("source"), aSign);

			presenter.requestCall = ArticleApi.getInstance().getRequest(ReaderApplication.getInstace().olderVersion ? "1" : "0", url, headers, s, nonce);
			// The response callback needs this nonce and device ID to decrypt the reply.
			presenter.requestCall.enqueue(new UserBlockResponseCallback( UserBlockCallback.this, nonce, deviceID));
		} catch (GeneralSecurityException e) {
			// A signing error reaches the view the same way a failed token fetch does.
			e.printStackTrace();
			onError(e.getMessage());
		}
	}

	@Override
	public void onStart() {

	}
}
