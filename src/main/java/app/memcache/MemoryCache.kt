/*
 * Caches images per key without keeping them alive: each key holds weakly referenced entries
 * sorted newest time first. put inserts in that order, get returns the first image still
 * reachable, and both feed a periodic sweep that drops entries whose images were collected.
 */
package app.memcache

import coil3.Image
import java.lang.ref.WeakReference

/** Keeps weak references to cached images; each key's entries are ordered by [Entry.time], largest first. */
internal class MemoryCache : MemoryCacheStore {

    val entries = LinkedHashMap<ImageCache.Key, ArrayList<Entry>>()
    private var operationCount = 0

    override fun get(key: ImageCache.Key): ImageCache.Value? {
        val list = entries[key] ?: return null
        // Because lists are newest first, this yields the newest live image; cleared entries
        // before it are skipped, not removed.
        val result = list.firstNotNullOfOrNull { entry ->
            entry.ref.get()?.let {
                ImageCache.Value(it, entry.extras)
            }
        }
        maybeTrim()
        return result
    }

    override fun put(
        key: ImageCache.Key,
        image: Image,
        extras: Map<String, Any>,
        time: Long
    ) {
        val list = entries.getOrPut(key) { ArrayList() }
        val item = Entry(WeakReference(image), extras, time)
        if (list.isNotEmpty()) {
            var inserted = false
            // Inserts before the first entry whose time is not larger: for times [9, 5, 2], time 5
            // goes to index 1, replacing that entry if it holds the same image.
            for (index in list.indices) {
                val existing = list[index]
                if (time >= existing.time) {
                    if (existing.ref.get() === image) {
                        list[index] = item
                    } else list.add(index, item)
                    inserted = true
                    break
                }
            }
            // Every cached entry has a larger time: keep the new one at the end
            if (!inserted) list.add(item)
        } else list.add(item)
        maybeTrim()
    }

    override fun remove(key: ImageCache.Key): Boolean {
        val list = entries.remove(key)
        return list != null
    }

    override fun getKeys(): Set<ImageCache.Key> = entries.keys.toSet()

    override fun clear() {
        operationCount = 0
        entries.clear()
    }

    fun maybeTrim() {
        // The count is compared before it grows, so the sweep runs on the eleventh get or put
        // since the last reset.
        if (operationCount++ >= CLEANUP_INTERVAL) {
            purgeStale()
        }
    }

    /** Drops entries whose images have been garbage collected. */
    fun purgeStale() {
        operationCount = 0
        val iterator = entries.iterator()
        while (iterator.hasNext()) {
            val list = iterator.next().value
            when {
                list.size > 1 -> {
                    // offset counts removals so far, keeping i - offset on the element that index
                    // i started at.
                    var offset = 0
                    repeat(list.size) { i ->
                        if (list[i - offset].ref.get() == null) {
                            list.removeAt(i - offset)
                            offset++
                        }
                    }
                    if (list.isEmpty()) {
                        iterator.remove()
                    }
                }
                // Reached by lists of size 0 or 1; such a list drops its key when it is empty or
                // its only image is cleared.
                list.lastOrNull()?.ref?.get() == null -> iterator.remove()
            }
        }
    }

    class Entry(
        val ref: WeakReference<Image>,
        val extras: Map<String, Any>,
        val time: Long
    )

    companion object {
        const val CLEANUP_INTERVAL = 10
    }
}
