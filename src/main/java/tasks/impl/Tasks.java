/*
 * Static helpers that build already-finished tasks and block a thread until a task finishes. await
 * returns at once for a complete task. Otherwise it registers one BlockingListener for both
 * outcomes on the direct executor, waits on its latch, and then reads the outcome through
 * getResult.
 */
package tasks.impl;

import app.update.service.Preconditions;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class Tasks {

	public static <ResultT> Task<ResultT> forResult(ResultT result) {
		TaskImpl<ResultT> taskImpl = new TaskImpl<>();
		taskImpl.setResult(result);
		return taskImpl;
	}

	public static <ResultT> ResultT await(@NonNull Task<ResultT> task) throws ExecutionException, InterruptedException {
		Preconditions.checkNotNull(task, "Task must not be null");
		if (task.isComplete()) {
			return getResult(task);
		}
		BlockingListener blockingListener = new BlockingListener(null);
		addBlockingListeners(task, blockingListener);
		// The latch is released on whichever thread completes the task, since the DIRECT executor
		// runs the listener inside that thread's flush.
		blockingListener.await();
		return getResult(task);
	}

	public static <ResultT> Task<ResultT> forException(Exception exception) {
		TaskImpl<ResultT> taskImpl = new TaskImpl<>();
		taskImpl.setException(exception);
		return taskImpl;
	}

	public static <ResultT> ResultT getResult(Task<ResultT> task) throws ExecutionException {
		if (task.isSuccessful()) {
			return task.getResult();
		}
		// A failure comes out as an ExecutionException wrapping the task's exception.
		throw new ExecutionException(task.getException());
	}

	public static void addBlockingListeners(Task<?> task, BlockingListener blockingListener) {
		Executor executor = TaskExecutors.DIRECT;
		task.addOnSuccessListener(executor, blockingListener);
		task.addOnFailureListener(executor, blockingListener);
	}
}
