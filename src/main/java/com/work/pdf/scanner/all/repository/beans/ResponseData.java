package com.work.pdf.scanner.all.repository.beans;

/** The config server's envelope: a status (200 when it holds data) and the data. */
public class ResponseData<T> {
    public int status;
    public T data;

    public int getStatus() {
        return status;
    }
}
