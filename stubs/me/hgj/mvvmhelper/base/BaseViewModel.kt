// Stand-in for MvvmHelper (me.hgj.mvvmhelper, not served): the view model base with the channels a page observes (loading, empty, error, success).
package me.hgj.mvvmhelper.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import loading.LoadStatus
import loading.LoadingSetting

open class BaseViewModel : ViewModel() {

    val loadingChange: UiLoadingChange by lazy { UiLoadingChange() }

    class UiLoadingChange {
        private val loading = MutableLiveData<LoadingSetting>()
        private val showEmpty = MutableLiveData<LoadStatus>()
        private val showError = MutableLiveData<LoadStatus>()
        private val showSuccess = MutableLiveData<Boolean>()

        /** Show / hide of a request's loading view. */
        fun a(): MutableLiveData<LoadingSetting> = loading

        /** A request that found nothing. */
        fun b(): MutableLiveData<LoadStatus> = showEmpty

        /** A request that failed. */
        fun c(): MutableLiveData<LoadStatus> = showError

        /** A request that succeeded. */
        fun d(): MutableLiveData<Boolean> = showSuccess
    }
}
