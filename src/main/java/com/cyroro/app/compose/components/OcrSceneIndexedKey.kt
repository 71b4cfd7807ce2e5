/*
 * Gives the lazy grid a key for each cell by passing the index and items[index] to keyOf.
 */
package com.cyroro.app.compose.components

internal class OcrSceneIndexedKey(
    private val keyOf: (Int, Any?) -> Any,
    private val items: List<Any?>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any =
        keyOf(index, items[index])
}
