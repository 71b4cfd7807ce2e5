/*
 * Hosts the ID photo edit result screen. It reads a PhotoRemoveBgData parcelable from the
 * launching intent, sets light edge-to-edge system bars and a secure window, then composes
 * EditScreen wrapped in AnimatedOverlayBox. The photo data is read once, on first access; in this
 * file only ResultContent reads it, during composition. onCreate records a tracking event after
 * the content is set.
 */
package com.cyroro.gccljsw.ui.activity.rst

import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.Composable
import androidx.core.view.WindowCompat
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.gccljsw.data.bean.PhotoRemoveBgData
import com.cyroro.gccljsw.utils.ext.trackEvent
import overlay.AnimatedOverlayBox

class IdPhotoEditResultActivity : ComponentActivity() {
    
    // 使用lazy委托延迟初始化数据，只读取一次
    val photoData: PhotoRemoveBgData? by lazy { 
        // The extra key comes from StringDecoder rather than a literal, and both branches look up
        // the same key.
        val key = StringDecoder.decode("", "")
        // Android 13 及以上使用带类型参数的读取方法
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getParcelableExtra(key, PhotoRemoveBgData::class.java)
        else intent.getParcelableExtra<PhotoRemoveBgData>(key)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        // 启用沉浸式边缘到边缘模式
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Decor fitting is switched off before super.onCreate runs, so content is laid out behind
        // the system bars.
        super.onCreate(savedInstanceState)
        
        // 设置边缘到边缘
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.light(
                android.graphics.Color.parseColor(StringDecoder.decode("", "")),
                android.graphics.Color.parseColor(StringDecoder.decode("", ""))
            ),
            navigationBarStyle = SystemBarStyle.light(
                android.graphics.Color.parseColor(StringDecoder.decode("", "")),
                android.graphics.Color.parseColor(StringDecoder.decode("", ""))
            )
        )
        
        // 防止截屏
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        
        setContent {
            // 显示页面内容
            ActivityScaffold()
        }
        StringDecoder.decode("", "").trackEvent()
    }
    
    /**
     * 用AnimatedOverlayBox包裹页面内容
     */
    @Composable
    private fun ActivityScaffold() {
        AnimatedOverlayBox {
            ResultContent()
        }
    }
    
    /**
     * 结果内容函数
     * 显示编辑屏幕
     */
    @Composable
    private fun ResultContent() {
        // photoData is null when the intent carries no matching extra, and EditScreen receives it
        // unchanged.
        EditScreen(photoData)
    }
}
