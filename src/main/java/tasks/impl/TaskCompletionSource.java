/*
 * Producer side of a task that owns a TaskImpl, exposes it only as a Task, and forwards each
 * completion call to it, dropping the boolean the try forms return.
 */
package tasks.impl;

public final class TaskCompletionSource<ResultT> {

	public final TaskImpl<ResultT> task = new TaskImpl<>();

	public final void setResult(ResultT result) {
		task.setResult(result);
	}

	public final void setException(Exception e) {
		task.setException(e);
	}

	public final Task<ResultT> getTask() {
		return this.task;
	}

	public final void trySetException(Exception e) {
		task.trySetException(e);
	}

	public final void trySetResult(ResultT result) {
		task.trySetResult(result);
	}
}
