/*
 * Shows the about screen from a view-binding layout. onCreate switches the window to edge-to-edge
 * with light status and navigation bar styles built from decoded color strings, then sets the
 * binding root as content, fills two text views and wires the back button. Because edge-to-edge
 * stops the system from reserving space for the bars, an insets listener on the root pads it by
 * the system bar insets whenever insets are dispatched. The binding is inflated on first access,
 * which happens in setContentView, before initView and setBackClickListener touch it.
 */
package com.cyroro.gccljsw.ui.activity.settings

import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.cyroro.gccljsw.R
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.gccljsw.base.BaseBindActivity
import com.cyroro.gccljsw.databinding.ActivityAboutBinding

import me.jessyan.autosize.internal.CancelAdapt

/**
 * 关于页。
 *
 * 职责：
 * 1. 展示两行说明文字和返回按钮。
 * 2. 处理沉浸式状态栏的 Insets 适配，避免内容被系统栏遮挡。
 *
 * 由于使用了 EdgeToEdge，系统栏不会再自动为内容预留 padding，因此需要手动给根布局补 padding。
 */
class AboutActivity : BaseBindActivity(), CancelAdapt {

    /**
     * Lazy, so inflation uses the activity's layoutInflater once, after the activity exists, and
     * every later access returns the same binding.
     */
    val binding by lazy {
        ActivityAboutBinding.inflate(layoutInflater)
    }

    private fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // 最小侵入式适配：只给关于页根布局补一层 padding，避免内容被 EdgeToEdge 顶到系统栏区域。
        v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
        // The insets are returned unconsumed, so child views still receive them.
        return insets
    }

    private fun initView() {
        binding.apply {
            // Each text is built by formatting one decoded pattern with one decoded argument.
            tvCompanyName.text = String.format(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            )

            tvIcpName.text = String.format(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            )
        }
    }

    fun setBackClickListener() {
        binding.btnBack.setOnClickListener {
            // finish() closes this screen, and the previous screen in the task shows again.
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before setContentView, so the window is already edge-to-edge when the layout is
        // attached. Color.parseColor throws IllegalArgumentException if a decoded string is not a
        // valid color.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.light(
                Color.parseColor(StringDecoder.decode("", "")),
                Color.parseColor(StringDecoder.decode("", ""))
            ),
            navigationBarStyle = SystemBarStyle.light(
                Color.parseColor(StringDecoder.decode("", "")),
                Color.parseColor(StringDecoder.decode("", ""))
            )
        )

        setContentView(binding.root)
        // The listener runs only when insets are dispatched to the attached root, and it runs
        // again on every later dispatch.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            applyWindowInsets(v, insets)
        }

        initView()
        setBackClickListener()
    }

}
