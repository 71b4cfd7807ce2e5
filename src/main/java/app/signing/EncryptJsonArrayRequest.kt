/*
 * Sends a POST whose JSON body hides both headers and array parameters: the headers are moved into
 * a map, the array goes beside them under "data", that map's JSON is encrypted through
 * ZJEncrypt.ZJ_encode_synced, and the result is wrapped with a fixed encryptVersion value.
 */
package app.signing

import com.daldero.library.net.encrypt.ZJEncrypt
import network.NetworkConfig
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import rxhttp.wrapper.annotation.Param
import rxhttp.wrapper.param.Method
import rxhttp.wrapper.param.JsonArrayParam
import rxhttp.wrapper.utils.GsonUtil
import java.util.HashMap

@Param(methodName = "postEncryptJsonArray")
class EncryptJsonArrayRequest(url: String) : JsonArrayParam(url,Method.POST){
    // 设置mediaType
    private var mediaType = "application/json; charset=utf-8".toMediaType()

    /**
     * Removes every header name from the request after copying any non-null value, so the headers
     * leave the request itself and travel only inside the encrypted data.
     */
    private fun buildHeaderMap(): HashMap<String, String> {
        val headerMap: HashMap<String, String> = HashMap()
        headers.names().forEach { key ->
            headers.get(key)?.let { value ->
                headerMap.put(key, value)
            }
            // removeAllHeader(key) runs for every name, whether or not its value was copied.
            removeAllHeader(key)
        }
        return headerMap
    }

    /**
     * Because buildHeaderMap empties the headers, a second call encrypts an empty header map.
     */
    fun buildEncryptedBody(): ByteArray {
        val encode: HashMap<String, Any> = HashMap()
        val headerMap: Map<String, String> = buildHeaderMap()
        encode["headers"] = headerMap

        // 兼容传json的数据
        bodyParam?.let {
            // The array goes into the encoded map under "data", next to "headers".
            encode["data"] = it
        }

        val ortherEncodeData: String =
            ZJEncrypt.ZJ_encode_synced(NetworkConfig.getApplication(), GsonUtil.toJson(encode))
        val resultMap: HashMap<String, Any> = HashMap()
        resultMap["encryptData"] = ortherEncodeData
        resultMap["encryptVersion"] = "AE86_3C8_5"
        encode.clear()
        return GsonUtil.toJson(resultMap).toByteArray()
    }



    override fun getRequestBody(): RequestBody {
        return buildEncryptedBody().toRequestBody(mediaType)
    }
}
