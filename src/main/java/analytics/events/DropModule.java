/*
 * Filters and reshapes analytics reports before passing them on. Each report is handled in a
 * queued task in three steps. First, processFrame pairs timed start and end events, or on a
 * session-finalize flush emits closing events for every unfinished timed event. Next,
 * dispatchFrames runs each resulting report through the drop rules and forwards the ones kept.
 * Last, resetOnSessionFinalize clears rule state and the timed-event record after a finalize
 * flush. The timedEvents map is the state these steps share.
 */
package analytics.events;

import androidx.annotation.NonNull;

import com.flurry.sdk.be;
import com.flurry.sdk.ff;
import com.flurry.sdk.fk;
import com.flurry.sdk.fn;
import com.flurry.sdk.fs;
import com.flurry.sdk.gh;
import com.flurry.sdk.ji;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class DropModule extends fk {
  /**
   * Order matters: the first rule whose result is not DO_NOT_DROP drops the report, and later
   * rules are not consulted.
   */
  public List<fn> dropRules;
  /**
   * Maps an event name to its start reports not yet matched by an end, oldest first.
   */
  public final Map<String, List<Report>> timedEvents = new HashMap<>();

  public DropModule(ff feedback) {
    super("DropModule",feedback);
    dropRules = new ArrayList<>();
    dropRules.add(new StandardEventCountDropRule());
    dropRules.add(new EventLimitFilter());
    dropRules.add(new ScreenViewFrequencyDropRule());
    dropRules.add(new FragmentFrequencyDropRule());
    dropRules.add(new UserPropertyFilter());
  }

  @Override
  public final void OooO00o(final Report frame) {
    // The reset runs after dispatch, so the finalize flush and its generated closing events are
    // still judged against the rule state built up during the session.
    OooO(new Task(){
      @Override
      public final void execute() {
        List<Report> frames = processFrame(DropModule.this,frame);
        dispatchFrames(DropModule.this,frames);
        resetOnSessionFinalize(DropModule.this,frame);
      }
    });
  }

  public static List<Report>processFrame(DropModule module,Report frame) {
    List<Report> frames;
    // A set OooO0oO flag marks a timed event; OooO0oo then separates a start (set) from an end
    // (clear).
    if (frame.getType().equals(ji.ANALYTICS_EVENT) && ((gh)frame.getPayload()).OooO0oO) {
      frames = new ArrayList<>();
      String eventName = ((gh)frame.getPayload()).OooO0O0;
      List<Report> startEventFrames = module.timedEvents.get(eventName);
      if (((gh)frame.getPayload()).OooO0oo) {
        if (startEventFrames == null) {
          startEventFrames = new ArrayList<>();
        }
        // A start is recorded for later matching and is also forwarded as it is.
        startEventFrames.add(frame);
        module.timedEvents.put(eventName, startEventFrames);
        frames.add(frame);
      }
      else {
        // Ends match starts of the same name in first-in, first-out order: after starts A1 and A2,
        // the next end merges with A1.
        if (startEventFrames != null && !startEventFrames.isEmpty()) {
          Report startedEventFrame = startEventFrames.remove(0);
          mergeTimedEvent(startedEventFrame, frame);
          frames.add(frame);
        }
        else {
          // An end with no pending start is reported as dropped, and the returned list stays
          // empty.
          reportDrop(fn.OooO0o_4, frame);
        }
      }
    }
    else if (isSessionFinalizeFrame(frame)) {
      frames = module.collectTimedEvents(frame);
    }
    else {
      frames = new ArrayList<>();
      frames.add(frame);
    }
    return frames;
  }

  /**
   * The finalize frame is appended after the closing events, so they are dispatched before it. The
   * map is not cleared here; resetOnSessionFinalize does that.
   */
  public final List<Report> collectTimedEvents(@NonNull Report frame) {
    List<Report> frames = new ArrayList<>();
    Iterator iterator = timedEvents.entrySet().iterator();
    while(iterator.hasNext()) {
      Map.Entry<String, List<Report>> entry = (Map.Entry)iterator.next();
      for (Report endEvent : entry.getValue()) {
        gh eventFrame = (gh)endEvent.getPayload();
        String eventName = eventFrame.OooO0O0;
        int eventType = eventFrame.OooO0OO;
        long eventEndTime = System.currentTimeMillis();
        // For a start at 1000 ms closed at 4000 ms, the duration is 3000.
        long eventDuration = eventEndTime - eventFrame.OooO;
        Map<String, String> params = eventFrame.OooO0o0;
        Map<String, String> info = eventFrame.OooO0o_4;
        Report completeEvent = AnalyticsEvent.createCustomEvent(eventName, eventType, params, info, eventEndTime, eventDuration);
        frames.add(completeEvent);
      }
    }
    frames.add(frame);
    return frames;
  }

  /**
   * The end report takes the start's OooO0OO and gets a duration OooOO0O of end OooO minus start
   * OooO, for example 5000 - 2000 = 3000. Parameters are merged only when both maps are non-null.
   */
  public static void mergeTimedEvent(@NonNull Report startEventFrame,@NonNull Report endEventFrame) {
    gh startEvent = (gh)startEventFrame.getPayload();
    gh endEvent = (gh)endEventFrame.getPayload();
    endEvent.OooO0OO = startEvent.OooO0OO;
    endEvent.OooOO0O = endEvent.OooO - startEvent.OooO;
    Map<String, String> startParams = startEvent.OooO0o0;
    Map<String, String> endParams = endEvent.OooO0o0;
    if (startParams != null && endParams != null) {
      Map<String, String> startInfo = startEvent.OooO0o_4;
      Map<String, String> endInfo = endEvent.OooO0o_4;
      // If the start already exceeded the parameter limit, its info is copied onto the end and the
      // end's parameters are discarded.
      if (startInfo.get(IoUtils.sanitize("fl.parameter.limit.exceeded")) != null) {
        endInfo.putAll(startInfo);
        endParams.clear();
      } else {
        if (!startParams.isEmpty()) {
          Iterator it = startParams.entrySet().iterator();
          while (it.hasNext()) {
            Map.Entry<String, String> entry = (Map.Entry) it.next();
            // On a key conflict the end's value wins.
            if (!endParams.containsKey(entry.getKey())) {
              endParams.put(entry.getKey(), entry.getValue());
            }
          }
        }

        // With 6 start keys and 7 distinct end keys, the merge gives 13, which is more than 10.
        // The count is then recorded and the end falls back to the start's 6 parameters only.
        if (endParams.size() > 10) {
          endInfo.put(IoUtils.sanitize("fl.parameter.limit.exceeded.on.endevent"), IoUtils.sanitize(String.valueOf(endParams.size())));
          endParams.clear();
          endParams.putAll(startParams);
        }
      }
    }
  }

  /**
   * A rule may return an extra report in OooO0O0, which is forwarded at once and ahead of the
   * current report. Only results that do not drop the report are checked for one.
   */
  public static void dispatchFrames(DropModule module,List<Report>frames) {
    for (Report frame : frames) {
      boolean dropped = false;
      for (fn ruleImpl : module.dropRules) {
        fn.OooO00o result = ruleImpl.OooO00o(frame);
        if (!result.OooO00o.equals(fn.b.DO_NOT_DROP)) {
          reportDrop(result, frame);
          dropped = true;
          break;
        }

        if (result.OooO0O0 != null) {
          module.OooOOo(result.OooO0O0);
        }
      }

      if (!dropped) {
        FlurryLog.logAtLevel(4, "DropModule","Adding Frame:" + frame.getJsonString());
        module.OooOOo(frame);
      }
      else {
        FlurryLog.logAtLevel(4, "DropModule","Dropping Frame: " + frame.getType() + ":" + " " + frame.getJsonString());
      }
    }
  }

  /**
   * True only for a flush frame whose reason equals the REASON_SESSION_FINALIZE value.
   */
  public static boolean isSessionFinalizeFrame(@NonNull Report frame) {
    return frame.getType().equals(ji.FLUSH_FRAME)
           && ((FlushFramePayload)frame.getPayload()).flushReason.equals(fs.a.REASON_SESSION_FINALIZE.j);
  }

  public static void reportDrop(fn.OooO00o result, Report frame) {
    frame.getType();
    fn.b reason = result.OooO00o;
    // Drops for exceeding the standard-event count return here, before any drop metrics are built.
    if (reason.equals(fn.b.DROP_STANDARD_EVENTS_COUNT_EXCEEDED)) {
      return;
    }

    Map<String, String> dropMetrics = new HashMap<>();
    dropMetrics.put("fl.drop.reason", reason.n);
    dropMetrics.put("fl.drop.frame.type", String.valueOf(frame.getType()));
    be.OooO0o0();
  }

  /**
   * Acts only on a session-finalize flush, so pending starts and rule counters span the whole
   * session until it ends.
   */
  public static void resetOnSessionFinalize(DropModule module,Report frame) {
    if (isSessionFinalizeFrame(frame)) {
      FlurryLog.logAtLevel(4, "DropModule", "Resetting drop rules");
      for (fn ruleImpl : module.dropRules) {
        ruleImpl.a();
      }

      FlurryLog.logAtLevel(4, "DropModule","Reset start timed event record");
      module.timedEvents.clear();
    }
  }
}
