/*
 * Hosts an AgentWeb browser that fills binding.llRoot and loads the URL handed over by launch. The
 * toolbar back button and the system back action both run goBack, so they behave the same.
 * onDestroy releases the web view's lifecycle before the activity tears down.
 */
package com.cyroro.gccljsw.ui.activity.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import com.just.agentweb.AgentWeb
import com.cyroro.gccljsw.base.BaseBindActivity
import com.cyroro.gccljsw.databinding.ActivityPayWebViewBinding
import com.cyroro.gccljsw.utils.ext.setExitOnBackPressedCallback
import me.hgj.mvvmhelper.ext.clickNoRepeat

/**
 * 网页支付: opens an order's payment page; back goes through the page's history first.
 * The order's state is queried by the VIP screen when it resumes.
 */
class PayWebViewActivity : BaseBindActivity() {

    /**
     * Inflated on first access, which happens in onCreate's setContentView, so every later use
     * gets the same views.
     */
    val binding by lazy { ActivityPayWebViewBinding.inflate(layoutInflater) }

    /**
     * Assigned only in onCreate; goBack and onDestroy assume onCreate has already run.
     */
    private lateinit var mAgentWeb: AgentWeb

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        mAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(binding.llRoot, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
            .useDefaultIndicator()
            .createAgentWeb()
            .ready()
            .go(intent.getStringExtra(KEY_URL))
        binding.btnBack.clickNoRepeat { goBack() }
        setExitOnBackPressedCallback { goBack() }
    }

    private fun goBack() {
        // back() returns false when the page has no history to go back to, and only then is the
        // activity finished.
        if (!mAgentWeb.back()) {
            finish()
        }
    }

    override fun onDestroy() {
        // Runs before super.onDestroy so the web view is released while the activity is still
        // valid.
        mAgentWeb.webLifeCycle.onDestroy()
        super.onDestroy()
    }

    companion object {
        private const val KEY_URL = "url"

        /**
         * The only code shown that sets the URL extra; opening this activity any other way leaves
         * getStringExtra returning null.
         */
        fun launch(activity: Activity, url: String) {
            activity.startActivity(Intent(activity, PayWebViewActivity::class.java).putExtra(KEY_URL, url))
        }
    }
}
