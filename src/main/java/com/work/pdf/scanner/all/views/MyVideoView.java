package com.work.pdf.scanner.all.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The subscribe pages' video: it fills the box its page gives it instead of keeping the video's
 * own aspect ratio.
 */
public class MyVideoView extends VideoView {

    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
