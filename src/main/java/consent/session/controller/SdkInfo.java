/*
 * Holds the values passed to create or the constructor in final fields and returns them unchanged
 * from the SdkEnvironment getters, so the fields are never reassigned after construction. No
 * argument is checked here; the @NonNull annotations only state the contract that callers must
 * keep.
 */
package consent.session.controller;

import app.json.value.JsonStore;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

@AnyThread
public final class SdkInfo implements SdkEnvironment
{
    /**
     * Returns the interface type so callers depend only on SdkEnvironment; the parameter order
     * (context, sdkVersion, appId, appKey, settings, uri) matches the constructor.
     */
    @NonNull
    public static SdkEnvironment create(
            @NonNull final Context context,
            @NonNull final String sdkVersion,
            @NonNull final String appId,
            @NonNull final String appKey,
            @NonNull final JsonStore settings,
            @NonNull final Uri uri)
    {
        return new SdkInfo(context, sdkVersion, appId, appKey, settings, uri);
    }

    @NonNull
    public final String appId;

    @NonNull
    public final String appKey;

    @NonNull
    public final String sdkVersion;

    @NonNull
    public final JsonStore settings;

    @NonNull
    public final Context context;

    @NonNull
    public final Uri uri;

    public SdkInfo(
            @NonNull Context context,
            @NonNull String sdkVersion,
            @NonNull String appId,
            @NonNull String appKey,
            @NonNull JsonStore settings,
            @NonNull Uri uri)
    {
        this.context = context;
        this.sdkVersion = sdkVersion;
        this.appId = appId;
        this.appKey = appKey;
        // The settings store is kept by reference, so writes made through
        // ConsentController.putValue land in the caller's own JsonStore.
        this.settings = settings;
        this.uri = uri;
    }

    @NonNull
    @Override
    public String getAppKey()
    {
        return this.appKey;
    }

    @NonNull
    @Override
    public JsonStore getSettings()
    {
        return this.settings;
    }

    @NonNull
    @Override
    public String getAppId()
    {
        return this.appId;
    }

    @NonNull
    @Override
    public Uri getPolicyUri()
    {
        return this.uri;
    }

    @NonNull
    @Override
    public Context getContext()
    {
        return this.context;
    }

    @NonNull
    @Override
    public String getSdkVersion()
    {
        return this.sdkVersion;
    }
}
