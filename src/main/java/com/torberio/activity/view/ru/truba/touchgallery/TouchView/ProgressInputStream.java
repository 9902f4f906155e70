/*
 * Buffered input stream that reports download progress to an optional listener. The total size is
 * fixed at construction. Each bulk read adds its byte count and then notifies the listener with
 * the ratio, the bytes read so far and the total.
 */
package com.torberio.activity.view.ru.truba.touchgallery.TouchView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ProgressInputStream extends BufferedInputStream
{
    protected long totalBytes;
    protected long readBytes;
    protected ProgressListener listener;

	public ProgressInputStream(InputStream in, int size, long totalBytes) {
		super(in, size);
        this.totalBytes = totalBytes;
        this.readBytes = 0L;
	}

    public void setProgressListener(ProgressListener listener)
    {
        this.listener = listener;
    }


    /**
     * Only this overload counts bytes. A call at end of stream returns -1, leaves readBytes
     * unchanged and still notifies the listener.
     */
    @Override
    public synchronized int read(byte[] buffer, int offset, int length) throws IOException
    {
        // Progress is counted from the bytes actually read. If totalBytes is
        // 0, the float division yields Infinity or NaN rather than throwing.
        int count = super.read(buffer, offset, length);
        if (count > 0)
            readBytes += count;
        if (listener != null)
            listener.onProgress(readBytes * 1.0f / totalBytes, readBytes, totalBytes);
        return count;
    }

    public static interface ProgressListener
    {

        public void onProgress(float progress, long readBytes, long totalBytes);
    }
}
