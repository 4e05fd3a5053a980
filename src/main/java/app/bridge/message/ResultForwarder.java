/*
 * Receives completion callbacks and relays them to the responder with the controller: success puts
 * source.a() under "result" and calls responder.a, failure puts error.a under "errMsg" and calls
 * responder.b.
 */
package app.bridge.message;

import com.ironsource.sdk.controller.n;
import com.ironsource.sdk.controller.o;
import com.ironsource.sdk.g.e;
import com.ironsource.sdk.k.c;

/**
 * Forwards the results of cache operations to the responder.
 */
public final class ResultForwarder implements c {
    public CacheResponses helper;

    public o responder;
    public n controller;

    public ResultForwarder(CacheResponses helper, o defaultResponder, n defaultController) {
        this.helper = helper;
        responder = defaultResponder;
        controller = defaultController;
    }

    @Override
    public final void a(com.ironsource.sdk.h.c source) {
        try {
            // Exceptions thrown while replying are logged and swallowed, so neither callback ever
            // throws.
            responder.a(controller, CacheResponses.putResultObject(controller, source.a()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void a(com.ironsource.sdk.h.c source, e error) {
        try {
            responder.b(controller, CacheResponses.putError(controller, error.a));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
