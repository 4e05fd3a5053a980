package app.util2;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

@AnyThread
public final class NetworkUtil {
    
    /**
     * Throws rather than returning null, so callers must catch UnsupportedOperationException.
     */
    @NonNull
    public static ConnectivityManager getConnectivityManager(@NonNull final Context context)
            throws UnsupportedOperationException
    {
        // If permissions are not available, throw exception.
        if (!ProcessUtil.hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            throw new UnsupportedOperationException("Missing permission ACCESS_NETWORK_STATE");
        }
        
        // If Connectivity Manager isn't available, throw exception.
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            throw new UnsupportedOperationException("Unable to get ConnectivityManager");
        }
        return connectivityManager;
    }
    
    // Without the permission or on failure, the network is assumed to be available
    public static boolean isNetworkAvailable(@NonNull final Context context) {
        // Without the permission the state can't be read, so callers go ahead as if online.
        if (!ProcessUtil.hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            return true;
        }
        try {
            // A null result means there is no active network and reads as offline.
            NetworkInfo info = getConnectivityManager(context).getActiveNetworkInfo();
            return info != null && info.isConnected();
        }
        catch (Throwable ignore) { return true; }
    }
    
    // Attempts to open the uri in a viewing activity.
    // Returns true if the activity was started, else returns false
    public static boolean openUri(@NonNull final Context context,
                                  @NonNull final Uri uri) {
        // With no activity to handle the uri, startActivity throws, and false is returned.
        try {
            Intent other = new Intent(Intent.ACTION_VIEW, uri);
            // Required when the context is not an Activity, where startActivity without this flag
            // throws.
            other.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(other);
            return true;
        }
        catch (Throwable ignore2) { return false; }
    }
    
}
