// Stand-in for PhotoView (com.github.chrisbanes.photoview, not served): the zoomable image view of
// the viewer's photo tab, with only what PhotoFragment uses (an ImageView showing a bitmap).
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
