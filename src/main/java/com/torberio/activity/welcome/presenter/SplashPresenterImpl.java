/*
 * Drives the splash screen: loadSplash shows loading and starts SplashDownloadService with a
 * private ResultReceiver, whose callbacks update status flags from each DownloadProgress code.
 * Once the config has arrived and no data error is flagged, the loading view is hidden and the
 * config is passed to the view. detachView drops the view so that later results leave it alone.
 */
package com.torberio.activity.welcome.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.galvovex.common.util.Logger;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.mvp.view.SplashView;
import com.torberio.activity.welcome.beans.ConfigResponse;

public class SplashPresenterImpl implements SplashPresenter {

    private static final String TAG = "SplashPresenterImpl";

    private Context context = null;
    private SplashView view = null;
    private ConfigResponse configResponse;
    private boolean isConfigDownload = false;
    /**
     * Starts true and is never read for the show decision; only isConfigDownload and isDataError
     * decide it.
     */
    private boolean isColumnDownload = true;
    private boolean isNetError = false;
    private boolean isDataError = false;
    private SplashDownloadReceiver receiver;

    public SplashPresenterImpl(Context context, SplashView view) {
        this.context = context;
        this.view = view;
    }

    private void showSplashIfReady(){
        if(view != null) {

            view.hideLoading();
            if(configResponse != null ){
                if(view != null) {
                    view.loadSplashData(configResponse);
                }
            }
        }
    }


    @Override
    public void loadSplash() {
        view.showLoading();
        // Handler() binds to the calling thread's Looper, so results arrive on that thread and
        // loadSplash must be called from a thread with a Looper, such as the main thread.
        receiver = new SplashDownloadReceiver(new Handler());
        Intent intent = new Intent(ReaderApplication.getInstace().getApplicationContext(), SplashDownloadService.class);
        intent.putExtra("receiver", receiver);
        context.startService(intent);
    }

    @SuppressLint("ParcelCreator")
    private class SplashDownloadReceiver extends ResultReceiver {
        private SplashDownloadReceiver(Handler handler) {
            super(handler);
        }
        // Result code 8344 carries "DownloadProgress": 202 config loaded, 204 columns loaded,
        // 205 network error, 206 data error, 207 app closed
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // Only code 8344 changes flags; the show check below runs for every code.
            if (resultCode == 8344) {
                int loadProgress = resultData.getInt("DownloadProgress");
                if(loadProgress==207){
                    isDataError = true;
                    if(view != null) view.showCloseApp();
                }else if (loadProgress == 202) {
                    // 202 clears isDataError, so after a 206 followed by a 202 the check below
                    // passes and the splash is shown. A later 206 or 207 sets the flag again and
                    // stops any further show calls.
                    isConfigDownload = true;
                    isDataError = false;
                    configResponse = (ConfigResponse) resultData.getSerializable("configResponse");
                } else if (loadProgress == 204) {
                    isColumnDownload = true;
                } else if (loadProgress == 205) {
                    isNetError = true;
                    if(view != null) view.showNetError();
                } else if (loadProgress == 206) {
                    isDataError = true;
                    if(view != null) view.showError(context.getString(R.string.loading_error));
                }
            }
            Logger.debug(TAG, TAG + ", isConfigDownload=" + isConfigDownload + ", isTemplateDownload=" + ", isColumnDownload=" + isColumnDownload +
                    ", isDataError=" + isDataError + ", isNetError=" + isNetError);
            if(isConfigDownload && !isDataError){
                showSplashIfReady();
            }
        }
    }

    /**
     * Result code 0 changes no flag; the view is cleared so that callbacks which check it skip the
     * view.
     */
    public void detachView() {
        if(receiver != null) {
            receiver.send(0, new Bundle());
        }
        if(view != null) {
            view = null;
        }
    }

    @Override
    public void detach(){

    }

}
