/*
 * Builds a fixed chain of five modules and routes reports into its outer end. The constructor
 * creates them innermost first, because each constructor takes the module built before it as its
 * parent: root, sticky, frame (a DropModule), policy, then dispatch (a BufferModule). The flush
 * and dispatch methods all call into dispatchModule only.
 */
package analytics.events;

public final class AgentModules {

  public BufferModule dispatchModule;

  public DropModule frameModule;
  public PolicyModule policyModule;
  public RootModule rootModule;

  public StickyModule stickyModule;

  public AgentModules() {
    rootModule = new RootModule();
    stickyModule = new StickyModule(rootModule);
    frameModule = new DropModule(stickyModule);
    policyModule = new PolicyModule(frameModule);
    dispatchModule = new BufferModule(policyModule);
  }

  public final void flush() {
    this.dispatchModule.OooO0o(null);
  }

  public final void dispatch(Report report) {
    if (this.dispatchModule != null) {
      this.dispatchModule.OooO0Oo(report);
    }
  }

  public final void dispatchAsync(Report report) {
    if (this.dispatchModule != null) {
      this.dispatchModule.OooO0O0(report);
    }
  }
}
