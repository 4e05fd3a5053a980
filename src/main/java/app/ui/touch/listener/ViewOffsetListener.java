/*
 * Callback that reports a View together with its x and y offsets.
 */
package app.ui.touch.listener;

import android.view.View;

public interface ViewOffsetListener {
    void onViewOffset(View view, float offsetX, float offsetY);
}
