/*
 * Centered popup that only shows a hint text while an ad unlock is loading; it has no buttons, so
 * the code that shows it must also dismiss it.
 */
package com.cyroro.gccljsw.ui.dialog

import android.content.Context
import com.lxj.xpopup.core.CenterPopupView
import com.cyroro.gccljsw.R
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.gccljsw.databinding.DialogAdsUnlockLoadingLayoutBinding

class AdsUnlockLoadingDialog(
    context: Context,
) : CenterPopupView(context) {

    private val mBind by lazy { DialogAdsUnlockLoadingLayoutBinding.bind(popupImplView) }

    override fun onCreate() {
        super.onCreate()
        // Set after super.onCreate(), once the inflated view can be bound.
        mBind.tvHintText.text = StringDecoder.decode(
            "",
            "",
        ).format()
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_ads_unlock_loading_layout
}
