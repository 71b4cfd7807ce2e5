/*
 * Keeps the login and share settings of the process in one lazily created instance and hands them
 * to UmManagerHolder and WxManagerHolder. Callers chain the setters to fill the fields, then call
 * preInit and later initConfig. Each step reads those fields and skips any SDK whose values are
 * still missing, logging a line through runOnString instead. Login and WeChat auth requests go
 * straight to the holders. wxInitialized is shared state that stops repeated initConfig calls from
 * registering with WeChat twice, until setWxInitialized resets it.
 */
package com.daldero.library.login.api

import android.app.Activity
import android.content.Context
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.umeng.socialize.bean.SHARE_MEDIA
import com.daldero.library.login.InitCallback
import com.daldero.library.login.ShareCallback
import com.daldero.library.login.UmManagerHolder
import com.daldero.library.login.WxManagerHolder
import com.daldero.library.login.runOnString
import kotlin.LazyThreadSafetyMode

class LoginManagerHolder {
    private constructor() {

    }

    companion object {
        /**
         * SYNCHRONIZED makes the first getInstance call build the instance under a lock, so
         * concurrent first calls from different threads still get the same object.
         */
        private val lazyInstance = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { LoginManagerHolder() }

        fun getInstance(): LoginManagerHolder {
            return lazyInstance.value
        }
    }

    /**
     * Set only through setContext; preInit and initConfig both skip the Umeng step while it is
     * null.
     */
    private var context: Context? = null
    private var callbacks: InitCallback? = null

    //微信三方登录分享参数
    private var wxAppid: String? = null
    private var wxKey: String? = null
    private var wxProvide: String? = null
    /**
     * Becomes true after a register in initWxSdk; while true, later initWxSdk calls return without
     * registering again.
     */
    private var wxInitialized: Boolean = false

    //QQ三方登录分享参数
    private var qqAppid: String? = null
    private var qqKey: String? = null
    private var qqProvide: String? = null

    //友盟的参数
    private var umAppid: String? = null
    private var umChannel: String? = null
    /**
     * Never null: either setUmConfig overload stores a null extra as an empty string, which is
     * then passed to UmManagerHolder.init as pushSecret.
     */
    private var umExtra: String = ""

    //友盟debug
    private var debugEnabled: Boolean = false

    /**
     * 预初始化
     */
    fun preInit() {
        // debugEnabled is read at this moment, so setDebugEnabled must run before preInit for the
        // log switch to follow it.
        LogUtils.getConfig().setLogSwitch(debugEnabled)
        preInitUmSdk()
    }

    /**
     * 初始化
     */
    fun initConfig() {
        runOnString("---------初始化配置开始---------")
        // Each step checks its own fields and returns early with a log line, so one missing
        // configuration does not stop the steps after it.
        initUmSdk()
        initWxSdk()
        setShareWx()
        setShareQq()
        runOnString("---------初始化配置结束---------")
    }

    private fun initUmSdk() {
        // Because setUmConfig turns a null channel into "", in practice this check fails only when
        // setContext or a setUmConfig overload was never called; unlike the other checks it also
        // shows a toast.
        if (context == null || umAppid == null || umChannel == null) {
            ToastUtils.showLong("初始化失败！")
            runOnString("initUmSDK初始化失败,请检测context,umAppkey,umChannel")
            return
        }

        UmManagerHolder.getInstance().init(
            context = context!!,
            umAppkey = umAppid!!,
            channel = umChannel!!,
            pushSecret = umExtra,
            logEnabled = debugEnabled
        )

        runOnString("initUmSDK初始化完成")
    }

    private fun initWxSdk() {
        // An empty appid counts as missing here, while setShareWx only checks for null; an
        // already-true wxInitialized also lands in this branch and logs the same message.
        if (context == null || wxAppid.isNullOrEmpty() || wxInitialized) {
            runOnString("initWxSDK初始化失败,请检测context,wxAppid")
            return
        }

        WxManagerHolder.getInstance()
            .register(context!!, wxAppid!!)
        this.wxInitialized = true

        runOnString("initWxSDK初始化完成")
    }

    fun isWxInitialized(): Boolean {
        return wxInitialized
    }

    /**
     * 统一登录API
     */
    fun login(context: Activity, platform: SHARE_MEDIA, callbacks: ShareCallback) {
        // Uses the Activity passed in, not the stored context; results reach the caller through
        // callbacks.
        UmManagerHolder.getInstance().login(context, platform, callbacks)
    }

    /**
     * 发送微信授权请求
     */
    fun sendWxAuthRequest() {
        // Relies on the WxManagerHolder instance that initWxSdk registers during initConfig.
        WxManagerHolder.getInstance().sendAuthRequest()
    }

    /**
     *@describe 预初始化友盟sdk
     */
    private fun preInitUmSdk() {
        if (context == null || umAppid == null || umChannel == null) {
            runOnString("preInitUmSDK预初始化失败,请检测context,umAppkey,umChannel")
            return
        }

        UmManagerHolder.getInstance().preInit(
            context = context!!,
            umAppkey = umAppid!!,
            umChannel = umChannel!!
        )

        runOnString("preInitUmSDK预初始化完成")
    }

    /**
     *@describe 设置上下文
     */
    fun setContext(context: Context): LoginManagerHolder {
        this.context = context
        return this
    }

    fun setDebugEnabled(enabled: Boolean): LoginManagerHolder {
        this.debugEnabled = enabled
        return this
    }

    /**
     * 设置微信初始化状态
     */
    fun setWxInitialized(initialized: Boolean) {
        // Setting false lets the next initConfig call register with WeChat again.
        this.wxInitialized = initialized
    }

    /**
     * 设置分享QQ的检测
     * 调用默认
     */
    fun setShareQq() {
        // setQqConfig sets all three from non-null arguments at once, so they are either all null,
        // meaning it was never called, or all set.
        if (qqAppid == null || qqKey == null || qqProvide == null) {
            //请检测
            runOnString("setShareQQ初始化失败,qqAppid,qqKey,qqProvide")
            return
        }
        /**
         * 友盟设置QQ
         */
        UmManagerHolder.getInstance().setQqConfig(qqAppid!!, qqKey!!, qqProvide!!)
        runOnString("setShareQQ设置完成")
    }

    /**
     * 设置分享微信的检测
     * 调用默认
     */
    fun setShareWx() {
        if (wxAppid == null || wxKey == null || wxProvide == null) {
            //请检测
            runOnString("setShareWX初始化失败,wxAppid,wxKey,wxProvide")
            return
        }
        /**
         * 友盟设置微信
         */
        UmManagerHolder.getInstance().setWxConfig(wxAppid!!, wxKey!!, wxProvide!!)
        runOnString("setShareWX设置完成")
    }

    /**
     *@describe 设置友盟SDK配置，必须调用
     */
    fun setUmConfig(umAppid: String, channel: String?, extra: String?): LoginManagerHolder {
        this.umAppid = umAppid
        // A null channel becomes "", so the later null checks on umChannel still pass and the
        // empty string is handed to the Umeng calls.
        this.umChannel = channel ?: ""
        this.umExtra = extra ?: ""
        return this
    }

    /**
     *@describe 设置友盟SDK配置，必须调用
     * 为了防止请求数据时,没有获取到oaid,方法已在1.0.4废弃，请使用不带LoginCallbacks的重载方法
     * oaid请使用LoginLiveData获取,后续将移除该方法
     */
    @Deprecated("为了防止请求数据时,没有获取到oaid,方法已在1.0.4废弃，请使用不带LoginCallbacks的重载方法,oaid请使用LoginLiveData获取,后续将移除该方法")
    fun setUmConfigWithCallbacks(
        umAppid: String,
        channel: String?,
        extra: String?,
        callbacks: InitCallback?
    ): LoginManagerHolder {
        this.umAppid = umAppid
        this.umChannel = channel ?: ""
        this.umExtra = extra ?: ""
        this.callbacks = callbacks
        return this
    }

    fun setQqConfig(qqAppid: String, qqKey: String, qqProvide: String): LoginManagerHolder {
        this.qqAppid = qqAppid
        this.qqKey = qqKey
        this.qqProvide = qqProvide
        return this
    }

    /**
     * Call before initConfig, because initWxSdk and setShareWx both read these values there.
     */
    fun setWxConfig(wxAppid: String, wxKey: String, wxProvide: String): LoginManagerHolder {
        this.wxAppid = wxAppid
        this.wxKey = wxKey
        this.wxProvide = wxProvide
        return this
    }
}
