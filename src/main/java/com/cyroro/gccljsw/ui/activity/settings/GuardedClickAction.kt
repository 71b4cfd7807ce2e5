/*
 * Wraps an action as a no-argument callback. When guarded is true, calls that shouldDebounce flags
 * are dropped; otherwise action runs.
 */
package com.cyroro.gccljsw.ui.activity.settings

import com.cyroro.app.compose.components.shouldDebounce

class GuardedClickAction(
    val guarded: Boolean,
    val action: () -> Unit,
) : () -> Unit {
    override operator fun invoke() {
        // 开启防抖且判定需要防抖时忽略本次调用
        if (guarded && shouldDebounce()) {
            return
        }
        action()
    }
}
