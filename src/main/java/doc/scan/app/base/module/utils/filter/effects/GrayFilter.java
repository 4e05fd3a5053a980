package doc.scan.app.base.module.utils.filter.effects;

import android.graphics.Bitmap;
import android.graphics.Color;

import app.image.filter.ImageFilter;

/**
 * 黑白: each pixel becomes its luminance (0.299 R + 0.587 G + 0.114 B).
 */
public class GrayFilter implements ImageFilter {

    @Override
    public Bitmap apply(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();

        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);

        for (int i = 0; i < pixels.length; i++) {
            int color = pixels[i];
            int gray = (int) (0.299 * Color.red(color) + 0.587 * Color.green(color)
                    + 0.114 * Color.blue(color));
            pixels[i] = Color.rgb(gray, gray, gray);
        }

        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bmp.setPixels(pixels, 0, width, 0, 0, width, height);
        return bmp;
    }
}
