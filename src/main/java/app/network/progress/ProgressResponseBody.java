package app.network.progress;

import OooOO0O.o00000O;
import OooOO0O.o0O0O00;

import OooOO0o.o0000O0;
import OooOO0o.o0000OO0;
import OooOO0o.o000O00;
import OooOO0o.o000OO;
import OooOO0o.o00oOoo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

public class ProgressResponseBody extends o00000O {
    public final String url;
    public final o00000O delegate;
    public final ProgressListener listener;
    public o000OO cachedSource;

    public ProgressResponseBody(String url, o00000O delegate, ProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
        this.url = url;
    }

    @Override
    @Nullable
    public o0O0O00 OooOOO() {
        return delegate.OooOOO();
    }

    @Override
    public long OooOO0O() {
        return delegate.OooOO0O();
    }

    @NonNull
    @Override
    public o000OO OooOo00() {
        // Wrapped once and cached so repeated calls share one counting source; wrapping again
        // would restart the byte total at zero.
        if (cachedSource == null) {
            cachedSource = o000O00.OooO0O0(wrapSource(delegate.OooOo00()));
        }
        return cachedSource;
    }

    public final o00oOoo wrapSource(o00oOoo source) {
        return new o0000OO0(source) {
            public long totalBytesRead = 0L;
            
            @Override
            public long Oooo0OO(@NonNull o0000O0 sink, long byteCount) throws IOException {
                long bytesRead = super.Oooo0OO(sink, byteCount);
                // A result of -1 marks end of stream and is not added, so the final report repeats
                // the last total.
                totalBytesRead += bytesRead != -1L ? bytesRead : 0L;
                
                // Fires after every read, including the final one, with the length reported by the
                // wrapped body.
                listener.onProgress(url, totalBytesRead, delegate.OooOO0O(), bytesRead == -1L);
                
                return bytesRead;
            }
        };
    }
}
