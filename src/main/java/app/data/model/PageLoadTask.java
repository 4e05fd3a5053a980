package app.data.model;

public final class PageLoadTask implements Runnable {
    public final SessionStore target;
    public final PageRef request;

    public PageLoadTask(SessionStore target, PageRef request) {
        this.target = target;
        this.request = request;
    }

    @Override
    public void run() {
        // Only the start index reaches the store; end and volume are not read. A null request
        // throws here.
        this.target.handleSessionCancel(this.request.start);
    }
}
