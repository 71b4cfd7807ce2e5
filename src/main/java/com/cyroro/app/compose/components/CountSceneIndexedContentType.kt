package com.cyroro.app.compose.components

internal class CountSceneIndexedContentType(
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    // The item is read, but no content type is assigned.
    override fun invoke(index: Int): Any? {
        @Suppress("UNUSED_VARIABLE")
        val item = items[index]
        return null
    }
}
