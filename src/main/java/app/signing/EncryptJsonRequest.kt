/*
 * Builds an encrypted JSON POST body: headers are moved into a map, the object parameters are
 * merged beside them, the JSON of that map is encrypted with ZJEncrypt.ZJ_encode_synced, and the
 * body sent is a JSON object holding encryptData and encryptVersion.
 */
package app.signing

import com.daldero.library.net.encrypt.ZJEncrypt
import network.NetworkConfig
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import rxhttp.wrapper.annotation.Param
import rxhttp.wrapper.param.Method
import rxhttp.wrapper.param.JsonParam
import rxhttp.wrapper.utils.GsonUtil
import java.util.HashMap

@Param(methodName = "postEncryptJson")
@Suppress("unused")
class EncryptJsonRequest(url: String) : JsonParam(url, Method.POST) {
    // 设置mediaType
    private var mediaType = "application/json; charset=utf-8".toMediaType()

    private fun buildEncryptedBody(): ByteArray {
        val encode: HashMap<String, Any> = HashMap()
        val headerMap: Map<String, String> = buildHeaderMap()
        // putAll runs after this, so a body key named "headers" replaces the header map. Example:
        // header token=x and body {"a":1} encode as {"headers":{"token":"x"},"a":1}.
        encode["headers"] = headerMap
        // 兼容传json的数据
        bodyParam?.let {
            // The entries of bodyParam sit at the top level, next to "headers", before encoding.
            encode.putAll(it)
        }
        val ortherEncodeData: String =
            ZJEncrypt.ZJ_encode_synced(NetworkConfig.getApplication(), GsonUtil.toJson(encode))
        val resultMap: HashMap<String, Any> = HashMap()
        resultMap["encryptData"] = ortherEncodeData
        resultMap["encryptVersion"] = "AE86_3C8_5"
        encode.clear()

        return GsonUtil.toJson(resultMap).toByteArray()
    }

    /**
     * Empties the request's headers as it copies them, so only the first body build sees them.
     */
    @Suppress("UNCHECKED_CAST")
    private fun buildHeaderMap(): HashMap<String, String> {
        val headerMap = HashMap<String, String>()
        headers.names().forEach { key ->
            headers.get(key)?.let { value ->
                headerMap[key] = value
            }
            // removeAllHeader(key) runs for every name, even when its value is null.
            removeAllHeader(key)
        }
        return headerMap
    }

    override fun getRequestBody(): RequestBody {
        return buildEncryptedBody().toRequestBody(mediaType)
    }
}
