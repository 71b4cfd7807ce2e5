/*
 * Holds mutable state for showing or hiding a loading dialog, tied to a request code and,
 * optionally, a coroutine scope.
 */
package app.model

import kotlinx.coroutines.CoroutineScope

data class LoadingDialogEntity(
    /**
     * 加载状态
     */
    var loadingType: Int = 0,
    /**
     * 消息内容
     */
    var loadingMessage: String = "",
    /**
     * 控制 弹窗的显示或隐藏
     */
    var isShow: Boolean = false,
    /**
     * 请求码
     */
    var requestCode: String = "mmp",
    /**
     * 协程作用域
     */
    var coroutineScope: CoroutineScope? = null
)
