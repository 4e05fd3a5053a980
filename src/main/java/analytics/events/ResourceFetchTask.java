/*
 * Runs a blocking fetch. The subclass opens the input stream, and the task reads it fully into
 * memory, passes it to a signature check, and stores it as a UTF-8 string in responseBody. The
 * outcome lives in the status field, which starts as cb.OooO0OO and is replaced by an error cb on
 * any failure. onFinished runs last on every path, after the stream is closed, so subclasses read
 * status and responseBody there.
 */
package analytics.events;

import com.flurry.sdk.cb;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;

import javax.net.ssl.SSLException;

public abstract class ResourceFetchTask implements Runnable {
    public String getHash;
    public cb status;
    public String projectKey;
    public String agentName;
    public String token;
    public String sessionKey;
    public String url;
    public String responseBody;

    public final String getUrl() {
        return url;
    }

    public final String getToken() {
        return token;
    }

    public final String getAgentName() {
        return agentName;
    }

    public final String getHash() {
        return getHash;
    }

    public final String getSessionKey() {
        return sessionKey;
    }

    public final cb getStatus() {
        return status;
    }

    @Override
    public void run() {
        // Reset first so a reused task does not keep an earlier outcome; the check after
        // openStream compares against this value.
        status = cb.OooO0OO;
        InputStream in = null;

        try {
            in = openStream();

            // openStream may already have replaced the status
            if (status != cb.OooO0OO) {
                return;
            }

            // A null stream is reported as an IO failure rather than throwing.
            if (in == null) {
                FlurryLog.logDebugTag("Transport", "Null InputStream");
                status = new cb(cb.a.IO, "Null InputStream");
                return;
            }

            ReadableByteChannel src = Channels.newChannel(in);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            WritableByteChannel dst = Channels.newChannel(bos);
            // A 16 KB buffer. The loop continues while reads return data or bytes remain
            // unwritten, so a final partial buffer is still drained after end of stream.
            ByteBuffer bb = ByteBuffer.allocateDirect(16 * 1024);
            while (src.read(bb) >= 0 || bb.position() > 0) {
                ((Buffer) bb).flip();
                dst.write(bb);
                // compact moves any bytes the output channel did not take to the front, so they
                // are written on the next pass.
                bb.compact();
            }
            bos.flush();

            // The whole body, decoded with the platform default charset, is what verifySignature
            // receives; the stored body is decoded separately as UTF-8 below.
            String signature = bos.toString();
            if (!verifySignature(signature)) {
                status = new cb(cb.a.AUTHENTICATE, "Signature Error.");
                return;
            }

            byte[] bytes = bos.toByteArray();
            // On success status stays at cb.OooO0OO.
            responseBody = new String(bytes, "utf-8");

        } catch (MalformedURLException e) {
            status = new cb(cb.a.OTHER, e.toString());
        } catch (SSLException e) {
            // SSLException is a subclass of IOException, so this catch has to come before the
            // IOException one to be reachable.
            FlurryLog.logErrorWithThrowable("Transport", e.getMessage(), e);
            status = new cb(cb.a.UNKNOWN_CERTIFICATE, e.toString());
        } catch (IOException e) {
            FlurryLog.logErrorWithThrowable("Transport", e.getMessage(), e);
            status = new cb(cb.a.IO, e.toString());
        } catch (Exception e) {
            // Any other exception, such as a runtime error from openStream or the subclass check,
            // becomes an OTHER status.
            status = new cb(cb.a.OTHER, e.toString());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // A close failure is only logged and leaves status as it was.
                    FlurryLog.logWithTrace(5, "Transport", e.getMessage(), e);
                }
            }
            // Runs on every path, including the early returns and caught exceptions.
            onFinished();
        }
    }

    /**
     * Returns true unless a subclass overrides it; run itself never consults it.
     */
    public boolean shouldRetry() {
        // default is to return true; can override per subclass
        return true;
    }

    /**
     * May set status itself, and any value other than cb.OooO0OO makes run stop before reading.
     * Returning null yields an IO status.
     */
    public abstract InputStream openStream() throws IOException;

    /**
     * Returning false sets an AUTHENTICATE status and leaves responseBody unset.
     */
    public boolean verifySignature(String signature) {
        // no signature check by default
        return true;
    }

    /**
     * Called exactly once per run, from the finally block, whatever the outcome.
     */
    public abstract void onFinished();
}
