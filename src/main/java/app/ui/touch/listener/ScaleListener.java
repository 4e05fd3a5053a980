/*
 * Callback that reports a scale factor along with the focus point's coordinates.
 */
package app.ui.touch.listener;

public interface ScaleListener {
    void onScaleChanged(float scaleFactor, float focusX, float focusY);
}
