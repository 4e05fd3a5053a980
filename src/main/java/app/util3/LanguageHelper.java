/*
 * Sets the app-wide locale on a context's resources from the language code saved in preferences.
 * On the first call, it picks the device locale, saves it and applies it.
 */
package app.util3;

import app.support.util.RegionUtils;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.Locale;

public class LanguageHelper {

    public static void applyLanguage(Context activity){
        if(activity == null){
            return;
        }
        // First run: the device language is saved and applied. Only the language code is saved,
        // not the country, except that Taiwan or Hong Kong saves a code containing "tw".
        if(TextUtils.isEmpty(PrefsHelper.getInstance().getString("CURRENT_APP_LANGUAGE_CODE", ""))){
            //default.
            Locale current = RegionUtils.getDeviceLocale();
            PrefsHelper.getInstance().saveString("CURRENT_APP_LANGUAGE_CODE", current.getLanguage());
            Configuration config = activity.getResources().getConfiguration();
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            // A Taiwan or Hong Kong country maps to Locale.TAIWAN, whose toString lowercased is
            // "zh_tw". Any other locale saves only its language, such as "en".
            if(current.getCountry().toLowerCase(Locale.ROOT).contains("tw") || current.getCountry().toLowerCase(Locale.ROOT).contains("hk")){
                config.locale = Locale.TAIWAN;
                PrefsHelper.getInstance().saveString("CURRENT_APP_LANGUAGE_CODE", Locale.TAIWAN.toString().toLowerCase(Locale.ROOT));
            }else {
                config.locale = current;
            }
            // updateConfiguration changes the resources in place, so the new locale applies to
            // resources loaded after this call.
            activity.getResources().updateConfiguration(config, dm);
            return;
        }
        Locale myLocales = new Locale(PrefsHelper.getInstance().getString("CURRENT_APP_LANGUAGE_CODE", ""));
        Configuration config = activity.getResources().getConfiguration();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // new Locale("zh_tw") would treat the whole string as a language, so any saved code
        // containing "tw" is replaced by Locale.TAIWAN.
        if(PrefsHelper.getInstance().getString("CURRENT_APP_LANGUAGE_CODE", "").contains("tw")){
            config.locale = Locale.TAIWAN;
        }else {
            config.locale = myLocales;
        }
        activity.getResources().updateConfiguration(config, dm);
    }
}
