/*
 * Wraps the Huawei IAP client for starting a purchase and for checking whether the purchase
 * environment is ready. Both entry points create an asynchronous Task and route its success or
 * failure to private handlers. When a status carries a resolution, the handler launches it with
 * startResolutionForResult. The calling Activity then gets the outcome in onActivityResult under
 * purchaseRequestCode or resolutionRequestCode. Other outcomes only show a short toast or do
 * nothing.
 */
package app.mime

import android.app.Activity
import android.content.IntentSender
import com.blankj.utilcode.util.ToastUtils
import com.huawei.hmf.tasks.Task
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.IapApiException
import com.huawei.hms.iap.entity.IsEnvReadyResult
import com.huawei.hms.iap.entity.PurchaseIntentReq
import com.huawei.hms.iap.entity.PurchaseIntentResult
import com.cyroro.gccljsw.StringDecoder
import me.hgj.mvvmhelper.ext.toJsonStr

object IapPurchaseHelper {

    /**
     * The Activity must compare these in onActivityResult to tell a purchase result from a
     * resolution result.
     */
    const val purchaseRequestCode = 5555
    const val resolutionRequestCode = 6666

    /**
     * priceType defaults to 2. orderId is attached to the request as developerPayload.
     */
    fun launchPurchase(activity: Activity, iapProductId: String, orderId: String,  priceType: Int = 2) {
        val req = PurchaseIntentReq()
        req.productId = iapProductId
        req.priceType = priceType
        req.developerPayload = orderId
        StringDecoder.decode("", "")
        req.developerPayload
        val iapClient = Iap.getIapClient(activity)
        val task: Task<PurchaseIntentResult> = iapClient.createPurchaseIntent(req)
        task.addOnSuccessListener { result ->
            onPurchaseIntentResult(activity, result)
        }.addOnFailureListener { e ->
            onPurchaseIntentFailure(activity, e)
        }
    }

    fun checkEnv(activity: Activity) {
        val iapClient = Iap.getIapClient(activity)
        val task: Task<IsEnvReadyResult> = iapClient.isEnvReady()
        task.addOnSuccessListener { result ->
            onEnvReady(result)
        }.addOnFailureListener { e ->
            onEnvCheckFailure(activity, e)
        }
    }

    private fun onPurchaseIntentResult(activity: Activity, result: PurchaseIntentResult) {
        val status = result.status
        status.toJsonStr()
        // The purchase screen opens only through this resolution, so a result without one leads to
        // nothing.
        if (status.hasResolution()) {
            try {
                status.startResolutionForResult(activity, purchaseRequestCode)
            } catch (exp: IntentSender.SendIntentException) {
                ToastUtils.showShort(StringDecoder.decode("", ""))
            }
        }
    }

    private fun onPurchaseIntentFailure(activity: Activity, e: Exception) {
        e.toJsonStr()
        if (e is IapApiException) {
            val status = e.status
            val returnCode = e.statusCode
            // Codes 60050 and 60055 try a resolution under resolutionRequestCode, and 60054 only
            // shows a toast. Any other code, or an exception that is not an IapApiException, is
            // dropped without feedback.
            when (status.statusCode) {
                60050, 60055 -> {
                    if (status.hasResolution()) {
                        try {
                            status.startResolutionForResult(activity, resolutionRequestCode)
                        } catch (exp: IntentSender.SendIntentException) {
                            ToastUtils.showShort(StringDecoder.decode("", ""))
                        }
                    }
                }

                60054 -> {
                    ToastUtils.showShort(StringDecoder.decode("", ""))
                }

                else -> {
                }
            }
        }
    }

    private fun onEnvReady(result: IsEnvReadyResult) {
        result.carrierId
        StringDecoder.decode("", "")
    }

    private fun onEnvCheckFailure(activity: Activity, e: Exception) {
        // Every failure shows this toast first, so the branches below can add a second one.
        ToastUtils.showShort(StringDecoder.decode("", ""))
        if (e is IapApiException) {
            val status = e.status
            // Only 60050 gets a resolution attempt here. 60055, unlike in the purchase path, gets
            // no action beyond the first toast.
            if (status.statusCode == 60050) {
                if (status.hasResolution()) {
                    try {
                        status.startResolutionForResult(activity, resolutionRequestCode)
                    } catch (exp: IntentSender.SendIntentException) {
                        ToastUtils.showShort(StringDecoder.decode("", ""))
                    }
                }
            } else if (status.statusCode == 60054) {
                ToastUtils.showShort(StringDecoder.decode("", ""))
            }
        } else {
            ToastUtils.showShort(StringDecoder.decode("", ""))
        }
    }
}
