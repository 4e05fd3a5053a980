/*
 * Callback that receives a RectF whenever the tracked bounds change.
 */
package app.ui.touch.listener;

import android.graphics.RectF;

public interface BoundsListener {

    void onBoundsChanged(RectF bounds);
}
