/*
 * Wraps a response body so each read of its source reports to the listener the URL, the total
 * bytes read so far, the delegate's declared length and whether the end was reached. Content type
 * and length come straight from the delegate.
 */
package app.network.progress;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

public class ProgressResponseBody extends ResponseBody {
    public final String url;
    public final ResponseBody delegate;
    public final ProgressListener listener;
    public BufferedSource cachedSource;

    public ProgressResponseBody(String url, ResponseBody delegate, ProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
        this.url = url;
    }

    @Override
    @Nullable
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() {
        return delegate.contentLength();
    }

    @NonNull
    @Override
    public BufferedSource source() {
        // The wrapped source is created once and then reused, so the running total covers every
        // read made on this body.
        if (cachedSource == null) {
            cachedSource = Okio.buffer(wrapSource(delegate.source()));
        }
        return cachedSource;
    }

    public final Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            public long totalBytesRead = 0L;
            
            @Override
            public long read(@NonNull Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // A return of -1 marks end of stream and adds nothing. For example, reads of 8192,
                // 1808 and then -1 report totals of 8192, 10000 and 10000, with done true only on
                // the last.
                totalBytesRead += bytesRead != -1L ? bytesRead : 0L;
                
                // contentLength is -1 when the length is unknown, and the listener receives it
                // unchanged; the call runs on whichever thread is reading.
                listener.onProgress(url, totalBytesRead, delegate.contentLength(), bytesRead == -1L);
                
                return bytesRead;
            }
        };
    }
}
