/*
 * Debounced click that calls onClick with index and items[position]. The index value labels the
 * call, and position picks which item is passed.
 */
package com.cyroro.app.compose.components

internal class IndexedClickAction(
    private val debounce: Boolean,
    private val onClick: (Int, Any?) -> Unit,
    private val index: Int,
    private val items: List<Any?>,
    private val position: Int
) : Function0<Unit> {
    /**
     * Uses index for both roles and leaves out the label, so index 3 gives onClick only items[3].
     */
    constructor(debounce: Boolean, onClick: (Any?) -> Unit, items: List<Any?>, index: Int) :
        this(debounce, { _, item -> onClick(item) }, index, items, index)

    fun performClick() {
        if (debounce && shouldDebounce()) return
        onClick(index, items[position])
    }

    fun runIndexed() = performClick()

    override fun invoke() {
        performClick()
    }
}
