/*
 * Centered popup offering two ways to unlock a feature: opening the VIP screen or watching an ad,
 * plus a close icon. Creating the dialog and tapping any of the three buttons each send a tracking
 * event. Every button first dismisses the popup and runs its action in the dismissWith callback,
 * so the next screen or callback starts only once the dialog is gone. The caller supplies what
 * happens for the ad and cancel choices.
 */
package com.cyroro.gccljsw.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import com.lxj.xpopup.core.CenterPopupView
import com.cyroro.gccljsw.R
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.gccljsw.databinding.DialogAdsUnlockLayoutBinding
import com.cyroro.gccljsw.ui.activity.vip.MeasureVipActivity
import com.cyroro.gccljsw.utils.ext.trackEvent
import me.hgj.mvvmhelper.ext.setOnclickNoRepeat

@SuppressLint("ViewConstructor")
class AdsUnlockDialog(
    context: Context,
    private val onCancelClick: () -> Unit,
    private val onAdsUnlock: () -> Unit,
) : CenterPopupView(context) {

    /**
     * Bound lazily because popupImplView exists only after the layout from getImplLayoutId is
     * inflated, so first access must come in onCreate or later.
     */
    private val binding by lazy { DialogAdsUnlockLayoutBinding.bind(popupImplView) }

    override fun onCreate() {
        StringDecoder.decode("", "").trackEvent()
        // One shared listener covers all three views, and the when picks the branch by the view
        // that was tapped.
        setOnclickNoRepeat(binding.btnUnlockVip, binding.btnUnlockAds, binding.ivCameraClose) {
            when (it) {
                binding.btnUnlockVip -> dismissWith {
                    StringDecoder.decode("", "").trackEvent()
                    // The VIP screen is started from the popup's host activity, not from the
                    // constructor's context.
                    activity.startActivity(Intent(activity, MeasureVipActivity::class.java))
                }

                binding.btnUnlockAds -> dismissWith {
                    StringDecoder.decode("", "").trackEvent()
                    onAdsUnlock()
                }

                binding.ivCameraClose -> dismissWith {
                    StringDecoder.decode("", "").trackEvent()
                    onCancelClick()
                }
            }
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_ads_unlock_layout
}
