/*
 * Writes each color it receives into the shared selectedColor state, so readers of that state
 * recompose.
 */
package com.cyroro.gccljsw.ui.activity.rst

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

class SelectedColorSetter(private val selectedColor: MutableState<Color>) : (Color) -> Unit {
    override fun invoke(color: Color) { selectedColor.value = color }
}
