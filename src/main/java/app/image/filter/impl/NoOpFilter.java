/*
 * Returns the source bitmap itself, so callers get the same instance, not a copy.
 */
package app.image.filter.impl;

import android.graphics.Bitmap;

import app.image.filter.ImageFilter;

/**
 * 不做处理.
 *
 */
public class NoOpFilter implements ImageFilter {


    @Override
    public Bitmap apply(Bitmap source) {
        return source;
    }

}
