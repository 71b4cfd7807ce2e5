/*
 * Maps a list index to a key by applying keySelector to the element at that index; the index must
 * lie within the list's bounds.
 */
package com.cyroro.gccljsw.ui.fragment

internal class MeasureRecordListItemKey(
    val keySelector: (Any?) -> Any,
    val list: List<Any>
) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        return keySelector.invoke(list[index])
    }
}
