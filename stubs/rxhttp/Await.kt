// Stand-in for RxHttp's coroutine API (package rxhttp, not served): toAwait, toFlow and the Await operators the
// code calls, over OkHttp's enqueue.
@file:OptIn(ExperimentalStdlibApi::class)

package rxhttp

import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import rxhttp.wrapper.CallFactory
import rxhttp.wrapper.coroutines.Await
import rxhttp.wrapper.parse.Parser
import rxhttp.wrapper.parse.SimpleParser

private fun <T> await(block: suspend () -> T): Await<T> = object : Await<T> {
    override suspend fun await(): T = block()
}

internal suspend fun <T> Call.parse(parser: Parser<T>): T = suspendCancellableCoroutine { cont ->
    cont.invokeOnCancellation { cancel() }
    enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) = cont.resumeWithException(e)

        override fun onResponse(call: Call, response: Response) {
            runCatching { response.use { parser.onParse(it) } }.fold(cont::resume, cont::resumeWithException)
        }
    })
}

fun <T> CallFactory.toAwait(parser: Parser<T>): Await<T> = await { newCall().parse(parser) }

/** Parses the whole (decoded) answer into T. */
inline fun <reified T> CallFactory.toAwait(): Await<T> = toAwait(SimpleParser<T>(typeOf<T>().javaType))

/** Gives up after timeMillis; 0 or less waits without limit. */
fun <T> Await<T>.timeout(timeMillis: Long): Await<T> =
    await { if (timeMillis > 0) withTimeout(timeMillis) { this@timeout.await() } else this@timeout.await() }

fun <T> Await<T>.async(
    scope: CoroutineScope,
    context: CoroutineContext = SupervisorJob(),
    start: CoroutineStart = CoroutineStart.DEFAULT
): Deferred<T> = scope.async(context, start) { await() }

suspend fun <T> Deferred<T>.tryAwait(onCatch: ((Throwable) -> Unit)? = null): T? = try {
    await()
} catch (t: Throwable) {
    onCatch?.invoke(t)
    null
}

fun <T> Await<T>.retry(times: Long = Long.MAX_VALUE, period: Long = 0, test: suspend (Throwable) -> Boolean = { true }): Await<T> =
    await {
        var left = times
        var result: T
        while (true) {
            try {
                result = this@retry.await()
                break
            } catch (t: Throwable) {
                if (t is CancellationException || left-- <= 0 || !test(t)) throw t
                delay(period)
            }
        }
        result
    }

fun <T> Await<T>.onErrorReturnItem(item: T): Await<T> = await {
    try {
        this@onErrorReturnItem.await()
    } catch (t: Throwable) {
        if (t is CancellationException) throw t
        item
    }
}

fun <T> CallFactory.toFlow(parser: Parser<T>): Flow<T> = flow { emit(newCall().parse(parser)) }
