// Stand-in for MvvmHelper (me.hgj.mvvmhelper, not served): the request DSLs of a view model. The request runs in viewModelScope; its
// loading view, success and failure go to the view model's loadingChange.
package me.hgj.mvvmhelper.ext

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import loading.LoadStatus
import loading.LoadingSetting
import me.hgj.mvvmhelper.base.BaseViewModel

/** No loading view. */
private const val LOADING_NULL = 0

class HttpRequestDsl {
    var onRequest: suspend CoroutineScope.() -> Unit = {}
}

class HttpRequestCallBackDsl<T> {
    internal var onRequest: suspend CoroutineScope.() -> Unit = {}
    internal var loadingType = LOADING_NULL
    internal var loadingMessage = ""
    internal var requestCode = ""
    private val data = MutableLiveData<T>()

    /** loadingType */
    fun m(type: Int) {
        loadingType = type
    }

    /** loadingMessage */
    fun l(message: String) {
        loadingMessage = message
    }

    /** requestCode, carried by the failure status */
    fun q(code: String) {
        requestCode = code
    }

    /** onRequest */
    fun o(block: suspend CoroutineScope.() -> Unit) {
        onRequest = block
    }

    /** The result: the request posts to it, the caller gets it back. */
    fun a(): MutableLiveData<T>? = data
}

fun BaseViewModel.rxHttpRequest(requestDslClass: HttpRequestDsl.() -> Unit) {
    val dsl = HttpRequestDsl().apply(requestDslClass)
    launchRequest(dsl.onRequest, LOADING_NULL, "", "")
}

fun <T> BaseViewModel.rxHttpRequestCallBack(requestDslClass: HttpRequestCallBackDsl<T>.() -> Unit): MutableLiveData<T>? {
    val dsl = HttpRequestCallBackDsl<T>().apply(requestDslClass)
    launchRequest(dsl.onRequest, dsl.loadingType, dsl.loadingMessage, dsl.requestCode)
    return dsl.a()
}

private fun BaseViewModel.launchRequest(
    onRequest: suspend CoroutineScope.() -> Unit,
    loadingType: Int,
    loadingMessage: String,
    requestCode: String,
) {
    viewModelScope.launch {
        val withLoading = loadingType != LOADING_NULL
        if (withLoading) loadingChange.a().value = LoadingSetting(loadingType, true, loadingMessage, this)
        try {
            onRequest()
            loadingChange.d().value = true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            loadingChange.c().value = LoadStatus(requestCode, e.message ?: e.toString())
        } finally {
            if (withLoading) loadingChange.a().value = LoadingSetting(loadingType, false, loadingMessage, this)
        }
    }
}
