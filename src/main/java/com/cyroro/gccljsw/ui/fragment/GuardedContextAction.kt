/*
 * Runs measureAction with the held context when invoked as a function, skipping the call when
 * debounce is set and shouldDebounce() returns true.
 */
package com.cyroro.gccljsw.ui.fragment

import android.content.Context
import com.cyroro.app.compose.components.shouldDebounce
import app.home.measureAction

internal class GuardedContextAction(
    val debounce: Boolean,
    private val context: Context
) : () -> Unit {

    fun onClick() {
        if (debounce && shouldDebounce()) return
        measureAction.invoke(context)
    }

    override fun invoke() {
        onClick()
    }
}
