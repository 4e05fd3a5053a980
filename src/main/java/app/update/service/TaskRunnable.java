/*
 * Runnable base that calls doWork and sends any Exception it throws to an optional completion
 * source, so whoever waits on that task sees the failure instead of the exception escaping the
 * executing thread.
 */
package app.update.service;

import tasks.impl.TaskCompletionSource;

import androidx.annotation.Nullable;

public abstract class TaskRunnable implements Runnable {

   public final @Nullable TaskCompletionSource<?> task;

   // ИНИЦИАЛИЗАЦИЯ

   public TaskRunnable() {
      // Without a completion source, errors caught in run are dropped.
      this.task = null;
   }

   public TaskRunnable(@Nullable TaskCompletionSource<?> task) {
      this.task = task;
   }

   // ИНСТРУМЕНТЫ

   public abstract void doWork();

   public final void reportError(Exception e) {
      if (this.task != null) {
         this.task.trySetException(e);
      }
   }

   public final @Nullable TaskCompletionSource<?> getTask() {
      return this.task;
   }

   // ЗАПУСК

   @Override
   public final void run() {
      try {
         this.doWork();
      } catch (Exception e) {
         this.reportError(e);
      }
   }
}
