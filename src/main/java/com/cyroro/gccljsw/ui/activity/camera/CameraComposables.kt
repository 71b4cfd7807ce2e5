/*
 * Holds composable lambdas for an object-scoped screen: measureOverlay places measureContent,
 * which renders MeasureScreen, inside an AnimatedOverlayBox, and CircleSpacer draws an empty ring.
 */
package com.cyroro.gccljsw.ui.activity.camera

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import overlay.AnimatedOverlayBox

object CameraComposables {
    // Wraps the measuring screen; both flags keep their default values
    val measureOverlay: @Composable () -> Unit = {
        AnimatedOverlayBox(
            content = measureContent
        )
    }

    /**
     * measureOverlay reads this property only when it runs, not when the object initializes, so
     * declaring it afterwards is fine.
     */
    val measureContent: @Composable () -> Unit = {
        MeasureScreen()
    }

    /**
     * Needs an AnimatedVisibilityScope receiver to be called, and draws a 48dp box with a 2dp
     * white circular border.
     */
    val CircleSpacer: @Composable AnimatedVisibilityScope.() -> Unit = {
        Spacer(
            Modifier
                .border(2.dp, Color.White, CircleShape)
                .size(48.dp)
        )
    }
}
