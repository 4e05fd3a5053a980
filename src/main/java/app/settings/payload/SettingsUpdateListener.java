package app.settings.payload;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

/**
 * Receives each stored settings change, with the config in effect before it and the one replacing
 * it.
 */
@AnyThread
public interface SettingsUpdateListener
{
    /**
     * Invoked by the SDK whenever new settings are transmitted.
     * <p>
     *
     * @param oldSettings Old captured config
     * @param newSettings New captured config
     */
    void onSettingsUpdated(@NonNull ConsentConfig oldSettings, @NonNull ConsentConfig newSettings);
}
