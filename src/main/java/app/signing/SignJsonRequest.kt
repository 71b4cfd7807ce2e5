package app.signing

import android.text.TextUtils
import com.blankj.utilcode.util.EncryptUtils
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import rxhttp.wrapper.annotation.Param
import rxhttp.wrapper.param.Method
import rxhttp.wrapper.param.JsonParam
import rxhttp.wrapper.utils.GsonUtil
import java.util.HashMap

/**
 * @deprecated 请不要使用postsignjson
 */
@Param(methodName = "postSignJsonParam")
@Suppress("unused")
@Deprecated("请不要使用postsignjson")
class SignJsonRequest(url: String) : JsonParam(url, Method.POST) {

    private var mediaType: MediaType = "application/json; charset=utf-8".toMediaType()

    private fun buildSignedBody(): ByteArray {
        //拼接参数，注意顺序
        val encryptParamBuildr = StringBuilder()
        var isFirst = true
        // Pairs keep the order of headers.names(), as in the other signed requests.
        for (key in headers.names()) {
            if (key == "model" || key == "imsi") {
                continue
            }
            val v = headers.get(key)
            if (!TextUtils.isEmpty(v)) {
                if (!isFirst) {
                    encryptParamBuildr.append("&")
                }
                encryptParamBuildr.append(key).append("=").append(v)
                isFirst = false;
            }
        }
        //签名
        addHeader(
            "sign",
            EncryptUtils.encryptMD5ToString(encryptParamBuildr.append("&key=").toString())
        )
        // The body is the JSON of bodyParam alone. The signed pairs appear only in the sign header.
        return GsonUtil.toJson(bodyParam).toByteArray()
    }

    /**
     * Unlike the encrypted requests, this builder never calls removeAllHeader(key).
     */
    private fun buildHeaderMap(): HashMap<String, String> = HashMap<String, String>().apply {
        headers.names().forEach { key ->
            headers.get(key)?.let {
                put(key, it)
            }
        }
    }

    override fun getRequestBody(): RequestBody {
        return buildSignedBody().toRequestBody(mediaType)
    }
}
