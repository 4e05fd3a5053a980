package app.guide.layer.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.github.easyguide.layer.Location;

import app.guide.layer.controller.GuideController;

/**
 * One coach mark: the view it lights up, the tip shown beside it, how the light is drawn and what
 * a tap does.
 */
public class GuideBuilder {

    public interface HighlightDrawer {
        void draw(int index, Rect rect, Canvas canvas, Paint paint);
    }

    public interface NextListener {
        void onNext(int index, GuideController controller);
    }

    public final Context context;
    public View targetView;
    public View tipView;
    public int tipOffsetX;
    public int tipOffsetY;
    public Location tipLocation;
    public HighlightDrawer highlightDrawer;
    public NextListener nextListener;

    public GuideBuilder(Context context) {
        this.context = context;
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    public void setTipView(View tipView, int offsetX, int offsetY, Location location) {
        this.tipView = tipView;
        this.tipOffsetX = offsetX;
        this.tipOffsetY = offsetY;
        this.tipLocation = location;
    }

    public void setHighlightDrawer(HighlightDrawer highlightDrawer) {
        this.highlightDrawer = highlightDrawer;
    }

    public void setNextListener(NextListener nextListener) {
        this.nextListener = nextListener;
    }
}
