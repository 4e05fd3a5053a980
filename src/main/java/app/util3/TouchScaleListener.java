package app.util3;

import android.view.MotionEvent;
import android.view.View;

/**
 * Press feedback for a button: shrinks the view while it is held and restores it on release.
 * The touch is not consumed, so the view's click listener still runs.
 */
public class TouchScaleListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                v.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                break;
        }
        return false;
    }
}
