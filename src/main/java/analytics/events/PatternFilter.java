/*
 * Accepts a file only when its entire name matches the given regular expression, as a
 * FilenameFilter for directory listings.
 */
package analytics.events;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

public final class PatternFilter implements FilenameFilter {
  public final Pattern pattern;
  public PatternFilter(Pattern pattern) {
    this.pattern = pattern;
  }

  @Override
  public final boolean accept(File file, String filename) {
    return pattern.matcher(filename).matches();
  }
}
