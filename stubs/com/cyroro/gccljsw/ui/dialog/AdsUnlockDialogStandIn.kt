// Temporary stand-in for ui/dialog/AdsUnlockDialog.kt (helper `vip`) until that file is in the build: delete this file then.
package com.cyroro.gccljsw.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import com.lxj.xpopup.core.CenterPopupView
import com.cyroro.gccljsw.R
import com.cyroro.gccljsw.databinding.DialogAdsUnlockLayoutBinding
import com.cyroro.gccljsw.ui.activity.vip.MeasureVipActivity

/** The unlock choice: open VIP, watch an ad ([onAdsUnlock]) or close ([onCancelClick]). */
@SuppressLint("ViewConstructor")
class AdsUnlockDialog(
    context: Context,
    private val onCancelClick: () -> Unit,
    private val onAdsUnlock: () -> Unit,
) : CenterPopupView(context) {

    override fun onCreate() {
        val binding = DialogAdsUnlockLayoutBinding.bind(popupImplView)
        binding.btnUnlockVip.setOnClickListener { dismissWith { activity.startActivity(Intent(activity, MeasureVipActivity::class.java)) } }
        binding.btnUnlockAds.setOnClickListener { dismissWith { onAdsUnlock() } }
        binding.ivCameraClose.setOnClickListener { dismissWith { onCancelClick() } }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_ads_unlock_layout
}
