/*
 * A () -> Unit click callback that records a tracking event and then starts MeasureVipActivity
 * from the stored Context, unless guarded is true and shouldDebounce() drops the call.
 */
package com.cyroro.gccljsw.ui.fragment

import android.content.Context
import android.content.Intent
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.app.compose.components.shouldDebounce
import com.cyroro.gccljsw.ui.activity.vip.MeasureVipActivity
import com.cyroro.gccljsw.utils.ext.trackEvent

class VipGuardedAction(
    private val guarded: Boolean,
    private val context: Context,
) : () -> Unit {
    fun openVipScreen() {
        if (guarded && shouldDebounce()) return
        // The event is tracked before the launch, and a debounced click does neither.
        StringDecoder.decode("", "").trackEvent()
        context.startActivity(Intent(context, MeasureVipActivity::class.java))
    }

    override fun invoke() {
        openVipScreen()
    }
}
