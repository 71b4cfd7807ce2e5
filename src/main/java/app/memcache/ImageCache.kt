/*
 * Key and value types of the image cache; keys compare by their string.
 */
package app.memcache

import coil3.Image

/** What a [MemoryCacheStore] keeps: images under their request key, with the extras they were put with. */
object ImageCache {
    data class Key(val key: String)

    class Value(val image: Image, val extras: Map<String, Any>)
}
