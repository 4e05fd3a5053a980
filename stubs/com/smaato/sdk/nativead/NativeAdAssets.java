// Stand-in for the Smaato NextGen SDK, which is not served: only the members the ad code calls; every load answers no ad available.
package com.smaato.sdk.nativead;

import android.graphics.drawable.Drawable;

import java.util.List;

public abstract class NativeAdAssets {
    public abstract static class Image {
        public abstract Drawable drawable();
    }

    public abstract String sponsored();

    public abstract String title();

    public abstract String text();

    public abstract String cta();

    public abstract Image icon();

    public abstract List<Image> images();
}
