/*
 * Wraps each backend call in an RxHttp request and returns the result either as a one-shot Flow or
 * as an Await that the caller suspends on. The image calls (background removal, background by URL,
 * counting, handwriting erasure and OCR) set 30000 ms connect, read and write timeouts (10 ×
 * 3000). They also defer the network wait until the Flow is collected. The config, user, VIP and
 * order calls keep the client's default timeouts and return the Await directly. Every response
 * except the bitmap download is parsed by ResponseParser, which gets the target Java type from
 * typeOf.
 */
package com.cyroro.gccljsw.net

import android.graphics.Bitmap

import com.cyroro.gccljsw.StringDecoder
import com.cyroro.gccljsw.data.bean.ConfigBean
import com.cyroro.gccljsw.data.bean.CountResultData
import com.cyroro.gccljsw.data.bean.GetOrderBean
import com.cyroro.gccljsw.data.bean.OcrResultData
import com.cyroro.gccljsw.data.bean.PhotoRemoveBgData
import com.cyroro.gccljsw.data.bean.PhotoResultData
import com.cyroro.gccljsw.data.bean.QueryOrderBean
import com.cyroro.gccljsw.data.bean.UserBean
import com.cyroro.gccljsw.data.bean.VipBean

import handwriting.EraseHandwritingData

import java.io.File

import kotlin.reflect.javaType
import kotlin.reflect.typeOf

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import me.hgj.mvvmhelper.ext.toJsonStr

import parser.ResponseParser

import rxhttp.toAwait
import rxhttp.toFlow
import rxhttp.wrapper.parse.BitmapParser
import rxhttp.wrapper.coroutines.Await
import rxhttp.wrapper.param.RxHttp

/**
 * Needed because typeOf<T>().javaType, which builds each ResponseParser's target type, is an
 * experimental stdlib API.
 */
@OptIn(ExperimentalStdlibApi::class)
object NetRequestHelp {

    /**
     * 根据图片文件去背景
     */
    fun idPhotoRemoveBg(
        file: File,
        width: String = StringDecoder.decode("", ""),
        height: String = StringDecoder.decode("", "")
    ): Flow<PhotoRemoveBgData> {
        // Sent as a multipart form, so the image goes up as a file part with width and height as
        // text fields beside it.
        val await = RxHttp.postForm(StringDecoder.decode("", ""))
            .addFile(StringDecoder.decode("", ""), file)
            .add(StringDecoder.decode("", ""), width)
            .add(StringDecoder.decode("", ""), height)
            .connectTimeout(10 * 3000L)
            .readTimeout(10 * 3000L)
            .writeTimeout(10 * 3000L)
            .toAwait(ResponseParser<PhotoRemoveBgData>(typeOf<PhotoRemoveBgData>().javaType))
        // The request is built eagerly, but await() runs only inside the flow block, so nothing is
        // awaited until collection. The flow emits exactly one value, and any network or parse
        // error reaches the collector as an exception.
        return flow { emit(await.await()) }
    }

    /**
     * mapStr must already be a JSON object string, because addAll merges its fields into the body.
     * createOrder differs: it serializes a Map itself.
     */
    fun addBackgroundByUrl(mapStr: String): Flow<PhotoResultData> {
        val await = RxHttp.postJson(StringDecoder.decode("", ""))
            .addAll(mapStr)
            .connectTimeout(10 * 3000L)
            .readTimeout(10 * 3000L)
            .writeTimeout(10 * 3000L)
            .toAwait(ResponseParser<PhotoResultData>(typeOf<PhotoResultData>().javaType))
        return flow { emit(await.await()) }
    }

    /**
     * 统计图片数量
     */
    fun countImage(imageBase64Str: String): Flow<CountResultData> {
        // The Base64 image text is sent as a single JSON field.
        val await = RxHttp.postJson(StringDecoder.decode("", ""))
            .add(StringDecoder.decode("", ""), imageBase64Str)
            .connectTimeout(10 * 3000L)
            .readTimeout(10 * 3000L)
            .writeTimeout(10 * 3000L)
            .toAwait(ResponseParser<CountResultData>(typeOf<CountResultData>().javaType))
        return flow { emit(await.await()) }
    }

    /**
     * Returns the Await without awaiting it, so the caller chooses when to suspend. The map is
     * turned into JSON with toJsonStr and its entries are merged into the body.
     */
    fun createOrder(map: Map<String, Any>): Await<GetOrderBean> {
        return RxHttp.postJson(StringDecoder.decode("", ""))
            .addAll(map.toJsonStr())
            .toAwait(ResponseParser<GetOrderBean>(typeOf<GetOrderBean>().javaType))
    }

    /**
     * 请求图片
     */
    fun loadBitmap(imageUrl: String): Flow<Bitmap> {
        // GETs the URL exactly as given, with default timeouts. The body is decoded into a Bitmap
        // by BitmapParser rather than by ResponseParser.
        return RxHttp.get(imageUrl).toFlow(BitmapParser())
    }

    /**
     * 擦除手写字迹
     */
    fun eraseHandwriting(imageBaseStr: String): Flow<EraseHandwritingData> {
        val await = RxHttp.postJson(StringDecoder.decode("", ""))
            .add(StringDecoder.decode("", ""), imageBaseStr)
            .connectTimeout(10 * 3000L)
            .readTimeout(10 * 3000L)
            .writeTimeout(10 * 3000L)
            .toAwait(ResponseParser<EraseHandwritingData>(typeOf<EraseHandwritingData>().javaType))
        return flow { emit(await.await()) }
    }

    /**
     * Adds no body fields; the caller awaits the returned Await to get the parsed ConfigBean.
     */
    fun fetchConfig(): Await<ConfigBean> {
        return RxHttp.postJson(StringDecoder.decode("", ""))
            .toAwait(ResponseParser<ConfigBean>(typeOf<ConfigBean>().javaType))
    }

    /**
     * Built like fetchConfig, but asks ResponseParser for a plain String result.
     */
    fun fetchText(): Await<String> {
        return RxHttp.postJson(StringDecoder.decode("", ""))
            .toAwait(ResponseParser<String>(typeOf<String>().javaType))
    }

    /**
     * jsonStr is merged into the body unchanged, so it must be a valid JSON object string.
     */
    fun checkVip(jsonStr: String): Await<VipBean> {
        return RxHttp.postJson(StringDecoder.decode("", ""))
            .addAll(jsonStr)
            .toAwait(ResponseParser<VipBean>(typeOf<VipBean>().javaType))
    }

    fun fetchUser(): Await<UserBean> {
        return RxHttp.postJson(StringDecoder.decode("", ""))
            .toAwait(ResponseParser<UserBean>(typeOf<UserBean>().javaType))
    }

    /**
     * type defaults to 4 and is sent unchanged as a second JSON field next to the Base64 image.
     */
    fun ocrImage(imageBase64Str: String, type: Int = 4): Flow<OcrResultData> {
        val await = RxHttp.postJson(StringDecoder.decode("", ""))
            .add(StringDecoder.decode("", ""), imageBase64Str)
            .add(StringDecoder.decode("", ""), type)
            .connectTimeout(10 * 3000L)
            .readTimeout(10 * 3000L)
            .writeTimeout(10 * 3000L)
            .toAwait(ResponseParser<OcrResultData>(typeOf<OcrResultData>().javaType))
        return flow { emit(await.await()) }
    }

    /**
     * orderNo is the only field added to the body; the caller awaits the returned Await for the
     * parsed QueryOrderBean.
     */
    fun queryOrder(orderNo: String): Await<QueryOrderBean> {
        return RxHttp.postJson(StringDecoder.decode("", ""))
            .add(StringDecoder.decode("", ""), orderNo)
            .toAwait(ResponseParser<QueryOrderBean>(typeOf<QueryOrderBean>().javaType))
    }
}
