package com.github.dranorix.repository.beans;

/** Posted on the event bus as a response body is read: running total, length, end of stream. */
public class DownloadProgressEvent {
    public final String url;
    public final long bytesRead;
    public final long contentLength;
    public final boolean done;

    public DownloadProgressEvent(String url, long bytesRead, long contentLength, boolean done) {
        this.url = url;
        this.bytesRead = bytesRead;
        this.contentLength = contentLength;
        this.done = done;
    }
}
