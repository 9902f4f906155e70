/*
 * Loads e-paper data for the UI and falls back to a local cache when the network gives nothing
 * usable. A singleton holds one CacheManager: the paper list is stored under a fixed key, and each
 * section's layouts under that key plus the section id and date. Each load calls onStart
 * synchronously, then reports through ResultCallback once the asynchronous request finishes.
 * loadLayouts may also report a cached result before its request is sent. The paper list goes
 * through RequestManager; issue dates and layouts go through EPaperApi.
 */
package com.torberio.activity.digital.callback;

import com.torberio.activity.ReaderApplication;
import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.epaper.bean.EPaperLayoutResponse;
import com.torberio.activity.digital.epaperhistory.bean.EPaperResponse;
import com.torberio.activity.digital.epaperhistory.bean.PerEpaperResponse;
import com.torberio.activity.network.request.RequestManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EPaperRepository {
    private static volatile EPaperRepository instance;

    /**
     * Shared by all loads. The key "getEpaperList_response" holds the paper list, and the same
     * prefix followed by a section id and date holds one layout entry.
     */
    public CacheManager cache = CacheManager.get(ReaderApplication.applicationContext);

    private EPaperRepository() {
    }

    public static EPaperRepository getInstance() {
        if (instance == null) {
            synchronized (EPaperRepository.class) {
                if (instance == null) {
                    instance = new EPaperRepository();
                }
            }
        }
        return instance;
    }

    /**
     * callback must be non-null because onStart is called on it without a check. countCallback may
     * be null; it gets the paper count only when fresh network data is delivered, never for cached
     * data.
     */
    public void loadEpapers(ResultCallback<EPaperResponse> callback, CountCallback countCallback) {
        callback.onStart();

        ApiUrls.getCommonHeaders();
        RequestManager manager = RequestManager.getInstance();
        // retryCount lives on the shared RequestManager singleton, so this reset applies to the
        // manager that every caller uses.
        manager.retryCount = 0;
        RequestManager.getInstance().signedGet("/api/getPapersDy", ApiUrls.getPapersUrl("YOUR_SID"), "", new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                if (result != null && result.length() > 0) {
                    try {
                        // A fresh list is cached only when it has at least one paper, so an empty
                        // response never overwrites a good cached list.
                        EPaperResponse epaperResponse = EPaperResponse.objectFromData(result);
                        if (epaperResponse != null && epaperResponse.papers != null && epaperResponse.papers.size() > 0) {
                            cache.put("getEpaperList_response", epaperResponse);

                            if (callback != null && !false) {
                                callback.onSuccess(epaperResponse);
                            }

                            if (countCallback != null) {
                                countCallback.onCount(epaperResponse.papers.size());
                            }

                            // Returning here leaves the cache fallback below for responses whose
                            // list is null or empty.
                            return;
                        }

                        // 返回数据为空时，使用缓存数据
                        if (callback != null && !false) {
                            // If the server returns zero papers but a three-paper list was cached
                            // earlier, the caller gets those three papers through onSuccess. With
                            // no usable cache it gets onError with an empty response.
                            EPaperResponse dataCache = (EPaperResponse) cache.getAsObject("getEpaperList_response");
                            if (dataCache != null && dataCache.papers != null && dataCache.papers.size() > 0) {
                                callback.onSuccess(dataCache);
                            } else {
                                callback.onError(new EPaperResponse());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Parse failures reuse the failure path below, so they also fall back to
                        // the cache.
                        onError(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(String result) {
                // 如果网络请求失败，使用缓存数据
                if (callback != null && !false) {
                    // A network error is reported as success when a non-empty cached list exists,
                    // so callers cannot tell cached data from fresh data here.
                    EPaperResponse dataCache = (EPaperResponse) cache.getAsObject("getEpaperList_response");
                    if (dataCache != null && dataCache.papers != null && dataCache.papers.size() > 0) {
                        callback.onSuccess(dataCache);
                    } else {
                        callback.onError(new EPaperResponse());
                    }
                }
            }
        });
    }

    /**
     * Returns whatever loadEpapers last cached under the list key, without making a request.
     */
    public EPaperResponse getCachedEpapers() {
        return (EPaperResponse) cache.getAsObject("getEpaperList_response");
    }

    /**
     * Requests the issue dates for section cid, using the issue type from the application config.
     * callback must be non-null since onStart is called on it without a check.
     */
    public void loadPerEpapers(String cid, ResultCallback<PerEpaperResponse> callback) {
        callback.onStart();

        String type = ReaderApplication.getInstace().configBean.EpaperSetting.epaper_type;

        Call call = EPaperApi.getInstance().getPaperDates(cid, type);
        call.enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) {
                // A null or unsuccessful response goes through onFailure with a null Throwable.
                if (!(response != null && response.isSuccessful())) {
                    onFailure(call, null);
                    return;
                }

                String bodyStr = response.body().toString();
                // An empty body or the literal "null" gives onError with an empty response, while
                // a body not wrapped in braces gives onError with null, so onError handlers must
                // accept a null argument.
                if (!"".equals(bodyStr) && !"null".equalsIgnoreCase(bodyStr)) {
                    if (!(bodyStr.startsWith("{") && bodyStr.endsWith("}"))) {
                        if (callback != null) {
                            callback.onError(null);
                        }
                        return;
                    }

                    PerEpaperResponse perEpaperResponse = PerEpaperResponse.objectFromData(bodyStr);
                    if (perEpaperResponse != null) {
                        if (callback != null) {
                            callback.onSuccess(perEpaperResponse);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onError(new PerEpaperResponse());
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onError(new PerEpaperResponse());
                }
            }
        });
    }

    /**
     * Cache-first load: a cached non-empty layout list is delivered at once, and then the request
     * always runs to refresh the cache. When a cached result was already delivered, the network
     * result only updates the cache and no further callback is made.
     */
    public void loadLayouts(String cid, String date, ResultCallback<EPaperLayoutResponse> callback) {
        callback.onStart();

        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // 日期为空时按今天的日期读写缓存，请求仍使用原日期
        String cacheDate = "".equals(date) ? today : date;

        boolean hasCache = false;

        // For cid "7" and an empty date, the key becomes "getEpaperList_response7_" followed by
        // today's yyyy-MM-dd string.
        EPaperLayoutResponse dataCache = (EPaperLayoutResponse) cache.getAsObject("getEpaperList_response" + cid + "_" + cacheDate);
        if (dataCache != null && dataCache.layouts != null && dataCache.layouts.size() > 0) {
            callback.onSuccess(dataCache);
            hasCache = true;
        }

        Call call = EPaperApi.getInstance().getLayouts(cid, date);
        String finalDate = cacheDate;
        boolean finalHasCache = hasCache;
        call.enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) {
                if (!(response != null && response.isSuccessful())) {
                    onFailure(call, null);
                } else {
                    String bodyStr = response.body().toString();


                    // A successful body not wrapped in braces is treated like a network failure,
                    // so it falls back to the cache.
                    if (!(bodyStr.endsWith("}") && bodyStr.startsWith("{"))) {
                        onFailure(call, null);
                    } else {
                        EPaperLayoutResponse layoutResponse = EPaperLayoutResponse.objectFromData(bodyStr);
                        if (layoutResponse != null && layoutResponse.layouts != null && layoutResponse.layouts.size() > 0) {
                            // Only non-empty layout lists are written, so a fresh result replaces
                            // an earlier one for the same section and date, but an empty result
                            // never does.
                            cache.put("getEpaperList_response" + cid + "_" + finalDate, layoutResponse);

                            if (callback != null && !finalHasCache) {
                                callback.onSuccess(layoutResponse);
                            }
                            return;
                        }

                        // 返回数据为空时，使用缓存数据
                        if (callback != null && !finalHasCache) {
                            EPaperLayoutResponse dataCache = (EPaperLayoutResponse) cache.getAsObject("getEpaperList_response" + cid + "_" + finalDate);
                            if (dataCache != null && dataCache.layouts != null && dataCache.layouts.size() > 0) {
                                callback.onSuccess(dataCache);
                            } else {
                                callback.onError(new EPaperLayoutResponse());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // 如果网络请求失败，使用缓存数据
                if (callback != null && !finalHasCache) {
                    EPaperLayoutResponse dataCache = (EPaperLayoutResponse) cache.getAsObject("getEpaperList_response" + cid + "_" + date);
                    if (dataCache != null && dataCache.layouts != null && dataCache.layouts.size() > 0) {
                        callback.onSuccess(dataCache);
                    } else {
                        callback.onError(new EPaperLayoutResponse());
                    }
                }
            }
        });
    }
}
