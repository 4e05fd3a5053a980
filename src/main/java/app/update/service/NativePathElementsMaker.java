package app.update.service;

import java.util.List;

/**
 * Makes DexPathList native library path elements for the given directories.
 */
public interface NativePathElementsMaker {

	Object[] makePathElements(Object dexPathList, List nativeLibraryDirectories, List suppressedExceptions);
}
