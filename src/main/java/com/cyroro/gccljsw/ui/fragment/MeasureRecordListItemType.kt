/*
 * Maps a list index to a content type by applying typeSelector to the element at that index; the
 * result may be null.
 */
package com.cyroro.gccljsw.ui.fragment

internal class MeasureRecordListItemType(
    val typeSelector: (Any?) -> Any?,
    val list: List<Any>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return typeSelector.invoke(list[index])
    }
}
