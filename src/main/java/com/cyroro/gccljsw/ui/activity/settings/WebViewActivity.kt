/*
 * Shows a web page whose URL and title arrive as intent extras set by start(). onCreate sets up
 * edge-to-edge insets and the title, and routes both the toolbar back button and the system back
 * gesture through goBack(). initWebView then loads the URL. A progress indicator shows while a
 * page loads and hides when it finishes, and onDestroy releases the WebView before the activity is
 * torn down.
 */
package com.cyroro.gccljsw.ui.activity.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.cyroro.gccljsw.base.BaseBindActivity
import com.cyroro.gccljsw.databinding.ActivityWebviewBinding

/**
 * 网页页：用户协议、隐私政策等链接。
 *
 * 标题栏显示传入的标题；返回先回退网页历史，没有上一页时关闭页面。
 */
class WebViewActivity : BaseBindActivity() {

    val binding by lazy {
        ActivityWebviewBinding.inflate(layoutInflater)
    }

    private fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
        return insets
    }

    private fun initWebView() {
        // A new client replaces the default one, so page loads stay inside this WebView and drive
        // the progress indicator through its start and finish callbacks.
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                binding.progressLoading.show()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                binding.progressLoading.hide()
            }
        }
        // A missing URL extra becomes an empty string through orEmpty(), so loadUrl never receives
        // null.
        binding.webView.loadUrl(intent.getStringExtra(EXTRA_URL).orEmpty())
    }

    private fun goBack() {
        // Steps back through the page history first; for example, after following two links, back
        // returns twice before the activity closes.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.mainLayout) { v, insets ->
            applyWindowInsets(v, insets)
        }
        binding.topBarTitle.text = intent.getStringExtra(EXTRA_TITLE)
        binding.btnBack.setOnClickListener { goBack() }
        // The callback is tied to this activity's lifecycle and created enabled, so it replaces
        // the default back handling and routes the gesture to goBack().
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                goBack()
            }
        })
        initWebView()
    }

    override fun onDestroy() {
        binding.webView.destroy()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_URL = "url"
        private const val EXTRA_TITLE = "title"

        /** 打开网页页，[title] 显示在标题栏。 */
        fun start(context: Context, url: String, title: String) {
            val intent = Intent(context, WebViewActivity::class.java)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TITLE, title)
            // Starting an activity from a non-Activity context such as the application context
            // requires FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
