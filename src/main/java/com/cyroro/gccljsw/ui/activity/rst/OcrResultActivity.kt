/*
 * Shows OCR results passed in through the launching intent. Four lazy fields read the source path,
 * file name, result list and history flag from intent extras on first use, with keys produced by
 * StringDecoder. onCreate turns on edge-to-edge drawing and sets Compose content that wraps the
 * result screen in an animated overlay. It then records a tracking event.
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
import com.cyroro.gccljsw.data.bean.OcrResultData
import com.cyroro.gccljsw.utils.ext.trackEvent
import overlay.AnimatedOverlayBox

class OcrResultActivity : ComponentActivity() {
    /**
     * Lazy, so the intent is read during composition rather than at construction; a missing extra
     * becomes an empty string through readSrcPath.
     */
    private val srcPath: String by lazy { readSrcPath(this) }
    private val fileName: String by lazy { readFileName(this) }
    private val ocrResultList: java.util.ArrayList<OcrResultData.OcrChildData>? by lazy {
        readOcrResultList(this)
    }
    private val fromHistory: Boolean by lazy { readFromHistory(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the window lets content lay out behind the status and
        // navigation bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)

        // Each light style takes a scrim and a dark scrim color; Color.parseColor throws
        // IllegalArgumentException if a decoded string is not a valid color.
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

        setContent {
            renderScreen(this@OcrResultActivity)
        }

        // Runs on every onCreate, including recreation after a configuration change.
        StringDecoder.decode("", "").trackEvent()
    }

    @Composable
    private fun renderScreen(activity: OcrResultActivity) {
        StringDecoder.decode("", "")
        AnimatedOverlayBox {
            renderResult(activity)
        }
    }

    @Composable
    private fun renderResult(activity: OcrResultActivity) {
        StringDecoder.decode("", "")
        // Nothing is shown when no result list was passed in
        ocrResultList?.let {
            StringDecoder.decode("", "")
            // Passes the values read from the intent to OcrResultScreen, with `it` as the non-null
            // result list.
            OcrResultScreen(activity.srcPath, activity.fileName, it, activity.fromHistory)
        }
    }

    companion object {
        // API 33 added the type-safe overload; older versions use the deprecated one
        @Suppress("DEPRECATION")
        private fun readOcrResultList(activity: OcrResultActivity): java.util.ArrayList<OcrResultData.OcrChildData>? {
            val intentKey = StringDecoder.decode("", "")
            return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                activity.intent.getParcelableArrayListExtra(
                    intentKey,
                    OcrResultData.OcrChildData::class.java
                )
            } else {
                activity.intent.getParcelableArrayListExtra(intentKey)
            }
        }

        /**
         * Defaults to false when the launcher did not set the extra.
         */
        private fun readFromHistory(activity: OcrResultActivity): Boolean = activity.intent.getBooleanExtra(StringDecoder.decode("", ""), false)

        /**
         * An absent extra gives an empty string instead of null.
         */
        private fun readFileName(activity: OcrResultActivity): String = activity.intent.getStringExtra(StringDecoder.decode("", "")) ?: ""

        private fun readSrcPath(activity: OcrResultActivity): String = activity.intent.getStringExtra(StringDecoder.decode("", "")) ?: ""
    }
}
