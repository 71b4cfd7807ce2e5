// Stand-in for MMKV-KTX (com.dylanc.mmkv, not served): an owner of one MMKV store whose properties delegate to it.
package com.dylanc.mmkv

import com.dylanc.mmkv.property.MMKVProperty
import com.tencent.mmkv.MMKV
import kotlin.properties.ReadOnlyProperty
import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow

open class MMKVOwner(val mmapID: String) {
    open val kv: MMKV by lazy { MMKV.mmkvWithID(mmapID) }

    fun mmkvBool(default: Boolean) = MMKVProperty({ kv.decodeBool(it, default) }, { kv.encode(it.first, it.second) })

    fun mmkvInt(default: Int) = MMKVProperty({ kv.decodeInt(it, default) }, { kv.encode(it.first, it.second) })

    fun mmkvString(default: String) = MMKVProperty({ kv.decodeString(it) ?: default }, { kv.encode(it.first, it.second) })

    fun mmkvStringSet() = MMKVProperty<Set<String>?>({ kv.decodeStringSet(it) }, { kv.encode(it.first, it.second) })

    /** A state flow that starts from the stored value and stores every value set on it. */
    fun <V> MMKVProperty<V>.asStateFlow(): ReadOnlyProperty<MMKVOwner, MutableStateFlow<V>> {
        var flow: MutableStateFlow<V>? = null
        return ReadOnlyProperty { owner, prop ->
            flow ?: StoredStateFlow(MutableStateFlow(getValue(owner, prop))) { setValue(owner, prop, it) }
                .also { flow = it }
        }
    }
}

@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
private class StoredStateFlow<V>(private val flow: MutableStateFlow<V>, private val store: (V) -> Unit) :
    MutableStateFlow<V> by flow {

    override var value: V
        get() = flow.value
        set(value) {
            store(value)
            flow.value = value
        }

    override fun compareAndSet(expect: V, update: V): Boolean = flow.compareAndSet(expect, update).also { if (it) store(update) }

    override suspend fun emit(value: V) {
        this.value = value
    }

    override fun tryEmit(value: V): Boolean {
        this.value = value
        return true
    }
}
