/*
 * Renders one lazy-list row. The card's content comes from items[index], while its click handler
 * is a FeatureItemClickAction built from featureData, the index and the context. The handler is
 * remembered, so it is rebuilt only when one of those three inputs changes.
 */
package com.cyroro.gccljsw.ui.activity.settings

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import app.home.ActionProvider

class FeatureListItemContent(
    val items: List<ActionProvider>,
    val featureData: List<ActionProvider>,
    val context: Context,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val item = items[index]
        FeatureItem(
            featureData = item,
            onClick = remember(featureData, index, context) {
                FeatureItemClickAction(
                    featureData = featureData,
                    index = index,
                    context = context,
                )
            },
        )
    }
}
