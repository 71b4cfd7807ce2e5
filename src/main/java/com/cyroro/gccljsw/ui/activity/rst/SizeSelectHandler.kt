/*
 * Click callback for one size option: it passes its index to onSizeSelected unless
 * shouldDebounce() returns true, in which case the click is dropped.
 */
package com.cyroro.gccljsw.ui.activity.rst

import com.cyroro.app.compose.components.shouldDebounce

class SizeSelectHandler(private val onSizeSelected: (Int) -> Unit,
    private val index: Int) :
    Function0<Unit> {
    fun select() {
        if(!shouldDebounce()){
            onSizeSelected(index)
        }
    }
    public override operator fun invoke() {select()}
}
