package com.daldero.library.net.entity.base

import java.io.Serializable

/**
 * 加密数据
 */
data class ApiEncryptResponse<T>(
    var code: Int = 0,
    var encryptData: T,
    var message: String = "",
) : Serializable
