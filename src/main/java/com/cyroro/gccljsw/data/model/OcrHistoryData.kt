/*
 * Serializable record pairing a source path and file name with a list of
 * OcrResultData.OcrChildData entries.
 */
package com.cyroro.gccljsw.data.model

import com.cyroro.gccljsw.data.bean.OcrResultData
import kotlinx.serialization.Serializable

@Serializable
data class OcrHistoryData(
    val srcPath: String,
    val fileName: String,
    val ocrResults: List<OcrResultData.OcrChildData>,
)
