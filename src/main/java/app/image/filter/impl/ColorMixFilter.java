/*
 * Builds a new RGB_565 bitmap whose channels are chained mixes of the source channels, each scaled
 * by the previously computed output channel.
 */
package app.image.filter.impl;

import android.graphics.Bitmap;
import android.graphics.Color;

import app.image.filter.ImageFilter;

/**
 * 颜色混合
 *
 */
public class ColorMixFilter implements ImageFilter {


    @Override
    public Bitmap apply(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();

        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);

        int rs, gs, bs;

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // 获得像素的颜色
                int color = pixels[y * width + x];

                int r = Color.red(color);
                int g = Color.green(color);
                int b = Color.blue(color);

                // For r=200, g=100, b=50: rs=350 is scaled by 200/256 to 273 and capped at 255;
                // gs=255 is scaled by 255/256 to 254; bs=101 is scaled by 254/256 to 100, with
                // integer division truncating.
                rs = r + g - b + g;
                rs = rs < 0 ? -rs : rs;
                // Scaling by r/256 darkens red where the source red is low; green and blue below
                // are scaled by the new red and green instead.
                rs = rs * r / 256;
                rs = rs > 255 ? 255 : rs;

                gs = b - g + b + rs;
                gs = gs < 0 ? -gs : gs;
                gs = gs * rs / 256;
                gs = gs > 255 ? 255 : gs;

                bs = b - gs + b + rs;
                bs = bs < 0 ? -bs : bs;
                bs = bs * gs / 256;
                bs = bs > 255 ? 255 : bs;

                pixels[y * width + x] = Color.rgb(rs, gs, bs);
            }
        }

        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        bmp.setPixels(pixels, 0, width, 0, 0, width, height);
        return bmp;
    }

}
