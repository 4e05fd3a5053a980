/*
 * Brightens each channel with a screen curve applied to itself, then scales red by the source red
 * and green and blue by the previous output channel, returning a new ARGB_8888 bitmap.
 */
package app.image.filter.impl;

import android.graphics.Bitmap;
import android.graphics.Color;

import app.image.filter.ImageFilter;

/**
 * 混色
 *
 */
public class ScreenBlendFilter implements ImageFilter {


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

                // 255 - (255-c)²/255 maps 0 to 0 and 255 to 255 while lifting midtones; e.g. r=128
                // gives 192, then 192*128/256 = 96, and with g=200 and b=50 the chain continues to
                // gs=91 and bs=32.
                rs = 255 - (255 - r) * (255 - r) / 255;
                rs = rs < 0 ? -rs : rs;
                rs = rs * r / 256;
                rs = rs > 255 ? 255 : rs;

                gs = 255 - (255 - g) * (255 - g) / 255;
                gs = gs < 0 ? -gs : gs;
                gs = gs * rs / 256;
                gs = gs > 255 ? 255 : gs;

                bs = 255 - (255 - b) * (255 - b) / 255;
                bs = bs < 0 ? -bs : bs;
                bs = bs * gs / 256;
                bs = bs > 255 ? 255 : bs;

                pixels[y * width + x] = Color.rgb(rs, gs, bs);
            }
        }

        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bmp.setPixels(pixels, 0, width, 0, 0, width, height);
        return bmp;
    }
}
