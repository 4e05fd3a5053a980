// Stand-in for the Pangle SDK (PAG API), which is not served: only the members the ad code calls; every load answers no fill.
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PAGSdk {
    private static boolean initialized;

    public interface PAGInitCallback {
        void success();

        void fail(int code, String message);
    }

    public static boolean isInitSuccess() {
        return initialized;
    }

    public static void init(Context context, PAGConfig config, final PAGInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            if (callback != null) callback.success();
        });
    }

    /** Posts the no-fill answer of a load (error 20001, as the SDK names no ad). */
    public static void noFill(final java.util.function.BiConsumer<Integer, String> onError) {
        new Handler(Looper.getMainLooper()).post(() -> onError.accept(20001, "no fill"));
    }
}
