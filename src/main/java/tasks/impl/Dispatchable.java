/*
 * Common shape of the queued listener holders that ListenerQueue hands the finished task to.
 */
package tasks.impl;

public interface Dispatchable<ResultT> {

	public void dispatch(Task<ResultT> task);
}
