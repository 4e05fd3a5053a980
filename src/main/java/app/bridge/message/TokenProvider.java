package app.bridge.message;

import android.webkit.JavascriptInterface;

/**
 * Hands the security token for communication with the WebView's
 * JavaScript code out once; later calls get an empty string.
 */
public final class TokenProvider {

    public boolean tokenIssued = false;
    public SignatureVerifier verifier;

    public TokenProvider(SignatureVerifier verifier) {
        this.verifier = verifier;
    }

    @JavascriptInterface
    public final String getTokenForMessaging() {
        if (tokenIssued) {
            return "";
        } else {
            tokenIssued = true;
            return verifier.secret;
        }
    }
}
