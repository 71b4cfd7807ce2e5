package com.cyroro.gccljsw.ui.activity.rst

import app.home.PhotoSize

class SizeListContentTypeLambda(
    private val items: List<PhotoSize>,
) : (Int) -> Any? {

    // Looks the item up (checking the index) but uses no content type
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }

}
