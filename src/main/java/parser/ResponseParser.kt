/*
 * rxhttp parser that works in two steps. First, checkedBody converts the response to a JsonObject
 * and throws unless code is 200. Then onParse turns encryptData into the requested type.
 * Subclasses reuse checkedBody.
 */
package parser

import com.google.gson.JsonObject
import java.lang.reflect.Type
import okhttp3.Response
import rxhttp.wrapper.exception.ParseException
import rxhttp.wrapper.parse.TypeParser
import rxhttp.wrapper.utils.convertTo
import rxhttp.wrapper.utils.GsonUtil

/**
 * 接口返回数据解析: the server answers {code, message, encryptData} (encryptData already decrypted by
 * NetworkConfig.ResponseDecryptor). code [SUCCESS_CODE] gives encryptData as T (for String: its text, or the
 * message when there is no data); any other code throws ParseException with the code and message.
 */
open class ResponseParser<T>(type: Type) : TypeParser<T>(type) {

    @Suppress("UNCHECKED_CAST")
    override fun onParse(response: Response): T {
        val body = checkedBody(response)
        val data = body.get("encryptData")
        // For String, an object or array encryptData comes back as its JSON text, e.g. {"a":1},
        // and a missing or non-primitive message gives an empty string.
        if (types[0] == String::class.java) {
            return when {
                data == null || data.isJsonNull -> body.get("message")?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()
                data.isJsonPrimitive -> data.asString
                else -> data.toString()
            } as T
        }
        return GsonUtil.buildGson().fromJson(data, types[0])
    }

    protected fun checkedBody(response: Response): JsonObject = response.convertTo<JsonObject>(JsonObject::class.java).also {
        // A missing or non-primitive code becomes null and fails the check, so the exception
        // carries the text "null".
        val code = it.get("code")?.takeIf { c -> c.isJsonPrimitive }?.asInt
        if (code != SUCCESS_CODE) {
            throw ParseException(code.toString(), it.get("message")?.takeIf { m -> m.isJsonPrimitive }?.asString)
        }
    }

    companion object {
        const val SUCCESS_CODE = 200
    }
}
