// Plain stand-in for HMS com.huawei.hms.support.api.client.Status (not served): an HMS answer code; nothing here can resolve it.
package com.huawei.hms.support.api.client

import android.app.Activity
import android.content.IntentSender

class Status(val statusCode: Int) {
    /**
     * Always false here, unlike HMS when a resolution exists.
     */
    fun hasResolution(): Boolean = false

    @Throws(IntentSender.SendIntentException::class)
    fun startResolutionForResult(activity: Activity, requestCode: Int) {
        throw IntentSender.SendIntentException("HMS Core is not available: status $statusCode")
    }
}
