/*
 * Shows a static settings page. onCreate inflates the layout, pads the root view by the system bar
 * insets so content clears the status and navigation bars, and wires the back button to finish().
 */
package com.cyroro.gccljsw.ui.activity.settings

import android.os.Bundle
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.cyroro.gccljsw.base.BaseBindActivity
import com.cyroro.gccljsw.databinding.ActivitySubscriptionDescBinding

/**
 * 订阅说明页：展示布局中的订阅说明文字和返回按钮。
 */
class SubscriptionDescActivity : BaseBindActivity() {

    val binding by lazy {
        ActivitySubscriptionDescBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The insets are returned unconsumed, so child views still receive them after the root has
        // padded itself.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        binding.btnBack.setOnClickListener { finish() }
    }
}
