/*
 * Runs phone-number login: a code-request button and a login button read the phone and code
 * fields, validate them and call the view model, while a WeChat button hands off to
 * LoginWXActivity. initViews looks up the views before binding clicks, so the handlers and
 * onResume can rely on the fields being set. A lazily built countdown disables the code button and
 * shows the seconds left after each successful code request, then re-enables it. The EULA line is
 * rich text whose clickable spans open the agreement pages in BrowserActivity, and the screen
 * closes itself once the login LiveData emits.
 */
package com.daldero.module.user.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.daldero.module.user.R
import com.daldero.module.user.viewmodel.LoginMobileViewModel
import config.AppConfig
import com.daldero.module.user.ui.CountDownListener
import countdown.CountDownTimerSupport
import me.hgj.mvvmhelper.entity.LoadStatusEntity
import me.hgj.mvvmhelper.ext.setOnclickNoRepeat
import java.util.concurrent.TimeUnit

/**
 * 登录/注册页面
 */
class LoginMobileActivity : BaseActivity<LoginMobileViewModel>() {

    /**
     * Built on first use, reading countDownMillis and intervalMillis at that moment; changing
     * those vars after the timer exists has no effect on it.
     */
    val countDownSupport: CountDownTimerSupport by lazy { //倒计时控制器
        CountDownTimerSupport(countDownMillis, intervalMillis).apply {
            setCountDownListener(object : CountDownListener {
                override fun onTick(millisUntilFinished: Long) {
                    sendCodeButton?.isEnabled = false
                    // Whole seconds left, e.g. 58500 ms gives 58 and the label "58秒"; with a 59000
                    // ms total the value never reaches 60, so the modulo never wraps.
                    val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60 //获取秒数
                    sendCodeButton?.text = "${seconds}秒"
                }

                override fun onCancel() {

                }

                override fun onFinish() {
                    // Restores the button once the countdown ends so another code can be
                    // requested.
                    sendCodeButton?.isEnabled = true
                    sendCodeButton?.text = "获取验证码"
                }
            })
        }
    }

    /**
     * 页面的LayoutID
     */
    override fun getLayoutId() = AppConfig.mobileLayoutId()

    private var titleBar: TitleBar? = null//titleBar 对象
    private var eulaView: TextView? = null//EULA 文字展示
    private var wxLoginButton: View? = null//微信登录按钮
    private var mobileLoginButton: View? = null//手机登录按钮
    private var agreeCheckBox: CheckBox? = null//同意用户协议

    private var phoneInput: AppCompatEditText? = null
    private var codeInput: AppCompatEditText? = null
    private var sendCodeButton: TextView? = null
    /**
     * Total countdown length in milliseconds; read only when countDownSupport is first created.
     */
    var countDownMillis = 59000L
    var intervalMillis = 1000L

    /**
     * 初始化页面的控件
     */
    override fun initViews(savedInstanceState: Bundle?) {
        //初始化 TitleBar
        initTitleBar()

        // 初始化 View
        initView()

        //绑定view 的点击事件
        bindClickListeners()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so no later tick or finish callback writes to sendCodeButton after the
        // activity is gone.
        countDownSupport.stop()
    }

    /**
     * 初始化控件
     */
    private fun initView() {
        //用户协议和隐私政策
        eulaView = findViewById(R.id.tv_app_eula)
        eulaView?.let {
            // The configured text is split on ';' and parts 0, 1 and 2 become lead text, agreement
            // link and privacy link, so it needs at least three parts or the indexing throws; any
            // further parts are ignored. Each click span applies to the text appended just before
            // it.
            val userPolicyList = AppConfig.eulaText().split(";")
            SpanUtils.with(it)
                .append(userPolicyList[0])
                .append(userPolicyList[1])
                .setClickSpan(Color.parseColor(AppConfig.linkColor()), true) { view -> openUserAgreement(view) }
                .append("和")
                .append(userPolicyList[2])
                .setClickSpan(Color.parseColor(AppConfig.linkColor()), true) { view -> openPrivacyPolicy(view) }
                .create()
        }

        // 5. 同意用户协议 checkbox
        agreeCheckBox = findViewById(R.id.cb_view)

        // 7. 微信登录
        wxLoginButton = findViewById(R.id.btn_wx_login)

        //  7. 手机登录
        mobileLoginButton = findViewById(R.id.btn_mobile_login)

        phoneInput = findViewById(R.id.et_input_phone)

        codeInput = findViewById(R.id.et_input_code)

        sendCodeButton = findViewById(R.id.btn_get_sms)


    }

    /**
     * 绑定监听
     */
    fun bindClickListeners() {
        // One handler for three views, told apart by identity; the WeChat branch returns early, so
        // at most one of the later branches runs per click.
        setOnclickNoRepeat(wxLoginButton, mobileLoginButton, sendCodeButton) { view: View ->
            if (view == wxLoginButton) {
                LoginWXActivity.startActivity()
                finish()
                return@setOnclickNoRepeat
            }

            if (view == sendCodeButton) {
                // Only a trimmed string of exactly 11 characters passes; 10 or 12 characters show
                // the toast and stop.
                val phone = phoneInput!!.text.toString().trim()
                if (phone.isEmpty() || phone.length != 11) {
                    ToastUtils.showLong("请输入手机号后登录或者注册")
                    return@setOnclickNoRepeat
                }
                // If getSmsCode returns null nothing is observed, so neither the toast nor the
                // countdown starts; the countdown begins only when the LiveData emits, so the
                // button stays clickable until then.
                mViewModel.getSmsCode(phone)?.observe(this@LoginMobileActivity) {
                    ToastUtils.showLong("验证码已发送!")
                    countDownSupport.start()
                }
            } else if (view == mobileLoginButton) {
                // Login checks the agreement box first, then the phone, then the code, stopping at
                // the first failure with its own toast.
                if (!agreeCheckBox!!.isChecked) {
                    ToastUtils.showLong("请勾选用户协议和隐私政策后登录!")
                    return@setOnclickNoRepeat
                }

                val phone = phoneInput!!.text.toString().trim()
                if (phone.isEmpty() || phone.length != 11) {
                    ToastUtils.showLong("请输入手机号后登录或者注册")
                    return@setOnclickNoRepeat
                }

                val code = codeInput!!.text.toString().trim()
                // Any trimmed code of three or more characters passes, e.g. "123" is sent and "12"
                // is rejected; there is no upper limit.
                if (code.isEmpty() || code.length < 3) {
                    ToastUtils.showLong("请输入验证码后登录或者注册")
                    return@setOnclickNoRepeat
                }

                // Any emitted value is treated as success and closes the screen; a null return
                // from loginByMobile leaves the screen as it is.
                mViewModel.loginByMobile(phone, code)?.observe(this@LoginMobileActivity) {
                    ToastUtils.showLong("登录成功!")
                    finish()
                }
            }
        }

    }


    /**
     * 初始化 title bar
     */
    fun initTitleBar() {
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
     * 监听每个页面获取的加载状态
     */
    override fun showLoadStatus(loadStatus: LoadStatusEntity) {
        // Only delegates to the base class; no page-specific handling of load states.
        super.showLoadStatus(loadStatus)

    }


    companion object {
        /**
         * 打开当前的Activity
         */
        fun startActivity(activity: Activity = ActivityUtils.getTopActivity()) {
            // The default argument resolves the top activity at call time and serves only as the
            // Intent's context.
            ActivityUtils.startActivity(Intent(activity, LoginMobileActivity::class.java))
        }
    }

    override fun onResume() {
        // Applied on every resume, before super.onResume; the title bar margin and dark-font
        // setting are applied only when titleBar was found, while init runs either way.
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
