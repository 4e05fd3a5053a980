/*
 * Lazily created, process-wide PackageMatcher that checks whether the current process is the
 * expected one. It compares the process name with the package name, or with an explicit expected
 * name when one is set.
 */
package app.util.packagecheck;

import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util2.ProcessUtil;

@AnyThread
public final class PackageChecker implements PackageMatcher {

    @NonNull
    public static final Object lock = new Object();
    @Nullable
    public static volatile PackageMatcher instance = null;
    @Nullable
    public String expectedPackage = null;

    @NonNull
    public static PackageMatcher getInstance() {
        // Double-checked locking: the volatile read skips the lock once the instance exists, and
        // the second check under the lock stops two threads from each creating an instance.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new PackageChecker();
                }
            }
        }

        return instance;
    }

    @Override
    public final synchronized boolean matches(@NonNull final Context context) {
        final String pkg = context.getPackageName();
        // Example: with package pkg and expectedPackage null, process pkg:worker fails the check
        // and process pkg matches.
        final String current = ProcessUtil.getProcessName(context);

        // Without an explicit package, match only when the current process name equals the
        // package name (the main process).
        return (expectedPackage == null && current.equals(pkg)) || current.equals(expectedPackage);
    }
}
