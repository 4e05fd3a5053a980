/*
 * Test of whether a Context's process is the one the caller expects.
 */
package app.util.packagecheck;

import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

@AnyThread
public interface PackageMatcher {

    boolean matches(@NonNull Context context);

}
