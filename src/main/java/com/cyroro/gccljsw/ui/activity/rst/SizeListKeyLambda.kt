/*
 * Builds each grid key by calling keyOf with the index as receiver and items[index].
 */
package com.cyroro.gccljsw.ui.activity.rst

import app.home.PhotoSize

class SizeListKeyLambda(
    private val keyOf: Int.(PhotoSize) -> Any,
    private val items: List<PhotoSize>,
) : (Int) -> Any {

    override fun invoke(index: Int): Any = keyOf(
        index,
        items[index]
    )

}
