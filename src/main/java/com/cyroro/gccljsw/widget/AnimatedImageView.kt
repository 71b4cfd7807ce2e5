/*
 * Runs an endless pulse on an image view: one animator, built with the view, moves two float
 * properties of the view from 0.95 to 1.1 and back. The pulse starts in init, is cancelled on
 * detach and starts again on reattach.
 */
package com.cyroro.gccljsw.widget

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.cyroro.gccljsw.StringDecoder

class AnimatedImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    // 声明一个动画器，用于控制图片的呼吸动画（范围 0.95 → 1.1）
    private val animator = ObjectAnimator.ofPropertyValuesHolder(
        this,
        PropertyValuesHolder.ofFloat(StringDecoder.decode("", ""), 0.95f, 1.1f),
        PropertyValuesHolder.ofFloat(StringDecoder.decode("", ""), 0.95f, 1.1f)
    ).apply {
        duration = 400        // 动画持续时间：400ms（呼吸时间）
        repeatMode = ValueAnimator.REVERSE  // 动画在结束时反向执行（呼吸）
        // With REVERSE, one full cycle takes 800 ms: 400 ms up from 0.95 to 1.1, then 400 ms back
        // down.
        repeatCount = ValueAnimator.INFINITE // 动画无限重复
    }

    init {
        // 开始动画
        startPulse()
    }

    // 开始呼吸动画
    fun startPulse() {
        animator.start() // 启动动画
    }

    // 停止呼吸动画
    fun stopPulse() {
        animator.cancel() // 取消动画
    }

    // 重新附加到窗口时（列表复用等）恢复动画
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Brings back the pulse that onDetachedFromWindow cancelled.
        startPulse()
    }

    // 当视图被分离时自动停止动画
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancel leaves both properties at their value at that moment, somewhere between 0.95 and
        // 1.1.
        stopPulse() // 停止动画
    }
}
