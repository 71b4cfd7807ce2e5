// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.chad.library.adapter.base, not served): the item binders of
// BaseBinderAdapter, one per model class.
package com.chad.library.adapter.base.binder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * This binder has no adapter reference, long-click hooks or view-attach and recycle callbacks;
 * BRVAH's binder has them.
 */
abstract class BaseItemBinder<T, VH : BaseViewHolder> {
    internal val clickViewIds = ArrayList<Int>()
    internal var _context: Context? = null

    val context: Context
        get() = checkNotNull(_context) { "This item binder has not been attached to a RecyclerView yet" }

    abstract fun convert(holder: VH, data: T)

    abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH

    open fun onClick(holder: VH, view: View, data: T, position: Int) {}

    open fun onChildClick(holder: VH, view: View, data: T, position: Int) {}

    fun addChildClickViewIds(@IdRes vararg ids: Int) {
        ids.forEach { clickViewIds.add(it) }
    }
}

abstract class QuickItemBinder<T> : BaseItemBinder<T, BaseViewHolder>() {
    @LayoutRes
    abstract fun getLayoutId(): Int

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(getLayoutId(), parent, false))
}
