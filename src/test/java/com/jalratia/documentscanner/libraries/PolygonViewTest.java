package com.jalratia.documentscanner.libraries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.core.Point;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.vision.detect.DocumentDetector;
import app.vision.detect.DocumentDetectorTest;

/** The crop screen's chain: detected corners ordered in the box, a corner dragged, the page warped. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PolygonViewTest {

    @Test
    public void detectedCornersOrderIntoTheBoxAndCropToAStraightPage() {
        DocumentDetector detector = new DocumentDetector();
        Bitmap page = DocumentDetectorTest.page();
        List<PointF> detected = new ArrayList<>();
        for (Point p : detector.detectDocument(page).toArray()) {
            detected.add(new PointF((float) p.x, (float) p.y));
        }
        PolygonView box = new PolygonView(RuntimeEnvironment.getApplication());
        Map<Integer, PointF> ordered = box.getOrderedPoints(detected);

        assertTrue(box.isValidShape(ordered));
        float[][] expected = {{60, 50}, {250, 70}, {40, 330}, {230, 350}};
        for (int i = 0; i < 4; i++) {
            assertEquals(expected[i][0], ordered.get(i).x, 6);
            assertEquals(expected[i][1], ordered.get(i).y, 6);
        }
        // the crop screen hands the corners on in this order (x1,y1 .. x4,y4)
        Bitmap flat = detector.warpDocument(page, ordered.get(0).x, ordered.get(0).y, ordered.get(1).x,
                ordered.get(1).y, ordered.get(2).x, ordered.get(2).y, ordered.get(3).x, ordered.get(3).y);
        assertEquals(191, flat.getWidth(), 6);
        assertEquals(281, flat.getHeight(), 6);
    }

    @Test
    public void aDraggedCornerMovesAndTellsTheListener() {
        PolygonView box = new PolygonView(RuntimeEnvironment.getApplication());
        box.layout(0, 0, 400, 400);
        box.setPoints(box.getOrderedPoints(List.of(new PointF(10, 10), new PointF(200, 10),
                new PointF(10, 200), new PointF(200, 200))));
        int[] clicks = {0};
        box.setOnCropPointOnCLickListener(() -> clicks[0]++);
        float pad = box.getResources().getDimension(com.work.pdf.scanner.all.R.dimen.scanPadding);

        long t = SystemClock.uptimeMillis();
        box.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200 + pad, 200 + pad, 0));
        box.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 150 + pad, 180 + pad, 0));
        box.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 150 + pad, 180 + pad, 0));

        assertEquals(new PointF(150, 180), box.getPoints().get(3));
        assertEquals(new PointF(10, 10), box.getPoints().get(0));
        assertEquals(1, clicks[0]);
    }

    @Test
    public void crossedOrMissingCornersAreNotAValidShape() {
        PolygonView box = new PolygonView(RuntimeEnvironment.getApplication());
        Map<Integer, PointF> crossed = box.getOrderedPoints(List.of(new PointF(10, 10),
                new PointF(200, 10), new PointF(10, 200), new PointF(200, 200)));
        crossed.put(1, new PointF(5, 12));
        assertFalse(box.isValidShape(crossed));
        assertFalse(box.isValidShape(box.getOrderedPoints(new ArrayList<>())));
    }
}
