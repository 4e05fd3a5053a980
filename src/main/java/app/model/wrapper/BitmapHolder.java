/*
 * Wraps one Android Bitmap in a public mutable field, also readable through getBitmap.
 */
package app.model.wrapper;

import android.graphics.Bitmap;

public class BitmapHolder {
    public Bitmap bitmap;

    public BitmapHolder(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
