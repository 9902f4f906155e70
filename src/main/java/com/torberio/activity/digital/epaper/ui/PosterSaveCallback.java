/*
 * Download callback for the share poster. It keeps the fragment, activity, file name and URL so
 * that success can post a PosterDialogUpdater to the UI thread; start and error do nothing.
 */
package com.torberio.activity.digital.epaper.ui;

import androidx.fragment.app.FragmentActivity;

import com.torberio.activity.digital.callback.ResultCallback;

class PosterSaveCallback implements ResultCallback<String> {
    final EpaperFragment fragment;
    final FragmentActivity activity;
    final String imageName;
    final String posterUrl;

    PosterSaveCallback(EpaperFragment fragment, FragmentActivity activity, String imageName, String posterUrl) {
        this.fragment = fragment;
        this.activity = activity;
        this.imageName = imageName;
        this.posterUrl = posterUrl;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String obj) {
        // Drops the result if the fragment has lost its activity or is being detached or removed.
        if (fragment.getActivity() == null || fragment.isDetached() || fragment.isRemoving()) {
            return;
        }
        fragment.getActivity().runOnUiThread(new PosterDialogUpdater(this));
    }

    @Override
    public void onError(String msg) {
    }
}
