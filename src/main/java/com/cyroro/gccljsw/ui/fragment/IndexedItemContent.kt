/*
 * Renders one row of a lazy settings list from the item at the given index in items. A divider is
 * shown on every row except the one at the last index of itemList; with five entries, index 4 has
 * none. The click action is remembered per item and context.
 */
package com.cyroro.gccljsw.ui.fragment

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.cyroro.gccljsw.StringDecoder
import app.home.SettingItem

class IndexedItemContent(
    private val items: List<SettingItem>,
    private val itemList: List<SettingItem>,
    private val context: Context
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        StringDecoder.decode("", "")
        val item = items[index]
        StringDecoder.decode("", "")
        val divider = index != itemList.lastIndex
        StringDecoder.decode("", "")
        val itemClickAction = remember(item, context) {
            ItemClickAction(item, context)
        }
        SettingItem(
            settingData = item,
            dividerVisible = divider,
            onClick = itemClickAction
        )
    }
}
