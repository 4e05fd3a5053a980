// Stand-in for XXPermissions' OnPermissionCallback (com.hjq.permissions, not served on Maven Central).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** all is true when every asked permission is granted. */
    void onGranted(List<String> permissions, boolean all);

    /** never is true when one of them is denied for good ("don't ask again"). */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
