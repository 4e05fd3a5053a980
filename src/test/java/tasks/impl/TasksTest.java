package tasks.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.play.core.tasks.RuntimeExecutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class TasksTest {

    @Test
    public void resultReachesListenersOnMainThreadAndExecutorAndAwait() throws Exception {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        Task<String> task = source.getTask();
        List<String> seen = new ArrayList<>();
        task.addOnCompleteListener(t -> seen.add("complete:" + t.getResult() + ":" + (Looper.myLooper() == Looper.getMainLooper())));
        task.addOnSuccessListener(TaskExecutors.DIRECT, result -> seen.add("success:" + result));
        task.addOnFailureListener(e -> seen.add("failure"));

        Thread completer = new Thread(() -> source.setResult("done"));
        completer.start();
        assertEquals("done", Tasks.await(task));
        completer.join();
        assertEquals(List.of("success:done"), seen);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("success:done", "complete:done:true"), seen);

        // A listener added after completion still fires once.
        task.addOnSuccessListener(TaskExecutors.DIRECT, result -> seen.add("late:" + result));
        assertEquals("late:done", seen.get(2));
        assertEquals(3, seen.size());
    }

    @Test
    public void exceptionFailsTaskAndAwait() throws Exception {
        IllegalStateException cause = new IllegalStateException("broken");
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        List<Exception> failures = new ArrayList<>();
        source.getTask().addOnFailureListener(Executors.newSingleThreadExecutor(), failures::add);
        source.getTask().addOnSuccessListener(TaskExecutors.DIRECT, r -> fail("no success"));
        source.setException(cause);

        try {
            Tasks.await(source.getTask());
            fail();
        } catch (ExecutionException e) {
            assertSame(cause, e.getCause());
        }
        try {
            source.getTask().getResult();
            fail();
        } catch (RuntimeExecutionException e) {
            assertSame(cause, e.getCause());
        }
        assertFalse(source.getTask().isSuccessful());
        // A second set is refused, a try is ignored.
        source.trySetResult("late");
        assertSame(cause, source.getTask().getException());
        try {
            source.setResult("late");
            fail();
        } catch (IllegalStateException expected) {
        }
        Thread.sleep(100);
        assertEquals(List.of(cause), failures);
    }

    @Test
    public void resultOfIncompleteTaskIsRefused() {
        Task<String> task = new TaskCompletionSource<String>().getTask();
        assertFalse(task.isComplete());
        assertNull(task.getException());
        try {
            task.getResult();
            fail();
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage().contains("not yet complete"));
        }
    }
}
