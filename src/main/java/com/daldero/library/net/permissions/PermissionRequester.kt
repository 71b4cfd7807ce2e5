/*
 * Checks whether runtime permissions are already granted and either runs the caller's callback at
 * once or shows a PermissionsDialog that makes the real request. The four named helpers each pass
 * a fixed permission set to requestPermissionList, which finds the top activity itself.
 * requestPermissions instead takes a context that defaults to the top activity. On both paths,
 * once the dialog is shown, it decides whether onConfirm runs.
 */
package com.daldero.library.net.permissions

import android.Manifest
import android.content.Context
import com.blankj.utilcode.util.ActivityUtils
import com.hjq.permissions.XXPermissions
import com.lxj.xpopup.XPopup

object PermissionRequester {

    /**
     * Only deniedMessage and onConfirm are required here. The title has a default and the message
     * defaults to an empty string.
     */
    fun requestCameraPermission(
        requestTitle: String = "权限使用说明",
        requestMessage: String = "",
        deniedMessage: String,
        onConfirm: () -> Unit
    ) {
        requestPermissionList(
            requestTitle,
            requestMessage,
            deniedMessage,
            onConfirm,
            Manifest.permission.CAMERA
        )
    }

    fun requestLocationPermission(
        requestTitle: String = "权限使用说明",
        requestMessage: String = "",
        deniedMessage: String,
        onConfirm: () -> Unit
    ) {
        // Fine and coarse location are checked and requested together as one set.
        requestPermissionList(
            requestTitle,
            requestMessage,
            deniedMessage,
            onConfirm,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }

    fun requestStoragePermission(
        requestTitle: String = "权限使用说明",
        requestMessage: String = "",
        deniedMessage: String,
        onConfirm: () -> Unit
    ) {
        requestPermissionList(
            requestTitle,
            requestMessage,
            deniedMessage,
            onConfirm,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    fun requestManageStoragePermission(
        requestTitle: String = "权限使用说明",
        requestMessage: String = "",
        deniedMessage: String,
        onConfirm: () -> Unit
    ) {
        // Passes only the all-files access permission, separately from the read and write pair
        // used by requestStoragePermission.
        requestPermissionList(
            requestTitle,
            requestMessage,
            deniedMessage,
            onConfirm,
            Manifest.permission.MANAGE_EXTERNAL_STORAGE
        )
    }

    /**
     * onConfirm comes before the vararg, so callers name it or pass it positionally. The
     * permissions are then listed after it.
     */
    fun requestPermissionList(
        requestTitle: String = "权限使用说明",
        requestMessage: String = "",
        deniedMessage: String,
        onConfirm: () -> Unit,
        vararg permissions: String
    ) {
        // Looked up on every call, so the check and the popup use whichever activity is in front
        // at that moment.
        val activity =
            ActivityUtils.getTopActivity()

        // The whole vararg array goes to the check. The callback runs here only when that check
        // passes for the set.
        val isAllowed = XXPermissions.isGranted(activity, permissions)
        if (isAllowed) {
            onConfirm()
        } else {
            // Unlike requestPermissions, this builder also sets dismissOnBackPressed(false) and dismissOnTouchOutside(false).
            XPopup.Builder(activity)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(
                    PermissionsDialog(
                        activity,
                        requestTitle,
                        requestMessage,
                        deniedMessage,
                        onConfirm,
                        *permissions
                    )
                )
                .show()
        }
    }

    /**
     * A default argument is evaluated at each call, so omitting context also picks the current top
     * activity. Unlike the other methods, requestMessage has no default here.
     */
    fun requestPermissions(
        context: Context = ActivityUtils.getTopActivity(),
        requestTitle: String = "权限使用说明",
        requestMessage: String,
        deniedMessage: String,
        onConfirm: () -> Unit,
        vararg permissions: String
    ) {
        val isAllowed = XXPermissions.isGranted(context, permissions)
        if (isAllowed) {
            onConfirm()
        } else {
            XPopup.Builder(context)
                .asCustom(
                    PermissionsDialog(
                        context,
                        requestTitle,
                        requestMessage,
                        deniedMessage,
                        onConfirm,
                        *permissions
                    )
                )
                .show()
        }

    }
}
