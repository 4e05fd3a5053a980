package com.work.pdf.scanner.all.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * The camera preview: keeps the preview's aspect ratio inside the space it is given and tells the
 * listener the size it took.
 */
public class AutoFitTextureView extends TextureView {

    public interface MeasuredListener {
        void onMeasured(int width, int height);
    }

    private int ratioWidth;
    private int ratioHeight;
    private MeasuredListener measuredListener;

    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMeasuredListener(MeasuredListener listener) {
        measuredListener = listener;
    }

    /** Width to height of the preview, e.g. 3 and 4 for a 3000x4000 portrait picture. */
    public void setAspectRatio(int width, int height) {
        ratioWidth = width;
        ratioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (ratioWidth > 0 && ratioHeight > 0) {
            if (width < height * ratioWidth / ratioHeight) {
                height = width * ratioHeight / ratioWidth;
            } else {
                width = height * ratioWidth / ratioHeight;
            }
        }
        setMeasuredDimension(width, height);
        if (measuredListener != null) {
            measuredListener.onMeasured(width, height);
        }
    }
}
