/*
 * Process-wide login configuration. configure copies its values into private fields that the
 * getters return as they are, so configure must run before any login page reads them; until then
 * they read 0, empty strings and false. The user name and id go through SPUtils into the
 * login_user preferences and survive restarts, while everything else lives only in memory.
 */
package config

import com.blankj.utilcode.util.SPUtils

/**
 * 登录模块的配置: the login pages' layouts and texts, set once by the app, and the signed-in user's name and id,
 * kept across starts.
 */
object AppConfig {
    private const val KEY_USER_NAME = "userName"
    private const val KEY_USER_ID = "userId"

    private var wxLayoutId = 0
    private var mobileLayoutId = 0
    private var infoLayoutId = 0
    private var userAgreementUrl = ""
    private var privacyPolicyUrl = ""
    private var eulaText = ""
    private var linkColor = ""
    private var isOneStep = false

    /**
     * Declared as a getter, so SPUtils.getInstance is called again on every access rather than
     * being cached here.
     */
    private val store get() = SPUtils.getInstance("login_user")

    /**
     * @param eulaText   ";"-separated: the lead text, the user agreement's name, the privacy policy's name
     * @param linkColor  colour of the two links, as Color.parseColor reads it
     * @param isOneStep  one-step login: the WeChat page offers no mobile login
     */
    fun configure(
        wxLayoutId: Int,
        mobileLayoutId: Int,
        infoLayoutId: Int,
        userAgreementUrl: String,
        privacyPolicyUrl: String,
        eulaText: String,
        linkColor: String,
        agreementRequired: Boolean,
        isOneStep: Boolean
    ) {
        this.wxLayoutId = wxLayoutId
        this.mobileLayoutId = mobileLayoutId
        this.infoLayoutId = infoLayoutId
        this.userAgreementUrl = userAgreementUrl
        this.privacyPolicyUrl = privacyPolicyUrl
        this.eulaText = eulaText
        this.linkColor = linkColor
        this.isOneStep = isOneStep
    }

    fun wxLayoutId() = wxLayoutId

    fun mobileLayoutId() = mobileLayoutId

    /** 用户中心页面的布局 */
    fun getLayoutId() = infoLayoutId

    fun userAgreementUrl() = userAgreementUrl

    fun privacyPolicyUrl() = privacyPolicyUrl

    fun eulaText() = eulaText

    fun linkColor() = linkColor

    /**
     * The inverse of isOneStep: false after configure is called with isOneStep true, and true
     * before configure has run.
     */
    fun isMobileLoginVisible() = !isOneStep

    /** Dark status bar text over the pages' light title bars. */
    fun isDarkStatusBar() = true

    /** 保存登录后的用户名和用户ID */
    fun updateUser(userName: String?, userId: String?) {
        // Null becomes an empty string, so a cleared user reads back as "" and not as missing.
        store.put(KEY_USER_NAME, userName.orEmpty())
        store.put(KEY_USER_ID, userId.orEmpty())
    }

    /**
     * SPUtils.getString returns an empty string for a key that was never written; getUserId works
     * the same way.
     */
    fun getUserName(): String = store.getString(KEY_USER_NAME)

    fun getUserId(): String = store.getString(KEY_USER_ID)
}
