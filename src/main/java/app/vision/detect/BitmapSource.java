/*
 * Declares a type constructed from a Bitmap, with no fields or methods.
 */
package app.vision.detect;

import android.graphics.Bitmap;

public class BitmapSource {

    public BitmapSource(Bitmap image) {
    }
}
