/*
 * Click handler that records a tracking event and then finishes the hosting screen, but only when
 * that context is a CountResultActivity.
 */
package com.cyroro.gccljsw.ui.activity.rst

import android.content.Context
import com.cyroro.app.compose.components.shouldDebounce
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.gccljsw.utils.ext.trackEvent

internal class CloseClickAction(
    private val checkDebounce: Boolean,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // With checkDebounce false every tap passes; otherwise a tap passes only when
        // shouldDebounce() returns false.
        if (!checkDebounce || !shouldDebounce()) {
            StringDecoder.decode(
                "", ""
            ).trackEvent()
            (context as? CountResultActivity)?.finish()
        }
    }
}
