/*
 * Runs the launch screen: it sets up edge-to-edge system bars, asks for privacy consent once, then
 * watches remote configuration while a simulated progress bar fills. Once the ad SDK reports its
 * init result, a splash ad is requested. The ad's show, close or error callbacks stop the progress
 * coroutine held in progressJob. Close and error then pick the next screen from stored
 * configuration flags. Consent handling and ad loading start independently: one is posted from
 * initView and the other comes from an observer in initData.
 */
package com.cyroro.gccljsw

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.lxj.xpopup.enums.PopupAnimation
import com.cyroro.gccljsw.base.BaseBindActivity
import com.cyroro.gccljsw.data.bean.ConfigBean
import com.cyroro.gccljsw.data.config.AppMmKv
import com.cyroro.gccljsw.databinding.ActivityArLaunchBinding
import com.cyroro.gccljsw.ui.activity.vip.FeatureGuideActivity
import com.cyroro.gccljsw.ui.activity.vip.MeasureHwSubActivity
import com.cyroro.gccljsw.ui.dialog.PrivacyPolicyDialog
import com.cyroro.gccljsw.utils.ext.setExitOnBackPressedCallback
import com.cyroro.gccljsw.utils.ext.showXPopup
import com.cyroro.gccljsw.utils.ext.trackEvent
import com.cyroro.gccljsw.vm.LaunchViewModel
import com.daldero.library.ads.AdsManager
import com.daldero.library.ads.callback.AdBaseCallback
import com.daldero.library.ads.data.AdsConfigData
import com.daldero.library.ads.data.AdsEcpmData
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.random.Random

class ARLaunchBindActivity : BaseBindActivity() {

    /**
     * Inflated on first access; setContentView in onCreate triggers this before any posted task or
     * callback, so later uses share these views.
     */
    private val binding by lazy { inflateBinding() }

    /**
     * 启动页使用的 ViewModel，提供远程配置数据并承载开屏广告加载。
     */
    private val viewModel: LaunchViewModel by viewModels()

    private val app by lazy { getAppInstance() }
    /**
     * Coroutine shared by startProgressSimulation, finishProgress and onDestroy; null until
     * progress starts and again after destruction.
     */
    private var progressJob: Job? = null

    private fun inflateBinding() = ActivityArLaunchBinding.inflate(layoutInflater)

    private fun getAppInstance(): MyApp = MyApp.getApp()

    /**
     * 启动页开屏广告的入口。
     *
     * 广告结果通过 [SplashAdCallback] 回到页面，继续结束进度条或跳转。
     */
    private fun loadSplashAd() {

        // The state code goes to onUserStateChanged, which ignores it on this screen.
        AdsManager.checkUserState {
            onUserStateChanged(it)
        }

        // The ad renders into flSplashAds and shows automatically. SplashAdCallback receives the
        // outcome and ends the progress bar; on close or error it also navigates.
        viewModel.tryLoadAd<AdsConfigData>(
            activity = this,
            key = StringDecoder.decode("", ""),
            timeout = 0L,
            isSplash = true,
            layout = binding.flSplashAds,
            isAutoShow = true,
            callback = SplashAdCallback(this)
        )
    }

    private fun onUserStateChanged(code: Int) {
        // 启动页不处理用户状态变化
    }


    /**
     * 检查隐私协议
     */
    private fun checkPrivacyAndStart() {
        // isAutoLoginEnabled serves as the consent flag here. onPrivacyAccepted sets it to true,
        // so later launches skip the dialog and go straight to config and progress.
        if (!AppMmKv.isAutoLoginEnabled) {
            showXPopup(
                PrivacyPolicyDialog(this) {
                    onPrivacyAccepted()
                },
                popupAnimation = PopupAnimation.ScaleAlphaFromCenter
            )
        } else {
            observeConfig()
            startProgressSimulation()
        }
    }

    /**
     * 隐私协议同意回调
     */
    private fun onPrivacyAccepted() {
        // Both flags are stored before the app is told, so consent persists even if a later step
        // fails.
        AppMmKv.isAutoLoginEnabled = true
        AppMmKv.isNotificationsEnabled = true

        app.handleAgreement(true)

        observeConfig()
        startProgressSimulation()
    }

    /**
     * 延迟结束后重新尝试观察远程配置。
     */
    private fun continueAfterDelay() {
        observeConfig()
    }

    /**
     * 获取远程配置并观察
     */
    private fun observeConfig() {
        // getConfig can return null. Each null result schedules another try 3000 ms later through
        // continueAfterDelay. This repeats until a LiveData is returned, and progress keeps
        // running meanwhile.
        val config = viewModel.getConfig()
        if (config == null) {
            // 配置尚不可用时，3 秒后重试
            binding.flSplashAds.postDelayed({
                continueAfterDelay()
            }, 3000L)
            return
        }
        // Observed with this activity as owner, so every new config re-applies the ad settings
        // while the screen is active.
        config.observe(this){
            applyRemoteConfig(it)
        }
    }


    /**
     * 根据服务器返回的配置，统一初始化广告及相关参数。
     */
    private fun applyRemoteConfig(config: ConfigBean) {
        AdsManager.initAdsSetting(app, config.adsSetting)

        // All four switches are passed as false, whatever the config holds.
        AdsManager.initEnableState(false, false, false, false)

        // Only exactly 1 marks a VIP user; 0, 2 or any other value clears it.
        AdsManager.isVipUser = config.vipIsValid == 1
    }

    /**
     * 根据隐私授权和功能开关决定下一步跳转
     */
    private fun routeToNextScreen() {
        // Branches are checked in order. A valid VIP state wins first, then missing privacy
        // acceptance, then the guide control value. A null config fails every comparison and falls
        // to MainActivity, unless privacy is not accepted, which also ends at MainActivity.
        when {
            AppMmKv.configState.value?.isVipStateOk == true -> {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }

            !AppMmKv.isPrivacyAccepted -> {
                // For example, guide control 2 with subscription shown 1 opens
                // MeasureHwSubActivity, while guide control 1 with subscription 1 opens
                // MainActivity.
                if (AppMmKv.configState.value?.isShowGuideControl == 2 && AppMmKv.configState.value != null && AppMmKv.configState.value?.isEnableShowSubVip == 1) {
                    startActivity(Intent(this, MeasureHwSubActivity::class.java))
                } else {
                    startActivity(Intent(this, MainActivity::class.java))
                }
                finish()
            }

            AppMmKv.configState.value?.isShowGuideControl == 0 -> {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }

            // Reached only when privacy was accepted and the VIP state is not confirmed.
            AppMmKv.configState.value?.isShowGuideControl == 1 || AppMmKv.configState.value?.isShowGuideControl == 2 -> {
                startActivity(Intent(this, FeatureGuideActivity::class.java))
                finish()
            }

            else -> {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }
        }
    }

    // 进度条相关
    private fun startProgressSimulation() {
        progressJob = lifecycleScope.launch {
            var currentProgress = 0
            val maxProgress = 100

            while (currentProgress < maxProgress) {
                // Each step adds 1 to 5, so about 20 to 100 steps of 100 ms fill the bar. For
                // example, 98 + 5 = 103 is clamped to 100, which ends the loop.
                val increment = Random.nextInt(1, 6)
                currentProgress += increment

                if (currentProgress > maxProgress) {
                    currentProgress = maxProgress
                }

                binding.progressIndicator.setProgressCompat(currentProgress, true)
                delay(100)
            }
        }
    }

    private fun finishProgress() {
        // Cancelling first keeps the loop from writing a lower value after the bar jumps to 100
        // without animation.
        progressJob?.cancel()
        binding.progressIndicator.setProgressCompat(100, false)
    }

    /**
     * 设置页面边距以适配系统栏
     */
    private fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // The insets are returned unconsumed, so child views still receive them.
        v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
        return insets
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.light(
                Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", ""))
            ),
            navigationBarStyle = SystemBarStyle.light(
                Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", ""))
            )
        )
        setContentView(binding.root)
        // Only the main container is padded; the root stays edge-to-edge.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            applyWindowInsets(v, insets)
        }
        initView()
        initData()
        setExitOnBackPressedCallback()
    }

    private fun initView() {
        // Posting defers the consent check until the current setup pass finishes and the root can
        // host the dialog.
        binding.root.post {
            checkPrivacyAndStart()
        }
    }

    /**
     * 广告 SDK 初始化结果回调后加载开屏广告。
     */
    private fun initData() {
        // The emitted value is ignored, and every emission requests a splash ad again.
        AdsManager.initAdsResult.observe(this) {
            loadSplashAd()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the progress loop so it no longer updates views after destruction.
        progressJob?.cancel()
        progressJob = null
    }

    override fun onResume() {
        super.onResume()
        // Sends a tracking event on every resume, including returns from other screens.
        StringDecoder.decode("", "").trackEvent()
    }

    /**
     * 开屏广告回调：展示时结束进度条，关闭或失败时结束进度条并跳转下一页。
     */
    private class SplashAdCallback(
        private val activity: ARLaunchBindActivity
    ) : AdBaseCallback {
        override fun onShow(ecpmData: AdsEcpmData, configData: AdsConfigData) {
            super.onShow(ecpmData, configData)
            // Showing only stops the progress; navigation waits for onClose or onError.
            activity.finishProgress()
        }

        override fun onClose(configData: AdsConfigData?) {
            super.onClose(configData)
            activity.finishProgress()
            activity.routeToNextScreen()
        }

        override fun onError(
            code: Int?,
            message: String?,
            configData: AdsConfigData?
        ) {
            super.onError(code, message, configData)
            // The string template logs the text "null" when message is null.
            LogUtils.eTag(StringDecoder.decode("", ""), "${message}")
            activity.finishProgress()
            activity.routeToNextScreen()
        }
    }
}
