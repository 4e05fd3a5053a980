package app.update.service;

import splitinstall.internal.SplitInstallUtils;

import android.util.Log;

import com.google.android.play.core.internal.bf;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Patches a ClassLoader's DexPathList to add dex files and native library directories.
 */
public final class ClassLoaderPatcher implements DexInstaller {

  private static final String TAG = "SplitCompat";

  /**
   * Selects which installation strategy this instance uses.
   */
  public final int variant;

  public ClassLoaderPatcher() {
    variant = 0;
  }

  /**
   * The marker array is never read; only its parameter type picks the variant, so callers can pass
   * null cast to the array type.
   */
  public ClassLoaderPatcher(byte[] marker) {
    variant = 1;
  }

  public ClassLoaderPatcher(char[] marker) {
    variant = 2;
  }

  public ClassLoaderPatcher(float[] marker) {
    variant = 6;
  }

  public ClassLoaderPatcher(int[] marker) {
    variant = 4;
  }

  public ClassLoaderPatcher(short[] marker) {
    variant = 3;
  }

  public ClassLoaderPatcher(boolean[] marker) {
    variant = 5;
  }

  public ClassLoaderPatcher(byte[][] marker) {
    variant = 7;
  }

  /**
   * Installs a dex file, reading the existing elements' {@code zip} field.
   */
  public static boolean installZipDex(
      ClassLoader loader,
      File secondaryFolder,
      File zip,
      boolean reset) {
    return installDexFile(loader, secondaryFolder, zip, reset, createPathElementsMaker(), "zip", createZipDelegate());
  }

  /**
   * Creates the default delegate that makes dex elements.
   */
  public static ElementsMaker createPathElementsMaker() {
    return new PathElementsMaker();
  }

  /**
   * Installs a dex file, reading the existing elements' {@code path} field.
   */
  public static boolean installPathDex(
      ClassLoader loader,
      File primaryFolder,
      File optimizedDex,
      boolean optimized) {
    return installDexFile(loader, primaryFolder, optimizedDex, optimized, createPathElementsMaker(), "path", new DexCopierImpl());
  }

  /**
   * Adds the dex file to the class loader's dex elements unless it is already present.
   */
  @SuppressWarnings("unchecked")
  public static boolean installDexFile(
      ClassLoader loader,
      File folder,
      File dexFile,
      boolean isOptimized,
      ElementsMaker elementsMaker,
      String elementsField,
      DexCopier copier) {
    // makeElements reports per-file IOExceptions into this list instead of throwing, so failures
    // are checked after the elements are appended.
    ArrayList<IOException> suppressedExceptions = new ArrayList<>();
    Object dexPathList = getPathList(loader);
    FieldAccessor elementsArray = ReflectUtils.accessFieldUnchecked(dexPathList, "dexElements", Object.class);
    // This wraps the current dexElements array; the append below installs a new array and does not
    // change this snapshot.
    List<Object> elementsList = Arrays.asList((Object[]) elementsArray.get());
    List<File> partFiles = new ArrayList<>();
    for (Object element : elementsList) {
      // elementsField names the File field read from each existing element ("zip" or "path"), so
      // every element must carry a File field with that name.
      FieldAccessor fileAccessor = ReflectUtils.accessField(element, elementsField, File.class);
      File file = (File) fileAccessor.get();
      partFiles.add(file);
    }
    // If the dex is already present, return true without copying or building elements, so repeated
    // calls add nothing. File.equals compares path strings, so the same file reached by another
    // path is not detected.
    if (partFiles.contains(dexFile)) {
      return true;
    }
    // An unoptimized dex must be prepared by the copier first; if that fails, nothing is added and
    // false is returned.
    if (!isOptimized) {
      if (!copier.copyDex(dexPathList, dexFile, folder)) {
        String path = dexFile.getPath();
        Log.w(TAG, path.length() != 0 ? "Should be optimized ".concat(path) : new String("Should be optimized "));
        return false;
      }
    }
    ArrayList<File> files = new ArrayList<>(Collections.singleton(dexFile));
    Object[] array = elementsMaker.makeElements(dexPathList, files, folder, suppressedExceptions);
    // New elements go after the existing ones, so entries already in dexElements are searched
    // first.
    elementsArray.appendToArray(Arrays.asList(array));
    // Elements were appended before this check, so a throw here still leaves the elements that
    // were made installed.
    if (!suppressedExceptions.isEmpty()) {
      bf exception = new bf("DexPathList.makeDexElement failed");
      int size = suppressedExceptions.size();
      for (int i = 0; i < size; i++) {
        IOException ex = suppressedExceptions.get(i);
        Log.e(TAG, "DexPathList.makeDexElement failed", ex);
        ThrowableUtils.addSuppressed(exception, ex);
      }
      // The IOExceptions are also stored on the DexPathList, next to its own suppressed
      // exceptions.
      FieldAccessor exceptions = ReflectUtils.accessFieldUnchecked(dexPathList, "dexElementsSuppressedExceptions", IOException.class);
      exceptions.appendToArray(suppressedExceptions);
      throw exception;
    }
    return true;
  }

  /**
   * Creates an alternative delegate that makes dex elements.
   */
  public static ElementsMaker createDexDelegate() {
    return new PathElementsMaker(null);
  }

  /**
   * Creates the delegate that prepares a dex file before it is installed.
   */
  public static DexCopier createZipDelegate() {
    return new DexCopierImpl((byte[]) null);
  }

  /**
   * Prepends the parent directories of the given native libraries to
   * DexPathList.nativeLibraryDirectories.
   */
  public static void installNativeLibraryDirectories(ClassLoader loader, Set<File> libraryPaths) {
    // An empty set returns before the class loader is touched.
    if (libraryPaths.isEmpty()) {
      return;
    }
    // A set, so libraries that share a directory add it only once.
    Set<File> libraryParentPaths = new HashSet<>();
    for (File file : libraryPaths) {
      // Every path needs a parent; getParentFile() returns null for a path without one, and the
      // call on it throws.
      String parentPath = String.valueOf(file.getParentFile().getAbsolutePath());
      Log.d("Splitcompat",
          parentPath.length() != 0 ? "Adding native library parent directory: ".concat(parentPath)
              : new String("Adding native library parent directory: "));
      libraryParentPaths.add(file.getParentFile());
    }
    FieldAccessor nativeLibraryDirectoriesField =
        ReflectUtils.accessFieldUnchecked(getPathList(loader), "nativeLibraryDirectories", File.class);
    // Directories already listed are dropped, so none is added twice.
    libraryParentPaths.removeAll(Arrays.asList((File[]) nativeLibraryDirectoriesField.get()));
    // The read, copy and write of the array run under the same SplitInstallUtils class lock that
    // installNativePathElements uses.
    synchronized (SplitInstallUtils.class) {
      int size = libraryParentPaths.size();
      Log.d("Splitcompat", new StringBuilder(30).append("Adding directories ").append(size).toString());
      // Prepended, so the new directories are searched before the existing ones.
      nativeLibraryDirectoriesField.prependToArray(libraryParentPaths);
    }
  }

  /**
   * Installs native libraries through DexPathList.makePathElements.
   */
  public static void installNativeLibraries2(ClassLoader loader, Set<File> libraryPaths) {
    installNativePathElements(loader, libraryPaths, new PathElementsInvoker());
  }

  /**
   * Adds the parent directories of the given native libraries to
   * DexPathList.nativeLibraryDirectories and their path elements to
   * DexPathList.nativeLibraryPathElements.
   */
  @SuppressWarnings("unchecked")
  public static void installNativePathElements(ClassLoader loader, Set<File> nativeLibraryDirectories, NativePathElementsMaker pathElementsMaker) {
    if (nativeLibraryDirectories.isEmpty()) {
      return;
    }
    Set<File> libraryParentPaths = new HashSet<>();
    for (File file : nativeLibraryDirectories) {
      File parentFile = file.getParentFile();
      libraryParentPaths.add(parentFile);
    }
    Object pathList = getPathList(loader);
    // Here nativeLibraryDirectories is read as a List, whereas installNativeLibraryDirectories
    // reads it as an array. The caller must pick the method that matches the field's type on the
    // running platform.
    FieldAccessor nativeLibraryDirectoriesField = ReflectUtils.accessField(pathList, "nativeLibraryDirectories", List.class);
    synchronized (SplitInstallUtils.class) {
      List<File> files = new ArrayList<>((List<File>) nativeLibraryDirectoriesField.get());
      // After this, libraryParentPaths holds only new directories. Only these are appended to the
      // list and passed to makePathElements below, and the list may be empty.
      libraryParentPaths.removeAll(files);
      files.addAll(libraryParentPaths);
      nativeLibraryDirectoriesField.set(files);
    }
    List<IOException> suppressedExceptions = new ArrayList<>();
    Object[] nativeLibraryPathElements = pathElementsMaker.makePathElements(pathList, new ArrayList<File>(libraryParentPaths), suppressedExceptions);
    // By this point the directories are already in nativeLibraryDirectories; on failure, no path
    // elements are added.
    if (!suppressedExceptions.isEmpty()) {
      bf exception = new bf("Error in makePathElements");
      int size = suppressedExceptions.size();
      for (int i = 0; i < size; i++) {
        IOException ex = suppressedExceptions.get(i);
        ThrowableUtils.addSuppressed(exception, ex);
      }
      throw exception;
    }

    synchronized (SplitInstallUtils.class) {
      FieldAccessor nativeLibraryPathElementsField = ReflectUtils.accessFieldUnchecked(pathList, "nativeLibraryPathElements", Object.class);
      List<Object> nativeLibraryPathElementsValue = Arrays.asList(nativeLibraryPathElements);
      // Prepended, so the new path elements are searched before the existing ones.
      nativeLibraryPathElementsField.prependToArray(nativeLibraryPathElementsValue);
    }
  }

  /**
   * Creates a delegate that calls DexPathList.makePathElements with a null optimized directory.
   */
  public static NativePathElementsMaker createPathElementsInvoker() {
    return new PathElementsInvoker(null);
  }

  /**
   * Returns the DexPathList object in a ClassLoader.
   */
  public static Object getPathList(ClassLoader loader) {
    return ReflectUtils.accessField(loader, "pathList", Object.class).get();
  }

  @Override
  public final boolean installDex(ClassLoader loader, File folder, File dexFile, boolean isOptimized) {
    // Variants 0 and 1 read "zip" with createDexDelegate; 2 to 4 use installZipDex; 5 and 6 use
    // installPathDex; 7 and any other value read "path" with the default maker.
    ElementsMaker elementsMaker;
    DexCopier copier;
    String elementsField;
    switch (variant) {
      case 0:
      case 1:
        elementsMaker = createDexDelegate();
        copier = createZipDelegate();
        elementsField = "zip";
        break;
      case 2:
        return installZipDex(loader, folder, dexFile, isOptimized);
      case 3:
        return installZipDex(loader, folder, dexFile, isOptimized);
      case 4:
        return installZipDex(loader, folder, dexFile, isOptimized);
      case 5:
        return installPathDex(loader, folder, dexFile, isOptimized);
      case 6:
        return installPathDex(loader, folder, dexFile, isOptimized);
      default:
        elementsMaker = createPathElementsMaker();
        copier = new DexCopierImpl((char[]) null);
        elementsField = "path";
        break;
    }
    return installDexFile(loader, folder, dexFile, isOptimized, elementsMaker, elementsField, copier);
  }

  @Override
  public final void installNativeLibraries(ClassLoader loader, Set libraryPaths) {
    // Variants 0 and 1 prepend to the nativeLibraryDirectories array. Variants 2 to 4 call the
    // three-argument makePathElements, and all others the single-argument one.
    switch (variant) {
      case 0:
        installNativeLibraryDirectories(loader, libraryPaths);
        return;
      case 1:
        installNativeLibraryDirectories(loader, libraryPaths);
        return;
      case 2:
      case 3:
      case 4:
        installNativePathElements(loader, libraryPaths, createPathElementsInvoker());
        return;
      case 5:
        installNativeLibraries2(loader, libraryPaths);
        return;
      case 6:
        installNativeLibraries2(loader, libraryPaths);
        return;
      default:
        installNativeLibraries2(loader, libraryPaths);
        return;
    }
  }

}
