/*
 * Adds a product-ID header to any request whose full URL contains an entry of the host config's
 * URL whitelist. The header value is a transformed pooled prefix followed by the configured
 * product ID, and any other request passes through untouched.
 */
package app.network.download;

import app.host.config.HostManager;

import app.strings.StringPool;

import app.support.util.StringUtil;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class ProductHeaderInterceptor implements Interceptor {
    // Resolved at class load; the result is not used
    static {
        StringPool.getString(-15886214618530L);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // add Product ID to Header
        Request.Builder builder = chain.request().newBuilder();
        HttpUrl requestURL = chain.request().url();
        boolean isNeedIncludeProductId = false;
        try {
            for (String entry : HostManager.getInstance().getHostConfig().getUrlWhitelist()) {
                // Substring match on the whole URL string, so an entry can hit the path or query
                // as well as the host; the first hit ends the loop.
                if (requestURL.url().toString().contains(entry)) {
                    isNeedIncludeProductId = true;
                    break;
                }
            }
            if (isNeedIncludeProductId) {
                // An existing header is dropped first, so the request does not carry an older
                // value alongside the new one.
                builder.removeHeader(StringPool.getString(-15409473248674L));
                builder.addHeader(StringPool.getString(-15491077627298L),
                        StringUtil.transform(StringPool.getString(-15864739782050L))
                        + HostManager.getInstance().getHostConfig().getProductId());
            }
        } catch (Exception e) {
            // Errors while reading the config are only printed; the request still proceeds,
            // without the added header.
            e.printStackTrace();
        }
        return chain.proceed(builder.build());
    }
}
