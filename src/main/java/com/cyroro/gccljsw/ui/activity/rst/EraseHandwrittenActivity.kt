/*
 * Hosts the showEraseHandwrittenScreen composable inside an AnimatedOverlayBox, feeding it a
 * source path, a destination path and a history flag read lazily from the launching intent.
 * onCreate sets up edge-to-edge drawing with light system bars, installs the Compose content and
 * then records a tracking event.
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

class EraseHandwrittenActivity : ComponentActivity() {

    /**
     * Read from the intent on first access, which happens during composition after onCreate; a
     * missing extra becomes an empty string.
     */
    private val srcPath: String by lazy {
        intent.getStringExtra(
            StringDecoder.decode(
                "", ""
            )
        ) ?: ""
    }

    /**
     * Same lazy lookup and empty-string fallback as srcPath, but visible outside the class.
     */
    val dstPath: String by lazy {
        intent.getStringExtra(
            StringDecoder.decode(
                "", ""
            )
        ) ?: ""
    }
    /**
     * Defaults to false when the intent carries no such extra.
     */
    private val fromHistory: Boolean by lazy {
        intent.getBooleanExtra(
            StringDecoder.decode(
                "", ""
            ),
            false
        )
    }

    @Composable
    private fun EraseScreenContent() {
        showEraseHandwrittenScreen(
            srcPath = srcPath,
            dstPath = dstPath,
            fromHistory = fromHistory,
        )
    }

    @Composable
    private fun EraseScreenHost() {
        AnimatedOverlayBox {
            EraseScreenContent()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the window lets content draw behind the system bars from
        // the first layout.
        WindowCompat.setDecorFitsSystemWindows(
            window,
            false
        )
        super.onCreate(savedInstanceState)
        // Both bars use the light style, each with two colors parsed from decoded strings;
        // Color.parseColor throws IllegalArgumentException if a string is not a valid color.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.light(
                Color.parseColor(
                    StringDecoder.decode(
                        "", ""
                    )
                ),
                Color.parseColor(
                    StringDecoder.decode(
                        "", ""
                    )
                ),
            ),
            navigationBarStyle = SystemBarStyle.light(
                Color.parseColor(
                    StringDecoder.decode(
                        "", ""
                    )
                ),
                Color.parseColor(
                    StringDecoder.decode(
                        "", ""
                    )
                ),
            )
        )
        setContent { EraseScreenHost() }
        // Runs on every onCreate, so a recreated activity, such as after rotation, records the
        // event again.
        StringDecoder.decode(
            "", ""
        ).trackEvent()
    }
}
