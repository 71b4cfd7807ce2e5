// Stand-in for MMKV-KTX (com.dylanc.mmkv, not served): an owner of one MMKV store whose properties delegate to it.
// The one-letter members are the names its callers use: e = kv, k = mmapID, a = mmkvString, l = mmkvStringSet,
// f = asStateFlow.
package com.dylanc.mmkv

import com.dylanc.mmkv.property.d
import com.tencent.mmkv.MMKV
import kotlin.properties.ReadOnlyProperty
import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow

open class MMKVOwner(private val mmapID: String) {
    private val kv by lazy { MMKV.mmkvWithID(mmapID) }

    open fun e(): MMKV = kv

    fun k(): String = mmapID

    fun mmkvBool(default: Boolean) = d({ e().decodeBool(it, default) }, { e().encode(it.first, it.second) })

    fun mmkvInt(default: Int) = d({ e().decodeInt(it, default) }, { e().encode(it.first, it.second) })

    fun a(default: String) = d({ e().decodeString(it) ?: default }, { e().encode(it.first, it.second) })

    fun l() = d<Set<String>?>({ e().decodeStringSet(it) }, { e().encode(it.first, it.second) })

    /** A state flow that starts from the stored value and stores every value set on it. */
    fun <V> f(property: d<V>): ReadOnlyProperty<MMKVOwner, MutableStateFlow<V>> {
        var flow: MutableStateFlow<V>? = null
        return ReadOnlyProperty { owner, prop ->
            flow ?: StoredStateFlow(MutableStateFlow(property.getValue(owner, prop))) { property.setValue(owner, prop, it) }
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
