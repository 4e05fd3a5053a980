/*
 * Recolors a bitmap pixel by pixel, deriving each output channel from the input channels and the
 * output channels already computed, then returns a new opaque RGB_565 bitmap.
 */
package app.image.filter.impl;

import android.graphics.Bitmap;
import android.graphics.Color;

import app.image.filter.ImageFilter;

/**
 * 混合通道
 *
 */
public class ChannelMixFilter implements ImageFilter {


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

                // Each channel is a difference times 1.5, folded to its absolute value and capped
                // at 255; green uses the new red and blue uses the new red and green, e.g. r=200,
                // g=50, b=30 gives rs=180, gs=240, bs=255.
                rs = (r - g - b) * 3 / 2;
                rs = rs < 0 ? -rs : rs;
                rs = rs > 255 ? 255 : rs;

                gs = (g - b - rs) * 3 / 2;
                gs = gs < 0 ? -gs : gs;
                gs = gs > 255 ? 255 : gs;

                bs = (b - rs - gs) * 3 / 2;
                bs = bs < 0 ? -bs : bs;
                bs = bs > 255 ? 255 : bs;

                pixels[y * width + x] = Color.rgb(rs, gs, bs);
            }
        }

        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        bmp.setPixels(pixels, 0, width, 0, 0, width, height);
        return bmp;
    }

}
