package app.guide.layer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.guide.layer.controller.GuideController;
import app.guide.layer.util.GuideBuilder;

/**
 * The first-run coach marks: a dimmed full-screen layer with each builder's target lit up and its
 * tip below it, one builder after another. A tap goes to the builder's NextListener (or on).
 */
public class GuideDialog extends Dialog implements GuideController {
    private final List<GuideBuilder> builders = new ArrayList<>();
    private final Layer layer;
    private int index = -1;

    public GuideDialog(Activity activity) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        layer = new Layer(activity);
        layer.setOnClickListener(v -> {
            GuideBuilder builder = builders.get(index);
            if (builder.nextListener != null) {
                builder.nextListener.onNext(index, this);
            } else {
                next();
            }
        });
        setContentView(layer);
        setCancelable(false);
    }

    public void addBuilder(GuideBuilder builder) {
        builders.add(builder);
    }

    @Override
    public void show() {
        super.show();
        next();
    }

    /** The next mark, or closes after the last. */
    @Override
    public void next() {
        if (index + 1 >= builders.size()) {
            dismiss();
            return;
        }
        index++;
        layer.showStep(builders.get(index));
    }

    private class Layer extends FrameLayout {
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Rect rect = new Rect();
        private GuideBuilder builder;

        Layer(Context context) {
            super(context);
            setWillNotDraw(false);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        void showStep(GuideBuilder step) {
            builder = step;
            removeAllViews();
            int[] location = new int[2];
            step.targetView.getLocationInWindow(location);
            rect.set(location[0], location[1], location[0] + step.targetView.getWidth(),
                    location[1] + step.targetView.getHeight());
            if (step.tipView != null) {
                if (step.tipView.getParent() != null) {
                    ((ViewGroup) step.tipView.getParent()).removeView(step.tipView);
                }
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.leftMargin = rect.left + step.tipOffsetX;
                params.topMargin = rect.bottom + step.tipOffsetY;
                addView(step.tipView, params);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(0xB0000000);
            if (builder != null) {
                if (builder.highlightDrawer != null) {
                    builder.highlightDrawer.draw(index, rect, canvas, clearPaint);
                } else {
                    canvas.drawRect(rect, clearPaint);
                }
            }
            canvas.restoreToCount(saved);
        }
    }
}
