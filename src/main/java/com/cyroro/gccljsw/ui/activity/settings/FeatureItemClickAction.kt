/*
 * Wraps a list, an index and a context as a no-argument callback that runs that item's onClick.
 */
package com.cyroro.gccljsw.ui.activity.settings

import android.content.Context

import app.home.ActionProvider

class FeatureItemClickAction(
    val featureData: List<ActionProvider>,
    val index: Int,
    val context: Context,
) : () -> Unit {
    override operator fun invoke() {
        featureData[index].onClick.invoke(context)
    }
}
