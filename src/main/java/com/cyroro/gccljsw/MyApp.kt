/*
 * Sets up the app process and supplies the CameraX configuration and the app-wide Coil image
 * loader. onCreate stores the singleton, runs initSdks for screen sizing, the MVVM helper,
 * networking and login pre-init, then pre-initialises Umeng. In the main process only, a flag
 * stored in AppMmKv goes to handleAgreement, which finishes login setup and full Umeng init only
 * when the flag is true. Umeng must be pre-initialised before init, and init's OAID callback feeds
 * logOaid, which writes request headers into NetworkConfig.
 */
package com.cyroro.gccljsw

import imaging.ExtraImageDecoder

import android.app.Application
import android.content.Context
import android.os.Build

import androidx.camera.camera2.Camera2Config
import androidx.camera.core.CameraXConfig

import coil3.ComponentRegistry
import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.gif.AnimatedImageDecoder
import coil3.gif.GifDecoder

import com.blankj.utilcode.util.DeviceUtils
import com.cyroro.gccljsw.data.config.AppMmKv
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.daldero.library.login.api.LoginManagerHolder

import kotlin.jvm.JvmStatic

import network.NetworkConfig

import me.jessyan.autosize.AutoSizeConfig
import me.jessyan.autosize.unit.Subunits

import config.AppConfig

import codec.ConfigurableImageDecoder

class MyApp : Application(), CameraXConfig.Provider, SingletonImageLoader.Factory {


    /**
     * Coil calls this to build the singleton loader. From API 28 the ImageDecoder-based animated
     * decoder handles animations, and older devices use GifDecoder. The two custom factories are
     * registered after it. Passing null as the logger turns off loader logging.
     */
    override fun newImageLoader(context: Context): ImageLoader {
        return ImageLoader.Builder(context).components(ComponentRegistry.Builder().apply {
            add(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) AnimatedImageDecoder.Factory() else GifDecoder.Factory())
            add(ConfigurableImageDecoder.Factory())
            add(ExtraImageDecoder.Factory())
        }.build()).logger(null).build()
    }

    override fun onCreate() {
        super.onCreate()
        // Set before any init call, so getApp works while the SDKs initialise.
        instance = this
        initSdks()
        preInitUmeng()

        // Other processes of the app stop after pre-init, so the full SDK setup runs once, in the
        // main process.
        if (me.hgj.mvvmhelper.ext.currentProcessName == packageName) {
            // 检查隐私授权状态决定是否执行全量 UMENG 和 SDK 初始化
            val agreed = AppMmKv.isNotificationsEnabled
            handleAgreement(agreed)
        }
    }

    fun initSdks() {
        // Disables dp and sp adaptation in favour of the IN subunit. Excluding font scale keeps
        // text sizes independent of the system font setting.
        AutoSizeConfig.getInstance().unitsManager.setSupportDP(false).setSupportSP(false)
            .setSupportSubunits(Subunits.IN)
        AutoSizeConfig.getInstance().setExcludeFontScale(true)
        me.hgj.mvvmhelper.base.MvvmHelper.init(this, false)
        // 3. 配置网络
        NetworkConfig.init(this, StringDecoder.decode("",""), isShowLog = false)
        // Runs after NetworkConfig.init because initLogin reads NetworkConfig.getChannel.
        initLogin()
    }

     /**
      * Registers the three login layouts and four decoded strings with AppConfig, with agreement
      * required. It then configures the login holder's Umeng channel and WeChat settings, leaving
      * QQ empty. Only preInit runs here; initConfig waits for handleAgreement.
      */
     fun initLogin() {
        // 3. 配置 UI
        AppConfig.configure(
            R.layout.activity_login_wx,
            R.layout.activity_login_phone,
            R.layout.activity_login_info,
            StringDecoder.decode("",""),
            StringDecoder.decode("",""),
            StringDecoder.decode("",""),
            StringDecoder.decode("",""),
            agreementRequired = true,
            isOneStep = false
        )

        // 4. 初始化三方 SDK
        LoginManagerHolder.getInstance()
            .setContext(this)
            .setDebugEnabled(false)
            .setUmConfig(StringDecoder.decode("",""), NetworkConfig.getChannel(), "")
            .setQqConfig("", "", "")
            .setWxConfig(StringDecoder.decode("",""), "", "")
            .preInit()
    }

     /**
      * False does nothing. Each call with true runs initConfig and initUmeng again.
      */
     fun handleAgreement(isAgreed: Boolean) {
        if (isAgreed) {
            LoginManagerHolder.getInstance().initConfig()
            initUmeng()
        }
    }


    companion object {
        private var instance: MyApp? = null

        /**
         * 应用程序
         *
         * @return [MyApp]
         */
        @JvmStatic
        fun getApp(): MyApp {
            // Throws if called before onCreate has assigned instance.
            return instance ?: throw IllegalStateException(StringDecoder.decode("",""))
        }

        fun logOaid(oaid: String?) {
            val senseId = DeviceUtils.getUniqueDeviceId()
            // A null OAID falls back to the device id, but an empty string is sent as is. The
            // second header always carries the device id.
            NetworkConfig.addHeader(StringDecoder.decode("",""), oaid ?: senseId)
            NetworkConfig.addHeader(StringDecoder.decode("",""),  senseId)
        }
    }

    override fun getCameraXConfig(): CameraXConfig {
        // Default Camera2 backend, with CameraX logging only at ERROR level.
        return CameraXConfig.Builder.fromConfig(Camera2Config.defaultConfig())
            .setMinimumLoggingLevel(android.util.Log.ERROR).build()
     }

    fun initUmeng() {
       UMConfigure.setLogEnabled(false)

     // 真正初始化 Umeng
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "")
        // 页面统计采用自动采集
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        // 获取 OAID
        UMConfigure.getOaid(this) {
            logOaid(it)
        }
    }

    fun preInitUmeng() {
        // Appkey
        UMConfigure.preInit(this,StringDecoder.decode("",""), NetworkConfig.getChannel())
    }
}
