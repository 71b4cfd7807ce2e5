/*
 * Shows a web page in an AgentWeb view under a title bar. Callers start it through startActivity,
 * which puts the page address in the "url" extra. onCreate reads that extra and loads it, and
 * onResume sets the status bar styling.
 */
package com.daldero.module.user.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ActivityUtils
import com.gyf.immersionbar.ImmersionBar
import com.hjq.bar.TitleBar
import com.just.agentweb.AgentWeb
import com.daldero.module.user.R
import config.AppConfig
import com.hjq.bar.OnTitleBarListener

class BrowserActivity : AppCompatActivity() {
    private var titleBar: TitleBar? = null

    companion object{
        /**
         * When no activity is given, this uses the top activity from ActivityUtils; the activity
         * only serves to build the intent.
         */
        fun startActivity(activity: Activity = ActivityUtils.getTopActivity(), url:String){
            val intent = Intent(activity, BrowserActivity::class.java)
            intent.putExtra("url",url)
            ActivityUtils.startActivity(intent)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_browser)
        titleBar = findViewById(R.id.title_app_bar)
        titleBar?.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(bar: TitleBar?) {
                finish()
            }
        })

        // This is null when the activity was started without the extra, and the value is passed to
        // go unchanged.
        val url = intent.getStringExtra("url")

        AgentWeb.with(this)//传入Activity
            .setAgentWebParent(findViewById<LinearLayout>(R.id.ll_root)!!, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
            //传入AgentWeb 的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams ,第一个参数和第二个参数应该对应。
            .useDefaultIndicator()// 使用默认进度条
            .createAgentWeb()
            .ready()
            .go(url)
    }

    override fun onResume() {
        val immersionBar = ImmersionBar.with(this, false)
        // Moves the title bar down by the status bar height so it is not drawn underneath it; the
        // font colour comes from AppConfig.
        immersionBar.titleBarMarginTop(titleBar)
        immersionBar.statusBarDarkFont(AppConfig.isDarkStatusBar())
        immersionBar.init()
        super.onResume()
    }
}
