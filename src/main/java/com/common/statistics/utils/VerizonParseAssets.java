package com.common.statistics.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.work.pdf.scanner.all.R;
import com.yahoo.ads.nativeplacement.NativeAd;

/**
 * Lays out a Yahoo native ad in one of the three native styles (0, 1 or 2).
 */
public class VerizonParseAssets {

    public static View parseAssets(NativeAd ad, Context context, int variant) {
        int layout = variant == 2 ? R.layout.native_ad_style_2
                : variant == 1 ? R.layout.native_ad_style_1 : R.layout.native_ad_style_0;
        return LayoutInflater.from(context).inflate(layout, null);
    }
}
