package com.common.statistics.utils;

import com.common.statistics.constant.StatConstants;
import com.work.pdf.scanner.all.App;

/**
 * The user's attribution: the buy channel and campaign the attribution tracker found, kept in the
 * statistics preferences, and whether the user pays (the app's own premium check).
 */
public class UserManager {
    public static final String PREF_USER = "user";
    public static final String PREF_FB = "fb_user";
    public static final String PREF_ADW = "adw_user";
    public static final String PREF_TEST = "test_user";
    public static final String USER_TYPE_NATURE = "nature";
    public static final String USER_TYPE_FB = "fb";
    public static final String USER_TYPE_ADWORDS = "adwords";

    static final String KEY_CHANNEL = "buy_user_channel";
    static final String KEY_CAMPAIGN = "buy_user_campaign";
    static final String KEY_BUY_USER = "is_buy_user";

    public static UserManager instance;

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public SharedPreferencesUtil prefs() {
        return SharedPreferencesUtil.get(StatConstants.DEFAULT_SHAREPREFERENCES_FILE);
    }

    public String getBuyUserChannel() {
        return prefs().getString(KEY_CHANNEL, "");
    }

    public void saveBuyUserChannel(String channel) {
        prefs().saveString(KEY_CHANNEL, channel);
    }

    public String getCampaign() {
        return prefs().getString(KEY_CAMPAIGN, "");
    }

    public void saveCampaign(String campaign) {
        prefs().saveString(KEY_CAMPAIGN, campaign);
    }

    public void setIsBuyUser(boolean buyUser) {
        prefs().saveBoolean(KEY_BUY_USER, buyUser);
    }

    public boolean isProUser() {
        return App.isPremiumUser();
    }

    /** The analytics user type: the buy channel, or the plain user when none is known. */
    public String getUserType() {
        String channel = getBuyUserChannel();
        if (USER_TYPE_FB.equalsIgnoreCase(channel)) return PREF_FB;
        if (USER_TYPE_ADWORDS.equalsIgnoreCase(channel)) return PREF_ADW;
        return PREF_USER;
    }
}
