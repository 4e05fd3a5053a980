package analytics.events;

/**
 * Sends a FLUSH_FRAME with the requested reason, then flushes the frame chain to its files.
 */
public final class FrameObserver implements Callback<String> {
    @Override
    public void onEvent(String reason) {
        StreamingManager.getInstance().sendFrame(FlushFrameEvent.createFlushFrame(1, reason));
        StreamingManager.getInstance().frameQueue.buffer.flush();
    }
}
