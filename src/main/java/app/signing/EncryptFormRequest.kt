package app.signing

import com.daldero.library.net.encrypt.ZJEncrypt
import network.NetworkConfig
import okhttp3.RequestBody
import rxhttp.wrapper.annotation.Param
import rxhttp.wrapper.param.Method
import rxhttp.wrapper.param.FormParam
import rxhttp.wrapper.utils.GsonUtil
import java.util.HashMap

@Param(methodName = "postEncryptForm")
@Suppress("unused")
class EncryptFormRequest(url: String) : FormParam(url, Method.POST) {


    @Suppress("UNCHECKED_CAST")
    fun buildHeaderMap() = HashMap<String, String>().apply {
        // removeAllHeader(key) is called for every name, including those whose value is null and so stay out of
        // the map.
        headers.names().forEach { key ->
            headers.get(key)?.let {
                put(key, it)
            }
            removeAllHeader(key)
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
        val ortherEncodeParamsJson: String = GsonUtil.toJson(map)
        val ortherEncodeData: String =
            ZJEncrypt.ZJ_encode_synced(NetworkConfig.getApplication(), ortherEncodeParamsJson)
        // The request then carries only encryptData and encryptVersion, not the plain parameters.
        map.clear()
        bodyParam?.clear()
        add("encryptData", ortherEncodeData)
        add("encryptVersion", "AE86_3C8_5")
        // The two add() values must be set before this call builds the body.
        return super.getRequestBody()
    }
}
