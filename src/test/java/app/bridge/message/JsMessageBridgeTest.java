package app.bridge.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.ironsource.sdk.controller.x;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class JsMessageBridgeTest {
    private File cached;
    private ShadowWebView web;
    private JsMessageBridge bridge;
    private String token;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        cached = new File(new File(context.getCacheDir(), "ads"), "banner.html");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        web = shadowOf(new x(context, "s3cret").webView);
        bridge = (JsMessageBridge) web.getJavascriptInterface("Android");
        token = ((TokenProvider) web.getJavascriptInterface("GenerateTokenForMessaging")).getTokenForMessaging();
    }

    /** What the page's script does: signs the call with the token it was handed. */
    private void send(String function, String params) {
        String hash = bridge.verifier.secureHash(function + params + token);
        bridge.messageHandler(function, params, hash);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signedCallReachesTheNativeHandlerAndAnswersThePage() {
        send("deleteFile", "{\"filePath\":\"ads\",\"fileName\":\"banner.html\",\"success\":\"onDeleted\",\"fail\":\"onFailed\"}");

        assertFalse(cached.exists());
        String answer = web.getLastEvaluatedJavascript();
        assertTrue(answer, answer.startsWith("onDeleted("));
        assertTrue(answer, answer.contains("banner.html"));
    }

    @Test
    public void pathOutsideTheCacheIsRefusedThroughTheFailCallback() {
        send("deleteFile", "{\"filePath\":\"..\",\"fileName\":\"banner.html\",\"success\":\"onDeleted\",\"fail\":\"onFailed\"}");

        assertTrue(cached.exists());
        String answer = web.getLastEvaluatedJavascript();
        assertTrue(answer, answer.startsWith("onFailed(") && answer.contains("Invalid path"));
    }

    @Test
    public void wrongSignatureIsReportedAsUnauthorizedAndNotRun() {
        bridge.messageHandler("deleteFile", "{\"filePath\":\"ads\",\"fileName\":\"banner.html\"}", "bad");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(cached.exists());
        assertTrue(web.getLastEvaluatedJavascript().startsWith("unauthorizedMessage("));
        assertEquals("", ((TokenProvider) web.getJavascriptInterface("GenerateTokenForMessaging")).getTokenForMessaging());
    }
}
