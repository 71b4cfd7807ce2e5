// Stand-in for RxHttp (rxhttp.wrapper.coroutines.Await, not served): a request answered by a suspending await().
package rxhttp.wrapper.coroutines

interface Await<T> {
    suspend fun await(): T
}
