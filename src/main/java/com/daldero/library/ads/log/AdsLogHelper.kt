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

    private fun clearStates() {
        stateCache.clear()
    }

    fun createEmptyEcpm(): AdsEcpmData {
        return AdsEcpmData()
    }

    /**
     * Sends the whole queue as one JSON string field. For example, two entries give
     * {"data":"[{...},{...}]"}.
     */
    private fun drainEcpmJson(): String {
        if (ecpmCache.isEmpty()) return ""
        val payload = mapOf("data" to ecpmCache.toJsonStr()).toJsonStr()
        // The queue is cleared before sending, so a failed upload does not retry these entries.
        ecpmCache.clear()
        return payload
    }

    private fun buildStatePayload(): Map<String, Any> {
        if (stateCache.isEmpty()) return mutableMapOf()
        return mapOf("adData" to stateCache)
    }

    private suspend fun uploadLogs() {
        val ecpmJson = drainEcpmJson()
        if (ecpmJson.isNotEmpty()) {
            AdsApi.reportEcpm(ecpmJson).onErrorReturnItem("").await()
        }
        val statePayload = buildStatePayload()
        if (statePayload.isNotEmpty()) {
            AdsApi.reportAdEvents(statePayload).onErrorReturnItem("").await()
            // This also runs after a failed upload, because errors are mapped to an empty string.
            clearStates()
        }
    }

    fun addEcpm(ecpmData: AdsEcpmData) {
        ecpmCache.add(ecpmData)
    }

    fun addState(status: Int, adId: String = "", msg: String = "") {
        val state = AdsStateData(status, adId, msg)
        stateCache.add(state)
    }

    private var updateJob: Job? = null
    fun startUpdateLog(intervalMs: Long = 5000) {
        // Cancel first so only one loop runs; an interval of 0 only stops uploading.
        updateJob?.cancel()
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
