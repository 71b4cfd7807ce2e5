/*
 * Renders one history record card for a lazy list slot. invoke looks up the entry at the given
 * index and binds the rename and delete callbacks to that entry, while the item-click callback is
 * passed through unchanged.
 */
package com.cyroro.gccljsw.ui.fragment

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import entity.HistoryEntity

internal class MeasureRecordListItemContent(
    val entries: List<HistoryEntity>,
    val onRenameClick: (HistoryEntity) -> (Unit),
    val onDeleteClick: (HistoryEntity) -> (Unit),
    val onItemClick: (HistoryEntity) -> (Unit)
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must be within the bounds of entries; an out-of-range index throws
        // IndexOutOfBoundsException.
        val entity = entries[index]
        HistoryRecordCard(
            historyData = entity,
            onRenameClick = { onRenameClick(entity) },
            onDeleteClick = { onDeleteClick(entity) },
            onItemClick = onItemClick
        )
    }
}
