/*
 * DisposableEffectResult that unregisters a lifecycle observer from its owner when the effect
 * leaves composition or its keys change.
 */
package com.cyroro.gccljsw.ui.activity.rst

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver

class LifecycleObserverDisposable(
    private val owner: androidx.lifecycle.LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}
