/*
 * Runs an ID-photo flow: it uploads a photo to strip its background, asks for a new background
 * colour, downloads the HD result as a bitmap, saves it to the album and can share it. Both
 * network calls set the shared LoadState in uiState to loading when they start and back to idle
 * when they complete. Results are exposed through read-only StateFlows. replaceBackground takes a
 * PhotoRemoveBgData like the one removeBackground publishes. shareImage depends on the bitmap that
 * replaceBackground stores, and onCleared releases that bitmap and the shared file.
 */
package com.cyroro.gccljsw.vm

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewModelScope
import app.home.LoadState
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.gccljsw.data.bean.PhotoRemoveBgData
import com.cyroro.gccljsw.data.bean.PhotoResultData
import com.cyroro.gccljsw.net.NetRequestHelp
import com.cyroro.gccljsw.utils.ext.tempCacheFolder
import com.cyroro.gccljsw.utils.ext.saveToAlbum
import com.cyroro.gccljsw.utils.ext.share
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import me.hgj.mvvmhelper.ext.toJsonStr

class IDPhotoViewModel : AppViewModel() {
    
    private val uiState = MutableStateFlow(LoadState())
    
    val uiStateFlow = uiState.asStateFlow()
    
    private val removeBgData = MutableStateFlow<PhotoRemoveBgData?>(null)
    
    val removeBgDataFlow = removeBgData.asStateFlow()
    
    private val resultData = MutableStateFlow<PhotoResultData?>(null)
    
    val resultDataFlow = resultData.asStateFlow()
    
    /**
     * Set in replaceBackground once the HD image has downloaded, read by shareImage, and recycled
     * in onCleared.
     */
    private var resultBitmap: Bitmap? = null
    
    /**
     * The latest file written by shareImage, kept so onCleared can delete it.
     */
    private var shareFile: File? = null
    
    fun removeBackground(
        photoFile: File,
        width: String = StringDecoder.decode("", ""),
        height: String = StringDecoder.decode("", ""),
    ) {
        StringDecoder.decode("", "")
        photoFile.path
        // catch turns any upstream error into a toast and ends the flow. onCompletion clears
        // loading on both success and failure. launchIn ties the collection to viewModelScope.
        NetRequestHelp.idPhotoRemoveBg(photoFile, width, height)
            .onStart {
                uiState.value = LoadState(true, StringDecoder.decode("", ""))
            }
            .catch {
                StringDecoder.decode("", "")
                it.message
                showToast(StringDecoder.decode("", ""))
            }
            .onEach {
                removeBgData.value = it
            }
            .onCompletion {
                uiState.value = LoadState(false)
            }
            .launchIn(viewModelScope)
    }
    
    fun replaceBackground(context: Context, removeBgData: PhotoRemoveBgData, color: Color) {
        // Colour channels are floats from 0 to 1, scaled to 0–255 and truncated, so Color(0.2f,
        // 0.5f, 1f) becomes "(51,127,255)". Alpha is not sent.
        val map = mapOf(
            StringDecoder.decode("", "") to removeBgData.resultImageUrl,
            StringDecoder.decode("", "") to removeBgData.resultHdImageUrl,
            StringDecoder.decode("", "") to "(${(color.red * 255).toInt()},${(color.green * 255).toInt()},${(color.blue * 255).toInt()})",
            StringDecoder.decode("", "") to 1
        ).toJsonStr()
        NetRequestHelp.addBackgroundByUrl(map)
            .onStart {
                uiState.value = LoadState(true, StringDecoder.decode("", ""))
            }
            .flatMapLatest {
                resultData.value = it
                val hdUrl = it.resultHdImageUrl
                if (hdUrl.isNotEmpty()) {
                    NetRequestHelp.loadBitmap(hdUrl)
                } else {
                    emptyFlow()
                }
            }
            .catch {
                StringDecoder.decode("", "")
                it.message
                showToast(StringDecoder.decode("", ""))
            }
            .onEach { bitmap ->
                resultBitmap = bitmap
                // The bitmap is kept for sharing even if saving waits on the media permission
                // callback.
                requestMediaPermission(context) {
                    bitmap.saveToAlbum(context, "${buildPrefixedName(StringDecoder.decode("", ""))}.jpg")
                }
            }
            .onCompletion {
                uiState.value = LoadState(false)
            }
            .launchIn(viewModelScope)
    }
    
    fun shareImage(context: Context) {
        val currentBitmap = resultBitmap
        if (currentBitmap == null) {
            showToast(StringDecoder.decode("", ""))
            return
        }
        
        // The timestamp gives each share its own file name in the temp cache folder.
        val file = File(context.tempCacheFolder, "share_image_${System.currentTimeMillis()}.jpg")
        shareFile = file
        // use closes the stream, so the JPEG is fully written before it is shared.
        FileOutputStream(file).use { out ->
            currentBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
        }
        file.share(context, title = StringDecoder.decode("", ""))
    }
    
    override fun onCleared() {
        super.onCleared()
        resultBitmap?.recycle()
        resultBitmap = null
        shareFile?.let { if (it.exists()) it.delete() }
        shareFile = null
    }
}
