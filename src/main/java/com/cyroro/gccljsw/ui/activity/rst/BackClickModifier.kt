/*
 * Builds a clickable modifier with no press indication that closes the OCR result screen. The
 * composable remembers one interaction source, and each click goes to a BackClickAction. That
 * action drops debounced clicks when checkDebounce is set, records a tracking event, then finishes
 * the activity.
 */
package com.cyroro.gccljsw.ui.activity.rst

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.app.compose.components.shouldDebounce
import com.cyroro.gccljsw.utils.ext.trackEvent

/**
 * 返回点击处理：退出当前页面。
 */
class BackClickModifier(
    private val checkDebounce: Boolean,
    private val context: Context
) {
    @Composable
    fun Modifier.createBackModifier(): Modifier {
        // remember keeps one interaction source across recompositions instead of creating a new
        // one each time.
        val interactionSource = remember { MutableInteractionSource() }
        return clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = BackClickAction(checkDebounce, context)::finishIfAllowed
        )
    }

    class BackClickAction(
        private val checkDebounce: Boolean,
        private val context: Context
    ) {
        fun finishIfAllowed() {
            if (checkDebounce && shouldDebounce()) {
                return
            }
            // The event is tracked before the cast, so it is still recorded when context is not an
            // OcrResultActivity and nothing gets finished.
            StringDecoder.decode("", "").trackEvent()
            (context as? OcrResultActivity)?.finish()
        }
    }
}
