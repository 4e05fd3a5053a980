/*
 * Callback that reports an ImageView together with its x and y offsets.
 */
package app.ui.touch.listener;

import android.widget.ImageView;

public interface ImageOffsetListener {
    void onImageOffset(ImageView imageView, float offsetX, float offsetY);
}
