// Stand-in for the ad SDK's web controller (IronSource's com.ironsource.sdk.controller.x, not
// served): owns the controller WebView, registers the app's JS bridge on it and answers the
// page's calls through its native API (x.d).
package com.ironsource.sdk.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.ironsource.sdk.h.b;

import org.json.JSONObject;

import app.bridge.message.CacheResponses;
import app.bridge.message.JsMessageBridge;
import app.bridge.message.NativeApiInvoker;
import app.bridge.message.ResultForwarder;
import app.bridge.message.SignatureVerifier;
import app.bridge.message.TokenProvider;

public class x {
    public final WebView webView;
    public final CacheResponses cache;

    public x(Context context, String secret) {
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        cache = new CacheResponses(context.getCacheDir().getPath(), new b());
        SignatureVerifier verifier = new SignatureVerifier(secret);
        webView.addJavascriptInterface(new JsMessageBridge(new NativeApiInvoker(new d(this)), verifier), "Android");
        webView.addJavascriptInterface(new TokenProvider(verifier), "GenerateTokenForMessaging");
    }

    /** Builds the script that calls the page's function with params and the callback names. */
    public static String a(x controller, String function, String params, String success, String fail) {
        return function + "(" + JSONObject.quote(params) + "," + (success == null ? "null" : JSONObject.quote(success))
                + "," + (fail == null ? "null" : JSONObject.quote(fail)) + ");";
    }

    /** Runs the script in the controller page, on the main thread. */
    public static void a(x controller, String script) {
        new Handler(Looper.getMainLooper()).post(() -> controller.webView.evaluateJavascript(script, null));
    }

    /** The functions a page's script may call by name. */
    public static class d {
        public final x this$0;

        public d(x controller) {
            this$0 = controller;
        }

        /** Deletes a file of the ad cache; answers the message's success or fail callback. */
        @JavascriptInterface
        public void deleteFile(String params) {
            n message = new n(params);
            o responder = new o(this$0);
            ResultForwarder forwarder = new ResultForwarder(this$0.cache, responder, message);
            try {
                com.ironsource.sdk.h.c file = CacheResponses.buildFileEntry(message.params, this$0.cache.path);
                this$0.cache.storage.a(file, forwarder);
            } catch (Exception ex) {
                responder.b(message, CacheResponses.putError(message, ex.getMessage()));
            }
        }
    }
}
