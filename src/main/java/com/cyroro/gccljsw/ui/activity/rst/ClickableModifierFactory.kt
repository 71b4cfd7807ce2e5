/*
 * Makes any element clickable with no visual press feedback, and runs a FinishActivityAction built
 * from the debounce flag and context when it is clicked. An instance is itself a composable
 * function from Modifier to Modifier, so it can be passed wherever such a lambda is expected;
 * invoke simply hands its argument to clickableModifier.
 */
package com.cyroro.gccljsw.ui.activity.rst

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.cyroro.gccljsw.StringDecoder

class ClickableModifierFactory(private val checkDebounce: Boolean,
    private val context: Context) :
    @Composable (Modifier) -> Modifier {
    @Composable
    public fun clickableModifier(composed: Modifier): Modifier {
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        // remember keeps one interaction source across recompositions, so press state is not reset
        // each time the caller recomposes.
        val interactionSource: MutableInteractionSource =
            remember<MutableInteractionSource>({ MutableInteractionSource() })
        return composed.clickable(
                interactionSource =interactionSource,
                indication =null,
                onClickLabel= null,
                role=null,
                onClick=FinishActivityAction(checkDebounce, context)
            )
    }
    @Composable
    public override operator fun invoke(modifier: Modifier): Modifier {
        return clickableModifier(modifier)
    }
}
