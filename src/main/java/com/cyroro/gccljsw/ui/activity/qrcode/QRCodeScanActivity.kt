/*
 * Scans QR codes from the live camera preview, which the BarcodeCameraScanActivity base class
 * drives, or from an image picked from the gallery, and shows either a result popup or a failure
 * popup. Camera analysis is turned off while the picker or a popup is open. It is turned back on
 * when a popup is dismissed or when the picker returns no image. Gallery access first checks two
 * permissions; if they are missing, a confirm popup leads to requestStoragePermission, and its
 * callback opens the picker once access is granted. Layout is adapted through AutoSize density
 * conversion, a fixed font scale on newer SDKs, and inset padding for edge-to-edge drawing.
 */
package com.cyroro.gccljsw.ui.activity.qrcode

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.google.zxing.Result
import com.lxj.xpopup.interfaces.SimpleCallback
import com.hjq.shape.layout.ShapeLinearLayout
import com.king.camera.scan.AnalyzeResult
import com.king.camera.scan.CameraScan
import com.king.camera.scan.analyze.Analyzer
import com.king.zxing.BarcodeCameraScanActivity
import com.king.zxing.DecodeConfig
import com.king.zxing.DecodeFormatManager
import com.king.zxing.analyze.QRCodeAnalyzer
import com.king.zxing.util.CodeUtils
import com.lxj.xpopup.core.BasePopupView
import com.cyroro.gccljsw.R
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.gccljsw.ui.dialog.QRCodeFailureDialog
import com.cyroro.gccljsw.ui.dialog.QRCodeResultDialog
import com.cyroro.gccljsw.utils.ext.loadBitmap
import com.cyroro.gccljsw.utils.ext.showXPopup
import com.cyroro.gccljsw.widget.ScannerView
import kotlinx.coroutines.launch
import me.hgj.mvvmhelper.ext.clickNoRepeat
import me.jessyan.autosize.AutoSizeCompat
import me.jessyan.autosize.utils.AutoSizeUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.lxj.xpopup.XPopup

/**
 * 二维码扫描
 *
 */
class QRCodeScanActivity : BarcodeCameraScanActivity() {
    /**
     * Local record of the torch state, starting as off; it is flipped on each click and is never
     * read back from the camera.
     */
    private var torchOn = false

    /**
     * Registered while the activity is being constructed, because the Activity Result API needs
     * registration before the activity reaches STARTED. The picker delivers a null uri when the
     * user cancels.
     */
    private val pickImageLauncher =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            onImagePicked(uri)
        }

    override fun getLayoutId(): Int = R.layout.activity_qr_code_scan

    /**
     * Called for every resource lookup; on the main thread it reapplies AutoSize density
     * conversion with a design size of 375 (750f / 2f). Lookups on other threads get the resources
     * unconverted.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        if (Looper.myLooper() == Looper.getMainLooper()) {
            AutoSizeCompat.autoConvertDensity(resources, 750f / 2f, true)
        }
        return resources
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content now draws behind the system bars, so the insets listener registered next pads
        // the root view to keep controls clear of them.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(Color.parseColor(StringDecoder.decode("", ""))),
            navigationBarStyle = SystemBarStyle.light(Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")))
        )
        // The layout must contain R.id.main, or the non-null assertion throws during creation.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.main)!!) { v, insets -> applyWindowInsets(v, insets) }
        initClickListeners()
    }

    override fun onScanResultFailure() {
        // 无需额外处理
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun initClickListeners() {
        val ivBack = findViewById<AppCompatImageView>(R.id.btn_back)!!
        val btnFlashlight = findViewById<ShapeLinearLayout>(R.id.btn_flashlight)!!
        val btnAlbum = findViewById<ShapeLinearLayout>(R.id.btn_photo_album)!!

        // 关闭
        ivBack.clickNoRepeat { backClick(it) }
        // 闪光灯
        btnFlashlight.clickNoRepeat { onTorchClicked(it) }
        // 相册
        btnAlbum.clickNoRepeat { onAlbumClicked(it) }
    }

    /**
     * 关闭
     */
    private fun backClick(view: View) {
        finish()
    }

    /**
     * Toggles the flag first and then passes the new value, so the first click asks the camera to
     * turn the torch on.
     */
    private fun onTorchClicked(view: View) {
        torchOn = !torchOn
        getCameraScan().enableTorch(torchOn)
    }

    /**
     * When both permissions are held, the picker opens and analysis pauses so that camera frames
     * cannot raise a result popup over the picker. Otherwise a confirm popup, capped at 350 in2px
     * wide, calls requestStoragePermission when confirmed.
     */
    private fun onAlbumClicked(view: View) {
        if (XXPermissions.isGranted(this, arrayOf(StringDecoder.decode("", ""), StringDecoder.decode("", "")))) {
            pickImageLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            getCameraScan().setAnalyzeImage(false)
        } else {
            XPopup.Builder(this)
                .maxWidth(AutoSizeUtils.in2px(this, 350f))
                .shadowBgColor(Color.parseColor(StringDecoder.decode("", "")))
                .asConfirm(StringDecoder.decode("", ""), StringDecoder.decode("", "")) { requestStoragePermission() }
                .show()
        }
    }

    /**
     * The outcome of the request is handled by StoragePermissionCallback.
     */
    private fun requestStoragePermission() {
        XXPermissions.with(this)
            .permission(StringDecoder.decode("", ""))
            .permission(StringDecoder.decode("", ""))
            .request(StoragePermissionCallback())
    }

    /**
     * A null uri means the picker was cancelled, so analysis resumes right away. Otherwise
     * decoding runs in lifecycleScope and is cancelled if the activity is destroyed. A bitmap that
     * fails to load and a bitmap with no QR code both lead to the failure popup, whose dismissal
     * resumes analysis.
     */
    private fun onImagePicked(uri: Uri?) {
        if (uri != null) {
            lifecycleScope.launch {
                uri.loadBitmap(this@QRCodeScanActivity)?.let{ bitmap ->
                    val result = CodeUtils.parseQRCode(bitmap)
                    if(result != null){
                        showResultDialog(result)
                    }else{
                        showFailureDialog()
                    }
                } ?: showFailureDialog()
            }
        } else {
            getCameraScan().setAnalyzeImage(true)
        }
    }

    /**
     * Analysis stops and the scanner animation pauses before the popup appears, so one code is not
     * reported again while its result is on screen.
     */
    override fun onScanResultCallback(result: AnalyzeResult<Result>) {
        getCameraScan().setAnalyzeImage(false)
        findViewById<ScannerView>(R.id.scanner_view)!!.pauseScan()
        showResultDialog(result.getResult().getText())
    }

    /**
     * 扫描结果弹窗
     */
    private fun showResultDialog(result:String){
        // The dialog's action copies the scanned text. On dismissal analysis resumes; this covers
        // results from both the camera and picked images.
        showXPopup(
            QRCodeResultDialog(this,result,{
                copyResultAndNotify(result,it)
            }),
            callback = object : SimpleCallback() {
                override fun onDismiss(popupView: BasePopupView) {
                    super.onDismiss(popupView)
                    getCameraScan().setAnalyzeImage(true)
                }
            }
        )
    }

    /**
     * onGranted does the same as the granted branch of onAlbumClicked: it opens the picker and
     * pauses analysis.
     */
    private inner class StoragePermissionCallback : OnPermissionCallback {
        override fun onGranted(permissions: List<String>, allGranted: Boolean) {
            pickImageLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            getCameraScan().setAnalyzeImage(false)
        }

        override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
            // When the user chose not to be asked again, a toast is shown and the app's permission
            // settings page is opened. Otherwise only a toast is shown.
            if (doNotAskAgain) {
                Toast.makeText(this@QRCodeScanActivity, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show()
                // 如果是被永久拒绝就跳转到应用权限系统设置页面
                XXPermissions.startPermissionActivity(this@QRCodeScanActivity, permissions)
            } else {
                Toast.makeText(this@QRCodeScanActivity, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * 识别失败弹窗
     */
    private fun showFailureDialog(){
        // Dismissing this popup is the only way analysis resumes after a failed image decode.
        showXPopup(
            QRCodeFailureDialog(this),
            callback = object : SimpleCallback() {
                override fun onDismiss(popupView: BasePopupView) {
                    super.onDismiss(popupView)
                    getCameraScan().setAnalyzeImage(true)
                }
            }
        )
    }

    /**
     * Pads the view by the system bar insets and returns the insets unconsumed, so child views
     * still receive them.
     */
    private fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
        return insets
    }

    /**
     * Replaces the primary clip with a plain-text clip holding the value.
     */
    private fun copyToClipboard(value: String) {
        val clipboard = getSystemService(StringDecoder.decode("", "")) as ClipboardManager
        val clip = ClipData.newPlainText(StringDecoder.decode("", ""), value)
        clipboard.setPrimaryClip(clip)
    }

    /**
     * Copies the value to the clipboard, then confirms with a short toast.
     */
    private fun copyResultAndNotify(value: String, message: String) {
        copyToClipboard(value)
        Toast.makeText(this, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show()
    }

    /**
     * Restricts decoding to QR codes inside a scan rectangle sized by the 0.8 ratio instead of the
     * full preview. The negative vertical offset of 100 in2px moves that rectangle up from center;
     * the horizontal offset keeps it centered.
     */
    override fun createAnalyzer(): Analyzer<Result>? {
        val scanAreaOffset = AutoSizeUtils.in2px(this, 100f)
        val config = DecodeConfig()
        config.setHints(DecodeFormatManager.QR_CODE_HINTS)
        config.setFullAreaScan(false)
        config.setAreaRectRatio(0.8f)
        config.setAreaRectVerticalOffset(-scanAreaOffset)
        config.setAreaRectHorizontalOffset(0)
        return QRCodeAnalyzer(config)
    }

    /**
     * Base setup runs first; each successful scan then also plays a beep and vibrates.
     */
    override fun initCameraScan(cameraScan: CameraScan<Result>) {
        super.initCameraScan(cameraScan)
        cameraScan.setPlayBeep(true)
        cameraScan.setVibrate(true)
    }

    /**
     * On SDKs above TIRAMISU (34 and later), fontScale is forced to 1.0, so a system font scale of
     * 1.3 still renders text at 1.0. On 33 and below the base context is passed through unchanged.
     * A null context, or a context with null resources, becomes null.
     */
    override fun attachBaseContext(newBase: Context?) {
        var newBase = newBase
        // 固定字体缩放比例
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            newBase = if (newBase != null) {
                val resources = newBase.resources
                if (resources != null) {
                    val configuration: Configuration = resources.configuration
                    configuration.fontScale = 1.0f
                    newBase.createConfigurationContext(configuration)
                } else {
                    null
                }
            } else {
                null
            }
        }
        super.attachBaseContext(newBase)
    }
}
