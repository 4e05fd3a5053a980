package app.update.service;

import java.io.File;
import java.util.ArrayList;

/**
 * Makes DexPathList elements for the given dex files.
 */
public interface ElementsMaker {

	Object[] makeElements(Object pathList, ArrayList pathFiles, File optimizedDirectory, ArrayList suppressedExceptions);
}
