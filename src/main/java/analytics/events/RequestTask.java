/*
 * Holds one request, its response and the serializers for both, on top of de_2; Listener reaches
 * these fields through the static accessors, writing the request out, storing the decoded
 * response, and then calling deliverResponse to pass it on.
 */
package analytics.events;

import com.flurry.sdk.de_2;

public final class RequestTask<RequestObjectType, ResponseObjectType>
        extends de_2 {

    public RequestObjectType request;
    public Serializer<RequestObjectType> requestSerializer;
    public ResponseObjectType response;
    public Serializer<ResponseObjectType> responseSerializer;
    public Callback<RequestObjectType, ResponseObjectType> callback;

    public static Object setResponse(RequestTask requestTask, Object response) {
        requestTask.response = response;
        return response;
    }

    public static Object getRequest(RequestTask requestTask) {
        return requestTask.request;
    }

    public static Serializer getRequestSerializer(RequestTask requestTask) {
        return requestTask.requestSerializer;
    }

    public static Serializer getResponseSerializer(RequestTask requestTask) {
        return requestTask.responseSerializer;
    }

    public static void deliverResponse(RequestTask requestTask) {
        // The callback fires only when one is set and OooO0o0 returns false; the response passed
        // may still be null if nothing was decoded.
        if (requestTask.callback != null && !requestTask.OooO0o0()) {
            requestTask.callback.onResult(requestTask, requestTask.response);
        }
    }

    @Override
    public final void OooO00o() {
        OooO0O0(new Listener(this));
        super.OooO00o();
    }

    public interface Callback<RequestObjectType, ResponseObjectType> {

        void onResult(RequestTask<RequestObjectType, ResponseObjectType> requestTask,
                ResponseObjectType responseObjectType);
    }
}
