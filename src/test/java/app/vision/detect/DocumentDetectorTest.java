package app.vision.detect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocumentDetectorTest {

    /** A light page with corners (60,50) (250,70) (230,350) (40,330) on a dark 300x400 ground. */
    public static Bitmap page() {
        Bitmap bmp = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.rgb(30, 30, 40));
        Path path = new Path();
        path.moveTo(60, 50);
        path.lineTo(250, 70);
        path.lineTo(230, 350);
        path.lineTo(40, 330);
        path.close();
        Paint paint = new Paint();
        paint.setColor(Color.rgb(235, 235, 225));
        canvas.drawPath(path, paint);
        return bmp;
    }

    @Test
    public void detectsTheCornersOfALightPageAndStraightensIt() {
        DocumentDetector detector = new DocumentDetector();
        MatOfPoint2f quad = detector.detectDocument(page());

        assertNotNull(quad);
        Point[] corners = new QuadGeometry().sortCorners(quad).toArray();
        double[][] expected = {{60, 50}, {250, 70}, {230, 350}, {40, 330}};
        for (int i = 0; i < 4; i++) {
            assertEquals(expected[i][0], corners[i].x, 6);
            assertEquals(expected[i][1], corners[i].y, 6);
        }

        Bitmap flat = detector.warpDocument(page(), 60, 50, 250, 70, 40, 330, 230, 350);
        // the mean of opposite sides: 191 wide, 281 high
        assertEquals(191, flat.getWidth(), 2);
        assertEquals(281, flat.getHeight(), 2);
        for (int[] p : new int[][]{{5, 5}, {185, 5}, {5, 275}, {185, 275}, {95, 140}}) {
            assertEquals(235, Color.red(flat.getPixel(p[0], p[1])), 12);
        }
    }

    @Test
    public void straightensAPageWithThreeCornersAboveItsCentroid() {
        // the bottom-right corner dragged up to y 120: the centroid's y is 155
        Bitmap flat = new DocumentDetector().warpDocument(page(), 60, 50, 250, 70, 40, 380, 230, 120);
        // the mean of opposite sides: 257 wide, 192 high
        assertEquals(257, flat.getWidth(), 2);
        assertEquals(192, flat.getHeight(), 2);
    }

    @Test
    public void findsNoDocumentOnAPlainPicture() {
        Bitmap bmp = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.GRAY);
        assertNull(new DocumentDetector().detectDocument(bmp));
    }
}
