// Stand-in for RxHttp's callback Function (rxhttp.wrapper.callback.Function, not served).
package rxhttp.wrapper.callback

interface Function<T, R> {
    fun apply(t: T?): R?
}
