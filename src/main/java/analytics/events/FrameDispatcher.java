/*
 * Passes each submitted report straight to the dispatch method of a single AgentModules instance.
 */
package analytics.events;

public final class FrameDispatcher {
  public AgentModules buffer = new AgentModules();

  public final void submit(Report frame) {
    buffer.dispatch(frame);
  }

}
