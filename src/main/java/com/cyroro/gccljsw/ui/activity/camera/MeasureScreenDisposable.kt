/*
 * Releases what the measuring screen acquired when its DisposableEffect leaves composition: the
 * orientation sensor listener, the background executor and the lifecycle observer.
 */
package com.cyroro.gccljsw.ui.activity.camera

import android.hardware.SensorManager

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import java.util.concurrent.ExecutorService

class MeasureScreenDisposable(private val sensorManager: SensorManager, private val orientationListener: OrientationListener, private val executor: ExecutorService, private val lifecycleOwner: LifecycleOwner, private val lifecycleObserver: LifecycleEventObserver) : DisposableEffectResult {
    override fun dispose() {
        // Unregistering first stops sensor callbacks from writing pitch into state the screen no
        // longer shows.
        sensorManager.unregisterListener(orientationListener)
        // shutdown refuses new tasks but lets tasks already submitted run to completion.
        executor.shutdown()
        lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
    }
}
