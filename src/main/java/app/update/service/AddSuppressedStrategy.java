/*
 * Records a suppressed exception directly via Throwable.addSuppressed, with the NewApi lint check
 * silenced.
 */
package app.update.service;

import android.annotation.SuppressLint;

public final class AddSuppressedStrategy extends SuppressStrategy {

    @SuppressLint("NewApi")
    @Override
    public void addSuppressed(Throwable t, Throwable ab) {
        t.addSuppressed(ab);
    }
}
