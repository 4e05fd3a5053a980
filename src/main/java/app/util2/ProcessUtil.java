package app.util2;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import java.util.List;

@AnyThread
public final class ProcessUtil {
    
    // Gets the current process name, falling back to the package name
    @NonNull
    public static String getProcessName(@NonNull final Context context) {
        
        // Any failure in the lookups below falls back to the package name.
        try {
            int pid = android.os.Process.myPid();
            ActivityManager activityManager =
                    (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            
            if (activityManager == null) { return context.getPackageName(); }
            
            //-------------------------------------------
            // Running Applications
            for (ActivityManager.RunningAppProcessInfo value :
                    activityManager.getRunningAppProcesses()) {
                // Entries are null-checked. A null list from getRunningAppProcesses throws in the
                // loop and is caught below.
                if (value != null && value.pid == pid) {
                    return value.processName;
                }
            }
            
            //-------------------------------------------
            // Running Services
            for (ActivityManager.RunningServiceInfo serviceInfo :
                    activityManager.getRunningServices(Integer.MAX_VALUE)) {
                // Services are searched only when no running app process matched the pid.
                if (serviceInfo != null && serviceInfo.pid == pid) {
                    return serviceInfo.process;
                }
            }
        }
        catch (Throwable ignore) { }
        
        // Also reached when no process or service matches the pid.
        return context.getPackageName();
    }
    
    // Determines if we are running in the foreground application
    public static boolean isAppInForeground(@NonNull final Context context) {
        
        // Get current application package name
        final String packageName = context.getPackageName();
        
        // Get activity manager to review running processes
        final ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        
        // If we cannot review activity data, assume it is foreground
        if (activityManager == null || packageName == null) { return true; }
        
        // Get running processes
        final List<ActivityManager.RunningAppProcessInfo> appProcessInfoList =
                activityManager.getRunningAppProcesses();
        
        // If we cannot review running processes, assume it is foreground
        if (appProcessInfoList == null || appProcessInfoList.size() == 0) { return true; }
        
        // Verify if any processes that are set to foreground importance were started from our app
        for (final ActivityManager.RunningAppProcessInfo processInfo : appProcessInfoList) {
            // Only exactly IMPORTANCE_FOREGROUND counts. Higher values, such as visible or
            // service, are treated as not foreground.
            if (processInfo != null && processInfo.importance ==
                    ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                // pkgList names every package loaded in that process, so a process shared with
                // other packages also matches.
                for (final String entry : processInfo.pkgList) {
                    if (packageName.equals(entry)) {
                        return true;
                    }
                }
            }
        }
        
        // Reached only with a non-empty process list in which no foreground process includes this
        // package.
        return false;
    }
    
    public static boolean hasPermission(final @NonNull Context context,
                                        final @NonNull String permission) {
        // The check is made against this app's own package name.
        return context.getPackageManager()
                .checkPermission(permission, context.getPackageName()) ==
                PackageManager.PERMISSION_GRANTED;
    }
    
}
