// Stand-in for the Walle channel reader (obfuscated zb.h = WalleChannelReader, not served): reads the channel that
// Walle writes into the APK signing block (id 0x71777777, a JSON object with "channel").
package zb

import android.content.Context
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.json.JSONObject

object h {
    private const val CHANNEL_BLOCK_ID = 0x71777777
    private const val EOCD_SIGNATURE = 0x06054b50

    /** The APK's channel, or [defaultChannel] when the APK carries none. */
    @JvmStatic
    fun d(context: Context, defaultChannel: String): String? = runCatching {
        RandomAccessFile(context.applicationInfo.sourceDir, "r").use { apk ->
            readChannelBlock(apk)?.let { JSONObject(it).optString("channel").ifEmpty { null } }
        }
    }.getOrNull() ?: defaultChannel

    private fun readChannelBlock(apk: RandomAccessFile): String? {
        val length = apk.length()
        // End of central directory: at least 22 bytes from the end, followed by a comment of up to 65535 bytes.
        var eocd = -1L
        var offset = length - 22
        while (offset >= 0 && offset >= length - 22 - 0xffff) {
            apk.seek(offset)
            if (Integer.reverseBytes(apk.readInt()) == EOCD_SIGNATURE) {
                eocd = offset
                break
            }
            offset--
        }
        if (eocd < 0) return null
        val centralDirectory = Integer.toUnsignedLong(Integer.reverseBytes(read(apk, eocd + 16, 4).int))
        // The signing block ends right before the central directory: size (8 bytes) and magic (16 bytes).
        val footer = read(apk, centralDirectory - 24, 24)
        val blockSize = footer.long
        if (String(footer.array(), 8, 16, Charsets.US_ASCII) != "APK Sig Block 42") return null
        val pairs = read(apk, centralDirectory - blockSize, (blockSize - 24).toInt())
        while (pairs.remaining() >= 12) {
            val pairLength = pairs.long
            val id = pairs.int
            if (id == CHANNEL_BLOCK_ID) {
                val value = ByteArray((pairLength - 4).toInt())
                pairs.get(value)
                return String(value, Charsets.UTF_8)
            }
            pairs.position(pairs.position() + (pairLength - 4).toInt())
        }
        return null
    }

    private fun read(apk: RandomAccessFile, position: Long, size: Int): ByteBuffer {
        val bytes = ByteArray(size)
        apk.seek(position)
        apk.readFully(bytes)
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
    }
}
