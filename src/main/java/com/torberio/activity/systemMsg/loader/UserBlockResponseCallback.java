/*
 * Handles the HTTP reply for one user block list page. A successful body is decrypted with the
 * nonce and device ID from the request and parsed as JSON with success, msg and list keys. The
 * parsed list goes to getNewData or getNextData according to the presenter's flags. If success is
 * false and msg mentions appToken, the cached token is removed and loadData runs again for the
 * same page. Missing keys, exhausted retries, decryption or JSON errors, and empty or unsuccessful
 * replies all go through onFailure, which delivers an empty list.
 */
package com.torberio.activity.systemMsg.loader;

import com.torberio.activity.ReaderApplication;
import com.torberio.activity.activites.bean.UserBlockListBean;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.util.StringUtils;
import com.galvovex.common.util.Logger;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class UserBlockResponseCallback implements Callback {

	final UserBlockCallback callback;
	final String nonce;
	final String deviceId;

	UserBlockResponseCallback(UserBlockCallback callback, String nonce, String deviceId) {
		this.callback = callback;
		this.nonce = nonce;
		this.deviceId = deviceId;
	}

	/**
	 * Also called internally with null arguments, so it must not use call or t.
	 */
	@Override
	public void onFailure(Call call, Throwable t) {
		if (callback.presenter.view != null) {
			if (callback.presenter.reloading || !callback.presenter.loadingMore) {
				callback.presenter.view.getNewData(new ArrayList<>());
			} else {

				callback.presenter.view.getNextData(new ArrayList<>());
			}
		}
	}

	@Override
	public void onResponse(Call call, Response response) {
		if (response != null && response.isSuccessful()) {

			String str = null;
			// With a null body, the view gets an empty result.
			if (response.body() != null && response.body().toString() != null) {
				str = response.body().toString();
				if (!StringUtils.isEmpty(str)) {
					try {
						// Uses the nonce and device ID captured when this request was signed, not
						// values from a new headers map.
						String result = StringUtils.decrypt(nonce, deviceId, str);
						JSONObject json = new JSONObject(result);
						// If either key is missing, the call is cancelled and the view gets
						// the failure.
						if (json.has("success") && json.has("msg")) {
							if (json.optBoolean("success")) {
								try {
									// A missing list key gives an empty string from optString; an
									// exception while parsing is only printed, and the view gets
									// no callback.
									ArrayList<UserBlockListBean> objectsList = UserBlockListBean.arrayListFromData(json.optString("list"));
									if (callback.presenter.view != null) {
										if (callback.presenter.reloading || !callback.presenter.loadingMore) {
											callback.presenter.view.getNewData(objectsList);
										} else {

											callback.presenter.view.getNextData(objectsList);
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {


								if (json.optString("msg").contains("appToken")) {
									//如果是appToken过期导致的，则每次重试3次
									CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
									// retryCount goes back to 0 only in refresh, loadMore and
									// loadFirstPage. So counts 0, 1 and 2 retry, and at 3 the view
									// gets the failure.
									if (callback.presenter.retryCount < 3) {
										// Retries with this callback's page and a new token fetch;
										// the count goes up only after loadData has been called.
										callback.presenter.loadData(callback.page, callback.presenter.pageSize);
										callback.presenter.retryCount++;
									} else {
										onFailure(null, null);
									}
								} else {
									onFailure(null, null);
								}

							}
						} else {
							call.cancel();
							onFailure(null, null);
						}

					} catch (Exception e) {
						// Catches decryption and JSON errors, logs the message under the tag JSON
						// and delivers an empty list.
						Logger.d("JSON", "JSON:" + e.getMessage());
						onFailure(null, null);
					}
				} else {
					onFailure(null, null);
				}
			} else {
				onFailure(null, null);
			}
		} else {
			onFailure(null, null);
		}
	}
}
