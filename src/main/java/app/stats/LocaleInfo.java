package app.stats;

import java.util.Locale;

/**
 * The device's locale as the statistics reports name it.
 */
public class LocaleInfo {
    public static LocaleInfo instance;

    public static synchronized LocaleInfo getInstance() {
        if (instance == null) {
            instance = new LocaleInfo();
        }
        return instance;
    }

    public String getCountry() {
        return Locale.getDefault().getCountry();
    }
}
