/*
 * Applies a tone curve to each channel and darkens pixels toward the edges: pixels within roughly
 * 20% of the squared half-diagonal from the center keep their curved colors, and farther ones are
 * scaled down quadratically to black at the corner distance, all in integer fixed point. Output is
 * a new RGB_565 bitmap.
 */
package app.image.filter.impl;

import android.graphics.Bitmap;
import android.graphics.Color;

import app.image.filter.ImageFilter;

/**
 * 暗角
 *
 */
public class VignetteFilter implements ImageFilter {


    @Override
    public Bitmap apply(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();

        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);

        int cx = width >> 1;
        int cy = height >> 1;
        int max = cx * cx + cy * cy;
        int min = (int) (max * 0.19999999f);
        int diff = max - min;
        int ri, gi, bi;
        int dx, dy, distSq;
        int v;

        int r, g, b;

        final int S1 = 8;
        final int S2 = 8 + 8;

        final int F2 = 15;

        int mult = (0x01 << F2);

        int value;

        if (width > height) {
            // value is the short-to-long side ratio in Q15; for a 200x100 image it is 16384, so
            // distances along the long axis are halved before squaring.
            value = (mult * height) / width;
        } else {
            value = (mult * width) / height;
        }

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // 获得像素的颜色
                int color = pixels[y * width + x];

                r = Color.red(color);
                g = Color.green(color);
                b = Color.blue(color);

                // Red uses an S-curve, e.g. 64 becomes 16 and 200 becomes 245; green uses a softer
                // one, 64 to 32 and 200 to 231; blue is compressed into 37..164.
                ri = (r > 127) ? (256 - r) : r;
                ri = ri * ri * ri / (256 * 64);
                ri = (r > 127) ? (255 - ri) : ri;

                gi = (g > 127) ? (256 - g) : g;
                gi = gi * gi / 128;
                gi = (g > 127) ? (255 - gi) : gi;

                bi = 37 + b / 2;

                dx = cx - x;
                dy = cy - y;

                if (width > height) {
                    dx = (dx * value) >> F2;
                } else {
                    dy = (dy * value) >> F2;
                }

                distSq = dx * dx + dy * dy;

                // 位运算
                if (distSq > min) {
                    // v runs from 256 at min down to 0 at max; squared and shifted by 16 it scales
                    // by (v/256)², so halfway between them v=128 and a curved red of 200 becomes
                    // 50.
                    v = ((max - distSq) << S1) / diff;
                    v *= v;

                    ri = (ri * v) >> S2;
                    gi = (gi * v) >> S2;
                    bi = (bi * v) >> S2;

                    if (ri > 0xff) {
                        ri = 0xff;
                    } else if (ri < 0x00) {
                        ri = 0x00;
                    }

                    if (gi > 0xff) {
                        gi = 0xff;
                    } else if (gi < 0x00) {
                        gi = 0x00;
                    }

                    if (bi > 0xff) {
                        bi = 0xff;
                    } else if (bi < 0x00) {
                        bi = 0x00;
                    }
                }

                pixels[y * width + x] = Color.rgb(ri, gi, bi);

            }
        }

        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        bmp.setPixels(pixels, 0, width, 0, 0, width, height);
        return bmp;
    }

}
