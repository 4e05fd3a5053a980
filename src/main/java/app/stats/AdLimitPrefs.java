/*
 * Gates ad, page and banner display and ad loading with counters and on/off switches kept in one
 * preferences file, and rolls those counters over once per UTC day. Each canShow* check and
 * canLoad first runs checkDailyReset. On the first call of a new day, checkDailyReset zeroes the
 * daily, shown, session and load counters and advances the countdowns that turn disabled switches
 * back on. The increment methods are the write side: callers bump a counter after acting, so later
 * checks compare the new total with its limit. Missing keys fall back to defaults: limits of 3 and
 * switches on.
 */
package app.stats;

import app.strings.StringDecoder2;

import com.common.statistics.utils.SharedPreferencesUtil;

/**
 * Holds only static state; the key fields are public and non-final, so reassigning one changes
 * which stored entry every method below reads and writes.
 */
public class AdLimitPrefs {

    // Every value lives in one preferences file. Each call named it with its own encoded id,
    // which resolves to a different token per call, so the calls share this one name.
    public static final String PREFS_FILE = StringDecoder2.decode( -71651003639031L );

    // 存储字段
    public static String maxDailyCount = StringDecoder2.decode( -80163628819703L );
    /**
     * The max* limits are only read in this class, never saved, so each stays at its default of 3
     * until something writes it to the file.
     */
    public static String maxSessionCount = StringDecoder2.decode( -80210873459959L );
    public static String maxTotalCount = StringDecoder2.decode( -80258118100215L );
    public static String dailyCount = StringDecoder2.decode( -80305362740471L );
    /**
     * Within this class sessionCount is cleared only by the daily reset, so the banner cap counts
     * per UTC day rather than per app session.
     */
    public static String sessionCount = StringDecoder2.decode( -80352607380727L );
    /**
     * shownCount is zeroed every day together with the other counters, so the page cap it feeds is
     * a daily cap despite its pairing with maxTotalCount.
     */
    public static String shownCount = StringDecoder2.decode( -80399852020983L );
    public static String maxLoadCount = StringDecoder2.decode( -80447096661239L );
    public static String loadCount = StringDecoder2.decode( -80490046334199L );

    static {
        // 解码结果未使用
        StringDecoder2.decode( -80528701039863L );
    }

    // 黑名单总开关
    public static String adEnabled = StringDecoder2.decode( -80567355745527L );
    /**
     * A switch that reads false starts a countdown in checkDailyReset; ad pairs with the first
     * threshold and expiry, page with the second and banner with the third.
     */
    public static String pageEnabled = StringDecoder2.decode( -80623190320375L );
    public static String bannerEnabled = StringDecoder2.decode( -80679024895223L );

    // 黑名单持续时间（单位：天）
    public static String firstThreshold = StringDecoder2.decode( -80734859470071L );
    /**
     * Defaults are 1, 2 and 3 days; a threshold of 0 or less never starts a countdown, so its
     * switch stays off.
     */
    public static String secondThreshold = StringDecoder2.decode( -80786399077623L );
    public static String thirdThreshold = StringDecoder2.decode( -80837938685175L );

    // 时间戳记录（到期时间戳，单位：天）
    public static String firstExpireTime = StringDecoder2.decode( -80889478292727L );
    /**
     * Each expiry holds an epoch-day number, dayKey + threshold, or 0 when no countdown is
     * running.
     */
    public static String secondExpireTime = StringDecoder2.decode( -80971082671351L );
    public static String thirdExpireTime = StringDecoder2.decode( -81052687049975L );

    // 每日首次运行标记
    public static String dayFlagPrefix = StringDecoder2.decode( -81134291428599L );

    /**
     * Returns false when it performed the reset on this call and true when today's flag was
     * already set; callers in this class ignore the result. Countdown trace with th1 = 2: the ad
     * switch is off on day 20000, cur reads 0, so 20002 is saved, but the expiry check still uses
     * cur = 0 and does not fire. On day 20001, cur = 20002 and 20001 >= 20001 holds, so the expiry
     * is cleared and adEnabled is set back to true.
     */
    public static boolean checkDailyReset() {
        // 按天识别唯一性（UTC 天计数：epoch 天，与时区无关）
        // 解释：System.currentTimeMillis() / 86400000L 得到自 1970-01-01 起的 UTC 天数（长整型），
        // 同一 UTC 天内无论设备处于哪个时区，该整数值都相同；不同 UTC 天则不同。
        // 因此 dayKey 唯一标识一个 UTC 天。
        long dayKey = System.currentTimeMillis() / 86400000L;
        SharedPreferencesUtil sp = SharedPreferencesUtil.get(PREFS_FILE);
        // The flag key embeds the day number, so a new day always reads false; earlier days' flags
        // stay in the file.
        boolean initialized = sp.getBoolean( dayFlagPrefix + dayKey, false );

        if (!initialized) {
            // 读取当前开关
            boolean prevAd       = sp.get(PREFS_FILE).getBoolean( adEnabled, true );
            boolean prevPage     = sp.get(PREFS_FILE).getBoolean( pageEnabled, true );
            boolean prevBanner   = sp.get(PREFS_FILE).getBoolean( bannerEnabled, true );

            // 读取阈值天数（第一天、第二天、第三天）
            int th1 = sp.get(PREFS_FILE).getInt( firstThreshold, 1 );
            int th2 = sp.get(PREFS_FILE).getInt( secondThreshold, 2 );
            int th3 = sp.get(PREFS_FILE).getInt( thirdThreshold, 3 );

            // 每日计数重置
            sp.get(PREFS_FILE).saveInt( dailyCount, 0 );
            // Zeroed on every first run of a day, whatever the switches hold.
            sp.get(PREFS_FILE).saveInt( shownCount, 0 );
            sp.get(PREFS_FILE).saveInt( sessionCount, 0 );

            // 加载次数同样按天重置
            sp.get(PREFS_FILE).saveInt( loadCount, 0 );

            // 开关关闭时：启动倒计时，到期后重新开启
            if (!prevAd) {
                // cur is read once; the start and expiry checks below both test this value, not
                // the one just saved.
                long cur = sp.get(PREFS_FILE).getLong( firstExpireTime, 0L );
                // 若倒计时未启动且阈值>0，启动
                if (th1 > 0 && cur == 0L) {
                    sp.get(PREFS_FILE).saveLong( firstExpireTime, dayKey + th1 );
                }
                // 到期则开启并清空倒计时
                if (dayKey >= cur - 1 && cur > 0L) {
                    // Clearing to 0 lets a later switch-off start a fresh countdown.
                    sp.get(PREFS_FILE).saveLong( firstExpireTime, 0L );
                    sp.get(PREFS_FILE).saveBoolean( adEnabled, true );
                }
            }

            if (!prevPage) {
                long cur = sp.get(PREFS_FILE).getLong( secondExpireTime, 0L );
                if (th2 > 0 && cur == 0L) {
                    sp.get(PREFS_FILE).saveLong( secondExpireTime, dayKey + th2 );
                }
                if (dayKey >= cur - 1 && cur > 0L) {
                    sp.get(PREFS_FILE).saveLong( secondExpireTime, 0L );
                    sp.get(PREFS_FILE).saveBoolean( pageEnabled, true );
                }
            }

            if (!prevBanner) {
                long cur = sp.get(PREFS_FILE).getLong( thirdExpireTime, 0L );
                if (th3 > 0 && cur == 0L) {
                    sp.get(PREFS_FILE).saveLong( thirdExpireTime, dayKey + th3 );
                }
                if (dayKey >= cur - 1 && cur > 0L) {
                    sp.get(PREFS_FILE).saveLong( thirdExpireTime, 0L );
                    sp.get(PREFS_FILE).saveBoolean( bannerEnabled, true );
                }
            }

            // 标记本 UTC 天已执行初始化
            sp.get(PREFS_FILE).saveBoolean( dayFlagPrefix + dayKey, true );
            // The day flag is written last, so if an exception escapes earlier, the whole reset
            // runs again on the next call.
            return false; // 说明初始化执行了一次
        }

        return true; // 已初始化，无需重复执行
    }

    /**
     * Checks run in order: switch, daily count, then the load cap. For example, dailyCount 2
     * against the default maximum of 3 passes on to canLoad.
     */
    public static boolean canShowAd() {
        checkDailyReset();
        // 黑名单总开关
        if (!SharedPreferencesUtil.get(PREFS_FILE).getBoolean(adEnabled, true)) return false;

        // 每日次数限制
        int daily = SharedPreferencesUtil.get(PREFS_FILE).getInt(dailyCount, 0);
        int maxDaily = SharedPreferencesUtil.get(PREFS_FILE).getInt(AdLimitPrefs.maxDailyCount, 3);
        // A stored maximum of 0 or less blocks every ad.
        if (daily >= maxDaily) return false;

        // 加载次数限制
        return canLoad();

    }

    /**
     * Same shape as canShowAd, but compares shownCount against maxTotalCount.
     */
    public static boolean canShowPage() {
        checkDailyReset();
        // 黑名单总开关
        if (!SharedPreferencesUtil.get(PREFS_FILE).getBoolean(pageEnabled, true)) return false;

        // 展示次数限制
        int total = SharedPreferencesUtil.get(PREFS_FILE).getInt(shownCount, 0);
        int maxTotal = SharedPreferencesUtil.get(PREFS_FILE).getInt(maxTotalCount, 3);
        if (total >= maxTotal) return false;
        return canLoad();
    }

    /**
     * Unlike the ad and page checks, the banner check does not consult the load cap.
     */
    public static boolean canShowBanner() {
        checkDailyReset();
        // 黑名单总开关
        if (!SharedPreferencesUtil.get(PREFS_FILE).getBoolean(bannerEnabled, true)) return false;

        // 会话次数限制
        int session = SharedPreferencesUtil.get(PREFS_FILE).getInt(sessionCount, 0);
        int maxSession = SharedPreferencesUtil.get(PREFS_FILE).getInt(maxSessionCount, 3);
        return session < maxSession;
    }

    /**
     * With nothing stored, 0 < 3 allows loading. Called from canShowAd and canShowPage after they
     * have already run the reset, so the second reset returns early.
     */
    public static boolean canLoad(){
        checkDailyReset();
        // 加载的总次数
        int load = SharedPreferencesUtil.get(PREFS_FILE).getInt(AdLimitPrefs.loadCount, 0);
        // 最大加载总次数
        int maxLoadTimes = SharedPreferencesUtil.get(PREFS_FILE).getInt(AdLimitPrefs.maxLoadCount, 3);

        return load < maxLoadTimes;
    }

    /**
     * The increment methods skip checkDailyReset, so an increment made before the first check of a
     * new day lands on the old count and is then zeroed.
     */
    public static void incrementDailyCount() {
        SharedPreferencesUtil sp = SharedPreferencesUtil.get(PREFS_FILE);
        int count = sp.getInt(dailyCount, 0);
        sp.get(PREFS_FILE).saveInt(dailyCount, count + 1);
    }

    public static void incrementSessionCount() {
        SharedPreferencesUtil sp = SharedPreferencesUtil.get(PREFS_FILE);
        int count = sp.getInt(sessionCount, 0);
        sp.get(PREFS_FILE).saveInt(sessionCount, count + 1);
    }

    public static void incrementShown() {
        SharedPreferencesUtil sp = SharedPreferencesUtil.get(PREFS_FILE);
        int count = sp.getInt(shownCount, 0);
        sp.get(PREFS_FILE).saveInt(shownCount, count + 1);
    }

    public static void incrementLoadCount() {
        SharedPreferencesUtil sp = SharedPreferencesUtil.get(PREFS_FILE);
        int count = sp.getInt(loadCount, 0);
        sp.get(PREFS_FILE).saveInt(loadCount, count + 1);
    }

}
