/*
 * UI-thread callback that a dialog view invokes when it should close.
 */
package consent.ui.dialog;

import androidx.annotation.AnyThread;
import androidx.annotation.UiThread;

@AnyThread
public interface CloseListener
{
    @UiThread void onClose();
}
