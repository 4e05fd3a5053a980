// Stand-in for the ad SDK's responder (IronSource's com.ironsource.sdk.controller.o, not served):
// sends an answer back to the page through the message's success or fail callback.
package com.ironsource.sdk.controller;

import org.json.JSONObject;

public class o {
    public final x controller;

    public o(x controller) {
        this.controller = controller;
    }

    public void a(n message, JSONObject answer) {
        x.a(controller, x.a(controller, message.success, answer.toString(), null, null));
    }

    public void b(n message, JSONObject answer) {
        x.a(controller, x.a(controller, message.fail, answer.toString(), null, null));
    }
}
