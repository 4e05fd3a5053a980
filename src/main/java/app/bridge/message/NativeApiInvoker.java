/*
 * Looks up a one-argument String method on x.d by name and calls it on the stored instance,
 * refusing, from API 17 on, methods without @JavascriptInterface.
 */
package app.bridge.message;

import android.os.Build;
import android.webkit.JavascriptInterface;

import com.ironsource.sdk.controller.x;
import com.ironsource.sdk.utils.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.AccessControlException;

/**
 * Invokes methods of {@link x.d} by name.
 */
public class NativeApiInvoker {

    public static final String TAG = "OooO00o";

    public final x.d nativeApi;

    public NativeApiInvoker(x.d nativeApi) {
        this.nativeApi = nativeApi;
    }

    /**
     * Synchronized, so concurrent bridge calls on the same invoker run one at a time.
     */
    public final synchronized void invokeNativeMethod(String functionName, String params)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

        if (nativeApi == null) {
            Logger.e(TAG, "!!! nativeAPI == null !!!");
            return;
        }

        // Only methods declared directly on x.d with exactly one String parameter match; any other
        // name throws NoSuchMethodException to the caller.
        Method method = x.d.class.getDeclaredMethod(functionName, String.class);

        // From JELLY_BEAN_MR1 on, methods (functions) which may be accessed from
        // JavaScript must be annotated with @JavascriptInterface
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                && !method.isAnnotationPresent(JavascriptInterface.class)) {
            throw new AccessControlException("Trying to access a private function: " + functionName);
        }
        method.invoke(nativeApi, params);
    }
}
