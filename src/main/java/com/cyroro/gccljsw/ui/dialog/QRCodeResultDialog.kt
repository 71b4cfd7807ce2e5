/*
 * Shows a centered popup with a scanned QR result and lets the user either close it or copy the
 * result. The copy path closes the popup first and then hands the same result string to
 * onCopyClick.
 */
package com.cyroro.gccljsw.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import com.lxj.xpopup.core.CenterPopupView
import com.cyroro.gccljsw.R
import com.cyroro.gccljsw.databinding.DialogQrCodeResultLayoutBinding
import me.hgj.mvvmhelper.ext.clickNoRepeat

@SuppressLint("ViewConstructor")
class QRCodeResultDialog(context: Context, val result: String, val onCopyClick: (String) -> Unit) : CenterPopupView(context) {

    private val binding: DialogQrCodeResultLayoutBinding by lazy { inflateBinding() }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_qr_code_result_layout
    }

    override fun onCreate() {
        super.onCreate()
        binding.tvResult.text = result
        // Cancel only closes the popup and never calls onCopyClick.
        binding.btnCancel.setOnClickListener {
            dismiss()
        }
        // The callback runs only after the dismiss completes, and it receives the exact text shown
        // in tvResult.
        binding.btnCopyResult.clickNoRepeat {
            dismissWith {
                onCopyClick(result)
            }
        }
    }

    private fun inflateBinding(): DialogQrCodeResultLayoutBinding {
        return DialogQrCodeResultLayoutBinding.bind(popupImplView)
    }
}
