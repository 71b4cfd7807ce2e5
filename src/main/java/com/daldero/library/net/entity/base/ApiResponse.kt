/*
 * A generic wrapper pairing a payload with a status code and message; code defaults to 0 and
 * message to empty.
 */
package com.daldero.library.net.entity.base

data class ApiResponse<T>(
    var data: T,
    var code: Int = 0,
    var message: String = "",
)
