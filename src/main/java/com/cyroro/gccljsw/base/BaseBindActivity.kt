/*
 * Base activity with one reusable toast that can be requested from any thread, a reified helper
 * for starting activities, and display adjustments. Font scale is pinned to 1 on newer platforms,
 * and density is converted by AutoSize against a 375 dp design width on each main-thread resource
 * lookup. The toast field is shared by showToast, showToastNow and onDestroy.
 */
package com.cyroro.gccljsw.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import me.jessyan.autosize.AutoSizeCompat

abstract class BaseBindActivity : AppCompatActivity() {

    private var toast: Toast? = null

    /**
     * Toast提示
     * 此方法可以在子线程中调用
     *
     * @param message 要展示的消息
     */
    fun showToast(message: String, duration: Int = Toast.LENGTH_SHORT) {
        // Off the main thread the call is posted to the UI thread, since Toast.makeText needs a
        // Looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToastNow(message, duration)
        } else {
            runOnUiThread {
                showToastNow(message, duration)
            }
        }
    }

    /**
     * 立刻展示Toast
     */
    fun showToastNow(message: String, duration: Int) {
        //取消上次的Toast
        toast?.cancel()
        //取消以前toast后再次展示新的toast
        toast = Toast.makeText(this, message, duration)
        // Keeping the reference lets the next call and onDestroy cancel this toast while it is
        // still showing.
        toast?.show()
    }

    /**
     * 设置字体不随系统设置变化
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                newBase?.run {
                    resources?.let { res ->
                        val config: Configuration = res.configuration
                        config.fontScale = 1f
                        createConfigurationContext(config)
                    }
                }
            } else {
                newBase
            })
    }

    /**
     * 启动指定的Activity
     * @param bundle 跳转参数
     * @param flag 设置给Intent的flags
     */
    inline fun <reified T : Activity> startActivityWithFlags(bundle: Bundle? = null, flag: Int? = null) {
        val intent = Intent(this, T::class.java)
        bundle?.apply { intent.putExtras(this) }
        // The flag replaces all intent flags instead of adding to them.
        flag?.apply { intent.flags = this }
        startActivity(intent)
    }

    /**
     * Density伸缩计算
     */
    override fun getResources(): Resources {
        val resources: Resources = super.getResources()
        // Conversion runs only on the main thread; 375f is the design width in dp and true makes
        // the scaling width-based.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            AutoSizeCompat.autoConvertDensity(resources, 375f, true)
        }
        return resources
    }

    override fun onDestroy() {
        super.onDestroy()
        //取消仍在显示的Toast
        toast?.cancel()
        toast = null
    }

}
