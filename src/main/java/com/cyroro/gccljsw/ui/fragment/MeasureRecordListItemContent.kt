package com.cyroro.gccljsw.ui.fragment

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import entity.HistoryEntity

internal class MeasureRecordListItemContent(
    val entries: List<HistoryEntity>,
    val onFirstAction: (HistoryEntity) -> (Unit),
    val onSecondAction: (HistoryEntity) -> (Unit),
    val onThirdAction: (HistoryEntity) -> (Unit)
) {

    @Composable
    operator fun invoke(item: LazyItemScope, index: Int) {
        val entity = entries[index]
        HistoryRecordCard(
            historyData = entity,
            onRenameClick = { onFirstAction(entity) },
            onDeleteClick = { onSecondAction(entity) },
            onItemClick = onThirdAction
        )
    }
}
