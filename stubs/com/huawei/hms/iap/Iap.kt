// Plain stand-in for HMS IAP com.huawei.hms.iap (not served): there is no HUAWEI in-app purchase here, so every
// request fails and a purchase result is unpaid unless the result intent itself says otherwise.
package com.huawei.hms.iap

import android.app.Activity
import android.content.Intent
import com.huawei.hmf.tasks.Task
import com.huawei.hmf.tasks.Tasks
import com.huawei.hms.iap.entity.IsEnvReadyResult
import com.huawei.hms.iap.entity.OrderStatusCode
import com.huawei.hms.iap.entity.PurchaseIntentReq
import com.huawei.hms.iap.entity.PurchaseIntentResult
import com.huawei.hms.iap.entity.PurchaseResultInfo
import com.huawei.hms.iap.util.IapClientHelper
import com.huawei.hms.support.api.client.Status

interface IapClient {
    fun createPurchaseIntent(req: PurchaseIntentReq): Task<PurchaseIntentResult>
    fun isEnvReady(): Task<IsEnvReadyResult>
    fun parsePurchaseResultInfoFromIntent(intent: Intent): PurchaseResultInfo
}

object Iap {
    @JvmStatic
    fun getIapClient(activity: Activity): IapClient = NoIapClient

    /**
     * Every request fails here with ORDER_STATE_FAILED; HMS IAP can succeed where HMS Core is
     * present.
     */
    private object NoIapClient : IapClient {
        override fun createPurchaseIntent(req: PurchaseIntentReq): Task<PurchaseIntentResult> =
            Tasks.fromException(IapApiException(Status(OrderStatusCode.ORDER_STATE_FAILED)))

        override fun isEnvReady(): Task<IsEnvReadyResult> =
            Tasks.fromException(IapApiException(Status(OrderStatusCode.ORDER_STATE_FAILED)))

        override fun parsePurchaseResultInfoFromIntent(intent: Intent) = PurchaseResultInfo(
            IapClientHelper.parseRespCodeFromIntent(intent),
            intent.getStringExtra("inAppPurchaseData"),
            intent.getStringExtra("inAppDataSignature")
        )
    }
}
