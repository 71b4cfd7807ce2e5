/*
 * Module-internal store contract; get gives null for an absent key, and each put carries a time
 * value.
 */
package app.memcache

import coil3.Image

/** A store of cached images by key. */
internal interface MemoryCacheStore {
    fun get(key: ImageCache.Key): ImageCache.Value?

    fun put(key: ImageCache.Key, image: Image, extras: Map<String, Any>, time: Long)

    fun remove(key: ImageCache.Key): Boolean

    fun getKeys(): Set<ImageCache.Key>

    fun clear()
}
