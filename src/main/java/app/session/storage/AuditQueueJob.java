/*
 * Sends the stored audit queue one entry at a time, oldest first, to the audit URI in the current
 * config, along with the config token. Each head entry is sent through its own createJob and is
 * removed only after a successful response. The first failure schedules a retry using the
 * response's duration and ends the run, so later entries wait behind the failed head. isRequired
 * starts the job only when a config has been received, auditing is enabled and usable, and the
 * queue holds at least one entry.
 */
package app.session.storage;

import android.net.Uri;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.kochava.core.task.action.internal.TaskFailedException;

import consent.provider.ConsentStoreProvider;
import app.logging.api.Logger;
import app.net.response.Response;
import app.settings.payload.ConsentConfig;
import app.task.base.ControllerTask;
import app.task.base.SdkDependencies;
import consent.store.ConsentStore;
import kochava.core.job.base.Job;

/**
 * Sends the queued audit entries, oldest first.
 * <p>
 * An entry is only removed from the queue after it was sent. When a transmit fails,
 * the job is retried later and the entry stays in the queue.
 */
@AnyThread
public final class AuditQueueJob extends ControllerTask {

    /**
     * Factory that hands the job back as the base Job type.
     */
    public static @NonNull Job create(@NonNull SdkDependencies dependencies) {
        return new AuditQueueJob(dependencies);
    }

    /**
     * One logger shared by all instances, created once when the class loads.
     */
    public final static @NonNull Logger log = ConsentStoreProvider.getInstance().createLogger("Consent", "JobAuditQueueSend");

    public AuditQueueJob(@NonNull SdkDependencies dependencies) {
        super(dependencies);
    }

    @WorkerThread
    @Override
    public final void performWork() throws TaskFailedException {
        final ConsentStore store = dependencies.getStore();

        // Need config and related data
        final ConsentConfig configValue = store.getConfig();
        // The config and its URI are read once, before the loop, so every entry sent in one run
        // uses the same URI and token.
        final Uri requestUri = configValue.getAudit().getUri();

        // Get reference to audit queue
        @NonNull final EntryQueue queue = store.getAuditQueue();

        // The length is checked again on each pass. Only a success advances the loop, because it
        // removes the head; every other path returns, so the same entry is never resent within one
        // run.
        while (queue.length() > 0) {

            // Obtain the top of the queue
            @Nullable final SessionHandler auditEntry = queue.get();
            // A null head ends the run with no retry scheduled, and the queue is left untouched.
            if (auditEntry == null) {
                log.debug("Failed to retrieve audit entry from queue, aborting");
                return;
            }

            // The job's attempt count is passed through, so the entry's loader sees which try this
            // is.
            @NonNull Response response = auditEntry.createJob(dependencies.getContext(),
                    getAttempts(),
                    requestUri,
                    configValue.getToken());
            log.debug(response.getLog());

            if (response.isSuccess()) {
                log.debug("Transmit succeeded");

                // Sent, so remove it from the queue
                queue.remove();
                continue;
            }

            log.debug("Transmit failed, retrying");
            // The failed entry stays at the head, so the next run sends it first.
            retryAfter(response.getDuration());
            return;
        }
    }

    @Override
    public final long getDelay() {
        return 0;
    }

    @Override
    public final boolean isRequired() {
        final ConsentStore store = dependencies.getStore();
        final ConsentConfig configValue = store.getConfig();
        final long lastUpdate = configValue.getReceivedTimeMillis();

        // A received time of 0 means no config has arrived yet.
        final boolean initialized = lastUpdate > 0;
        final boolean enabled = configValue.getAudit().isEnabled();
        final boolean auditEnabled = configValue.getAudit().isUsable();
        @NonNull final EntryQueue auditQueue = store.getAuditQueue();
        final boolean isQueueEmpty = auditQueue.length() == 0;

        // Example: received time 1, enabled and usable both true, queue length 0 gives false, so
        // the job does not start.
        final boolean isJobNeedsToStart = initialized && enabled && auditEnabled && !isQueueEmpty;
        log.debug("isJobNeedsToStart: " + isJobNeedsToStart);

        return isJobNeedsToStart;
    }
}
