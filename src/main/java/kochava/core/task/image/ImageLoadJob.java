package kochava.core.task.image;

import kochava.core.job.base.JobBase;
import kochava.core.job.base.JobHost;

import app.net.response.LoadOutcome;
import app.net.response.LoadOutcomeImpl;

import image.fetch.bitmap.OutcomeHandler;
import image.fetch.bitmap.BitmapResult;
import image.fetch.bitmap.UriBitmapFetcher;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.kochava.core.task.action.internal.TaskFailedException;

import java.lang.ref.WeakReference;

/**
 * Image loading job to download and assign image to ImageView.
 * The ImageView is purposely held as WeakReference in order to allow view to garbage collect
 * and it is valid for the ImageView to be null if no longer needed.
 * @hide
 */
@AnyThread
public final class ImageLoadJob
        extends JobBase
        implements ImageJob, OutcomeHandler, Runnable
{
    /**
     * Create a new image load job for specified path and ImageView
     * @param host  The job host for our run context.
     * @param uri   The uri of the image to load.
     * @param imageView The ImageView to apply image to.
     * @return  new ImageLoadJob
     */
    public static @NonNull ImageJob create(final @NonNull JobHost host, final @NonNull Uri uri, final @NonNull ImageView imageView)
    {
        return new ImageLoadJob(host, uri, imageView);
    }

    /**
     * A null view is allowed. The weak reference lets the view be garbage collected while the
     * download runs.
     */
    public ImageLoadJob(final @NonNull JobHost host, final @NonNull Uri uri, @Nullable final ImageView imageView)
    {
        super(host);
        this.uri = uri;
        this.imageView = new WeakReference<>(imageView);
    }

    public final @NonNull WeakReference<ImageView> imageView;

    public final @NonNull Uri uri;

    public @Nullable Bitmap bitmap = null;

    /**
     * Always run when required.
     * @return  0
     */
    @Override
    public final long getDelay()
    {
        return 0L;
    }

    /**
     * Run if required (image not load completed)
     * @return  true while no bitmap has been loaded
     */
    @Override
    public final boolean isRequired()
    {
        // Once a bitmap is set, the job is no longer required, so a later start() completes it as
        // a success without downloading again.
        return (bitmap == null);
    }

    /**
     * Perform the download work.
     * Exceptions are handled upstream.
     * @throws TaskFailedException
     */
    @WorkerThread
    @Override
    public final void performWork() throws TaskFailedException
    {
        // The attempt count passed here has already been incremented by execute(), so the first
        // call passes 1.
        final BitmapResult result = UriBitmapFetcher.create(host.getContext(), uri).fetch(getAttempts(), this);
        if (result.isSuccess()) {
            // Locks on the same monitor as run(), so the UI thread sees the assigned bitmap.
            synchronized (this) {
                bitmap = result.getData();
                // Only schedule the UI update while the view is still referenced.
                if (imageView.get() != null) {
                    host.getExecutor().postToMain(this);
                }
            }
        } else {
            // Failed
            if (result.isCached()) {
                retryAfter(result.getDuration());
                return;
            } else {
                failWithoutRetry();
                return;
            }
        }
    }

    /**
     * On UI thread applies bitmap to image view if both are not null.
     */
    @UiThread
    @Override
    public final synchronized void run()
    {
        final ImageView imageView  = this.imageView.get();
        // The view may have been collected between posting and running, so both values are checked
        // again here.
        if (bitmap == null || imageView == null) return;

        // Fades the view in over 100 ms. setFillAfter keeps it fully opaque once the animation
        // ends.
        final AlphaAnimation opacity
                = new AlphaAnimation(0.0F, 1.0F);
        opacity.setDuration(100L);
        opacity.setInterpolator(new AccelerateDecelerateInterpolator());
        opacity.setFillAfter(true);
        imageView.startAnimation(opacity);

        imageView.setImageBitmap(bitmap);
    }

    @SuppressWarnings("RedundantIfStatement")
    @Override
    public final @NonNull LoadOutcome evaluate(final int attempt, final boolean isTaskSuccess, final @Nullable Bitmap output)
    {
        // A successful task with a null bitmap is not treated as a success.
        if (isTaskSuccess && output != null) {
            return LoadOutcomeImpl.success();
        }
        // If we have failed now more than 4 times we are considered a permanent failure.
        if (attempt > 4) {
            return LoadOutcomeImpl.failure();
        }
        // -- Implicit else;
        return LoadOutcomeImpl.retry();
    }
}
