package app.update.service;

import java.io.File;
import java.util.List;

/**
 * Make the path elements by simply invoking the existing DexPathList.makePathElements
 */
public final class PathElementsInvoker implements NativePathElementsMaker {

    /**
     * 0 calls the single-argument makePathElements, any other value the three-argument one.
     */
    public final int variant;

    public PathElementsInvoker() {
        variant = 0;
    }

    /**
     * The marker is never read; its type only selects variant 1.
     */
    public PathElementsInvoker(byte[] marker) {
        variant = 1;
    }

    @Override
    public final Object[] makePathElements(Object dexPathList, List nativeLibraryDirectories, List suppressedExceptions) {
        // The three-argument call passes a null File and lets the platform record IOExceptions in
        // suppressedExceptions; the single-argument call records none.
        return (Object[]) (variant != 0
                ? ReflectUtils.invokeMethod3(dexPathList, "makePathElements", Object[].class, List.class, nativeLibraryDirectories, File.class, null, List.class, suppressedExceptions)
                : ReflectUtils.invokeMethod(dexPathList, "makePathElements", Object[].class, List.class, nativeLibraryDirectories));
    }

}
