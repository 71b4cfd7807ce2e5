// Stand-in for AgentWeb (com.just.agentweb, not served): a WebView with a progress bar on top, added to the given parent.
package com.just.agentweb

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar

interface WebCreator {
    val webView: WebView
}

interface WebLifeCycle {
    fun onDestroy()
}

class AgentWeb private constructor(activity: Activity, parent: ViewGroup, layoutParams: ViewGroup.LayoutParams) {
    private val webView = WebView(activity)

    val webCreator: WebCreator = object : WebCreator {
        override val webView: WebView get() = this@AgentWeb.webView
    }

    val webLifeCycle: WebLifeCycle = object : WebLifeCycle {
        override fun onDestroy() {
            webView.stopLoading()
            (webView.parent as? ViewGroup)?.removeView(webView)
            webView.removeAllViews()
            webView.destroy()
        }
    }

    init {
        val frame = FrameLayout(activity)
        frame.addView(webView, FrameLayout.LayoutParams(-1, -1))
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = WebViewClient()
        val bar = ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }
        frame.addView(bar, FrameLayout.LayoutParams(-1, (3 * activity.resources.displayMetrics.density).toInt()))
        // Only progress is handled here; AgentWeb's own client also handles file choosers.
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                bar.progress = newProgress
                bar.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
            }
        }
        parent.addView(frame, layoutParams)
    }

    /** Goes one page back in the web history; false when there is none (the caller then closes the screen). */
    fun back(): Boolean {
        if (!webView.canGoBack()) return false
        webView.goBack()
        return true
    }

    internal fun go(url: String?): AgentWeb {
        if (!url.isNullOrEmpty()) webView.loadUrl(url)
        return this
    }

    class AgentBuilder internal constructor(private val activity: Activity) {
        fun setAgentWebParent(parent: ViewGroup, layoutParams: ViewGroup.LayoutParams) = IndicatorBuilder(activity, parent, layoutParams)
    }

    class IndicatorBuilder internal constructor(
        private val activity: Activity,
        private val parent: ViewGroup,
        private val layoutParams: ViewGroup.LayoutParams
    ) {
        fun useDefaultIndicator() = CommonBuilder(activity, parent, layoutParams)
    }

    class CommonBuilder internal constructor(
        private val activity: Activity,
        private val parent: ViewGroup,
        private val layoutParams: ViewGroup.LayoutParams
    ) {
        fun createAgentWeb() = PreAgentWeb { AgentWeb(activity, parent, layoutParams) }
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity) = AgentBuilder(activity)
    }
}

class PreAgentWeb internal constructor(private val create: () -> AgentWeb) {
    private var agentWeb: AgentWeb? = null

    fun ready(): PreAgentWeb {
        if (agentWeb == null) agentWeb = create()
        return this
    }

    fun go(url: String?): AgentWeb = ready().agentWeb!!.go(url)
}
