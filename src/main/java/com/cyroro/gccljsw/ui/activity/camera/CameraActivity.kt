/*
 * Reads a title, a camera type and an OCR type from the launching Intent, turns on edge-to-edge
 * with dark status and navigation bars, and shows CameraScreen inside AnimatedOverlayBox. The
 * three lazy properties are first read in or after onCreate, when the Intent is available, and
 * each one is cached for the life of the instance. Each value falls back to a default when its
 * extra is missing.
 */
package com.cyroro.gccljsw.ui.activity.camera

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.Composable
import androidx.core.view.WindowCompat
import com.blankj.utilcode.util.LogUtils
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.gccljsw.data.model.CameraType
import overlay.AnimatedOverlayBox

/**
 * 相机页面：从 Intent 读取参数并显示相机界面。
 */
class CameraActivity : ComponentActivity() {

    private val initialTitle by lazy { readInitialTitle() }
    val cameraType by lazy { readCameraType() }
    val ocrType by lazy { readOcrType() }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Lets content draw behind the system bars. enableEdgeToEdge below then sets dark styles
        // for both bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(Color.parseColor(StringDecoder.decode("", ""))),
            navigationBarStyle = SystemBarStyle.dark(Color.parseColor(StringDecoder.decode("", "")))
        )
        setContent {
            CameraContent(this)
        }
        // Touching the three lazy properties here resolves them if composition has not already
        // done so.
        LogUtils.iTag(StringDecoder.decode("", ""), "$initialTitle$cameraType$ocrType")
    }

    companion object {

        /**
         * Returns 4 when the extra is absent.
         */
        private fun CameraActivity.readOcrType(): Int = intent.getIntExtra(StringDecoder.decode("", ""), 4)

        /**
         * From Android 13 (TIRAMISU) onward the class-typed getParcelableExtra is used, and older
         * versions use the generic overload. A missing or null extra becomes CameraType.DEFAULT.
         */
        private fun CameraActivity.readCameraType(): CameraType {
            val key = StringDecoder.decode("", "")
            val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(key, CameraType::class.java)
            } else {
                intent.getParcelableExtra<CameraType>(key)
            }
            return type ?: CameraType.DEFAULT
        }

        /**
         * A missing title becomes an empty string.
         */
        private fun CameraActivity.readInitialTitle(): String = intent.getStringExtra(StringDecoder.decode("", "")) ?: ""

        @Composable
        private fun CameraContent(activity: CameraActivity) {
            AnimatedOverlayBox {
                CameraScreen(activity)
            }
        }

        /**
         * Unpacks the activity's three properties into the three-argument CameraScreen. Overload
         * resolution by argument types picks that version, not this one.
         */
        @Composable
        private fun CameraScreen(activity: CameraActivity) {
            CameraScreen(activity.initialTitle, activity.cameraType, activity.ocrType)
        }
    }
}
