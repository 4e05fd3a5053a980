/*
 * Coordinates consent handling by building a shared callback executor, a foreground tracker, a
 * consent store, a US privacy manager and a job controller, then driving two jobs from their
 * callbacks. When the store reports completion, the settings job (consentTask) is started. Its
 * finish, a move to the background, or an Add to the audit queue each try the audit job
 * (ccpaTask), which waits until the settings job has completed. Settings updates and idle start
 * attempts post the current ConsentState to the registered listener. Most entry points synchronize
 * on the instance, so callbacks and API calls do not interleave.
 */
package consent.session.controller;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kochava.core.job.base.BasicJobHost;
import kochava.core.job.base.Job;
import kochava.core.job.base.JobListener;
import app.json.value.JsonStore;
import app.lifecycle.ForegroundTracker;
import app.lifecycle.ForegroundListener;
import app.lifecycle.LifecycleTracker;
import app.logging.api.Logger;
import app.session.storage.AuditQueueJob;
import app.session.storage.EntryQueue;
import app.session.storage.QueueListener;
import app.settings.payload.ConsentConfig;
import app.settings.payload.PrivacyPolicy;
import app.settings.payload.SettingsTransmitTask;
import app.settings.payload.SettingsUpdateListener;
import app.task.base.SdkController;
import app.task.base.SdkDependencies;
import app.task.dispatch.TaskDispatcher;
import app.task.dispatch.TaskExecutor;
import app.task.dispatch.UncaughtHandler;
import consent.provider.ConsentStoreProvider;
import consent.store.ConsentStore;
import consent.store.ConsentStoreImpl;
import consent.ui.dialog.DialogViewFactory;
import consent.ui.dialog.UsPrivacyDialog;
import app.consent.usprivacy.UsPrivacyApi;
import consent.usprivacy.manager.UsPrivacyManager;
import consent.usprivacy.manager.UsPrivacyStore;
import sdk.consent.ConsentListener;
import sdk.consent.ConsentState;
import startup.ready.CompletionListener;

import com.kochava.consent.dialog.DialogNotReadyException;
import com.kochava.core.storage.queue.internal.StorageQueueChangedAction;
import com.kochava.core.task.internal.TaskQueue;

@AnyThread
public final class ConsentController
    implements ConsentHost,
               JobListener,
               ForegroundListener,
               SettingsUpdateListener,
               QueueListener,
               CompletionListener,
               UncaughtHandler
{
    /**
     * One logger shared by every instance, tagged "Consent"/"Controller"; onUncaughtError writes
     * to it.
     */
    @NonNull
    public static final Logger logger = ConsentStoreProvider.getInstance()
            .createLogger("Consent", "Controller");

    @NonNull
    public final SdkEnvironment environment;

    @NonNull
    public final TaskExecutor callbackQueue;

    @NonNull
    public final LifecycleTracker storage;

    @NonNull
    public final ConsentStore profileManager;

    @NonNull
    public final UsPrivacyStore ccpaManager;

    @NonNull
    public final SdkDependencies jobQueue;

    @NonNull
    public final Job consentTask;

    @NonNull
    public final Job ccpaTask;

    /**
     * Stays null until setListener is called; while it is null, dispatchUpdate drops state
     * updates.
     */
    @Nullable
    public ConsentListener listener = null;

    @NonNull
    public static ConsentHost create(@NonNull final SdkEnvironment environment)
    {
        return new ConsentController(environment);
    }

    public ConsentController(@NonNull final SdkEnvironment environment)
    {
        // The order matters because each later component takes earlier ones: callbackQueue comes
        // first, profileManager comes before ccpaManager and jobQueue, and jobQueue comes before
        // both jobs.
        synchronized (this) {
            this.environment = environment;
            // The controller passes itself here, which is how its UncaughtHandler implementation
            // gets wired in.
            this.callbackQueue = TaskDispatcher.create(this);
            this.storage = ForegroundTracker.create(environment.getContext(), callbackQueue, this);
            this.profileManager = ConsentStoreImpl.create(environment.getContext(), callbackQueue, this);
            this.ccpaManager = UsPrivacyManager.create(profileManager, environment);
            this.jobQueue = SdkController.create(
                    environment.getContext(),
                    callbackQueue,
                    TaskQueue.Worker,
                    storage,
                    this,
                    profileManager,
                    this.environment
            );
            this.consentTask = SettingsTransmitTask.create(jobQueue, this);
            this.ccpaTask = AuditQueueJob.create(jobQueue);
        }
    }

    @Override
    public void onUncaughtError(
            @NonNull final Thread thread,
            @NonNull final Throwable throwable)
    {
       // Logs the thread name first and the throwable second, so the stack trace follows the
       // thread it came from.
       logger.error("UncaughtException: " + thread.getName());
       logger.error(throwable);
    }

    @Override
    public synchronized void putValue(
            @NonNull final String key,
            @NonNull final String value)
    {
        // Writes straight into the environment's settings store, the same object that
        // getConsentSettings returns.
        environment.getSettings().putString(key, value);
    }

    @Override
    public synchronized void handleCcpaString(
            @NonNull final String usPrivacyString)
    {
        ccpaManager.setString(usPrivacyString);
    }

    @Override
    public synchronized void onComplete()
    {
        logger.info("onProfileLoaded");

        // Registering before the jobs start means that queue additions made during the first run
        // reach onQueueChanged.
        profileManager.getAuditQueue().addListener(this);
        ccpaManager.start();
        consentTask.start();
        tryStartTasks();
    }

    @Override
    public synchronized void onBackgroundChanged(boolean isForeground)
    {
        // Coming to the foreground retries the settings job if it can run; going to the background
        // only tries the audit job.
        if (isForeground) {
            // Try to start on foreground.
            if (consentTask.canRun()) {
                consentTask.start();
            }

        } else {
            startQueueTask();
        }
    }

    @Override
    public synchronized void onQueueChanged(
            @NonNull final EntryQueue queue,
            @NonNull final StorageQueueChangedAction action)
    {
        // Only Add actions matter; any other queue change is ignored, so the audit job is never
        // retried from here.
        if (action != StorageQueueChangedAction.Add) {
            return;
        }

        startQueueTask();
    }

    @Override
    public synchronized void onSettingsUpdated(
            @NonNull final ConsentConfig lastConfig,
            @NonNull final ConsentConfig thisConfig)
    {
        // Records an "Updated Modes" audit entry only when the remote config part differs between
        // the old and new configs.
        if (!lastConfig.getRemoteConfig().equals(thisConfig.getRemoteConfig())) {
            ccpaManager.addAuditEntry("Updated Modes", true);
        }

        if (!thisConfig.getAudit().isEnabled()) {
            profileManager.getAuditQueue().activate();
        }

        // The listener hears the new state on every settings update, even when the state itself
        // did not change.
        dispatchUpdate(thisConfig.getConsentState());
    }

    @Override
    public synchronized void onJobFinished(
            @NonNull final Job subTask,
            boolean immediateAttempt)
    {
        // Only the settings job's finish triggers the audit job; any other job finishing here does
        // nothing.
        if (subTask == consentTask) {
            startQueueTask();
        }
    }

    @Override
    @NonNull
    public synchronized JsonStore getConsentSettings()
    {
        return environment.getSettings();
    }

    @Override
    @NonNull
    public synchronized ConsentState getConsentState()
    {
        return profileManager.getConfig().getConsentState();
    }

    @Override
    @NonNull
    public synchronized String getVersion()
    {
        // Reads from ccpaManager, the same manager that handleCcpaString writes to.
        return ccpaManager.getString();
    }

    /**
     * Does nothing until the store is loaded or once the settings job has started. Otherwise it
     * starts the job if it can run, or else pushes the stored state so the listener still gets a
     * value. For example, if setListener is called when the store is loaded and the job has not
     * started and cannot run, the new listener receives the current ConsentState at once.
     */
    public void tryStartTasks()
    {
        if (!profileManager.isLoaded()) {
            return;
        }

        if (consentTask.isStarted()) {
            return;
        }

        if (consentTask.canRun()) {
            consentTask.start();

        } else {
            dispatchUpdate(profileManager.getConfig().getConsentState());
        }
    }

    @NonNull
    @Override
    public synchronized DialogViewFactory createDialog(
            @NonNull final Context context,
            @NonNull final UsPrivacyApi callback)
        throws DialogNotReadyException
    {
        // Readiness is checked before the policy, so an unready config reports "Config not ready"
        // even if the policy is also invalid.
        if (!profileManager.getConfig().isReady()) {
            throw new DialogNotReadyException("Config not ready");
        }

        final PrivacyPolicy ccpa = profileManager.getConfig().getPrivacyPolicy();
        if (!ccpa.isValid()) {
            throw new DialogNotReadyException("CCPA object invalid");
        }

        // Each dialog gets a new job host on the IO queue, sharing the controller's callback
        // executor and lifecycle tracker.
        final BasicJobHost host = new BasicJobHost(environment.getContext(), callbackQueue, TaskQueue.IO, storage, this);
        return UsPrivacyDialog.create(context, callback, host, ccpa);
    }

    @Override
    public synchronized void setListener(@NonNull final ConsentListener listener)
    {
        // Replaces any earlier listener, then retries the start so the new listener can receive an
        // update.
        this.listener = listener;
        tryStartTasks();
    }

    public void dispatchUpdate(@NonNull final ConsentState state)
    {
        // Copying to a local means the posted runnable calls the listener present at post time,
        // even if setListener replaces it before the runnable runs.
        final ConsentListener listener = this.listener;
        if (listener == null) {
            return;
        }

        callbackQueue.postToMain(new Runnable() {
            @Override
            public final void run()
            {
                listener.onConsentChanged(state);
            }
        });
    }

    public void startQueueTask()
    {
        // The three triggers (job finish, background, queue Add) all route through here, so the
        // audit job never starts before the settings job has completed.
        if (!consentTask.isCompleted()) {
            return;
        }

        if (ccpaTask.canRun()) {
            ccpaTask.start();
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity)
    {
    }
}
