// Stand-in for MvvmHelper (me.hgj.mvvmhelper, not served): the request DSLs of a view model. The request runs in viewModelScope; its
// loading view, success and failure go to the view model's loadingChange.
package me.hgj.mvvmhelper.ext

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import me.hgj.mvvmhelper.base.BaseViewModel
import me.hgj.mvvmhelper.entity.LoadStatusEntity
import me.hgj.mvvmhelper.entity.LoadingDialogEntity

/** No loading view. */
private const val LOADING_NULL = 0

/**
 * Only onRequest here; MvvmHelper's DSL also takes an error handler, loading type, message and
 * request code.
 */
class HttpRequestDsl {
    var onRequest: suspend CoroutineScope.() -> Unit = {}
}

class HttpRequestCallBackDsl<T> {
    var onRequest: suspend CoroutineScope.() -> Unit = {}
    var loadingType = LOADING_NULL
    var loadingMessage = ""

    /** Carried by the failure status. */
    var requestCode = ""

    /** The result: the request posts to it, the caller gets it back. */
    val iAwaitLiveData: MutableLiveData<T>? = MutableLiveData<T>()
}

fun BaseViewModel.rxHttpRequest(requestDslClass: HttpRequestDsl.() -> Unit) {
    val dsl = HttpRequestDsl().apply(requestDslClass)
    launchRequest(dsl.onRequest, LOADING_NULL, "", "")
}

fun <T> BaseViewModel.rxHttpRequestCallBack(requestDslClass: HttpRequestCallBackDsl<T>.() -> Unit): MutableLiveData<T>? {
    val dsl = HttpRequestCallBackDsl<T>().apply(requestDslClass)
    launchRequest(dsl.onRequest, dsl.loadingType, dsl.loadingMessage, dsl.requestCode)
    return dsl.iAwaitLiveData
}

private fun BaseViewModel.launchRequest(
    onRequest: suspend CoroutineScope.() -> Unit,
    loadingType: Int,
    loadingMessage: String,
    requestCode: String,
) {
    viewModelScope.launch {
        val withLoading = loadingType != LOADING_NULL
        if (withLoading) loadingChange.loading.value = LoadingDialogEntity(loadingType, true, loadingMessage, this)
        try {
            onRequest()
            loadingChange.showSuccess.value = true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            loadingChange.showError.value = LoadStatusEntity(requestCode, e.message ?: e.toString())
        } finally {
            if (withLoading) loadingChange.loading.value = LoadingDialogEntity(loadingType, false, loadingMessage, this)
        }
    }
}
