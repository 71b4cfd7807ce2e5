/*
 * When guarded, a click is dropped whenever shouldDebounce() returns true; otherwise the action
 * runs.
 */
package com.cyroro.gccljsw.ui.fragment

import com.cyroro.app.compose.components.shouldDebounce

class ThrottledSettingClick(
    private val guarded: Boolean,
    private val action: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        if (guarded && shouldDebounce()) {
            return
        }
        action()
    }
}
