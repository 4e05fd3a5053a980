/*
 * Serializable record for one directory entry: a long key, a display name, a path, a second long
 * timestamp and an optional icon path. DirectoryMessageDao reads these through the getters and
 * fills them back in through the constructor and setters.
 */
package com.work.pdf.scanner.all.greendao;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class DirectoryMessage implements Serializable {
    /**
     * Held fixed so that instances serialized earlier stay readable after compatible changes to
     * the class.
     */
    private static final long serialVersionUID = 1000000L;
    /**
     * Doubles as the row key, because DirectoryMessageDao stores it in the _id primary-key column.
     */
    private long time;
    private String name;
    private String absolutePath;
    private long updateTime;
    /**
     * May be null, in which case the DAO binds no value and the column stays NULL.
     */
    @Nullable
    private String iconAbsolutePath;

    public DirectoryMessage(long time, String name, String absolutePath,
            long updateTime, String iconAbsolutePath) {
        this.time = time;
        this.name = name;
        this.absolutePath = absolutePath;
        this.updateTime = updateTime;
        this.iconAbsolutePath = iconAbsolutePath;
    }

    /**
     * Leaves every field at its default value, which is 0 for the longs and null for the strings.
     */
    public DirectoryMessage() {
    }

    public String getAbsolutePath() {
        return this.absolutePath;
    }

    public String getIconAbsolutePath() {
        return this.iconAbsolutePath;
    }

    public String getName() {
        return this.name;
    }

    public long getTime() {
        return this.time;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public void setIconAbsolutePath(String iconAbsolutePath) {
        this.iconAbsolutePath = iconAbsolutePath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

}
