/*
 * Glide target that finishes CoverLoadTask. A loaded bitmap becomes the notification cover and a
 * failed load builds with the placeholder; both paths pass the task's show flag through.
 */
package com.torberio.activity.audio.manager;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class CoverTarget extends SimpleTarget<Bitmap> {
    final CoverLoadTask loadTask;

    CoverTarget(CoverLoadTask loadTask, int width, int height) {
        super(width, height);
        this.loadTask = loadTask;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        this.loadTask.notificationManager.buildRemoteViews(true, bitmap, this.loadTask.show);
    }

    @Override
    public void onLoadFailed(Drawable drawable) {
        // Either way buildRemoteViews runs, so a broken cover URL still posts the notification.
        super.onLoadFailed(drawable);
        this.loadTask.notificationManager.buildRemoteViews(false, null, this.loadTask.show);
    }
}
