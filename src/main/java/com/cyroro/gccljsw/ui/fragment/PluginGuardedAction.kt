/*
 * Wraps an ActionProvider's onClick as a () -> Unit, passing it the held Context.
 */
package com.cyroro.gccljsw.ui.fragment

import android.content.Context
import app.home.ActionProvider
import com.cyroro.app.compose.components.shouldDebounce

class PluginGuardedAction(
    private val guarded: Boolean,
    private val provider: ActionProvider,
    private val context: Context,
) : () -> Unit {
    fun invokePlugin() {
        // shouldDebounce() runs only when guarded is true, and a true result drops this click.
        if (guarded && shouldDebounce()) return
        provider.onClick.invoke(context)
    }

    override fun invoke() {
        invokePlugin()
    }
}
