/*
 * Routes view-model navigation events to the matching result screen. The flow collects each
 * UiEvent into emit, which hands it to handleEvent. handleEvent packs that event's fields into a
 * Bundle and starts the activity for its subtype. Extra keys come from StringDecoder.decode, so
 * the receiving activities must read them with the same decoded keys.
 */
package com.cyroro.gccljsw.ui.activity.camera

import android.content.Context
import android.content.Intent

import androidx.core.os.bundleOf

import com.cyroro.gccljsw.StringDecoder
import com.cyroro.gccljsw.ui.activity.rst.CountResultActivity
import com.cyroro.gccljsw.ui.activity.rst.EraseHandwrittenActivity
import com.cyroro.gccljsw.ui.activity.rst.IdPhotoPreviewActivity
import com.cyroro.gccljsw.ui.activity.rst.OcrResultActivity
import com.cyroro.gccljsw.vm.CameraViewModel

import kotlinx.coroutines.flow.FlowCollector

class CameraEventCollector(private val context: Context) : FlowCollector<CameraViewModel.UiEvent> {
    override suspend fun emit(value: CameraViewModel.UiEvent) { handleEvent(value) }

    private fun handleEvent(event: CameraViewModel.UiEvent) {
        when (event) {
            is CameraViewModel.UiEvent.ToCount -> {
                // The count screen gets the source image path and the bounding boxes as one JSON
                // string.
                val extras = bundleOf(StringDecoder.decode("", "") to event.srcPath, StringDecoder.decode("", "") to event.boundingBoxesJsonStr)
                val intent = Intent(context, CountResultActivity::class.java); intent.putExtras(extras); context.startActivity(intent)
            }
            is CameraViewModel.UiEvent.ToOcrImage -> {
                // ocrData is copied into an ArrayList so that bundleOf stores a concrete
                // Serializable list. bundleOf throws IllegalArgumentException for value types it
                // does not support.
                val extras = bundleOf(StringDecoder.decode("", "") to event.srcPath, StringDecoder.decode("", "") to event.fileName, StringDecoder.decode("", "") to ArrayList(event.ocrData))
                val intent = Intent(context, OcrResultActivity::class.java); intent.putExtras(extras); context.startActivity(intent)
            }
            is CameraViewModel.UiEvent.ToIdPhoto -> {
                // An ID photo only needs its source path.
                val extras = bundleOf(StringDecoder.decode("", "") to event.srcPath)
                val intent = Intent(context, IdPhotoPreviewActivity::class.java); intent.putExtras(extras); context.startActivity(intent)
            }
            is CameraViewModel.UiEvent.ToErasureHandwriting -> {
                // Handwriting erasure passes both the input path and the output path.
                val extras = bundleOf(StringDecoder.decode("", "") to event.srcPath, StringDecoder.decode("", "") to event.dstPath)
                val intent = Intent(context, EraseHandwrittenActivity::class.java); intent.putExtras(extras); context.startActivity(intent)
            }
        }
    }
}
