/*
 * Sends single HTTP requests for fetchers and decodes the response either as a Bitmap or as parsed
 * JSON. fetchBitmap and fetchResult follow one path: log the request body, poll for network with
 * waitForNetwork, open a GET or POST connection through openConnection2, write any JSON body with
 * writeBody, then read the response through decodeBitmap or readPayload, disconnecting in a
 * finally block. Each step records the method, headers and request into the caller's JsonStore
 * log. Instance state is the request inputs plus a header map that put fills under the instance
 * lock. backoffDelay supplies retry waits for subclasses.
 */
package image.fetch.base;

import app.json.value.JsonObjectWrapper;
import app.json.value.JsonStore;
import app.json.value.JsonValue;
import app.json.value.JsonValueImpl;
import app.util2.ApiService;
import app.util2.CharsetUtil;
import app.util2.NetworkUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Base class for fetchers.
 *
 * Keeps the context, URI, optional request body and request headers of a fetcher so that they
 * can be passed to the actual worker methods.
 *
 * When a fetcher has a request body, it is sent as JSON in a POST request with the
 * Content-Type header set to application/json.
 */
@AnyThread
public abstract class BaseFetcher
        implements
        RequestParams {

    /**
     * Passed to waitForNetwork to check connectivity before a request.
     */
    @NonNull
    public final Context context;
    @NonNull
    public final Uri uri;
    @Nullable
    public final JsonValue requestBody;
    /**
     * Created lazily by put and null until the first header is added; openConnection2 skips a null
     * map.
     */
    @Nullable
    public Map<String, String> headers = null;

    public BaseFetcher(@NonNull final Context context, @NonNull final Uri uri, @Nullable final JsonValue requestBody) {

        this.context = context;
        this.uri = uri;
        this.requestBody = requestBody;
    }

    /**
     * BitmapFactory returns null rather than throwing when the bytes are not an image, so null is
     * turned into an IOException. Every IOException leaves with the same fixed message, and the
     * stream is closed in every case, so callers must not reuse it.
     */
    @NonNull
    @WorkerThread
    public static Bitmap decodeBitmap(@NonNull final InputStream inputStream) throws IOException {
        try {
            Bitmap result = BitmapFactory.decodeStream(inputStream);
            if (result == null) {
                throw new IOException();
            }

            return result;
        } catch (IOException e) {
            throw new IOException("Failed to read bitmap from input stream.");
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                // do nothing
            }
        }
    }

    /**
     * Checks connectivity up to five times and calls ApiService.sleep(300L) after each of the
     * first four failed checks. If the device stays offline, the checks run at i = 1 to 5 with
     * four sleeps in between, and the fifth failure throws. The method returns as soon as any
     * check succeeds.
     */
    @WorkerThread
    public static void waitForNetwork(@NonNull final Context context) throws IOException {

        int i = 0;
        do {
            i++;
            boolean hasConnection = NetworkUtil.isNetworkAvailable(context);
            if (hasConnection) {
                break;
            }
            if (i <= 4) {
                ApiService.sleep(300L);
            } else {
                throw new IOException("No network access");
            }
        } while (true);
    }

    /**
     * Configures the connection but does not connect it; the caller must call connect() and write
     * any body. output selects POST with a JSON Content-Type, otherwise GET, and both use 15000 ms
     * connect and read timeouts.
     */
    @NonNull
    public static HttpURLConnection openConnection2(@NonNull final JsonStore log, @NonNull final Uri uri, @Nullable final Map<String, String> headers, final boolean output)
            throws
            IOException {

        URL url = new URL(uri.toString());
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        con.setConnectTimeout(15000);
        con.setReadTimeout(15000);

        con.setDoInput(true);
        con.setDoOutput(output);

        if (output) {
            con.setRequestProperty("Content-Type", "application/json");
            con.setRequestMethod("POST");
            log.putString("method", "POST");
        } else {
            con.setRequestMethod("GET");
            log.putString("method", "GET");
        }

        // The header object is attached to the log before entries are added. It records the
        // User-Agent and the caller's headers but not the Content-Type set above.
        final JsonStore requestHeaders = JsonObjectWrapper.createEmpty();
        log.putJsonObject("request_headers", requestHeaders);

        final String agent = System.getProperty("http.agent");
        if (agent != null) {
            con.setRequestProperty("User-agent", agent);
            requestHeaders.putString("User-Agent", agent);
        }

        // Each entry is set on the connection and also copied into the logged header object.
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                con.setRequestProperty(entry.getKey(), entry.getValue());
                requestHeaders.putString(entry.getKey(), entry.getValue());
            }
        }

        return con;
    }

    /**
     * Encodes the body with CharsetUtil.charset() and closes both streams. The buffered stream
     * is flushed before the streams are closed in the finally block.
     */
    @WorkerThread
    public static void writeBody(@NonNull final OutputStream outputStream, @NonNull final JsonValue requestBody) throws IOException {

        byte[] bytes = requestBody.toString().getBytes(CharsetUtil.charset());
        OutputStream out = new BufferedOutputStream(outputStream);
        try {
            out.write(bytes);
            out.flush();
        } catch (IOException e) {
            throw new IOException("Failed to write output stream");
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                // something went wrong but we can't do anything about it
            }
            try {
                outputStream.close();
            } catch (IOException e) {
                // something went wrong but we can't do anything about it
            }
        }
    }

    /**
     * readLine strips line terminators, so the lines are joined without separators before parsing.
     * For example, a body of three lines, {, "a":1 and }, is parsed as {"a":1}. The streams are
     * closed before parsing starts, and any read error is reported with a fixed message.
     */
    @NonNull
    @WorkerThread
    public static JsonValue readPayload(@NonNull final InputStream inputStream) throws IOException {

        StringBuilder sb = new StringBuilder();

        final InputStreamReader isr = new InputStreamReader(inputStream, CharsetUtil.charset());
        BufferedReader in = new BufferedReader(isr);
        try {
            String line;
            while ((line = in.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            throw new IOException("Failed to read string from input stream");
        } finally {
            try {
                in.close();
                isr.close();
                inputStream.close();
            } catch (IOException e) {
                // something went wrong but we can't do anything about it
            }
        }

        return JsonValueImpl.parse(sb.toString());
    }

    /**
     * Any Throwable, including runtime errors from decoding, is rethrown as an IOException that
     * carries only the original message, which may be null. The connection is disconnected only if
     * openConnection2 returned one.
     */
    @NonNull
    @WorkerThread
    public static Bitmap fetchBitmap(
            @NonNull final JsonStore log,
            @NonNull final Context context,       // for checking for network access
            @NonNull final Uri uri,
            @Nullable final Map<String, String> headers,
            @Nullable final JsonValue requestBody
    ) throws IOException {

        if (requestBody != null) {
            // The body is logged before the network check, so it appears in the log even when
            // waitForNetwork throws.
            log.putValue("request", requestBody);
        }

        waitForNetwork(context);

        HttpURLConnection con = null;
        try {
            con = openConnection2(log, uri, headers, (requestBody != null));
            con.connect();

            if (requestBody != null) {
                final OutputStream outputStream = con.getOutputStream();
                writeBody(outputStream, requestBody);
            }

            return decodeBitmap(con.getInputStream());      // closes inputStream itself
        } catch (Throwable t) {
            throw new IOException(t.getMessage());
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
    }

    /**
     * Runs the same request sequence as fetchBitmap but reads the body as text and parses it
     * through readPayload.
     */
    @NonNull
    @WorkerThread
    public static JsonValue fetchResult(
            @NonNull final JsonStore log,
            @NonNull final Context context,       // for checking for network access
            @NonNull final Uri uri,
            @Nullable final Map<String, String> headers,
            @Nullable final JsonValue requestBody
    ) throws IOException {

        if (requestBody != null) {
            log.putValue("request", requestBody);
        }

        waitForNetwork(context);

        HttpURLConnection con = null;
        try {
            con = openConnection2(log, uri, headers, (requestBody != null));
            con.connect();

            if (requestBody != null) {
                final OutputStream outputStream = con.getOutputStream();
                writeBody(outputStream, requestBody);
            }

            return readPayload(con.getInputStream());        // closes inputStream itself
        } catch (Throwable t) {
            throw new IOException(t.getMessage());
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
    }

    /**
     * Synchronized on the instance, the same lock UriBitmapFetcher.fetch holds, so a header added
     * from another thread cannot change the map while a fetch on this instance iterates it. A
     * repeated key overwrites the earlier value.
     */
    @Override
    public synchronized final void put(@NonNull final String key, @NonNull final String value) {

        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put(key, value);
    }

    /**
     * Attempts 1 to 5 get increasing waits in milliseconds; for example, attempt 4 returns 60000.
     * Any other value, including 0, negatives and 6 or more, falls to the default of 900000.
     */
    public static long backoffDelay(final int attempt) {

        final long result;
        switch (attempt) {
            case 1:
                result = 3_000;         // 3 seconds
                break;
            case 2:
                result = 10_000;        // 10 seconds
                break;
            case 3:
                result = 30_000;        // 30 seconds
                break;
            case 4:
                result = 60_000;        // 60 seconds
                break;
            case 5:
                result = 5 * 60_000;    // 5 minutes
                break;
            default:
                result = 15 * 60_000;   // 15 minutes
        }
        return result;
    }
}
