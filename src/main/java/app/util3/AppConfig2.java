package app.util3;

/**
 * Remote-configurable ad settings of the app's screens. Empty ids mean no ad for that slot; the
 * weight strings are comma-separated, as "30,40,30".
 */
public class AppConfig2 {
    public static String newsAdWeights = "";
    public static String newsAdIdFirst = "";
    public static String newsAdIdSecond = "";
    public static String newsAdIdThird = "";
    public static String favorite_ad_percent = "";
    public static String adPlacementId = "";
    public static String adStyleId = "";
    public static String adLayoutId = "";
    public static int appState = 0;
}
