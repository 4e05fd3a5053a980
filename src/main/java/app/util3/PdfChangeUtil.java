package app.util3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfDocument;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a bitmap as a one-page PDF (the page has the bitmap's size) to "pdf/&lt;name&gt;.pdf" in the
 * cache folder, replacing a file of the same name, and returns that file, or null if writing fails.
 */
public class PdfChangeUtil {

    public static File changeToPdf(Context context, Bitmap bitmap, String name) {
        File dir = new File(context.getCacheDir(), "pdf");
        dir.mkdirs();
        File file = new File(dir, name + ".pdf");
        PdfDocument document = new PdfDocument();
        PdfDocument.Page page = document.startPage(
                new PdfDocument.PageInfo.Builder(bitmap.getWidth(), bitmap.getHeight(), 1).create());
        page.getCanvas().drawBitmap(bitmap, 0, 0, null);
        document.finishPage(page);
        try (FileOutputStream out = new FileOutputStream(file)) {
            document.writeTo(out);
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            return null;
        } finally {
            document.close();
        }
        return file;
    }
}
