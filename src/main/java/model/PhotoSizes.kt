/*
 * Fixed catalogue of ID-photo sizes, each with pixel dimensions and a print size in centimetres.
 */
package model

import app.home.PhotoSize
import com.cyroro.gccljsw.StringDecoder

/** The ID-photo sizes offered, common print sizes at 300 dpi. */
object PhotoSizes {
    /**
     * Pixels follow from centimetres at 300 dpi: 2.5 cm is 0.984 in, and times 300 that gives 295
     * px, while 3.5 cm gives 413 px.
     */
    private val sizes = listOf(
        PhotoSize(StringDecoder.decode("", ""), 295, 413, 2.5f, 3.5f, StringDecoder.decode("", "")),
        PhotoSize(StringDecoder.decode("", ""), 260, 378, 2.2f, 3.2f, StringDecoder.decode("", "")),
        PhotoSize(StringDecoder.decode("", ""), 390, 567, 3.3f, 4.8f, StringDecoder.decode("", "")),
        PhotoSize(StringDecoder.decode("", ""), 413, 579, 3.5f, 4.9f, StringDecoder.decode("", "")),
        PhotoSize(StringDecoder.decode("", ""), 413, 531, 3.5f, 4.5f, StringDecoder.decode("", "")),
        PhotoSize(StringDecoder.decode("", ""), 413, 626, 3.5f, 5.3f, StringDecoder.decode("", ""))
    )

    fun getSizes(): List<PhotoSize> = sizes
}
