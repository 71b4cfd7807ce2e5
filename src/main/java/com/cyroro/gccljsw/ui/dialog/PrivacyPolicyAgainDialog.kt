/*
 * Second privacy-policy prompt, shown as a centered popup titled with the app name. Declining
 * closes the dialog and then exits the whole app, while agreeing closes it and then runs the
 * caller's onAgainConfirm. Both actions run in dismissWith callbacks, so they happen only after
 * the popup has been dismissed.
 */
package com.cyroro.gccljsw.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import com.blankj.utilcode.util.AppUtils
import com.lxj.xpopup.core.CenterPopupView
import com.cyroro.gccljsw.R
import com.cyroro.gccljsw.databinding.DialogPrivacyPolicyAgainLayoutBinding
import me.hgj.mvvmhelper.ext.clickNoRepeat

@SuppressLint("ViewConstructor")
class PrivacyPolicyAgainDialog(
    context: Context,
    val onAgainConfirm: () -> Unit,
) : CenterPopupView(context) {

    private val binding by lazy { DialogPrivacyPolicyAgainLayoutBinding.bind(popupImplView) }

    override fun onCreate() {
        super.onCreate()
        // The title is filled in at runtime from the app_name string resource.
        binding.tvTitle.text = context.getString(R.string.app_name)
        binding.btnCancel.clickNoRepeat {
            dismissWith {
                // Exits the entire app, not just this dialog, so declining a second time leaves
                // the user no way to continue.
                AppUtils.exitApp()
            }
        }
        binding.btnConfirm.clickNoRepeat {
            dismissWith {
                onAgainConfirm()
            }
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_privacy_policy_again_layout
}
