/*
 * Shows a measurement result read from three intent extras: an object height in centimetres, a
 * photo path and a flag for whether the screen was opened from history. Each extra is read from
 * the intent only on first access and then cached by its lazy delegate. onCreate turns on
 * edge-to-edge drawing with light system bars and sets Compose content that wraps
 * MeasureResultScreen in AnimatedOverlayBox. It then calls trackEvent on a decoded string and
 * reads each lazy property once.
 */
package com.cyroro.gccljsw.ui.activity.rst

import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.Composable
import androidx.core.view.WindowCompat
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.gccljsw.utils.ext.trackEvent
import overlay.AnimatedOverlayBox

class MeasureResultActivity : ComponentActivity() {
    /**
     * A missing extra gives 0.
     */
    val objectHeightCm: Int by lazy { readObjectHeightCm() }

    val photoPath: String by lazy { readPhotoPath() }

    private val fromHistory: Boolean by lazy { readFromHistory() }

    private fun readFromHistory(): Boolean = intent.getBooleanExtra(StringDecoder.decode("", ""), false)

    private fun readObjectHeightCm(): Int = intent.getIntExtra(StringDecoder.decode("", ""), 0)

    /**
     * orEmpty turns a missing extra into an empty string, so photoPath is never null.
     */
    private fun readPhotoPath(): String = intent.getStringExtra(StringDecoder.decode("", "")).orEmpty()

    @Composable
    private fun setupScreen() {
        StringDecoder.decode("", "")
        AnimatedOverlayBox { measureContent() }
    }

    @Composable
    private fun measureContent() {
        StringDecoder.decode("", "")
        MeasureResultScreen(objectHeightCm, photoPath, fromHistory)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // With this set to false, content lays out behind the status and navigation bars instead
        // of being inset by them.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
        // Color.parseColor throws IllegalArgumentException if a decoded string is not a valid
        // colour, and that would make onCreate fail.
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
        // Composition reads the lazy properties through measureContent, so the extras may already
        // be loaded before the explicit reads below.
        setContent { setupScreen() }
        StringDecoder.decode("", "").trackEvent()
        // Reading the lazy properties forces the intent extras to be loaded
        StringDecoder.decode("", "",)
        objectHeightCm
        StringDecoder.decode("", "",)
        photoPath
        StringDecoder.decode("", "")
        fromHistory
    }
}
