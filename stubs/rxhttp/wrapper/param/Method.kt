// Stand-in for RxHttp (rxhttp.wrapper.param.Method, not served): the HTTP method of a Param.
package rxhttp.wrapper.param

enum class Method {
    GET, POST;

    /** isGet */
    fun b(): Boolean = this == GET

    /** isPost */
    fun k(): Boolean = this == POST
}
