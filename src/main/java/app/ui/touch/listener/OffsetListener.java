/*
 * Callback that reports a two-dimensional offset as separate x and y floats.
 */
package app.ui.touch.listener;

public interface OffsetListener {
    void onOffset(float offsetX, float offsetY);
}
