/*
 * Runs queued tasks either directly on the calling thread or on the supplied executor.
 */
package analytics.events;

import java.util.Timer;
import java.util.concurrent.Executor;

public final class ExecutorQueue extends AsyncTaskBase {

   public Executor executor;


   public ExecutorQueue(Executor executor, String name) {
      super(name, null);
      this.executor = executor;
   }

   @Override
   public final synchronized boolean submitTask(TaskExecutor.QueuedTask task) {
      // Returns false instead of throwing when the task or the executor fails; exceptions from an
      // inline task are caught here too.
      try {
         if (task.shouldRunInline()) {
            task.run();
         } else {
            this.executor.execute(task);
         }
         return true;
      } catch (Exception e) {
         return false;
      }
   }

   static {
      new Timer("ExecutorQueue Global Timer", true);
   }
}
