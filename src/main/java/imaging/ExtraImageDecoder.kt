/*
 * Exposes Coil's StaticImageDecoder factory under its own name by delegating the whole
 * Decoder.Factory interface to it.
 */
package imaging

import coil3.decode.Decoder
import coil3.decode.StaticImageDecoder

/**
 * coil 的额外格式解码器：系统 ImageDecoder 能读而 BitmapFactory 不能读的格式（如 HEIF、AVIF），交给 coil 的 [StaticImageDecoder]。
 */
object ExtraImageDecoder {

    class Factory : Decoder.Factory by StaticImageDecoder.Factory()
}
