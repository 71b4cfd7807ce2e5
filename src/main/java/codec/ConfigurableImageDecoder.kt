/*
 * Through Kotlin class delegation, Factory forwards every Decoder.Factory call to one
 * BitmapFactoryDecoder.Factory built with the chosen EXIF strategy.
 */
package codec

import coil3.decode.BitmapFactoryDecoder
import coil3.decode.Decoder
import coil3.decode.ExifOrientationStrategy

/**
 * coil 的位图解码器：按配置的 EXIF 方向策略解码（默认全部遵循 EXIF 方向），交给 coil 的 [BitmapFactoryDecoder]。
 */
object ConfigurableImageDecoder {

    class Factory(
        exifOrientationStrategy: ExifOrientationStrategy = ExifOrientationStrategy.RESPECT_ALL
    ) : Decoder.Factory by BitmapFactoryDecoder.Factory(exifOrientationStrategy = exifOrientationStrategy)
}
