/*
 * Serializable record pairing a source path with bounding boxes, each box an integer list.
 */
package com.cyroro.gccljsw.data.model

import kotlinx.serialization.Serializable

@Serializable
data class CountHistoryData(
    val srcPath: String,
    val boundingBoxes: List<List<Int>>
)
