/*
 * Fieldless enum of thirteen dialog kinds, with NONE first at ordinal 0.
 */
package com.cyroro.gccljsw.data.model

/** Which dialog the camera screen shows: the examples, the OCR sample, the scene pickers, and the hint and first-time guide of each mode. */
enum class DialogType {
    NONE, ERASE_HANDWRITTEN, ID_PHOTO, COUNT, OCR_TEST, LABEL_SELECT, OCR_TYPE_SELECT,
    COUNT_HINT, OCR_HINT, COUNT_GUIDE, OCR_GUIDE, ID_PHOTO_GUIDE, ERASE_GUIDE
}
