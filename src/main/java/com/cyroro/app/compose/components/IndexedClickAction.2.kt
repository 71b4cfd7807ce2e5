package com.cyroro.app.compose.components

class IndexedClickAction(
    private val debounce: Boolean,
    private val onClick: (Int, Any?) -> Unit,
    private val index: Int,
    private val items: List<Any?>,
    private val position: Int
) {
    fun runIndexed() {
        if (debounce && shouldDebounce()) return
        onClick(index, items[position])
    }
}
