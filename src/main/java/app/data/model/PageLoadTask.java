package app.data.model;

public final class PageLoadTask implements Runnable {
    public final SessionStore target;
    public final SessionEntry request;

    public PageLoadTask(SessionStore target, SessionEntry request) {
        this.target = target;
        this.request = request;
    }

    @Override
    public void run() {
        // Only the session id reaches the store. A null request
        // throws here.
        this.target.handleSessionCancel(this.request.sessionId);
    }
}
