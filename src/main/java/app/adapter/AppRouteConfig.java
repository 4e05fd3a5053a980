/*
 * Configures the host route module. getAppInfo hands out a new AppBillingProxy on each call, and
 * the URL whitelist holds two entries resolved through CoreUtils.getString. getBrowserConfig
 * collects device ID, version, country, channel, install time and pro status into a BrowserConfig.
 * Routing is enabled only for premium users.
 */
package app.adapter;

import app.stats.AesCipher;
import app.host.config.HostConfig;
import app.host.config.HostInfo;

import android.content.Context;

import com.common.core.utils.CoreUtils;
import com.common.statistics.utils.AppConfig;
import com.common.statistics.utils.UserManager;
import com.github.dranorix.route.beans.BrowserConfig;
import com.work.pdf.scanner.all.App;

import app.support.util.DeviceIdUtils;

import java.util.ArrayList;
import java.util.List;

public class AppRouteConfig implements HostConfig {
    @Override
    public HostInfo getAppInfo() {
        return new AppBillingProxy();
    }


    @Override
    public List<String> getUrlWhitelist() {
        List<String> list = new ArrayList<>();
        list.add(CoreUtils.getString("48468BBF93242F25960021A85F388183"));
        list.add(CoreUtils.getString("9A1DF4519B692E72152CE5CB46387ECE"));
        return list;
    }

    @Override
    public int getProductId() {
        // Same value as AppStatisticsApi.getProductId and as the 507L passed to BrowserConfig
        // below, so all three must change together.
        return 507;
    }

    @Override
    public BrowserConfig getBrowserConfig() {

        int versionCode = DeviceIdUtils.getVersionCode(App.getAppContext());
        String versionName = DeviceIdUtils.getVersionName(App.getAppContext());
        String deviceId = DeviceIdUtils.getDeviceId(App.getAppContext());
        long installTime = AppConfig.getInstallTime();
        // The country code comes from the Locale that DeviceIdUtils returns, and Locale.getCountry
        // yields an empty string when no country is set.
        String countryIso = DeviceIdUtils.getLocale().getCountry();
        // Only the channel is passed through AesCipher. The device ID and the other values go into
        // BrowserConfig exactly as read.
        String channel = AesCipher.encrypt(UserManager.getInstance().getBuyUserChannel());



        return new BrowserConfig(
                507L,
                deviceId,
                versionCode,
                versionName,
                countryIso,
                channel,
                installTime,
                UserManager.getInstance().isProUser()
        );

    }


    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public boolean isRouteEnabled() {
        return App.isPremiumUser();
    }

    @Override
    public Context getContext() {
        return App.getAppContext();
    }
}
