/*
 * Builds the home screen's three entry lists (descItems, featureItems, photoItems) as
 * ActionProvider values, and supplies the click handlers behind them. Each click goes to a private
 * handler here. The handler first records a tracking event. It then either starts a screen
 * directly or goes through requestCameraPermission, which runs its callback only once the
 * permission is held. openCameraWithPermission is the shared route into CameraActivity: it passes
 * a title, a CameraType and an optional OCR sub-type as extras. The only shared state is the
 * top-level lists and lambdas, so the functions can be called in any order.
 */
package app.home

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import com.huawei.hiar.AREnginesApk
import com.lxj.xpopup.enums.PopupAnimation
import com.cyroro.gccljsw.R
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.gccljsw.data.model.CameraType
import com.cyroro.gccljsw.ui.activity.camera.ARMeasureCameraActivity
import com.cyroro.gccljsw.ui.activity.camera.CameraActivity
import com.cyroro.gccljsw.ui.activity.camera.MeasureCameraActivity
import com.cyroro.gccljsw.ui.activity.qrcode.QRCodeGenerateHomeActivity
import com.cyroro.gccljsw.ui.activity.qrcode.QRCodeScanActivity
import com.cyroro.gccljsw.ui.dialog.CameraPermissionDescDialog
import com.cyroro.gccljsw.utils.ext.showXPopup
import com.cyroro.gccljsw.utils.ext.trackEvent
import me.hgj.mvvmhelper.base.appContext
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.hjq.toast.Toaster

/**
 * If the permission is already granted, onAllowed runs at once and nothing is shown. Otherwise
 * onAllowed is called only from onGranted, so on denial the caller gets no callback at all.
 */
fun requestCameraPermission(context: Context, onAllowed: () -> Unit) {
    // One-element array, spread into permission(*permissions) below, so the granted check and the
    // request cover the same entry.
    val permissions = arrayOf(StringDecoder.decode("", ""))
    // Returning early keeps the explanation popup from flashing up when there is nothing to ask
    // for.
    if (XXPermissions.isGranted(context, permissions)) {
        onAllowed()
        return
    }

    // Shown before the request so it sits alongside the system prompt. The reference is kept so
    // that both callbacks can dismiss it.
    val popup = context.showXPopup(
        popupView = CameraPermissionDescDialog(context),
        popupAnimation = PopupAnimation.TranslateAlphaFromTop
    )

    XXPermissions.with(context)
        .permission(*permissions)
        .request(object : OnPermissionCallback {
            // allGranted is not checked. Reaching this callback is treated as permission to
            // continue.
            override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                popup.dismiss()
                onAllowed()
            }

            // When doNotAskAgain is true the system will not prompt again, so the user is sent to
            // the permission settings screen. Otherwise only a toast is shown, and the next tap
            // asks again.
            override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                popup.dismiss()
                if (doNotAskAgain) {
                    Toaster.show(context.getString(R.string.camera_permission_denied_message))
                    XXPermissions.startPermissionActivity(context, permissions)
                } else {
                    Toaster.show(StringDecoder.decode("", ""))
                }
            }
        })
}

/**
 * Launches CameraActivity after the permission is granted. When ocrType is left null, bundleOf
 * still stores its key with a null value. cameraType must be a type bundleOf accepts, or building
 * the bundle throws IllegalArgumentException.
 */
fun openCameraWithPermission(
    context: Context,
    title: String,
    cameraType: CameraType,
    ocrType: Int? = null
) {
    requestCameraPermission(context) {
        val bundle = bundleOf(
            StringDecoder.decode("", "") to title,
            StringDecoder.decode("", "") to cameraType,
            StringDecoder.decode("", "") to ocrType
        )
        // No new-task flag is added, so context needs to be an Activity context for startActivity
        // to work.
        val intent = Intent(context, CameraActivity::class.java)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }
}

/**
 * The AR-versus-plain choice is made at click time, after the permission is granted. It checks
 * readiness against appContext, not the passed context.
 */
val measureAction: (Context) -> Unit = { context ->
    requestCameraPermission(context) {
        // AR Engine 可用时进入 AR 测量界面，否则进入普通测量界面
        if (AREnginesApk.isAREngineApkReady(appContext)) {
            context.startActivity(Intent(context, ARMeasureCameraActivity::class.java))
        } else {
            context.startActivity(Intent(context, MeasureCameraActivity::class.java))
        }
    }
}
/**
 * Kept private and shared by the QR-scan entries in both descItems and featureItems.
 */
private val qrScanAction: (Context) -> Unit = { context ->
    requestCameraPermission(context) {
        context.startActivity(Intent(context, QRCodeScanActivity::class.java))
    }
}

/**
 * Six entries, each built from two decoded strings, a click handler and an icon. Every onClick
 * forwards to a private handler below, which tracks and then dispatches. No entry here sets a
 * badge.
 */
val descItems = listOf(
    ActionProvider(StringDecoder.decode("", ""), StringDecoder.decode("", ""), onClick = { ctx -> runMeasureDescItem(ctx) }, iconRes = R.drawable.ic_desc_item_1),
    ActionProvider(StringDecoder.decode("", ""), StringDecoder.decode("", ""), onClick = { ctx -> openCountDescItem(ctx) }, iconRes = R.drawable.ic_desc_item_2),
    ActionProvider(StringDecoder.decode("", ""), StringDecoder.decode("", ""), onClick = { ctx -> openOcrDescItem(ctx) }, iconRes = R.drawable.ic_desc_item_3),
    ActionProvider(StringDecoder.decode("", ""), StringDecoder.decode("", ""), onClick = { ctx -> openIdPhotoDescItem(ctx) }, iconRes = R.drawable.ic_desc_item_4),
    ActionProvider(StringDecoder.decode("", ""), StringDecoder.decode("", ""), onClick = { ctx -> runQrScanDescItem(ctx) }, iconRes = R.drawable.ic_desc_item_5),
    ActionProvider(StringDecoder.decode("", ""), StringDecoder.decode("", ""), onClick = { ctx -> openQrGenerateDescItem(ctx) }, iconRes = R.drawable.ic_desc_item_6),
)

/**
 * The event is recorded before the permission flow starts, so it is logged even if the user then
 * denies access.
 */
private fun runMeasureDescItem(ctx: Context) {
    StringDecoder.decode("", "").trackEvent()
    measureAction(ctx)
}

/**
 * No ocrType is given, so the CameraActivity extras carry null for that key.
 */
private fun openCountDescItem(ctx: Context) {
    StringDecoder.decode("", "").trackEvent()
    openCameraWithPermission(ctx, StringDecoder.decode("", ""), CameraType.COUNT)
}

private fun openOcrDescItem(ctx: Context) {
    StringDecoder.decode("", "").trackEvent()
    openCameraWithPermission(ctx, StringDecoder.decode("", ""), CameraType.OCR)
}

private fun openIdPhotoDescItem(ctx: Context) {
    StringDecoder.decode("", "").trackEvent()
    openCameraWithPermission(ctx, StringDecoder.decode("", ""), CameraType.ID_PHOTO)
}

private fun runQrScanDescItem(ctx: Context) {
    StringDecoder.decode("", "").trackEvent()
    qrScanAction(ctx)
}

/**
 * No permission is requested on this path; the generator screen starts immediately.
 */
private fun openQrGenerateDescItem(ctx: Context) {
    StringDecoder.decode("", "").trackEvent()
    val intent = Intent(ctx, QRCodeGenerateHomeActivity::class.java)
    ctx.startActivity(intent)
}

/**
 * Six entries, like descItems, but this list includes the handwriting-erase camera and orders the
 * QR-scan and ID-photo entries differently.
 */
val featureItems = listOf(
    ActionProvider(StringDecoder.decode("", ""), StringDecoder.decode("", ""), onClick = { ctx -> runMeasureItem(ctx) }, iconRes = R.drawable.ic_feature_item_1),
    ActionProvider(StringDecoder.decode("", ""), StringDecoder.decode("", ""), onClick = { ctx -> openCountItem(ctx) }, iconRes = R.drawable.ic_feature_item_2),
    ActionProvider(StringDecoder.decode("", ""), StringDecoder.decode("", ""), onClick = { ctx -> openEraseHandwritingItem(ctx) }, iconRes = R.drawable.ic_feature_item_3),
    ActionProvider(StringDecoder.decode("", ""), StringDecoder.decode("", ""), onClick = { ctx -> runQrScanItem(ctx) }, iconRes = R.drawable.ic_feature_item_4),
    ActionProvider(StringDecoder.decode("", ""), StringDecoder.decode("", ""), onClick = { ctx -> openIdPhotoItem(ctx) }, iconRes = R.drawable.ic_feature_item_5),
    ActionProvider(StringDecoder.decode("", ""), StringDecoder.decode("", ""), onClick = { ctx -> openQrGenerateItem(ctx) }, iconRes = R.drawable.ic_feature_item_6),
)

private fun runMeasureItem(ctx: Context) {
    StringDecoder.decode("", "").trackEvent()
    measureAction(ctx)
}

private fun openCountItem(ctx: Context) {
    StringDecoder.decode("", "").trackEvent()
    openCameraWithPermission(ctx, StringDecoder.decode("", ""), CameraType.COUNT)
}

/**
 * CameraType.ERASE_HANDWRITING is reached only from this list.
 */
private fun openEraseHandwritingItem(ctx: Context) {
    StringDecoder.decode("", "").trackEvent()
    openCameraWithPermission(ctx, StringDecoder.decode("", ""), CameraType.ERASE_HANDWRITING)
}

private fun runQrScanItem(ctx: Context) {
    StringDecoder.decode("", "").trackEvent()
    qrScanAction(ctx)
}

private fun openIdPhotoItem(ctx: Context) {
    StringDecoder.decode("", "").trackEvent()
    openCameraWithPermission(ctx, StringDecoder.decode("", ""), CameraType.ID_PHOTO)
}

private fun openQrGenerateItem(ctx: Context) {
    StringDecoder.decode("", "").trackEvent()
    val intent = Intent(ctx, QRCodeGenerateHomeActivity::class.java)
    ctx.startActivity(intent)
}

/**
 * Nine entries, all opening the OCR camera with an ocrType from 1 to 6. Three of them pass badge =
 * Pair(true, text). Types 2, 1 and 3 each back two adjacent entries. The last two are not in
 * numeric order: the eighth passes 6 and the ninth passes 5.
 */
val photoItems = listOf(
    ActionProvider(StringDecoder.decode("", ""), badge = Pair(true, StringDecoder.decode("", "")), onClick = { ctx -> openOcrCameraType2(ctx) }, iconRes = R.drawable.ic_feature_photo_item_1),
    ActionProvider(StringDecoder.decode("", ""), onClick = { ctx -> openOcrCameraType2Alt(ctx) }, iconRes = R.drawable.ic_feature_photo_item_2),

    ActionProvider(StringDecoder.decode("", ""), badge = Pair(true, StringDecoder.decode("", "")), onClick = { ctx -> openOcrCameraType1(ctx) }, iconRes = R.drawable.ic_feature_photo_item_3),
    ActionProvider(StringDecoder.decode("", ""), onClick = { ctx -> openOcrCameraType1Alt(ctx) }, iconRes = R.drawable.ic_feature_photo_item_4),

    ActionProvider(StringDecoder.decode("", ""), onClick = { ctx -> openOcrCameraType3(ctx) }, iconRes = R.drawable.ic_feature_photo_item_5),
    ActionProvider(StringDecoder.decode("", ""), onClick = { ctx -> openOcrCameraType3Alt(ctx) }, iconRes = R.drawable.ic_feature_photo_item_6),

    ActionProvider(StringDecoder.decode("", ""), badge = Pair(true, StringDecoder.decode("", "")), onClick = { ctx -> openOcrCameraType4(ctx) }, iconRes = R.drawable.ic_feature_photo_item_7),

    ActionProvider(StringDecoder.decode("", ""), onClick = { ctx -> openOcrCameraType6(ctx) }, iconRes = R.drawable.ic_feature_photo_item_8),
    ActionProvider(StringDecoder.decode("", ""), onClick = { ctx -> openOcrCameraType5(ctx) }, iconRes = R.drawable.ic_feature_photo_item_9),
)

/**
 * The fourth argument becomes the ocrType extra, so CameraActivity receives CameraType.OCR
 * together with 3.
 */
private fun openOcrCameraType3(ctx: Context) {
    StringDecoder.decode("", "").trackEvent()
    openCameraWithPermission(ctx, StringDecoder.decode("", ""), CameraType.OCR, 3)
}

/**
 * Same camera type and ocrType as openOcrCameraType3, but it records its own event and title.
 */
private fun openOcrCameraType3Alt(ctx: Context) {
    StringDecoder.decode("", "").trackEvent()
    openCameraWithPermission(ctx, StringDecoder.decode("", ""), CameraType.OCR, 3)
}

/**
 * Backs the seventh, badged entry, with ocrType 4.
 */
private fun openOcrCameraType4(ctx: Context) {
    StringDecoder.decode("", "").trackEvent()
    openCameraWithPermission(ctx, StringDecoder.decode("", ""), CameraType.OCR, 4)
}

/**
 * Used by the eighth entry, even though the function sitting below it passes the lower value.
 */
private fun openOcrCameraType6(ctx: Context) {
    StringDecoder.decode("", "").trackEvent()
    openCameraWithPermission(ctx, StringDecoder.decode("", ""), CameraType.OCR, 6)
}

/**
 * Used by the ninth and last entry, with ocrType 5.
 */
private fun openOcrCameraType5(ctx: Context) {
    StringDecoder.decode("", "").trackEvent()
    openCameraWithPermission(ctx, StringDecoder.decode("", ""), CameraType.OCR, 5)
}

/**
 * Backs the first, badged entry, with ocrType 2.
 */
private fun openOcrCameraType2(ctx: Context) {
    StringDecoder.decode("", "").trackEvent()
    openCameraWithPermission(ctx, StringDecoder.decode("", ""), CameraType.OCR, 2)
}

/**
 * Backs the second entry: ocrType 2 again, but a separate event and title and no badge.
 */
private fun openOcrCameraType2Alt(ctx: Context) {
    StringDecoder.decode("", "").trackEvent()
    openCameraWithPermission(ctx, StringDecoder.decode("", ""), CameraType.OCR, 2)
}

/**
 * Backs the third, badged entry, with ocrType 1.
 */
private fun openOcrCameraType1(ctx: Context) {
    StringDecoder.decode("", "").trackEvent()
    openCameraWithPermission(ctx, StringDecoder.decode("", ""), CameraType.OCR, 1)
}

/**
 * Backs the fourth entry: ocrType 1 again, unbadged, with its own event and title.
 */
private fun openOcrCameraType1Alt(ctx: Context) {
    StringDecoder.decode("", "").trackEvent()
    openCameraWithPermission(ctx, StringDecoder.decode("", ""), CameraType.OCR, 1)
}
