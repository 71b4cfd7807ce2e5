package com.cyroro.gccljsw.ui.activity.rst

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.Composable
import androidx.core.view.WindowCompat
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.gccljsw.utils.ext.trackEvent
import overlay.AnimatedOverlayBox

class IdPhotoPreviewActivity : ComponentActivity() {
    private val extraText by lazy {
        intent.getStringExtra(StringDecoder.decode("", "")) ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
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
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        setContent {
            PreviewHost()
        }
        StringDecoder.decode("", "").trackEvent()
    }

    @Composable
    private fun PreviewHost() {
        AnimatedOverlayBox {
            PreviewScreen()
        }
    }

    @Composable
    private fun PreviewScreen() {
        GlassAlbumPreviewImagePage(text = extraText)
    }
}
