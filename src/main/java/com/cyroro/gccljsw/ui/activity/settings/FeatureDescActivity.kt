/*
 * Hosts the feature settings screen as a Compose tree. onCreate turns off decor fitting, applies
 * edge-to-edge light bar styles built from decoded color strings, and sets
 * SettingsComposables.featureDescOverlayComposable as the whole content.
 */
package com.cyroro.gccljsw.ui.activity.settings

import android.graphics.Color
import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowCompat

import com.cyroro.gccljsw.StringDecoder

/**
 * 功能设置页容器。
 *
 * 继承 ComponentActivity，内部只负责挂载 Compose 内容树。
 */
class FeatureDescActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // 关闭系统自动给内容区预留安全区空间的行为，使页面使用完整窗口高度。
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // This runs after the decor-fitting flag is cleared, so the window flag is already set
        // when the activity's own setup runs.
        super.onCreate(savedInstanceState)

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

        // No insets padding is added here, so the content draws under the system bars unless the
        // composable handles insets itself.
        setContent {
            SettingsComposables.featureDescOverlayComposable()
        }
    }
}
