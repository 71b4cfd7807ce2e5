/*
 * Hosts the main screen: a three-page ViewPager2 that cannot be swiped, driven by a TabLayout of
 * custom tab views, with ad, update-check and exit handling around it. onCreate sets edge-to-edge
 * bar styles and horizontal insets, builds the pager and then the tabs, refreshes config, checks
 * for updates, requests a startup ad and registers a foreground/background listener. Tab and page
 * callbacks keep each other in step, and each page change restyles the system bars. Timestamp
 * fields throttle the return-to-foreground launch ad and tab-switch interstitials, and a loading
 * popup covers unlock-ad loading until any ad outcome or destroy.
 */
package com.cyroro.gccljsw

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.toColorInt
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.WindowInsetsApplier
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.google.android.material.tabs.TabLayout
import com.huawei.hms.jos.JosApps
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack
import com.cyroro.gccljsw.adapter.MainViewPagerAdapter
import com.cyroro.gccljsw.base.BaseBindActivity
import com.cyroro.gccljsw.data.config.AppMmKv
import com.cyroro.gccljsw.databinding.ActivityMainBinding
import com.cyroro.gccljsw.ui.activity.settings.LaunchAdsActivity
import com.cyroro.gccljsw.ui.dialog.AdsUnlockLoadingDialog
import com.cyroro.gccljsw.utils.ext.setExitOnBackPressedCallback
import com.cyroro.gccljsw.utils.ext.setTextColorRes
import com.cyroro.gccljsw.utils.ext.showXPopup
import com.cyroro.gccljsw.vm.AppViewModel
import com.daldero.library.ads.callback.AdBaseCallback
import com.daldero.library.ads.data.AdsConfigData
import com.daldero.library.ads.data.AdsEcpmData
import com.daldero.library.ads.view.AdContainer
import java.io.Serializable
import java.lang.ref.WeakReference
import network.NetworkConfig

class MainActivity : BaseBindActivity() {

    /**
     * Time of the previous back press; starting at 0 makes the first press always show the hint,
     * since now - 0 exceeds 2000.
     */
    private var lastBackPressTime = 0L

    /**
     * 记录应用进入后台时的时间戳
     * 回到前台时根据广告配置 `fbSplashAdsInterval` 来判断是否需要再次打开广告
     */
    private var lastAdShownTime = 0L

    /** 记录最后一次展示插屏广告的时间戳 */
    private var lastInterstitialTime = 0L

    // 懒加载 ViewBinding
    private val binding by lazy { ActivityMainBinding.inflate(layoutInflater) }

    /**
     * Activity-scoped view model; every ad request here goes through its tryLoadAd.
     */
    private val viewModel: AppViewModel by viewModels()

    /**
     * Non-null only while the unlock loading popup is up; dismissLoadingDialog clears it again.
     */
    private var unlockDialog: AdsUnlockLoadingDialog? = null

    /** 前后台切换监听，onDestroy 时注销 */
    private var appStatusListener: Utils.OnAppStatusChangedListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // 纯净屏幕：我们将处理沉浸式效果
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
        // These bar styles match the non-2 branch in onPageSelected, so the first page starts with
        // the same bars it gets after tab switches.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(StringDecoder.decode("", "").toColorInt()),//让内容延伸到系统栏区域
            navigationBarStyle = SystemBarStyle.light(
                StringDecoder.decode("", "").toColorInt(),
                StringDecoder.decode("", "").toColorInt()
            )
        )
        // The first use of the lazy binding inflates the layout here, so the insets listener below
        // attaches to the real root view.
        setContentView(binding.root)
        // 仅在主视图上设置水平内边距
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // 只处理左右内边距。
            v.updatePadding(left = systemBars.left, top = 0, right = systemBars.right, bottom = 0)
            // Returning the insets unconsumed lets child views, including the pager's pages, still
            // see the top and bottom insets.
            insets
        }
        // The pager is set up before the tabs so tab selections move a pager that already has its
        // adapter.
        setupViewPager()
        setupTabs()
        loadUserData()
        checkAppUpdate()
        // 显示广告逻辑
        showAds()

        // 注册监听器实现热启动广告
        registerAdLaunchCallbacks()
        // Example: a press at 10000 ms shows the hint; a press at 11500 exits because 1500 is not
        // above 2000; a press at 12600 would instead show the hint again and reset the time.
        setExitOnBackPressedCallback {
            val now = System.currentTimeMillis()
            if (now - lastBackPressTime > 2000) {
                showToast("再按一次退出" + getString(R.string.app_name))
                lastBackPressTime = now
            } else {
                AppUtils.exitApp()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener is an anonymous object holding this activity, so it is unregistered here to
        // stop app-status events reaching a destroyed activity.
        appStatusListener?.let { AppUtils.unregisterAppStatusChangedListener(it) }
        dismissLoadingDialog()
    }

    /**
     * 注册前后台切换监听（热启动广告）
     */
    private fun registerAdLaunchCallbacks() {
        // onBackground stamps the time and onForeground compares against it, so a launch ad can
        // only follow a real trip to the background.
        AppUtils.registerAppStatusChangedListener(object : Utils.OnAppStatusChangedListener {
            override fun onForeground(activity: Activity) {
                // 进入前台 -> 显示广告
                val now = System.currentTimeMillis()
                val config = AppMmKv.configState.value
                // 优先使用配置的时间，如果未配置或不大于0则使用默认的5000ms
                val interval =
                    config?.fbSplashAdsInterval?.takeIf { it > 0 } ?: 5000
                // Example with the 5000 ms default: backgrounded at 100000, back at 103000 gives
                // 3000 and no ad; back at 106000 starts LaunchAdsActivity. Zero means no pending
                // background stamp, so the check fails until the next onBackground.
                if (config != null && config.isAdsEnabled && lastAdShownTime != 0L && now - lastAdShownTime >= interval) {
                    startActivity(
                        Intent(
                            this@MainActivity,
                            LaunchAdsActivity::class.java
                        )
                    )
                    // Reset so another foreground event without an intervening background does not
                    // open the ad again.
                    lastAdShownTime = 0L
                }
            }

            override fun onBackground(activity: Activity) {
                // 进入后台 -> 记录时间
                lastAdShownTime = System.currentTimeMillis()
            }
        }.also { appStatusListener = it })
    }

    /**
     * Refreshes config through the view model only when AppMmKv.isVibrationEnabled is true and a
     * loaded config reports isVipStateOk false; a null config skips the refresh.
     */
    private fun loadUserData() {
        if (AppMmKv.isVibrationEnabled) {
            val config = AppMmKv.configState.value
            if (config != null && !config.isVipStateOk) {
                viewModel.refreshConfig()
            }
        }
    }

    /**
     * 检查更新
     */
    fun checkAppUpdate() {
        // The update client is only created when the network channel differs from the decoded
        // channel string.
        if (NetworkConfig.getChannel() != StringDecoder.decode("", "")) {
            //1.创建AppUpdateClient对象
            val appUpdateClient = JosApps.getAppUpdateClient(this)
            //2.将CheckUpdateCallBack作为入参调用checkAppUpdate()
            appUpdateClient.checkAppUpdate(this, UpdateCheckCallback(this))
        }
    }

    private class UpdateCheckCallback(context: Context) : CheckUpdateCallBack {
        /**
         * A weak reference lets the activity be collected even if the update client keeps this
         * callback after the activity is gone.
         */
        private val contextRef = WeakReference(context)

        override fun onUpdateInfo(intent: Intent) {
            // Missing int extras come back as -99 and a missing exit flag as false.
            val status = intent.getIntExtra(StringDecoder.decode("", ""), -99)

            val updateEnforce = intent.getIntExtra(StringDecoder.decode("", ""), -99)
            val rtnMessage = intent.getStringExtra(StringDecoder.decode("", ""))

            //是否终止应用
            val isExit = intent.getBooleanExtra(StringDecoder.decode("", ""), false)

            // 获取安装包信息
            val upgradeInfo: Serializable? =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // API 33 and above uses the typed lookup; older versions use the deprecated
                    // untyped one, and the `is` check below filters either result.
                    intent.getSerializableExtra(
                        StringDecoder.decode("", ""),
                        ApkUpgradeInfo::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    intent.getSerializableExtra(StringDecoder.decode("", ""))
                }
            // The dialog only appears when the extra really is an ApkUpgradeInfo and the context
            // is still reachable.
            if (upgradeInfo is ApkUpgradeInfo) {
                // 需要更新，弹出更新提示框。
                val context = contextRef.get()
                if (context != null) {
                    // 确保 activity 没有被销毁
                    JosApps.getAppUpdateClient(context).showUpdateDialog(context, upgradeInfo, false)
                }
                StringDecoder.decode("", "")
            }

            // The exit runs whenever the flag is set, whether or not a dialog was shown.
            if (isExit) {
                AppUtils.exitApp()
            }
        }

        /**
         * This and the two store-error callbacks below are empty, so store results and error codes
         * are dropped.
         */
        override fun onMarketInstallInfo(intent: Intent) {
        }

        override fun onMarketStoreError(responseCode: Int) {}

        override fun onUpdateStoreError(responseCode: Int) {}
    }

    /**
     * Repeat calls do nothing, since the field is null after the first.
     */
    private fun dismissLoadingDialog() {
        unlockDialog?.dismiss()
        unlockDialog = null
    }

    private fun setupTabs() {
        binding.tabLayout.removeAllTabs()
        // mapOf keeps insertion order, so indexes 0 to 2 line up with pager pages 0 to 2; two
        // equal decoded labels would merge into one entry and leave fewer tabs.
        val tabData = mapOf(
            StringDecoder.decode("", "") to Pair(R.drawable.ic_nav_home_selected, R.drawable.ic_nav_home_unselected),
            StringDecoder.decode("", "") to Pair(R.drawable.ic_nav_more_selected, R.drawable.ic_nav_more_unselected),
            StringDecoder.decode("", "") to Pair(R.drawable.ic_nav_profile_selected, R.drawable.ic_nav_profile_unselected)
        )
        tabData.entries.forEachIndexed { index, (text, icons) ->
            val tab = binding.tabLayout.newTab()
            val tabView =
                LayoutInflater.from(this).inflate(R.layout.item_tab_layout, binding.tabLayout, false)

            val iconView = tabView.findViewById<AppCompatImageView>(R.id.iv_tab_icon)!!
            val textView = tabView.findViewById<AppCompatTextView>(R.id.tv_tab_text)!!
            // 根据 index == 0 判断是否默认选中，设置第一个 Tab 为选中状态的图标，其他为未选中状态
            iconView.setImageResource(if (index == 0) icons.first else icons.second)
            textView.text = text
            textView.setTextColorRes(if (index == 0) R.color.primary else R.color.color_FF999999)

            // Both drawable ids are stored on the view so updateTabView can swap icons without
            // knowing the tab's index.
            tabView.setTag(R.id.selected_icon, icons.first)
            tabView.setTag(R.id.unselected_icon, icons.second)

            tab.customView = tabView
            binding.tabLayout.addTab(tab)
        }

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                updateTabView(tab, true)
                tab?.position?.let {
                    // Without this check the pager and tab callbacks would keep re-selecting each
                    // other, and the interstitial would fire on selections that change nothing.
                    if (binding.viewPager2.currentItem != it) {
                        binding.viewPager2.setCurrentItem(it, false)
                        showTabInterstitialAds()
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                updateTabView(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        // 默认选中第一个 Tab
        binding.tabLayout.selectTab(binding.tabLayout.getTabAt(0))

    }

    private fun setupViewPager() {
        binding.viewPager2.adapter = MainViewPagerAdapter(this)
        // With three pages this limit keeps every page alive, so switching tabs does not recreate
        // them.
        binding.viewPager2.offscreenPageLimit = 3
        // Swiping is off, so the tabs are the only way to change pages.
        binding.viewPager2.isUserInputEnabled = false
        // Installs ViewPager2's helper that passes window insets on to each page.
        WindowInsetsApplier.install(binding.viewPager2)
        binding.viewPager2.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Skipped when the tab already matches, for example when the tab listener set this
                // page.
                if (binding.tabLayout.selectedTabPosition != position) {
                    binding.tabLayout.selectTab(binding.tabLayout.getTabAt(position))
                }
                // Page 2 gets a light status bar style built from two decoded colours; the other
                // pages return to the dark style from onCreate.
                if (position == 2) {
                    enableEdgeToEdge(
                        statusBarStyle = SystemBarStyle.light(
                            StringDecoder.decode("", "").toColorInt(),
                            StringDecoder.decode("", "").toColorInt()
                        ),
                        navigationBarStyle = SystemBarStyle.light(
                            StringDecoder.decode("", "").toColorInt(),
                            StringDecoder.decode("", "").toColorInt()
                        )
                    )
                } else {
                    enableEdgeToEdge(
                        statusBarStyle = SystemBarStyle.dark(StringDecoder.decode("", "").toColorInt()),
                        navigationBarStyle = SystemBarStyle.light(
                            StringDecoder.decode("", "").toColorInt(),
                            StringDecoder.decode("", "").toColorInt()
                        )
                    )
                }
            }
        })
    }

    private fun showAds() {
        // A startup ad is only requested when a config is loaded and vipIsValid is exactly 0.
        val config = AppMmKv.configState.value ?: return
        if (config.vipIsValid != 0) return
        viewModel.tryLoadAd<AdsConfigData>(key = StringDecoder.decode("", ""), activity = this)
    }

    private fun showUnlockLoadingDialog() {
        // The popup is attached to the current top activity, which need not be this one.
        val topActivity = ActivityUtils.getTopActivity()
        unlockDialog = AdsUnlockLoadingDialog(topActivity)
        showXPopup(unlockDialog!!)
    }

    /**
     * 展示插屏广告
     */
    private fun showTabInterstitialAds() {
        val config = AppMmKv.configState.value
        // Falls back to 15000 ms when the configured interval is missing or not above zero.
        val interval = config?.tabInterstitialAdsInterval?.takeIf { it > 0 } ?: 15000
        if (config == null || !config.isAdsEnabled) return
        val now = System.currentTimeMillis()
        // Example with 15000 ms: the first tab switch loads an ad, a switch 10000 ms later is
        // skipped, one 15000 ms after the load goes ahead and restarts the wait.
        if (lastInterstitialTime == 0L || now - lastInterstitialTime >= interval) {
            // 执行广告逻辑
            viewModel.tryLoadAd<AdsConfigData>(key = StringDecoder.decode("", ""), activity = this)
            lastInterstitialTime = now
        }
    }


    /**
     * Shows the loading popup first, then requests the ad; onShow, onError and onClose each
     * dismiss it so it does not outlive the ad flow.
     */
    fun showUnlockAds() {
        // 显示Loading弹窗
        showUnlockLoadingDialog()

        val callback = object : AdBaseCallback {
            override fun onShow(adsEcpmData: AdsEcpmData, configData: AdsConfigData) {
                super.onShow(adsEcpmData, configData)
                dismissLoadingDialog()
            }

            override fun onError(code: Int?, errorMsg: String?, data: AdsConfigData?) {
                super.onError(code, errorMsg, data)
                dismissLoadingDialog()
            }

            override fun onClose(adData: AdsConfigData?) {
                super.onClose(adData)
                dismissLoadingDialog()
            }

            // This and onRewardArrived only defer to the default callback behaviour.
            override fun onRenderSuccess(view: AdContainer, msg: String?) {
                super.onRenderSuccess(view, msg)
            }

            override fun onRewardArrived(isRewardValid: Boolean) {
                super.onRewardArrived(isRewardValid)
            }
        }

        viewModel.tryLoadAd<AdsConfigData>(key = StringDecoder.decode("", ""), activity = this, callback = callback)
    }

    /**
     * Does nothing for a null tab or a tab without a custom view; a missing icon tag leaves the
     * icon unchanged but still updates the text colour.
     */
    private fun updateTabView(tab: TabLayout.Tab?, isSelected: Boolean) {
        tab?.customView?.let { view ->
            val iconView = view.findViewById<AppCompatImageView>(R.id.iv_tab_icon)!!
            val textView = view.findViewById<AppCompatTextView>(R.id.tv_tab_text)!!

            val iconDrawable =
                if (isSelected) {
                    view.getTag(R.id.selected_icon) as? Int
                } else {
                    view.getTag(R.id.unselected_icon) as? Int
                }
            iconDrawable?.let { icon ->
                iconView.setImageResource(icon)
            }
            textView.setTextColorRes(if (isSelected) R.color.primary else R.color.color_FF999999)
        }
    }
}
