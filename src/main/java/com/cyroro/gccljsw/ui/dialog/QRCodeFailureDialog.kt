/*
 * Shows a centered popup telling the user that reading a QR code failed. Its only action is the
 * cancel button, which closes the popup.
 */
package com.cyroro.gccljsw.ui.dialog

import android.content.Context
import com.lxj.xpopup.core.CenterPopupView
import com.cyroro.gccljsw.R
import com.cyroro.gccljsw.databinding.DialogQrCodeFailureLayoutBinding
import me.hgj.mvvmhelper.ext.clickNoRepeat

class QRCodeFailureDialog(context: Context) : CenterPopupView(context) {

    /**
     * Binds onto popupImplView on first access in onCreate.
     */
    private val binding: DialogQrCodeFailureLayoutBinding by lazy { inflateBinding() }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_qr_code_failure_layout
    }

    override fun onCreate() {
        super.onCreate()
        // Tapping cancel is the only dismissal that this class wires up.
        binding.btnCancel.clickNoRepeat {
            dismiss()
        }
    }

    private fun inflateBinding(): DialogQrCodeFailureLayoutBinding {
        return DialogQrCodeFailureLayoutBinding.bind(popupImplView)
    }
}
