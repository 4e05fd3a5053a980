/*
 * Remembers reports of selected types and replays them when a FLUSH_FRAME report arrives. For
 * stickyTypes only the latest report of each type is kept, while for originOnlyTypes every report
 * is appended to a list. Each incoming report is first passed to OooOOo and then stored, so a
 * flush report goes out before the remembered reports are replayed after it.
 */
package analytics.events;

import com.flurry.sdk.ff;
import com.flurry.sdk.fk;
import com.flurry.sdk.ji;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class StickyModule extends fk {
  public static ji[] stickyTypes = new ji[]{
      ji.SESSION_INFO,
      ji.APP_INFO,
      ji.REPORTED_ID,
      ji.DEVICE_PROPERTIES,
      ji.NOTIFICATION,
      ji.REFERRER,
      ji.LAUNCH_OPTIONS,
      ji.CONSENT,
      ji.APP_STATE,
      ji.NETWORK,
      ji.LOCALE,
      ji.TIMEZONE,
      ji.APP_ORIENTATION,
      ji.DYNAMIC_SESSION_INFO,
      ji.LOCATION,
      ji.USER_ID,
      ji.BIRTHDATE,
      ji.GENDER
  };

  public static ji[] originOnlyTypes = new ji[]{
      ji.ORIGIN_ATTRIBUTE
  };

  /**
   * Keys are set once in the constructor, and store writes only types already present as keys, so
   * reports of other types are never kept.
   */
  public EnumMap<ji, Report> latestFrames;
  public EnumMap<ji, List<Report>> stickyQueues;

  public StickyModule(ff parent) {
    super("StickyModule", parent);
    this.latestFrames = new EnumMap<>(ji.class);
    this.stickyQueues = new EnumMap<>(ji.class);

    // Filling the keys with null makes containsKey the membership test that store relies on.
    for (ji type : stickyTypes) {
      this.latestFrames.put(type, null);
    }

    for (ji type : originOnlyTypes) {
      this.stickyQueues.put(type, null);
    }
  }

  @Override
  public final void OooO00o(final Report report) {
    this.OooO(new Task() {
      @Override
      public final void execute() {
        // Forward the report, then remember it if its type is sticky
        StickyModule.this.OooOOo(report);
        StickyModule.this.store(report);

        if (ji.FLUSH_FRAME.equals(report.getType())) {
          // EnumMap iterates in the enum's declaration order, so replay follows the order of the
          // ji constants rather than arrival order; a null value means that type has not been seen
          // yet.
          for (Map.Entry<ji, Report> frameEntry : StickyModule.this.latestFrames.entrySet()) {
            Report frame = frameEntry.getValue();
            if (frame != null) {
              StickyModule.this.OooOOo(frame);
            }
          }

          for (Map.Entry<ji, List<Report>> entry : StickyModule.this.stickyQueues.entrySet()) {
            List<Report> frames = entry.getValue();

            // A queue stays null until its first report arrives, and it is not cleared after a
            // replay, so each flush sends every stored entry again.
            if (frames == null || frames.size() == 0) {
              continue;
            }

            for (int i = 0; i < frames.size(); i++) {
              Report frame = frames.get(i);
              StickyModule.this.OooOOo(frame);
            }
          }
        }
      }
    });
  }

  private void store(Report report) {
    ji type = report.getType();
    // The new list is used only while the queue is still null; after that the existing list is
    // appended to in place.
    List<Report> frames = new ArrayList<>();

    if (this.latestFrames.containsKey(type)) {
      this.latestFrames.put(type, report);
    }

    if (this.stickyQueues.containsKey(type)) {
      if (this.stickyQueues.get(type) != null) {
        frames = this.stickyQueues.get(type);
      }
      frames.add(report);
      this.stickyQueues.put(type, frames);
    }
  }
}
