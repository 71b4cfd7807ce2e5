/*
 * Collects the entries of a fixed permission list that are not yet granted and asks the system for
 * them with request code 1, and separately reports whether all of them are granted.
 */
package app.ar

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.cyroro.gccljsw.MyApp
import com.cyroro.gccljsw.StringDecoder

object PermissionHelper {
    private const val REQUEST_CODE = 1
    private val REQUIRED_PERMISSIONS =
        arrayOf(StringDecoder.decode("", ""))
    private val pendingPermissions by lazy { ArrayList<String>() }

    fun requestMissingPermissions(activity: Activity) {
        pendingPermissions.clear() // 每次只请求本次仍缺少的权限
        for (permission in REQUIRED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission)
                != PackageManager.PERMISSION_GRANTED) {
                pendingPermissions.add(permission)
            }
        }

        // With everything granted, no dialog is shown and no permission result reaches the
        // activity.
        if (pendingPermissions.isEmpty()) {
            // Nothing left to request.
            return
        }
        ActivityCompat.requestPermissions(
            activity, pendingPermissions.toTypedArray(), REQUEST_CODE)
    }

    /**
     * Checks against the application context from MyApp, so it can be called without an activity.
     */
    fun hasAllPermissions(): Boolean {
        for (permission in REQUIRED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(MyApp.getApp(), permission)
                != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

}
