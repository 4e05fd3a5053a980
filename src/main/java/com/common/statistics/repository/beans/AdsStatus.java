package com.common.statistics.repository.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One waterfall entry: the platform (PlatformName id), the format (PlatformType id) and the ad id.
 */
public class AdsStatus implements Serializable {
    @SerializedName("name")
    public int name;
    @SerializedName("type")
    public int type;
    @SerializedName("adid")
    public String adid;

    public AdsStatus() {
    }

    public AdsStatus(int name, int type, String adid) {
        this.name = name;
        this.type = type;
        this.adid = adid;
    }
}
