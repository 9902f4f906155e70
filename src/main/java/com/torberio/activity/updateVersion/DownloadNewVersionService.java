/*
 * Runs on an IntentService worker thread to download the new APK named by the intent extras,
 * reporting each stage to the ResultReceiver carried in the same intent. Codes match the
 * receiver's handling: 0 on start, 3 for progress, 1 with the file path on success, 2 on failure.
 * The application's is_downloading_newversion flag and the cached download path are kept in step
 * with the outcome.
 */
package com.torberio.activity.updateVersion;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.galvovex.common.util.Logger;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.core.glide.ProgressListener;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.download.core.DownloadManager;

import java.io.File;

public class DownloadNewVersionService extends IntentService implements ProgressListener {

    private ReaderApplication application = null;
    private Context context;
    /**
     * Read from the intent in onHandleIntent; every callback and onProgress sends through it, so
     * those must run after the intent is handled.
     */
    private ResultReceiver receiver = null;
    private String newVersionUrl;
    private String newVersionCode;
    CacheManager cacheManager;
    private boolean isDownloading = false;

    public DownloadNewVersionService() {
        super("DownloadNewVersionService");
        cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    @Override
    public void onProgress(long bytesRead, long contentLength, boolean done) {
        // Example: 512 bytes read of 2048 gives 0.25 * 100 = 25; the cast truncates, so 99.9
        // percent is reported as 99.
        int progress = (int) (((double) bytesRead / (double) contentLength) * 100);
        Logger.d("DownloadNewVersionService", "-DownloadNewVersionService-progress-:" + progress);

        Bundle bundle = new Bundle();
        bundle.putInt("download_new_version", 3);
        bundle.putInt("download_new_version_progress", progress);
        receiver.send(3, bundle);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = (ReaderApplication) getApplication();
        context = application.getApplicationContext();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            newVersionUrl = intent.getStringExtra("new_version_url");
            newVersionCode = intent.getStringExtra("new_version_code");
            // The receiver travels as a Parcelable extra; its results are delivered through the
            // handler given to the DownloadNewVersionReceiver constructor.
            receiver = intent.getParcelableExtra("receiver");

            // The file is named from the version code, for example code "25" becomes
            // "zzqy_25.apk".
            DownloadManager.getInstance(this).download(newVersionUrl, "zzqy_" + newVersionCode + ".apk", true, new ResultCallback<String>() {
                @Override
                public void onError(String error) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("download_new_version", 2);

                    // Clearing the cached path on failure keeps a stale path from a former
                    // download from being reused.
                    cacheManager.put("download_new_version_path", "");

                    application.is_downloading_newversion = false;
                    receiver.send(2, bundle);
                }

                @Override
                public void onSuccess(String downFileName) {
                    // A success callback whose file does not exist is reported as failure (code 2)
                    // with the same flag and cache reset.
                    if (new File(downFileName).exists()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("download_new_version", 1);
                        bundle.putString("download_new_version_path", downFileName);

                        cacheManager.put("download_new_version_path", "" + downFileName);

                        application.is_downloading_newversion = false;
                        receiver.send(1, bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("download_new_version", 2);
                        cacheManager.put("download_new_version_path", "");
                        application.is_downloading_newversion = false;
                        receiver.send(2, bundle);
                    }
                }

                @Override
                public void onStart() {
                    // The flag is true only between onStart and onSuccess or onError.
                    application.is_downloading_newversion = true;

                    Bundle bundle = new Bundle();
                    bundle.putInt("download_new_version", 0);
                    receiver.send(0, bundle);

                }
            });

        } catch (Exception e) {
            // Any exception here is only printed, so no result code reaches the receiver and its
            // dialog stays in its last state.
            e.printStackTrace();
        }

    }

}
