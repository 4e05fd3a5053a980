package doc.imaging.opencv.process;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.HandlerThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
// every test that loads OpenCV runs in the one sandbox of native graphics: the library binds to one class loader
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageProcessTest {

    @Test
    public void autoEnhanceSpreadsAFlatPageOnTheWorkerThread() throws Exception {
        assertTrue(OpenCVLoader.initDebug());
        // a dull page: text at gray 110 on paper at gray 140
        Bitmap dull = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        dull.eraseColor(Color.rgb(140, 140, 140));
        for (int x = 8; x < 56; x++) {
            for (int y = 28; y < 36; y++) {
                dull.setPixel(x, y, Color.rgb(110, 110, 110));
            }
        }
        Mat src = new Mat();
        Utils.bitmapToMat(dull, src);
        HandlerThread worker = new HandlerThread("worker");
        worker.start();
        Bitmap[] result = new Bitmap[1];
        Thread[] thread = new Thread[1];
        CountDownLatch done = new CountDownLatch(1);

        new ImageProcess(RuntimeEnvironment.getApplication(), worker.getLooper()).process(src, bitmap -> {
            result[0] = bitmap;
            thread[0] = Thread.currentThread();
            done.countDown();
        });

        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertNotNull(result[0]);
        assertTrue(thread[0] == worker);
        int paper = Color.red(result[0].getPixel(32, 10));
        int text = Color.red(result[0].getPixel(32, 32));
        assertTrue("contrast " + paper + " vs " + text, paper - text > 30);
        worker.quitSafely();
    }
}
