package app.util3;

import com.work.pdf.scanner.all.App;

/**
 * Premium answers for the screens: a user is pro while the store reports a subscription.
 */
public class ProUserUtils {

    public static boolean isProUser() {
        return App.isPremiumUser();
    }

    public static boolean isProUser3() {
        return App.isPremiumUser();
    }
}
