/*
 * Receives the result of a poster download and, if the fragment is still attached to a live
 * activity, posts a PosterRunnable to the UI thread; start and error callbacks do nothing.
 */
package com.torberio.activity.digital.epaper.ui;

import androidx.fragment.app.FragmentActivity;

import com.torberio.activity.digital.callback.ResultCallback;

class PosterCallback implements ResultCallback<String> {
    final EpaperFragment2 epaper;
    final FragmentActivity activity;
    final String imageName;
    final String imageUrl;

    PosterCallback(EpaperFragment2 epaper, FragmentActivity activity, String imageName, String imageUrl) {
        this.epaper = epaper;
        this.activity = activity;
        this.imageName = imageName;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String response) {

        // The download can finish after the fragment has gone, so the UI is touched only while it
        // is still attached and its activity is running.
        if(epaper.isAdded() && !epaper.isDetached() && !epaper.isRemoving() && epaper.getActivity()!=null && !epaper.getActivity().isFinishing()){
            epaper.getActivity().runOnUiThread(new PosterRunnable(this));
        }

    }

    @Override
    public void onError(String response) {

    }
}
