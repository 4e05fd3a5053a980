/*
 * Serializable data class describing one platform ad (its id, media, advertiser texts and display
 * rules), with each field bound by Gson to its matching JSON key.
 */
package com.github.mitefen.beans

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * With no no-arg constructor, Gson builds instances without running this constructor, so a missing
 * key leaves a String field such as adid null and a numeric field such as updateTime at zero,
 * despite the non-null types.
 */
data class PlatformMessage(
    /**
     * 广告 Id
     */
    @SerializedName("adid") var adid: String,
    /**====================媒体类型======================**/
    /**
     * 媒体类型 视频还是图片
     */
    @SerializedName("mediaType") var mediaType: Int,
    /**
     * 视频地址
     */
    @SerializedName("mediaVideo") var mediaVideo: String?,
    /**
     * 媒体图片
     */
    @SerializedName("mediaImage") var mediaImage: String?,
    /** ====================广告方资料===================== **/
    /**
     * icon图片
     */
    @SerializedName("iconImage") var iconImage: String?,
    /**
     * 标题
     */
    @SerializedName("title") var title: String?,
    /**
     * 广告描述
     */
    @SerializedName("description") var description: String?,
    /**====================广告规则=====================**/
    /**
     * 奖励时长
     */
    @SerializedName("rewardedTime") var rewardedTime: Int,
    /**
     * 广告连接地址
     */
    @SerializedName("link") var link: String?,
    /**
     * 是否显示CTA按钮
     */
    @SerializedName("showCta") var showCta: Boolean,
    /**
     * CTA文案
     */
    @SerializedName("ctaText") var ctaText: String?,
    /**
     * 更新时间
     */
    @SerializedName("updateTime") var updateTime: Long
):Serializable{

}
