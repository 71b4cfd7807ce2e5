/*
 * As a () -> Unit, it finishes the context only if it is an IdPhotoPreviewActivity, skipping when
 * checkDebounce is set and shouldDebounce() returns true.
 */
package com.cyroro.gccljsw.ui.activity.rst

import android.content.Context
import com.cyroro.app.compose.components.shouldDebounce

class FinishActivityAction(
    private val checkDebounce: Boolean,
    private val context: Context,
) : () -> Unit {
    /** Finish current activity */
    fun finishActivity() {
        if (!checkDebounce || !shouldDebounce()) {
            (context as? IdPhotoPreviewActivity)?.finish()
        }
    }

    override fun invoke() {
        finishActivity()
    }

}
