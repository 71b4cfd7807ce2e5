/*
 * Hosts a Compose screen for a counting result. The source image path, the bounding boxes
 * serialized as JSON and a from-history flag arrive as intent extras. Screen decodes the boxes
 * inside AnimatedOverlayBox and passes all three to showCountResultScreen. onCreate turns off
 * decor fitting, sets the light bar styles, installs the content and logs an event.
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
import kotlinx.serialization.json.Json

class CountResultActivity : ComponentActivity() {

    private val srcPath: String by lazy {
        intent.getStringExtra(StringDecoder.decode("", "")) ?: ""
    }

    /**
     * This holds a JSON array of integer arrays, and an empty string means no boxes.
     */
    private val boundingBoxesJson: String by lazy {
        intent.getStringExtra(StringDecoder.decode("", "")) ?: ""
    }

    private val fromHistory: Boolean by lazy {
        intent.getBooleanExtra(StringDecoder.decode("", ""), false)
    }

    /**
     * Decoding happens in the composable body, so it runs again on each recomposition of this
     * scope. Malformed JSON makes decodeFromString throw, and nothing here catches it.
     */
    @Composable
    private fun Screen() {
        AnimatedOverlayBox {

            // boundingBoxesJson 非空时反序列化为嵌套列表，否则为空列表
            val boundingBoxes = boundingBoxesJson
                .takeIf { it.isNotEmpty() }
                ?.let {
                    // For example, "[[1,2,3,4],[5,6,7,8]]" decodes to two inner lists of four Ints
                    // each.
                    Json.decodeFromString<List<List<Int>>>(it)
                } ?: emptyList()
            showCountResultScreen(srcPath, boundingBoxes, fromHistory)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is set before super.onCreate so the window draws behind the system bars.
        // enableEdgeToEdge then applies the bar colors.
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
        setContent { Screen() }
        StringDecoder.decode("", "").trackEvent()
    }
}
