/*
 * Builds a dialog's view on the UI thread and hands it the listener it calls in order to close.
 */
package consent.ui.dialog;

import android.view.View;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

@AnyThread
public interface DialogViewFactory
{
    @NonNull @UiThread View createView( final @NonNull CloseListener closeListener );
}
