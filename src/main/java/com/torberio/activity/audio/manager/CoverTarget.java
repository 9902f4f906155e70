package com.torberio.activity.audio.manager;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.i.g_2;
import com.bumptech.glide.request.j.f_2;

class CoverTarget extends g_2<Bitmap> {
    final CoverLoadTask loadTask;

    CoverTarget(CoverLoadTask loadTask, int width, int height) {
        super(width, height);
        this.loadTask = loadTask;
    }

    @Override
    public void b(Bitmap bitmap, f_2<? super Bitmap> transition) {
        // Rebuilds the notification with the loaded bitmap.
        this.loadTask.notificationManager.buildRemoteViews(true, bitmap, this.loadTask.show);
    }

    @Override
    public void e(Drawable drawable) {
        super.e(drawable);
        // Rebuilds without a bitmap, so the placeholder shows and the notification still appears.
        this.loadTask.notificationManager.buildRemoteViews(false, null, this.loadTask.show);
    }
}
