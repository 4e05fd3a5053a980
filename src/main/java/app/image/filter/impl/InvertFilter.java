/*
 * Returns a new RGB_565 bitmap whose red, green and blue are each 255 minus the source value, with
 * alpha forced to opaque.
 */
package app.image.filter.impl;

import android.graphics.Bitmap;

import app.image.filter.ImageFilter;

/**
 * 颜色取反
 *
 */
public class InvertFilter implements ImageFilter {


    @Override
    public Bitmap apply(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();

        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // 获得像素的RGB值
                int alpha = 0xFF;
                // The first unpack-and-repack only replaces alpha with 0xFF; the channels are then
                // unpacked again from that word before inverting.
                int r = (pixels[y * width + x] >> 16) & 0xFF;
                int g = (pixels[y * width + x] >> 8) & 0xFF;
                int b = pixels[y * width + x] & 0xFF;
                // 通过位运算进行倒色处理
                pixels[y * width + x] = (alpha << 24) | (r << 16) | (g << 8) | b;
                r = (pixels[y * width + x] & 0xff0000) >>> 16;
                g = (pixels[y * width + x] & 0xff00) >>> 8;
                b = pixels[y * width + x] & 0xff;
                // Subtraction binds tighter than shift, so each term is (0xff - channel) moved
                // into place; red 30, green 200, blue 255 becomes 225, 55, 0.
                pixels[y * width + x] = (alpha << 24) + (0xff - r << 16) + (0xff - g << 8)
                        + (0xff - b);
            }
        }


        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        bmp.setPixels(pixels, 0, width, 0, 0, width, height);
        return bmp;
    }

}
