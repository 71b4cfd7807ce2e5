// Stand-in for RxHttp (rxhttp.wrapper.param.Method, not served): the HTTP method of a Param.
package rxhttp.wrapper.param

enum class Method {
    GET, POST;

    fun isGet(): Boolean = this == GET

    fun isPost(): Boolean = this == POST
}
