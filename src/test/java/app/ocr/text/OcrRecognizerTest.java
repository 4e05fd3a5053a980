package app.ocr.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.scanner.pdf.main.core.network.service.impl.OcrApiImpl;
import ocrserver.OcrServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OcrRecognizerTest {
    private static OcrServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = OcrServer.start();
        System.setProperty("api.base.url", server.baseUrl());
        OcrApiImpl.baseUrl = server.baseUrl();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** A white page with each line drawn in large black letters, 200 px apart. */
    static Bitmap page(String... lines) {
        Bitmap bitmap = Bitmap.createBitmap(1400, 200 + 200 * lines.length, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(90);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        Canvas canvas = new Canvas(bitmap);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], 80, 200 + 200 * i, paint);
        }
        return bitmap;
    }

    /** Runs the recognizer and the main looper until it calls back; the text, or null on failure. */
    static String recognize(Bitmap bitmap) throws InterruptedException {
        AtomicReference<String> text = new AtomicReference<>();
        AtomicBoolean failed = new AtomicBoolean();
        new OcrRecognizer(RuntimeEnvironment.getApplication(), "en").recognize(bitmap, text::set, () -> failed.set(true));
        long end = System.currentTimeMillis() + 60_000;
        while (text.get() == null && !failed.get() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no answer", text.get() != null || failed.get());
        return text.get();
    }

    @Test
    public void renderedLinesComeBackInOrder() throws Exception {
        assertEquals("HELLO WORLD\nSCAN THIS PAGE\nLAST LINE\n",
                recognize(page("HELLO WORLD", "SCAN THIS PAGE", "LAST LINE")));
    }

    @Test
    public void blankPageFails() throws Exception {
        assertNull(recognize(page()));
    }
}
