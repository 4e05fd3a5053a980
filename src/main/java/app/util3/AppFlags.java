package app.util3;

/**
 * Switches of the app that its configuration may change at run time.
 */
public class AppFlags {

    /** How the rate prompt sends a pro user on: 0 to the store listing, else the in-app review. */
    public static int ratingMode;
}
