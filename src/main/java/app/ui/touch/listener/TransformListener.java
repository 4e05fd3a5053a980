/*
 * Callback for combined offset, scale and rotation changes, plus separate offset and scale events.
 */
package app.ui.touch.listener;

public interface TransformListener {
    void onTransform(float offsetX, float offsetY, float scale, float rotation);

    void onOffset(float offsetX, float offsetY);

    void onScale(float scale, float focusX, float focusY);
}
