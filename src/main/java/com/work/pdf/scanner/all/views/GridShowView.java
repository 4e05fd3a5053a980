package com.work.pdf.scanner.all.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The camera overlay: style 0 a three by three grid, style 1 the frame of an ID card (85.6 x 54,
 * 80% of the width, centred), whose rect in view pixels is cardRect.
 */
public class GridShowView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int style;
    private Rect cardRect;

    public GridShowView(Context context) {
        this(context, null);
    }

    public GridShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** Takes the preview's size, so the lines lie over the picture. */
    public void setWidthAndHeight(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null && (params.width != width || params.height != height)) {
            params.width = width;
            params.height = height;
            setLayoutParams(params);
        }
    }

    public void setStyle(int style) {
        this.style = style;
        invalidate();
    }

    /** The card frame in view pixels; null unless the style is 1. */
    public Rect getCardRect() {
        if (style != 1) {
            return null;
        }
        int w = getWidth();
        int h = getHeight();
        int cardWidth = w * 8 / 10;
        int cardHeight = (int) (cardWidth * 54 / 85.6f);
        int left = (w - cardWidth) / 2;
        int top = (h - cardHeight) / 2;
        cardRect = new Rect(left, top, left + cardWidth, top + cardHeight);
        return cardRect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (style == 1) {
            canvas.drawRect(getCardRect(), paint);
            return;
        }
        for (int i = 1; i < 3; i++) {
            canvas.drawLine(w * i / 3f, 0, w * i / 3f, h, paint);
            canvas.drawLine(0, h * i / 3f, w, h * i / 3f, paint);
        }
    }
}
