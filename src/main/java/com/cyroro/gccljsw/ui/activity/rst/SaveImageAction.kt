/*
 * Second step of the export chain: asks the view model to show save ads and hands it a
 * SaveToPicturesCallback that moves the saved image and reports the outcome.
 */
package com.cyroro.gccljsw.ui.activity.rst

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cyroro.gccljsw.vm.AppViewModel

internal class SaveImageAction(
    private val model: AppViewModel,
    private val context: Context,
    private val internalSavedPath: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        model.showSaveAds(
            callback = SaveToPicturesCallback(
                context,
                model,
                internalSavedPath
            )
        )
    }
}
