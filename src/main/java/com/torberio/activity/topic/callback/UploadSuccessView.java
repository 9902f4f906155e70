/*
 * Single callback that signals a finished upload.
 */
package com.torberio.activity.topic.callback;

public interface UploadSuccessView {
    void onUploadSuccess();
}
