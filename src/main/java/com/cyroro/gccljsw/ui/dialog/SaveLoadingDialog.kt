/*
 * Shows a centered popup whose title is set once in onCreate from the constructor's title. The
 * class holds no other behaviour, so callers show it and close it themselves.
 */
package com.cyroro.gccljsw.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import com.lxj.xpopup.core.CenterPopupView
import com.cyroro.gccljsw.R
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.gccljsw.databinding.DialogSaveLoadingLayoutBinding

@SuppressLint("ViewConstructor")
class SaveLoadingDialog(context: Context, val title: String = StringDecoder.decode("", "")) : CenterPopupView(context) {

    private val binding: DialogSaveLoadingLayoutBinding by lazy { inflateBinding() }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_save_loading_layout
    }

    override fun onCreate() {
        super.onCreate()
        binding.tvTitle.text = title
    }

    private fun inflateBinding(): DialogSaveLoadingLayoutBinding {
        return DialogSaveLoadingLayoutBinding.bind(popupImplView)
    }
}
