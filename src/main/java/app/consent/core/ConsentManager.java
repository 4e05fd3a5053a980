package app.consent.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.json.value.JsonObjectWrapper;
import app.json.value.JsonStore;
import app.logging.api.Logger;
import app.util.packagecheck.PackageChecker;
import app.util2.StringUtil;
import sdk.consent.ConsentListener;
import sdk.consent.ConsentState;
import sdk.consent.DefaultConsentState;
import consent.provider.ConsentStoreProvider;
import consent.session.controller.ConsentController;
import consent.session.controller.ConsentHost;
import consent.session.controller.SdkEnvironment;
import consent.session.controller.SdkInfo;
import app.consent.usprivacy.UsPrivacyApi;
import app.consent.usprivacy.UsPrivacyManager;

/**
 * Singleton front-end that collects identities before start and delegates to the SDK core
 * once it has been started.
 */
@AnyThread
final public class ConsentManager
        implements ConsentApi
{
    @NonNull
    public static final Logger logger =
            ConsentStoreProvider.getInstance().createLogger("Consent",
                                                              "Consent");

    /**
     * Synchronize all member variables under this lock.
     */
    @NonNull
    public final static Object lock = new Object();

    @Nullable
    public static volatile ConsentApi instance = null;

    @NonNull
    public static ConsentApi getInstance() {

        // The null test is repeated under the lock, so two threads that both saw no instance still
        // create only one.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ConsentManager();
                }
            }
        }
        return instance;
    }

    @NonNull
    public final UsPrivacyManager usPrivacy;

    /**
     * Identities registered before the SDK is started. Copied into the SDK at start.
     */
    @NonNull
    public final JsonStore fallbackConfig;

    /**
     * If the override config URL is non-null, it will be used instead of the default one.
     */
    @Nullable
    public Uri customConfigUri;

    /**
     * The SDK Core instance, If this is null, the SDK is offline and some operations should be
     * ignored or not allowed. If this is non-null, use prudent locking to ensure thread safety.
     */
    @Nullable
    public ConsentHost sdk;

    /**
     * Creates the US privacy interface and an empty identity store.
     */
    @AnyThread
    public ConsentManager() {
        // The US privacy manager shares this lock, so its calls and the SDK handoff in start are
        // serialized with every method here.
        this.usPrivacy = UsPrivacyManager.create(lock);
        this.fallbackConfig = JsonObjectWrapper.createEmpty();
        this.customConfigUri = null;
        this.sdk = null;
    }

    @AnyThread
    @Override
    @NonNull
    public final ConsentState getConfig() {
        synchronized (lock) {
            // Before start a default state is returned instead of null, so callers never need a
            // null check.
            if (this.sdk == null) {
                logger.warn("getConfig failed, sdk not started");
                return DefaultConsentState.createDefault();
            } else {
                return this.sdk.getConsentState();
            }
        }
    }

    @AnyThread
    @Override
    public final void setConfigListener(@NonNull final ConsentListener listener) {

        synchronized (lock) {

            if (listener == null) {
                logger.warn("Cannot set config received listener, invalid listener");
                return;
            } else if (sdk == null) {
                logger.warn("Cannot set config received listener, sdk not started");
                return;
            }

            logger.debug("setting config received listener: ");

            this.sdk.setListener(listener);
        }
    }

    /**
     * Identities known to the SDK: the registered ones before start, the SDK's afterwards.
     */
    @NonNull
    public final JsonStore getIdentities() {

        synchronized (lock) {
            // Before start this returns the live registered store, not a copy, so writes through
            // it change what start will pass to the SDK.
            if (this.sdk == null) {
                // Not started, use the registered values.
                return this.fallbackConfig;
            } else {
                // Started, use value from SDK.
                return this.sdk.getConsentSettings();
            }
        }
    }

    @AnyThread
    @Override
    public final void registerIdentity(@NonNull final String identityName,
                                       @NonNull final String identityValue)
    {

        synchronized (lock) {

            if (StringUtil.isEmpty(identityName) || StringUtil.isEmpty(identityValue)) {
                logger.warn("Cannot register identity, invalid name or value");
                return;
            }

            // Impose a safe size limit.
            if (this.getIdentities().length() >= 100) {
                // At 100 entries even an already registered name is refused, because the count is
                // checked before any lookup. After start the count comes from the SDK, not from
                // the registered store.
                logger.warn("Cannot register identity, at maximum identity count");
                return;
            }

            // Truncate.
            final String nameTruncated = StringUtil.truncate(identityName, 128);
            // Names that differ only after their 128th character end up under the same key.
            final String valueTruncated = StringUtil.truncate(identityValue, 128);

            logger.debug("registering identity: name: " + nameTruncated);

            // Before start the pair waits in the registered store and is copied at start;
            // afterwards it goes straight to the SDK.
            if (this.sdk == null) {
                // Not started yet, keep it for startup.
                this.fallbackConfig.putString(nameTruncated, valueTruncated);
            } else {
                this.sdk.putValue(nameTruncated, valueTruncated);
            }
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    @AnyThread
    @Override
    public final void start(@NonNull final Context context) {

        synchronized (lock) {

            // Check that the Android API version is high enough.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                logger.info("Cannot start, API 16+ required");
                return;
            }

            if (context == null || context.getApplicationContext() == null) {
                logger.info("Cannot start, invalid context");
                return;
            }

            {
                // At least one identity must be registered before starting.
                if (this.fallbackConfig.length() == 0) {
                    // This reads the registered store because the SDK does not exist yet; a start
                    // with no identities is refused and can be retried later.
                    logger.info("Cannot start, no registered identities");
                    return;
                }
            }

            if (!PackageChecker.getInstance().matches(context.getApplicationContext())) {
                logger.warn("Cannot start, not running in the primary process");
                return;
            }

            // The SDK can only be started one time.
            if (this.sdk != null) {
                // The checks above run before this one, so a second call with a bad context or
                // from another process logs that reason instead.
                logger.warn("Cannot start, already started");
                return;
            }

            // Only the application context is used.
            final Context contextApplication = context.getApplicationContext();

            // The package ID for which we're starting.
            final String appGuid = contextApplication.getPackageName();

            // Copy the registered identities for the SDK.
            final JsonStore identities = this.fallbackConfig.copy();
            // Both values are read under the lock; a null custom URI selects the address
            // of the consent.config.url setting, the built-in one by default.
            final Uri customConfigUri = this.customConfigUri;

            final SdkEnvironment sdkEnvironment =
                    SdkInfo.create(contextApplication,
                                   "AndroidConsent 1.1.0",
                                   "android",
                                   appGuid,
                                   identities,
                                   customConfigUri == null
                                   ? StringUtil.toUri(System.getProperty("consent.config.url", "https://consent-config.example/v1/config"))
                                   : customConfigUri);

            // Proceed to start and setup variables.
            logger.debug("Starting: sdkVersion: AndroidConsent 1.1.0");
            logger.verbose("!SDK-VERSION-STRING!:com.kochava.consent:consent:release:1.1.0");

            this.sdk = ConsentController.create(sdkEnvironment);

            // The SDK is handed to the US privacy manager inside the same lock, so no caller can
            // see this manager started while that one still reports not started.
            this.usPrivacy.setSdk(this.sdk);
        }
    }

    /**
     * Non-blocking. Returns a {@link UsPrivacyApi} instance that is end-user-facing,
     * which can be used to read and update the US privacy opt-out and notice values.
     *
     * @return non-null.
     */
    @NonNull
    @Override
    public final UsPrivacyApi getUsPrivacy() {
        // Non-null.
        return this.usPrivacy;
    }
}
