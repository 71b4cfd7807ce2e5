/*
 * Turns each photo the camera reports as taken into a task chosen by the current camera type.
 * Counting and text recognition upload the image as base64 and wait on a network flow, handwriting
 * erasure also saves the returned image, and ID photos pass straight through. Every task ends by
 * sending one UiEvent down a channel that the UI reads as eventFlow, while executeRequest drives
 * the shared loading state and error message around each request. A separate dialog StateFlow
 * holds which hint or guide dialog is showing, and the names of camera types already visited are
 * kept in AppMmKv.tags.
 */
package com.cyroro.gccljsw.vm

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.Base64
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import home.ImageSource
import app.home.LoadState
import com.blankj.utilcode.util.LogUtils
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.gccljsw.data.bean.OcrResultData
import com.cyroro.gccljsw.data.config.AppMmKv
import com.cyroro.gccljsw.data.model.CameraType
import com.cyroro.gccljsw.data.model.DialogType
import com.cyroro.gccljsw.net.NetRequestHelp
import com.cyroro.gccljsw.utils.ext.createOrExistsDir
import com.cyroro.gccljsw.utils.ext.baseFolder
import java.io.ByteArrayOutputStream
import java.io.File
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import me.hgj.mvvmhelper.base.appContext

/**
 * Extends BaseCameraViewModel, from which it uses takeSuccessFlow, cameraTypeState, loadState,
 * showError and fileNameSuffix, and overrides showDialog so dialog requests land in its own dialog
 * state.
 */
class CameraViewModel : BaseCameraViewModel() {


    // OCR 模式：请求识别接口时传递的模式编号，未设置时使用 4
    private var ocrMode: Int? = null

    // ==========================================================
    // 1. 事件契约（Event Contract）：UI 层需要处理的跳转/请求类事件
    // ==========================================================
    sealed class UiEvent {

        /**
         * Carries the source path and the bounding boxes already encoded as a JSON array string,
         * so the UI gets the count result without the network model.
         */
        data class ToCount(
            val srcPath: String,
            val boundingBoxesJsonStr: String
        ) : UiEvent()

        /**
         * fileName is the source file name without extension, or drawable_<resId> for a resource
         * image; ocrData is the recognition list passed on unchanged.
         */
        data class ToOcrImage(
            val srcPath: String,
            val fileName: String,
            val ocrData: List<OcrResultData.OcrChildData>
        ) : UiEvent()

        data class ToIdPhoto(val srcPath: String) : UiEvent()

        /**
         * dstPath names the erased image already written to disk by saveBase64Image, so both paths
         * point at files when the UI receives the event.
         */
        data class ToErasureHandwriting(
            val srcPath: String,
            val dstPath: String
        ) : UiEvent()
    }

    // ==========================================================
    // 2. 事件通道（Channel）：用于把事件转成可订阅的事件流给 UI 层收集
    // ==========================================================
    /**
     * 一次性事件：使用 Channel 而不是 StateFlow，每个事件只被消费一次
     */
    private val eventChannel = Channel<UiEvent>()
    /**
     * UI 层 collect 该 Flow，即可收到事件
     */
    val eventFlow: Flow<UiEvent> = eventChannel.receiveAsFlow()

    // ----------- 2). 业务主枢纽：监听“相机拍摄成功”事件，并根据 Tab 类型进入不同流水线-----------
    init {
        // The collection runs for the ViewModel's lifetime; each branch either launches its own
        // coroutine or a flow, so the collector moves on once the base64 is built instead of
        // waiting for the network.
        viewModelScope.launch {
            // 从基类订阅“拍照成功文件路径”
            takeSuccessFlow().collect { path ->
                LogUtils.dTag(StringDecoder.decode("", ""), "takeSuccessFlow srcPath: " + path)
                /**
                 * 根据当前 Tab 分流处理流程,确定进入哪个业务接口
                 */
                when (cameraTypeState().value) {
                    // 智能计数
                    CameraType.COUNT -> {
                        // Count and OCR take an ImageSource, so the captured path is wrapped as
                        // FilePath; erasure and ID photo use the raw path string.
                        countImage(ImageSource.FilePath(path))
                    }
                    // 文字识别
                    CameraType.OCR -> {
                        ocrImage(ImageSource.FilePath(path))
                    }
                    // 证件照
                    CameraType.ID_PHOTO -> {
                        // 直接把 srcPath 通过事件交给 UI
                        viewModelScope.launch {
                            // eventChannel is a rendezvous Channel, so send suspends until the UI
                            // collects; launching it separately keeps that wait from blocking the
                            // outer collect.
                            eventChannel.send(UiEvent.ToIdPhoto(path))
                        }
                    }
                    // 擦除手写
                    CameraType.ERASE_HANDWRITING -> {
                        eraseHandwriting(path)
                    }
                    else -> {}
                }
            }
        }
    }

    // ==========================================================
    // 3. 业务流程方法：OCR/计数/擦除手写
    // ==========================================================

    /**
     * 统一的请求流程：开始时显示加载，失败时提示 errorMsg，成功时回调 onSuccess，结束后关闭加载
     */
    private inline fun <T> executeRequest(
        flow: Flow<T>,
        loadingMsg: String,
        errorMsg: String,
        tag: String,
        crossinline onSuccess: (T) -> Unit
    ) {
        // The operators run in this order: onStart shows loading before the request emits, catch
        // turns an upstream failure into errorMsg so the flow ends normally, onEach hands each
        // emitted value to onSuccess, and onCompletion clears loading after success or failure.
        // launchIn returns at once, so callers never wait for the response.
        flow
            .onStart {
                loadState().value = LoadState(true, loadingMsg)
            }
            .catch {
                showError(errorMsg)
            }
            .onEach { result ->
                onSuccess(result)
            }
            .onCompletion {
                loadState().value = LoadState(false)
            }
            .launchIn(viewModelScope)
    }

    /**
     * OCR 识别
     * 流程：
     * 1) 把图片转成 base64
     * 2) 调 ocrImage(...) 上传识别
     * 3) 成功后取 result.data（识别结果）
     * 4) 给 UI 发 ToOcrImage(...) 跳转事件
     */
    fun ocrImage(imageSource: ImageSource) {
        // A null encoding, such as a missing file or a resource that is not a BitmapDrawable, ends
        // the call with no loading or error shown.
        val base64 =
            sourceToBase64(appContext, imageSource) ?: return

        executeRequest(
            NetRequestHelp.ocrImage(base64, ocrMode ?: 4),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        ) { result ->
            viewModelScope.launch {
                val path = when (imageSource) {
                    is ImageSource.FilePath -> imageSource.path
                    is ImageSource.ResId -> "${ContentResolver.SCHEME_ANDROID_RESOURCE}://${appContext.packageName}/${imageSource.resId}"
                }
                // Example: /sdcard/DCIM/IMG_01.jpg gives IMG_01.
                val fileName = when (imageSource) {
                    is ImageSource.FilePath -> File(imageSource.path).nameWithoutExtension
                    is ImageSource.ResId -> "drawable_${imageSource.resId}"
                }
                eventChannel.send(
                    UiEvent.ToOcrImage(
                        srcPath = path,
                        fileName = fileName,
                        ocrData = result.data
                    )
                )
            }
        }
    }

    /**
     * 计数
     * 流程：
     * 1) 图片 -> base64
     * 2) 调 countImage(...) 上传
     * 3) 成功后取 boundingBoxes 转成 JSON
     * 4) 把 srcPath 和 JSON 通过事件交给 UI
     */
    private fun countImage(imageSource: ImageSource) {
        // Unlike ocrImage, this call passes a prefix, so the uploaded string has the form
        // prefix,data as built in fileToBase64.
        val base64 =
            sourceToBase64(appContext, imageSource, StringDecoder.decode("", "")) ?: return

        /**
         * countResult 是具体结果,其中 data 包含 boundingBoxes
         */
        executeRequest(
            NetRequestHelp.countImage(base64),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        ) { countResult ->
            viewModelScope.launch {
                val path = when (imageSource) {
                    is ImageSource.FilePath -> imageSource.path
                    is ImageSource.ResId -> "${ContentResolver.SCHEME_ANDROID_RESOURCE}://${appContext.packageName}/${imageSource.resId}"
                }
                // A response with null data still produces an event; boxes is then empty and the
                // JSON sent is [].
                val boxes = countResult.data?.boundingBoxes ?: emptyList()
                val boundingBoxesJson = Json.encodeToString(boxes)
                eventChannel.send(UiEvent.ToCount(path,boundingBoxesJson))

            }
        }

    }

    /**
     * 擦除手写
     * 流程：
     * 1) 拍照文件 -> base64
     * 2) 调 eraseHandwriting(...) 上传
     * 3) 返回 rawData（也是 base64）-> 解码保存到本地 dstPath
     * 4) 把 srcPath/dstPath 通过事件交给 UI
     */
    private fun eraseHandwriting(srcPath: String) {
        // Reads the captured file directly with no prefix; a missing file ends the call before any
        // loading state is set.
        val base64 = fileToBase64(srcPath) ?: return
        // Held in a local because it is shown in two cases: when the request fails and when the
        // returned image cannot be saved.
        val errorMsg = StringDecoder.decode("", "")

        executeRequest(
            NetRequestHelp.eraseHandwriting(base64),
            StringDecoder.decode("", ""),
            errorMsg,
            StringDecoder.decode("", "")
        ) { result ->
            viewModelScope.launch {
                // 接口返回的 rawData 是去手写后的图片，把它解码后落盘到新路径，再把 src/dst 交给 UI
                val dstPath = saveBase64Image(result.data, StringDecoder.decode("", ""))
                // A null dstPath means decoding or writing failed, and no navigation event is
                // sent.
                if (dstPath != null) {
                    eventChannel.send(UiEvent.ToErasureHandwriting(srcPath, dstPath))
                } else {
                    showError(errorMsg)
                }
            }
        }
    }

    /**
     * Starts at NONE; as a StateFlow it emits a repeated equal value only once, so it must return
     * to NONE before the same dialog can be shown again.
     */
    private val dialogState = MutableStateFlow(DialogType.NONE)

    val dialogFlow = dialogState.asStateFlow()

    /**
     * Only sets state; the UI observes it through dialogFlow and decides how to render it.
     */
    override fun showDialog(type: DialogType) { dialogState.value = type }

    /**
     * Returning to NONE lets a later request for the same dialog type emit again.
     */
    fun resetDialog() {
        dialogState.value = DialogType.NONE
    }

    @SuppressLint("CheckResult")
    fun drawableToBase64(context: Context, drawableResId: Int, prefix: String? = null): String? {
        return runCatching {
            // The as? cast yields null for drawables that are not BitmapDrawable, and runCatching
            // turns a missing resource into null as well.
            val drawable = ContextCompat.getDrawable(context, drawableResId) as? BitmapDrawable
            drawable?.bitmap?.let { bitmap -> bitmapToBase64(bitmap, prefix) }
        }.getOrNull()
    }

    /**
     * Compresses to PNG, which ignores the quality value, then encodes with NO_WRAP so the text
     * has no line breaks; a null or empty prefix returns the bare encoding, otherwise prefix and
     * data are joined by a comma, e.g. prefix p gives p,<data>.
     */
    private fun bitmapToBase64(bitmap: Bitmap, prefix: String? = null): String? {
        return runCatching {
            ByteArrayOutputStream().use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                val encoded = Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP)
                if (prefix.isNullOrEmpty()) encoded else "$prefix,$encoded"
            }
        }.getOrNull()
    }

    /**
     * Reads the whole file into memory before encoding, so memory use grows with the photo size;
     * any read error becomes null through runCatching.
     */
    private fun fileToBase64(path: String, prefix: String? = null): String? {
        return runCatching {
            val file = File(path)
            // runCatching is inline, so this return leaves fileToBase64 itself with null, not just
            // the lambda.
            if (!file.exists()) return null
            file.inputStream().use { inputStream ->
                val encoded = Base64.encodeToString(inputStream.readBytes(), Base64.NO_WRAP)
                if (prefix.isNullOrEmpty()) encoded else "$prefix,$encoded"
            }
        }.getOrNull()
    }

    /**
     * Single entry for both source kinds, with the same prefix handling as bitmapToBase64.
     */
    fun sourceToBase64(context: Context, source: ImageSource, prefix: String? = null): String? {
        return when (source) {
            is ImageSource.FilePath -> fileToBase64(source.path, prefix)
            is ImageSource.ResId -> drawableToBase64(context, source.resId, prefix)
        }
    }

    /**
     * 封装方法：把接口返回的 base64 字符串保存成本地文件
     */
    private fun saveBase64Image(base64Str: String, namePrefix: String): String? {
        return runCatching {
            // Base64.DEFAULT decoding accepts line breaks in the input; malformed input throws and
            // becomes null through runCatching.
            val data = Base64.decode(base64Str, Base64.DEFAULT)
            val docDir = File(appContext.baseFolder, StringDecoder.decode("", ""))
            // A directory that cannot be created makes this method return null, which
            // eraseHandwriting reports with its error message.
            if (!docDir.createOrExistsDir()) return null
            // The name joins namePrefix and fileNameSuffix() with an underscore and always ends in
            // .jpg, e.g. prefix a and suffix b give a_b.jpg; writeBytes overwrites an existing
            // file of that name.
            val outFile = File(docDir, "${namePrefix}_${fileNameSuffix()}.jpg")
            outFile.writeBytes(data)
            outFile.absolutePath
        }.getOrNull()
    }

    // ==========================================================
    // 4. UI 便捷方法：供 UI 层在特定交互后调用
    // ==========================================================
    /**
     * 设置 OCR 模式
     */
    fun setOcrMode(type: Int) {
        // Read only when ocrImage builds its request, so a change affects later uploads, not one
        // already in flight.
        ocrMode = type
    }

    /**
     * 首次进入指定模块后弹出引导弹窗
     * 每个 CameraType 第一次切到该 Tab 时，自动弹引导弹窗，之后不再自动弹
     */
    fun onCameraTypeSelected(tabType: CameraType) {
        // A null tag collection counts as empty; the key is the enum name, e.g. OCR.
        val tags = AppMmKv.tags.orEmpty()
        val tagName = tabType.name
        // tags + tagName builds a new collection that is assigned back; once the name is stored,
        // later calls for that type skip the guide.
        if (!tags.contains(tagName)) {
            AppMmKv.tags = tags + tagName
            // showGuideDialog reads cameraTypeState, not tabType, so the tab state must already
            // hold tabType when this runs or the guide for another type is shown.
            showGuideDialog()
        }
    }

    fun showHintDialog() {
        // COUNT and OCR show a hint, ID_PHOTO and ERASE_HANDWRITING clear any dialog, and any
        // other type leaves the state unchanged.
        when (cameraTypeState().value) {
            CameraType.COUNT -> {
                dialogState.value = DialogType.COUNT_HINT
            }
            CameraType.OCR -> {
                dialogState.value = DialogType.OCR_HINT
            }
            CameraType.ID_PHOTO -> {
                dialogState.value = DialogType.NONE
            }
            CameraType.ERASE_HANDWRITING -> {
                dialogState.value = DialogType.NONE
            }
            else -> {}
        }
    }

    fun showGuideDialog() {
        // Maps each of the four listed types to its guide dialog; any other type leaves
        // dialogState unchanged.
        when (cameraTypeState().value) {
            CameraType.COUNT -> {
                dialogState.value = DialogType.COUNT_GUIDE
            }
            CameraType.OCR -> {
                dialogState.value = DialogType.OCR_GUIDE
            }
            CameraType.ID_PHOTO -> {
                dialogState.value = DialogType.ID_PHOTO_GUIDE
            }
            CameraType.ERASE_HANDWRITING -> {
                dialogState.value = DialogType.ERASE_GUIDE
            }
            else -> {}
        }

    }
}
