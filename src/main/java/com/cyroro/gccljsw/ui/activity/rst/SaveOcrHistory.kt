/*
 * Stores OCR results as a history record. It first sets the unlock flag, then wraps the path, name
 * and result list in OcrHistoryData. That object is serialized to JSON with kotlinx.serialization
 * and passed to the view model's insert with ResultType.OCR.
 */
package com.cyroro.gccljsw.ui.activity.rst

import androidx.compose.runtime.MutableState
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.gccljsw.data.bean.OcrResultData
import com.cyroro.gccljsw.data.model.OcrHistoryData
import com.cyroro.gccljsw.data.model.ResultType
import com.cyroro.gccljsw.vm.AppViewModel
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * 构造历史模型并持久化字段写入。
 */
fun saveOcrHistory(
    srcPath: String,
    fileName: String,
    ocrResultList: ArrayList<OcrResultData.OcrChildData>,
    appVm: AppViewModel,
    unlock: MutableState<Boolean>
) {
    // unlock is set before serialization and the insert, so it stays true even if either of those
    // throws.
    unlock.value = true
    val historyData = OcrHistoryData(srcPath, fileName, ocrResultList)
    appVm.insertHistoryData(
        localPath = srcPath,
        fileName = fileName,
        tag = StringDecoder.decode("", ""),
        resultType = ResultType.OCR,
        resultDataJson = Json.encodeToString(historyData)
    )
}
