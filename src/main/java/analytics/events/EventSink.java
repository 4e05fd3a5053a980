/*
 * Three callbacks given to a policy: deliver or retry a report, or submit a task.
 */
package analytics.events;

public interface EventSink {

  void deliver(Report report);

  void retry(Report report);

  void submit(Runnable r);
}
