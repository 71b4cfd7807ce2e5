/*
 * Centered popup showing the measurement tips layout, whose only behavior is that its cancel
 * button closes it.
 */
package com.cyroro.gccljsw.ui.dialog

import android.content.Context
import com.lxj.xpopup.core.CenterPopupView
import com.cyroro.gccljsw.R
import com.cyroro.gccljsw.databinding.DialogMeasureTipsLayoutBinding
import me.hgj.mvvmhelper.ext.clickNoRepeat

class MeasureTipsDialog(
    context: Context,
) : CenterPopupView(context) {

    private val binding by lazy { DialogMeasureTipsLayoutBinding.bind(popupImplView) }

    /**
     * Unlike the other dialogs, super.onCreate() is not called here before wiring the button.
     */
    override fun onCreate() {
        binding.btnCancel.clickNoRepeat {
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_measure_tips_layout
}
