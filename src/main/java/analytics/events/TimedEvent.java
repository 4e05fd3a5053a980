/*
 * Records one named timed event with its optional id, parameter map and pause state; startTime
 * comes from System.nanoTime, so only differences between readings mean anything.
 */
package analytics.events;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public final class TimedEvent {
  // Screen time events
  public final String tag;

  public final String name;
  public final String id;
  public final long startTime;

  public final Map<String, String> params;

  public boolean paused;

  /**
   * Both timers start at zero and are changed only by outside code.
   */
  public long accumulatedTime;

  public long lastResumeTime;

  public TimedEvent(@NonNull String eventName, @Nullable String eventId) {
    this.tag = "Flurry.ScreenTime";
    this.name = eventName;
    this.id = eventId;
    this.startTime = System.nanoTime();
    this.params = new HashMap<>();
    this.paused = false;
    this.accumulatedTime = 0L;
    this.lastResumeTime = 0L;
  }
}
