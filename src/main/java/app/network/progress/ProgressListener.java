/*
 * Receives the URL, the running byte count, the expected length and whether reading ended.
 */
package app.network.progress;

public interface ProgressListener {
    void onProgress(String url, long bytesRead, long contentLength, boolean done);
}
