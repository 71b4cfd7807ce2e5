/*
 * Content-type lambda for a lazy list: it reads items[index], so an out-of-range index throws, and
 * it always returns null.
 */
package com.cyroro.gccljsw.ui.activity.settings

import app.home.ActionProvider

class FeatureListContentTypeLambda(val items: List<ActionProvider>) : Function1<Int, Any?> {
    // 按下标访问一次元素，内容类型固定为 null。
    override operator fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
