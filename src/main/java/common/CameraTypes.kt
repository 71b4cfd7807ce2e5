package common

import com.cyroro.gccljsw.data.model.CameraType

/** The tabs of the camera screen, in their order. */
val cameraTypes: List<CameraType> = listOf(
    CameraType.COUNT, CameraType.OCR, CameraType.ID_PHOTO, CameraType.ERASE_HANDWRITING
)
