/*
 * Supplies the app id and key, the settings store, the policy Uri, an Android Context and the SDK
 * version that the consent controller reads.
 */
package consent.session.controller;

import app.json.value.JsonStore;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

@AnyThread
public interface SdkEnvironment
{
    @NonNull
    String getAppId();

    @NonNull
    String getAppKey();

    @NonNull
    JsonStore getSettings();

    @NonNull
    Uri getPolicyUri();

    @NonNull
    Context getContext();

    @NonNull String getSdkVersion();
}
