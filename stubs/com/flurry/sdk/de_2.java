/* Stand-in for the analytics library's internal class of this name (not served under these names): only the members the agent calls. */
package com.flurry.sdk;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** An HTTP request whose body and answer go through a stream listener. */
public class de_2 extends analytics.events.PriorityRunnable {

    public interface OooO0OO {
        void OooO00o(InputStream in) throws Exception;

        void OooO0O0(OutputStream out) throws Exception;

        void a();
    }

    public String url;
    public String method = "GET";
    private OooO0OO listener;
    private volatile boolean cancelled;

    public void OooO0O0(OooO0OO streamListener) {
        this.listener = streamListener;
    }

    public boolean OooO0o0() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
    }

    /** Runs the request: writes the body, reads the answer, then tells the listener it is done. */
    public void OooO00o() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            if (listener != null && "POST".equals(method)) {
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                listener.OooO0O0(out);
                out.close();
            }
            InputStream in = connection.getInputStream();
            if (listener != null) {
                listener.OooO00o(in);
            }
            in.close();
        } catch (Exception e) {
            cancelled = true;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (listener != null) {
                listener.a();
            }
        }
    }

    @Override
    public void run() {
        OooO00o();
    }
}
