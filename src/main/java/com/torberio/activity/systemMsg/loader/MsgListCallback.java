/*
 * Turns the string delivered by RequestManager.fetchAppToken into a signed request for one page of
 * system messages. onSuccess builds a plain signature string from the common headers, the app
 * version, the page size and the page. It signs that string with a key built from the delivered
 * string and the endpoint path, builds the URL, and enqueues the call with a
 * MsgListResponseCallback. The call is stored on the presenter so cancelRequests can stop it, and
 * token or signing errors reach the view as an empty list.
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

class MsgListCallback implements ResultCallback<String> {
	final MsgListPresenter presenter;
	/**
	 * Fixed when the callback is built, so a token retry asks for this same page even if
	 * presenter.page has changed since.
	 */
	final int page;

	MsgListCallback( MsgListPresenter presenter, int page) {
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
		// One headers map is read here and also passed to getRequest, so the nonce, timestamp and
		// device ID in the signature are the ones sent.
		HashMap<String, String> headers = ApiUrls.getCommonHeaders();
		try {
			//存nonce
			String nonce = headers.get("nonce");
			String deviceID = headers.get("deviceID");
			String resVesion = headers.get("resVersion");
			String appVersion = ReaderApplication.getInstace().configBean.EngineerSetting.appVersion;
			String aSign = "";
			String tenant = headers.get("tenant");
			// Fields are joined with no separator in a fixed order; page size 20 and page 2 add
			// "202", and a missing header adds the text "null".
			String plainSign = tenant + nonce + headers.get("timeStamp") +
					headers.get("version") + appVersion + resVesion +
					headers.get("uid") + presenter.pageSize + page + headers.get("deviceID") + headers.get("source");
			String fileStr = StringUtils.buildSignKey(s, "/api/getAppSysMsgList");
			aSign = SignUtils.sign(fileStr, plainSign);

			String url = ApiUrls.getAppSysMsgListUrl(headers.get("sid"), presenter.pageSize, page, headers.get("uid"),
					headers.get("deviceID"), headers.get("source"), aSign);

			// olderVersion picks "1" or "0" as the first argument; keeping the Call on the
			// presenter lets cancelRequests reach it.
			presenter.requestCall = ArticleApi.getInstance().getRequest(ReaderApplication.getInstace().olderVersion ? "1" : "0", url, headers, s, nonce);
			// The response callback needs this nonce and device ID to decrypt the reply.
			presenter.requestCall.enqueue(new MsgListResponseCallback( MsgListCallback.this, nonce, deviceID));
		} catch (GeneralSecurityException e) {
			// Signing failures are reported to the view like a token failure.
			e.printStackTrace();
			onError(e.getMessage());
		}
	}

	@Override
	public void onStart() {

	}
}
