/*
 * Shows a full-screen popup with a title and message and starts the runtime request for the given
 * permissions as soon as the popup is created. The request result drives the rest. A full grant
 * dismisses the popup and then runs onConfirm. A partial grant or a denial shows deniedMessage as
 * a long toast and closes the popup. onConfirm is a var, so a holder can replace it before the
 * result arrives.
 */
package com.daldero.library.net.permissions

import android.content.Context
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.impl.FullScreenPopupView
import com.daldero.library.net.R
import com.daldero.library.net.databinding.DialogPermissionBinding
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

class PermissionsDialog(
    context: Context,
    private val requestTitle: String = "",
    private val requestMessage: String,
    private val deniedMessage: String,
    var onConfirm: () -> Unit,
    private vararg val permissions: String
) : FullScreenPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_permission
    }

    /**
     * Lazy, so the binding is made only when onCreate first reads it, after popupImplView has been
     * inflated.
     */
    private val mBind: DialogPermissionBinding by lazy {
        DialogPermissionBinding.bind(popupImplView)
    }

    override fun onCreate() {
        mBind.tvTitle.text = requestTitle
        mBind.tvMessage.text = requestMessage

        // The request uses the popup's activity, not the constructor context, and runs as soon as
        // the popup is created.
        XXPermissions.with(activity).permission(*permissions)
            .request(object : OnPermissionCallback {
                // Request finished: dismiss first, then confirm or report the denial
                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    dismissWith {
                        if (allGranted) {
                            onConfirm()
                        } else {
                            ToastUtils.showLong(deniedMessage)
                        }
                    }
                }

                // Request denied: report it and close the dialog
                override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                    super.onDenied(permissions, doNotAskAgain)
                    ToastUtils.showLong(deniedMessage)
                    dismiss()
                }
            })
    }
}
