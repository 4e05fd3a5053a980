/*
 * Extends the job host with access to the consent store and the SDK environment options that tasks
 * read.
 */
package app.task.base;

import consent.store.ConsentStore;
import consent.session.controller.SdkEnvironment;
import kochava.core.job.base.JobHost;

import androidx.annotation.NonNull;

public interface SdkDependencies
        extends JobHost
{
    @NonNull
    SdkEnvironment getOptions();

    @NonNull
    ConsentStore getStore();
}
