/*
 * Signs a form POST: selected headers are joined into a key=value string, signed with
 * ZJEncrypt.ZJ_sign_synced, upper-cased and added as the "sign" header before FormParam builds the
 * form body.
 */
package app.signing

import android.text.TextUtils
import com.daldero.library.net.encrypt.ZJEncrypt
import network.NetworkConfig
import okhttp3.RequestBody
import rxhttp.wrapper.annotation.Param
import rxhttp.wrapper.param.Method
import rxhttp.wrapper.param.FormParam
import java.util.Locale

@Param(methodName = "postSignForm")
@Suppress("unused")
class SignFormRequest(url: String) : FormParam(url, Method.POST) {

    override fun getRequestBody(): RequestBody {
        //排除model、imsi和zuid参数
        //拼接参数，注意顺序
        val encryptParamBuildr = StringBuilder()
        var isFirst = true
        // Example: headers a=1, imsi=9, b empty and c=3 give "a=1&c=3".
        for (key in headers.names()) {
            // Unlike the signed GET, "zuid" is excluded too. Pairs keep the order of headers.names(),
            // and empty values are dropped.
            if (key == "model" || key == "imsi" || key == "zuid") {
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
        val sign =
            ZJEncrypt.ZJ_sign_synced(NetworkConfig.getApplication(), encryptParamBuildr.toString())
        // The root locale keeps upper-casing independent of the device language.
        val upperSign = sign.uppercase(Locale.ROOT)
        // Added only after the string is built, so the new sign header is not part of its own
        // input.
        addHeader("sign", upperSign)
        return super.getRequestBody()
    }
}
