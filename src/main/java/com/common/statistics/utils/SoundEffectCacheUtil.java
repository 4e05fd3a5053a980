package com.common.statistics.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Keeps the last server list the app fetched (Base64 text) in a cache file.
 */
public class SoundEffectCacheUtil {
    public static final String FILE = "sound_effect_cache";

    public static void setCache(String base64, Context context) {
        try (FileOutputStream out = new FileOutputStream(new File(context.getCacheDir(), FILE))) {
            out.write(base64.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
