// Stand-in for hjq XXPermissions' OnPermissionCallback (XXPermissions is not served), reached through permission.PermissionCallback.
package permission;

import java.util.List;

public interface PermissionCallback {

    /** The permissions now granted; allGranted when every asked permission is. */
    void onGranted(List<String> permissions, boolean allGranted);

    /** The permissions refused; doNotAskAgain when one of them can no longer be asked for. */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
