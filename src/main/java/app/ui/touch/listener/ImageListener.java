/*
 * Callback handed the ImageView that an image event concerns.
 */
package app.ui.touch.listener;

import android.widget.ImageView;

public interface ImageListener {
    void onImage(ImageView imageView);
}
