package app.util3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import host.ShadowPdfDocument;

/** Pages exported as PDFs (one page per image) and handed on through the app's FileProvider. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowPdfDocument.class)
public class ExportTest {

    @Test
    public void pagesGoOutAsOnePagePdfsThroughTheFileProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> pdfs = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            Bitmap page = Bitmap.createBitmap(300 + i, 400, Bitmap.Config.ARGB_8888);
            page.eraseColor(Color.RED);
            pdfs.add(PdfChangeUtil.changeToPdf(app, page, "page" + i).getAbsolutePath());
        }

        ShareHelper.shareFiles(app, pdfs);

        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals("application/pdf", send.getType());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        for (int i = 0; i < 2; i++) {
            assertEquals("com.work.pdf.scanner.all.provider", uris.get(i).getAuthority());
            assertTrue(uris.get(i).getPath().endsWith("/pdf/page" + i + ".pdf"));
            String pdf = new String(Files.readAllBytes(new File(pdfs.get(i)).toPath()), StandardCharsets.ISO_8859_1);
            assertTrue(pdf.startsWith("%PDF-"));
            Matcher pages = Pattern.compile("/Type\\s*/Page\\b").matcher(pdf);
            int count = 0;
            while (pages.find()) count++;
            assertEquals(1, count);
            assertTrue(pdf.contains("/MediaBox [0 0 " + (300 + i) + " 400]"));
        }
    }

    @Test
    public void aPdfThatCannotBeWrittenIsNotReturned() {
        Application app = RuntimeEnvironment.getApplication();
        // a folder stands where the file must go
        assertTrue(new File(app.getCacheDir(), "pdf/blocked.pdf").mkdirs());
        Bitmap page = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        assertNull(PdfChangeUtil.changeToPdf(app, page, "blocked"));
    }

    /** A picture over the size threshold comes back at half size; one within it keeps its size. */
    @Test
    public void compressHalvesOnlyAPictureOverTheThreshold() {
        int[] noise = new java.util.Random(1).ints(200 * 100).toArray();
        Bitmap page = Bitmap.createBitmap(noise, 200, 100, Bitmap.Config.ARGB_8888);
        assertEquals(100, ImageUtil.compressBitmap(page, 0).getWidth());
        assertEquals(200, ImageUtil.compressBitmap(page, 1000).getWidth());
    }
}
