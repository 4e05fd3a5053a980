package com.work.pdf.scanner.all.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image button whose art is a plain placeholder shape: it writes its content description, a
 * short word, over the shape (dark letters with a light edge, readable on any colour), so that the
 * button tells what it does. The word shrinks to fit a narrow button.
 */
public class LabeledImageView extends AppCompatImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;

    public LabeledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setFakeBoldText(true);
        paint.setStrokeWidth(textSize / 4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence word = getContentDescription();
        if (word == null || word.length() == 0) {
            return;
        }
        paint.setTextSize(textSize);
        float width = paint.measureText(word, 0, word.length()) + paint.getStrokeWidth();
        if (width > getWidth()) {
            paint.setTextSize(textSize * getWidth() / width);
        }
        float x = getWidth() / 2f;
        float y = (getHeight() - paint.ascent() - paint.descent()) / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        canvas.drawText(word, 0, word.length(), x, y, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        canvas.drawText(word, 0, word.length(), x, y, paint);
    }
}
