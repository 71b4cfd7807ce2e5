/*
 * Starts FeatureDescActivity with an explicit Intent built from the held context when invoked as a
 * function, unless debounce is enabled and shouldDebounce() returns true.
 */
package com.cyroro.gccljsw.ui.fragment

import android.content.Context
import android.content.Intent
import com.cyroro.app.compose.components.shouldDebounce
import com.cyroro.gccljsw.ui.activity.settings.FeatureDescActivity

internal class GuardedFeatureDescAction(
    val debounce: Boolean,
    private val context: Context
) : () -> Unit {

    fun onClick() {
        if (debounce && shouldDebounce()) return
        context.startActivity(Intent(context, FeatureDescActivity::class.java))
    }

    override fun invoke() {
        onClick()
    }
}
