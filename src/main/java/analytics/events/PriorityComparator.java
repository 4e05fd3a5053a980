/*
 * Orders runnables by ascending priority number, so lower values come first. The priority is read
 * from a PriorityRunnable directly or from one held inside a RunnableWrapper.
 */
package analytics.events;

import android.util.Log;

import java.util.Comparator;

public final class PriorityComparator implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      byte result = 0;
      Runnable firstRunnable = (Runnable)first;
      Runnable secondRunnable = (Runnable)second;
      int firstPriority = priorityOf(firstRunnable);
      int secondPriority = priorityOf(secondRunnable);
      // For priorities 2 and 5 this returns -1; equal priorities return 0.
      if (firstPriority < secondPriority) {
         result = -1;
      }
      else if (firstPriority > secondPriority) {
         result = 1;
      }
      return result;
   }

   public static int priorityOf(Runnable runnable) {
      // Null runnables, wrappers holding null and unknown classes keep Integer.MAX_VALUE, so they
      // sort after every real priority.
      int priority = Integer.MAX_VALUE;
      StringBuilder message;
      if (runnable != null) {
         if (runnable instanceof RunnableWrapper) {
            RunnableWrapper wrapper = (RunnableWrapper)runnable;
            PriorityRunnable wrapped = (PriorityRunnable)wrapper.getRunnable();
            if (wrapped != null) {
               priority = wrapped.priority;
            }
         } else if (runnable instanceof PriorityRunnable) {
            priority = ((PriorityRunnable)runnable).priority;
         } else {
            // Unknown types are logged only in debug mode.
            message = new StringBuilder("Unknown runnable class: ");
            message.append(runnable.getClass().getName());
            FlurryLog.logDebugOnly(Log.ERROR, "PriorityComparator", message.toString());
         }
      }

      return priority;
   }
}
