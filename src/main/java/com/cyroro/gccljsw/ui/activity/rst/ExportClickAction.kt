/*
 * Export button handler: after the optional debounce check it records a tracking event and asks
 * the view model for media permission, passing a SaveImageAction that leads on to the save ads and
 * then to moving the saved image into Pictures.
 */
package com.cyroro.gccljsw.ui.activity.rst

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cyroro.app.compose.components.shouldDebounce
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.gccljsw.utils.ext.trackEvent
import com.cyroro.gccljsw.vm.AppViewModel

internal class ExportClickAction(
    private val checkDebounce: Boolean,
    private val model: AppViewModel,
    private val context: Context,
    private val internalSavedPath: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // Ignore repeated taps only when debouncing is requested
        if (checkDebounce && shouldDebounce()) {
            return
        }
        StringDecoder.decode(
            "", ""
        ).trackEvent()
        // The internalSavedPath state object travels down the chain, so the path is read only when
        // the final callback runs.
        model.requestMediaPermission(
            context,
            SaveImageAction(
                model,
                context,
                internalSavedPath
            )
        )
    }
}
