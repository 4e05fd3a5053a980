/*
 * Runs the job that fetches consent settings from the server and, on success, replaces the stored
 * configuration and notifies the listener. isRequired decides whether the job should run by
 * comparing the stored config's receipt time with its minimum and maximum refresh intervals.
 * performWork sends the request, stores a ready RemoteSettings and sets the transmitted flag that
 * the next isRequired check reads.
 */
package app.settings.payload;

import consent.store.ConsentStore;
import consent.provider.ConsentStoreProvider;
import consent.session.controller.SdkEnvironment;
import app.task.base.ControllerTask;
import app.task.base.SdkDependencies;
import kochava.core.job.base.Job;
import app.logging.api.Logger;
import app.net.response.Response;
import app.util2.ApiService;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.kochava.core.task.action.internal.TaskFailedException;

import java.util.Locale;

@AnyThread
public final class SettingsTransmitTask
    extends ControllerTask
{
    @NonNull
    public static final Logger logger = ConsentStoreProvider.getInstance().createLogger("Consent", "JobConfig");

    @NonNull
    public final SettingsUpdateListener listener;

    /**
     * Set only after a successful store; lets isRequired skip runs while still inside the maximum
     * refresh window.
     */
    public volatile boolean transmitted = false;

    public SettingsTransmitTask(
        @NonNull final SdkDependencies dependencies,
        @NonNull final SettingsUpdateListener listener)
    {
        super(dependencies);
        this.listener = listener;
    }

    @NonNull
    public static Job create(
        @NonNull final SdkDependencies dependencies,
        @NonNull final SettingsUpdateListener listener)
    {
        return new SettingsTransmitTask(dependencies, listener);
    }

    @Override
    public final long getDelay()
    {
        return 0L;
    }

    @Override
    @WorkerThread
    public final void performWork()
            throws TaskFailedException
    {
        final ConsentStore store = dependencies.getStore();
        // Captured before the request so its token goes with the request and the listener can
        // compare it with the new config.
        final ConsentConfig oldState = store.getConfig();

        final SdkEnvironment options = dependencies.getOptions();

        final Response res =  ConsentRequest.create(
                options.getAppKey(),
                options.getAppId(),
                options.getSdkVersion(),
                getLocaleCode(),
                options.getSettings()).execute(dependencies.getContext(), getAttempts(), options.getPolicyUri(), oldState.getToken());

        logger.debug(res.getLog());

        if (!res.isSuccess()) {
            logger.debug("Transmit failed, retrying");
            retryAfter(res.getDuration());

            // not reached when onFailure throws
            throw null;
        }

        logger.debug("Transmit succeeded");

        // createReady marks the response data ready and stamps it with the current time before it
        // is stored.
        final ConsentConfig newState = RemoteSettings.createReady(res.getData().toJsonObject().copy());
        store.setConfig(newState);

        transmitted = true;
        listener.onSettingsUpdated(oldState, newState);
    }

    @Override
    public final boolean isRequired()
    {
        final ConsentStore store = dependencies.getStore();
        final ConsentConfig state = store.getConfig();
        final long initTime = state.getReceivedTimeMillis();

        final long minimum = state.getRefreshTiming().getMinimum();
        final long maximum = state.getRefreshTiming().getMaximum();
        final long currentTime = ApiService.currentTimeMillis();

        // Example: received at 10000 with a minimum of 5000, at time 12000 the sum 15000 is still
        // ahead, so no run; intervals are added to a millisecond timestamp, so they act as
        // milliseconds.
        if (initTime+minimum > currentTime) {
            logger.debug("isJobNeedsToStart: false, within minimum refresh");
            return false;
        }

        // Once past the minimum, a run is skipped inside the maximum window only if this instance
        // has already transmitted; a fresh instance runs as soon as the minimum has passed.
        if (initTime+maximum > currentTime && transmitted) {
            logger.debug("isJobNeedsToStart: false, within maximum refresh");
            return false;
        }

        logger.debug("isJobNeedsToStart: true");
        return true;
    }

    @NonNull
    public String getLocaleCode()
    {
        // Joins language and country with a hyphen, such as en-US; an empty country leaves a
        // trailing hyphen.
        return Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
    }

}
