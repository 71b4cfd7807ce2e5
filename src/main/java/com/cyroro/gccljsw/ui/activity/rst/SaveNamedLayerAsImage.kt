/*
 * Being suspend, it must run from a coroutine. It renders the GraphicsLayer to an Android bitmap
 * and saves it to the album as fileName plus ".jpg", for example "photo" becomes "photo.jpg". The
 * view model then shows one of two toasts, chosen by whether saveToAlbum returned a non-null
 * result.
 */
package com.cyroro.gccljsw.ui.activity.rst

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.layer.GraphicsLayer
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.gccljsw.utils.ext.saveToAlbum
import com.cyroro.gccljsw.vm.IDPhotoViewModel

internal suspend fun saveNamedLayerAsImage(
    layer: GraphicsLayer,
    context: android.content.Context,
    fileName: MutableState<String>,
    idPhotoViewModel: IDPhotoViewModel
) {
    val bitmap = layer.toImageBitmap().asAndroidBitmap()
    // 使用自定义名称保存
    val result = bitmap.saveToAlbum(context, fileName.value + ".jpg")
    if (result != null) {
        idPhotoViewModel.showToast(StringDecoder.decode("", ""))
    } else {
        idPhotoViewModel.showToast(StringDecoder.decode("", ""))
    }
}
