package analytics.events;

public abstract class PriorityRunnable implements Runnable {
    public int priority = Integer.MAX_VALUE;
}
