// Plain stand-in for HMS IAP com.huawei.hms.iap.entity (not served): the request and result beans the app uses.
package com.huawei.hms.iap.entity

import com.huawei.hms.support.api.client.Status

object OrderStatusCode {
    const val ORDER_STATE_SUCCESS = 0
    const val ORDER_STATE_FAILED = -1
    const val ORDER_STATE_CANCEL = 60000
    const val ORDER_PRODUCT_OWNED = 60051
}

class PurchaseIntentReq {
    var productId: String? = null
    var priceType: Int = 0
    var developerPayload: String? = null
}

class PurchaseIntentResult(val status: Status)

class IsEnvReadyResult(val carrierId: String?)

class PurchaseResultInfo(val returnCode: Int, val inAppPurchaseData: String?, val inAppDataSignature: String?)
