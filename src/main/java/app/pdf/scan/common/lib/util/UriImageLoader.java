package app.pdf.scan.common.lib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/** Reads a picked picture (a content or file URI) into a bitmap; null when it can't be read. */
public class UriImageLoader {

    public static Bitmap loadBitmap(Context context, Uri uri) throws IOException {
        if (uri == null) {
            return null;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
