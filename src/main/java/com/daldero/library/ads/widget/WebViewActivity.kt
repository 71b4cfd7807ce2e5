/*
 * Shows a URL in an AgentWeb view under a title bar and reports user activity to AdsManager. The
 * companion startActivity packs the url, title and update extras, and lazy properties read them on
 * first use. initView sets up the title bar and then the web view. The web view passes the update
 * flag to AdsManager.setUserClickState, loads the URL, and calls setUserScrollState when the
 * vertical scroll passes 200. The back button steps through web history before it finishes the
 * activity.
 */
package com.daldero.library.ads.widget

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.blankj.utilcode.util.ActivityUtils
import com.gyf.immersionbar.ImmersionBar
import com.hjq.bar.TitleBar
import com.just.agentweb.AgentWeb
import com.daldero.library.ads.AdsManager
import com.daldero.library.ads.databinding.ActivityWebViewBinding
import me.hgj.mvvmhelper.base.BaseVBActivity
import me.hgj.mvvmhelper.base.BaseViewModel
import com.hjq.bar.OnTitleBarListener

class WebViewActivity : BaseVBActivity<BaseViewModel, ActivityWebViewBinding>() {

    /**
     * A missing extra throws because of the non-null assertion; startActivity always puts both the
     * url and the title, with the title defaulting to empty.
     */
    val mUrl: String by lazy { intent.getStringExtra("url")!! }

    val mTitle: String by lazy { intent.getStringExtra("title")!! }

    /**
     * Defaults to true when the extra is absent, whereas startActivity defaults it to false.
     */
    val mIsUpdate: Boolean by lazy { intent.getBooleanExtra("update", true) }

    private lateinit var mAgentWeb: AgentWeb

    override fun initView(bundle: Bundle?) {
        initTitleBar()
        initWebView()
    }

    override fun initImmersionBar() {
        ImmersionBar.with(
            this,
            false
        ).apply {
            titleBar(mBind.titleBar)
            statusBarDarkFont(true)
            init()
        }
    }

    private fun initTitleBar() {
        mBind.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                // The activity closes only when AgentWeb does not handle the back step.
                if (!mAgentWeb.back()) {
                    finish()
                }
            }

        })
        // An empty title leaves the title bar's layout title unchanged.
        if(mTitle.isNotEmpty()) mBind.titleBar.setTitle(mTitle)
    }

    fun initWebView() {
        // This runs before the web view is created.
        AdsManager.setUserClickState(mIsUpdate)
        mAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(mBind.webContainer, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
            .useDefaultIndicator()
            .createAgentWeb()
            .ready()
            .go(mUrl)
        mAgentWeb.webCreator.webView.setOnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
            onScrollChanged(view, scrollX, scrollY, oldScrollX, oldScrollY)
        }
    }

    /**
     * 滚动监听
     */
    private fun onScrollChanged(
        view: View?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // Only the vertical offset is checked, and every scroll event past 200 calls again. For
        // example, moving from 150 to 250 calls it, and moving from 250 to 260 calls it once more.
        if (scrollY > 200) {
            AdsManager.setUserScrollState()
        }
    }

    override fun onDestroy() {
        // mAgentWeb is lateinit and assigned in initView, and the web lifecycle is destroyed
        // before the activity's own teardown.
        mAgentWeb.webLifeCycle.onDestroy()
        super.onDestroy()
    }

    companion object {
        /**
         * The default activity is looked up at call time and serves only as the Intent context,
         * since ActivityUtils starts the intent.
         */
        fun startActivity(
            activity: Activity = ActivityUtils.getTopActivity(),
            url: String,
            title: String = "",
            update: Boolean = false
        ) {
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            intent.putExtra("update", update)
            ActivityUtils.startActivity(intent)
        }
    }
}
