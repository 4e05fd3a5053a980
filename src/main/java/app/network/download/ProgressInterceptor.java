package app.network.download;

import app.network.progress.ProgressListener;
import app.network.progress.ProgressResponseBody;

import OooOO0O.o00000O0;
import OooOO0O.oo0o0Oo;

import java.io.IOException;

public class ProgressInterceptor implements oo0o0Oo {
    public ProgressListener listener;

    public ProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public o00000O0 OooO00o(oo0o0Oo.OooO00o chain) throws IOException {
        // Proceeds first, then swaps in a counting body, so progress is reported as the caller
        // reads the response. Reports are keyed by the request URL text.
        o00000O0 originalResponse = chain.OooO00o(chain.request());
        o00000O0.OooO00o builder = originalResponse.OoooO0();
        builder.OooO0O0(new ProgressResponseBody(chain.request().OooOO0().OooOo00().toString(), originalResponse.OooO0OO(), listener));
        return builder.OooO0OO();
    }
}
