package com.work.pdf.scanner.all.views;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintedBoardViewTest {

    private static Bitmap render(PaintedBoardView board) {
        Bitmap bmp = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        board.draw(new Canvas(bmp));
        return bmp;
    }

    @Test
    public void aFingerDrawsInTheChosenColourAndClearWipesIt() {
        PaintedBoardView board = new PaintedBoardView(RuntimeEnvironment.getApplication());
        board.layout(0, 0, 100, 100);
        board.setPaintColor(Color.parseColor("#F40004"));
        long t = SystemClock.uptimeMillis();
        board.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 50, 0));
        board.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, 50, 0));
        board.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 90, 50, 0));
        // a later colour applies to later strokes only
        board.setPaintColor(Color.BLACK);

        Bitmap drawn = render(board);
        assertEquals(Color.parseColor("#F40004"), drawn.getPixel(50, 50));
        assertEquals(Color.TRANSPARENT, drawn.getPixel(50, 10));

        board.clear();
        assertEquals(Color.TRANSPARENT, render(board).getPixel(50, 50));
    }
}
