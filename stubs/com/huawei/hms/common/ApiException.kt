// Plain stand-in for HMS com.huawei.hms.common.ApiException (not served): the failure of an HMS call.
package com.huawei.hms.common

import com.huawei.hms.support.api.client.Status

open class ApiException(val status: Status) : Exception("HMS status " + status.statusCode) {
    val statusCode: Int get() = status.statusCode
}
