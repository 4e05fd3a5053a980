/*
 * Marker type for the networking section of the remote settings.
 */
package app.settings.payload;

import androidx.annotation.AnyThread;

@AnyThread
public interface NetworkingConfig
{
}
