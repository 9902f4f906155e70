/*
 * Loads article bodies and article statistics for the news detail screen through one shared
 * instance. The two JSON loaders hand a cached copy to the caller at once when one exists, then
 * always refresh it from the network and deliver the network result only if nothing was delivered
 * yet. The file loader saves the article script in app-private storage under a folder named by the
 * column, retries from a second address on any failure, and marks each downloaded version in the
 * cache. A statistics request first fetches an app token, signs its parameters with it, and
 * retries the token step once, using the shared retryPending flag.
 */
package com.torberio.activity.newsdetail.model;

import android.content.Context;

import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.AppPaths;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.columns.NetworkApiManager;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.network2.ApiClient;
import com.torberio.activity.network2.ApiService;
import com.torberio.activity.util.StringUtils;
import com.galvovex.common.util.Logger;

import java.io.File;
import java.security.GeneralSecurityException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArticleDetailModel
{
	/**
	 * Shared by every loader here. Article JSON uses keys like news_detail_<column>_<article>, and
	 * downloaded-file flags add a _<version> suffix.
	 */
	public CacheManager cache = CacheManager.get(ReaderApplication.applicationContext);
	/**
	 * Allows one automatic retry of requestArticleStat after the token request fails. It is
	 * cleared for that retry and set back to true once a token arrives or the failure is reported.
	 */
	boolean retryPending = true;
	ApiService apiService;
	/**
	 * Set on each statistics request by ArticleStatCallback.onSuccess, so it holds only the most
	 * recently enqueued call.
	 */
	Call call;

	private static volatile ArticleDetailModel instance;

	private ArticleDetailModel()
	{

	}

	/**
	 * Creates the instance lazily. The volatile field and the second null check inside the lock
	 * stop two threads from each building one.
	 */
	public static ArticleDetailModel getInstance()
	{
		if (instance == null)
		{
			synchronized (ArticleDetailModel.class)
				{
					if (instance == null)
					{
						instance = new ArticleDetailModel();
					}
				}
		}
		return instance;
	}

	/**
	 * Appends the id to the fixed address, so article 1234 gives a URL ending in &aid=1234.
	 */
	public static String getArticleUrl(int articleId)
	{
		StringBuffer str = new StringBuffer("https://h5.newscloud.example/api/getArticle?sid=your_site_id");
		str.append("&aid=").append(articleId);
		return str.toString();
	}

	/**
	 * Builds the same query as getArticleUrl on the OSS endpoint. loadNewsFromServer passes the
	 * result to loadOssArticle when its own download fails.
	 */
	public static String getOssArticleUrl(int articleId)
	{
		StringBuffer str = new StringBuffer("https://h5.newscloud.example/api/getOSSArticle?sid=your_site_id");
		str.append("&aid=").append(articleId);
		return str.toString();
	}

	/**
	 * With a non-null callback the caller gets exactly one result after onStart. That result is
	 * the cached text if there is any. Otherwise it is the network body, the cached text when the
	 * request fails, or onError with an empty message. Returns the enqueued call so the caller can
	 * cancel it.
	 */
	public Call loadArticleFallback(final int columnId, final int articleId, final ResultCallback resultCallBack)
	{
		if (resultCallBack != null)
			resultCallBack.onStart();
		String cacheKey = "news_detail_" + columnId + "_" + articleId;
		boolean isSuc = false;
		String articleJson = cache.getAsString(cacheKey);
		// Empty text and the literal string null both count as no cache entry.
		if (articleJson != null && !"".equals(articleJson) && !"null".equalsIgnoreCase
				(articleJson))
		{
			if (resultCallBack != null)
			{
				resultCallBack.onSuccess(articleJson);
				// isSuc is set only when a callback actually took the cached copy. Every later
				// branch checks it so the caller is never answered twice.
				isSuc = true;
			}

		}
		final boolean finalIsSuc1 = isSuc;
		final Call call = NewsDetailApi.getInstance().getNewsDetail(getArticleUrl(articleId));
		call.enqueue(new Callback<Object>()
		{
			@Override
			public void onFailure(Call<Object> call, Throwable t)
			{
				// The cache is read again because the network call runs later. It can answer only
				// when the first read gave the caller nothing.
				String articleJson = cache.getAsString("news_detail_" + columnId + "_" + articleId);
				if (resultCallBack != null && articleJson != null && articleJson.length() > 0 && !finalIsSuc1)
				{
					resultCallBack.onSuccess(articleJson);
				}
				else
				{
					if (resultCallBack != null && !finalIsSuc1)
					{
						resultCallBack.onError("");
					}
				}
			}

			@Override
			public void onResponse(Call<Object> call, Response<Object> response)
			{
				if (response != null && response.isSuccessful())
				{
					if (response.body() != null && response.body().toString() != null)
					{
						String articleJson = response.body().toString();
						// The fresh body replaces the cache entry even when the caller already had
						// the cached copy, so the next open starts from the newer text.
						cache.putWithExpiry("news_detail_" + columnId + "_" + articleId,
								articleJson, 604800);
						if (resultCallBack != null && !finalIsSuc1)
						{
							resultCallBack.onSuccess(articleJson);
						}
					}
					else
					{
						if (resultCallBack != null && !finalIsSuc1)
						{
							resultCallBack.onError("");
						}
					}
				}
				else
				{
					if (resultCallBack != null && !finalIsSuc1)
					{
						resultCallBack.onError("");
					}
				}
			}
		});
		return call;
	}

	/**
	 * Follows the same cache-then-network flow and single-result rule as loadArticleFallback, but
	 * returns the call typed as Call<Object>.
	 */
	public Call loadArticleCached(final int columnId, final int articleId, final ResultCallback resultCallBack)
	{
		if (resultCallBack != null)
			resultCallBack.onStart();
		String cacheKey = "news_detail_" + columnId + "_" +articleId;
		boolean isSuc = false;
		String articleJson = cache.getAsString(cacheKey);
		if (articleJson != null && !"".equals(articleJson) && !"null".equalsIgnoreCase
				(articleJson))
		{
			if (resultCallBack != null)
			{
				resultCallBack.onSuccess(articleJson);
				isSuc = true;
			}

		}
		final boolean finalIsSuc1 = isSuc;
		final Call<Object> call = NewsDetailApi.getInstance().getNewsDetail(getArticleUrl(articleId));
		call.enqueue(new Callback<Object>()
		{

			@Override
			public void onFailure(Call<Object> call, Throwable t)
			{
				String articleJson = cache.getAsString("news_detail_" + columnId + "_" + articleId);
				if (resultCallBack != null && articleJson != null && articleJson.length() > 0 && !finalIsSuc1)
				{
					resultCallBack.onSuccess(articleJson);
				}
				else
				{
					if (resultCallBack != null && !finalIsSuc1)
					{
						resultCallBack.onError("");
					}
				}
			}

			@Override
			public void onResponse(Call<Object> call, Response<Object> response)
			{
				if (response != null && response.isSuccessful())
				{
					if (response.body() != null && response.body().toString() != null)
					{
						String articleJson = response.body().toString();
						cache.putWithExpiry("news_detail_" + columnId + "_" + articleId, articleJson, 604800);
						if (resultCallBack != null && !finalIsSuc1)
						{
							resultCallBack.onSuccess(articleJson);
						}
					}
					else
					{
						if (resultCallBack != null && !finalIsSuc1)
						{
							resultCallBack.onError("");
						}
					}
				}
				else
				{
					if (resultCallBack != null && !finalIsSuc1)
					{
						resultCallBack.onError("");
					}
				}
			}
		});
		return call;
	}

	/**
	 * Downloads the article as a .js file and hands its text to the callback. The cache flag key includes getNewsJsonVersion, so a
	 * new version forces a fresh download even when the file exists. A null version always
	 * downloads. Example key: column 5, article 1234, version "v2" gives "news_detail_5_1234_v2".
	 */
	public void loadNewsFromServer(String articleJson, final int columnId, final int articleId, final String getNewsJsonVersion, final ResultCallback resultCallBack)
	{
		if (resultCallBack != null)
			resultCallBack.onStart();
		final String cacheKey = "news_detail_" + columnId + "_" + articleId+"_"+getNewsJsonVersion;
		String cacheVersion = cache.getAsString(cacheKey);
		// With a null version the key ends in _null, e.g. news_detail_5_1234_null. Clearing the
		// looked-up value makes the check below fail, so the file is fetched again.
		if (getNewsJsonVersion == null)
		{
			cacheVersion = null;
		}
		Logger.print("=======getNewsJsonFromServer=hasDownThisVersion=",""+cacheVersion);

		File fileCache = new File(ReaderApplication.getInstace().getDir("files", Context.MODE_PRIVATE).getPath() + "/" + columnId + "/" + "article_" + articleId + ".js");

		Logger.print("=======getNewsJsonFromServer=fileDir=", ReaderApplication.getInstace().getDir("files", Context.MODE_PRIVATE).getPath() + "/" + columnId + "/" + "article_" + articleId + ".js");
		final boolean fileFlag = fileCache.exists();
		// The version flag and the file must both exist. A flag whose file was deleted still leads
		// to a download.
		if ("true".equalsIgnoreCase(cacheVersion) && fileFlag)
		{
			if (resultCallBack != null)
			{
				Logger.print("=======getNewsJsonFromServer=fileCache=",""+fileCache.getAbsolutePath());
				resultCallBack.onSuccess(AppPaths.readFile(fileCache));
			}
		}
		else
		{
			// The articleJson parameter is passed where loadOssArticle passes its URL, so it
			// serves as the download address here.
			Call<ResponseBody> call = NewsDetailApi.getInstance().getNewsDetailAlt(articleJson);
			call.enqueue(new Callback<ResponseBody>()
			{
				@Override
				public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
				{
					if (response != null && response.isSuccessful())
					{
						String fileFouder = ReaderApplication.getInstace().getDir("files", Context.MODE_PRIVATE).getPath() + "/" + columnId + "/";
						Logger.print("=======getNewsJsonFromServer=fileFouder=",""+fileFouder);
						// Writes the body into the column folder under the same name the cache
						// check above looks for.
						File file = AppPaths.writeStreamToFile(fileFouder, "article_" + articleId + ".js", response.body().byteStream());
						if (file.exists() && resultCallBack != null)
						{
							// The flag is stored only after the file exists, so a failed write
							// leaves no flag and the next call downloads again.
							cache.putWithExpiry(cacheKey, "true", 604800);
							Logger.print("=======getNewsJsonFromServer=file.getAbsolutePath()=",""+file.getAbsolutePath());
							resultCallBack.onSuccess(AppPaths.readFile(file));
						}
						else
						{
							// A missing file, or a missing callback, goes through onFailure. That
							// tries the OSS address only when a callback is present.
							onFailure(call, null);
						}
					}
					else
					{
						// An HTTP error also moves on to the OSS download.
						onFailure(call, null);
					}
				}

				@Override
				public void onFailure(Call<ResponseBody> call, Throwable t)
				{
					if (resultCallBack != null)
					{
						Logger.print("=======getNewsJsonFromServer=onFailure=","onFailure");
						// The fallback stores its file as <articleId>_article.js, a different name
						// from article_<articleId>.js, but uses the same version key. It also
						// calls onStart on the callback a second time.
						loadOssArticle(getOssArticleUrl(articleId), columnId, articleId, getNewsJsonVersion, resultCallBack);
					}
				}
			});
		}
	}

	/**
	 * Downloads from apiUrl into <columnId>/<articleId>_article.js. An existing file is given to
	 * the callback first, and the request is skipped only when the version flag is also set. After
	 * a local hit the download still runs and rewrites the file, but the caller hears nothing
	 * more, neither success nor error.
	 */
	public void loadOssArticle(String apiUrl, final int columnId, final int articleId, final String getNewsJsonVersion, final ResultCallback resultCallBack)
	{
		if (resultCallBack != null)
			resultCallBack.onStart();
		boolean isSuc = false;

		File file = new File(ReaderApplication.getInstace().getDir("files", Context.MODE_PRIVATE).getPath() + "/" + columnId + "/" + articleId + "_article.js");
		if (file.exists() && resultCallBack != null)
		{
			resultCallBack.onSuccess(AppPaths.readFile(file));
			// isSuc also needs a callback, so with a null callback an existing file never cuts the
			// download short.
			isSuc = true;
		}
		final boolean fileFlag = isSuc;
		String cacheKey = "news_detail_" + columnId + "_" + articleId+"_"+getNewsJsonVersion;
		String refreshKey = cache.getAsString(cacheKey);
		// Example: column 5, article 1234, version v2. When news_detail_5_1234_v2 holds true and
		// the file was delivered, no request is made.
		if ("true".equalsIgnoreCase(refreshKey) && fileFlag){
			return;
		}
		Call<ResponseBody> call = NewsDetailApi.getInstance().getNewsDetailAlt(apiUrl);

		call.enqueue(new Callback<ResponseBody>()
		{
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
			{
				if (response != null && response.isSuccessful())
				{

					String fileFouder = ReaderApplication.getInstace().getDir("files", Context.MODE_PRIVATE).getPath() + "/" + columnId + "/";
					File file = AppPaths.writeStreamToFile(fileFouder, articleId + "_article.js", response.body().byteStream());
					// This read-back text is only logged. The callback receives a separate read
					// through AppPaths.readFile.
					String articalString = AppPaths.readFileToString(new File(fileFouder + articleId + "_article.js"));
					Logger.d("AAA-article.json","AAAA-AAAA-0:"+fileFouder + articleId + "_article.js");
					Logger.d("AAA-article.json","AAAA-AAAA-articalString:"+articalString);

					if (file.exists() && resultCallBack != null && !fileFlag)
					{
						// The flag is written only on a first delivery. A refresh after a local
						// hit leaves the flag as it was.
						cache.putWithExpiry(cacheKey, "true", 604800);
						resultCallBack.onSuccess(AppPaths.readFile(file));
					}
					else
					{
						onFailure(call, null);
					}
				}
				else
				{
					onFailure(call, null);
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t)
			{
				// Errors stay silent when the caller already has the local file.
				if (resultCallBack != null && !fileFlag)
				{
					resultCallBack.onError("");
				}
			}
		});
	}

	/**
	 * Receives the app token for requestArticleStat. On success it signs and sends the statistics
	 * request, and on failure it retries once. It keeps the model, the caller's callback and the
	 * article url so that the retry repeats the same request.
	 */
	static class ArticleStatCallback implements ResultCallback<String>
	{
		final ArticleDetailModel model;
		final ResultCallback callback;
		final String url;

		ArticleStatCallback(ArticleDetailModel model, ResultCallback callback, String url)
		{
			this.model = model;
			this.callback = callback;
			this.url = url;
		}

		@Override
		public void onError(String e)
		{
			// Only the first failure triggers a retry. A failed retry is reported to the
			// caller's callback.
			if (model.retryPending)
			{
				Logger.print("log", "第一次失败，再次请求一次.");
				model.retryPending = false;
				// retryPending sits on the shared single model, so all statistics requests in
				// flight share one retry allowance. The new ArticleStatCallback sees false and
				// passes its failure on.
				model.requestArticleStat(this.url, this.callback);
			}
			else
			{
				model.retryPending = true;
				if (this.callback != null)
					this.callback.onError(e);
			}
		}

		@Override
		public void onStart()
		{
			;
		}

		@Override
		public void onSuccess(String result)
		{
			// Resetting here gives the next request its own retry, even if signing below throws.
			model.retryPending = true;
			if (this.callback != null)
				this.callback.onStart();
			// nonce and deviceID are kept because the reply is decrypted with the same pair.
			HashMap<String, String> mapParams = ApiUrls.getActiveParams(this.url);

			String nonce = mapParams.get("nonce");
			String deviceID = mapParams.get("deviceID");
			String resVersion = mapParams.get("resVersion");
			String signature;
			try
			{
				// The signed text joins, in order, tenant, nonce, timestamp, version, app version,
				// resource version, the url, device id, uid and source. The key combines the token
				// with the path /api/getArticleStatDy.
				signature = SignUtils.sign(StringUtils.buildSignKey(result, "/api/getArticleStatDy"), mapParams
						.get("tenant") + nonce + mapParams.get("timeStamp") + mapParams
						.get("version") + mapParams.get("appVersion") + resVersion + this.url + mapParams
						.get("deviceID") + mapParams.get("uid") + mapParams.get("source"));
				model.apiService = ApiClient.createService(ApiService.class);
				final String articleStatUrl = NetworkApiManager.getInstance().articleStatUrl(mapParams
						.get("sid"), this.url, mapParams.get("uid"), mapParams.get("deviceID"), mapParams
						.get("source"), signature);
				String formUrl = StringUtils.buildFormParams(articleStatUrl, null);
				this.model.call = this.model.apiService.getWithUid(formUrl, articleStatUrl, mapParams
						.get("tenant"), result, mapParams.get("timeStamp"), nonce, mapParams.get("uid"), mapParams.get("version"), mapParams.get("UserAgent"));
				// fromCache false means the decrypted reply is passed to the caller.
				model.call.enqueue(new ArticleStatResponseCallback(this, nonce, deviceID, false));
			} catch (GeneralSecurityException e)
			{
				// On a signing error nothing is sent. The caller, which already got onStart,
				// receives no result.
				e.printStackTrace();
			}
		}

		/**
		 * Handles the statistics reply. A non-empty body is decrypted with the request's nonce and
		 * device id and passed on. Any failure falls back to cached text or onError. With
		 * fromCache true it stays silent in every branch.
		 */
		static class ArticleStatResponseCallback implements retrofit2.Callback<Object>
		{
			final ArticleStatCallback owner;
			final String nonce;
			final String deviceId;
			final boolean fromCache;

			ArticleStatResponseCallback(ArticleStatCallback owner, String nonce, String deviceId, boolean fromCache)
			{
				this.owner = owner;
				this.nonce = nonce;
				this.deviceId = deviceId;
				this.fromCache = fromCache;
			}

			@Override
			public void onFailure(Call<Object> call, Throwable t)
			{
				if (!this.fromCache && owner.callback != null)
				{
					// The fallback text is whatever is stored under cache_config. Empty text and
					// the literal null lead to onError instead.
					String cacheResult = owner.model.cache.getAsString("cache_config");
					if (cacheResult != null && !"null".equalsIgnoreCase(cacheResult) && cacheResult.length() > 0)
					{
						owner.callback.onSuccess(cacheResult);
					}
					else
					{
						owner.callback.onError("");
					}
				}
			}

			@Override
			public void onResponse(Call<Object> call, Response<Object> response)
			{
				if (response != null && response.isSuccessful())
				{
					String result = response.body().toString();
					if (!StringUtils.isEmpty(result))
					{
						try
						{
							String temp = StringUtils.decrypt(this.nonce, this.deviceId, result);
							if (!this.fromCache)
							{
								if (this.owner.callback != null)
									this.owner.callback.onSuccess(temp);
							}
						} catch (Exception e)
						{
							// A decryption error is handled like a network failure. onFailure
							// reads neither of its null arguments.
							this.onFailure(null, null);
							e.printStackTrace();
						}
					}
					else
					{
						this.onFailure(null, null);
					}
				}
				else
				{
					this.onFailure(null, null);
				}
			}
		}
	}

	/**
	 * Starts the flow: the token result goes to ArticleStatCallback, which then sends the signed
	 * request.
	 */
	public void requestArticleStat(String url, ResultCallback callback)
	{
		RequestManager.getInstance().fetchAppToken(new ArticleStatCallback(this, callback, url));
	}

}
