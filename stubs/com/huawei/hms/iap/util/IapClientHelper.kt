// Plain stand-in for HMS IAP com.huawei.hms.iap.util.IapClientHelper (not served).
package com.huawei.hms.iap.util

import android.content.Intent
import com.huawei.hms.iap.entity.OrderStatusCode

object IapClientHelper {
    /** The return code the payment screen put in its result; a result without one is a failed order. */
    @JvmStatic
    fun parseRespCodeFromIntent(intent: Intent): Int = intent.getIntExtra("returnCode", OrderStatusCode.ORDER_STATE_FAILED)
}
