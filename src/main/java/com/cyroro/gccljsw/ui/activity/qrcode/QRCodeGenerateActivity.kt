/*
 * Turns the user's typed text into a QR code image, shows it on screen, and saves it to the photo
 * album after an ad step. onCreate sets up the edge-to-edge layout, initViews picks which input
 * fields to show based on qrTypeIndex, and bindClicks wires up the buttons. The generate click
 * builds the content string and stores the image in qrBitmap, which saveBitmap and onDestroy read
 * later. Saving first checks the permission, then calls showSaveAds, whose callback runs
 * saveBitmap once the ad closes or fails. qrBitmap stays null until a generate click succeeds.
 */
package com.cyroro.gccljsw.ui.activity.qrcode

import android.graphics.Bitmap
import android.os.Bundle
import android.widget.Toast

import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.graphics.toColorInt
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.viewModelScope

import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.Glide
import com.cyroro.gccljsw.R
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.gccljsw.base.BaseBindActivity
import com.cyroro.gccljsw.databinding.ActivityQrCodeGenerateBinding
import com.daldero.library.ads.AdsManager
import com.daldero.library.ads.callback.AdBaseCallback
import com.daldero.library.ads.core.AdsV2ViewModel
import com.daldero.library.ads.data.AdsConfigData
import com.daldero.library.ads.data.AdsEcpmData
import com.daldero.library.ads.help.AppUserAnalyzeHelper
import com.daldero.library.ads.view.AdContainer

import kotlin.reflect.typeOf
import kotlin.reflect.javaType

import com.king.zxing.util.CodeUtils

import me.hgj.mvvmhelper.ext.clickNoRepeat
import me.hgj.mvvmhelper.ext.dismissLoadingExt
import me.hgj.mvvmhelper.ext.gone
import me.hgj.mvvmhelper.ext.showLoadingExt
import me.hgj.mvvmhelper.ext.visible
import me.jessyan.autosize.utils.AutoSizeUtils

import parser.ResponseParser

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions


import com.lxj.xpopup.XPopup

class QRCodeGenerateActivity : BaseBindActivity() {

    private val binding by lazy { ActivityQrCodeGenerateBinding.inflate(layoutInflater) }
    /**
     * Read lazily from the launching intent and defaults to 0 when the extra is absent. The value
     * 2 selects the two-field mode, and any other value selects the single-field mode.
     */
    private val qrTypeIndex by lazy { intent.getIntExtra(StringDecoder.decode("", ""), 0) }
    /**
     * Falls back to a decoded default when the intent has no such extra. Used both as the page
     * title and as the format argument of the result heading.
     */
    private val typeTitle by lazy { intent.getStringExtra(StringDecoder.decode("", "")) ?: StringDecoder.decode("", "") }

    private val viewModel by viewModels<AdsV2ViewModel>()
    /**
     * Replaced on every successful generate click and recycled in onDestroy.
     */
    private var qrBitmap: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(
            SystemBarStyle.auto(
                StringDecoder.decode("", "").toColorInt(),
                StringDecoder.decode("", "").toColorInt()
            ),
            SystemBarStyle.light(
                StringDecoder.decode("", "").toColorInt(),
                StringDecoder.decode("", "").toColorInt()
            )
        )
        setContentView(binding.root)
        // Pads the root view by the system bar insets so that content drawn edge to edge stays
        // clear of the status and navigation bars. The !! throws if the layout has no view with id
        // main. Returning the insets unchanged lets child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)!!) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        initViews()
        bindClicks()
    }

    private fun initViews() {
        binding.apply {
            topTitle.text = typeTitle
            // In mode 2 both fields are shown. In every other mode the first field is hidden, so
            // only etQrCodeContent2 feeds the content.
            if (qrTypeIndex == 2) {
                etQrCodeContent1.visible()
                etQrCodeContent2.visible()
            } else {
                etQrCodeContent1.gone()
                etQrCodeContent2.visible()
            }
            // The decoded string is used as a format pattern, with typeTitle filled in as its
            // argument.
            tvResultTitle.text = StringDecoder.decode("", "").format(typeTitle)
        }
    }

    private fun bindClicks() {
        binding.apply {
            // 返回
            btnBack.clickNoRepeat {
                finish()
            }

            // 生成二维码
            btnGenerate.clickNoRepeat {
                // In mode 2 both fields must be non-blank and are joined with a hyphen, so "abc"
                // and "123" give "abc-123". Otherwise only the second field is used. A blank field
                // shows a toast and returns from the click lambda before any view is changed.
                val content = if (qrTypeIndex == 2) {
                    val text1 = etQrCodeContent1.text.toString()
                    val text2 = etQrCodeContent2.text.toString()
                    if (text1.isBlank() || text2.isBlank()) {
                        showToastNow(StringDecoder.decode("", ""), Toast.LENGTH_SHORT)
                        return@clickNoRepeat
                    }
                    "$text1-$text2"
                } else {
                    val text2 = etQrCodeContent2.text.toString()
                    if (text2.isBlank()) {
                        showToastNow(StringDecoder.decode("", ""), Toast.LENGTH_SHORT)
                        return@clickNoRepeat
                    }
                    text2
                }

                // 隐藏输入区域
                etQrCodeContent1.gone()
                etQrCodeContent2.gone()
                btnGenerate.gone()
                // The background switches only after the input passes validation, so a rejected
                // click leaves the input screen untouched.
                root.setBackgroundResource(R.color.color_FFF5F7FA)

                // 显示结果
                llResult.visible()

                // 生成二维码
                val qrSizePx = AutoSizeUtils.in2px(this@QRCodeGenerateActivity, 187f)
                // The image is square, with its side computed by AutoSizeUtils.in2px from 187.
                // Each new click replaces the field without recycling the previous bitmap.
                qrBitmap = CodeUtils.createQRCode(content, qrSizePx, null)
                // Glide only displays the bitmap. The qrBitmap field keeps the reference that
                // saveBitmap writes out.
                Glide.with(this@QRCodeGenerateActivity)
                    .load(qrBitmap)
                    .into(ivQrCode)
            }

            // 保存图片
            btnSave.clickNoRepeat {
                // When the permission is already granted, the flow goes straight to the ad and
                // then the save. Otherwise a confirm popup is shown first, and only its confirm
                // action starts the permission request.
                if (XXPermissions.isGranted(this@QRCodeGenerateActivity, StringDecoder.decode("", ""))) {
                    // 已有权限，直接广告后保存
                    showSaveAds { saveBitmap() }
                } else {
                    XPopup.Builder(this@QRCodeGenerateActivity)
                        .maxWidth(AutoSizeUtils.in2px(this@QRCodeGenerateActivity, 350f))
                        .shadowBgColor(StringDecoder.decode("", "").toColorInt())
                        .asConfirm(
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", ""),
                            {
                                XXPermissions.with(this@QRCodeGenerateActivity)
                                    .permission(StringDecoder.decode("", ""))
                                    .request(object : OnPermissionCallback {
                                        // Runs the same ad-then-save path as the already-granted
                                        // branch.
                                        override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                                            showSaveAds { saveBitmap() }
                                        }

                                        override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                                            // When the user has chosen not to be asked again, the
                                            // request can no longer show a system dialog, so the
                                            // app opens the permission settings page after a
                                            // toast. Otherwise only a toast is shown and nothing
                                            // is saved.
                                            if (doNotAskAgain) {
                                                showToastNow(StringDecoder.decode("", ""), Toast.LENGTH_SHORT)
                                                XXPermissions.startPermissionActivity(this@QRCodeGenerateActivity, permissions)
                                            } else {
                                                showToastNow(StringDecoder.decode("", ""), Toast.LENGTH_SHORT)
                                            }
                                        }
                                    })
                            }
                        )
                        .show()
                }
            }
        }
    }

    private fun saveBitmap() {
        // A non-null result from save2Album counts as success and null counts as failure, and each
        // case gets its own toast. The image is compressed as JPEG.
        val savePhotoResult = ImageUtils.save2Album(qrBitmap, Bitmap.CompressFormat.JPEG)
        if (savePhotoResult != null) {
            showToastNow(StringDecoder.decode("", ""), Toast.LENGTH_SHORT)
        } else {
            showToastNow(StringDecoder.decode("", ""), Toast.LENGTH_SHORT)
        }
    }

    /**
     * 保存前加载广告
     * 广告关闭/出错后回调 [onDone]
     */
    @OptIn(ExperimentalStdlibApi::class)
    private fun showSaveAds(onDone: () -> Unit) {
        // The loading dialog stays up until onShow, onClose or onError dismisses it.
        showLoadingExt(StringDecoder.decode("", ""))
        val position = StringDecoder.decode("", "")
        // Both onClose and onError end in onDone, so the save runs whether the ad was shown and
        // closed, failed, or was skipped. onShow only hides the loading dialog, and the remaining
        // overrides just delegate to super.
        val callback = object : AdBaseCallback {
            override fun onShow(ecpmData: AdsEcpmData, adsConfigData: AdsConfigData) {
                super.onShow(ecpmData, adsConfigData)
                dismissLoadingExt()
            }

            override fun onRewardArrived(isEnableReward: Boolean) {
                super.onRewardArrived(isEnableReward)
            }

            override fun onRenderSuccess(adView: AdContainer, ecpm: String?) {
                super.onRenderSuccess(adView, ecpm)
            }

            override fun onClick(adsConfigData: AdsConfigData) {
                super.onClick(adsConfigData)
            }

            override fun onClose(adsConfigData: AdsConfigData?) {
                super.onClose(adsConfigData)
                dismissLoadingExt()
                onDone()
            }

            override fun onError(code: Int?, message: String?, adsConfigData: AdsConfigData?) {
                super.onError(code, message, adsConfigData)
                dismissLoadingExt()
                onDone()
            }
        }
        when {
            // The checks run in order. VIP users finish at once through onClose(null). Disabled
            // ads and restricted users finish through onError with codes -900 and -901. Only the
            // remaining users load an ad, and their save then waits for the ad callback.
            AdsManager.isVipUser -> callback.onClose(null)
            !AdsManager.isEnableAd -> callback.onError(-900, StringDecoder.decode("", ""), null)
            AppUserAnalyzeHelper.isRestrictedUser() -> callback.onError(-901, StringDecoder.decode("", ""), null)
            else -> viewModel.tryLoadAd<AdsConfigData>(this, position, 0L, false, null, true, callback)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Recycling frees the bitmap's pixel memory, and nulling the field stops any later read
        // from using a recycled bitmap.
        qrBitmap?.recycle()
        qrBitmap = null
    }
}
