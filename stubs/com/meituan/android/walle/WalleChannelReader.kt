// Stand-in for Walle's channel reader (com.meituan.android.walle, not served): getChannel(context, default) gives the
// "channel" of the JSON Walle writes under ID 0x71777777 in the APK signing block, or the default when the APK
// carries none.
package com.meituan.android.walle

import android.content.Context
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.json.JSONObject

object WalleChannelReader {
    @JvmStatic
    fun getChannel(context: Context, defaultChannel: String): String? =
        runCatching { context.applicationInfo?.sourceDir?.let { readChannel(File(it)) } }.getOrNull() ?: defaultChannel

    private fun readChannel(apk: File): String? = RandomAccessFile(apk, "r").use { f ->
        val tail = ByteArray(minOf(f.length(), 0xFFFFL + 22).toInt())
        f.seek(f.length() - tail.size)
        f.readFully(tail)
        val le = ByteBuffer.wrap(tail).order(ByteOrder.LITTLE_ENDIAN)
        val eocd = (tail.size - 22 downTo 0).firstOrNull { le.getInt(it) == 0x06054b50 } ?: return null
        val centralDir = le.getInt(eocd + 16).toLong() and 0xffffffffL
        val footer = read(f, centralDir - 24, 24)
        if (String(footer, 8, 16, Charsets.US_ASCII) != "APK Sig Block 42") return null
        val blockSize = footer.getLong(0)
        var pos = centralDir - blockSize
        while (pos < centralDir - 24) {
            val head = read(f, pos, 12)
            val length = head.getLong(0)
            if (head.getInt(8) == 0x71777777) {
                val value = String(read(f, pos + 12, (length - 4).toInt()), Charsets.UTF_8)
                return JSONObject(value).optString("channel").ifEmpty { null }
            }
            pos += 8 + length
        }
        null
    }

    private fun read(f: RandomAccessFile, at: Long, size: Int) = ByteArray(size).also { f.seek(at); f.readFully(it) }

    private fun ByteArray.getLong(at: Int) = ByteBuffer.wrap(this).order(ByteOrder.LITTLE_ENDIAN).getLong(at)

    private fun ByteArray.getInt(at: Int) = ByteBuffer.wrap(this).order(ByteOrder.LITTLE_ENDIAN).getInt(at)
}
