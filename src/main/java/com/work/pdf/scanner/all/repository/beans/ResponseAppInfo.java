package com.work.pdf.scanner.all.repository.beans;

/** The server's time and whether this device is on its white list. */
public class ResponseAppInfo {
    public long currentTime;
    public boolean isWhiteList;
}
