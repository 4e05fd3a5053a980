package app.util3;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.work.pdf.scanner.all.repository.beans.ResponseAdRules;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The ad rules fetched from the server, one per ad platform, kept as JSON in PrefsHelper.
 */
public class AdRuleHelper {
    public static final String KEY_AD_RULES = "KEY_AD_RULES";

    /** The stored rules; none when nothing is stored or it doesn't parse. */
    public static List<ResponseAdRules> loadAdRules() {
        try {
            List<ResponseAdRules> rules = new Gson().fromJson(PrefsHelper.getInstance().getString(KEY_AD_RULES, "[]"),
                    new TypeToken<List<ResponseAdRules>>() {}.getType());
            return rules != null ? rules : new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public static void saveAdRules(List<ResponseAdRules> rules) {
        PrefsHelper.getInstance().saveString(KEY_AD_RULES, new Gson().toJson(rules));
    }

    /** Keys the rules by platform; a null list gives an empty map. */
    public static Map<String, ResponseAdRules> mapByPlatform(List<ResponseAdRules> rules) {
        Map<String, ResponseAdRules> map = new LinkedHashMap<>();
        if (rules != null) {
            for (ResponseAdRules rule : rules) {
                map.put(rule.platform, rule);
            }
        }
        return map;
    }

    /** The fresh rules, plus each stored rule whose platform the fresh ones don't name. */
    public static List<ResponseAdRules> mergeAdRules(Map<String, ResponseAdRules> fresh, Map<String, ResponseAdRules> stored) {
        Map<String, ResponseAdRules> merged = new LinkedHashMap<>(stored);
        merged.putAll(fresh);
        return new ArrayList<>(merged.values());
    }
}
