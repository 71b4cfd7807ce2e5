package app.signing

import android.text.TextUtils
import com.blankj.utilcode.util.EncryptUtils
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import rxhttp.wrapper.annotation.Param
import rxhttp.wrapper.param.Method
import rxhttp.wrapper.param.q_2
import rxhttp.wrapper.utils.i_2
import java.util.HashMap

/**
 * @deprecated 请不要使用postsignjson
 */
@Param(methodName = "postSignJsonParam")
@Suppress("unused")
@Deprecated("请不要使用postsignjson")
class SignJsonRequest(url: String) : q_2(url, Method.POST) {

    private var mediaType: MediaType = "application/json; charset=utf-8".toMediaType()

    private fun buildSignedBody(): ByteArray {
        //拼接参数，注意顺序
        val encryptParamBuildr = StringBuilder()
        var isFirst = true
        // Pairs keep the order of a().names(), as in the other signed requests.
        for (key in a().names()) {
            if (key == "model" || key == "imsi") {
                continue
            }
            val v = a().get(key)
            if (!TextUtils.isEmpty(v)) {
                if (!isFirst) {
                    encryptParamBuildr.append("&")
                }
                encryptParamBuildr.append(key).append("=").append(v)
                isFirst = false;
            }
        }
        TextUtils.isEmpty(encryptParamBuildr)
        //签名
        addHeader(
            "sign",
            EncryptUtils.encryptMD5ToString(encryptParamBuildr.append("&key=").toString())
        )
        // The body is the JSON of I0() alone. The signed pairs appear only in the sign header.
        return i_2.toJson(I0()).toByteArray()
    }

    /**
     * Unlike the encrypted requests, this builder never calls t(key).
     */
    private fun buildHeaderMap(): HashMap<String, String> = HashMap<String, String>().apply {
        a().names().forEach { key ->
            a().get(key)?.let {
                put(key, it)
            }
        }
    }

    override fun getRequestBody(): RequestBody {
        return buildSignedBody().toRequestBody(mediaType)
    }
}
