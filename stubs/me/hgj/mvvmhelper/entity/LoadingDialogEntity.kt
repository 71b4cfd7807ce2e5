// Stand-in for MvvmHelper's loading entity (me.hgj.mvvmhelper, not served): one show / hide of a request's loading view.
package me.hgj.mvvmhelper.entity

import kotlinx.coroutines.CoroutineScope

class LoadingDialogEntity(
    val loadingType: Int,
    val isShow: Boolean,
    val loadingMessage: String,
    /** The request's scope: closing the loading view may cancel it. */
    val coroutineScope: CoroutineScope?,
)
