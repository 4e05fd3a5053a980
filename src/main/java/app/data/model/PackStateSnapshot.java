/*
 * Reads per-pack states and the total download size from a service bundle into a map keyed by pack
 * name, wrapped in a PrefsHelper. The two shorter factories default the extra pack list to empty
 * and the resolver to NoOpInterceptor.DEFAULT.
 */
package app.data.model;

import android.os.Bundle;

import com.google.android.play.core.assetpacks.AssetPackState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class PackStateSnapshot {
    public abstract long getTotalBytesToDownload();

    public abstract Map<String, AssetPackState> getPackStates();

    public static PackStateSnapshot fromBundle(Bundle bundle, ProgressTracker tracker) {
        return fromBundleWithPackNames(bundle, tracker, new ArrayList<>());
    }

    public static PackStateSnapshot fromBundleWithPackNames(Bundle bundle, ProgressTracker tracker, List<String> packNames) {
        return fromBundleWithListener(bundle, tracker, packNames, NoOpInterceptor.DEFAULT);
    }

    public static PackStateSnapshot fromBundleWithListener(Bundle bundle, ProgressTracker tracker, List<String> packNames, IndexResolver listener) {
        // The bundle must hold a "pack_names" list, and each name in it gets a state parsed from
        // this same bundle.
        List<String> list = bundle.getStringArrayList("pack_names");
        Map<String, AssetPackState> result = new HashMap<>();

        for (int n = 0, len = list.size(); n < len; n++) {
            String packName = list.get(n);
            result.put(packName, AssetPackState.fromBundle(bundle, packName, tracker, listener));
        }
        // Names in packNames are written after the parsed ones. A name present in both lists
        // therefore ends with the fixed state, which has status 4, zero counters and an empty
        // string.
        for (String packName : packNames) {
            result.put(packName, AssetPackState.create(packName, 4, 0, 0, 0, 0.0D, 1, ""));
        }
        long key = bundle.getLong("total_bytes_to_download");
        return create(key, result);
    }

    public static PackStateSnapshot create(long key, Map<String, AssetPackState> spectrum) {
        return new PrefsHelper(key, spectrum);
    }
}
