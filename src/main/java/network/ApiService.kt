/*
 * Builds RxHttp requests for the app's backend and a few external hosts, one inline function per
 * call. Backend calls use postEncryptJson with a relative path and add their params through addAll
 * or add. They return an Await whose body is parsed by ResponseParser, or by PageResponseParser
 * for getUserChatList. Each parser gets typeOf<T>().javaType from the reified parameter, so nested
 * generics such as List<T> keep their element type at runtime. External calls build form or GET
 * requests against absolute URLs.
 */
package network

import com.daldero.library.net.entity.base.ApiEncryptPageResponse
import java.io.File
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import parser.PageResponseParser
import parser.ResponseParser
import rxhttp.toAwait
import rxhttp.wrapper.coroutines.Await
import rxhttp.wrapper.param.RxHttp

/**
 * typeOf(...).javaType is experimental in the standard library, so the object opts in once for
 * every function below.
 */
@OptIn(ExperimentalStdlibApi::class)
object ApiService {

    // 解决java类型擦除问题
    inline fun <reified T> userLogin(params: Map<String, Any>): Await<T> =
        RxHttp.postEncryptJson("user/loginByMobile")
            .addAll(params)
            .toAwait(ResponseParser<T>(typeOf<T>().javaType))

    inline fun <reified T> userBindMobile(params: Map<String, Any>): Await<T> =
        RxHttp.postEncryptJson("user/bindMobile")
            .addAll(params)
            .toAwait(ResponseParser<T>(typeOf<T>().javaType))

    inline fun <reified T> userBindQQ(params: Map<String, Any>): Await<T> =
        RxHttp.postEncryptJson("user/bindQq")
            .addAll(params)
            .toAwait(ResponseParser<T>(typeOf<T>().javaType))

    inline fun <reified T> unbindUser(params: Map<String, Any>): Await<T> =
        RxHttp.postEncryptJson("user/unbindAccountByType")
            .addAll(params)
            .toAwait(ResponseParser<T>(typeOf<T>().javaType))

    inline fun <reified T> userBindWX(params: Map<String, Any>): Await<T> =
        RxHttp.postEncryptJson("user/bindWx")
            .addAll(params)
            .toAwait(ResponseParser<T>(typeOf<T>().javaType))

    /**
     * Sends no parameters of its own.
     */
    inline fun <reified T> userBind(): Await<T> =
        RxHttp.postEncryptJson("user/bind")
            .toAwait(ResponseParser<T>(typeOf<T>().javaType))

    /**
     * Only page is sent. The parser receives T's type and returns it wrapped in
     * ApiEncryptPageResponse, so callers pass the item type, not the page type.
     */
    inline fun <reified T> getUserChatList(page: Int): Await<ApiEncryptPageResponse<T>> =
        RxHttp.postEncryptJson("customer/getUserChatList")
            .add("page", page)
            .toAwait(PageResponseParser<T>(typeOf<T>().javaType))

    /**
     * Takes params as a single String passed to addAll, unlike the Map-based calls above.
     */
    inline fun <reified T> getVerifyCode(params: String): Await<T> =
        RxHttp.postEncryptJson("api/user/getVerifyCode")
            .addAll(params)
            .toAwait(ResponseParser<T>(typeOf<T>().javaType))

    inline fun <reified T> userLoginByToken(params: Map<String, Any>): Await<T> =
        RxHttp.postEncryptJson("api/user/loginByUserToken")
            .addAll(params)
            .toAwait(ResponseParser<T>(typeOf<T>().javaType))

    /**
     * Has the same name as the first userLogin but takes a String argument and uses the
     * api/-prefixed path, so the argument type picks the endpoint.
     */
    inline fun <reified T> userLogin(params: String): Await<T> =
        RxHttp.postEncryptJson("api/user/loginByMobile")
            .addAll(params)
            .toAwait(ResponseParser<T>(typeOf<T>().javaType))

    inline fun <reified T> loginOrBindByWxCode(params: String): Await<T> =
        RxHttp.postEncryptJson("api/user/loginOrBindByWxCode")
            .addAll(params)
            .toAwait(ResponseParser<T>(typeOf<T>().javaType))

    inline fun <reified T> loginV2(params: String): Await<T> =
        RxHttp.postEncryptJson("api/user/loginV2")
            .addAll(params)
            .toAwait(ResponseParser<T>(typeOf<T>().javaType))

    /**
     * content becomes a path segment, and the parser is given List<T> so each element is built as
     * T.
     */
    inline fun <reified T> adView(content: String): Await<List<T>> =
        RxHttp.postEncryptJson("ad/view/$content")
            .toAwait(ResponseParser<List<T>>(typeOf<List<T>>().javaType))

    inline fun <reified T> logout(params: String): Await<T> =
        RxHttp.postEncryptJson("api/user/logout")
            .addAll(params)
            .toAwait(ResponseParser<T>(typeOf<T>().javaType))


    inline fun <reified T> getAppConfig(): Await<T> =
        RxHttp.postEncryptJson("api/app/getAppConfig")
            .toAwait(ResponseParser<T>(typeOf<T>().javaType))


    /**
     * Sends a multipart form to an absolute URL, so the encrypted JSON param doesn't apply. The
     * file goes under the part name file, with an Authorization header.
     */
    inline fun <reified T> convertPdf(params: Map<String, Any>, file: File): Await<T> {
        // 设置请求方式，后缀参数
        return RxHttp.postForm("https://convert.example/v1/convert").setMultiForm()
            .addAll(params)
            .addHeader("Authorization", "APPCODE YOUR_APP_CODE")
            .addFile("file", file)
            .toAwait(ResponseParser<T>(typeOf<T>().javaType))
    }

    inline fun <reified T> getAppCode(params: Map<String, Any>): Await<T> {
        return RxHttp.get("")
            .addAll(params)
            .addHeader("Authorization", "APPCODE ")
            .toAwait(ResponseParser<T>(typeOf<T>().javaType))
    }

    /**
     * Plain GET with params appended as query parameters and no extra headers.
     */
    inline fun <reified T> getOcrInfo(params: Map<String, Any>): Await<T> {
        return RxHttp.get("https://api.example/q").addAll(params)
            .toAwait(ResponseParser<T>(typeOf<T>().javaType))
    }

}
