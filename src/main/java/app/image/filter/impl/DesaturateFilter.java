/*
 * Embosses the bitmap by subtracting a reference pixel from each pixel and adding 128, stores that
 * in a new RGB_565 bitmap, then redraws it onto its own canvas through a zero-saturation color
 * matrix.
 */
package app.image.filter.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import app.image.filter.ImageFilter;

/**
 * 降低饱和度滤镜，图片变得灰白
 *
 */
public class DesaturateFilter implements ImageFilter {


    @Override
    public Bitmap apply(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();

        int leftPixel = source.getPixel(0, 0);
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);

        // refPixel starts black and leftPixel at the first pixel, so pixel 0 is compared with
        // black, pixels 1 and 2 with pixel 0, and from pixel 3 on with the pixel two back; the
        // chain is not reset at row ends.
        int refPixel = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // 当前像素减去参考像素(两个位置之前的像素)再加128，得到浮雕效果
                int pixel = pixels[y * width + x];
                // E.g. red 100 against a reference red of 60 gives 168, and equal values give
                // mid-gray 128.
                pixels[y * width + x] = Color.rgb(clamp(Color.red(pixel) - Color.red(refPixel) + 128), clamp(Color
                                .green(pixel) - Color.green(refPixel)
                                + 128),
                        clamp(Color.blue(pixel) - Color.blue(refPixel) + 128));
                refPixel = leftPixel;
                leftPixel = pixel;
            }
        }
        Bitmap i = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        i.setPixels(pixels, 0, width, 0, 0, width, height);

        Canvas canvas = new Canvas(i);
        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
        paint.setColorFilter(filter);
        canvas.drawBitmap(i, 0, 0, paint);

        return i;
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }
}
