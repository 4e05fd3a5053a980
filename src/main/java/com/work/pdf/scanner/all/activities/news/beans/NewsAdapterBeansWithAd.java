package com.work.pdf.scanner.all.activities.news.beans;

import android.view.View;

/**
 * The native ad row of the news list: it carries the ad's view instead of an item.
 */
public class NewsAdapterBeansWithAd extends NewsAdapterBeans {

    private final transient View adView;

    public NewsAdapterBeansWithAd(View adView) {
        this.adView = adView;
    }

    public View getAdView() {
        return adView;
    }
}
