// Stand-in for MvvmHelper (me.hgj.mvvmhelper, not served): the view model base with the channels a page observes (loading, empty, error, success).
package me.hgj.mvvmhelper.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import me.hgj.mvvmhelper.entity.LoadStatusEntity
import me.hgj.mvvmhelper.entity.LoadingDialogEntity

open class BaseViewModel : ViewModel() {

    val loadingChange: UiLoadingChange by lazy { UiLoadingChange() }

    class UiLoadingChange {
        /** Show / hide of a request's loading view. */
        val loading = MutableLiveData<LoadingDialogEntity>()

        /** A request that found nothing. */
        val showEmpty = MutableLiveData<LoadStatusEntity>()

        /** A request that failed. */
        val showError = MutableLiveData<LoadStatusEntity>()

        /** A request that succeeded. */
        val showSuccess = MutableLiveData<Boolean>()
    }
}
