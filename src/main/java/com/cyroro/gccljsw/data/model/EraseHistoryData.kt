/*
 * Serializable record pairing a source path with a destination path, both plain strings.
 */
package com.cyroro.gccljsw.data.model

import kotlinx.serialization.Serializable

@Serializable
data class EraseHistoryData(
    val srcPath: String,
    val dstPath: String
)
