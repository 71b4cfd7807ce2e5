/*
 * Shared header store whose writes and snapshot reads lock on the object; callers get a copy they
 * may extend, and a first-init flag sits alongside it.
 */
package network

/**
 * 设备信息: the common request headers (system, model, channel, version, session id ...), sent with every
 * request through RequestParams.
 */
object DevInfo {

    /**
     * Insertion order is kept, so headers come out in the order they were first put.
     */
    private val infoMap = LinkedHashMap<String, Any>()
    private var firstInit = true

    @Synchronized
    fun put(key: String, value: Any) {
        infoMap[key] = value
    }

    @Synchronized
    fun putAll(map: Map<String, Any>) {
        infoMap.putAll(map)
    }

    // A copy: callers add per-request values to it
    @Synchronized
    fun getAll(): MutableMap<String, Any> = LinkedHashMap(infoMap)

    fun getInfoMap(): Map<String, Any?> = getAll()

    fun isFirstInit(): Boolean = firstInit

    fun setFirstInit(firstInit: Boolean) {
        this.firstInit = firstInit
    }
}
