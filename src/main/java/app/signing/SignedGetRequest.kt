package app.signing

import android.text.TextUtils
import com.daldero.library.net.encrypt.ZJEncrypt
import network.NetworkConfig
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import rxhttp.wrapper.annotation.Param
import rxhttp.wrapper.param.Method
import rxhttp.wrapper.param.NoBodyParam
import java.util.Locale

@Param(methodName = "getSignParam")
@Suppress("unused")
class SignedGetRequest(url: String) : NoBodyParam(url, Method.GET) {

    override fun getHttpUrl(): HttpUrl {
        //拼接参数，注意顺序
        val encryptParamBuildr = StringBuilder()
        var isFirst = true
        // Signed string is key=value pairs joined by '&' in the order of headers.names(). It skips
        // "model", "imsi" and empty values. Example: "a=1&b=2".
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
        val sign = ZJEncrypt.ZJ_sign_synced(NetworkConfig.getApplication(), encryptParamBuildr.toString());
        // Locale.ROOT keeps the case mapping independent of the device language.
        val upperSign = sign.uppercase(Locale.ROOT)
        addHeader("sign", upperSign)
        var url = simpleUrl
        // The query is appended only when encodedQuery is non-empty, so the URL never ends in a bare '?'.
        if (!encodedQuery.isEmpty()) {
            url = "$url?$encodedQuery"
        }
        return url.toHttpUrl()
    }
}
