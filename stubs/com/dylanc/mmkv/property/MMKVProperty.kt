// Stand-in for MMKV-KTX (com.dylanc.mmkv, not served): MMKVProperty, a property kept in the owner's MMKV under the
// property's name.
package com.dylanc.mmkv.property

import com.dylanc.mmkv.MMKVOwner
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class MMKVProperty<V>(private val decode: (String) -> V, private val encode: (Pair<String, V>) -> Boolean) :
    ReadWriteProperty<MMKVOwner, V> {

    override fun getValue(thisRef: MMKVOwner, property: KProperty<*>): V = decode(property.name)

    override fun setValue(thisRef: MMKVOwner, property: KProperty<*>, value: V) {
        encode(property.name to value)
    }
}
