/*
 * Stores a count result as a history entry: the bounding boxes and result image path are
 * serialized to JSON and inserted with the source image path, its base file name, a decoded tag
 * and ResultType.COUNT.
 */
package com.cyroro.gccljsw.ui.activity.rst

import com.cyroro.gccljsw.StringDecoder
import com.cyroro.gccljsw.data.model.CountHistoryData
import com.cyroro.gccljsw.data.model.ResultType
import com.cyroro.gccljsw.vm.AppViewModel
import java.io.File
import kotlinx.serialization.json.Json

internal fun AppViewModel.saveCountHistory(
    imagePath: String,
    resultImagePath: String,
    bboxes: List<List<Int>>,
) {
    // Keeps only the name without directory or last extension, e.g. /data/photo.jpg gives photo
    // and a.b.png gives a.b.
    val fileName = File(imagePath).nameWithoutExtension
    val historyData = CountHistoryData(
        srcPath = resultImagePath,
        boundingBoxes = bboxes,
    )
    insertHistoryData(
        localPath = imagePath,
        fileName = fileName,
        tag = StringDecoder.decode(
            "", ""
        ),
        resultType = ResultType.COUNT,
        resultDataJson = Json.encodeToString(
            historyData
        )
    )
}
