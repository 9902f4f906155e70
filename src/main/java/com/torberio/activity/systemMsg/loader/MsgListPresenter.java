/*
 * Drives paging of the system-message list. Each public entry point sets the loadingMore and
 * reloading flags and resets retryCount, then loadData records page and pageSize and asks
 * RequestManager for a token with a new MsgListCallback. The callbacks read these package-private
 * fields to sign the request, store the live Call and pick getNewData or getNextData on the view.
 * The flags are read when a response arrives, not when it is sent, so a later call can change how
 * an earlier response is delivered.
 */
package com.torberio.activity.systemMsg.loader;

import android.content.Context;

import com.torberio.activity.ReaderApplication;
import com.torberio.activity.activites.callback.MsgListView;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.welcome.presenter.BasePresenter;
import com.galvovex.common.util.Logger;

import retrofit2.Call;

/**
 * 系统消息列表的初始化
 */
public class MsgListPresenter implements BasePresenter {
	private final static String TAG = "b";
	public CacheManager cacheManager;
	public int page;
	MsgListView view;
	boolean loadingMore;
	boolean reloading;
	Call requestCall;
	int pageSize = 0;
	/**
	 * App-token retries for the current load; the response callback stops retrying once this
	 * reaches 3.
	 */
	public int retryCount = 0;
	private Call loadCall;
	private Context context;
	private boolean refreshing;
	private ReaderApplication application;

	public MsgListPresenter(Context context, MsgListView view, ReaderApplication application) {
		this.context = context;
		this.view = view;
		this.application = application;
		cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
	}

	/**
	 * Each reference is cleared after cancelling, so calling this twice is harmless.
	 */
	public void cancelRequests() {
		if (loadCall != null) {
			loadCall.cancel();
			loadCall = null;
		}
		if (requestCall != null) {
			requestCall.cancel();
			requestCall = null;
		}
	}


	/**
	 * Sets reloading but leaves loadingMore as it was; because reloading wins, results still go to
	 * getNewData.
	 */
	public void loadFirstPage() {
		reloading = true;
		retryCount = 0;
		loadData(0, 0);
	}

	public void refresh() {
		refreshing = true;

		loadingMore = false;
		reloading = true;

		retryCount = 0;
		// Goes back to the first page, the same request as loadFirstPage.
		loadData(0, 0);
	}

	/**
	 * The caller supplies page and pageSize; the presenter keeps no page counter of its own.
	 */
	public void loadMore(int page, int pageSize) {
		refreshing = false;
		loadingMore = true;
		reloading = false;
		retryCount = 0;
		loadData(page, pageSize);
	}

	/**
	 * The response callback also calls this directly on a retry, so it leaves the flags and
	 * retryCount alone; the page 0 and size 0 used by the first-page paths go into the signature
	 * and URL as they are.
	 */
	public void loadData(int page, int pageSize) {
		Logger.d(TAG, TAG + "loadNewsListData--time");
		this.page = page;
		this.pageSize = pageSize;
		RequestManager.getInstance().fetchAppToken(new MsgListCallback( this, page));
	}


	@Override
	public void detach() {
	}
}
