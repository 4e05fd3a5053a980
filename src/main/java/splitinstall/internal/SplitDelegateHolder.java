/*
 * Process-wide holder for an AdRuleHelper; once a non-null one is stored, later setDelegate calls
 * leave it unchanged.
 */
package splitinstall.internal;

import java.util.concurrent.atomic.AtomicReference;

public final class SplitDelegateHolder {
  public static final AtomicReference<AdRuleHelper> delegate = new AtomicReference<>(null);

  public static void setDelegate(AdRuleHelper delegate) {
    SplitDelegateHolder.delegate.compareAndSet(null, delegate);
  }

}
