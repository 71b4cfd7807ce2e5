package app.signing

import com.daldero.library.net.encrypt.ZJEncrypt
import network.NetworkConfig
import okhttp3.RequestBody
import rxhttp.wrapper.annotation.Param
import rxhttp.wrapper.param.Method
import rxhttp.wrapper.param.i_2
import java.util.HashMap

@Param(methodName = "postEncryptForm")
@Suppress("unused")
class EncryptFormRequest(url: String) : i_2(url, Method.POST) {


    @Suppress("UNCHECKED_CAST")
    fun buildHeaderMap() = HashMap<String, String>().apply {
        // t(key) is called for every name, including those whose value is null and so stay out of
        // the map.
        a().names().forEach { key ->
            a().get(key)?.let {
                put(key, it)
            }
            t(key)
        }
    }

    override fun getRequestBody(): RequestBody {
        //加密
        // 将请求参数和请求头加密
        val map = HashMap<String, Any>()
        val headerMap = buildHeaderMap()
        // Body params are added after this, so a body key named "headers" replaces the header map.
        map["headers"] = headerMap
        bodyParam?.forEach {
            val k=it.key
            val v=it.value
            map[k]=v as Any
        }
        "$url encryptVersion=AE86_3C8_5"
        val ortherEncodeParamsJson: String = rxhttp.wrapper.utils.i_2.toJson(map)
        val ortherEncodeData: String =
            ZJEncrypt.ZJ_encode_synced(NetworkConfig.getApplication(), ortherEncodeParamsJson!!)
        // The request then carries only encryptData and encryptVersion, not the plain parameters.
        map.clear()
        bodyParam?.clear()
        y("encryptData", ortherEncodeData)
        y("encryptVersion", "AE86_3C8_5")
        // The two y() values must be set before this call builds the body.
        return super.getRequestBody()
    }
}
