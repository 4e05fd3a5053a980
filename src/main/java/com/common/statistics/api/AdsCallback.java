package com.common.statistics.api;

import android.view.View;

import com.common.statistics.platform.base.BaseAdUtils;
import com.common.statistics.repository.beans.AdsStatus;

/**
 * What a platform class tells the screen that asked for an ad. Every method is optional.
 */
public interface AdsCallback {
    default void onAdLoadWithAdid(BaseAdUtils ad, View view, AdsStatus status, String senseName, String adid) {
    }

    default void onAdLoaded(BaseAdUtils ad, AdsStatus status, View view, Object extra, String adid, String format) {
    }

    default void onAdShow(AdsStatus status, String senseName, String adid) {
    }

    default void onAdClicked(AdsStatus status, String senseName, String adid) {
    }

    default void onAdClick(String adid, String senseName, String extra) {
    }

    default void onAdClose(BaseAdUtils ad, AdsStatus status, String senseName, String adid) {
    }

    /** The status is null when the waterfall ran out of entries. */
    default void onAdLoadFailed(AdsStatus status, String senseName, String adid, String message) {
    }
}
