package app.stats;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Builds the view of a Google native ad: headline, body and call to action, stacked in landscape
 * (style 0) or laid side by side otherwise.
 */
public class NativeViewHelper {

    public static View buildView(NativeAd ad, Context context, int style) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(style == 0 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        for (String text : new String[]{ad.getHeadline(), ad.getBody(), ad.getCallToAction()}) {
            TextView view = new TextView(context);
            view.setText(text);
            layout.addView(view);
        }
        return layout;
    }
}
