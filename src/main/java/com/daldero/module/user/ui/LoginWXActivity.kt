/*
 * Offers WeChat and Huawei ID sign-in plus a switch to phone login, with both third-party logins
 * gated on the agreement checkbox. WeChat login is split in two: a click sends the authorization
 * request, and separately every value posted to LoginLiveData's userInfoData is passed as a code
 * to loginByWxCode. Huawei login first tries a silent sign-in; if that fails with an ApiException,
 * the interactive sign-in screen is launched and its result returns through onActivityResult. Both
 * Huawei paths end in loginWithAuthAccount, and any emission from a login LiveData shows a toast
 * and finishes the activity.
 */
package com.daldero.module.user.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.common.ApiException
import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.request.AccountAuthParams
import com.huawei.hms.support.account.request.AccountAuthParamsHelper
import com.huawei.hms.support.account.result.AuthAccount
import com.huawei.hms.support.account.service.AccountAuthService
import com.huawei.hms.support.hwid.ui.HuaweiIdAuthButton
import com.daldero.library.login.LoginLiveData
import com.daldero.library.login.api.LoginManagerHolder
import com.daldero.module.user.R
import com.daldero.module.user.data.LoginStatus
import com.daldero.module.user.viewmodel.LoginWXViewModel
import config.AppConfig
import me.hgj.mvvmhelper.ext.clickNoRepeat
import me.hgj.mvvmhelper.ext.gone
import me.hgj.mvvmhelper.ext.toJsonStr
import me.hgj.mvvmhelper.ext.visible

/**
 * 微信登录
 */
class LoginWXActivity : BaseActivity<LoginWXViewModel>() {

    override fun getLayoutId() = AppConfig.wxLayoutId()

    private var titleBar: TitleBar? = null//titleBar 对象
    private var eulaView: TextView? = null//EULA 文字展示
    private var wxLoginButton: View? = null//微信登录按钮
    private var mobileLoginButton: View? = null//手机登录按钮
    private var huaweiLoginButton: HuaweiIdAuthButton? = null
    private var agreeCheckBox: CheckBox? = null//同意用户协议


    /**
     * 监听数据相关
     */
    override fun onDataReady() {
        // Bound to this activity's lifecycle; each emitted string is treated as a WeChat
        // authorization code and sent to the server.
        LoginLiveData.getInstance().userInfoData.observe(this) {
            onLoginCodeReceived(it)
        }
    }

    /**
     * 初始化页面的控件
     */
    override fun initViews(savedInstanceState: Bundle?) {
        //初始化 TitleBar
        initTitleBar()


        //初始化 View
        initView()

        // 监听登陆后的数据
        onDataReady()
    }

    /**
     * 登陆成功后执行服务端的登陆操作
     */
    private fun onLoginCodeReceived(code: String) {
        // A null LiveData from loginByWxCode means no result is observed and the screen stays
        // open.
        mViewModel.loginByWxCode(code)?.observe(this) {
            onLoginSucceeded(it)
        }
    }

    /**
     * The LoginStatus value is not inspected; any emission counts as success.
     */
    private fun onLoginSucceeded(status: LoginStatus) {
        ToastUtils.showLong("登录成功!")
        finish()
    }


    /**
     * 初始化 title bar
     */
    private fun initTitleBar() {
        titleBar = findViewById(R.id.title_app_bar)

        titleBar?.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                finish()
            }
        })
    }

    // 显示用户协议详情
    private fun openUserAgreement(view: View?) {
        BrowserActivity.startActivity(url = AppConfig.userAgreementUrl())
    }

    // 显示隐私政策详情
    private fun openPrivacyPolicy(view: View?) {
        BrowserActivity.startActivity(url = AppConfig.privacyPolicyUrl())
    }


    /**
     * 初始化控件
     */
    private fun initView() {
        //用户协议和隐私政策
        eulaView = findViewById(R.id.tv_app_eula)
        eulaView?.let {
            // Same three-part split as the phone screen: part 1 links to the user agreement and
            // part 2 to the privacy policy.
            val userPolicyList = AppConfig.eulaText().split(";")
            SpanUtils.with(it)
                .append(userPolicyList[0])
                .append(userPolicyList[1])
                .setClickSpan(Color.parseColor(AppConfig.linkColor()), true, { view -> openUserAgreement(view) })
                .append("和")
                .append(userPolicyList[2])
                .setClickSpan(Color.parseColor(AppConfig.linkColor()), true, { view -> openPrivacyPolicy(view) })
                .create()
        }

        // 5. 同意用户协议 checkbox
        agreeCheckBox = findViewById(R.id.cb_view)

        // 7. 微信登录
        wxLoginButton = findViewById(R.id.btn_wx_login)
        // The checkbox is read at click time, so ticking it after the page opens is enough; the
        // WeChat request is sent only when it is checked.
        wxLoginButton?.clickNoRepeat {
            if (!agreeCheckBox!!.isChecked) {
                ToastUtils.showLong("请勾选用户协议和隐私政策后登录!")
            } else {
                LoginManagerHolder.getInstance().sendWxAuthRequest()
            }
        }

        //  7. 手机登录
        mobileLoginButton = findViewById(R.id.btn_mobile_login)
        mobileLoginButton?.run {
            // Visibility follows configuration, but the click handler is attached either way; a
            // gone view receives no clicks.
            if (AppConfig.isMobileLoginVisible()) {
                visible()
            } else {
                gone()
            }

            // Opens phone login and finishes this screen, so the two login screens replace each
            // other rather than stacking.
            clickNoRepeat {
                LoginMobileActivity.startActivity()
                finish()
            }
        }

        huaweiLoginButton = findViewById(R.id.btn_huawei_login)

        huaweiLoginButton?.setOnClickListener { view -> onHuaweiLoginClicked(view) }
    }


    private var authService: AccountAuthService? = null
    private var authParams: AccountAuthParams? = null
    /**
     * Ties the interactive sign-in launch to its result in onActivityResult; both uses read this
     * one value.
     */
    private val signInRequestCode: Int = 6508
    private val accountType: String = "Account"

    private fun onHuaweiLoginClicked(view: View?) {
        // The agreement must be checked before any Huawei call is made.
        if (!agreeCheckBox!!.isChecked) {
            ToastUtils.showLong("请勾选用户协议和隐私政策后登录!")
            return
        }


        startHuaweiSignIn()//启动华为的登录
    }


    private fun onSilentSignInFailed(e: Exception?) {
        // Only an ApiException leads to the interactive sign-in; any other failure ends the flow
        // with no message. authService is set here because startHuaweiSignIn assigns it before
        // starting the task whose failure calls this.
        if (e is ApiException) {
            //获取授权信息
            val signInIntent = authService!!.signInIntent
            signInIntent.putExtra("intent.extra.isfullscreen", true)
            startActivityForResult(signInIntent, signInRequestCode)
        }
    }

    private fun onAuthAccountReceived(account: AuthAccount) {
        loginWithAuthAccount(account)
    }


    /**
     * Shared end point of the silent and interactive Huawei paths: sends loginType "HW" and the
     * account's authorization code as a JSON string to loginV2, and closes on any emission.
     */
    fun loginWithAuthAccount(account: AuthAccount) {
        //调用接口执行登陆
        "code=${account.authorizationCode}"
        mViewModel.loginV2(mapOf("loginType" to "HW", "code" to account.authorizationCode).toJsonStr())?.observe(this) {
            onHwLoginSucceeded(it)
        }
    }

    private fun onHwLoginSucceeded(status: LoginStatus) {
        ToastUtils.showLong("登录成功!")
        finish()
    }


    fun startHuaweiSignIn() {
        // Each click rebuilds the params and service, replacing earlier ones; the params ask for
        // email and an authorization code, the latter being what loginWithAuthAccount sends.
        authParams = AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
            .setEmail()
            .setAuthorizationCode().createParams()

        //配置登录参数并获取登录服务实例
        authService = AccountAuthManager.getService(this, authParams)

        // Silent sign-in shows no UI; success goes to onAuthAccountReceived and failure to
        // onSilentSignInFailed.
        val task = authService!!.silentSignIn()

        task.addOnSuccessListener(OnSuccessListener<AuthAccount> {
            onAuthAccountReceived(it)
        })
        task.addOnFailureListener {
            onSilentSignInFailed(it)
        }
    }

    /**
     *
     * 登录结果
     * 登录时 startActivityForResult() 方法调用的 Activity 中，有 onActivityResult() 方法的回调，
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes are left to the superclass call. A successful parse feeds the same
        // login path as silent sign-in; a failed one leads to no login and no message.
        if (requestCode == signInRequestCode) { // 登录界面做处理，再回到当前 requestCode = signInRequestCode
            "onActivitResult of sigInInIntent, request code: $signInRequestCode"
            val authAccountTask = AccountAuthManager.parseAuthResultFromIntent(data)
            if (authAccountTask.isSuccessful) { // 获取携带的授权信息
                val authAccount = authAccountTask.result
                loginWithAuthAccount(authAccount)
                "onActivitResult of sigInInIntent, request code: $signInRequestCode"
            } else { // 登录失败
                ("sign in failed : " + (authAccountTask.exception as? ApiException)?.statusCode)
            }
        }
    }

    companion object {
        /**
         * 打开当前的Activity
         */
        fun startActivity(activity: Activity = ActivityUtils.getTopActivity()) {
            // The default argument resolves the top activity when called and serves only as the
            // Intent's context.
            ActivityUtils.startActivity(Intent(activity, LoginWXActivity::class.java))
        }
    }

    override fun onResume() {
        // Reapplied on each resume before super.onResume; without a title bar only init runs,
        // leaving the margin and status-bar font unset.
        ImmersionBar.with(this, false).apply {
            titleBar?.let {
                titleBarMarginTop(it)
                statusBarDarkFont(AppConfig.isDarkStatusBar())
            }
            init()
        }
        super.onResume()
    }


}
