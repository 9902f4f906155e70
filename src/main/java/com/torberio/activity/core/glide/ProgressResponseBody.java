/*
 * Wraps an OkHttp response body so that each read from its source reports cumulative progress to a
 * listener. Length and content type come straight from the wrapped body.
 */
package com.torberio.activity.core.glide;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {
    private final ResponseBody body;
    private final ProgressListener listener;
    private BufferedSource cachedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener listener) {
        this.body = responseBody;
        this.listener = listener;
    }

    @Override public long contentLength() {
        return body.contentLength();
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public BufferedSource source() {
        // The source is built once and reused, so every read shares one running byte count instead
        // of starting a new counter at zero.
        if (cachedSource == null) {
            cachedSource = Okio.buffer(source(body.source()));
        }
        return cachedSource;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // read() returns the number of bytes read, or -1 if this source is exhausted.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                // Length is -1 when the wrapped body's length is unknown. Done is true only on the
                // read that returns -1. For example, reads of 8192 and 1000 bytes followed by -1
                // report 8192, 9192 and 9192, with done set only on the last.
                listener.onProgress(totalBytesRead, body.contentLength(), bytesRead == -1);
                return bytesRead;
            }
        };
    }
}
