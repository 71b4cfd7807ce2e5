/*
 * Three callbacks for a countdown; onTick receives the milliseconds still remaining.
 */
package com.daldero.module.user.ui

/**
 * 倒计时回调 of countdown.CountDownTimerSupport.
 */
interface CountDownListener {
    fun onTick(millisUntilFinished: Long)

    fun onCancel()

    fun onFinish()
}
