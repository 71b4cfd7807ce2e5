/*
 * Shows a centered privacy-consent popup whose onCreate fills in the title and a styled body with
 * two tappable links, then wires the two buttons. Confirm closes the popup, then records a
 * tracking event and calls onAgreeClick. Cancel closes it and opens PrivacyPolicyAgainDialog,
 * whose own agree callback tracks an event and calls the same onAgreeClick. The two dialogs
 * therefore share that callback, and it runs on whichever agree path the user takes.
 */
package com.cyroro.gccljsw.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import com.blankj.utilcode.util.SpanUtils
import com.lxj.xpopup.core.CenterPopupView
import com.cyroro.gccljsw.R
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.gccljsw.databinding.DialogPrivacyPolicyLayoutBinding
import com.cyroro.gccljsw.ui.activity.settings.WebViewActivity
import com.cyroro.gccljsw.utils.ext.showXPopup
import com.cyroro.gccljsw.utils.ext.trackEvent
import me.hgj.mvvmhelper.ext.clickNoRepeat

/**
 * The constructor requires a callback, so this popup can only be built in code, not inflated from
 * XML.
 */
@SuppressLint("ViewConstructor")
class PrivacyPolicyDialog(context: Context, val onAgreeClick: () -> Unit) : CenterPopupView(context) {

    /**
     * Binds onto popupImplView on first access, which happens in onCreate after super.onCreate().
     */
    private val binding: DialogPrivacyPolicyLayoutBinding by lazy { inflateBinding() }

    override fun getImplLayoutId(): Int = R.layout.dialog_privacy_policy_layout

    override fun onCreate() {
        super.onCreate()

        // 设置标题
        binding.tvTitle.text = String.format(
            StringDecoder.decode("", ""),
            "" + context.getString(R.string.app_name)
        )

        // 设置协议内容
        SpanUtils.with(binding.tvPrivacy)
            .append(StringDecoder.decode("", ""))
            .appendLine()
            .append(StringDecoder.decode("", ""))
            .appendLine()
            .setClickSpan(Color.parseColor(StringDecoder.decode("", "")), false) {
                openUserAgreement(it)
            }.append(StringDecoder.decode("", ""))
            .appendLine()
            .append(StringDecoder.decode("", ""))
            .setClickSpan(Color.parseColor(StringDecoder.decode("", "")), false) {
                openPrivacyPolicy(it)
            }.appendLine()
            .appendLine(StringDecoder.decode("", ""))
            .appendLine()
            .appendLine(StringDecoder.decode("", ""))
            .appendLine()
            .setForegroundColor(Color.parseColor(StringDecoder.decode("", "")))
            .appendLine(StringDecoder.decode("", ""))
            .setForegroundColor(Color.parseColor(StringDecoder.decode("", "")))
            .appendLine(StringDecoder.decode("", ""))
            .setForegroundColor(Color.parseColor(StringDecoder.decode("", "")))
            .appendLine(StringDecoder.decode("", ""))
            .setForegroundColor(Color.parseColor(StringDecoder.decode("", "")))
            .append(StringDecoder.decode("", ""))
            .setForegroundColor(Color.parseColor(StringDecoder.decode("", "")))
            .create()


        // dismissWith runs its block after this popup has closed, so the second dialog never
        // stacks on top of this one.
        binding.btnCancel.clickNoRepeat {
            dismissWith {
                showDisagreeDialog()
            }
        }

        binding.btnConfirm.clickNoRepeat {
            dismissWith {
                // The event is recorded before onAgreeClick, matching the agree path in
                // showDisagreeDialog.
                StringDecoder.decode("", "").trackEvent()
                onAgreeClick()
            }
        }
    }

    private fun inflateBinding(): DialogPrivacyPolicyLayoutBinding {
        return DialogPrivacyPolicyLayoutBinding.bind(popupImplView)
    }

    /**
     * Opens the web page in WebViewActivity using this popup's context; the same pattern is used
     * in openPrivacyPolicy.
     */
    private fun openUserAgreement(view: View) {
        WebViewActivity.start(context, StringDecoder.decode("", ""), StringDecoder.decode("", ""))
    }

    private fun openPrivacyPolicy(view: View) {
        WebViewActivity.start(context, StringDecoder.decode("", ""), StringDecoder.decode("", ""))
    }

    /**
     * Opens a second consent popup after a refusal, and its agree branch repeats the confirm
     * button's steps.
     */
    private fun showDisagreeDialog() {
        context.showXPopup(PrivacyPolicyAgainDialog(context) {
            StringDecoder.decode("", "").trackEvent()
            onAgreeClick()
        })
    }

}
