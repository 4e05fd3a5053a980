package doc.scan.app.base.module.utils.filter.effects;

import android.graphics.Bitmap;
import android.graphics.Color;

import app.image.filter.ImageFilter;

/**
 * 复古: the sepia tone, each channel a weighted sum of the three, capped at 255.
 */
public class RetroFilter implements ImageFilter {

    @Override
    public Bitmap apply(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();

        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);

        for (int i = 0; i < pixels.length; i++) {
            int color = pixels[i];
            int r = Color.red(color);
            int g = Color.green(color);
            int b = Color.blue(color);
            int rs = (int) (0.393 * r + 0.769 * g + 0.189 * b);
            int gs = (int) (0.349 * r + 0.686 * g + 0.168 * b);
            int bs = (int) (0.272 * r + 0.534 * g + 0.131 * b);
            pixels[i] = Color.rgb(Math.min(rs, 255), Math.min(gs, 255), Math.min(bs, 255));
        }

        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bmp.setPixels(pixels, 0, width, 0, 0, width, height);
        return bmp;
    }
}
