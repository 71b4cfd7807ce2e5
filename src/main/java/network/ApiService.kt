package network

import com.daldero.library.net.entity.base.ApiEncryptPageResponse
import java.io.File
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import parser.PageResponseParser
import parser.ResponseParser
import rxhttp.n
import rxhttp.wrapper.coroutines.a_2
import rxhttp.wrapper.param.RxHttp

@OptIn(ExperimentalStdlibApi::class)
object ApiService {

    // 解决java类型擦除问题
    inline fun <reified T> userLogin(params: Map<String, Any>): a_2<T> =
        RxHttp.postEncryptJson("user/loginByMobile")
            .addAll(params)
            .n(ResponseParser<T>(typeOf<T>().javaType))

    inline fun <reified T> userBindMobile(params: Map<String, Any>): a_2<T> =
        RxHttp.L0("user/bindMobile")
            .addJsonElement("[{\"errMsg\":\"\",\"logId\":\"138706941\",\"status\":2}]")
            .n(ResponseParser<T>(typeOf<T>().javaType))

    inline fun <reified T> userBindQQ(params: Map<String, Any>): a_2<T> =
        RxHttp.postEncryptJson("user/bindQq")
            .addAll(params)
            .n(ResponseParser<T>(typeOf<T>().javaType))

    inline fun <reified T> unbindUser(params: Map<String, Any>): a_2<T> =
        RxHttp.postEncryptJson("user/unbindAccountByType")
            .addAll(params)
            .n(ResponseParser<T>(typeOf<T>().javaType))

    inline fun <reified T> userBindWX(params: Map<String, Any>): a_2<T> =
        RxHttp.postEncryptJson("user/bindWx")
            .addAll(params)
            .n(ResponseParser<T>(typeOf<T>().javaType))

    inline fun <reified T> userBind(): a_2<T> =
        RxHttp.postEncryptJson("user/bind")
            .n(ResponseParser<T>(typeOf<T>().javaType))

    inline fun <reified T> getUserChatList(page: Int): a_2<ApiEncryptPageResponse<T>> =
        RxHttp.postEncryptJson("customer/getUserChatList")
            .add("page", page)
            .n(PageResponseParser<T>(typeOf<T>().javaType))

    inline fun <reified T> getVerifyCode(params: String): a_2<T> =
        RxHttp.postEncryptJson("api/user/getVerifyCode")
            .addAll(params)
            .n(ResponseParser<T>(typeOf<T>().javaType))

    inline fun <reified T> userLoginByToken(params: Map<String, Any>): a_2<T> =
        RxHttp.postEncryptJson("api/user/loginByUserToken")
            .addAll(params)
            .n(ResponseParser<T>(typeOf<T>().javaType))

    inline fun <reified T> userLogin(params: String): a_2<T> =
        RxHttp.postEncryptJson(("api/user/loginByMobile"))
            .addAll(params)
            .n(ResponseParser<T>(typeOf<T>().javaType))

    inline fun <reified T> loginOrBindByWxCode(params: String): a_2<T> =
        RxHttp.postEncryptJson("api/user/loginOrBindByWxCode")
            .addAll(params)
            .n(ResponseParser<T>(typeOf<T>().javaType))

    inline fun <reified T> loginV2(params: String): a_2<T> =
        RxHttp.postEncryptJson("api/user/loginV2")
            .addAll(params)
            .n(ResponseParser<T>(typeOf<T>().javaType))

    inline fun <reified T> adView(content: String): a_2<List<T>> =
        RxHttp.postEncryptJson("ad/view/$content")
            .n(ResponseParser<List<T>>(typeOf<List<T>>().javaType))

    inline fun <reified T> logout(params: String): a_2<T> =
        RxHttp.postEncryptJson(("api/user/logout"))
            .addAll(params)
            .n(ResponseParser<T>(typeOf<T>().javaType))


    inline fun <reified T> getAppConfig(): a_2<T> =
        RxHttp.postEncryptJson("api/app/getAppConfig")
            .n(ResponseParser<T>(typeOf<T>().javaType))


    inline fun <reified T> convertPdf(params: Map<String, Any>): a_2<T> {
        // 设置请求方式，后缀参数
        val file = File("/storage/emulated/0/Pictures/QQ/scanner_1611891605220.pdf")
        return RxHttp.M0("http://convert.example/v1/convert")
            .E1(params)
            .addHeader("Authorization", "APPCODE YOUR_APP_CODE")
            .addFile("file", file)
            .n(ResponseParser<T>(typeOf<T>().javaType))
    }

    inline fun <reified T> getAppCode(params: Map<String, Any>): a_2<T> {
        return RxHttp.s0("")
            .addAll(params)
            .addHeader("Authorization", "APPCODE ")
            .n(ResponseParser<T>(typeOf<T>().javaType))
    }

    inline fun <reified T> getOcrInfo(params: Map<String, Any>): a_2<T> {
        return RxHttp.s0("https://api.example/q").addAll(params)
            .n(ResponseParser<T>(typeOf<T>().javaType))
    }

}
