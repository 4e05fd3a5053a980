/*
 * Fling callback taking both motion events and both velocities, returning a boolean.
 */
package app.ui.touch.listener;

import android.view.MotionEvent;

public interface FlingListener {

    boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY);
}
