/*
 * Lets a thread block until a task finishes either way, because both the success and failure
 * callbacks release the same single-count latch that await waits on.
 */
package tasks.impl;

import java.util.concurrent.CountDownLatch;

public final class BlockingListener implements OnSuccessListener, OnFailureListener {

	public final CountDownLatch latch = new CountDownLatch(1);

	public BlockingListener(byte[] bytes) {
	}

	public final void await() throws InterruptedException {
		latch.await();
	}

	@Override
	public final void onFailure(Exception exception) {
		latch.countDown();
	}

	@Override
	public final void onSuccess(Object obj) {
		latch.countDown();
	}
}
