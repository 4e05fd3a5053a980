/*
 * Gson-serializable data class holding daily and interval frequency settings plus the ad status
 * list, each field bound to its same-named JSON key.
 */
package com.github.mitefen.beans

import com.common.statistics.repository.beans.AdsStatus
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AdMessage(
    /** 每天最大次数 */
    @SerializedName("dayMaxTimes") var dayMaxTimes: Int,
    @SerializedName("intervalTimes") var intervalTimes: Int,
    @SerializedName("firstTimes") var firstTimes: Int,
    /** 广告 */
    @SerializedName("ads") var ads: List<AdsStatus>
): Serializable
