/*
 * Builds a clickable modifier with no press indication that moves the shared page index forward
 * through the OCR result list. Each click runs NextPageAction, which holds the caller's list and
 * MutableIntState. Because the index is Compose state, writing it recomposes whatever reads it.
 */
package com.cyroro.gccljsw.ui.activity.rst

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.cyroro.app.compose.components.shouldDebounce
import com.cyroro.gccljsw.data.bean.OcrResultData

/**
 * 下一页点击处理：页码边界判断。
 */
class NextPageModifier(
    private val checkDebounce: Boolean,
    private val ocrResultList: ArrayList<OcrResultData.OcrChildData>,
    private val currentPosition: MutableIntState
) {
    @Composable
    fun Modifier.createNextModifier(): Modifier {
        val interactionSource = remember { MutableInteractionSource() }
        return clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = NextPageAction(checkDebounce, ocrResultList, currentPosition)::incrementPage
        )
    }

    class NextPageAction(
        private val checkDebounce: Boolean,
        private val ocrResultList: ArrayList<OcrResultData.OcrChildData>,
        private val currentPosition: MutableIntState
    ) {
        fun incrementPage() {
            // When checkDebounce is true, a click that shouldDebounce rejects is dropped before
            // the index is read.
            if (checkDebounce && shouldDebounce()) {
                return
            }
            // The upper bound is size - 1. With 3 pages, index 1 moves to 2 and index 2 stays put.
            // An empty list gives a bound of -1, so the index never moves.
            if (currentPosition.intValue < ocrResultList.size - 1) {
                currentPosition.intValue += 1
            }
        }
    }
}
