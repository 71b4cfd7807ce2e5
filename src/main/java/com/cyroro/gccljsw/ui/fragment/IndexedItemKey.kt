/*
 * Builds a lazy-list key by passing the index and its list element to key.
 */
package com.cyroro.gccljsw.ui.fragment

class IndexedItemKey(
    private val key: (Int, Any?) -> Any?,
    private val list: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = key(index, list[index])
}
