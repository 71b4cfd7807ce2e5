/*
 * Final step of the export chain: moves the file at the current internalSavedPath into the public
 * Pictures directory, with a decoded string as the last argument, and shows one of two decoded
 * toasts depending on whether moveToPublicDirWithStatus returns true.
 */
package com.cyroro.gccljsw.ui.activity.rst

import android.content.Context
import android.os.Environment
import androidx.compose.runtime.MutableState
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.gccljsw.utils.ext.moveToPublicDirWithStatus
import com.cyroro.gccljsw.vm.AppViewModel
import java.io.File

internal class SaveToPicturesCallback(
    private val context: Context,
    private val appVm: AppViewModel,
    private val internalSavedPath: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // The path is read when the callback runs, not when it is built, so a value set after the
        // click is the one used.
        if (File(internalSavedPath.value).moveToPublicDirWithStatus(
                context,
                Environment.DIRECTORY_PICTURES,
                StringDecoder.decode(
                    "", ""
                )
            )
        ) {
            appVm.showToast(
                StringDecoder.decode(
                    "", ""
                )
            )
        } else {
            appVm.showToast(
                StringDecoder.decode(
                    "", ""
                )
            )
        }
    }
}
