/*
 * Plays an optional shutter sound and a short vibration, then has CameraX save one photo to a file
 * named by the current time and reports the saved Uri or the error through the caller's callbacks.
 * The capturing state flow turns away overlapping shots: takePhoto sets it before the capture
 * starts, and both save callbacks clear it. A second flow holds whether the shutter sound plays,
 * and toggleShutterSound flips it. initialize loads the shutter player and release frees it.
 */
package com.cyroro.gccljsw.delegate

import android.content.Context
import android.net.Uri
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import com.blankj.utilcode.util.VibrateUtils
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.gccljsw.utils.ext.createOrExistsDir
import com.cyroro.gccljsw.utils.ext.baseFolder
import java.io.File
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.ExecutorService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import rc.PhotoCaptureDelegate
import app.mime.CameraShutterPlayer

/**
 * 拍照能力实现类
 */
class PhotoCaptureDelegateImpl : PhotoCaptureDelegate {
    private val capturing = MutableStateFlow(false)
    override val capturingFlow = capturing.asStateFlow()
    private val shutterSoundEnabled = MutableStateFlow(true)
    override val shutterSoundEnabledFlow: StateFlow<Boolean> = shutterSoundEnabled.asStateFlow()

    private val shutterPlayer = CameraShutterPlayer()

    override fun toggleShutterSound() {
        // Takes effect on the next takePhoto call, which reads the value at shutter time.
        shutterSoundEnabled.update { !it }
    }

    override suspend fun takePhoto(
        context: Context,
        imageCapture: ImageCapture,
        executor: ExecutorService,
        onSuccess: (Uri?) -> Unit,
        onFailure: (ImageCaptureException) -> Unit
    ) {
        // 正在拍照时忽略重复请求
        if (capturing.value) return
        // Set before takePicture so that a second call made while this save is running returns at
        // the check above.
        capturing.value = true
        if (shutterSoundEnabled.value) shutterPlayer.play()
        VibrateUtils.vibrate(20L)
        // The callbacks run on the given executor, and each one clears capturing first so that a
        // failed shot does not block later shots.
        imageCapture.takePicture(createOutputOptions(context), executor, object : ImageCapture.OnImageSavedCallback {
            override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                capturing.value = false
                // The nullable Uri that CameraX reports is passed on unchanged.
                onSuccess(output.savedUri)
            }

            override fun onError(exception: ImageCaptureException) {
                capturing.value = false
                onFailure(exception)
            }
        })
    }

    /**
     * Puts the file in a subfolder of context.baseFolder and names it with the local time
     * formatted by the decoded pattern. Two shots whose times format to the same text target the
     * same file.
     */
    fun createOutputOptions(context: Context): ImageCapture.OutputFileOptions {
        // 按当前时间生成文件名
        val formatter = DateTimeFormatter.ofPattern(StringDecoder.decode("", ""), Locale.getDefault())
        val timestamp = LocalDateTime.now().format(formatter)
        val targetDir = File(context.baseFolder, StringDecoder.decode("", ""))
        //保证目录的存在
        targetDir.createOrExistsDir()
        val file = File(targetDir, timestamp)
        return ImageCapture.OutputFileOptions.Builder(file).build()
    }

    fun initialize(context: Context) {
        shutterPlayer.load(context)
    }

    fun release() {
        shutterPlayer.release()
    }
}
