package analytics.events;

import java.util.List;

/**
 * Defines a callback to be invoked when a list with strings is available.
 */
public interface StringListCallback {
  /**
   * Passed in is a list with strings.
   */
  void onStringsReady(List<String> strings);

  void onComplete();
}
