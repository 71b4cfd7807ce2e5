/*
 * Returns null for every index; an out-of-range index still throws.
 */
package com.cyroro.gccljsw.ui.fragment

class IndexedContentType(
    private val list: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        list[index]
        return null
    }
}
