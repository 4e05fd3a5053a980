/*
 * Empty marker type; SplitDelegateHolder keeps one instance of it once set.
 */
package splitinstall.internal;

public interface AdRuleHelper {}
