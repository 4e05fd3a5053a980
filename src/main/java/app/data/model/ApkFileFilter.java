/*
 * Accepts file names that begin with the prefix followed by a hyphen and end in ".apk", so "base"
 * matches "base-arm64.apk" but not "base.apk".
 */
package app.data.model;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Filter utility class for handling APK files.
 */
public final class ApkFileFilter implements FilenameFilter {
  public final String prefix;

  public ApkFileFilter(String prefix) {
    this.prefix = prefix;
  }

  @Override
  public final boolean accept(File dir, String name) {
    return name.startsWith(String.valueOf(this.prefix).concat("-")) && name.endsWith(".apk");
  }
}
