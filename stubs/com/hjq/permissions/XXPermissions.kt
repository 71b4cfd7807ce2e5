// Stand-in for hjq XXPermissions (com.hjq.permissions, not served): checks over ContextCompat, requests through a
// headless fragment that asks the system with ActivityResultContracts.RequestMultiplePermissions.
package com.hjq.permissions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils

object XXPermissions {

    fun isGranted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun isGranted(context: Context, permissions: Array<out String>): Boolean = permissions.all { isGranted(context, it) }

    fun isGranted(context: Context, permissions: List<String>): Boolean = permissions.all { isGranted(context, it) }

    fun with(context: Context): PermissionRequest = PermissionRequest(context)

    /** Opens the app's page in the system settings, where the refused permissions can be granted. */
    fun startPermissionActivity(context: Context, permissions: List<String>) {
        // This always opens the app-details page, whatever permissions are passed; XXPermissions
        // picks a page that fits them.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}

class PermissionRequest internal constructor(private val context: Context) {
    private val permissions = LinkedHashSet<String>()

    fun permission(vararg permissions: String): PermissionRequest = apply { this.permissions.addAll(permissions) }

    fun permission(permissions: List<String>): PermissionRequest = apply { this.permissions.addAll(permissions) }

    /** Granted already: onGranted at once. Otherwise the system asks, and the answer goes to [callback]. */
    fun request(callback: OnPermissionCallback) {
        val asked = permissions.toList()
        if (XXPermissions.isGranted(context, asked)) {
            callback.onGranted(asked, true)
            return
        }
        val activity = generateSequence(context) { (it as? ContextWrapper)?.baseContext }.filterIsInstance<FragmentActivity>().firstOrNull()
            ?: ActivityUtils.getTopActivity() as? FragmentActivity
            ?: throw IllegalStateException("asking for permissions needs a FragmentActivity")
        val fragment = PermissionFragment()
        fragment.asked = asked
        fragment.callback = callback
        activity.supportFragmentManager.beginTransaction().add(fragment, null).commitAllowingStateLoss()
    }
}

/** Asks once for [asked] when it starts, reports to [callback] and removes itself. */
class PermissionFragment : Fragment() {
    internal var asked: List<String> = emptyList()
    internal var callback: OnPermissionCallback? = null
    private var launched = false

    private val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        val activity = requireActivity()
        val granted = asked.filter { XXPermissions.isGranted(activity, it) }
        val denied = asked - granted.toSet()
        val cb = callback
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        if (cb == null) return@registerForActivityResult
        if (granted.isNotEmpty()) cb.onGranted(granted, denied.isEmpty())
        if (denied.isNotEmpty()) {
            cb.onDenied(denied, denied.any { !ActivityCompat.shouldShowRequestPermissionRationale(activity, it) })
        }
    }

    override fun onStart() {
        super.onStart()
        if (!launched && callback != null) {
            launched = true
            launcher.launch(asked.toTypedArray())
        } else if (callback == null) {
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }
}
