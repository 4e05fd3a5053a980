/*
 * Bridges the de_2.OooO0OO callbacks to one RequestTask: OooO00o decodes the incoming stream with
 * the task's response serializer and stores the result, OooO0O0 encodes the task's request onto
 * the outgoing stream when both request and serializer are set, and a hands the stored response to
 * the task's callback.
 */
package analytics.events;

import com.flurry.sdk.de_2;

import java.io.InputStream;
import java.io.OutputStream;

public final class Listener implements de_2.OooO0OO {

    public final RequestTask owner;

    public Listener(RequestTask requestTask) {
        this.owner = requestTask;
    }

    @Override
    public final void OooO00o(InputStream inputStream) throws Exception {
        if (RequestTask.getResponseSerializer(this.owner) != null) {
            RequestTask.setResponse(this.owner,
                    RequestTask.getResponseSerializer(this.owner).readObject(inputStream));
        }
    }

    @Override
    public final void a() {
        RequestTask.deliverResponse(this.owner);
    }

    @Override
    public final void OooO0O0(OutputStream outputStream) throws Exception {
        if (RequestTask.getRequest(this.owner) != null && RequestTask
                .getRequestSerializer(this.owner) != null) {
            RequestTask.getRequestSerializer(this.owner)
                    .writeObject(outputStream, RequestTask.getRequest(this.owner));
        }
    }
}
