package splitinstall.internal;

/**
 * Its class object is the lock under which class-loader paths are changed.
 */
public final class SplitInstallUtils {
}
