/*
 * Callback for download progress: bytes read so far, expected total length, and whether the stream
 * has ended.
 */
package com.torberio.activity.core.glide;

public interface ProgressListener {
    void onProgress(long bytesRead, long expectedLength, boolean isDone);
}
