package analytics.events;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public final class MetadataCollector {

    public static Map<String, String> collect() {
        Map<String, String> metadata = new HashMap<>();
        metadata.put("device.model", Build.MODEL);
        metadata.put("device.sdk", String.valueOf(Build.VERSION.SDK_INT));
        metadata.put("thread", Thread.currentThread().getName());
        return metadata;
    }
}
