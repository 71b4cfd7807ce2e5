package com.cyroro.app.compose.components

internal class IndexedClickAction(
    private val debounce: Boolean,
    private val onClick: (Any?) -> Unit,
    private val items: List<Any?>,
    private val index: Int,
) : Function0<Unit> {
    fun performClick() {
        if (debounce && shouldDebounce()) return
        onClick(items[index])
    }

    override fun invoke() {
        performClick()
    }
}
