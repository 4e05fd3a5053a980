/*
 * Forwards each incoming report unchanged, by queuing a task that hands it to the inherited
 * OooOOo.
 */
package analytics.events;

import com.flurry.sdk.ff;
import com.flurry.sdk.fk;

public final class BufferModule extends fk{
  
  public BufferModule(ff feedback) {
    super("BufferModule",feedback);
  }

  @Override
  public final void OooO00o(final Report frame) {
    OooO(new Task() {
      @Override
      public final void execute() {
        OooOOo(frame);
      }
    });
  }

}
