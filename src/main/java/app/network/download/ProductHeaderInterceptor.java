package app.network.download;

import app.host.config.HostManager;

import app.strings.StringPool;

import app.support.util.StringUtil;

import OooOO0O.o000000O;
import OooOO0O.o00000O0;
import OooOO0O.o0OO00O;
import OooOO0O.oo0o0Oo;

import java.io.IOException;

public class ProductHeaderInterceptor implements oo0o0Oo {
    // Resolved at class load; the result is not used
    static {
        StringPool.getString(-15886214618530L);
    }

    @Override
    public o00000O0 OooO00o(oo0o0Oo.OooO00o chain) throws IOException {
        // add Product ID to Header
        o000000O.OooO00o builder = chain.request().OooO0oo();
        o0OO00O requestURL = chain.request().OooOO0();
        // The header is added only when the URL contains at least one configured keyword; the
        // first match ends the search.
        boolean isNeedIncludeProductId = false;
        try {
            for (String entry : HostManager.getInstance().getHostConfig().getUrlKeywords()) {
                if (requestURL.OooOo00().toString().contains(entry)) {
                    isNeedIncludeProductId = true;
                    break;
                }
            }
            if (isNeedIncludeProductId) {
                builder.OooO0oo(StringPool.getString(-15409473248674L));
                builder.OooO00o(StringPool.getString(-15491077627298L),
                        StringUtil.transform(StringPool.getString(-15864739782050L))
                        + HostManager.getInstance().getHostConfig().getProductId());
            }
        } catch (Exception e) {
            // Any failure, such as missing host config, is printed. The request still proceeds
            // with the builder as it stands, so header problems never block the call.
            e.printStackTrace();
        }
        return chain.OooO00o(builder.OooO0O0());
    }
}
