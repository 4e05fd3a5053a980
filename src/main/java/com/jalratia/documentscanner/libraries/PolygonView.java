package com.jalratia.documentscanner.libraries;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.work.pdf.scanner.all.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The crop box over the picture: four corners that a finger drags, keyed 0 top-left, 1 top-right,
 * 2 bottom-left, 3 bottom-right, in picture pixels. The view is the picture plus scanPadding on
 * each side. The lines show in the point colour while the shape is valid, in red when it isn't.
 */
public class PolygonView extends View {

    public interface OnCropPointClickListener {
        void onClick();
    }

    private final Map<Integer, PointF> points = new HashMap<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float padding;
    private final float touchRadius;
    private int pointColor = Color.BLUE;
    private int dragging = -1;
    private OnCropPointClickListener listener;

    public PolygonView(Context context) {
        this(context, null);
    }

    public PolygonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        padding = getResources().getDimension(R.dimen.scanPadding);
        touchRadius = 32 * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setPoints(Map<Integer, PointF> pointMap) {
        points.clear();
        for (Map.Entry<Integer, PointF> e : pointMap.entrySet()) {
            points.put(e.getKey(), new PointF(e.getValue().x, e.getValue().y));
        }
        invalidate();
    }

    public Map<Integer, PointF> getPoints() {
        Map<Integer, PointF> copy = new HashMap<>();
        for (Map.Entry<Integer, PointF> e : points.entrySet()) {
            copy.put(e.getKey(), new PointF(e.getValue().x, e.getValue().y));
        }
        return copy;
    }

    public void setPointColor(int color) {
        pointColor = color;
        invalidate();
    }

    public void setOnCropPointOnCLickListener(OnCropPointClickListener listener) {
        this.listener = listener;
    }

    /**
     * The two upper points (smaller y) become 0 and 1, left to right, the two lower 2 and 3. Any
     * number of points other than four gives an empty map.
     */
    public Map<Integer, PointF> getOrderedPoints(List<PointF> pointList) {
        Map<Integer, PointF> ordered = new HashMap<>();
        if (pointList.size() != 4) {
            return ordered;
        }
        List<PointF> sorted = new ArrayList<>(pointList);
        Collections.sort(sorted, (a, b) -> Float.compare(a.y, b.y));
        boolean topSwap = sorted.get(0).x > sorted.get(1).x;
        boolean bottomSwap = sorted.get(2).x > sorted.get(3).x;
        ordered.put(0, sorted.get(topSwap ? 1 : 0));
        ordered.put(1, sorted.get(topSwap ? 0 : 1));
        ordered.put(2, sorted.get(bottomSwap ? 3 : 2));
        ordered.put(3, sorted.get(bottomSwap ? 2 : 3));
        return ordered;
    }

    /** Four corners, each left of its right-hand neighbour and above the one below it. */
    public boolean isValidShape(Map<Integer, PointF> pointMap) {
        if (pointMap.size() != 4) {
            return false;
        }
        PointF tl = pointMap.get(0), tr = pointMap.get(1), bl = pointMap.get(2), br = pointMap.get(3);
        if (tl == null || tr == null || bl == null || br == null) {
            return false;
        }
        return tl.x < tr.x && bl.x < br.x && tl.y < bl.y && tr.y < br.y;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (points.size() != 4) {
            return;
        }
        paint.setColor(isValidShape(points) ? pointColor : Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        Path path = new Path();
        int[] order = {0, 1, 3, 2};
        for (int i = 0; i < 4; i++) {
            PointF p = points.get(order[i]);
            if (i == 0) {
                path.moveTo(p.x + padding, p.y + padding);
            } else {
                path.lineTo(p.x + padding, p.y + padding);
            }
        }
        path.close();
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        for (PointF p : points.values()) {
            canvas.drawCircle(p.x + padding, p.y + padding, touchRadius / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX() - padding;
        float y = event.getY() - padding;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = -1;
                float best = touchRadius * touchRadius;
                for (Map.Entry<Integer, PointF> e : points.entrySet()) {
                    float dx = e.getValue().x - x, dy = e.getValue().y - y;
                    if (dx * dx + dy * dy <= best) {
                        best = dx * dx + dy * dy;
                        dragging = e.getKey();
                    }
                }
                return dragging >= 0;
            case MotionEvent.ACTION_MOVE:
                if (dragging >= 0) {
                    float maxX = Math.max(0, getWidth() - 2 * padding);
                    float maxY = Math.max(0, getHeight() - 2 * padding);
                    points.get(dragging).set(Math.max(0, Math.min(maxX, x)), Math.max(0, Math.min(maxY, y)));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging >= 0 && listener != null) {
                    listener.onClick();
                }
                dragging = -1;
                return true;
        }
        return super.onTouchEvent(event);
    }
}
