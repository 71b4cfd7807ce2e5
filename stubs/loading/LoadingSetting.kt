// Stand-in for MvvmHelper's loading entities (me.hgj.mvvmhelper, not served; callers name them loading.*): one show / hide of a request's loading view.
package loading

import kotlinx.coroutines.CoroutineScope

class LoadingSetting(
    private val type: Int,
    private val show: Boolean,
    private val text: String,
    private val requestScope: CoroutineScope?,
) {
    fun loadingType(): Int = type

    fun isShow(): Boolean = show

    fun message(): String = text

    /** The request's scope: closing the loading view may cancel it. */
    fun scope(): CoroutineScope? = requestScope
}
