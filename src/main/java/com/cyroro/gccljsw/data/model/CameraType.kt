/*
 * Every constant takes the default title, as none passes its own; @Parcelize lets the enum travel
 * in a Bundle or Intent as a Parcelable.
 */
package com.cyroro.gccljsw.data.model

import android.os.Parcelable
import com.cyroro.gccljsw.StringDecoder
import kotlinx.parcelize.Parcelize

/** What the camera screen is opened for (its tab), with the title shown for it; passed between screens as an extra. */
@Parcelize
enum class CameraType(val title: String = StringDecoder.decode("", "")) : Parcelable {
    DEFAULT, COUNT, OCR, ID_PHOTO, ERASE_HANDWRITING,
    MEASURE, DISTANCE, HEIGHT, AREA, BANNER, CUSTOM,
    PHOTO, VIDEO, PORTRAIT, PANORAMA
}
