/*
 * Reads a JSON list of festival entries from ConfigStore and picks the first whose notice window
 * contains the current time. It can also check whether an entry targets the current user type, and
 * it opens an entry either in FestivalActivity or in BrowserActivity. saveMap stores an integer
 * map in ConfigStore as JSON.
 */
package app.support.util;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.strings.StringPool;

import com.github.dranorix.activity.BrowserActivity;
import com.github.dranorix.activity.FestivalActivity;
import com.github.dranorix.beans.ResponseFestival;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FestivalUtils {

    /**
     * Both window bounds are inclusive: an entry with begin 1000 and end 2000 is returned at time
     * 1000 and at 2000, but not at 2001. Entries are tested in stored order, and null comes back
     * when none matches.
     */
    @Nullable
    public static ResponseFestival getCurrentFestival() {
        List<ResponseFestival> datas = getFestivals();
        for (ResponseFestival data : datas) {
            if (data.getFestivalNoticeBegin() > System.currentTimeMillis() || System.currentTimeMillis() > data.getFestivalNoticeEnd()) {
                continue;
            }
            return data;
        }
        return null;
    }

    /**
     * The user type defaults to 0 when ConfigStore holds no value.
     */
    public static int getUserType() {
        return ConfigStore.getInstance().getInt(StringPool.getString(-10831038111138L), 0);
    }

    public static boolean matchesUserType(ResponseFestival data) {
        int reqUserType = data.getFestivalUserType();
        int userType = getUserType();
        // Exact equality matches, and a required type 3 also accepts users of type 0 or 2. For
        // example, required 3 with user 2 gives true, and required 3 with user 1 gives false.
        return reqUserType == userType || (reqUserType == 3 && (userType == 0 || userType == 2));
    }

    public static List<ResponseFestival> getFestivals() {
        String s = ConfigStore.getInstance().getString(StringPool.getString(-10766613601698L),
                StringPool.getString(-10826743143842L));
        // Empty config yields a fresh empty list. Malformed JSON is caught below and also yields
        // an empty list.
        if (TextUtils.isEmpty(s)) {
            return new ArrayList<>();
        }
        Gson gson = new Gson();
        List<ResponseFestival> emps = null;
        try {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // ResponseFestival objects rather than plain maps.
            Type listType = new TypeToken<List<ResponseFestival>>() {
            }.getType();
            emps = gson.fromJson(s, listType);
        } catch (Exception ex) {
            ex.printStackTrace();
            emps = new ArrayList<>();
        }
        return emps;
    }

    public static void openFestival(Activity activity, @NonNull ResponseFestival festival) {
        // Type 0 opens the in-app festival screen. Any other type opens its URL in
        // BrowserActivity, and does nothing when the URL is empty.
        if (festival.getFestivalType() == 0) {
            FestivalActivity.launch(activity, festival);
        } else if (!TextUtils.isEmpty(festival.getFestivalUrl())) {
            BrowserActivity.launch(activity, festival.getFestivalUrl());
        }
    }

    public static void saveMap(Map<Integer, Integer> map) {
        // A null map is ignored, and a serialization failure is printed with nothing written.
        if (map == null) {
            return;
        }
        Gson gson = new Gson();
        try {
            String json = gson.toJson(map);
            ConfigStore.getInstance().putString(StringPool.getString(-7270510222754L), json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
