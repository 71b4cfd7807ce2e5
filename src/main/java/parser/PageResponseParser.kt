/*
 * Paged variant of ResponseParser that reuses its code check but deserialises the full body.
 */
package parser

import com.daldero.library.net.entity.base.ApiEncryptPageResponse
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import okhttp3.Response
import rxhttp.wrapper.utils.GsonUtil

/**
 * 分页数据解析: like ResponseParser, but the whole answer {code, message, encryptData: [T], pageInfo} is kept as
 * ApiEncryptPageResponse<T>.
 */
open class PageResponseParser<T>(type: Type) : ResponseParser<ApiEncryptPageResponse<T>>(type) {

    /**
     * T is erased, so ApiEncryptPageResponse<types[0]> is built at runtime; a failing code throws
     * before Gson runs.
     */
    override fun onParse(response: Response): ApiEncryptPageResponse<T> =
        GsonUtil.buildGson().fromJson(checkedBody(response), TypeToken.getParameterized(ApiEncryptPageResponse::class.java, types[0]).type)
}
