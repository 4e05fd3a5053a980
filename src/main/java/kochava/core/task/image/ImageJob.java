package kochava.core.task.image;

import kochava.core.job.base.Job;

import androidx.annotation.AnyThread;

/**
 * Job for asynchronously loading an image.
 * @hide
 */
@AnyThread
public interface ImageJob
    extends Job
{
}
