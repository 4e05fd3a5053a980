/*
 * Builds the element array of a class loader path list by calling either makeDexElements or
 * makePathElements on it through reflection. The constructor used fixes which of the two is
 * called.
 */
package app.update.service;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class PathElementsMaker implements ElementsMaker {
  /** Non-zero selects makeDexElements, zero selects makePathElements. */
  public final int useDexElements;

  public PathElementsMaker() {
    // The no-argument form selects makePathElements.
    this.useDexElements = 0;
  }

  public PathElementsMaker(byte[] unused) {
    // The array's contents are ignored; only choosing this constructor matters, and it selects
    // makeDexElements.
    this.useDexElements = 1;
  }

  @Override
  public final Object[] makeElements(
      Object pathList,
      ArrayList pathFiles,
      File optimizedDirectory,
      ArrayList suppressedExceptions) {
    // Each declared parameter type is given before its value. The types have to match the target's
    // signature, which is why ArrayList is used for makeDexElements and List for makePathElements.
    return useDexElements != 0
        ? (Object[])
            ReflectUtils.invokeMethod3(
                pathList,
                "makeDexElements",
                Object[].class,
                ArrayList.class,
                pathFiles,
                File.class,
                optimizedDirectory,
                ArrayList.class,
                suppressedExceptions)
        : (Object[])
            ReflectUtils.invokeMethod3(
                pathList,
                "makePathElements",
                Object[].class,
                List.class,
                pathFiles,
                File.class,
                optimizedDirectory,
                List.class,
                suppressedExceptions);
  }
}
