package app.home

/** An ID-photo size: its name, pixel size (sent to the background-removal request), print size in cm and use. */
data class PhotoSize(
    val title: String,
    val width: Int,
    val height: Int,
    val widthCm: Float,
    val heightCm: Float,
    val describe: String
) {
    val sizeWidth: String get() = width.toString()
    val sizeHeight: String get() = height.toString()

    /** Pixel size, width×height. */
    fun getSize(): String = "$width×$height"

    /** Upright (taller than wide): the preview fills the height. */
    fun sizeDirection(): Boolean = height > width
}
