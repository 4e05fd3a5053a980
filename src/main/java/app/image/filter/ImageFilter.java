/*
 * Contract for filters that take a bitmap and return a filtered bitmap.
 */
package app.image.filter;

import android.graphics.Bitmap;

/**
 * 图片滤镜
 */
public interface ImageFilter {

    public Bitmap apply(Bitmap source);
}
