/*
 * Shows the signed-in user's name and id from AppConfig and offers two account actions: logging
 * out and permanently deleting the account. Both buttons lead into executeAccountAction, which
 * asks UserInfoViewModel.setUserLogout for a LiveData and reacts to the status it emits. Deleting
 * the account only goes ahead after the user confirms in a popup. The title bar and status-bar
 * styling set up in initViews are reused in onResume.
 */
package com.daldero.module.user.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.hjq.bar.TitleBar
import com.daldero.module.user.R
import com.daldero.module.user.data.LoginStatus
import com.daldero.module.user.viewmodel.UserInfoViewModel

import me.hgj.mvvmhelper.ext.setOnclickNoRepeat

import com.hjq.bar.OnTitleBarListener

import com.lxj.xpopup.XPopup

import config.AppConfig

/**
 * 用户中心页面
 */

class UserInfoActivity : BaseActivity<UserInfoViewModel>() {

    /**
     * View references stay null until initViews looks them up, so every later use goes through a
     * safe call.
     */
    private var titleBar: TitleBar? = null
    private var logoutButton: View? = null
    private var offButton: View? = null
    private var nameText: AppCompatTextView? = null
    private var idText: AppCompatTextView? = null

    private fun initClick() {
        // Both buttons share one click handler, which tells them apart by comparing the clicked
        // view with the stored references; only the popup's confirm callback starts the
        // delete-account action.
        setOnclickNoRepeat(logoutButton, offButton) {
            when (it) {
                logoutButton -> executeAccountAction(LoginStatus.USER_LOGOUT)
                offButton -> {
                    XPopup.Builder(this)
                        .asConfirm("注意!", "确定后将注销账号并退出,账号无法找回!!!请谨慎操作!") {
                            executeAccountAction(LoginStatus.USER_LOGOFF)
                        }.show()
                }
            }
        }
    }

    private fun initTitleBar() {
        titleBar = findViewById(R.id.title_app_bar)
        titleBar?.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBarView: TitleBar?) {
                finish()
            }
        })
    }

    private fun initView() {
        logoutButton = findViewById(R.id.btn_logout_user)// 退出登录按钮
        offButton = findViewById(R.id.btn_off_user)// 注销用户 按钮
        nameText = findViewById(R.id.tv_info_name)
        idText = findViewById(R.id.tv_info_id)
        nameText?.text = AppConfig.getUserName()
        idText?.text = AppConfig.getUserId()
    }


    /**
     * The title bar is found first so that onResume can offset it, and the buttons are looked up
     * before initClick attaches listeners to them.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        initTitleBar()
        initView()
        initClick()
    }

    override fun getLayoutId(): Int {
        return AppConfig.getLayoutId()
    }

    /**
     * If the view model returns null, nothing is observed and the page stays open; a USER_LOGOUT
     * status closes only this page, while any other status closes every activity.
     */
    private fun executeAccountAction(status: LoginStatus) {
        val liveData = mViewModel.setUserLogout(status)
        liveData?.observe(this) {
            when (it) {
                LoginStatus.USER_LOGOUT -> {
                    ToastUtils.showLong("已退出当前账号,默认为游客账号")
                    finish()
                }

                else -> ActivityUtils.finishAllActivities()
            }
        }
    }

    override fun onResume() {
        // The top margin and the dark-font setting are applied only when the title bar was found,
        // and init runs before super.onResume.
        val immersionBar = ImmersionBar.with(this, false)
        titleBar?.let {
            immersionBar.titleBarMarginTop(it)
            immersionBar.statusBarDarkFont(AppConfig.isDarkStatusBar())
        }
        immersionBar.init()
        super.onResume()
    }

    companion object {
        /**
         * The activity argument defaults to the top activity and is used only as the Intent's
         * context.
         */
        fun startActivity(activity: Activity = ActivityUtils.getTopActivity()) {
            ActivityUtils.startActivity(
                Intent(activity, UserInfoActivity::class.java),
            )
        }
    }
}
