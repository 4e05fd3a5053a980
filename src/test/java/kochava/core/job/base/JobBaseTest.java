package kochava.core.job.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.kochava.core.task.action.internal.TaskFailedException;
import com.kochava.core.task.internal.TaskQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.task.core.ManagedTask;
import app.task.core.Task;
import app.task.dispatch.PrimaryThreads;
import app.task.dispatch.TaskDispatcher;
import app.task.dispatch.TaskExecutor;
import app.task.spec.TaskAction;
import startup.ready.AsyncInitializer;

@RunWith(RobolectricTestRunner.class)
public class JobBaseTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final TaskExecutor executor = newExecutor();
    private final List<Boolean> finished = new CopyOnWriteArrayList<>();

    /** Fails with a retry delay until failures run out, or fails for good when failures < 0. */
    private final class CountingJob extends JobBase {
        final int failures;
        volatile int runs = 0;
        volatile boolean required = true;

        CountingJob(final TaskQueue queue, final int failures) {
            super(new BasicJobHost(context, executor, queue, null, (job, success) -> finished.add(success)));
            this.failures = failures;
        }

        @Override
        public boolean isRequired() {
            return required;
        }

        @Override
        public void performWork() throws TaskFailedException {
            runs++;
            if (failures < 0) {
                failWithoutRetry();
            }
            if (runs <= failures) {
                retryAfter(2000L);
            }
        }

        @Override
        public long getDelay() {
            return 0L;
        }
    }

    private static TaskExecutor newExecutor() {
        // A looper left from an earlier test no longer follows the test clock.
        PrimaryThreads.primaryThread = null;
        return TaskDispatcher.create((thread, error) -> { });
    }

    private static void await(final BooleanSupplier condition) throws InterruptedException {
        final long end = System.currentTimeMillis() + 10_000L;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10L);
        }
    }

    @Test
    public void aFailedJobRunsAgainAfterItsRetryDelayAndThenSucceeds() throws Exception {
        final CountingJob job = new CountingJob(TaskQueue.Worker, 1);
        job.start();
        await(() -> ((ManagedTask) job.task).isDelayed()
                && !shadowOf(PrimaryThreads.primaryThread.getLooper()).getNextScheduledTaskTime().isZero());
        assertEquals(1, job.runs);
        assertTrue(job.isStarted());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(() -> finished.size() == 1);
        assertEquals(2, job.runs);
        assertEquals(2, job.getAttempts());
        assertTrue(finished.get(0));
        assertTrue(job.isCompleted());
    }

    @Test
    public void aJobFailedWithoutRetryCompletesAsAFailure() throws Exception {
        final CountingJob job = new CountingJob(TaskQueue.Worker, -1);
        job.start();
        await(() -> finished.size() == 1);
        assertFalse(finished.get(0));
        assertEquals(1, job.runs);
    }

    @Test
    public void aJobThatIsNotRequiredCompletesWithoutRunning() throws Exception {
        final CountingJob job = new CountingJob(TaskQueue.Worker, 0);
        job.required = false;
        job.start();
        await(() -> finished.size() == 1);
        assertTrue(finished.get(0));
        assertEquals(0, job.runs);
    }

    @Test
    public void theOrderedQueueRunsOneTaskAtATime() throws Exception {
        final CountDownLatch release = new CountDownLatch(1);
        final List<String> order = new CopyOnWriteArrayList<>();
        final Task first = executor.createTask(TaskQueue.IO, TaskAction.create(() -> {
            order.add("first");
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (final InterruptedException ignore) {
            }
        }));
        final Task second = executor.createTask(TaskQueue.IO, TaskAction.create(() -> order.add("second")));
        first.start();
        second.start();
        await(() -> order.size() == 1);
        Thread.sleep(100L);
        assertEquals(List.of("first"), order);

        release.countDown();
        await(() -> order.size() == 2);
        assertEquals(List.of("first", "second"), order);
    }

    @Test
    public void aStoreThatIsNotLoadedInTimeFailsItsWait() throws Exception {
        final CountDownLatch release = new CountDownLatch(1);
        final CountDownLatch completed = new CountDownLatch(1);
        final AsyncInitializer store = new AsyncInitializer(context, executor, completed::countDown) {
            @Override
            public void initialize() {
                try {
                    release.await(5, TimeUnit.SECONDS);
                } catch (final InterruptedException ignore) {
                }
            }
        };
        try {
            store.waitUntilReadyFor(50);
            fail("expected a timeout");
        } catch (final RuntimeException expected) {
            assertEquals("waitUntilReady timed out", expected.getMessage());
        }
        assertFalse(store.isLoaded());

        release.countDown();
        store.waitUntilReadyFor(5000);
        assertTrue(store.isLoaded());
        await(() -> completed.getCount() == 0);
    }
}
