// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.chad.library.adapter.base, not served): a RecyclerView adapter of
// mixed models, each class shown by the item binder added for it and compared by its diff callback.
package com.chad.library.adapter.base

import android.annotation.SuppressLint
import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.binder.BaseItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder

@Suppress("UNCHECKED_CAST")
open class BaseBinderAdapter : RecyclerView.Adapter<BaseViewHolder>() {
    private val typeMap = LinkedHashMap<Class<*>, Int>()
    private val binders = SparseArray<BaseItemBinder<Any, BaseViewHolder>>()
    private val diffMap = HashMap<Class<*>, DiffUtil.ItemCallback<Any>>()

    /**
     * There are no header, footer, empty-view or load-more rows, so adapter positions are data
     * indices; in BRVAH, header rows shift them.
     */
    val data: MutableList<Any> = ArrayList()

    @JvmOverloads
    fun <T : Any> addItemBinder(
        clazz: Class<out T>,
        baseItemBinder: BaseItemBinder<T, *>,
        callback: DiffUtil.ItemCallback<T>? = null
    ): BaseBinderAdapter {
        val itemType = typeMap.size + 1
        typeMap[clazz] = itemType
        binders.append(itemType, baseItemBinder as BaseItemBinder<Any, BaseViewHolder>)
        callback?.let { diffMap[clazz] = it as DiffUtil.ItemCallback<Any> }
        return this
    }

    /** Replaces the data with [list], moving, inserting and removing only the rows the diff callbacks tell apart. */
    fun setDiffNewData(list: MutableList<Any>?) {
        // The diff runs here on the calling thread, and data changes before this returns; BRVAH
        // submits the list to an async differ, so data changes later.
        val old = ArrayList(data)
        val new = ArrayList<Any>(list.orEmpty())
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = new.size
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
                val (a, b) = old[oldPosition] to new[newPosition]
                return diffOf(a, b)?.areItemsTheSame(a, b) ?: (a == b)
            }
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
                val (a, b) = old[oldPosition] to new[newPosition]
                return diffOf(a, b)?.areContentsTheSame(a, b) ?: true
            }
        })
        data.clear()
        data.addAll(new)
        result.dispatchUpdatesTo(this)
    }

    private fun diffOf(a: Any, b: Any) = if (a.javaClass == b.javaClass) diffMap[a.javaClass] else null

    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: Collection<Any>?) {
        if (list !== data) {
            data.clear()
            if (list != null) data.addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = data.size

    override fun getItemViewType(position: Int): Int {
        val clazz = data[position].javaClass
        return typeMap[clazz] ?: typeMap.entries.firstOrNull { it.key.isAssignableFrom(clazz) }?.value
            ?: throw IllegalStateException("getItemType: ${clazz.name} not found itemBinder")
    }

    private fun binderOf(viewType: Int) =
        checkNotNull(binders.get(viewType)) { "getItemBinder: viewType '$viewType' no such ItemBinder found" }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binder = binderOf(viewType)
        binder._context = parent.context
        val holder = binder.onCreateViewHolder(parent, viewType)
        holder.itemView.setOnClickListener { view ->
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) binder.onClick(holder, view, data[position], position)
        }
        binder.clickViewIds.forEach { id ->
            holder.itemView.findViewById<android.view.View>(id)?.setOnClickListener { view ->
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) binder.onChildClick(holder, view, data[position], position)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        binderOf(holder.itemViewType).convert(holder, data[position])
    }
}
