package com.work.pdf.scanner.all.greendao;

import java.io.Serializable;

/**
 * Row of FILE_MESSAGE: one saved page. time is also the primary key; directoryId is the time of
 * the DirectoryMessage that holds it.
 */
public class FileMessage implements Serializable {
    private static final long serialVersionUID = 1000000L;
    private long time;
    private long directoryId;
    private String name;
    private String absolutePath;
    private long updateTime;
    private String text;

    public FileMessage(long time, long directoryId, String name, String absolutePath,
            long updateTime, String text) {
        this.time = time;
        this.directoryId = directoryId;
        this.name = name;
        this.absolutePath = absolutePath;
        this.updateTime = updateTime;
        this.text = text;
    }

    public FileMessage() {
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getDirectoryId() {
        return this.directoryId;
    }

    public void setDirectoryId(long directoryId) {
        this.directoryId = directoryId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAbsolutePath() {
        return this.absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
