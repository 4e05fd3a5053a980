/*
 * Builds and streams an APP_INFO frame. reportAppInfo gathers the app version name, an override
 * version name, the platform version as a string and a cfur type. It wraps them in an
 * AppVersionParams payload and hands the event to StreamingManager.
 */
package analytics.events;

import android.text.TextUtils;

import com.flurry.sdk.ji;

public final class AppInfoEvent extends BaseReport {

    public AppInfoEvent(final FramePayload payload) {
        super(payload);
    }

    public static void reportAppInfo() {

        String versionName = AppVersionProvider.getInstance().getVersionName();
        String versionNameOverride = AppVersionProvider.getInstance().versionNameOverride;
        // A null or empty override becomes an empty string, so the payload never gets null here.
        if (TextUtils.isEmpty(versionNameOverride)) {
            versionNameOverride = "";
        }
        String platformVersion = String.valueOf(DeviceInfo.getPlatformVersion(AppContext.getContext()));
        String cfurType = DeviceInfo.getCfurType(AppContext.getContext());
        AppVersionParams appVersionParams = new AppVersionParams(versionName, versionNameOverride, platformVersion, cfurType);
        AppInfoEvent appInfoEvent = new AppInfoEvent(appVersionParams);
        StreamingManager.getInstance().sendFrame(appInfoEvent);
    }

    @Override
    public final ji getType() {
        return ji.APP_INFO;
    }
}
