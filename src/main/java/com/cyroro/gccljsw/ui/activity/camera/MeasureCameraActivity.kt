/*
 * Hosts the measuring camera screen edge to edge, with dark system bar styles. The Compose content
 * comes from CameraComposables.measureOverlay.
 */
package com.cyroro.gccljsw.ui.activity.camera

import android.graphics.Color
import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowCompat

import com.cyroro.gccljsw.StringDecoder

/**
 * 测量相机 Activity
 */
class MeasureCameraActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Turning off decor fitting before super.onCreate lets the content draw behind the status
        // and navigation bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
        // SystemBarStyle.dark draws light bar icons over the given scrim colour. Color.parseColor
        // throws IllegalArgumentException if the decoded string is not a colour it recognises.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(Color.parseColor(StringDecoder.decode("", ""))),
            navigationBarStyle = SystemBarStyle.dark(Color.parseColor(StringDecoder.decode("", "")))
        )
        setContent(content = CameraComposables.measureOverlay)
    }
}
