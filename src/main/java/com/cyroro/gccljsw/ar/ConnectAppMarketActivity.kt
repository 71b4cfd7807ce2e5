/*
 * Shows a narrow dialog-style screen that offers to open an app market. Install first tries a
 * market intent aimed at one package. If that succeeds, it returns RESULT_OK with CODE_INSTALLED
 * and finishes. If that launch throws, a fallback intent opens a URI. If that throws too, the
 * message text is replaced, and the screen stays open with no result set. Cancel returns
 * RESULT_CANCELED with CODE_CANCEL under the same extra key.
 */
package com.cyroro.gccljsw.ar

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView

import com.cyroro.gccljsw.R
import com.cyroro.gccljsw.StringDecoder

class ConnectAppMarketActivity : AppCompatActivity() {

    /**
     * 跳转应用市场按钮
     */
    fun onInstallClick(view: View) {
        openAppMarket()
    }

    /**
     * 尝试打开应用市场
     * 失败则改用备用链接
     */
    fun openAppMarket() {
        try {
            // 方案 1: 按包名直接启动应用市场
            val intent = Intent(marketAction)
            intent.putExtra(extraKey, extraValue)
            intent.setPackage(marketPackage)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // This throws, for example when no activity matches the package, which sends control
            // to the fallback. The result below is set only after a launch that did not throw.
            startActivity(intent)

            val resultIntent = Intent()
            resultIntent.putExtra(extraResult, CODE_INSTALLED)
            setResult(RESULT_OK, resultIntent)
            finish()
            return
        } catch (e: Exception) {
            try {
                // 方案 2: 用备用 Intent 打开链接
                val intent = Intent(StringDecoder.decode("",""))
                intent.setData(Uri.parse(StringDecoder.decode("","")))
                // A successful fallback neither sets a result nor finishes.
                startActivity(intent)
            } catch (ex: Exception) {
                val tvMessage = findViewById<TextView>(R.id.tv_message)!!
                tvMessage.text = String.format(StringDecoder.decode("",""), StringDecoder.decode("",""))
            }
        }
    }

    /**
     * 取消按钮
     */
    fun onCancelClick(view: View) {
        val intent = Intent()
        intent.putExtra(extraResult, CODE_CANCEL)
        setResult(RESULT_CANCELED, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window feature has to be requested before setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_connection_app_market)

        supportActionBar?.hide()
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // 设置窗口宽度不全屏
        val screenWidth = resources.displayMetrics.widthPixels
        // The window takes 85% of the screen width, e.g. 1080 px becomes 918 px, with height
        // wrapping content.
        window?.setLayout(
            (screenWidth * 0.85).toInt(),
            WindowManager.LayoutParams.WRAP_CONTENT
        )

        findViewById<AppCompatTextView>(R.id.tv_message)!!.text =
            String.format(StringDecoder.decode("",""), StringDecoder.decode("",""))

        findViewById<AppCompatButton>(R.id.btn_install)!!.setOnClickListener { onInstallClick(it) }
        findViewById<AppCompatButton>(R.id.btn_cancel)!!.setOnClickListener { onCancelClick(it) }
    }

    /**
     * Callers read CODE_INSTALLED (112) or CODE_CANCEL (111) from the extra named by extraResult.
     */
    companion object {
        val marketAction = StringDecoder.decode("","")
        val marketPackage = StringDecoder.decode("","")
        val extraKey = StringDecoder.decode("","")
        val extraValue = StringDecoder.decode("","")
        val extraResult = StringDecoder.decode("","")
        const val CODE_CANCEL = 111
        const val CODE_INSTALLED = 112
    }
}
