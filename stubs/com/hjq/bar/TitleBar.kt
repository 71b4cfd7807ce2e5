// Stand-in for hjq TitleBar (com.hjq.bar, not served): a bar with a back arrow and a title, reporting taps to its listener.
package com.hjq.bar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

interface OnTitleBarListener {
    fun onLeftClick(titleBar: TitleBar?) {}
    fun onTitleClick(titleBar: TitleBar?) {}
    fun onRightClick(titleBar: TitleBar?) {}
}

/**
 * XML attributes such as the title are ignored, and there is no right view, so onRightClick is
 * never called; the library's bar reads those attributes and has a right view.
 */
open class TitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val leftView = TextView(context).apply { text = "<" }
    private val titleView = TextView(context)
    private var listener: OnTitleBarListener? = null

    init {
        addView(leftView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START or Gravity.CENTER_VERTICAL))
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        leftView.setOnClickListener { listener?.onLeftClick(this) }
        titleView.setOnClickListener { listener?.onTitleClick(this) }
    }

    fun setOnTitleBarListener(l: OnTitleBarListener): TitleBar = apply { listener = l }

    fun setTitle(title: CharSequence?): TitleBar = apply { titleView.text = title }

    fun getTitle(): CharSequence = titleView.text
}
