/*
 * Keeps one process-wide holder of a Context and uses it to empty Glide's in-memory image cache on
 * request.
 */
package com.torberio.activity.common.cache;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.digital.callback.EPaperRepository;

public class CacheManager {

    private Context context;
    private static volatile CacheManager instance;

    private CacheManager(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's context is kept; later arguments are ignored, and a null first
     * argument falls back to the application instance.
     */
    public static CacheManager getInstance(Context context) {
        if (instance == null) {
            synchronized (EPaperRepository.class) {
                if (instance == null) {
                    context = context == null ? ReaderApplication.getInstace() : context;
                    instance = new CacheManager(context);
                }
            }
        }
        return instance;
    }

    public void clearCache() {
        Glide.get(context).clearMemory();
    }

}
