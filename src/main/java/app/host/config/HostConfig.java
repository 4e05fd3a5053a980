/*
 * Contract a host app fills in: app info, browser settings, debug flag, Context, product id, route
 * switch and a URL whitelist.
 */
package app.host.config;

import android.content.Context;

import com.github.dranorix.route.beans.BrowserConfig;

import java.util.List;

public interface HostConfig {


    HostInfo getAppInfo();

    BrowserConfig getBrowserConfig();

    boolean isDebug();

    Context getContext();

    int getProductId();

    boolean isRouteEnabled();

    List<String> getUrlWhitelist();

}
