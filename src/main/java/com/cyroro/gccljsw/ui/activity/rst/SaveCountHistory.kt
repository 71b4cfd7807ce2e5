package com.cyroro.gccljsw.ui.activity.rst

import com.cyroro.gccljsw.StringDecoder
import com.cyroro.gccljsw.data.model.CountHistoryData
import com.cyroro.gccljsw.data.model.ResultType
import com.cyroro.gccljsw.vm.AppViewModel
import java.io.File
import kotlinx.serialization.json.Json

private suspend fun AppViewModel.saveCountHistory(
    imagePath: String,
    resultImagePath: String,
    bboxes: List<List<Int>>,
) {
    val fileString = (File(imagePath).readText())
    val historyData = CountHistoryData(
        image = resultImagePath,
        bboxes = bboxes,
    )
    insertHistoryData(
        fileString = imagePath,
        fileMsg = fileString,
        fileStringName = StringDecoder.decode(
            "", ""
        ),
        resultType = ResultType.COUNT,
        dataMsg = Json.encodeToString(
            historyData
        )
    )
}
