/*
 * Buffers eCPM records and ad state events in memory and uploads them from a background loop.
 * Callers may add items from any thread, since each cache is guarded by synchronizing on the list
 * itself. Nothing is sent until startUpdateLog runs. Each pass drains the eCPM cache first, then
 * sends a snapshot of the states and removes exactly that many.
 */
package com.daldero.library.ads.log

import com.daldero.library.ads.data.AdsEcpmData
import com.daldero.library.ads.data.AdsStateData
import com.daldero.library.ads.help.AdsApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.hgj.mvvmhelper.ext.toJsonStr
import rxhttp.onErrorReturnItem

internal object AdsLogHelper {
    private val ecpmCache = mutableListOf<AdsEcpmData>()
    private val stateCache = mutableListOf<AdsStateData>()

    /**
     * Removes only the first [sent] states, those that went out; states added during the upload
     * stay for the next one.
     */
    private fun clearStates(sent: Int) {
        synchronized(stateCache) { stateCache.subList(0, sent).clear() }
    }

    fun createEmptyEcpm(): AdsEcpmData {
        return AdsEcpmData()
    }

    private fun drainEcpmJson(): String {
        synchronized(ecpmCache) {
            if (ecpmCache.isEmpty()) return ""
            // The list is serialized first, so the data field carries it as a JSON string inside
            // the outer object. The cache is cleared under the same lock, so a record added
            // afterward waits for the next pass.
            val payload = mapOf("data" to ecpmCache.toJsonStr()).toJsonStr()
            ecpmCache.clear()
            return payload
        }
    }

    private fun buildStatePayload(): Map<String, Any> {
        synchronized(stateCache) {
            if (stateCache.isEmpty()) return mutableMapOf()
            // A copy, so the upload serializes a list that no add changes under it.
            return mapOf("adData" to stateCache.toList())
        }
    }

    private suspend fun uploadLogs() {
        val ecpmJson = drainEcpmJson()
        if (ecpmJson.isNotEmpty()) {
            // Errors become an empty result, so a failed upload does not end the loop. Drained
            // eCPM records are not put back.
            AdsApi.reportEcpm(ecpmJson).onErrorReturnItem("").await()
        }
        val statePayload = buildStatePayload()
        if (statePayload.isNotEmpty()) {
            AdsApi.reportAdEvents(statePayload).onErrorReturnItem("").await()
            // This runs whether or not the upload succeeded, and it removes only as many states as
            // the snapshot held.
            clearStates((statePayload.getValue("adData") as List<*>).size)
        }
    }

    fun addEcpm(ecpmData: AdsEcpmData) {
        synchronized(ecpmCache) { ecpmCache.add(ecpmData) }
    }

    fun addState(status: Int, adId: String = "", msg: String = "") {
        val state = AdsStateData(status, adId, msg)
        synchronized(stateCache) { stateCache.add(state) }
    }

    private var updateJob: Job? = null
    fun startUpdateLog(intervalMs: Long = 5000) {
        updateJob?.cancel()
        // Any earlier loop is cancelled first, so calling again restarts the timer. An interval of
        // 0 simply stops uploading.
        if (intervalMs == 0L) return
        updateJob = CoroutineScope(Dispatchers.Default).launch {
            // 初始延迟
            delay(intervalMs)
            while (true) {
                uploadLogs()
                delay(intervalMs)
            }
        }
    }
}
