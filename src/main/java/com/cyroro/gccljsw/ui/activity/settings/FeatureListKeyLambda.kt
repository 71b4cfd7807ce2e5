/*
 * Adapts a two-argument key function to the per-index form a lazy list expects; an out-of-range
 * index throws.
 */
package com.cyroro.gccljsw.ui.activity.settings

import app.home.ActionProvider

// 按下标取出列表元素，交给 key 函数生成列表项的 key。
class FeatureListKeyLambda(val key: (Int, Any?) -> Any?, val items: List<ActionProvider>) : Function1<Int, Any?> {
    override operator fun invoke(index: Int): Any? = key(index, items[index])
}
