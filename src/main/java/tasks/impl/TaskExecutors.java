/*
 * Shared executors, where MAIN_THREAD posts to the main looper and DIRECT runs the runnable
 * inline.
 */
package tasks.impl;

import java.util.concurrent.Executor;

public final class TaskExecutors {

	public static final Executor MAIN_THREAD = new MainThreadExecutor();
	public static final Executor DIRECT = new DirectExecutor();
}
