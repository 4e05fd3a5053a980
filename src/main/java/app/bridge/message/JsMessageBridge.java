/*
 * Receives calls from WebView JavaScript and runs them as native methods only after their
 * signature checks out. messageHandler asks the verifier to compare the hash with one computed
 * from the function name, parameters and secret. On a match it passes name and parameters to the
 * invoker; otherwise it builds an encoded JSON description of the call and hands it to x.a instead
 * of invoking anything.
 */
package app.bridge.message;

import android.webkit.JavascriptInterface;

import com.ironsource.sdk.controller.x;
import com.ironsource.sdk.utils.Logger;
import com.ironsource.sdk.utils.SDKUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge for bidirectional message exchange with WebView's
 * JavaScript code.
 * <p>
 * Exposes the methods for communication, yet secures by means of hash verification.
 */
public final class JsMessageBridge {

    public static final String TAG = "OooO0o.OooOO0o.OooO0O0.OooO00o.OooO0OO";

    public final NativeApiInvoker invoker;
    public final SignatureVerifier verifier;

    public JsMessageBridge(NativeApiInvoker invoker, SignatureVerifier verifier) {
        this.invoker = invoker;
        this.verifier = verifier;
    }

    @JavascriptInterface
    public final void messageHandler(String functionName, String params, String hash) {

        try {
            Logger.i(TAG, "messageHandler(" + functionName + " " + hash + ")");

            if (!verifier.verifySignature(functionName, params, hash)) {

                NativeApiInvoker target = invoker;
                String message = buildMessageJson(functionName, params, hash);
                x.d nativeApi = target.nativeApi;
                if (nativeApi != null) {
                    // unverified message: report it as unauthorized
                    String call = x.a(nativeApi.this$0, "unauthorizedMessage", message, null, null);
                    x.a(nativeApi.this$0, call);
                }

                // A rejected call never reaches invokeNativeMethod, whether or not nativeApi was
                // set.
                return;
            }

            invoker.invokeNativeMethod(functionName, params);

        } catch (Exception e) {

            // Exceptions from the reflection lookup, the access check or the invoked method end
            // here and are only logged, so nothing propagates back to the JavaScript caller.
            e.printStackTrace();
            Logger.i(TAG, "messageHandler failed with exception " + e.getMessage());
        }
    }

    /**
     * Each field is passed through SDKUtils.encodeString; a JSONException is logged and the object
     * built so far is still returned.
     */
    public static String buildMessageJson(String functionName, String params, String hash) {

        JSONObject obj = new JSONObject();

        try {
            obj.put("functionName", SDKUtils.encodeString(functionName));
            obj.put("params", SDKUtils.encodeString(params));
            obj.put("hash", SDKUtils.encodeString(hash));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj.toString();
    }
}
