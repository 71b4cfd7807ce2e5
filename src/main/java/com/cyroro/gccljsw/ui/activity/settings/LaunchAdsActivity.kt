/*
 * Shows a splash ad over a progress bar, then closes the screen once the ad is dismissed or fails.
 * onCreate sets up edge-to-edge system bars and pads the root view by the bar insets. It then
 * starts a coroutine that advances the bar while the ad request runs through the view model. The
 * progress field is shared: the loop increments it, and the ad callback's onShow sets it to 100,
 * which stops the loop. Closing the ad or any error finishes the activity.
 */
package com.cyroro.gccljsw.ui.activity.settings

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.gccljsw.base.BaseBindActivity
import com.cyroro.gccljsw.databinding.ActivityLaunchAdsBinding
import com.cyroro.gccljsw.utils.ext.setExitOnBackPressedCallback
import com.daldero.library.ads.AdsManager
import com.daldero.library.ads.callback.AdBaseCallback
import com.daldero.library.ads.core.AdsV2ViewModel
import com.daldero.library.ads.data.AdsConfigData
import com.daldero.library.ads.data.AdsEcpmData
import com.daldero.library.ads.view.AdContainer
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LaunchAdsActivity : BaseBindActivity() {
    /**
     * Percentage drawn by progressIndicator; the simulation loop and onShow both write it, and any
     * value of 100 or more ends the loop.
     */
    private var progress = 0
    private val binding by lazy {
        ActivityLaunchAdsBinding.inflate(layoutInflater)
    }
    private val viewModel: AdsV2ViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both bars use light styling with the same scrim pair, given as colour strings to
        // Color.parseColor, which throws IllegalArgumentException if a string cannot be parsed.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.light(
                scrim = Color.parseColor(StringDecoder.decode("264735223796", "262935e86d23")),
                darkScrim = Color.parseColor(StringDecoder.decode("264735223796", "52af235f7c9b"))
            ),
            navigationBarStyle = SystemBarStyle.light(
                scrim = Color.parseColor(
                    StringDecoder.decode(
                        "264735223796",
                        "262935e86d23"
                    )
                ), darkScrim = Color.parseColor(StringDecoder.decode("264735223796", "52af235f7c9b"))
            )
        )
        setContentView(binding.root)
        // The listener is set on binding.main after setContentView, so the padding keeps content
        // clear of the bars that edge-to-edge draws over it.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            applySystemBarInsets(v, insets)
        }
        initView()
        setExitOnBackPressedCallback()
    }

    /**
     * 应用系统栏边距（状态栏和导航栏）
     * @param v 需要应用边距的视图
     * @param insets 窗口Insets数据
     * @return 原始WindowInsets
     */
    private fun applySystemBarInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // 获取系统栏（包括状态栏和导航栏）的边距
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())

        // 统一设置四边padding
        v.updatePadding(
            left = systemBars.left,
            top = systemBars.top,
            right = systemBars.right,
            bottom = systemBars.bottom,
        )

        // The insets are returned unconsumed, so child views still receive them.
        return insets // 返回原始insets
    }

    private fun initView() {
        // The simulation starts before the load so the bar already moves while the request is
        // pending.
        startProgressSimulation()
        loadAds()
    }

    private fun loadAds() {
        val container = binding.flSplashAds
        val callback = object : AdBaseCallback {
            override fun onRenderSuccess(adContainer: AdContainer, ecpm: String?) {
                super.onRenderSuccess(adContainer, ecpm)
            }

            override fun onShow(ecpmData: AdsEcpmData, configData: AdsConfigData) {
                super.onShow(ecpmData, configData)
                // Setting progress to 100 makes the loop exit at its next check, so it cannot
                // overwrite the full bar.
                progress = 100
                binding.progressIndicator.setProgressCompat(100, false)
            }

            override fun onClick(configData: AdsConfigData) {
                super.onClick(configData)
            }

            override fun onClose(configData: AdsConfigData?) {
                super.onClose(configData)
                // Dismissing the ad ends the splash screen.
                finish()
            }

            override fun onError(code: Int?, message: String?, configData: AdsConfigData?) {
                super.onError(code, message, configData)
                // Every error also finishes the activity, so the screen is never left open without
                // an ad.
                finish()
            }

            override fun onRewardArrived(isRewardValid: Boolean) {
                super.onRewardArrived(isRewardValid)
            }
        }
        val adKey = StringDecoder.decode("", "")
        // When splash ads are disabled, the callback's error path is called directly with code
        // -900, which finishes the activity without making a request.
        if (!AdsManager.isEnableSplashAd) {
            callback.onError(-900, StringDecoder.decode("", ""))
            return
        }
        // 请求广告配置，单条与多条配置分别加载
        viewModel.tryLoadAd<AdsConfigData>(this, adKey, 0L, true, container, true, callback)
    }

    /**
     * 模拟进度变化
     */
    private fun startProgressSimulation() {
        lifecycleScope.launch {
            // Starting from 0, the bar shows 0, 5, up to 95 in 100 ms steps, about two seconds in
            // all, and the loop stops at 100. Running in lifecycleScope, it is cancelled when the
            // activity is destroyed.
            while (progress < 100) {
                binding.progressIndicator.setProgressCompat(progress, true)
                progress += 5
                delay(100)
            }
        }
    }
}
