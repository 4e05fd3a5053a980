/*
 * Module in the chain that shows each incoming report to a list of policies. The list starts with
 * one CallbackPolicy, which holds an EventSink bound to this module's own methods. Both overridden
 * entry points wrap the policy loop in a Task handed to OooO. OooO00o then calls OooOOo inside
 * that same task, after the loop. OooO0O0 returns the superclass result directly.
 */
package analytics.events;

import com.flurry.sdk.ff;
import com.flurry.sdk.fk;
import com.flurry.sdk.fs;

import java.util.ArrayList;
import java.util.List;

public final class PolicyModule extends fk {
  public List<fs> policies;
  /**
   * Each callback calls straight back into this module, so a policy can re-enter OooO0Oo, OooOOo
   * or OooO with a report.
   */
  public EventSink callbacks = new EventSink() {
    @Override
    public void deliver(Report report) {
      PolicyModule.this.OooO0Oo(report);
    }

    @Override
    public void retry(Report report) {
      PolicyModule.this.OooOOo(report);
    }

    @Override
    public void submit(Runnable r) {
      PolicyModule.this.OooO(r);
    }
  };

  public PolicyModule(ff parent) {
    super("PolicyModule", parent);
    this.policies = new ArrayList<>();
    this.policies.add(new CallbackPolicy(this.callbacks));
  }

  @Override
  public final void OooO00o(final Report report) {
    this.OooO(new Task() {
      @Override
      public void execute() {
        // Let every policy see the report before it is forwarded
        for (fs policy : PolicyModule.this.policies) {
          policy.OooO00o(report);
        }
        PolicyModule.this.OooOOo(report);
      }
    });
  }

  @Override
  public final ff.a OooO0O0(final Report report) {
    this.OooO(new Task() {
      @Override
      public void execute() throws Exception {
        // Let every policy see the report
        for (fs policy : PolicyModule.this.policies) {
          policy.OooO00o(report);
        }
      }
    });
    // The return value comes from the superclass, not from the queued task.
    return super.OooO0O0(report);
  }
}
