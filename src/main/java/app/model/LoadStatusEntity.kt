/*
 * Carries the outcome of a failed load: the request code with its throwable, error code and
 * message, and whether it was a refresh.
 */
package app.model

data class LoadStatusEntity(
    /** 请求码 */
    var requestCode: String,
    /** 异常 */
    var throwable: Throwable,
    /** 错误码 */
    var errorCode: Int,
    /** 错误消息 */
    var errorMessage: String,
    /** 获取数据的类型：true为刷新，false为更多 */
    var isRefresh: Boolean = false,
    /** 前台加载类型 */
    var loadingType: Int = 0,
    /**
     * 加载状态入参数据
     */
    var intentData: Any? = null
)
