/*
 * Wraps any () -> Unit so that, when guarded is true, it runs only if shouldDebounce() returns
 * false.
 */
package com.cyroro.gccljsw.ui.fragment

import com.cyroro.app.compose.components.shouldDebounce

class ProfileGuardedClickAction(
    private val guarded: Boolean,
    private val onClick: () -> Unit,
) : () -> Unit {
    fun runGuarded() {
        if (guarded && shouldDebounce()) return
        onClick()
    }

    override fun invoke() {
        runGuarded()
    }
}
